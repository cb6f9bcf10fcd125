/*
 * Collects a real name, ID number, contact phone and business licence name plus three photos, and
 * submits them as an authentication request. On start it loads the user's existing record from
 * authInfo and fills the form and photos when an id comes back; that id is sent again with
 * saveAuth. Tapping one of the three image views records the slot in type and opens a single-image
 * picker. onActivityResult previews the chosen picture, compresses it with Luban and uploads it
 * through UpFileUtil, whose uoLoad callback stores the returned URL in the field that type
 * selects.
 */
package com.dorrivik.wlxs.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.qiqihunshe.app.interf.UpLoadFileCallBack;
import com.dorrivik.qiqihunshe.app.retrofitnet.UpFileUtil;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.AuthBean;
import com.dorrivik.wlxs.Bean.CommonBean;
import com.dorrivik.wlxs.Bean.ViplistBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.MyCountDownTimer;
import com.dorrivik.wlxs.Utils.NetUtil;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.dorrivik.wlxs.View.ActionDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import top.zibin.luban.Luban;

public class AuthActivity extends BaseActivity implements View.OnClickListener, UpLoadFileCallBack {
    private static final String TAG = "AuthActivity";
    private TextView tv_tijiao;
    private EditText et_phone;
    private EditText et_cardNum;
    private EditText et_telephone;
    private EditText et_company;
    private ImageView im_zhengmian;
    private ImageView im_fanmian;
    private ImageView im_yingye;
    private UpFileUtil upFileUtil;
    private String auth;
    private PopupWindow popupWindow3;
    private TextView facode;
    /**
     * Replaced by the code from a successful sendSmsCode reply; saveAuth sends the text typed into
     * et_code, not this field.
     */
    private String yzmcode = "123456";
    private EditText et_code;
    /**
     * zhengmian, fanmian and yingye hold uploaded image URLs and stay null until the matching
     * upload reports back; images prefilled by authInfo are only displayed and do not set them.
     */
    private String zhengmian;
    private String fanmian;
    private String yingye;
    private LinearLayout ll_ll;
    /**
     * "0" is the front photo, "1" the back and "2" the licence. Each tap on an image view
     * overwrites it, so it always names the most recently tapped slot.
     */
    private String type = "0";
    /**
     * Set only when authInfo returns a non-blank id; otherwise saveAuth sends a null id.
     */
    private String rezhengid;
    private static final int REQUEST_IMAGE1 = 1;
    private ArrayList<String> mSelectPath;
    /**
     * Request code for the app settings screen; when that screen returns with no Intent,
     * onActivityResult exits early.
     */
    private int requestCodeSer = 123;
    private ActionDialog actionDialog;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_auth);
        setTopTitle("认证");
        // The StrictMode policy is set before any view is bound or any picker can start.
        initPhotoError();
        // This activity implements UpLoadFileCallBack, so upload results come back to its uoLoad
        // methods.
        upFileUtil = new UpFileUtil(this, this);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_cardNum = (EditText) findViewById(R.id.et_cardNum);
        et_telephone = (EditText) findViewById(R.id.et_telephone);
        et_company = (EditText) findViewById(R.id.et_company);
        im_zhengmian = (ImageView) findViewById(R.id.im_zhengmian);
        im_fanmian = (ImageView) findViewById(R.id.im_fanmian);
        im_yingye = (ImageView) findViewById(R.id.im_yingye);
        facode = (TextView) findViewById(R.id.facode);
        et_code = (EditText) findViewById(R.id.et_code);
    }

    @Override
    protected void initEvent() {
        tv_tijiao.setOnClickListener(this);
        facode.setOnClickListener(this);
        im_zhengmian.setOnClickListener(this);
        im_fanmian.setOnClickListener(this);
        im_yingye.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        auth = getIntent().getStringExtra("auth");
        // The request is asynchronous, so rezhengid stays null until it succeeds and a submit sent
        // earlier carries no id.
        authInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facode:
                // The SMS code goes to the contact number, so that field must be filled before a
                // code can be requested.
                if (StringUtil_li.isSpace(et_telephone.getText().toString())) {
                    showToast("请输入负责人联系方式");
                    return;
                }
                sendSmsCode(et_telephone.getText().toString());
                break;
            case R.id.im_fanmian:
                // checkOnlyPermissons4 either shows the permission dialog or calls
                // startActivityForResult, which returns at once. The type set on the next line is
                // therefore in place before onActivityResult runs. It also changes when permission
                // is missing and no picker opens.
                checkOnlyPermissons4();
                type = "1";
                break;
            case R.id.im_yingye:
                checkOnlyPermissons4();
                type = "2";
                break;
            case R.id.im_zhengmian:
                checkOnlyPermissons4();
                type = "0";
                break;
            case R.id.tv_tijiao:
                // Fields are checked in order: name, ID, phone, licence name, and the first blank
                // one stops the submit with a toast. Photos and the SMS code are not checked, so
                // null URLs or an empty code can be sent.
                if (StringUtil_li.isSpace(et_phone.getText().toString())) {
                    showToast("请输入真实姓名");
                    return;
                }
                if (StringUtil_li.isSpace(et_cardNum.getText().toString())) {
                    showToast("请输入身份证号");
                    return;
                }
                if (StringUtil_li.isSpace(et_telephone.getText().toString())) {
                    showToast("请输入负责人联系方式");
                    return;
                }
                if (StringUtil_li.isSpace(et_company.getText().toString())) {
                    showToast("请输入营业执照名称");
                    return;
                }
                saveAuth(rezhengid,
                        et_phone.getText().toString(),
                        et_cardNum.getText().toString(),
                        et_telephone.getText().toString(),
                        et_company.getText().toString(),
                        zhengmian, fanmian, yingye,
                        et_code.getText().toString()
                );
                break;
        }
    }

    /**
     * Builds a full-screen popup with the given message but does not show it; the caller must
     * animate ll_ll and call showAtLocation afterwards, because both ll_ll and popupWindow3 are
     * assigned only here. Confirm dismisses the popup and closes the activity.
     */
    public void huiyuan(String text) {
        popupWindow3 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_huiyuan, null);
        popupWindow3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // On older Android releases, outside touches dismiss a PopupWindow only when it has a
        // background drawable, hence the empty BitmapDrawable.
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);//点击弹窗外部，消失
        popupWindow3.setContentView(view);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_content.setText(text);

        ll_ll = (LinearLayout) view.findViewById(R.id.ll_ll);
        // A click listener makes ll_ll clickable, so taps on the content panel are consumed and do
        // not reach the views behind it.
        ll_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
                finish();
            }
        });
    }

    /**
     * 认证接口
     *
     * @param id
     * @param realName
     * @param cardNum
     * @param telephone
     * @param company
     * @param zmImage
     * @param bmImage
     * @param yyImage
     * @param code
     */
    private void saveAuth(String id, String realName, String cardNum, String telephone, String
            company, String zmImage, String bmImage, String yyImage, String code) {
        Map<String, String> params = new HashMap<>();
        // Besides the form values, the request carries the uid from the session store.
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("id", id);
        params.put("realName", realName);
        params.put("cardNum", cardNum);
        params.put("telephone", telephone);
        params.put("company", company);
        params.put("zmImage", zmImage);
        params.put("bmImage", bmImage);
        params.put("yyImage", yyImage);
        params.put("code", code);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "saveAuth", params, new SpotsCallBack<ViplistBean>(mContext) {
            @Override
            public void onSuccess(Response response, ViplistBean resultBean) {
                // huiyuan must run first: it creates popupWindow3 and ll_ll, which the next two
                // lines use.
                huiyuan("认证已提交审核，请耐心等待");
                ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                popupWindow3.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 认证详情
     */
    private void authInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "authInfo", params, new SpotsCallBack<AuthBean>(mContext) {
            @Override
            public void onSuccess(Response response, AuthBean resultBean) {
                // Only a response with a non-blank id fills the form; otherwise the fields stay
                // empty for a first submission.
                if (!StringUtil_li.isSpace(resultBean.getId())) {
                    rezhengid = resultBean.getId();
                    et_phone.setText(resultBean.getRealName());
                    et_cardNum.setText(resultBean.getCardNum());
                    et_telephone.setText(resultBean.getTelephone());
                    et_company.setText(resultBean.getCompany());
                    // Each of the three images shows the default head picture while loading and
                    // when its URL fails to load.
                    Glide.with(App.context)
                            .applyDefaultRequestOptions(new RequestOptions()
                                    .error(R.mipmap.ic_figure_head)//异常时候显示的图片
                                    .placeholder(R.mipmap.ic_figure_head))//加载成功前显示的图片
                            .load(resultBean.getZmImage())
                            .into(im_zhengmian);
                    Glide.with(App.context)
                            .applyDefaultRequestOptions(new RequestOptions()
                                    .error(R.mipmap.ic_figure_head)//异常时候显示的图片
                                    .placeholder(R.mipmap.ic_figure_head))//加载成功前显示的图片
                            .load(resultBean.getBmImage())
                            .into(im_fanmian);
                    Glide.with(App.context)
                            .applyDefaultRequestOptions(new RequestOptions()
                                    .error(R.mipmap.ic_figure_head)//异常时候显示的图片
                                    .placeholder(R.mipmap.ic_figure_head))//加载成功前显示的图片
                            .load(resultBean.getYyImage())
                            .into(im_yingye);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 发送验证码
     *
     * @param phoneNum
     */
    private void sendSmsCode(String phoneNum) {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNum);//接收方电话号码
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "sendSmsCode", params, new SpotsCallBack<CommonBean>(mContext) {
            @Override
            public void onSuccess(Response response, CommonBean resultBean) {
                showToast(resultBean.getResultNote());
                yzmcode = resultBean.getCode();
                Log.i("123456", "onSuccess");
                // 60000 ms total with 1000 ms steps gives 60 ticks on the facode button.
                MyCountDownTimer myCountDownTimer = new MyCountDownTimer(AuthActivity.this, facode, 60000, 1000);
                myCountDownTimer.start();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void checkOnlyPermissons4() {
        // Only READ_EXTERNAL_STORAGE is checked. When it is missing, the dialog cannot be
        // cancelled and its only button opens the app settings; the picker is not started in that
        // case.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("请先开启读写手机存储权限!").setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToAppSetting();//取权限
                        }
                    }).show();
        } else {
            pickIntent4();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A null Intent, such as a cancelled picker or a return from settings, is ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE1:
                List<File> files = null;
                try {
                    // The picker allows one image, so only the first path is previewed and
                    // uploaded, although Luban is given the whole list.
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    if (mSelectPath.size() > 0) {
                        String imgPath5 = mSelectPath.get(0);
                        Log.i(TAG, "onActivityResult: 图片地址5" + imgPath5);
                        File file4 = new File(imgPath5);
                        // The preview uses the original file, decoded directly; the upload uses
                        // Luban's compressed copy.
                        Bitmap bitmap4 = StringUtil_li.decodeFile(file4);
                        files = Luban.with(App.context)
                                .load(mSelectPath)//获取图片集合
                                .get();
                        // The final else covers "2" and any other value, so the licence view shows
                        // the image for every type other than "0" and "1".
                        if (type.equals("0"))
                            im_zhengmian.setImageBitmap(bitmap4);
                        else if (type.equals("1"))
                            im_fanmian.setImageBitmap(bitmap4);
                        else
                            im_yingye.setImageBitmap(bitmap4);
                        // With no network the preview stays but nothing is uploaded, so that
                        // slot's URL field keeps its earlier value.
                        if (!NetUtil.isNetWork(this)) {
                            ToastFactory.getToast(this, "网络错误,请稍后重试").show();
                            return;
                        }
                        // The loading indicator shown here is dismissed in uoLoad when the upload
                        // reports a URL.
                        showLoading(false);
                        upFileUtil.upLoad(files.get(0).getAbsolutePath());
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("图片处理失败,请重新选择");
                }

                break;

        }

    }

    /**
     * 启动应用的设置--去取权限
     */
    private void goToAppSetting() {
        // Opens this app's details page in system settings, where the storage permission can be
        // granted.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCodeSer);
    }

    private void pickIntent4() {
        // The picker is set to single-selection mode with a limit of one image and a camera
        // option.
        Intent intent4 = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent4.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大图片选择数量
        intent4.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选
        // /MultiImageSelectorActivity.MODE_MULTI)
        intent4.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        // 打开图片选择界面
        startActivityForResult(intent4, REQUEST_IMAGE1);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initPhotoError() {
        // StrictMode's VM policy is process-wide, so the policy set here applies to the whole app,
        // not only to this activity.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    @Override
    public void uoLoad(@NotNull String url) {
        dismissLoading();
        if (type.equals("0")) {
            zhengmian = url;
        } else if (type.equals("1")) {
            fanmian = url;
        } else if (type.equals("2")) {
            yingye = url;
        }
        Log.i(TAG, "上传图片:" + url);
    }

    @Override
    public void uoLoad(@NotNull List<String> url) {
        dismissLoading();
        for (int i = 0; i < url.size(); i++) {
            if (type.equals("0")) {
                zhengmian = url.get(0);
            } else if (type.equals("1")) {
                fanmian = url.get(0);
            } else if (type.equals("2")) {
                yingye = url.get(0);
            }
        }
    }

    @Override
    public void uoLoadfengmian(@NotNull String url) {

    }

    public static final int DELAY = 1000;
    private static long lastClickTime;
    public static final long TIME_INTERVAL = 1000;
    private long mLastClickTime = 0;


}
