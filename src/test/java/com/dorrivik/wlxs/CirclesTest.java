/*
 * Exercises the circle screens against the shared TestServer store: browsing by tab and label,
 * publishing with photos, a place and a label, keeping a draft, details with likes, comments,
 * replies, follows and favourites, forwarding, deleting one's own posts and playing a video. Each
 * test creates its own members and posts through insert and signs in by writing uid to the SPTool
 * session. It then drives the real activities, turning each started Intent into the next screen
 * with start. Data loads asynchronously, so every check on server-backed content waits through
 * idle, and row views come from holder, which forces a layout when rows are not yet bound.
 */
package com.dorrivik.wlxs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.wlxs.Activity.CameraActivity;
import com.dorrivik.wlxs.Activity.CirclesActivity;
import com.dorrivik.wlxs.Activity.DetailsActivity;
import com.dorrivik.wlxs.Activity.LabelActivity;
import com.dorrivik.wlxs.Activity.LocationActivity;
import com.dorrivik.wlxs.Activity.PostActivity;
import com.dorrivik.wlxs.Activity.ReplyActivity;
import com.dorrivik.wlxs.Activity.TransmitActivity;
import com.dorrivik.wlxs.Activity.VideoPlayActivity;
import com.dorrivik.wlxs.Fragment.Home5Fragment;
import com.dorrivik.wlxs.Utils.SPTool;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Store;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CirclesTest {

    /**
     * This is the store behind TestServer: tests write to it under its own lock and read it to
     * check what the screens saved.
     */
    private final Store store = TestServer.get().store;
    /**
     * openHome5 sets this and closeMain destroys it; it stays null in tests that never open
     * MainActivity.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void freshFlags() {
        // SQSP.detail is static, so it is reset to "detail" before each test instead of keeping
        // whatever an earlier test left there.
        SQSP.detail = "detail";
    }

    @After
    public void closeMain() {
        // Each test ends with MainActivity taken through pause, stop and destroy rather than left
        // running alongside the next test's screens.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** The feed by tab (square, hot, following) and by label, ten a page. */
    @Test
    public void browsesTheFeedByTabAndByLabelPaged() throws Exception {
        String me = member("甲"), friend = member("乙");
        signIn(me);
        insert("attention", "uid", me, "friendId", friend);
        // Eleven friend posts fill the first page of ten with one left over. Post 5 gets two likes
        // and a comment, and it is expected first under the hot tab.
        for (int i = 1; i <= 11; i++) {
            String id = post(friend, "水产" + i, "水产", "");
            if (i == 5) {
                insert("like", "uid", me, "targetId", id);
                insert("like", "uid", friend, "targetId", id);
                insert("comment", "uid", me, "dynamicId", id, "content", "好");
            }
        }
        // My own post is inserted last and is expected at the top of the square tab.
        post(me, "自己的", "", "");
        View home = openHome5();
        RecyclerView feed = home.findViewById(R.id.recycle);
        idle(() -> count(feed) == 10 && "自己的".equals(text(feed, 0, R.id.tv_biaoti)));

        RecyclerView labels = home.findViewById(R.id.table_recycle);
        idle(() -> count(labels) > 0);
        // text returns null for a row that is not there, and calling equals on the constant keeps
        // that from throwing.
        for (int i = 0; i < count(labels); i++) {
            if ("水产".equals(text(labels, i, R.id.tv_name))) {
                holder(labels, i).performClick();
            }
        }
        LabelActivity label = start(LabelActivity.class);
        RecyclerView tagged = label.findViewById(R.id.recycle);
        idle(() -> count(tagged) == 10);
        // Page two holds the eleventh and oldest post, 水产1, which lands at index 10.
        loadMore(label.findViewById(R.id.smart));
        idle(() -> count(tagged) == 11 && "水产1".equals(text(tagged, 10, R.id.tv_biaoti)));

        home.findViewById(R.id.tv_remen).performClick();
        idle(() -> "水产5".equals(text(feed, 0, R.id.tv_biaoti)));
        home.findViewById(R.id.tv_guanzhu).performClick();
        idle(() -> "水产11".equals(text(feed, 0, R.id.tv_biaoti)));
        // Under following, every listed row must carry the friend's nickname 乙, since only the
        // friend is followed.
        for (int i = 0; i < count(feed); i++) {
            assertEquals("乙", text(feed, i, R.id.tv_nickName));
        }
    }

    /**
     * A post without a title is refused (after its photos are uploaded), the draft with its
     * photos is kept and restored (the gallery offers the 7 slots left), then it is posted with a
     * place and a label, each photo once, and once more from the same screen.
     */
    @Test
    public void publishesPhotosWithLabelAndPlaceAfterKeepingADraft() throws Exception {
        String me = member("丙");
        signIn(me);
        View home = openHome5();
        home.findViewById(R.id.im_fabu).performClick();
        CirclesActivity circles = start(CirclesActivity.class);
        ((EditText) circles.findViewById(R.id.et_xiangfa)).setText("今日到货");
        // Storage, camera and audio permissions are granted before the add button is tapped, so
        // the picker and camera paths can run.
        grant();
        circles.findViewById(R.id.im_tiajia).performClick();
        popup().findViewById(R.id.tv_xiangce).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(file("a.jpg"), "image/jpeg"));
        picked.add(new LocalMedia(file("b.jpg"), "image/jpeg"));
        // The picker's result is delivered by hand: two generated JPEGs under PictureConfig's
        // selection extra, with RESULT_OK.
        shadowOf(circles).receiveResult(shadowOf(circles).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        circles.findViewById(R.id.tv_fabu).performClick();
        popup().findViewById(R.id.dialog_action_cancle).performClick();
        // After cancel is chosen in the popup, the missing-title toast arrives asynchronously, so
        // it is awaited rather than asserted at once.
        idle(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()));
        circles.findViewById(R.id.im_back).performClick();
        // The back dialog's right action is the one that closes the screen, leaving the draft for
        // the next visit.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_right).performClick();
        assertTrue(circles.isFinishing());

        home.findViewById(R.id.im_fabu).performClick();
        CirclesActivity again = start(CirclesActivity.class);
        assertEquals("今日到货", shown(again, R.id.et_xiangfa));
        // The two restored photos sit at positions 0 and 1, so position 2 is the add slot; 7 free
        // slots plus the 2 photos gives a limit of 9.
        holder(again.findViewById(R.id.rcv_img), 2).findViewById(R.id.im_img).performClick();
        assertEquals(7, shadowOf(again).getNextStartedActivity().getIntExtra("max", 0));
        again.findViewById(R.id.ll_place).performClick();
        Intent where = shadowOf(again).getNextStartedActivity();
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, where).setup().get();
        holder(places.findViewById(R.id.recycle), 2).performClick();
        // The place screen was built separately from the started Intent, so its result code and
        // Intent are handed back with receiveResult.
        shadowOf(again).receiveResult(where, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        TagFlowLayout flow = again.findViewById(R.id.flow);
        // The flow is waited on until it holds more than one tag, because the labels arrive from
        // the server.
        idle(() -> flow.getChildCount() > 1);
        tag(flow, "羊肉").performClick();
        ((EditText) again.findViewById(R.id.et_biaoti)).setText("羊排到货");
        again.findViewById(R.id.tv_fabu).performClick();

        idle(() -> !store.where("dynamic", "title", "羊排到货").isEmpty());
        Map<String, Object> post = store.where("dynamic", "title", "羊排到货").get(0);
        assertEquals(me, post.get("uid"));
        assertEquals("今日到货", post.get("content"));
        assertEquals("羊肉", post.get("label"));
        assertEquals("河南省郑州市二七区大学路万达广场", post.get("address"));
        assertEquals("113.645,34.728", post.get("lngAndLat"));
        // descImages is stored as a list; its size of 2 shows each picked photo was saved once.
        assertEquals(2, ((List<?>) post.get("descImages")).size());

        // A second publish from the same screen must add a second row, again with exactly two
        // images, so the first publish must not have doubled the photo list.
        again.findViewById(R.id.tv_fabu).performClick();
        idle(() -> store.where("dynamic", "title", "羊排到货").size() == 2);
        for (Map<String, Object> each : store.where("dynamic", "title", "羊排到货")) {
            assertEquals(2, ((List<?>) each.get("descImages")).size());
        }
    }

    /** The detail screen likes and unlikes, comments, lists comments and likes, follows and favourites. */
    @Test
    public void detailLikesCommentsFollowsAndFavourites() throws Exception {
        String author = member("丁"), me = member("戊");
        signIn(me);
        String id = post(author, "牛腱到港", "牛肉", "巴西牛腱");
        DetailsActivity detail = openDetail();
        idle(() -> "牛腱到港".equals(shown(detail, R.id.tv_biaoti)));
        // Liking toggles: the first tap likes, the second removes the like row from the store, and
        // the third likes again.
        detail.findViewById(R.id.ll_dianzan).performClick();
        idle(() -> "1".equals(shown(detail, R.id.tv_likeNum)));
        detail.findViewById(R.id.ll_dianzan).performClick();
        idle(() -> "0".equals(shown(detail, R.id.tv_likeNum)));
        assertTrue(store.where("like", "targetId", id).isEmpty());
        detail.findViewById(R.id.ll_dianzan).performClick();
        idle(() -> "1".equals(shown(detail, R.id.tv_likeNum)));

        // Sending an empty comment gives a toast instead of a comment.
        detail.findViewById(R.id.tv_fasong).performClick();
        idle(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) detail.findViewById(R.id.et_pinglun)).setText("几号到？");
        detail.findViewById(R.id.tv_fasong).performClick();
        RecyclerView comments = detail.findViewById(R.id.comment_recycle);
        idle(() -> count(comments) == 1 && "几号到？".equals(text(comments, 0, R.id.tv_content)));
        assertEquals("评论 1", shown(detail, R.id.tv_pinglunshuliang));
        // Tapping the like count switches the lower list to likers, where the signed-in 戊 appears.
        detail.findViewById(R.id.tv_dianzanshuliang).performClick();
        RecyclerView likes = detail.findViewById(R.id.dianzan_recycle);
        idle(() -> count(likes) == 1 && "戊".equals(text(likes, 0, R.id.tv_nickname)));

        // The follow and favourite actions both sit in the popup of the more button, which is
        // reopened for each one.
        detail.findViewById(R.id.im_gengduo).performClick();
        popup().findViewById(R.id.tv_guanzhu).performClick();
        idle(() -> !store.where("attention", "friendId", author).isEmpty());
        detail.findViewById(R.id.im_gengduo).performClick();
        popup().findViewById(R.id.tv_shoucang).performClick();
        idle(() -> !store.where("collection", "cid", id).isEmpty());
        // The favourite is stored with cid set to the post id and uid set to the signed-in member.
        assertEquals(me, store.where("collection", "cid", id).get(0).get("uid"));
    }

    /** The detail screen's comments page by ten; a tab switch or a new comment lists the first page again, once. */
    @Test
    public void detailCommentsReloadFromTheFirstPage() throws Exception {
        String author = member("壬");
        signIn(member("癸"));
        String id = post(author, "鸭掌到港", "鸭肉", "");
        // Eleven seeded comments make one full page of ten plus one row on the next page.
        for (int i = 0; i < 11; i++) {
            insert("comment", "uid", author, "dynamicId", id, "content", "评" + i);
        }
        DetailsActivity detail = openDetail();
        RecyclerView comments = detail.findViewById(R.id.comment_recycle);
        idle(() -> count(comments) == 10);
        loadMore(detail.findViewById(R.id.smart));
        idle(() -> count(comments) == 11);
        // Switching to likes and back to comments reloads from page one, so the list drops back to
        // 10 rows.
        detail.findViewById(R.id.tv_dianzanshuliang).performClick();
        detail.findViewById(R.id.tv_pinglunshuliang).performClick();
        idle(() -> count(comments) == 10);
        loadMore(detail.findViewById(R.id.smart));
        idle(() -> count(comments) == 11);
        ((EditText) detail.findViewById(R.id.et_pinglun)).setText("几号到？");
        detail.findViewById(R.id.tv_fasong).performClick();
        idle(() -> "评论 12".equals(shown(detail, R.id.tv_pinglunshuliang)));
        // The heading shows 12, which is 11 seeded plus the new one. The list holds 10 rows rather
        // than 11 or 21, so the first page was reloaded exactly once.
        assertEquals(10, count(comments));
    }

    /** Replies to a comment and to a reply's writer, and likes the comment. */
    @Test
    public void repliesToACommentAndLikesIt() throws Exception {
        String author = member("己"), other = member("庚"), me = member("辛");
        signIn(me);
        String id = post(author, "羊腿询价", "羊肉", "");
        String comment = insert("comment", "uid", author, "dynamicId", id, "content", "欢迎询价");
        // A reply from 庚 to the author on that comment gives the reply screen one row to start
        // with.
        insert("reply", "uid", other, "commId", comment, "friendId", author, "content", "多少钱");
        DetailsActivity detail = openDetail();
        RecyclerView comments = detail.findViewById(R.id.comment_recycle);
        idle(() -> count(comments) == 1);
        holder(comments, 0).performClick();
        // The reply screen is started by the detail activity, not by MainActivity, so start is
        // given detail.
        ReplyActivity reply = start(ReplyActivity.class, detail);
        RecyclerView replies = reply.findViewById(R.id.recycle);
        idle(() -> count(replies) == 1);
        // Tapping that row's reply action makes the new reply address 庚. It is then listed second,
        // shown as @庚, and the heading count becomes 2.
        holder(replies, 0).findViewById(R.id.tv_huifu).performClick();
        ((EditText) reply.findViewById(R.id.et_huifu)).setText("我也想知道");
        reply.findViewById(R.id.tv_fasong).performClick();
        idle(() -> count(replies) == 2 && "回复 (2)".equals(shown(reply, R.id.tv_huifu)));
        assertEquals("@庚", text(replies, 1, R.id.tv_bnickName));
        reply.findViewById(R.id.im_isLike).performClick();
        idle(() -> "1".equals(shown(reply, R.id.tv_likeNum)));
        // The reply screen's like icon likes the comment itself: the stored like has the comment
        // id as targetId.
        assertEquals(me, store.where("like", "targetId", comment).get(0).get("uid"));
    }

    /** A forward with a comment shows first in the feed, with the original post in it. */
    @Test
    public void forwardsAPostWithACommentIntoTheFeed() throws Exception {
        String author = member("壬"), me = member("癸");
        signIn(me);
        post(author, "鸡爪整柜", "禽类", "巴西鸡爪");
        View home = openHome5();
        RecyclerView feed = home.findViewById(R.id.recycle);
        idle(() -> "鸡爪整柜".equals(text(feed, 0, R.id.tv_biaoti)));
        holder(feed, 0).findViewById(R.id.ll_fenxiang).performClick();
        TransmitActivity transmit = start(TransmitActivity.class);
        ((EditText) transmit.findViewById(R.id.et_content)).setText("价格不错");
        transmit.findViewById(R.id.rightText).performClick();
        // The forward screen finishing is what marks the forward as sent.
        idle(transmit::isFinishing);

        // The pause and resume are what make the feed reload here. The forward then leads the
        // feed, quoting the original author and content, and the original post in the next row
        // shows a forward count of 1.
        main.pause().resume();
        idle(() -> "价格不错".equals(text(feed, 0, R.id.tv_content)));
        assertEquals("癸", text(feed, 0, R.id.tv_nickName));
        assertEquals("@壬", text(feed, 0, R.id.tv_zhuanfamingcheng));
        assertEquals("巴西鸡爪", text(feed, 0, R.id.tv_zhuanfa));
        assertEquals("1", text(feed, 1, R.id.tv_forwardNum));
    }

    /** My circle posts are listed (two pages) and one is deleted after the confirmation. */
    @Test
    public void listsAndDeletesMyPosts() throws Exception {
        String me = member("子");
        signIn(me);
        for (int i = 1; i <= 11; i++) {
            post(me, "第" + i + "条", "", "");
        }
        PostActivity mine = Robolectric.buildActivity(PostActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycle);
        // Posts come newest first, so 第11条 tops the first page of ten.
        idle(() -> count(list) == 10 && "第11条".equals(text(list, 0, R.id.tv_biaoti)));
        loadMore(mine.findViewById(R.id.smart));
        idle(() -> count(list) == 11);
        holder(list, 0).findViewById(R.id.im_shanchu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_right).performClick();
        // Deleting the top row after confirmation leaves 10 posts in the store, and the list is
        // refetched so that it starts at 第10条.
        idle(() -> "第10条".equals(text(list, 0, R.id.tv_biaoti)));
        assertEquals(10, count(list));
        assertEquals(10, store.where("dynamic", "uid", me).size());
    }

    /** A video recorded with the camera is posted, and tapping it in the feed plays it. */
    @Test
    public void playsAPostsVideo() throws Exception {
        String me = member("丑");
        signIn(me);
        grant();
        View home = openHome5();
        home.findViewById(R.id.im_fabu).performClick();
        CirclesActivity circles = start(CirclesActivity.class);
        circles.findViewById(R.id.im_tiajia).performClick();
        popup().findViewById(R.id.tv_paishe).performClick();
        Intent shoot = shadowOf(circles).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shoot).setup().get();
        camera.findViewById(R.id.tv_luxiang).performClick();
        // The camera screen ends after the record tap, and its result code and Intent are passed
        // back to the publish screen by hand.
        shadowOf(circles).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Dialog uploading = ShadowDialog.getLatestDialog();
        // The latest dialog after the result is awaited until it closes, before the title is
        // typed.
        idle(() -> !uploading.isShowing());
        ((EditText) circles.findViewById(R.id.et_biaoti)).setText("现场视频");
        circles.findViewById(R.id.tv_fabu).performClick();
        // This time the popup's confirm action is used, and the post is saved with a .mp4 video
        // path.
        popup().findViewById(R.id.dialog_action_confirm).performClick();
        idle(() -> !store.where("dynamic", "title", "现场视频").isEmpty());
        String video = (String) store.where("dynamic", "title", "现场视频").get(0).get("video");
        assertTrue(video.endsWith(".mp4"));

        main.pause().resume();
        RecyclerView feed = home.findViewById(R.id.recycle);
        idle(() -> "现场视频".equals(text(feed, 0, R.id.tv_biaoti)));
        holder(feed, 0).findViewById(R.id.im_video).performClick();
        VideoPlayActivity play = start(VideoPlayActivity.class);
        JzvdStd player = play.findViewById(R.id.jz_video);
        assertEquals(video, player.jzDataSource.getCurrentUrl());
        // The player receives exactly the stored URL and is in the preparing state.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
    }

    // ---- helpers

    private String insert(String table, Object... keysAndValues) {
        synchronized (store) {
            // The insert runs under the store's lock and returns the generated id, which callers
            // then use as a uid, post id or comment id.
            return (String) store.insert(table, Store.row(keysAndValues)).get("id");
        }
    }

    private String member(String nickName) {
        // Every member starts with an empty icon and the string "0" for each of the VIP, V and
        // auth flags.
        return insert("member", "nickName", nickName, "userIcon", "", "isVip", "0", "isV", "0", "isAuth", "0");
    }

    private String post(String uid, String title, String label, String content) {
        // Each post gets its own empty descImages list and the string "0" for readNum and isTop.
        return insert("dynamic", "uid", uid, "title", title, "label", label, "content", content,
                "descImages", new ArrayList<String>(), "readNum", "0", "isTop", "0");
    }

    private static void signIn(String uid) {
        // Signing in writes only uid; tests that need the RongYun id must add it themselves.
        SPTool.addSessionMap("uid", uid);
    }

    private static void grant() {
        // These are the four permissions the photo picker and camera paths ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40 by 30 JPEG at quality 90 is written, so the picked media points to a
            // decodable file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** MainActivity on the circle tab: the Home5Fragment's view. */
    private View openHome5() {
        // Each call builds a fresh MainActivity and replaces main, which closeMain later destroys,
        // so a test opens home once.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Home5Fragment) {
                return fragment.getView();
            }
        }
        // The test fails if no fragment of MainActivity is a Home5Fragment after setup.
        throw new AssertionError("no circle tab");
    }

    /** The detail screen of the feed's first post. */
    private DetailsActivity openDetail() throws Exception {
        RecyclerView feed = openHome5().findViewById(R.id.recycle);
        idle(() -> count(feed) > 0);
        // The ll_sell area of the first feed row is what opens the detail screen.
        holder(feed, 0).findViewById(R.id.ll_sell).performClick();
        return start(DetailsActivity.class);
    }

    /** The screen MainActivity started last, set up. */
    private <T extends Activity> T start(Class<T> type) {
        return start(type, main.get());
    }

    private static <T extends Activity> T start(Class<T> type, Activity from) {
        // Checking the target class before building the screen makes a wrong navigation fail here,
        // with a clear message, rather than later.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View popup() {
        // This returns the content view of the popup window the application showed last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void loadMore(SmartRefreshLayout smart) {
        // This starts SmartRefreshLayout's load-more directly, without simulating a scroll.
        smart.autoLoadMore();
    }

    private static View tag(ViewGroup flow, String text) {
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Every child is cast to TextView, so a flow holding any other view would throw here.
            if (text.equals(((TextView) flow.getChildAt(i)).getText().toString())) {
                return flow.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }

    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as zero rows, so idle conditions keep waiting instead
        // of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row's view (laid out), or null while it is not there. */
    private static View holder(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // Rows are measured at 1080 wide and up to 100000 high and then laid out, so rows far
            // down a long list also get view holders.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        // A position at or past the adapter count gives null instead of throwing, so conditions
        // can be polled before data arrives.
        View row = position < count(list) ? holder(list, position) : null;
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle(Callable<Boolean> condition) throws Exception {
        // This simply delegates to TestServer.idleUntil, keeping the conditions above short.
        TestServer.idleUntil(condition);
    }
}
