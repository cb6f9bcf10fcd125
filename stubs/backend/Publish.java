// Part of the backend stand-in (see Backend): publishing supply/demand posts and a member's own
// posts. The rules, fees, free posts a day and top slots a category are reference data
// (data.json "publishParam"). A post whose fee is not 0 is stored at once, isPay "0", with an
// unpaid order of the wallet's (kind "supplyBuy", target the post; paying it sets isPay "1").
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class Publish {

    static void register(Backend backend) {
        // uid: the rules and fees the publish screen shows, whether the member is VIP and whether
        // today's free posts are used up
        backend.on("findParam", call -> {
            Map<String, Object> param = param(call.store);
            Map<String, Object> member = call.member();
            return Reply.ok("获取成功").putAll(param).put("isVip", vip(member) ? "1" : "0")
                    .put("isExceed", member != null && exceeded(call.store, member) ? "1" : "0");
        });
        // uid, type, category, name, country, factory, price, place, count, phone, wx, remark,
        // images ("|"-joined URLs), isExpedited, isTop, link
        backend.onMember("saveSupplyBuy", (call, member) -> {
            if (!Arrays.asList("0", "1").contains(call.param("type"))
                    || !Arrays.asList("0", "1", "2", "3", "4").contains(call.param("category"))) {
                return Reply.fail(1, "请选择类型和品类");
            }
            if (call.param("name").trim().isEmpty() || call.param("phone").trim().isEmpty()) {
                return Reply.fail(1, "请填写货物名称和联系电话");
            }
            Map<String, Object> param = param(call.store);
            boolean vip = vip(member);
            boolean top = call.param("isTop").equals("1");
            boolean expedited = call.param("isExpedited").equals("1");
            if (top && topCount(call.store, call.param("category")) >= Call.toInt(text(param.get("topLimit")), 0)) {
                return Reply.answer("2", "当前类目置顶条数已达上限");
            }
            BigDecimal fee = BigDecimal.ZERO;
            if (exceeded(call.store, member)) {
                fee = fee.add(money(param.get(vip ? "vipPublishFee" : "publishFee")));
            }
            if (expedited) {
                fee = fee.add(money(param.get(vip ? "vipExpeditedFee" : "expeditedFee")));
            }
            if (top) {
                fee = fee.add(money(param.get(vip ? "vipTopFee" : "topFee")));
            }
            String count = call.param("count");
            String number = count.replaceAll("^([0-9.]*).*$", "$1");
            List<String> images = new ArrayList<>();
            for (String image : call.param("images").split("\\|")) {
                if (!image.trim().isEmpty()) {
                    images.add(image.trim());
                }
            }
            boolean free = fee.signum() == 0;
            Map<String, Object> post = call.store.insert("supplyBuy", Store.row("uid", member.get("id"),
                    "type", call.param("type"), "category", call.param("category"), "name", call.param("name").trim(),
                    "country", call.param("country"), "factory", call.param("factory"), "price", call.param("price"),
                    "place", call.param("place"), "count", number, "units", count.substring(number.length()),
                    "remark", call.param("remark"), "wx", call.param("wx"), "phone", call.param("phone"),
                    "descImages", images, "link", call.param("link"), "isTop", top ? "1" : "0",
                    "isExpedited", expedited ? "1" : "0", "status", "0", "polishTime", "", "lookNum", "0",
                    "isPay", free ? "1" : "0"));
            String orderNum = "";
            if (free) {
                Follows.announce(call.store, post);
            } else {
                orderNum = (String) Wallet.newOrder(call.store, (String) member.get("id"), "supplyBuy", fee.toPlainString(),
                        (String) post.get("id"), "发布信息费用").get("orderNum");
            }
            return Reply.ok(free ? "发布成功" : "发布成功，请支付费用").put("money", fee.setScale(2).toPlainString())
                    .put("balance", text(member.get("balance")).isEmpty() ? "0.00" : member.get("balance"))
                    .put("orderNum", orderNum);
        });
        // uid, type "0" sale / "1" wanted, nowPage: my posts, newest (made or bumped) first
        backend.onMember("supplyBuyList", (call, member) -> {
            List<Map<String, Object>> posts = new ArrayList<>();
            for (Map<String, Object> post : call.store.where("supplyBuy", "uid", member.get("id"))) {
                if (call.param("type").equals(post.get("type"))) {
                    posts.add(post);
                }
            }
            Collections.sort(posts, (a, b) -> adtime(b).compareTo(adtime(a)));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> post : posts) {
                Object images = post.get("descImages");
                rows.add(Store.row("id", post.get("id"), "type", post.get("type"), "name", text(post.get("name")),
                        "country", text(post.get("country")), "factory", text(post.get("factory")),
                        "price", text(post.get("price")), "place", text(post.get("place")), "remark", text(post.get("remark")),
                        "adtime", adtime(post), "isHasImage", images instanceof List && !((List<?>) images).isEmpty() ? "1" : "0",
                        "isClosing", flag(post.get("status")), "isPolish", polishedToday(post) ? "1" : "0",
                        "isVip", vip(member) ? "1" : "0", "isAuth", flag(member.get("isAuth")),
                        "isExpedited", flag(post.get("isExpedited")), "isTop", flag(post.get("isTop"))));
            }
            return Reply.ok("获取成功").page(rows, call.param("nowPage"));
        });
        // uid, sid: bumps my post to the top of the newest, once a day
        backend.on("polish", call -> {
            Map<String, Object> post = own(call);
            if (post == null) {
                return Reply.fail(1, "该信息不存在");
            }
            if (polishedToday(post)) {
                return Reply.fail(1, "今日已刷新");
            }
            post.put("polishTime", Store.now());
            return Reply.ok("刷新成功");
        });
        // uid, sid: marks my post dealt; a top post gives its slot back
        backend.on("closing", call -> {
            Map<String, Object> post = own(call);
            if (post == null) {
                return Reply.fail(1, "该信息不存在");
            }
            if ("1".equals(post.get("status"))) {
                return Reply.fail(1, "该信息已成交");
            }
            post.put("status", "1");
            return Reply.ok("设置成功");
        });
        // uid, sid: deletes my post and the favourites of it
        backend.on("deleteSupplyBuy", call -> {
            Map<String, Object> post = own(call);
            if (post == null) {
                return Reply.fail(1, "该信息不存在");
            }
            call.store.table("supplyBuy").remove(post);
            for (Map<String, Object> row : call.store.where("collection", "cid", post.get("id"))) {
                if ("0".equals(row.get("type"))) {
                    call.store.table("collection").remove(row);
                }
            }
            return Reply.ok("删除成功");
        });
    }

    private static Map<String, Object> param(Store store) {
        List<Map<String, Object>> rows = store.table("publishParam");
        return rows.isEmpty() ? Store.row() : rows.get(0);
    }

    private static Map<String, Object> own(Call call) {
        Map<String, Object> post = call.store.find("supplyBuy", call.param("sid"));
        return post != null && call.param("uid").equals(post.get("uid")) ? post : null;
    }

    private static boolean vip(Map<String, Object> member) {
        return member != null && "1".equals(member.get("isVip"));
    }

    /** Whether the member has made as many posts today as are free a day. */
    private static boolean exceeded(Store store, Map<String, Object> member) {
        Map<String, Object> param = param(store);
        int free = Call.toInt(text(param.get(vip(member) ? "vipFreeCount" : "freeCount")), 0);
        int today = 0;
        for (Map<String, Object> post : store.where("supplyBuy", "uid", member.get("id"))) {
            today += text(post.get("createTime")).startsWith(Store.now().substring(0, 10)) ? 1 : 0;
        }
        return today >= free;
    }

    /** Open top posts of the category. */
    private static int topCount(Store store, String category) {
        int count = 0;
        for (Map<String, Object> post : store.where("supplyBuy", "category", category)) {
            count += "1".equals(post.get("isTop")) && !"1".equals(post.get("status")) ? 1 : 0;
        }
        return count;
    }

    private static boolean polishedToday(Map<String, Object> post) {
        return text(post.get("polishTime")).startsWith(Store.now().substring(0, 10));
    }

    private static String adtime(Map<String, Object> post) {
        return text(text(post.get("polishTime")).isEmpty() ? post.get("createTime") : post.get("polishTime"));
    }

    private static BigDecimal money(Object value) {
        try {
            return new BigDecimal(text(value)).max(BigDecimal.ZERO);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static String flag(Object value) {
        return text(value).trim().isEmpty() ? "0" : value.toString();
    }
}
