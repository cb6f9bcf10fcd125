// Stand-in for the app's HTTP JSON backend, which can't be had: a small server on 127.0.0.1 that
// answers each method the app posts to NetClass.BASE_URL + "<method>" from its own state in memory
// (Store), serves the two upload URLs and the files they store. Each area of the app registers its
// methods from its own class (see the list in the constructor).
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class Backend {

    /** One method of the API: reads the call, changes the store, answers a Reply. */
    public interface Method {
        Reply handle(Call call);
    }

    public final Store store;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;

    public Backend(int port) throws IOException {
        store = Store.load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        Reference.register(this);
        Wallet.register(this);
        Posts.register(this);
        Accounts.register(this);
        Shares.register(this);
        Messages.register(this);
        Publish.register(this);
        Circles.register(this);
        Favourites.register(this);
        Follows.register(this);
    }

    /** A method for members only: its handle gets the member whose uid was sent. */
    public interface MemberMethod {
        Reply handle(Call call, Map<String, Object> member);
    }

    public void on(String name, Method method) {
        methods.put(name, method);
    }

    /** Registers a method that refuses a call whose uid is no member's (1, "请先登录"). */
    public void onMember(String name, MemberMethod method) {
        on(name, call -> {
            Map<String, Object> member = call.member();
            return member == null ? Reply.fail(1, "请先登录") : method.handle(call, member);
        });
    }

    public Backend start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address that the app's NetClass takes as its wlxs.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (files) {
                    file = files.get(path.substring("/files/".length()));
                }
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            Reply reply;
            if (path.endsWith("/uploadImage")) {
                reply = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1).trim();
                Method method = methods.get(name);
                if (method == null) {
                    reply = Reply.fail(404, "no method " + name);
                } else {
                    synchronized (store) {
                        reply = method.handle(new Call(store, parseForm(new String(body, StandardCharsets.UTF_8))));
                    }
                }
            }
            send(exchange, reply.status, "application/json; charset=utf-8",
                    new Gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", ("{\"result\":\"500\",\"resultNote\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Stores each file part of a multipart form; answers the URLs in the order sent. */
    private Reply upload(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return Reply.fail(1, "no file");
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        java.util.List<String> urls = new java.util.ArrayList<>();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("filename=")) {
                continue;
            }
            String data = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String header = part.substring(0, headerEnd);
            String fileName = header.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String name = UUID.randomUUID() + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
            synchronized (files) {
                files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            }
            urls.add(url() + "/files/" + name);
        }
        if (urls.isEmpty()) {
            return Reply.fail(1, "no file");
        }
        return Reply.ok("上传成功").put("url", urls.get(0)).put("urls", urls);
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server on the given port (0: a free one) and prints its address. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("backend stand-in at " + backend.url());
    }
}
