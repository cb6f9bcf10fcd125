// Part of the backend stand-in (see Backend): one answer, its HTTP status and its JSON envelope.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Reply {

    /** Rows a page, as the app's lists ask for them (SQSP.pagerSize). */
    public static final int PAGE_SIZE = 10;

    final int status;
    final Map<String, Object> body = new LinkedHashMap<>();

    private Reply(int status, String result, String note) {
        this.status = status;
        body.put("result", result);
        body.put("resultNote", note);
    }

    /** Done: HTTP 200, result "0". */
    public static Reply ok(String note) {
        return new Reply(200, "0", note);
    }

    /** An answer that the screen reads in its onSuccess, with a result other than "0". */
    public static Reply answer(String result, String note) {
        return new Reply(200, result, note);
    }

    /** Refused: HTTP 400, and the app's onError gets the code. */
    public static Reply fail(int code, String note) {
        return new Reply(400, String.valueOf(code), note);
    }

    public Reply put(String key, Object value) {
        body.put(key, value);
        return this;
    }

    public Reply putAll(Map<String, ?> values) {
        body.putAll(values);
        return this;
    }

    /** Puts page nowPage (from 1) of rows as dataList, and totalPage. */
    public Reply page(List<?> rows, String nowPage) {
        int page = Math.max(1, Call.toInt(nowPage, 1));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        body.put("dataList", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
        body.put("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return this;
    }
}
