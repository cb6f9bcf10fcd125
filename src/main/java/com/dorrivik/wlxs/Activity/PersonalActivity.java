/*
 * Shows and edits the member's nickname and avatar. initData loads memberInfo into the fields and
 * into userIcon. A tap on the avatar opens a single-image picker, and its result is compressed
 * with Luban and uploaded through UpFileUtil. uoLoad then replaces userIcon and redraws it.
 * userIcon is the state shared by loading, uploading and saving: save sends whatever URL it holds
 * at that moment, so saving before an upload answers sends the previous avatar.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.qiqihunshe.app.interf.UpLoadFileCallBack;
import com.dorrivik.qiqihunshe.app.retrofitnet.UpFileUtil;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.MeBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.makeramen.roundedimageview.RoundedImageView;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.Response;
import top.zibin.luban.Luban;

/**
 * The member's profile: name and avatar (memberInfo, updateMemberInfo). A new avatar is
 * compressed and uploaded before saving. Extra isvip shows the member badge.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener, UpLoadFileCallBack {

    /**
     * Ties the picker's result to onActivityResult.
     */
    private static final int REQUEST_ICON = 1;
    private RoundedImageView ri_icon;
    private ImageView im_vip;
    private EditText et_nickName;
    private TextView tv_phone;
    private TextView tv_save;
    private UpFileUtil upFileUtil;
    /**
     * Holds the avatar's server URL. It is null until memberInfo answers or an upload succeeds.
     */
    private String userIcon;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_personal);
        setTopTitle("个人资料");
        // This activity is both the context and the callback for uploads.
        upFileUtil = new UpFileUtil(this, this);
        ri_icon = (RoundedImageView) findViewById(R.id.ri_icon);
        im_vip = (ImageView) findViewById(R.id.im_vip);
        et_nickName = (EditText) findViewById(R.id.et_nickName);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_save = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    protected void initEvent() {
        ri_icon.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only "1" shows the badge. A missing extra hides it.
        im_vip.setVisibility("1".equals(getIntent().getStringExtra("isvip")) ? View.VISIBLE : View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "memberInfo", params, new SpotsCallBack<MeBean>(mContext) {
            @Override
            public void onSuccess(Response response, MeBean resultBean) {
                userIcon = resultBean.getUserIcon();
                et_nickName.setText(resultBean.getNickName());
                tv_phone.setText(StringUtil_li.replacePhone(resultBean.getPhoneNum()));
                showIcon();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ri_icon:
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                // Single mode with a count of 1, camera allowed, so the result normally holds one
                // path.
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                startActivityForResult(intent, REQUEST_ICON);
                break;
            case R.id.tv_save:
                if (StringUtil_li.isSpace(et_nickName.getText().toString())) {
                    showToast("请输入昵称");
                    return;
                }
                updateMemberInfo(et_nickName.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and a picker closed without data, are ignored.
        if (requestCode != REQUEST_ICON || data == null) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        try {
            // get() compresses every picked path and returns the files, but only the first one is
            // uploaded.
            List<File> files = Luban.with(App.context).load(paths).get();
            // The loading view shown here is dismissed in uoLoad when the URL arrives.
            showLoading(false);
            upFileUtil.upLoad(files.get(0).getAbsolutePath());
        } catch (IOException e) {
            showToast("图片读取失败");
        }
    }

    private void updateMemberInfo(String nickName) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("nickName", nickName);
        // Sends "" when no avatar URL is known yet.
        params.put("userIcon", userIcon == null ? "" : userIcon);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "updateMemberInfo", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The screen closes only after the server confirms the update.
                showToast(resultBean.getResultNote());
                finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Glide shows the default head image while loading and when userIcon is null or fails to load.
     */
    private void showIcon() {
        Glide.with(App.context).applyDefaultRequestOptions(new RequestOptions().error(R.mipmap.ic_figure_head)
                .placeholder(R.mipmap.ic_figure_head)).load(userIcon).into(ri_icon);
    }

    @Override
    public void uoLoad(@NotNull String url) {
        // Dismisses loading before storing the new URL and redrawing the avatar.
        dismissLoading();
        userIcon = url;
        showIcon();
    }

    @Override
    public void uoLoad(@NotNull List<String> url) {
        dismissLoading();
        // From a multi-file answer only the first URL is used. The nested call dismisses loading
        // once more, and an empty list changes nothing.
        if (!url.isEmpty()) {
            uoLoad(url.get(0));
        }
    }

    /**
     * This screen never uploads a cover, so nothing happens here.
     */
    @Override
    public void uoLoadfengmian(@NotNull String url) {

    }
}
