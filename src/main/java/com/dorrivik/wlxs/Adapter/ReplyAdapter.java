/*
 * Binds reply entries into item_relpy rows with the replier's avatar, nickname, an "@" target
 * nickname, reply text, time and two badge icons. Tapping the reply button or the avatar hands the
 * row position to the listener set via setOnItemClickListener.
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
import com.dorrivik.wlxs.Bean.HuifuBean;
import com.dorrivik.wlxs.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.MyHolder>{
    private Context context;
    private List<HuifuBean.DataListBean> list;

    /**
     * Keeps the caller's list by reference; binds read whatever it holds at that moment.
     */
    public ReplyAdapter(Context context, List<HuifuBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_relpy,parent,false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Glide is tied to the application context rather than the adapter's context, and the logo
        // serves both as the loading placeholder and as the image shown when the avatar fails to
        // load.
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.logo).placeholder(R.mipmap.logo)).load(list.get(position).getUserIcon()).into(holder.rou_icon);
        holder.tv_nickName.setText(list.get(position).getNickName());
        holder.tv_bnickName.setText("@"+ list.get(position).getBnickName());
        holder.tv_content.setText(list.get(position).getContent());
        holder.tv_adtime.setText(list.get(position).getAdtime());

        // isVip drives im_icon and isV drives im_vip; each badge is hidden only for the exact
        // string "0", and visibility is set in both branches because holders are reused.
        if (list.get(position).getIsVip().equals("0")){
            holder.im_icon.setVisibility(View.GONE);
        }else {
            holder.im_icon.setVisibility(View.VISIBLE);
        }
        if (list.get(position).getIsV().equals("0")){
            holder.im_vip.setVisibility(View.GONE);
        }else {
            holder.im_vip.setVisibility(View.VISIBLE);
        }
        // The reply button goes to OnHuifu and the avatar to OnItemClickListener; both report the
        // position captured when the row was bound.
        holder.tv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.OnHuifu(position);
            }
        });
        holder.rou_icon.setOnClickListener(new View.OnClickListener() {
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

    public class MyHolder extends RecyclerView.ViewHolder{
        RoundedImageView rou_icon;
        TextView tv_nickName,tv_content,tv_adtime,tv_huifu,tv_bnickName;
        ImageView im_icon,im_vip;

        public MyHolder(View itemView) {
            super(itemView);
            rou_icon =(RoundedImageView)  itemView.findViewById(R.id.rou_icon);
            tv_nickName = (TextView) itemView.findViewById(R.id.tv_nickName);
            tv_bnickName = (TextView) itemView.findViewById(R.id.tv_bnickName);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_adtime = (TextView) itemView.findViewById(R.id.tv_adtime);
            tv_huifu = (TextView) itemView.findViewById(R.id.tv_huifu);
            im_icon = (ImageView) itemView.findViewById(R.id.im_icon);
            im_vip = (ImageView) itemView.findViewById(R.id.im_vip);
        }
    }
    /**
     * Must be set before any tap, since both click handlers call it without a null check.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        public void OnHuifu(int Position);
        public void OnItemClickListener(int Position);
    }
}
