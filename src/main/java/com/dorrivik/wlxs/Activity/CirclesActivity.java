/*
 * Screen for composing and publishing a post: a title, text, an optional place, label and link
 * text, and up to nine photos or one video. Picked photo paths live in mBannerSelectPath, with a
 * plus-icon entry kept last. Tapping that entry opens the media picker, tapping a photo opens a
 * viewer, and a long press drags photos to reorder them. Publishing compresses and uploads photos
 * through UpFileUtil, whose uoLoad callbacks fill imagelist or video_url before saveDynamic posts
 * the form. Leaving with unsaved input offers to keep a draft under SPTool session keys, which
 * initData restores on the next open.
 */
package com.dorrivik.wlxs.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.melnovex.utils.AppUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dorrivik.qiqihunshe.app.interf.UpLoadFileCallBack;
import com.dorrivik.qiqihunshe.app.retrofitnet.UpFileUtil;
import com.dorrivik.wlxs.Adapter.PostArticleImgAdapter;
import com.dorrivik.wlxs.App;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.LabellistBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.ResultBean;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.MyCallBack;
import com.dorrivik.wlxs.Utils.NetUtil;
import com.dorrivik.wlxs.Utils.OnRecyclerItemClickListener;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.dorrivik.wlxs.View.ActionDialog;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import top.zibin.luban.Luban;

/**
 * Implements UpLoadFileCallBack so that UpFileUtil, built with this activity as both context and
 * callback, reports upload results through the uoLoad methods below.
 */
public class CirclesActivity extends BaseActivity implements View.OnClickListener, UpLoadFileCallBack {

    PostArticleImgAdapter postArticleImgAdapter;
    private ImageView im_back;
    private TextView tv;
    private ImageView im_tiajia;
    private ImageView del;
    private LinearLayout ll_place;
    private TextView tv_site;
    private TextView tv_fabu;
    private EditText et_xiangfa;
    private PopupWindow popupWindow2;
    private RelativeLayout ll_all;
    private PopupWindow popupWindow3;
    private LinearLayout ll_all_item;
    private LinearLayout ll_ll;
    private RelativeLayout rl_xuanqu;
    private RecyclerView rcv_img;
    TagFlowLayout flow;
    private EditText et_biaoti;
    private EditText et_voit;
    private LinearLayout ll_isVote;
    /**
     * Label names from the labelList response, in the order the tag layout shows them; a tag tap
     * indexes into this list by position.
     */
    private List<String> hot_list = new ArrayList<>();
    private ActionDialog baocunDialog;

    /**
     * Name of the last tapped tag, sent as the label field; it stays null if no tag was tapped,
     * and tapping another tag replaces it.
     */
    private String biaoqian;
    /**
     * Coordinates string returned by LocationActivity under request code 111; null until a place
     * is chosen.
     */
    private String lngAndLat;
    private UpFileUtil upFileUtil;
    List<String> listUrl1 = new ArrayList<>();
    private List<String> bannerImages = new ArrayList<>();
    private int currentImage = -2;
    /**
     * Picker mode; only 0 is ever assigned, and both the gallery call and the result handling act
     * only on 0.
     */
    private int type = 0;
    private ArrayList<String> originImages;
    private static final String TAG = "CirclesActivity";
    /**
     * Minimum gap in milliseconds between two publish calls made from the publish button or the
     * forward prompt.
     */
    public static final int DELAY = 1000;
    /**
     * Static, so the last publish time is shared by every instance of this screen, not just the
     * current one.
     */
    private static long lastClickTime;

    /**
     * Most photos a post can hold; the plus entry does not count toward it.
     */
    public static final int IMAGE_SIZE = 9;
    private ItemTouchHelper itemTouchHelper;


    /**
     * Local photo paths shown by the grid, with plusPath kept as the last entry while editing; the
     * adapter, the drag callback and the draft all use this same list object.
     */
    private ArrayList<String> mBannerSelectPath = new ArrayList<>();
    /**
     * Uploaded photo URLs joined with a vertical bar, rebuilt before each saveDynamic call.
     */
    private String endimage = "";
    /**
     * Paths of the compressed copies made by upImage, handed to UpFileUtil for upload.
     */
    ArrayList<String> YaSouList = new ArrayList<>();

    TagAdapter<String> adapter;
    private static final int REQUEST_IMAGE = 2;

    private final int GET_PERMISSION_REQUEST = 100; //权限申请自定义码

