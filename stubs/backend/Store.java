// Part of the backend stand-in (see Backend): its state in memory, as tables of rows. It starts
// from data.json beside this file: the reference data a server holds and a few members and posts.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private int lastId = 1000;

    static Store load() {
        Store store = new Store();
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> data = new Gson().fromJson(in,
                    new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {
                    }.getType());
            store.tables.putAll(data);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return store;
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Adds the row with a new "id" (unless it has one) and the time it was made. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) {
            row.put("id", String.valueOf(++lastId));
        }
        if (!row.containsKey("createTime")) {
            row.put("createTime", now());
        }
        table(table).add(0, row);
        return row;
    }

    public Map<String, Object> find(String table, String id) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get("id")).equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose key holds the value, newest first. */
    public List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
                found.add(row);
            }
        }
        return found;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }
}
