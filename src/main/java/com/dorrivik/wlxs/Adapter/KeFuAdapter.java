/*
 * Shows a list of service contacts, each row with a name and an icon, and opens a RongIM private
 * chat with the tapped row's service id. onCreateViewHolder inflates item_kefu_list into a
 * ViewHolder that caches its three views. onBindViewHolder fills those views from mData and
 * attaches the click handler. The click first passes the user id from SPTool's session values,
 * plus the nickname and icon held in SQSP, to RongIM, and then starts the chat. A private POST
 * helper sends a command JSON to NetClass.BASE_URL, and when the server answers result "0" it
 * sends a "Home3Data" broadcast through sendHome3.
 */
package com.dorrivik.wlxs.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Bean.KeFuBean;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class KeFuAdapter extends RecyclerView.Adapter<KeFuAdapter.ViewHolder> {
    /**
     * Rows in display order. The list is stored as given, so a caller that changes it must notify
     * the adapter for the rows to update.
     */
    private List<KeFuBean.DataListEntity> mData;

    private static final String TAG = "KeFuAdapter";
    private Context mContext;

    public KeFuAdapter() {
    }

    /**
     * mContext is used by both Picasso and the chat launch. The no-argument constructor leaves
     * this field and mData null, and getItemCount turns that into an empty list, so no bind runs.
     */
    public KeFuAdapter(Context context, List<KeFuBean.DataListEntity> list) {
        mContext = context;
        mData = list;
    }

    @NonNull
    @Override
    public KeFuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kefu_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final KeFuAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.name.setText(mData.get(position).getServicename());

        // The app logo fills the image while the icon loads, and stays there if the icon URL fails
        // to load.
        Picasso.with(mContext)
                .load(mData.get(position).getServiceicon())
                .placeholder(R.mipmap.logo) // 未加载图片时显示的图片
                .error(R.mipmap.logo) // 加载失败时显示的图片
                .into(viewHolder.image1);


        // The handler keeps the position captured at bind time, so the list must be re-bound after
        // items move or are removed; otherwise a tap opens another row's chat.
        viewHolder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = SPTool.getSessionValue("uid");//用户id
                String uname = SQSP.shareName;//用户昵称
                String uicon = SQSP.user_icon;//用户头像的地址
                //设置用户信息
                if (userId != null && uname != null && uicon != null) {
                    // RongIM receives the current user's info only when all three values are
                    // non-null, since Uri.parse rejects a null string; the private chat below
                    // starts either way.
                    RongIM.getInstance().setCurrentUserInfo(
                            new UserInfo(userId, uname, Uri.parse(uicon)));
                }
                RongIM.getInstance().setMessageAttachedUserInfo(true);

                //启动融云私聊
                RongIM.getInstance().startPrivateChat(mContext,
                        mData.get(position).getServiceid(),
                        mData.get(position).getServicename()
                );
            }
        });

    }

    /**
     * 关注我的医生
     *
     * @param addFocus  关注或取消
     * @param userUid   用户id
     * @param doctorid  医生id
     */
    private void addFocusDoc(String addFocus, String userUid, String doctorid) {
        // The request body is a JSON object built by string concatenation with keys cmd, uid and
        // doctorid. For example, cmd "add", uid "7" and doctorid "12" give
        // {"cmd":"add","uid":"7","doctorid":"12"}, which is sent as the form field named json.
        String json = "{\"cmd\":\"" + addFocus + "\"," +
                "\"uid\":\"" + userUid + "\"," +
                "\"doctorid\":\"" + doctorid + "\"" + "}";
        Log.i(TAG, "添加关注: " + json + "----" + NetClass.BASE_URL + "----");
        OkHttpUtils.post()
                .url(NetClass.BASE_URL)
                .addParams("json", json)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i(TAG, "onError: 添加关注" + e.toString());
                ToastFactory.getToast(mContext, "网络错误,请稍后重试").show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i(TAG, "onResponse: 添加关注--------" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when result or resultNote is absent, so such a reply lands
                    // in the catch block and the user sees nothing.
                    String result = jsonObject.getString("result");
                    String resultNote = jsonObject.getString("resultNote");
                    // Only result "0" counts as success; any other code shows the server's
                    // resultNote as a toast.
                    if (!result.equals("0")) {
                        ToastFactory.getToast(mContext, resultNote).show();
                    } else {
                        //发送广播
                        sendHome3();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Notifies receivers registered for action Home3Data. The extra carries the same string as the
     * action and no other data.
     */
    private void sendHome3() {
        Intent intent = new Intent();
        intent.putExtra("Home3Data", "Home3Data");
        intent.setAction("Home3Data");
        mContext.sendBroadcast(intent);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView image1;
        private final LinearLayout llView;
        private final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image1 = (RoundedImageView) itemView.findViewById(R.id.image1);
            llView = (LinearLayout) itemView.findViewById(R.id.llView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