    private String video_fengmian;
    /**
     * Uploaded video URL; empty means no video, and then a tap on im_tiajia opens the picker
     * instead of playing.
     */
    private String video_url = "";//视频
    /**
     * Server URLs of uploaded photos, filled by uoLoad(List) and saved with the draft.
     */
    private ArrayList<String> imagelist = new ArrayList<>();
    /**
     * Never filled here; it is stored in place of the lists when the draft is discarded.
     */
    private ArrayList<String> null_lsit = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectList1 = new ArrayList<>();
    //  mediaType 1 表示图片 2 表示视频
    int mediaType;
    /**
     * The marker string followed by the package name and the camera icon id; any entry that
     * contains the marker is treated as the add button, not as a photo.
     */
    String plusPath;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setContainer puts this layout into the base screen; the base title bar is hidden, and
        // im_back in this layout handles going back.
        setContainer(R.layout.activity_circles);
        baseTop.setVisibility(View.GONE);

        rcv_img = findViewById(R.id.rcv_img);
        tv_site = findViewById(R.id.tv_site);
        ll_place = findViewById(R.id.ll_place);
        flow = findViewById(R.id.flow);
        im_tiajia = findViewById(R.id.im_tiajia);
        rl_xuanqu = findViewById(R.id.rl_xuanqu);
        del = findViewById(R.id.del);
        tv_fabu = findViewById(R.id.tv_fabu);
        et_xiangfa = findViewById(R.id.et_xiangfa);
        et_voit = findViewById(R.id.et_voit);
        ll_isVote = findViewById(R.id.ll_isVote);
        im_back = findViewById(R.id.im_back);
        tv = findViewById(R.id.tv);
        et_biaoti = findViewById(R.id.et_biaoti);

