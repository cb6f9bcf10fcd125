// Part of the backend stand-in (see Backend): a member's favourites, the rows of table
// "collection" (uid, cid, type "0" a supply/demand post, "1" a circle post) joined with the posts
// they name; a favourite whose post is gone is left out.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Favourites {

    static void register(Backend backend) {
        // uid, type "" all / "0" sale / "1" wanted, nowPage: my favourite posts, newest favourite first
        backend.onMember("collectionSupplyBuyList", (call, member) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : posts(call, "0", "supplyBuy")) {
                if (!call.param("type").isEmpty() && !call.param("type").equals(post.get("type"))) {
                    continue;
                }
                Map<String, Object> poster = call.store.find("member", text(post.get("uid")));
                if (poster == null) {
                    poster = Store.row();
                }
                rows.add(Store.row("cid", post.get("id"), "type", post.get("type"), "friendId", post.get("uid"),
                        "userIcon", text(poster.get("userIcon")), "nickName", text(poster.get("nickName")),
                        "name", text(post.get("name")), "country", text(post.get("country")),
                        "factory", text(post.get("factory")), "price", text(post.get("price")),
                        "place", text(post.get("place")), "remark", text(post.get("remark")), "adtime", Posts.adtime(post),
                        "isHasImage", post.get("descImages") instanceof List && !((List<?>) post.get("descImages")).isEmpty() ? "1" : "0",
                        "readNum", flag(post.get("lookNum")), "isVip", flag(poster.get("isVip")), "isAuth", flag(poster.get("isAuth")),
                        "isExpedited", flag(post.get("isExpedited")), "isTop", flag(post.get("isTop"))));
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
        // uid, nowPage: my favourite circle posts as the feed shows them, cid being the post's id
        backend.onMember("collectionDynamicList", (call, member) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : posts(call, "1", "dynamic")) {
                Map<String, Object> row = Circles.view(call.store, post, call.param("uid"));
                row.put("cid", row.remove("id"));
                rows.add(row);
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
    }

    /** The posts of the table that the member's favourites of the kind name, newest favourite first. */
    private static List<Map<String, Object>> posts(Call call, String kind, String table) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> favourite : call.store.where("collection", "uid", call.param("uid"))) {
            Map<String, Object> post = call.store.find(table, text(favourite.get("cid")));
            if (kind.equals(favourite.get("type")) && post != null) {
                posts.add(post);
            }
        }
        return posts;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static String flag(Object value) {
        return value == null || value.toString().trim().isEmpty() ? "0" : value.toString();
    }
}
