// Part of the backend stand-in (see Backend): follows, subscriptions, homepages and visitors.
// Tables "attention" (uid follows friendId), "subscription" (uid, type, category, name, country,
// factory: the supply/demand criteria a member follows), "look" (uid looked at friendId's
// homepage, or at the post cid); posts come from "supplyBuy" and "dynamic". A homepage shows others
// a member's posts within the member's privacy ranges (gqLimit, dtLimit).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

class Follows {

    /** Subscriptions a member who is not a VIP may keep. */
    static final int FREE_LIMIT = 3;
    /** Subscriptions anyone may keep. */
    static final int HARD_LIMIT = 10;

    static void register(Backend backend) {
        // uid, type "" / "0" sale / "1" wanted, nowPage: posts of the members I follow and posts
        // matching my subscriptions (not unpaid ones, isPay "0"), newest first
        backend.onMember("attentionIndex", (call, member) -> {
            String uid = call.param("uid");
            List<Map<String, Object>> subscriptions = call.store.where("subscription", "uid", uid);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : newest(call.store.table("supplyBuy"))) {
                if (uid.equals(str(post, "uid")) || "0".equals(post.get("isPay"))
                        || !(call.param("type").isEmpty() || call.param("type").equals(post.get("type")))) {
                    continue;
                }
                boolean wanted = follows(call.store, uid, str(post, "uid"));
                for (Map<String, Object> subscription : subscriptions) {
                    wanted |= matches(subscription, post);
                }
                if (wanted) {
                    rows.add(post(call, post));
                }
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage")).put("bannerList", call.store.table("banner"));
        });
        // uid: my subscriptions
        backend.on("attentionInfoList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> subscription : call.store.where("subscription", "uid", call.param("uid"))) {
                rows.add(Store.row("id", subscription.get("id"), "type", subscription.get("type"), "category", subscription.get("category"),
                        "name", subscription.get("name"), "country", subscription.get("country"), "factory", subscription.get("factory")));
            }
            return Reply.ok("获取成功").put("dataList", rows);
        });
        // uid, type, category, name, country, factory: a new subscription. Past HARD_LIMIT code 3;
        // a member who is not a VIP past FREE_LIMIT code 2.
        backend.onMember("saveAttentionSupplyBuy", (call, member) -> {
            if (!call.param("type").matches("[01]") || !call.param("category").matches("[0-4]")) {
                return Reply.fail(1, "请选择类型和品类");
            }
            int count = call.store.where("subscription", "uid", member.get("id")).size();
            if (count >= HARD_LIMIT) {
                return Reply.fail(3, "您的关注已达上限");
            }
            if (count >= FREE_LIMIT && !"1".equals(member.get("isVip"))) {
                return Reply.fail(2, "会员可享受更多关注次数");
            }
            call.store.insert("subscription", Store.row("uid", member.get("id"), "type", call.param("type"),
                    "category", call.param("category"), "name", call.param("name").trim(),
                    "country", call.param("country").trim(), "factory", call.param("factory").trim()));
            return Reply.ok("关注成功");
        });
        // uid, id: cancels one of my subscriptions
        backend.on("cancelSupplyBuy", call -> {
            Map<String, Object> subscription = call.store.find("subscription", call.param("id"));
            if (subscription == null || !call.param("uid").equals(subscription.get("uid"))) {
                return Reply.fail(1, "该关注不存在");
            }
            call.store.table("subscription").remove(subscription);
            return Reply.ok("取消关注成功");
        });
        // uid, keyword, nowPage: the members I follow whose nickname holds the keyword
        backend.on("attentionList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> follow : call.store.where("attention", "uid", call.param("uid"))) {
                Map<String, Object> friend = call.store.find("member", str(follow, "friendId"));
                if (friend != null && str(friend, "nickName").contains(call.param("keyword").trim())) {
                    Map<String, Object> row = member(call.store, friend);
                    row.put("friendId", friend.get("id"));
                    rows.add(row);
                }
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
        // friendId, type "0" the members they follow / "1" their fans, nowPage
        backend.on("friendAttentionList", call -> {
            boolean fans = call.param("type").equals("1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> follow : call.store.where("attention", fans ? "friendId" : "uid", call.param("friendId"))) {
                Map<String, Object> other = call.store.find("member", str(follow, fans ? "uid" : "friendId"));
                if (other != null) {
                    Map<String, Object> row = member(call.store, other);
                    row.put("uid", other.get("id"));
                    row.put("createTime", follow.get("createTime"));
                    rows.add(row);
                }
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
        // uid (may be empty), friendId: the member's card; a signed-in visit is recorded in "look"
        backend.on("friendHomepage", call -> {
            Map<String, Object> friend = call.store.find("member", call.param("friendId"));
            if (friend == null) {
                return Reply.fail(1, "该用户不存在");
            }
            Map<String, Object> me = call.member();
            if (me != null && me != friend) {
                look(call.store, me, friend.get("id"), "");
            }
            Reply reply = Reply.ok("获取成功").putAll(member(call.store, friend));
            for (String key : new String[]{"sex", "businessCard", "province", "city", "area", "company", "signature"}) {
                reply.put(key, str(friend, key));
            }
            return reply.put("isAuth", flag(friend, "isAuth"))
                    .put("isAttention", follows(call.store, call.param("uid"), str(friend, "id")) ? "1" : "0");
        });
        // uid, friendId, type "" / "0" / "1", nowPage: the member's posts (not unpaid ones)
        backend.on("friendSupplyBuyList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String since = since(call, "gqLimit");
            for (Map<String, Object> post : newest(call.store.where("supplyBuy", "uid", call.param("friendId")))) {
                if (!"0".equals(post.get("isPay")) && (call.param("type").isEmpty() || call.param("type").equals(post.get("type")))
                        && adtime(post).compareTo(since) >= 0) {
                    Map<String, Object> row = post(call, post);
                    row.put("friendId", post.get("uid"));
                    rows.add(row);
                }
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
        // uid, friendId, nowPage: the member's circle posts (a forward shows the original's
        // content and media, its own comment as zfContent and the original poster as bNickName)
        backend.on("friendDynamicList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String since = since(call, "dtLimit");
            for (Map<String, Object> post : call.store.where("dynamic", "uid", call.param("friendId"))) {
                if (str(post, "createTime").compareTo(since) < 0) {
                    continue;
                }
                Map<String, Object> original = str(post, "forwardId").isEmpty() ? post : call.store.find("dynamic", str(post, "forwardId"));
                if (original == null) {
                    original = Store.row("content", "原动态已删除");
                }
                Map<String, Object> by = call.store.find("member", str(original, "uid"));
                String id = str(post, "id");
                boolean liked = false;
                for (Map<String, Object> like : call.store.where("like", "targetId", id)) {
                    liked |= call.param("uid").equals(like.get("uid"));
                }
                rows.add(Store.row("id", id, "title", str(original, "title"), "content", str(original, "content"),
                        "descImages", original.get("descImages") instanceof List ? original.get("descImages") : new ArrayList<String>(),
                        "video", str(original, "video"), "videoImage", str(original, "videoImage"), "adtime", str(post, "createTime"),
                        "likeNum", String.valueOf(call.store.where("like", "targetId", id).size()),
                        "commNum", String.valueOf(call.store.where("comment", "dynamicId", id).size()),
                        "forwardNum", String.valueOf(call.store.where("dynamic", "forwardId", id).size()),
                        "readNum", flag(post, "readNum"), "isLike", liked ? "1" : "0",
                        "isForward", original == post ? "0" : "1", "zfContent", str(post, "zfContent"),
                        "bNickName", original == post || by == null ? "" : str(by, "nickName"),
                        "bIsV", original == post || by == null ? "0" : flag(by, "isV")));
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
        // uid, nowPage: who viewed my homepage or my posts, each member once, at their latest visit
        backend.onMember("lookList", (call, member) -> {
            List<String> seen = new ArrayList<>();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> look : call.store.where("look", "friendId", call.param("uid"))) {
                Map<String, Object> looker = call.store.find("member", str(look, "uid"));
                if (looker == null || seen.contains(str(look, "uid"))) {
                    continue;
                }
                seen.add(str(look, "uid"));
                Map<String, Object> post = call.store.find("supplyBuy", str(look, "cid"));
                Map<String, Object> row = member(call.store, looker);
                row.put("uid", looker.get("id"));
                row.put("content", post == null ? "查看了你的主页" : "查看了你的发布：" + str(post, "name"));
                row.put("createTime", look.get("createTime"));
                rows.add(row);
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
    }

    /** Records that the member looked at friendId's homepage (cid "") or post cid, and tells friendId (a type "1" message). */
    static void look(Store store, Map<String, Object> member, Object friendId, Object cid) {
        store.insert("look", Store.row("uid", member.get("id"), "friendId", friendId, "cid", cid));
        Messages.leave(store, String.valueOf(friendId), "1", member.get("nickName") + ("".equals(cid) ? "查看了你的主页" : "查看了你的发布"), "", "");
    }

    /** The post now shows in the feeds: each other member whose subscription it matches gets a type "7" message. */
    static void announce(Store store, Map<String, Object> post) {
        List<String> told = new ArrayList<>();
        for (Map<String, Object> subscription : store.table("subscription")) {
            String uid = str(subscription, "uid");
            if (matches(subscription, post) && !uid.equals(str(post, "uid")) && !told.contains(uid)) {
                told.add(uid);
                Messages.leave(store, uid, "7", "你关注的供求有更新", str(post, "name"), str(post, "id"));
            }
        }
    }

    /**
     * The time of the oldest post that someone other than the homepage's owner (friendId) may see,
     * "" for all: the owner's range (limitKey: gqLimit posts, dtLimit circle posts) is "0" all,
     * "1" half a year, "2" a month or "3" three days.
     */
    private static String since(Call call, String limitKey) {
        Map<String, Object> owner = call.store.find("member", call.param("friendId"));
        if (owner == null || call.param("friendId").equals(call.param("uid"))) {
            return "";
        }
        Calendar since = Calendar.getInstance();
        switch (str(owner, limitKey)) {
            case "1":
                since.add(Calendar.MONTH, -6);
                break;
            case "2":
                since.add(Calendar.MONTH, -1);
                break;
            case "3":
                since.add(Calendar.DATE, -3);
                break;
            default:
                return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(since.getTime());
    }

    /** A subscription matches a post of its type and category whose name, country and factory hold the given text. */
    static boolean matches(Map<String, Object> subscription, Map<String, Object> post) {
        if (!str(subscription, "type").equals(str(post, "type")) || !str(subscription, "category").equals(str(post, "category"))) {
            return false;
        }
        for (String key : new String[]{"name", "country", "factory"}) {
            if (!str(post, key).contains(str(subscription, key))) {
                return false;
            }
        }
        return true;
    }

    /** A post as a list row, with its poster and whether the member asking has it among favourites. */
    private static Map<String, Object> post(Call call, Map<String, Object> post) {
        Map<String, Object> poster = call.store.find("member", str(post, "uid"));
        if (poster == null) {
            poster = Store.row();
        }
        boolean collected = false;
        for (Map<String, Object> row : call.store.where("collection", "uid", call.param("uid"))) {
            collected |= str(post, "id").equals(row.get("cid")) && "0".equals(row.get("type"));
        }
        Map<String, Object> row = Store.row("id", post.get("id"), "uid", post.get("uid"), "userIcon", str(poster, "userIcon"),
                "nickName", str(poster, "nickName"), "isAuth", flag(poster, "isAuth"), "isVip", flag(poster, "isVip"),
                "isHasImage", post.get("descImages") instanceof List && !((List<?>) post.get("descImages")).isEmpty() ? "1" : "0",
                "adtime", adtime(post), "readNum", flag(post, "lookNum"), "isClosing", flag(post, "status"),
                "isCollection", collected ? "1" : "0");
        for (String key : new String[]{"type", "name", "country", "factory", "price", "place", "remark"}) {
            row.put(key, str(post, key));
        }
        for (String key : new String[]{"isExpedited", "isTop"}) {
            row.put(key, flag(post, key));
        }
        return row;
    }

    /** A member as a list row: name, icon, badges and follow counts. */
    private static Map<String, Object> member(Store store, Map<String, Object> member) {
        return Store.row("nickName", str(member, "nickName"), "userIcon", str(member, "userIcon"),
                "isVip", flag(member, "isVip"), "isV", flag(member, "isV"),
                "attenNum", String.valueOf(store.where("attention", "uid", member.get("id")).size()),
                "fansNum", String.valueOf(store.where("attention", "friendId", member.get("id")).size()));
    }

    private static boolean follows(Store store, String uid, String friendId) {
        for (Map<String, Object> row : store.where("attention", "uid", uid)) {
            if (friendId.equals(row.get("friendId"))) {
                return true;
            }
        }
        return false;
    }

    /** The posts, last bumped or made first. */
    private static List<Map<String, Object>> newest(List<Map<String, Object>> posts) {
        List<Map<String, Object>> sorted = new ArrayList<>(posts);
        sorted.sort((a, b) -> adtime(b).compareTo(adtime(a)));
        return sorted;
    }

    private static String adtime(Map<String, Object> post) {
        return str(post, str(post, "polishTime").trim().isEmpty() ? "createTime" : "polishTime");
    }

    private static String str(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value == null ? "" : value.toString();
    }

    private static String flag(Map<String, Object> row, String key) {
        return str(row, key).trim().isEmpty() ? "0" : str(row, key);
    }
}