        // This activity is both the context and the upload callback, so finished uploads arrive in
        // uoLoad and uoLoadfengmian.
        upFileUtil = new UpFileUtil(this, this);
        initPhotoError();//去除7.0文件的相机和裁剪之后的文件权限
        // Shown when leaving with unsaved input; the left button discards the draft and the right
        // one keeps it.
        baocunDialog = new ActionDialog(mContext, "提示", "", "是否保留编辑内容？", "取消", "保留");
        baocunDialog.setOnActionClickListener(new ActionDialog.OnActionClickListener() {
            @Override
            public void onLeftClick() {
                // Discard: blank text and video, empty lists and media type "0" overwrite any
                // earlier draft, and the pick limit goes back to nine.
                SPTool.addSessionMap("xiangfa", "");
                SPTool.addSessionMap("video", "");
                SPTool.addSessionMap("mBannerSelectPath", null_lsit);
                SPTool.addSessionMap("imagelist", null_lsit);
                SPTool.addSessionMap("mediaType", "0");
                select_number = 9;
                finish();
            }

            @Override
            public void onRightClick() {
                // Keep: text, video URL, photo paths, uploaded URLs and media type are written
                // under the keys initData reads. The back handlers have already taken the plus
                // entry out of mBannerSelectPath, so the saved list holds photos only.
                SPTool.addSessionMap("xiangfa", et_xiangfa.getText().toString());
                SPTool.addSessionMap("video", video_url);
                SPTool.addSessionMap("mBannerSelectPath", mBannerSelectPath);
                SPTool.addSessionMap("imagelist", imagelist);
                SPTool.addSessionMap("mediaType", String.valueOf(mediaType));
                select_number = mBannerSelectPath.size() - 1;
                finish();
            }
        });
        //添加点击监听
        flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                LogUtil.e("点击了tag:" + hot_list.get(position));
                // Remembers only the tapped tag's name; it is read when the form is posted.
                biaoqian = hot_list.get(position);
                return false;
            }
        });
        et_xiangfa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the text has more lines than maxLines, the parent is told not to intercept,
                // so a drag scrolls the text instead of the page; interception is allowed again on
                // ACTION_UP. Returning false lets the EditText still handle the touch itself.
                if (v.getId() == R.id.et_xiangfa && canVerticalScroll(et_xiangfa)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);  //通知父控件不要拦截事件
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    //判断EditText中的内容是否需要滑动
    private boolean canVerticalScroll(EditText editText) {
        // For example, with maxLines 5, eight lines of text return true and five lines return
        // false.
        return editText.getLineCount() > editText.getMaxLines();
    }

    @Override
    protected void initEvent() {
        ll_place.setOnClickListener(this);
        im_tiajia.setOnClickListener(this);
        del.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
        im_back.setOnClickListener(this);

        // The adapter and the drag callback both hold mBannerSelectPath itself, so list edits made
        // here show after notifyDataSetChanged.
        postArticleImgAdapter = new PostArticleImgAdapter(mContext, mBannerSelectPath);
        // Three columns, laid out vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rcv_img.setLayoutManager(manager);
        rcv_img.setAdapter(postArticleImgAdapter);

        MyCallBack myCallBack = new MyCallBack(postArticleImgAdapter,mBannerSelectPath,mBannerSelectPath);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcv_img);
        postArticleImgAdapter.setOnItemClickListener(new PostArticleImgAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                // Deleting removes the entry, refreshes the grid and gives back one pick slot.
                // Example: [a, b, plus] minus a leaves [b, plus], so select_number becomes 9 - 1 =
                // 8.
                mBannerSelectPath.remove(positiom);
                postArticleImgAdapter.notifyDataSetChanged();
                select_number = IMAGE_SIZE - (mBannerSelectPath.size() - 1);
                Log.i(TAG, "delImageAtPostion: " + imagelist);
                Log.i(TAG, "onClick: " + imagelist.size());

                // If only the plus entry is left there are no photos, so the large add area
                // replaces the grid.
                if (mBannerSelectPath.size() == 1) {
                    rl_xuanqu.setVisibility(View.VISIBLE);
                    rcv_img.setVisibility(View.GONE);
                } else {
                    rl_xuanqu.setVisibility(View.GONE);
                    rcv_img.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void Onbig(int position) {
                // The plus entry opens the media picker. On API 23 and up this goes through
                // permission request 1005, whose grant reaches pmsExternalStorageSuccess.
                if (mBannerSelectPath.get(position).contains(getString(R.string.glide_plus_icon_string))) {
                    hintKeyBoard();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        type = 0;
                        checkPmsExternalStorage();
                    } else {
                        pmsExternalStorageSuccess();
                    }
                } else {
                    // A saved mediaType that is not blank and not "0" overrides the current value,
                    // so a restored draft still tells photos from video.
                    if (!StringUtil_li.isSpace(SPTool.getSessionValue("mediaType"))) {
                        if (!"0".equals(SPTool.getSessionValue("mediaType"))) {
                            mediaType = Integer.parseInt(SPTool.getSessionValue("mediaType"));
                        }
                    }
                    // 1 opens the photo viewer at the tapped position and 2 plays video_url; any
                    // other value, such as the initial 0, does nothing.
                    switch (mediaType) {
                        case 1:
                            ImageView iv = new ImageView(mContext);
                            showImage(iv, position);
                            break;
                        case 2:
                            PictureSelector.create(CirclesActivity.this).externalPictureVideo(video_url);
                            break;
                    }
                }
            }
        });
        rcv_img.addOnItemTouchListener(new OnRecyclerItemClickListener(rcv_img) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                //如果item不是最后一个，则执行拖拽
                if (vh.getLayoutPosition() != mBannerSelectPath.size() - 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        // This screen adds no handling of its own to the drag states.
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {

            }

            @Override
            public void dragState(boolean start) {

            }

            @Override
            public void clearView() {

            }
        });
    }

    /**
     * Builds the viewer list from a copy of mBannerSelectPath without its last entry, the plus
     * icon, so the position indexes photos only. Example: [a, b, plus] shows a and b.
     */
    private void showImage(ImageView view, int position) {
        //当前图片链接
        ArrayList<String> list = new ArrayList();
        list.addAll(mBannerSelectPath);
        list.remove(list.size() - 1);
        List<Object> urls = new ArrayList();
        urls.addAll(list);
        new XPopup.Builder(mContext)
                .asImageViewer(view, position, urls, new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        popupView.updateSrcView(view);
                    }
                }, new ImageLoader())
                .show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //监听物理键盘的点击事件
        switch (keyCode) {
            //返回键
            case KeyEvent.KEYCODE_BACK:
                // Back is handled on key-up. Plus entries are removed first so an empty grid
                // counts as no input, then the screen either closes or asks about keeping a draft.
                // Returning true stops the default back handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    for (int i = 0; i < mBannerSelectPath.size(); i++) {
                        if (mBannerSelectPath.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                            mBannerSelectPath.remove(i);
                        }
                    }
                    if (StringUtil_li.isSpace(et_xiangfa.getText().toString()) && StringUtil_li.isSpace(video_url) && (mBannerSelectPath.size() == 0)) {
                        finish();
                    } else {
                        baocunDialog.show();
                    }
                    return true;
                }
                break;

            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void initData() {
        // The row holding et_voit is hidden on this screen.
        ll_isVote.setVisibility(View.GONE);
        // Fetches the tag list asynchronously; the tags appear when the response arrives.
        labelList();
        // A saved video takes priority over saved photos: its preview goes into im_tiajia, the
        // delete button shows, and video_url is restored.
        if (!StringUtil_li.isSpace(SPTool.getSessionValue("video"))) {
            rl_xuanqu.setVisibility(View.VISIBLE);
            rcv_img.setVisibility(View.GONE);
            // Loads the video URL with a processing query appended as the preview image, using the
            // logo as both placeholder and error image.
            Glide.with(App.context)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .centerCrop()
                            .error(R.mipmap.logo)
                            .placeholder(R.mipmap.logo))
                    .load(SPTool.getSessionValue("video") + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")
                    .into(im_tiajia);
            del.setVisibility(View.VISIBLE);
            video_url = SPTool.getSessionValue("video");
        } else if (SPTool.getSessionValue("mBannerSelectPath") != null && SPTool.getDataList("mBannerSelectPath").size() != 0) {
            // Otherwise a nonempty saved photo list is copied back along with its uploaded URLs;
            // the saved list holds no plus entry, which is appended below.
            rl_xuanqu.setVisibility(View.GONE);
            rcv_img.setVisibility(View.VISIBLE);
            mBannerSelectPath.clear();
            imagelist.clear();
            for (int i = 0; i < SPTool.getDataList("mBannerSelectPath").size(); i++) {
                mBannerSelectPath.add(SPTool.getDataList("mBannerSelectPath").get(i));
            }
            for (int j = 0; j < SPTool.getDataList("imagelist").size(); j++) {
                imagelist.add(SPTool.getDataList("imagelist").get(j));
            }
            postArticleImgAdapter.notifyDataSetChanged();
            bannerImages.clear();
        }
        // The plus entry is appended in every case, after any restored photos, so it always ends
        // up last. Example: three restored photos give size 4 and select_number 9 - 3 = 6.
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(mContext).packageName
                + "/mipmap/" + R.mipmap.icon_discover_camera;
        mBannerSelectPath.add(plusPath);
        select_number = IMAGE_SIZE - (mBannerSelectPath.size() - 1);
        //处理文本内容
        et_xiangfa.setText(SPTool.getSessionValue("xiangfa"));

    }

    /**
     * Hides the soft keyboard only when a view has focus and a window token; it is called before
     * the picker opens from the plus entry.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reply from LocationActivity: 111 is the request code and 222 is the result code that
        // carries the location and lngAndLat extras.
        if (requestCode == 111 && resultCode == 222) {
            tv_site.setText(data.getStringExtra("location"));
            lngAndLat = data.getStringExtra("lngAndLat");
        }
        // Gallery result. The grid is shown first and swapped back to the add area if nothing came
        // back.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            rl_xuanqu.setVisibility(View.GONE);
            rcv_img.setVisibility(View.VISIBLE);
            ArrayList<String> photoLists = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            for (int i = 0; i < selectList.size(); i++) {
                photoLists.add(selectList.get(i).getPath());
            }
            if (photoLists == null || photoLists.isEmpty()) {
                rl_xuanqu.setVisibility(View.VISIBLE);
                rcv_img.setVisibility(View.GONE);
                return;
            }
            // Only the first picked item decides the branch: its file must exist, and its type
            // chooses between photo and video.
            File file = new File(photoLists.get(0));
            if (file.exists()) {
                if (type == 0) {
                    LocalMedia media = selectList.get(0);
                    String pictureType = media.getPictureType();
                    // mediaType gets the picker's type code for the first item; 2 is handled as
                    // video and anything else as photos.
                    mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 2) {
                        // A video is uploaded from the first item only, and the result arrives in
                        // uoLoad(String); the add area with its delete button shows instead of the
                        // grid.
                        showLoading();
                        upFileUtil.upLoad(media.getPath());
                        rl_xuanqu.setVisibility(View.VISIBLE);
                        rcv_img.setVisibility(View.GONE);
                        del.setVisibility(View.VISIBLE);
                    } else {
                        // New photos go in before the plus entry: it is removed, the new paths are
                        // appended, and it is added back. Example: [a, plus] with b and c picked
                        // gives [a, b, c, plus] and select_number 9 - 3 = 6.
                        mBannerSelectPath.remove(mBannerSelectPath.size() - 1);
                        mBannerSelectPath.addAll(photoLists);
                        mBannerSelectPath.add(plusPath);
                        Log.i(TAG, "onSuccess:------- " + mBannerSelectPath);
                        select_number = IMAGE_SIZE - (mBannerSelectPath.size() - 1);
                        postArticleImgAdapter.notifyDataSetChanged();
                    }
                }
            } else {//无图
                rl_xuanqu.setVisibility(View.VISIBLE);
                rcv_img.setVisibility(View.GONE);
            }
        } else {
            // Any other result, including a cancelled pick, shows either the add area or the grid,
            // depending on whether only the plus entry remains.
            if (mBannerSelectPath.size() == 1) {
                rl_xuanqu.setVisibility(View.VISIBLE);
                rcv_img.setVisibility(View.GONE);
            } else {
                rl_xuanqu.setVisibility(View.GONE);
                rcv_img.setVisibility(View.VISIBLE);
            }
        }
        //返回图片
        if (resultCode == 101) {
            Log.i("CJT", "picture");
            String path = data.getStringExtra("path");
        }
        //正确拿到视频
        if (resultCode == 102) {
            // Result code 102 carries a recorded clip: url is uploaded as the video, path is
            // uploaded as its cover, and path is also decoded for the preview.
            Log.i("CJT", "video");
            String path = data.getStringExtra("path");
            String url = data.getStringExtra("url");
            showLoading();
            upFileUtil.upLoad(url);
            upFileUtil.upLoadfengmian(path);

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            im_tiajia.setImageBitmap(bitmap);
            del.setVisibility(View.VISIBLE);
        }
        // Code 103 only shows a toast asking the user to check the camera permission.
        if (resultCode == 103) {
            Toast.makeText(this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
        }
    }

    //上传图片
    public void upImage() {
        // Luban's get() compresses synchronously on the calling thread. The compressed paths go to
        // upFileUtil, and the result arrives in uoLoad(List). An IOException is printed and shown.
        try {
            showLoading();
            // Plus entries are taken out so that only photo paths are compressed; the entry is
            // added back right after compression, or in the catch block on failure, so it stays
            // last.
            for (int i = 0; i < mBannerSelectPath.size(); i++) {
                if (mBannerSelectPath.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                    mBannerSelectPath.remove(i);
                }
            }
            List<File> files = Luban.with(mContext).load(mBannerSelectPath).get();
            mBannerSelectPath.add(plusPath);
            YaSouList.clear();
            for (int i = 0; i < files.size(); i++) {
                YaSouList.add(files.get(i).toString());
            }
            // Without a network the loading dialog closes and nothing is uploaded.
            if (NetUtil.isNetWork(mContext)) {
                upFileUtil.setListPath(YaSouList);
            } else {
                dismissLoading();
                showToast("网络连接不可用");
            }
        } catch (IOException e) {
            e.printStackTrace();
            mBannerSelectPath.add(plusPath);
            dismissLoading();
            showToast("图片处理失败");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //去掉图片
            case R.id.del:
                // Removing the video resets the add image and empties video_url, so the next tap
                // on im_tiajia opens the picker again.
                im_tiajia.setImageResource(R.mipmap.find_add_img);
                del.setVisibility(View.GONE);
                video_url = "";
                break;
            case R.id.ll_place:
                // The current place text is passed in, and the reply comes back to
                // onActivityResult under 111.
                Intent intent = new Intent(mContext, LocationActivity.class);
                intent.putExtra("site", tv_site.getText().toString());
                startActivityForResult(intent, 111);
                break;
            //添加图片
            case R.id.im_tiajia:
                if (video_url.equals("")) {
                    // photo() must run first because it builds popupWindow2 and assigns
                    // ll_all_item, which the next two lines use.
                    photo();
                    ll_all_item.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow2.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    // With a video present, the tap plays it; the video URL is also passed as
                    // videoImage.
                    Intent intent1 = new Intent(mContext, VideoPlayActivity.class);
                    intent1.putExtra("video", video_url);
                    intent1.putExtra("videoImage", video_url);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.anim_zoom_in, R.anim.anim_stay);
                }
                break;
            // The forward prompt shows while the stored flag is "0" or blank, and its buttons then
            // publish. Its cancel button stores "1", which sends later publishes straight to the
            // else branch.
            case R.id.tv_fabu:
                //当第一次发布 且未开启开通默认分享
                if (SPTool.getSessionValue("shengxiantishi").equals("0") || StringUtil_li.isSpace(SPTool.getSessionValue("shengxiantishi"))) {
                    statezhuanfa();
                    ll_ll.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    popupWindow3.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    //当已选取照片
                    if (mBannerSelectPath.size() >= 2) {
                        // Two or more entries means at least one photo besides the plus entry; the
                        // photos are compressed and uploaded first, and uoLoad(List) then posts
                        // the form.
                        upImage();
                    } else {
                        // A text-only or video post must have a title.
                        if (StringUtil_li.isSpace(et_biaoti.getText().toString())) {
                            showToast("请输入标题");
                            return;
                        }
//                    保存朋友圈
                        Log.i(TAG, "onClick: " + imagelist.size());
                        // Joins the uploaded URLs with a vertical bar, then drops the leading one.
                        // Example: [u1, u2] becomes "|u1|u2" and then "u1|u2"; an empty list gives
                        // "".
                        endimage = "";
                        for (int i = 0; i < imagelist.size(); i++) {
                            endimage = endimage + "|" + imagelist.get(i);
                        }
                        if (StringUtil_li.isSpace(endimage)) {
                            endimage = "";
                        } else {
                            endimage = endimage.substring(1);
                        }
                        String site;
                        // When tv_site shows "暂不选择", the address is sent as an empty string.
                        if (tv_site.getText().toString().equals("暂不选择")) {
                            site = "";
                        } else {
                            site = tv_site.getText().toString();
                        }
                        long currentTime = System.currentTimeMillis();
                        // Publishes only if more than DELAY (1000 ms) has passed since the last
                        // publish; a second tap 400 ms later is ignored.
                        if ((currentTime - lastClickTime) > DELAY) {
                            lastClickTime = currentTime;
                            saveDynamic(et_xiangfa.getText().toString(), endimage, video_url, "", "0",
                                    lngAndLat, site, biaoqian, et_voit.getText().toString(), et_biaoti.getText().toString());
                        }
                    }
                }

                break;
            case R.id.im_back:
                //检测是否有默认图片
                for (int i = 0; i < mBannerSelectPath.size(); i++) {
                    // Same exit rule as the back key: close directly only when the text, the video
                    // and the photo list are all empty, otherwise ask about the draft.
                    if (mBannerSelectPath.get(i).contains(getString(R.string.glide_plus_icon_string))) {
                        mBannerSelectPath.remove(i);
                    }
                }
                if (StringUtil_li.isSpace(et_xiangfa.getText().toString()) && StringUtil_li.isSpace(video_url) && (mBannerSelectPath.size() == 0)) {
                    finish();
                } else {
                    baocunDialog.show();
                }
                break;
        }
    }

    //转发
    public void statezhuanfa() {
        // Builds a new full-screen forward prompt on each call and assigns ll_ll, which onClick
        // animates right after. Both buttons dismiss it, record the choice under "shengxiantishi",
        // and then run the same publish steps as the publish button.
        popupWindow3 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_zhuanfa, null);
        popupWindow3.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow3.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setClippingEnabled(false);
        popupWindow3.setFocusable(true);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setContentView(view);
        ll_ll = view.findViewById(R.id.ll_ll);
        TextView dialog_action_confirm = view.findViewById(R.id.dialog_action_confirm);
        TextView dialog_action_cancle = view.findViewById(R.id.dialog_action_cancle);
        TextView tv_context_two = view.findViewById(R.id.tv_context_two);
        dialog_action_confirm.setText("知道了");
        tv_context_two.setText("将信息转发至微信朋友圈或好友可获得更多生意人脉");
        dialog_action_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm stores "0", so the prompt appears again on the next publish.
                handler.removeCallbacksAndMessages(null);
                popupWindow3.dismiss();
                ll_ll.clearAnimation();
                SPTool.addSessionMap("shengxiantishi", "0");
//                    保存朋友圈
                if (mBannerSelectPath.size() >= 2) {
                    // Photos go through upImage; otherwise the title check, URL join, address rule
                    // and DELAY check match the publish button.
                    upImage();
                } else {
                    if (StringUtil_li.isSpace(et_biaoti.getText().toString())) {
                        showToast("请输入标题");
                        return;
                    }
                    Log.i(TAG, "onClick: " + imagelist.size());
                    endimage = "";
                    for (int i = 0; i < imagelist.size(); i++) {
                        endimage = endimage + "|" + imagelist.get(i);
                    }
                    if (StringUtil_li.isSpace(endimage)) {
                        endimage = "";
                    } else {
                        endimage = endimage.substring(1);
                    }
                    String site;
                    if (tv_site.getText().toString().equals("暂不选择")) {
                        site = "";
                    } else {
                        site = tv_site.getText().toString();
                    }
                    long currentTime = System.currentTimeMillis();

                    if ((currentTime - lastClickTime) > DELAY) {
                        lastClickTime = currentTime;
                        saveDynamic(et_xiangfa.getText().toString(), endimage, video_url, "", "0",
                                lngAndLat, site, biaoqian, et_voit.getText().toString(), et_biaoti.getText().toString());
                    }
                }

            }
        });
        dialog_action_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacksAndMessages(null);
                popupWindow3.dismiss();
                ll_ll.clearAnimation();

                // Cancel stores "1", so later publishes skip this prompt.
                SPTool.addSessionMap("shengxiantishi", "1");
                //                    保存朋友圈
                if (mBannerSelectPath.size() >= 2) {
                    // The same publish steps as the confirm button.
                    upImage();
                } else {
                    if (StringUtil_li.isSpace(et_biaoti.getText().toString())) {
                        showToast("请输入标题");
                        return;
                    }
                    Log.i(TAG, "onClick: " + imagelist.size());
                    endimage = "";
                    for (int i = 0; i < imagelist.size(); i++) {
                        endimage = endimage + "|" + imagelist.get(i);
                    }
                    if (StringUtil_li.isSpace(endimage)) {
                        endimage = "";
                    } else {
                        endimage = endimage.substring(1);
                    }
                    String site;
                    if (tv_site.getText().toString().equals("暂不选择")) {
                        site = "";
                    } else {
                        site = tv_site.getText().toString();
                    }
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - lastClickTime) > DELAY) {
                        lastClickTime = currentTime;
                        saveDynamic(et_xiangfa.getText().toString(), endimage, video_url, "", "0"
                                , lngAndLat, site, biaoqian, et_voit.getText().toString(), et_biaoti.getText().toString());
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a new bottom popup on every call that offers the gallery, the camera, or closing; a
     * tap on the background also closes it.
     */
    public void photo() {
        popupWindow2 = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.popup_photo, null);
        ll_all_item = view.findViewById(R.id.ll_all_item);
        popupWindow2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setContentView(view);
        ll_all = view.findViewById(R.id.ll_all);
        ImageView im_close = view.findViewById(R.id.im_close);
        TextView tv_xiangce = view.findViewById(R.id.tv_xiangce);
        TextView tv_paishe = view.findViewById(R.id.tv_paishe);
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery: on API 23 and up the pick waits for permission 1005, and below that the
                // picker opens at once. The grid is shown before any result returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    type = 0;
                    checkPmsExternalStorage();
                } else {
                    pmsExternalStorageSuccess();
                }
                rl_xuanqu.setVisibility(View.GONE);
                rcv_img.setVisibility(View.VISIBLE);
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        tv_paishe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera: shows the add area and goes through getPermissions to CameraActivity.
                rl_xuanqu.setVisibility(View.VISIBLE);
                rcv_img.setVisibility(View.GONE);
                getPermissions();
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow2.dismiss();
                ll_all.clearAnimation();
            }
        });
    }

    /**
     * Posts an empty parameter map. On success it replaces hot_list with the returned label names
     * and builds a new tag adapter that inflates item_tag for each one; on error no tags are set.
     */
    private void labelList() {
        Map<String, String> params = new HashMap<>();
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "labelList ", params, new SpotsCallBack<LabellistBean>(mContext) {
            @Override
            public void onSuccess(Response response, LabellistBean resultBean) {
                hot_list.clear();
                for (int i = 0; i < resultBean.getDataList().size(); i++) {
                    hot_list.add(resultBean.getDataList().get(i).getName());
                }
                adapter = new TagAdapter<String>(hot_list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
                        tv.setText(s);
                        return tv;
                    }
                };
                flow.setAdapter(adapter);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Posts the whole form in one request, with the uid taken from the session. Every caller
     * passes an empty videoImage, orientation "0" and the et_voit text as link. On success it
     * shows the server's note and opens PayokActivity, and this screen stays open.
     */
    private void saveDynamic(String content, String images, String video, String videoImage,
                             String orientation, String lngAndLat, String address, String label, String link, String title) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", SPTool.getSessionValue("uid"));
        params.put("content", content);
        params.put("images", images);
        params.put("video", video);
        params.put("videoImage", videoImage);
        params.put("orientation", orientation);
        params.put("lngAndLat", lngAndLat);
        params.put("address", address);
        params.put("label", label);
        params.put("link", link);
        params.put("title", title);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "saveDynamic ", params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                showToast(resultBean.getResultNote());
                Intent intent = new Intent(mContext, PayokActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * The camera needs storage, audio and camera permissions. If all are held, CameraActivity
     * opens under request 100; otherwise they are requested under 100 in that order. Below API 23
     * the camera opens directly.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(mContext, CameraActivity.class);
                startActivityForResult(intent, GET_PERMISSION_REQUEST);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
            }
        } else {
            Intent intent = new Intent(mContext, CameraActivity.class);
            startActivityForResult(intent, GET_PERMISSION_REQUEST);
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //未通过的权限数，为0时全部通过，可以开启相机
        int requestCamera = 0;
        if (requestCode == GET_PERMISSION_REQUEST) {
            // Results arrive in the order requested in getPermissions: index 0 is storage, 1 is
            // audio and 2 is camera.
            if (grantResults.length >= 1) {
                //写入权限
                int writeResult = grantResults[0];
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;//读写内存权限
                if (!writeGranted) {
                    requestCamera++;
                }
                //录音权限
                int recordPermissionResult = grantResults[1];
                boolean recordPermissionGranted = recordPermissionResult == PackageManager.PERMISSION_GRANTED;//录音权限
                if (!recordPermissionGranted) {
                    requestCamera++;
                }
                //相机权限
                int cameraPermissionResult = grantResults[2];
                boolean cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;//相机权限
                if (!cameraPermissionGranted) {
                    requestCamera++;
                }

                // The camera opens only when all three were granted; otherwise the user is pointed
                // to the settings.
                if (requestCamera == 0) {
                    Intent intent = new Intent(mContext, CameraActivity.class);
                    startActivityForResult(intent, GET_PERMISSION_REQUEST);
                } else {
                    Toast.makeText(this, "请到设置-权限管理中开启", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Requests storage read/write and camera through MPermissions under 1005. On a grant the
     * generated proxy calls pmsExternalStorageSuccess, and a denial does nothing.
     */
    private void checkPmsExternalStorage() {
        MPermissions.requestPermissions(this, 1005, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * When type is 0, opens the gallery for photos and videos: at most select_number picks and at
     * least one, multi-select, videos up to 15 seconds, no crop or compression. The result returns
     * to onActivityResult under CHOOSE_REQUEST.
     */
    @PermissionGrant(1005)
    public void pmsExternalStorageSuccess() {
        if (type == 0) {
            //图片选择器
            PictureSelector.create(CirclesActivity.this)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(select_number)
                    .minSelectNum(1)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .isCamera(false)
                    .enableCrop(false)
                    .compress(false)
                    .glideOverride(160, 160)
                    .previewEggs(true)
                    .withAspectRatio(0, 0)
                    .isGif(false)
                    .videoMaxSecond(15)
                    .recordVideoSecond(15)
                    .openClickSound(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }

    }


    /**
     * Remaining picks for the gallery, IMAGE_SIZE minus the photos already in mBannerSelectPath.
     * Example: two photos plus the add entry give 9 - 2 = 7.
     */
    private int select_number = IMAGE_SIZE;

    /**
     * 代码添加android新特性，解决调用相机异常问题
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initPhotoError() {
        // Installs the policy built at this point from a fresh builder, replacing the process VM
        // policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }


    public CirclesActivity() {
    }

    @Override
    public void uoLoad(@NotNull String url) {
        dismissLoading();
        Log.i(TAG, "uoLoad: 上传返回--------" + url);
        video_url = url;
        mHandler.sendEmptyMessage(0);
    }
    @Override
    public void uoLoad(@NotNull List<String> url) {
        dismissLoading();
        Log.i(TAG, "uoLoad: 上传返回222" + url);
        // The URLs of every picked photo; an earlier upload's are replaced, not added to.
        imagelist.clear();
        for (int i = 0; i < url.size(); i++) {
            imagelist.add(url.get(i));
        }
        Log.i(TAG, "uoLoad: 上传返回333" + endimage);
        endimage = "";

        // Photo upload result: if the title is blank, nothing is posted, though the URLs stay in
        // imagelist.
        if (StringUtil_li.isSpace(et_biaoti.getText().toString())) {
            showToast("请输入标题");
            return;
        }
        for (int i = 0; i < imagelist.size(); i++) {
            endimage = endimage + "|" + imagelist.get(i);
        }
        if (StringUtil_li.isSpace(endimage)) {
            endimage = "";
        } else {
            endimage = endimage.substring(1);
        }
        String site;
        if (tv_site.getText().toString().equals("暂不选择")) {
            site = "";
        } else {
            site = tv_site.getText().toString();
        }
        // Posting follows each finished photo upload directly, without the DELAY check used by the
        // buttons.
        saveDynamic(et_xiangfa.getText().toString(), endimage, video_url, "", "0", lngAndLat, site, biaoqian, et_voit.getText().toString(), et_biaoti.getText().toString());
    }

    @Override
    public void uoLoadfengmian(@NotNull String url) {
        Log.i(TAG, "uoLoad: 上传返回444" + url);
        // Cover image URL of a recorded clip.
        video_fengmian = url;
    }

    /**
     * Plain Handler; the forward prompt clears its pending callbacks and messages when it closes.
     */
    private Handler handler = new Handler();
    /**
     * Created while the activity is built, so it runs on that thread's looper; message 0 loads the
     * preview of video_url into im_tiajia.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Glide.with(App.context)
                            .applyDefaultRequestOptions(new RequestOptions()
                                    .centerCrop()
                                    .error(R.mipmap.logo)
                                    .placeholder(R.mipmap.logo))
                            .load(video_url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")
                            .into(im_tiajia);
                    break;
            }
        }
    };

    /**
     * Loader the photo viewer uses both to show images and to fetch them as files.
     */
    class ImageLoader implements XPopupImageLoader {

        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            //必须指定Target.SIZE_ORIGINAL，否则无法拿到原图，只能拿到缩略图
            Glide.with(imageView).load(uri)
                    .apply(new RequestOptions().placeholder(R.mipmap.logo).override(Target.SIZE_ORIGINAL))
                    .into(imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                // Downloads through Glide and blocks until the download finishes; any failure is
                // printed and null is returned.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }
}
