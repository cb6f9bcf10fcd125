/*
 * Shows at most two customer-contact rows from item_rexian. Each row is labelled from its position
 * rather than from the list's entries, and only the first row shows the working-hours text. A tap
 * on any row reports its position to the listener set via setOnItemClickListener.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.wlxs.Bean.CustomerCenterBean;
import com.dorrivik.wlxs.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class rexianAdapter extends RecyclerView.Adapter<rexianAdapter.MyHolder>{
    private Context context;
    private List<CustomerCenterBean.KefuListBean> list;

    public rexianAdapter(Context context, List<CustomerCenterBean.KefuListBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rexian,parent,false);
       return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // Positions 0 to 2 get fixed Roman-numeral suffixes; any later position appends position +
        // 1, e.g. position 3 reads "商务合作4".
        if (position==0){
            holder.tv_name.setText("商务合作I");
        }else if (position ==1){
            holder.tv_name.setText("商务合作II");
        }else if (position ==2){
            holder.tv_name.setText("商务合作III");
        }else {
            holder.tv_name.setText("商务合作"+(position+1));
        }


        // INVISIBLE rather than GONE keeps the hours text's space on the other rows, so they keep
        // the first row's layout.
        if (position == 0){
            holder.tv_gongzuoshijian.setVisibility(View.VISIBLE);
        }else {
            holder.tv_gongzuoshijian.setVisibility(View.INVISIBLE);
        }




        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
       // Caps the count at two: a list of 5 contacts gives 2 rows, a list of 1 gives 1, and a null
       // or empty list gives 0.
       if (list == null){
           return 0;
       }else {
           if (list.size()>2){
               return 2;
           }else {
               return list.size() ;
           }

       }
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        RoundedImageView im_icon;
        TextView tv_name,tv_gongzuoshijian;

        public MyHolder(View itemView) {
            super(itemView);
            im_icon = (RoundedImageView)itemView.findViewById(R.id.im_icon);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_gongzuoshijian = (TextView)itemView.findViewById(R.id.tv_gongzuoshijian);
        }
    }

    /**
     * Must be set before any row is tapped, since the click handler calls it without a null check.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        public void OnItemClickListener(int Position);
    }
}
