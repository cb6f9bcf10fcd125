// Part of the backend stand-in (see Backend): a member's messages (table "message": uid, type,
// title, content, contentUrl, cid, status "0" unread / "1" read) and the customer service centre
// (data.json: serviceArticle, serviceAgent, serviceHotline).
package backend;

import java.util.ArrayList;
import java.util.Map;

public class Messages {

    /**
     * Leaves a message for a member, unread; the other areas call it when something happens to
     * them. type, as the app's message centre opens it: "0" a notice (contentUrl: its page),
     * "1" someone looked at your profile, "2" a comment or reply on your circle post and "3" a like
     * on it (cid: the post), "4" a new follower, "6" a settled payment, "7" a supply/demand post
     * (cid: the post). A notice's page is its content.
     */
    public static Map<String, Object> leave(Store store, String uid, String type, String title,
                                            String content, String cid) {
        return store.insert("message", Store.row("uid", uid, "type", type, "title", title,
                "content", content, "contentUrl", "0".equals(type) ? "<p>" + content + "</p>" : "", "cid", cid, "status", "0"));
    }

    static void register(Backend backend) {
        // uid, nowPage: the member's messages, newest first
        backend.onMember("messageList", (call, member) -> {
            return Reply.ok("获取成功").page(call.store.where("message", "uid", call.param("uid")), call.param("nowPage"));
        });
        // uid, id
        backend.on("delmsg", call -> {
            Map<String, Object> message = own(call);
            if (message == null) {
                return Reply.fail(1, "消息不存在");
            }
            call.store.table("message").remove(message);
            return Reply.ok("删除成功");
        });
        // uid
        backend.onMember("clearMsgList", (call, member) -> {
            call.store.table("message").removeAll(call.store.where("message", "uid", call.param("uid")));
            return Reply.ok("清空成功");
        });
        // uid, id: marks one read
        backend.on("updateMsgStatus", call -> {
            Map<String, Object> message = own(call);
            if (message == null) {
                return Reply.fail(1, "消息不存在");
            }
            message.put("status", "1");
            return Reply.ok("修改成功");
        });
        // uid: marks all read
        backend.onMember("updateAllStatus", (call, member) -> {
            for (Map<String, Object> message : call.store.where("message", "uid", call.param("uid"))) {
                message.put("status", "1");
            }
            return Reply.ok("修改成功");
        });
        // uid: the unread count, with the member's verification and membership
        backend.onMember("findNewsMsg", (call, member) -> {
            int unread = 0;
            for (Map<String, Object> message : call.store.where("message", "uid", call.param("uid"))) {
                if ("0".equals(message.get("status"))) {
                    unread++;
                }
            }
            return Reply.ok("获取成功").put("msgNum", String.valueOf(unread))
                    .put("authStatus", member.get("isAuth")).put("isVip", member.get("isVip"));
        });
        // the help articles, the agents online and the hotlines
        backend.on("customerCenter", call -> Reply.ok("获取成功")
                .put("dataList", new ArrayList<>(call.store.table("serviceArticle")))
                .put("onlineList", new ArrayList<>(call.store.table("serviceAgent")))
                .put("kefuList", new ArrayList<>(call.store.table("serviceHotline"))));
    }

    /** The message id sent, if it is the member's. */
    private static Map<String, Object> own(Call call) {
        Map<String, Object> message = call.store.find("message", call.param("id"));
        return message != null && call.param("uid").equals(message.get("uid")) ? message : null;
    }
}
