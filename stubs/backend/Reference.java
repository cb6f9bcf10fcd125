// Part of the backend stand-in (see Backend): methods that answer the reference data a server
// holds (data.json): agreements and rules pages.
package backend;

import java.util.Map;

class Reference {

    static void register(Backend backend) {
        // type: which agreement or rules page (data.json "agreement")
        backend.on("findAgreement", call -> {
            Map<String, Object> page = call.store.find("agreement", call.param("type"));
            return page == null ? Reply.fail(1, "没有该协议") : Reply.ok("获取成功").put("content", page.get("content"));
        });
    }
}
