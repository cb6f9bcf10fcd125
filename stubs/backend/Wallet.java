// Part of the backend stand-in (see Backend): membership, payment, the wallet and invitations
// (the invitation posters, posterList, are in Posts).
// Every payment is an "order" row (orderNum, uid, kind "vip" / "supplyBuy" / "recharge", title,
// money, giftMoney, target: the level or post paid for, status "0" unpaid / "1" paid). Paid from
// the wallet balance an order is settled at once; an Alipay or WeChat order stays unpaid, as those
// services are not rebuilt and their confirmation never comes (only tests play it).
package backend;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Wallet {

    static void register(Backend backend) {
        backend.on("vipList", Wallet::vipList);
        backend.on("openVip", Wallet::openVip);
        backend.on("pay", Wallet::pay);
        backend.on("recharge", Wallet::recharge);
        backend.on("myWallet", Wallet::myWallet);
        backend.on("moneyMingxiList", Wallet::moneyMingxiList);
        backend.on("inviteList", Wallet::inviteList);
    }

    /** The levels on sale (data.json "vipLevel") and the member's balance and state. */
    private static Reply vipList(Call call) {
        Map<String, Object> member = call.member();
        if (member == null) {
            return Reply.fail(1, "请先登录");
        }
        return Reply.ok("获取成功").put("balance", balance(member).toPlainString())
                .put("isVip", value(member, "isVip", "0")).put("isAuth", value(member, "isAuth", "0"))
                .put("endTime", value(member, "endTime", "")).put("dataList", call.store.table("vipLevel"));
    }

    /** packageId: the level; payMethod "0" WeChat, "1" Alipay, "3" the wallet. */
    private static Reply openVip(Call call) {
        Map<String, Object> member = call.member();
        Map<String, Object> level = call.store.find("vipLevel", call.param("packageId"));
        if (member == null || level == null) {
            return Reply.fail(1, member == null ? "请先登录" : "没有该会员套餐");
        }
        Map<String, Object> order = newOrder(call.store, call.param("uid"), "vip",
                String.valueOf(level.get("money")), call.param("packageId"), "开通会员-" + level.get("title"));
        Reply reply;
        if (call.param("payMethod").equals("3")) {
            reply = fromWallet(call.store, member, order);
            if (reply != null) {
                return reply;
            }
            reply = Reply.ok("开通成功").put("endTime", member.get("endTime"));
        } else {
            reply = payBy(call.param("payMethod"), order).put("endTime", endAfter(member, days(level)));
        }
        return reply.put("orderNum", order.get("orderNum")).put("money", order.get("money")).put("vipType", level.get("title"));
    }

    /** Pays an order made before (a post's fee): payMethod "0" WeChat, "1" Alipay, "2" the wallet. */
    private static Reply pay(Call call) {
        Map<String, Object> member = call.member();
        List<Map<String, Object>> found = call.store.where("order", "orderNum", call.param("orderNum"));
        if (member == null || found.isEmpty() || !call.param("uid").equals(found.get(0).get("uid"))) {
            return Reply.fail(1, "订单不存在");
        }
        Map<String, Object> order = found.get(0);
        if ("1".equals(order.get("status"))) {
            return Reply.fail(1, "订单已支付");
        }
        if (!call.param("payMethod").equals("2")) {
            return payBy(call.param("payMethod"), order);
        }
        Reply refused = fromWallet(call.store, member, order);
        return refused != null ? refused : Reply.ok("支付成功").put("orderNum", order.get("orderNum"));
    }

    /** A top-up of money (more than 0) plus giftMoney, through WeChat ("0") or Alipay ("1"). */
    private static Reply recharge(Call call) {
        BigDecimal money = amount(call.param("money"));
        if (call.member() == null || money == null || money.signum() <= 0) {
            return Reply.fail(1, call.member() == null ? "请先登录" : "请输入正确的充值金额");
        }
        if (!call.param("payMethod").equals("0") && !call.param("payMethod").equals("1")) {
            return Reply.fail(1, "请选择微信或支付宝充值");
        }
        BigDecimal gift = amount(call.param("giftMoney"));
        Map<String, Object> order = newOrder(call.store, call.param("uid"), "recharge", money.toPlainString(), "", "余额充值");
        order.put("giftMoney", gift == null || gift.signum() < 0 ? "0" : gift.toPlainString());
        return payBy(call.param("payMethod"), order).put("orderNum", order.get("orderNum")).put("money", order.get("money"));
    }

    /** The balance and the top-up packages (data.json "rechargePackage"). */
    private static Reply myWallet(Call call) {
        Map<String, Object> member = call.member();
        if (member == null) {
            return Reply.fail(1, "请先登录");
        }
        return Reply.ok("获取成功").put("balance", balance(member).toPlainString())
                .put("dataList", call.store.table("rechargePackage"));
    }

    /** The member's balance history, newest first. */
    private static Reply moneyMingxiList(Call call) {
        if (call.member() == null) {
            return Reply.fail(1, "请先登录");
        }
        return Reply.ok("获取成功").page(call.store.where("bill", "uid", call.param("uid")), call.param("nowPage"));
    }

    /** My invite code and the members who joined with it (their inviteUid is my id). */
    private static Reply inviteList(Call call) {
        Map<String, Object> member = call.member();
        if (member == null) {
            return Reply.fail(1, "请先登录");
        }
        if (value(member, "inviteCode", "").isEmpty()) {
            member.put("inviteCode", "WL" + member.get("id"));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> friend : call.store.where("member", "inviteUid", call.param("uid"))) {
            rows.add(Store.row("uid", friend.get("id"), "nickName", friend.get("nickName"),
                    "userIcon", friend.get("userIcon"), "createTime", friend.get("createTime")));
        }
        return Reply.ok("获取成功").put("inviteCode", member.get("inviteCode")).page(rows, call.param("nowPage"));
    }

    /** Makes an unpaid order (kind "supplyBuy" for a post's fee, target the post's id). */
    static Map<String, Object> newOrder(Store store, String uid, String kind, String money, String target, String title) {
        String orderNum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (store.table("order").size() + 1000);
        return store.insert("order", Store.row("orderNum", orderNum, "uid", uid, "kind", kind, "title", title,
                "money", money, "target", target, "status", "0"));
    }

    /** Pays the order from the balance, or refuses (leaving everything as it was) when it is short. */
    private static Reply fromWallet(Store store, Map<String, Object> member, Map<String, Object> order) {
        BigDecimal money = new BigDecimal(String.valueOf(order.get("money")));
        if (balance(member).compareTo(money) < 0) {
            return Reply.fail(2, "余额不足");
        }
        member.put("balance", balance(member).subtract(money).toPlainString());
        bill(store, member, String.valueOf(order.get("title")), "-" + money.setScale(2).toPlainString());
        settle(store, order);
        return null;
    }

    /**
     * The order is paid: the membership starts or runs longer, the post's fee is settled (the
     * post's isPay "1", and it is told to its subscribers), a top-up reaches the balance.
     */
    static void settle(Store store, Map<String, Object> order) {
        Map<String, Object> member = store.find("member", String.valueOf(order.get("uid")));
        order.put("status", "1");
        Messages.leave(store, String.valueOf(order.get("uid")), "6", "支付成功：" + order.get("title"),
                "订单号 " + order.get("orderNum") + "，金额 " + order.get("money") + " 元", "");
        if (order.get("kind").equals("vip")) {
            Map<String, Object> level = store.find("vipLevel", String.valueOf(order.get("target")));
            member.put("endTime", endAfter(member, days(level)));
            member.put("isVip", "1");
            member.put("vipLevel", level.get("id"));
        } else if (order.get("kind").equals("supplyBuy")) {
            Map<String, Object> post = store.find("supplyBuy", String.valueOf(order.get("target")));
            if (post != null) {
                post.put("isPay", "1");
                Follows.announce(store, post);
            }
        } else if (order.get("kind").equals("recharge")) {
            BigDecimal added = new BigDecimal(String.valueOf(order.get("money"))).add(new BigDecimal(String.valueOf(order.get("giftMoney"))));
            member.put("balance", balance(member).add(added).toPlainString());
            bill(store, member, String.valueOf(order.get("title")), "+" + added.setScale(2).toPlainString());
        }
    }

    /** The answer that hands an order to WeChat ("0": the pay request) or Alipay ("1": the order string). */
    private static Reply payBy(String payMethod, Map<String, Object> order) {
        if (payMethod.equals("1")) {
            return Reply.ok("下单成功").put("body", "out_trade_no=" + order.get("orderNum")
                    + "&total_amount=" + order.get("money") + "&subject=" + order.get("title"));
        }
        if (!payMethod.equals("0")) {
            return Reply.fail(1, "不支持的支付方式");
        }
        return Reply.ok("下单成功").put("body", Store.row("appid", "wx-stand-in", "partnerid", "stand-in",
                "prepayid", order.get("orderNum"), "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().substring(0, 8),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString(order.hashCode())));
    }

    private static void bill(Store store, Map<String, Object> member, String title, String money) {
        store.insert("bill", Store.row("uid", member.get("id"), "title", title, "money", money));
    }

    /** When a membership of the days, added now, ends: after the current end if still running. */
    static String endAfter(Map<String, Object> member, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar end = Calendar.getInstance();
        String current = value(member, "endTime", "");
        try {
            if ("1".equals(member.get("isVip")) && format.parse(current).after(end.getTime())) {
                end.setTime(format.parse(current));
            }
        } catch (ParseException ignored) {
        }
        end.add(Calendar.DAY_OF_MONTH, days);
        return format.format(end.getTime());
    }

    private static int days(Map<String, Object> level) {
        return Call.toInt(String.valueOf(level.get("days")), 0);
    }

    private static BigDecimal balance(Map<String, Object> member) {
        BigDecimal balance = amount(value(member, "balance", "0"));
        return (balance == null ? BigDecimal.ZERO : balance).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String value(Map<String, Object> row, String key, String otherwise) {
        Object value = row.get(key);
        return value == null ? otherwise : String.valueOf(value);
    }
}
