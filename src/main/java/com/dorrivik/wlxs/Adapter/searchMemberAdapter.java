/*
 * Binds member search results into item_searchmember rows with avatar, nickname, company text and
 * three status badges. Tapping the avatar reports the row position to the listener set via
 * setOnItemClickListener.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Bean.searchMemberBean;
import com.dorrivik.wlxs.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class searchMemberAdapter extends RecyclerView.Adapter<searchMemberAdapter.MyHolder>{
    private Context context;
    private List<searchMemberBean.DataListBean> list;

    public searchMemberAdapter(Context context, List<searchMemberBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_searchmember,parent,false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tv_nickname.setText(list.get(position).getNickName());
        // The company name goes into the view named tv_attenNum.
        holder.tv_attenNum.setText(list.get(position).getCompany());

        // Glide is tied to the application context, and the default head image is shown both while
        // loading and when the avatar URL fails.
        Glide.with(App.context).applyDefaultRequestOptions( new RequestOptions()
                .error(R.mipmap.ic_figure_head)
                .placeholder(R.mipmap.ic_figure_head))
                .load(list.get(position).getUserIcon()).into(holder.rou_im);
        // isVip drives im_isVip, isV drives im_dahuiyuan and isAuth drives im_renzheng; each badge
        // is hidden only for the exact string "0" and shown for any other value. Both branches set
        // visibility because holders are reused.
        if (list.get(position).getIsVip().equals("0")){
            holder.im_isVip.setVisibility(View.GONE);
        }else {
            holder.im_isVip.setVisibility(View.VISIBLE);
        }

        if (list.get(position).getIsV().equals("0")){
            holder.im_dahuiyuan.setVisibility(View.GONE);
        }else {
            holder.im_dahuiyuan.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getIsAuth().equals("0")){
            holder.im_renzheng.setVisibility(View.GONE);
        }else {
            holder.im_renzheng.setVisibility(View.VISIBLE);
        }
        // Only the avatar is clickable, and it reports the position captured when the row was
        // bound.
        holder.rou_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onItemClickListener.OnItemClickListener(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list == null){
            return 0;
        }else {
            return list.size();
        }

    }
    /**
     * Caches the views of one item_searchmember row for binding.
     */
    public  class MyHolder extends RecyclerView.ViewHolder{
        RoundedImageView rou_im;
        TextView tv_nickname,tv_attenNum;
        ImageView im_isVip,im_dahuiyuan,im_renzheng;



        public MyHolder(View itemView) {
            super(itemView);
            rou_im = (RoundedImageView) itemView.findViewById(R.id.rou_im);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_attenNum = (TextView) itemView.findViewById(R.id.tv_attenNum);
            im_isVip = (ImageView) itemView.findViewById(R.id.im_isVip);
            im_dahuiyuan = (ImageView) itemView.findViewById(R.id.im_dahuiyuan);
            im_renzheng = (ImageView) itemView.findViewById(R.id.im_renzheng);


        }
    }
    /**
     * Must be set before any avatar is tapped, since the click handler calls it without a null
     * check.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        public void OnItemClickListener(int Position);
    }
}
