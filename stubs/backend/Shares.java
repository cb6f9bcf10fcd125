// Part of the backend stand-in (see Backend): shares. A member's share of a post (type "0" a
// supply/demand post, "1" a circle post) is recorded; the first share of each post gives one day
// of membership (isVip "1", endTime one day later, counted from today when it has run out).
package backend;

import java.util.Map;

class Shares {

    static void register(Backend backend) {
        // uid, type, id: who shared which post
        backend.onMember("shareGiveVip", (call, member) -> {
            String post = call.param("type") + ":" + call.param("id");
            boolean first = true;
            for (Map<String, Object> share : call.store.where("share", "uid", call.param("uid"))) {
                first &= !post.equals(share.get("post"));
            }
            call.store.insert("share", Store.row("uid", call.param("uid"), "post", post));
            if (!first) {
                return Reply.ok("分享成功").put("endTime", member.get("endTime"));
            }
            // isVip first, so that a running membership's end is extended
            member.put("isVip", "1");
            member.put("endTime", Wallet.endAfter(member, 1));
            return Reply.ok("分享成功，赠送会员1天").put("endTime", member.get("endTime"));
        });
    }
}
