// Part of the backend stand-in (see Backend): the circle of members' posts. Tables "dynamic"
// (uid, title, content, label, address, lngAndLat, link, descImages, video, videoImage, forwardId,
// zfContent, readNum, isTop), "comment" (uid, dynamicId, content), "reply" (uid, commId, friendId,
// content), "like" (uid, targetId: a post or a comment), "collection" (uid, cid, type "1" for a
// post, "0" for a supply/demand post), "attention" (uid, friendId); the labels are reference data (data.json
// "label").
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Circles {

    static void register(Backend backend) {
        backend.on("labelList", call -> {
            List<Object> labels = new ArrayList<>();
            for (Map<String, Object> label : call.store.table("label")) {
                labels.add(Store.row("id", label.get("id"), "name", label.get("name")));
            }
            return Reply.ok("获取成功").put("dataList", labels);
        });
        // type: "0" all (square, newest first), "1" hot (most likes and comments), "2" headlines
        // (the posts put on top, then the most read), "3" posts of the members I follow; label:
        // only posts with that label. Each row carries the list's type.
        backend.on("dynamicList", call -> {
            String uid = call.param("uid");
            String type = call.param("type");
            if (type.equals("3") && call.member() == null) {
                return Reply.fail(1, "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : call.store.table("dynamic")) {
                Map<String, Object> original = original(call.store, post);
                if ((type.equals("3") && !follows(call.store, uid, str(post, "uid")))
                        || (!call.param("label").isEmpty() && !call.param("label").equals(str(original, "label")))) {
                    continue;
                }
                Map<String, Object> row = view(call.store, post, uid);
                row.put("type", type);
                rows.add(row);
            }
            if (type.equals("1")) {
                rows.sort(Comparator.comparingInt((Map<String, Object> row) ->
                        -(Call.toInt(str(row, "likeNum"), 0) + Call.toInt(str(row, "commNum"), 0))));
            } else if (type.equals("2")) {
                rows.sort(Comparator.comparingInt((Map<String, Object> row) ->
                        -(Call.toInt(str(row, "isTop"), 0) * 1000000 + Call.toInt(str(row, "readNum"), 0))));
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
        backend.on("dynamicDetail", call -> {
            Map<String, Object> post = call.store.find("dynamic", call.param("dynamicId"));
            if (post == null) {
                return Reply.fail(1, "动态不存在或已删除");
            }
            post.put("readNum", String.valueOf(Call.toInt(str(post, "readNum"), 0) + 1));
            Map<String, Object> detail = view(call.store, post, call.param("uid"));
            String label = str(original(call.store, post), "label");
            detail.put("label", label.isEmpty() ? new ArrayList<String>() : Collections.singletonList(label));
            detail.put("link", str(post, "link"));
            return Reply.ok("获取成功").putAll(detail);
        });
        backend.onMember("saveDynamic", (call, member) -> {
            if (call.param("title").trim().isEmpty()) {
                return Reply.fail(1, "请输入标题");
            }
            List<String> images = new ArrayList<>();
            for (String image : call.param("images").split("\\|")) {
                if (!image.trim().isEmpty()) {
                    images.add(image.trim());
                }
            }
            if (images.size() > 9) {
                return Reply.fail(1, "最多上传9张图片");
            }
            if (!images.isEmpty() && !call.param("video").isEmpty()) {
                return Reply.fail(1, "图片和视频只能选择一种");
            }
            call.store.insert("dynamic", Store.row("uid", call.param("uid"), "title", call.param("title").trim(),
                    "content", call.param("content"), "label", call.param("label"), "address", call.param("address"),
                    "lngAndLat", call.param("lngAndLat"), "link", call.param("link"), "descImages", images,
                    "video", call.param("video"), "videoImage", call.param("videoImage"),
                    "orientation", call.param("orientation"), "forwardId", "", "zfContent", "", "readNum", "0", "isTop", "0"));
            return Reply.ok("发布成功");
        });
        // forwards a post (the original of a forward) to my feed with my comment
        backend.onMember("forward", (call, member) -> {
            Map<String, Object> post = call.store.find("dynamic", call.param("dynamicId"));
            if (post == null) {
                return Reply.fail(1, "动态不存在或已删除");
            }
            Map<String, Object> original = original(call.store, post);
            call.store.insert("dynamic", Store.row("uid", call.param("uid"), "title", "", "content", "", "label", "",
                    "address", "", "lngAndLat", "", "link", "", "descImages", new ArrayList<String>(), "video", "",
                    "videoImage", "", "orientation", "0", "forwardId", original.get("id"),
                    "zfContent", call.param("content").trim().isEmpty() ? "转发动态" : call.param("content"),
                    "readNum", "0", "isTop", "0"));
            notify(call.store, str(original, "uid"), call.param("uid"), "2", "转发了你的动态", str(original, "id"));
            return Reply.ok("转发成功");
        });
        backend.onMember("myDynamicList", (call, member) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : call.store.where("dynamic", "uid", call.param("uid"))) {
                rows.add(view(call.store, post, call.param("uid")));
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
        backend.on("deleteDynamic", call -> {
            Map<String, Object> post = call.store.find("dynamic", call.param("did"));
            if (post == null || !str(post, "uid").equals(call.param("uid"))) {
                return Reply.fail(1, "只能删除自己的动态");
            }
            call.store.table("dynamic").remove(post);
            for (Map<String, Object> comment : call.store.where("comment", "dynamicId", post.get("id"))) {
                call.store.table("comment").remove(comment);
                call.store.table("reply").removeAll(call.store.where("reply", "commId", comment.get("id")));
            }
            call.store.table("like").removeAll(call.store.where("like", "targetId", post.get("id")));
            for (Map<String, Object> row : call.store.where("collection", "cid", post.get("id"))) {
                if ("1".equals(row.get("type"))) {
                    call.store.table("collection").remove(row);
                }
            }
            return Reply.ok("删除成功");
        });
        // comments oldest first, so that the floor numbers stay
        backend.on("commentList", call -> {
            List<Map<String, Object>> comments = call.store.where("comment", "dynamicId", call.param("dynamicId"));
            Collections.reverse(comments);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> comment : comments) {
                Map<String, Object> row = author(call.store, str(comment, "uid"));
                row.put("id", comment.get("id"));
                row.put("content", comment.get("content"));
                row.put("adtime", comment.get("createTime"));
                row.put("replyNum", String.valueOf(call.store.where("reply", "commId", comment.get("id")).size()));
                row.put("likeNum", String.valueOf(call.store.where("like", "targetId", comment.get("id")).size()));
                row.put("isLike", liked(call.store, call.param("uid"), str(comment, "id")) ? "1" : "0");
                rows.add(row);
            }
            return Reply.ok("获取成功").put("commNum", String.valueOf(rows.size())).page(rows, call.param("nowPage"));
        });
        backend.on("zanList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> like : call.store.where("like", "targetId", call.param("dynamicId"))) {
                rows.add(author(call.store, str(like, "uid")));
            }
            return Reply.ok("获取成功").put("likeNum", String.valueOf(rows.size())).page(rows, call.param("nowPage"));
        });
        backend.onMember("commentDynamic", (call, member) -> {
            Map<String, Object> post = call.store.find("dynamic", call.param("dynamicId"));
            if (post == null) {
                return Reply.fail(1, "动态不存在或已删除");
            }
            if (call.param("content").trim().isEmpty()) {
                return Reply.fail(1, "请输入评论内容");
            }
            call.store.insert("comment", Store.row("uid", call.param("uid"), "dynamicId", post.get("id"),
                    "content", call.param("content")));
            notify(call.store, str(post, "uid"), call.param("uid"), "2", "评论了你的动态", str(post, "id"));
            return Reply.ok("评论成功");
        });
        // id: a post or a comment; likes it, or takes the like back
        backend.onMember("likeOrCancel", (call, member) -> {
            String id = call.param("id");
            Map<String, Object> post = call.store.find("dynamic", id);
            if (post == null && call.store.find("comment", id) == null) {
                return Reply.fail(1, "内容不存在或已删除");
            }
            for (Map<String, Object> like : call.store.where("like", "targetId", id)) {
                if (str(like, "uid").equals(call.param("uid"))) {
                    call.store.table("like").remove(like);
                    return Reply.ok("取消点赞").put("isLike", "0");
                }
            }
            call.store.insert("like", Store.row("uid", call.param("uid"), "targetId", id));
            if (post != null) {
                notify(call.store, str(post, "uid"), call.param("uid"), "3", "赞了你的动态", id);
            }
            return Reply.ok("点赞成功").put("isLike", "1");
        });
        backend.on("replyList", call -> {
            List<Map<String, Object>> replies = call.store.where("reply", "commId", call.param("commId"));
            Collections.reverse(replies);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> reply : replies) {
                Map<String, Object> row = author(call.store, str(reply, "uid"));
                row.put("bnickName", author(call.store, str(reply, "friendId")).get("nickName"));
                row.put("content", reply.get("content"));
                row.put("adtime", reply.get("createTime"));
                rows.add(row);
            }
            return Reply.ok("获取成功").put("replyNum", String.valueOf(rows.size())).page(rows, call.param("nowPage"));
        });
        // friendId: the member answered (the comment's writer or one who replied)
        backend.onMember("replyComment", (call, member) -> {
            Map<String, Object> comment = call.store.find("comment", call.param("commId"));
            if (comment == null) {
                return Reply.fail(1, "评论不存在或已删除");
            }
            if (call.param("content").trim().isEmpty()) {
                return Reply.fail(1, "请输入回复内容");
            }
            String friendId = call.param("friendId").isEmpty() ? str(comment, "uid") : call.param("friendId");
            call.store.insert("reply", Store.row("uid", call.param("uid"), "commId", comment.get("id"),
                    "friendId", friendId, "content", call.param("content")));
            notify(call.store, friendId, call.param("uid"), "2", "回复了你的评论", str(comment, "dynamicId"));
            return Reply.ok("回复成功");
        });
        // type "2": a circle post; other types: a supply/demand post
        backend.onMember("collectionOrCancel", (call, member) -> {
            String type = call.param("type").equals("2") ? "1" : "0";
            if (call.store.find(type.equals("1") ? "dynamic" : "supplyBuy", call.param("cid")) == null) {
                return Reply.fail(1, "内容不存在或已删除");
            }
            for (Map<String, Object> row : call.store.where("collection", "uid", call.param("uid"))) {
                if (str(row, "cid").equals(call.param("cid")) && str(row, "type").equals(type)) {
                    call.store.table("collection").remove(row);
                    return Reply.ok("已取消收藏").put("isCollection", "0");
                }
            }
            call.store.insert("collection", Store.row("uid", call.param("uid"), "cid", call.param("cid"), "type", type));
            return Reply.ok("收藏成功").put("isCollection", "1");
        });
        backend.onMember("attentionOrCancel", (call, member) -> {
            String friendId = call.param("friendId");
            if (call.store.find("member", friendId) == null) {
                return Reply.fail(1, "用户不存在");
            }
            if (friendId.equals(call.param("uid"))) {
                return Reply.fail(1, "不能关注自己");
            }
            for (Map<String, Object> row : call.store.where("attention", "uid", call.param("uid"))) {
                if (str(row, "friendId").equals(friendId)) {
                    call.store.table("attention").remove(row);
                    return Reply.ok("已取消关注").put("isAttention", "0");
                }
            }
            call.store.insert("attention", Store.row("uid", call.param("uid"), "friendId", friendId));
            Messages.leave(call.store, friendId, "4", author(call.store, call.param("uid")).get("nickName") + "关注了你", "", call.param("uid"));
            return Reply.ok("关注成功").put("isAttention", "1");
        });
    }

    /** A post as the feed shows it to the member uid; a forward carries its original's text and media. */
    static Map<String, Object> view(Store store, Map<String, Object> post, String uid) {
        Map<String, Object> original = original(store, post);
        boolean forward = original != post;
        Map<String, Object> row = author(store, str(post, "uid"));
        Map<String, Object> originalAuthor = author(store, str(original, "uid"));
        String id = str(post, "id");
        row.put("id", id);
        row.put("title", str(original, "title"));
        row.put("content", original.isEmpty() ? "原动态已删除" : str(original, "content"));
        row.put("zfContent", str(post, "zfContent"));
        row.put("isForward", forward ? "1" : "0");
        row.put("bNickName", forward ? originalAuthor.get("nickName") : "");
        row.put("bIsV", forward ? originalAuthor.get("isV") : "0");
        row.put("descImages", original.get("descImages") instanceof List ? original.get("descImages") : new ArrayList<String>());
        row.put("video", str(original, "video"));
        row.put("videoImage", str(original, "videoImage"));
        row.put("orientation", str(original, "orientation"));
        row.put("address", str(post, "address"));
        row.put("adtime", str(post, "createTime"));
        row.put("likeNum", String.valueOf(store.where("like", "targetId", id).size()));
        row.put("commNum", String.valueOf(store.where("comment", "dynamicId", id).size()));
        row.put("forwardNum", String.valueOf(store.where("dynamic", "forwardId", id).size()));
        row.put("readNum", str(post, "readNum").isEmpty() ? "0" : str(post, "readNum"));
        row.put("isTop", "1".equals(post.get("isTop")) ? "1" : "0");
        row.put("isLike", liked(store, uid, id) ? "1" : "0");
        row.put("isAttention", follows(store, uid, str(post, "uid")) ? "1" : "0");
        boolean collected = false;
        for (Map<String, Object> c : store.where("collection", "uid", uid)) {
            collected |= str(c, "cid").equals(id) && str(c, "type").equals("1");
        }
        row.put("isCollection", collected ? "1" : "0");
        return row;
    }

    /** The member's public face: friendId, nickName, userIcon, badges and signature. */
    static Map<String, Object> author(Store store, String uid) {
        Map<String, Object> member = store.find("member", uid);
        Map<String, Object> row = Store.row("friendId", uid);
        for (String key : Arrays.asList("nickName", "userIcon", "signature")) {
            row.put(key, member == null ? "" : str(member, key));
        }
        for (String key : Arrays.asList("isVip", "isV", "isAuth")) {
            row.put(key, member != null && "1".equals(member.get(key)) ? "1" : "0");
        }
        return row;
    }

    /** The post a forward points at (an empty row when it was deleted), or the post itself. */
    private static Map<String, Object> original(Store store, Map<String, Object> post) {
        if (str(post, "forwardId").isEmpty()) {
            return post;
        }
        Map<String, Object> original = store.find("dynamic", str(post, "forwardId"));
        return original == null ? Store.row() : original;
    }

    static boolean follows(Store store, String uid, String friendId) {
        for (Map<String, Object> row : store.where("attention", "uid", uid)) {
            if (str(row, "friendId").equals(friendId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean liked(Store store, String uid, String targetId) {
        for (Map<String, Object> row : store.where("like", "targetId", targetId)) {
            if (str(row, "uid").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** Tells the member to (not the one who acted) in the message centre; type "2"/"3" open the post. */
    private static void notify(Store store, String to, String from, String type, String what, String dynamicId) {
        if (to.isEmpty() || to.equals(from)) {
            return;
        }
        Messages.leave(store, to, type, author(store, from).get("nickName") + what, "", dynamicId);
    }

    private static String str(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
