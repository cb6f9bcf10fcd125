/*
 * Lists service contacts as item_advisory_list rows with real name, user name and avatar, and
 * opens a private chat with a contact when its row is tapped. Before starting the chat it
 * registers the signed-in user's id, nickname and avatar URL, read from session storage, with the
 * RongIM kit. It also tells the kit to attach that identity to sent messages.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Bean.ServiceBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ViewHolder> {

    private Context mContext;
    private List<ServiceBean.DataEntity> mData;

    /**
     * Leaves context and data null; getItemCount then reports 0, so this instance shows no rows.
     */
    public ServiceListAdapter() {
    }

    public ServiceListAdapter(Context activity, List<ServiceBean.DataEntity> dataList) {
        mContext = activity;
        mData = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_advisory_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.docName.setText(mData.get(position).getReal_Name());
        // The time field is cleared on every bind so a reused row never shows leftover text.
        viewHolder.docNameTime.setText("");
        viewHolder.docNameDes.setText(mData.get(position).getUser_Name());

        String head_url = mData.get(position).getHead_Url();
        // A null or empty URL loads the launcher icon resource instead, which is also the
        // placeholder and error image, so a reused row never keeps the previous contact's avatar.
        if (!TextUtils.isEmpty(head_url)) {
            Picasso.with(mContext)
                    .load(head_url)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(viewHolder.image1);
        } else {
            Picasso.with(mContext)
                    .load(R.mipmap.ic_launcher)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(viewHolder.image1);
        }
        viewHolder.llID.setOnClickListener(new View.OnClickListener() {  // 发起私聊
            @Override
            public void onClick(View view) {
                // The current user is read from session storage at tap time, so the latest stored
                // values are used; the stored avatar path is appended to NetClass.BASE_URL, e.g.
                // "img/a.png" becomes BASE_URL followed by "img/a.png".
                String userId = SPTool.getSessionValue("RONGYUNUSERID", "");
                String nickName = SPTool.getSessionValue(SQSP.nickName, "");
                String userHead = SPTool.getSessionValue(SQSP.user_icon, "");
                String userHead2 = NetClass.BASE_URL + userHead;

                // 设置当前用户信息
                if (TextUtils.isEmpty(userId)) return;
                // The early return above makes a tap do nothing while no chat user id is stored;
                // the current user info is only set after that check.
                if (userId != null && nickName != null && userHead2 != null) {
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, nickName, Uri.parse(userHead2)));
                }
                // 消息中携带当前用户信息
                RongIM.getInstance().setMessageAttachedUserInfo(true);

                // The chat target id is the contact's id turned into a string, and the
                // conversation title is the contact's real name.
                RongIM.getInstance().startPrivateChat(mContext, String.valueOf(mData.get(position).getId()), mData.get(position).getReal_Name());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }


    /**
     * Caches the views of one item_advisory_list row for binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView image1;
        private final TextView docName;
        private final TextView docNameTime;
        private final TextView docNameDes;
        private final LinearLayout llID;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            docName = itemView.findViewById(R.id.docName);
            docNameTime = itemView.findViewById(R.id.docNameTime);
            docNameDes = itemView.findViewById(R.id.docNameDes);
            llID = itemView.findViewById(R.id.llID);
        }
    }

}
