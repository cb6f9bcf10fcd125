// Part of the backend stand-in (see Backend): members and their sessions: SMS codes, phone and
// WeChat sign-in, profile, category, verification, privacy limits, daily sign-in, feedback and the
// counts of the Me tab.
package backend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Accounts {

    private static final Random RANDOM = new Random();
    /** The verification fields, kept on the member's row. */
    private static final String[] AUTH = {"realName", "cardNum", "telephone", "company", "zmImage", "bmImage", "yyImage"};

    static void register(Backend backend) {
        // The SMS gateway is outside: the code is kept for the phone and printed on the console.
        backend.on("sendSmsCode", call -> {
            String phone = call.param("phoneNum").trim();
            if (!phone.matches("1[3-9]\\d{9}")) {
                return Reply.fail(1, "请填写正确的手机号");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            call.store.table("smsCode").removeAll(call.store.where("smsCode", "phone", phone));
            call.store.insert("smsCode", Store.row("phone", phone, "code", code));
            System.out.println("[sms] " + phone + " code " + code);
            return Reply.ok("验证码已发送");
        });

        // Phone sign-in: a new number becomes a new member.
        backend.on("login", call -> {
            String phone = call.param("phoneNum").trim();
            if (!useCode(call.store, phone, call.param("code"))) {
                return Reply.fail(1, "验证码错误");
            }
            Map<String, Object> member = byPhone(call.store, phone);
            boolean isNew = member == null;
            if (isNew) {
                member = newMember(call.store, phone, "", "", call.param("inviteCode"));
            }
            member.put("jgtoken", call.param("jgtoken"));
            return session(member, isNew, "登录成功");
        });

        // The WeChat profile the app got from the sign-in: kept, and isqz "1" when a member is
        // already bound to that identity (signs in without a phone).
        backend.on("qzLogin", call -> {
            String thirdUid = call.param("thirdUid");
            if (thirdUid.isEmpty()) {
                return Reply.fail(1, "微信授权失败");
            }
            Map<String, Object> profile = first(call.store.where("wxUser", "thirdUid", thirdUid));
            if (profile == null) {
                profile = call.store.insert("wxUser", Store.row("thirdUid", thirdUid));
            }
            profile.put("nickName", call.param("nickName"));
            profile.put("userIcon", call.param("userIcon"));
            boolean bound = first(call.store.where("member", "thirdUid", thirdUid)) != null;
            return Reply.ok("获取成功").put("isqz", bound ? "1" : "0");
        });

        // WeChat sign-in: a bound identity signs in as it is; otherwise a phone and its code bind
        // it to that phone's member (made when new).
        backend.on("thirdLogin", call -> {
            String thirdUid = call.param("thirdUid");
            if (thirdUid.isEmpty()) {
                return Reply.fail(1, "微信授权失败");
            }
            Map<String, Object> member = first(call.store.where("member", "thirdUid", thirdUid));
            boolean isNew = false;
            if (member == null) {
                String phone = call.param("phoneNum").trim();
                if (phone.isEmpty()) {
                    return Reply.fail(1, "请绑定手机号");
                }
                if (!useCode(call.store, phone, call.param("code"))) {
                    return Reply.fail(1, "验证码错误");
                }
                member = byPhone(call.store, phone);
                isNew = member == null;
                if (isNew) {
                    member = newMember(call.store, phone, call.param("nickName"), call.param("userIcon"),
                            call.param("inviteCode"));
                }
                member.put("thirdUid", thirdUid);
            }
            member.put("jgtoken", call.param("jgtoken"));
            return session(member, isNew, "登录成功");
        });

        // Whether the member has a phone bound; the phone when so.
        backend.onMember("findIsBindPhone", (call, member) -> {
            String phone = str(member.get("phone"));
            return phone.isEmpty() ? Reply.answer("1", "未绑定手机号")
                    : Reply.ok("已绑定").put("phone", phone);
        });

        backend.on("signOut", call -> {
            Map<String, Object> member = call.member();
            if (member == null) {
                return Reply.fail(1, "未登录");
            }
            member.put("jgtoken", "");
            return Reply.ok("已退出登录");
        });

        backend.on("updatePhone", call -> {
            Map<String, Object> member = call.member();
            String phone = call.param("phone").trim();
            if (member == null) {
                return Reply.fail(1, "请先登录");
            }
            Map<String, Object> other = byPhone(call.store, phone);
            if (other != null && other != member) {
                return Reply.fail(1, "该手机号已被绑定");
            }
            if (!useCode(call.store, phone, call.param("code"))) {
                return Reply.fail(1, "验证码错误");
            }
            member.put("phone", phone);
            return Reply.ok("修改成功");
        });

        backend.onMember("updateCategory", (call, member) -> {
            String category = call.param("category");
            if (!category.matches("[0-4]")) {
                return Reply.fail(1, "类目错误");
            }
            member.put("category", category);
            return Reply.ok("设置成功");
        });

        // Verification: the phone's code and the three photos are required. The stand-in has no
        // reviewer, so a complete submission marks the member verified.
        backend.onMember("saveAuth", (call, member) -> {
            if (call.param("zmImage").isEmpty() || call.param("bmImage").isEmpty() || call.param("yyImage").isEmpty()) {
                return Reply.fail(1, "请上传身份证和营业执照照片");
            }
            if (!useCode(call.store, call.param("telephone").trim(), call.param("code"))) {
                return Reply.fail(1, "验证码错误");
            }
            for (String key : AUTH) {
                member.put(key, call.param(key));
            }
            member.put("isAuth", "1");
            return Reply.ok("提交成功");
        });

        // The member's verification (uid: any member's id); no id when there is none.
        backend.on("authInfo", call -> {
            Map<String, Object> member = call.member();
            if (member == null) {
                return Reply.fail(1, "该用户不存在");
            }
            Reply reply = Reply.ok("获取成功").put("isAuth", "1".equals(member.get("isAuth")) ? "1" : "0");
            if (!str(member.get("realName")).isEmpty()) {
                reply.put("id", member.get("id"));
            }
            for (String key : AUTH) {
                reply.put(key, str(member.get(key)));
            }
            return reply;
        });

        // How far back others see my posts: type "0" supply/demand (gqLimit), "1" circle (dtLimit);
        // limitType "0" all, "1" half a year, "2" a month, "3" three days.
        backend.onMember("updateLimit", (call, member) -> {
            String limit = call.param("limitType");
            if (!limit.matches("[0-3]") || !call.param("type").matches("[01]")) {
                return Reply.fail(1, "参数错误");
            }
            member.put(call.param("type").equals("0") ? "gqLimit" : "dtLimit", limit);
            return Reply.ok("设置成功").put("gqLimitStatus", member.get("gqLimit")).put("dtLimitStatus", member.get("dtLimit"));
        });

        backend.onMember("updateMemberInfo", (call, member) -> {
            if (call.param("nickName").trim().isEmpty()) {
                return Reply.fail(1, "请输入昵称");
            }
            member.put("nickName", call.param("nickName").trim());
            if (!call.param("userIcon").isEmpty()) {
                member.put("userIcon", call.param("userIcon"));
            }
            return Reply.ok("保存成功");
        });

        backend.on("memberInfo", call -> {
            Map<String, Object> member = call.member();
            return member == null ? Reply.fail(1, "请先登录") : Reply.ok("获取成功").putAll(profile(call.store, member));
        });

        // The Me tab; refused without a member (silently: the tab keeps what it shows).
        backend.on("personalCenterInfo", call -> {
            Map<String, Object> member = call.member();
            return member == null ? Reply.fail(1, "") : Reply.ok("获取成功").putAll(profile(call.store, member));
        });

        // lookNum: visits of my homepage not yet seen; msgNum: unread messages; gzMsgNum: my fans.
        backend.on("findCount", call -> {
            String uid = call.param("uid");
            int looks = 0;
            for (Map<String, Object> look : call.store.where("look", "friendId", uid)) {
                if (!"1".equals(look.get("status"))) {
                    looks++;
                }
            }
            int unread = 0;
            for (Map<String, Object> message : call.store.where("message", "uid", uid)) {
                if (!"1".equals(message.get("status"))) {
                    unread++;
                }
            }
            return Reply.ok("获取成功").put("lookNum", String.valueOf(looks)).put("msgNum", String.valueOf(unread))
                    .put("gzMsgNum", String.valueOf(call.store.where("attention", "friendId", uid).size()))
                    .put("status", unread > 0 ? "1" : "0");
        });

        backend.on("signInInfo", call -> {
            Map<String, Object> member = call.member();
            return member == null ? Reply.fail(1, "请先登录") : signState(call.store, member, "获取成功");
        });

        // One sign-in a day.
        backend.onMember("signIn", (call, member) -> {
            if (signedOn(call.store, member, day(0))) {
                return Reply.fail(2, "今天已经签到过了");
            }
            call.store.insert("sign", Store.row("uid", member.get("id"), "day", day(0)));
            return signState(call.store, member, "签到成功");
        });

        backend.on("feedback", call -> {
            if (call.param("content").trim().isEmpty()) {
                return Reply.fail(1, "意见为空");
            }
            call.store.insert("feedback", Store.row("uid", call.param("uid"), "content", call.param("content")));
            return Reply.ok("提交成功，感谢您的反馈");
        });

        // An invited member's first sign-in through a shared link (tjType "1").
        backend.on("statistics", call -> {
            call.store.insert("statistics", Store.row("uid", call.param("uid"), "type", call.param("type"),
                    "tjType", call.param("tjType"), "targetId", call.param("id"), "inviteCode", call.param("inviteCode")));
            return Reply.ok("统计成功");
        });

        // A new member who came through a poster: the poster (id) gains one conversion.
        backend.on("posterTransform", call -> {
            call.store.insert("posterTransform", Store.row("uid", call.param("uid"), "posterId", call.param("id")));
            return Reply.ok("统计成功").put("transformNum",
                    String.valueOf(call.store.where("posterTransform", "posterId", call.param("id")).size()));
        });
    }

    /** True when code is the one last sent to the phone; a used code is spent. */
    private static boolean useCode(Store store, String phone, String code) {
        for (Map<String, Object> sent : store.where("smsCode", "phone", phone)) {
            if (!code.isEmpty() && code.trim().equals(sent.get("code"))) {
                store.table("smsCode").remove(sent);
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> byPhone(Store store, String phone) {
        return phone.isEmpty() ? null : first(store.where("member", "phone", phone));
    }

    private static Map<String, Object> newMember(Store store, String phone, String nickName, String userIcon, String inviteCode) {
        Map<String, Object> inviter = inviteCode.isEmpty() ? null : first(store.where("member", "inviteCode", inviteCode));
        return store.insert("member", Store.row("phone", phone,
                "nickName", nickName.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nickName,
                "userIcon", userIcon, "sex", "0", "isVip", "0", "vipLevel", "0", "endTime", "", "isV", "0", "isAuth", "0",
                "category", "", "inviteCode", String.format("%06d", RANDOM.nextInt(1000000)),
                "inviteUid", inviter == null ? "" : inviter.get("id"), "balance", "0.00",
                "rongYunToken", UUID.randomUUID().toString(), "dtLimit", "0", "gqLimit", "0", "wx", ""));
    }

    private static Reply session(Map<String, Object> member, boolean isNew, String note) {
        return Reply.ok(note).put("uid", member.get("id")).put("token", member.get("rongYunToken"))
                .put("isCategory", str(member.get("category")).isEmpty() ? "0" : "1").put("isNew", isNew ? "1" : "0");
    }

    /** What the Me tab and the profile read (MeBean). A membership counts until its endTime. */
    private static Map<String, Object> profile(Store store, Map<String, Object> member) {
        String endTime = str(member.get("endTime"));
        boolean vip = "1".equals(member.get("isVip")) && endTime.compareTo(Store.now()) > 0;
        return Store.row("uid", member.get("id"), "nickName", str(member.get("nickName")),
                "userIcon", str(member.get("userIcon")), "phoneNum", str(member.get("phone")),
                "sex", str(member.get("sex")), "category", str(member.get("category")),
                "balance", member.get("balance") == null ? "0.00" : member.get("balance"),
                "isAuth", "1".equals(member.get("isAuth")) ? "1" : "0", "isV", "1".equals(member.get("isV")) ? "1" : "0",
                "isVip", vip ? "1" : "0", "vipLevel", str(member.get("vipLevel")), "endTime", vip ? endTime : "",
                "vipImage", str(member.get("vipImage")), "inviteCode", str(member.get("inviteCode")),
                "wx", str(member.get("wx")), "isVote", str(member.get("isVote")).isEmpty() ? "0" : member.get("isVote"),
                "isSign", signedOn(store, member, day(0)) ? "1" : "0",
                "gqLimitStatus", str(member.get("gqLimit")), "dtLimitStatus", str(member.get("dtLimit")));
    }

    /** isSign today, signDays in a row up to today (or yesterday), totalDays, and the days signed. */
    private static Reply signState(Store store, Map<String, Object> member, String note) {
        List<Map<String, Object>> signs = store.where("sign", "uid", member.get("id"));
        int run = 0;
        for (int back = signedOn(store, member, day(0)) ? 0 : 1; signedOn(store, member, day(-back)); back++) {
            run++;
        }
        java.util.List<Object> days = new java.util.ArrayList<>();
        for (Map<String, Object> sign : signs) {
            days.add(sign.get("day"));
        }
        return Reply.ok(note).put("isSign", signedOn(store, member, day(0)) ? "1" : "0")
                .put("signDays", String.valueOf(run)).put("totalDays", String.valueOf(signs.size())).put("dataList", days);
    }

    private static boolean signedOn(Store store, Map<String, Object> member, String day) {
        for (Map<String, Object> sign : store.where("sign", "uid", member.get("id"))) {
            if (day.equals(sign.get("day"))) {
                return true;
            }
        }
        return false;
    }

    /** The date offset days from today, yyyy-MM-dd. */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getTimeInMillis()));
    }

    private static Map<String, Object> first(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
