// Part of the backend stand-in (see Backend): the supply/demand posts as the home feed, search,
// the detail and contact sheet, reports and the reference lists they show (banners, notices, ads,
// hot keywords, report reasons, posters from data.json). Favourites and follows of posts and
// posters (collectionOrCancel, attentionOrCancel) are Circles' methods, shared with circle posts.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class Posts {

    static void register(Backend backend) {
        // uid, category "0".."4" or "", type "0" sale / "1" wanted / "", time "0" three days /
        // "1" seven days / "", isExpedited "1" only expedited, nowPage
        backend.on("supplyBuyIndex", call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : sorted(call.store)) {
                if (matches(post, "category", call.param("category")) && matches(post, "type", call.param("type"))
                        && (!call.param("isExpedited").equals("1") || "1".equals(post.get("isExpedited")))
                        && withinDays(post, call.param("time").equals("0") ? 3 : call.param("time").equals("1") ? 7 : 0)) {
                    rows.add(row(call, post));
                }
            }
            // isNew "1" (the welcome red packet) once for a member flagged new
            Map<String, Object> member = call.member();
            String isNew = member != null && "1".equals(member.get("isNew")) ? "1" : "0";
            if (member != null) {
                member.put("isNew", "0");
            }
            List<Map<String, Object>> dynamics = new ArrayList<>();
            for (Map<String, Object> dynamic : call.store.table("dynamic")) {
                Object title = blank(dynamic.get("title")) ? dynamic.get("content") : dynamic.get("title");
                if (dynamics.size() < 5 && !blank(title)) {
                    dynamics.add(Store.row("id", dynamic.get("id"), "title", title));
                }
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage")).put("isNew", isNew)
                    .put("bannerList", call.store.table("banner")).put("announcementList", call.store.table("notice"))
                    .put("adList", call.store.table("ad")).put("dynamicList", dynamics);
        });
        // uid, keyword, type "" / "0" / "1", nowPage: posts whose text holds the keyword
        backend.on("searchList", call -> {
            String keyword = call.param("keyword").trim();
            if (keyword.isEmpty()) {
                return Reply.fail(1, "关键字不能为空");
            }
            count(call.store, keyword);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : sorted(call.store)) {
                String text = "" + post.get("name") + post.get("country") + post.get("factory") + post.get("place") + post.get("remark");
                if (matches(post, "type", call.param("type")) && text.contains(keyword)) {
                    rows.add(row(call, post));
                }
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
        // keyword, nowPage: members whose nickname or company holds the keyword
        backend.on("searchMember", call -> {
            String keyword = call.param("keyword").trim();
            if (keyword.isEmpty()) {
                return Reply.fail(1, "关键字不能为空");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> member : call.store.table("member")) {
                if (("" + member.get("nickName") + "|" + member.get("company")).contains(keyword)) {
                    rows.add(Store.row("id", member.get("id"), "nickName", member.get("nickName"), "company", text(member.get("company")),
                            "userIcon", text(member.get("userIcon")), "isVip", flag(member.get("isVip")),
                            "isV", flag(member.get("isV")), "isAuth", flag(member.get("isAuth"))));
                }
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
        // the ten keywords searched most
        backend.on("keywordList", call -> {
            List<Map<String, Object>> rows = new ArrayList<>(call.store.table("keyword"));
            rows.sort(Comparator.comparingInt((Map<String, Object> row) -> Call.toInt(text(row.get("num")), 0)).reversed());
            return Reply.ok("获取成功").put("dataList", rows.subList(0, Math.min(10, rows.size())));
        });
        // uid (may be empty), supplyBuyId: the post with its poster; a member's look is recorded
        backend.on("supplyBuyDetail", call -> {
            Map<String, Object> post = call.store.find("supplyBuy", call.param("supplyBuyId"));
            if (post == null) {
                return Reply.fail(1, "该信息不存在");
            }
            Map<String, Object> poster = poster(call.store, post);
            Map<String, Object> member = call.member();
            if (member != null && !member.get("id").equals(post.get("uid"))) {
                Follows.look(call.store, member, post.get("uid"), post.get("id"));
            }
            post.put("lookNum", String.valueOf(Call.toInt(text(post.get("lookNum")), 0) + 1));
            return Reply.ok("获取成功").put("uid", text(post.get("uid"))).put("nickName", text(poster.get("nickName")))
                    .put("userIcon", text(poster.get("userIcon"))).put("isVip", flag(poster.get("isVip")))
                    .put("isV", flag(poster.get("isV"))).put("isAuth", flag(poster.get("isAuth")))
                    .put("type", text(post.get("type"))).put("name", text(post.get("name"))).put("country", text(post.get("country")))
                    .put("factory", text(post.get("factory"))).put("price", text(post.get("price")))
                    .put("place", text(post.get("place"))).put("count", blank(post.get("count")) ? "" : text(post.get("count")) + text(post.get("units")))
                    .put("remark", text(post.get("remark"))).put("wx", text(post.get("wx"))).put("phone", text(post.get("phone")))
                    .put("isTop", flag(post.get("isTop"))).put("isExpedited", flag(post.get("isExpedited")))
                    .put("adtime", adtime(post)).put("descImages", images(post));
        });
        // uid, type "0" copied the WeChat id / "1" dialled, id: counted on the post
        backend.on("clickWxAndTel", call -> {
            Map<String, Object> post = call.store.find("supplyBuy", call.param("id"));
            if (post == null) {
                return Reply.fail(1, "该信息不存在");
            }
            String key = call.param("type").equals("1") ? "telNum" : "wxNum";
            post.put(key, String.valueOf(Call.toInt(text(post.get(key)), 0) + 1));
            call.store.insert("click", Store.row("uid", call.param("uid"), "cid", post.get("id"), "type", call.param("type")));
            return Reply.ok("记录成功");
        });
        backend.on("reportTypeList", call -> Reply.ok("获取成功").put("dataList", call.store.table("reportType")));
        // uid, id (a post or a circle post), typeId (a reason of reportTypeList), content
        backend.onMember("saveReport", (call, member) -> {
            Map<String, Object> reason = call.store.find("reportType", call.param("typeId"));
            if (reason == null) {
                return Reply.fail(1, "请选择举报原因");
            }
            boolean post = call.store.find("supplyBuy", call.param("id")) != null;
            if (!post && call.store.find("dynamic", call.param("id")) == null) {
                return Reply.fail(1, "该信息不存在");
            }
            call.store.insert("report", Store.row("uid", member.get("id"), "cid", call.param("id"), "type", post ? "0" : "1",
                    "reason", reason.get("name"), "content", call.param("content")));
            return Reply.ok("举报成功");
        });
        // uid: the two share posters
        backend.on("posterList", call -> {
            List<Map<String, Object>> posters = call.store.table("poster");
            return Reply.ok("获取成功").put("poster1", posters.isEmpty() ? "" : posters.get(0).get("image"))
                    .put("poster2", posters.size() < 2 ? "" : posters.get(1).get("image"));
        });
    }

    /** The posts others may see (not those whose fee is unpaid, isPay "0"), top ones first, then the newest. */
    private static List<Map<String, Object>> sorted(Store store) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> post : store.table("supplyBuy")) {
            if (!"0".equals(post.get("isPay"))) {
                posts.add(post);
            }
        }
        Collections.sort(posts, (a, b) -> {
            int top = flag(b.get("isTop")).compareTo(flag(a.get("isTop")));
            return top != 0 ? top : adtime(b).compareTo(adtime(a));
        });
        return posts;
    }

    /** A post as a list row, with the poster and what the member asking has done with it. */
    private static Map<String, Object> row(Call call, Map<String, Object> post) {
        Map<String, Object> poster = poster(call.store, post);
        boolean collected = false;
        for (Map<String, Object> row : call.store.where("collection", "uid", call.param("uid"))) {
            collected |= post.get("id").equals(row.get("cid")) && "0".equals(row.get("type"));
        }
        return Store.row("id", text(post.get("id")), "uid", text(post.get("uid")), "userIcon", text(poster.get("userIcon")),
                "nickName", text(poster.get("nickName")), "type", text(post.get("type")), "name", text(post.get("name")),
                "country", text(post.get("country")), "factory", text(post.get("factory")), "price", text(post.get("price")),
                "place", text(post.get("place")), "remark", text(post.get("remark")), "adtime", adtime(post),
                "isHasImage", images(post).isEmpty() ? "0" : "1", "readNum", flag(post.get("lookNum")),
                "isAuth", flag(poster.get("isAuth")), "isVip", flag(poster.get("isVip")),
                "isExpedited", flag(post.get("isExpedited")), "isTop", flag(post.get("isTop")), "isClosing", flag(post.get("status")),
                "isCollection", collected ? "1" : "0",
                "isAttention", attention(call.store, call.param("uid"), post.get("uid")) != null ? "1" : "0");
    }

    private static Map<String, Object> poster(Store store, Map<String, Object> post) {
        Map<String, Object> poster = store.find("member", text(post.get("uid")));
        return poster == null ? Store.row() : poster;
    }

    private static Map<String, Object> attention(Store store, Object uid, Object friendId) {
        for (Map<String, Object> row : store.where("attention", "uid", uid)) {
            if (String.valueOf(friendId).equals(row.get("friendId"))) {
                return row;
            }
        }
        return null;
    }

    /** Counts a searched keyword for the hot list. */
    private static void count(Store store, String keyword) {
        for (Map<String, Object> row : store.table("keyword")) {
            if (keyword.equals(row.get("keyword"))) {
                row.put("num", String.valueOf(Call.toInt(text(row.get("num")), 0) + 1));
                return;
            }
        }
        store.insert("keyword", Store.row("keyword", keyword, "num", "1"));
    }

    private static boolean matches(Map<String, Object> post, String key, String wanted) {
        return wanted.isEmpty() || wanted.equals(post.get(key));
    }

    private static boolean withinDays(Map<String, Object> post, int days) {
        if (days == 0) {
            return true;
        }
        try {
            Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(adtime(post));
            return System.currentTimeMillis() - time.getTime() <= days * 24L * 3600 * 1000;
        } catch (ParseException e) {
            return false;
        }
    }

    /** When the post was bumped last, else made. */
    static String adtime(Map<String, Object> post) {
        return text(blank(post.get("polishTime")) ? post.get("createTime") : post.get("polishTime"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> images(Map<String, Object> post) {
        Object images = post.get("descImages");
        return images instanceof List ? (List<String>) images : new ArrayList<>();
    }

    private static boolean blank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static String flag(Object value) {
        return blank(value) ? "0" : value.toString();
    }
}
