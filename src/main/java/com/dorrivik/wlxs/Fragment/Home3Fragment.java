/*
 * Fills the message tab: a system-message row whose badge and text come from two chained requests,
 * with a child RongFragment for chats below it. findNewsMsg is the one refresh entry, called from
 * onResume, on becoming visible and on each "youMessage" broadcast. With a stored uid it fetches
 * the unread count and passes it through showCount to the row badge and to the dot on
 * MainActivity's third tab. It then calls latestMessage for the row's text. The receiver is
 * registered when the view is built and unregistered when it is destroyed, so the two must stay
 * paired.
 */
package com.dorrivik.wlxs.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Activity.LoginActivity;
import com.dorrivik.wlxs.Activity.MessageActivity;
import com.dorrivik.wlxs.Activity.SetActivity;
import com.dorrivik.wlxs.Base.BaseFragment;
import com.dorrivik.wlxs.Bean.MessageListBean;
import com.dorrivik.wlxs.Bean.findNewsMsgBean;
import com.dorrivik.wlxs.Http.BaseCallback;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.ToastFactory;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.rong.imkit.widget.AsyncImageView;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 消息: the system message row (latest message, unread count; opens the message centre) above
 * the chat conversations (RongFragment). The unread count also drives the red dot of this tab in
 * MainActivity, and is fetched again whenever a push arrives (MyReceiver's "youMessage").
 */
public class Home3Fragment extends BaseFragment implements View.OnClickListener {

    /** This tab's place in MainActivity's tab bar. */
    private static final int TAB = 2;

    /**
     * View fields used from onCreateView until unbind; the request callbacks test one for null
     * before writing to the views.
     */
    ImageView ivSetting;
    AsyncImageView rcLeft;
    TextView tvMessageNum;
    FrameLayout rcItem1;
    TextView tvMessageTitle;
    TextView tvTimeMessage;
    TextView tvMessageContent;
    LinearLayout rcContent;
    RelativeLayout rlMessage;
    private Unbinder unbinder;

    /**
     * Refreshes the count on every push broadcast for as long as the view exists, even while
     * another tab shows.
     */
    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            findNewsMsg();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home3, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rlMessage.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        tvMessageTitle.setText("系统消息");
        // The child manager keeps its fragments across a rebuilt view, so this check stops a
        // second RongFragment from stacking in the same container.
        if (getChildFragmentManager().findFragmentById(R.id.fl_conversation) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_conversation, new RongFragment()).commit();
        }
        // Paired with the unregister in onDestroyView. Moving only one of them leaves the receiver
        // registered after the view is gone, or unregisters one that was never registered, which
        // throws.
        getContext().registerReceiver(pushReceiver, new IntentFilter("youMessage"));
    }

    @Override
    public void onClick(View v) {
        // Both targets need a login, so the check runs before the switch and sends a guest to
        // LoginActivity instead.
        if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
            ToastFactory.getToast(getContext(), "请先登录").show();
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.rl_message:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
        }
    }

    /** Counts the unread messages: the row's badge and the tab's red dot. */
    private void findNewsMsg() {
        // Without a uid no request is made: showCount("0") hides the badge and the dot, and the
        // row asks for a login.
        if (TextUtils.isEmpty(SPTool.getSessionValue("uid"))) {
            showCount("0");
            tvMessageContent.setText("登录后查看消息");
            tvTimeMessage.setText("");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        // The callback writes nothing on failure or refusal, so the badge keeps its last value.
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "findNewsMsg ", params, new BaseCallback<findNewsMsgBean>() {
            @Override
            public void onSuccess(Response response, findNewsMsgBean resultBean) {
                // A reply may come after the view is gone; a null field means there is nothing to
                // draw, and latestMessage is then skipped too.
                if (tvMessageNum != null) {
                    showCount(resultBean.getMsgNum());
                    // Chained here, so the row's text is fetched only when the count came back.
                    latestMessage();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /** The newest message goes into the row, as a chat row shows its last message. */
    private void latestMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        // The first entry of page 1 is taken as the newest message.
        params.put("nowPage", "1");
        OkHttpHelper.getInstance().post(getContext(), NetClass.BASE_URL + "messageList", params, new BaseCallback<MessageListBean>() {
            @Override
            public void onSuccess(Response response, MessageListBean resultBean) {
                if (tvMessageContent == null) {
                    return;
                }
                // A missing or empty list shows the placeholder and clears any time left by an
                // earlier message.
                if (resultBean.getDataList() == null || resultBean.getDataList().isEmpty()) {
                    tvMessageContent.setText("暂无消息");
                    tvTimeMessage.setText("");
                } else {
                    tvMessageContent.setText(resultBean.getDataList().get(0).getTitle());
                    tvTimeMessage.setText(resultBean.getDataList().get(0).getCreateTime());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Example: "3" gives unread true, a badge reading 3 and the tab dot shown. "0", "" or null
     * give false and hide both, though the badge's text is still set.
     */
    private void showCount(String msgNum) {
        boolean unread = !TextUtils.isEmpty(msgNum) && !"0".equals(msgNum);
        tvMessageNum.setText(msgNum);
        tvMessageNum.setVisibility(unread ? View.VISIBLE : View.GONE);
        // The dot lives in MainActivity's tab bar, so it is found through the host activity. When
        // the fragment is detached or the bar is not a TabLayout, only the badge changes.
        View tabs = getActivity() == null ? null : getActivity().findViewById(R.id.main_tabs);
        if (tabs instanceof TabLayout && ((TabLayout) tabs).getTabAt(TAB) != null) {
            TabLayout.Tab tab = ((TabLayout) tabs).getTabAt(TAB);
            // The first call swaps the tab's default view for the tab_message layout, which must
            // contain tab_dot; later calls reuse it.
            if (tab.getCustomView() == null) {
                tab.setCustomView(R.layout.tab_message);
            }
            tab.getCustomView().findViewById(R.id.tab_dot).setVisibility(unread ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists; isResumed() keeps findNewsMsg from touching
        // the views then, and onResume covers that first showing.
        if (isVisibleToUser && isResumed()) {
            findNewsMsg();
        }
    }

    /** Runs even while another tab shows, so that the tab's red dot stays current. */
    @Override
    public void onResume() {
        super.onResume();
        findNewsMsg();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from initView, so a recreated view registers afresh.
        getContext().unregisterReceiver(pushReceiver);
        unbinder.unbind();
    }
}
