// Part of the backend stand-in (see Backend): one request's form fields, with the store.
package backend;

import java.util.Map;

public class Call {

    public final Store store;
    public final Map<String, String> params;

    Call(Store store, Map<String, String> params) {
        this.store = store;
        this.params = params;
    }

    /** The field, or "" when it was not sent. */
    public String param(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** The member whose uid was sent, or null. */
    public Map<String, Object> member() {
        return store.find("member", param("uid"));
    }

    static int toInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
