/*
 * Stands in for the app's backend servers (the hosts the app's API clients call) and for the
 * sending side of Firebase Cloud Messaging. JDK only (com.sun.net.httpserver), listening on
 * 127.0.0.1. The shared parts live here: the upload plumbing (GET api/pre_upload, PUT upload/<id>),
 * the run (POST api/run, handed to the run registered for the request's app, whose computed files
 * are zipped and served under results/, then announced by a push), the style lists
 * (GET api/dest?category=...), served files and the push queue per token (GET fcm/messages, drained
 * by the Firebase Messaging stand-in in stubs/sdk). Each feature's endpoints live in their own
 * <Feature>Endpoints class (see Endpoints). Start by hand: java -cp target/test-classes
 * server.AppServer [port]; it prints its base URL.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppServer {

    /** One endpoint: answers a request. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /**
     * One app's run (the request's "app", or "template_id" / "function_name" where the client sends
     * no "app"): computes the result files from the run request and the uploaded input (null when
     * nothing was uploaded for its input_id). They are zipped in the given order.
     */
    public interface Run {
        Map<String, byte[]> run(Map<String, Object> request, byte[] input) throws Exception;
    }

    /** One category of api/dest: the list of styles or destinations, as JSON objects. */
    public interface Dest {
        List<Map<String, Object>> list(Request request) throws Exception;
    }

    /** A request: method, path without the leading slash, query parameters and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final byte[] body;
        /** Request headers by lower-case name. */
        public final Map<String, String> headers = new LinkedHashMap<>();

        Request(String method, String path, Map<String, String> query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The value of a request header, any case of its name; null when absent. */
        public String header(String name) {
            return headers.get(name.toLowerCase(java.util.Locale.ROOT));
        }

        /** The body read as a JSON object. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> json() {
            return (Map<String, Object>) Json.parse(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** An answer: status, content type and bytes. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object value) {
            return new Reply(200, "application/json", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply error(int status, String message) {
            return new Reply(status, "text/plain", message.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final long RUN_MILLIS = 500;

    /** Off: replies go without a Content-Length (chunked), as some servers send files. */
    public volatile boolean sendLength = true;

    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Run> runs = new ConcurrentHashMap<>();
    private final Map<String, Dest> dests = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, Reply> files = new ConcurrentHashMap<>();
    private final Map<String, Queue<Map<String, String>>> pushes = new ConcurrentHashMap<>();
    private final ExecutorService runner = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "server-runs");
        thread.setDaemon(true);
        return thread;
    });

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::exchange);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        route("GET", "api/pre_upload", this::preUpload);
        route("PUT", "upload/", this::upload);
        route("POST", "api/run", this::run);
        route("GET", "api/dest", this::dest);
        route("GET", "fcm/messages", this::messages);
        route("GET", "files/", request -> {
            Reply file = files.get(request.path);
            return file != null ? file : Reply.error(404, "no file " + request.path);
        });
        installEndpoints();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free port) with every feature's endpoints. */
    public static AppServer start(int port) throws IOException {
        AppServer server = new AppServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    public void stop() {
        http.stop(0);
        runner.shutdownNow();
    }

    /** The address the app's setting (system property app.server) points at, ending in "/". */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * Adds an endpoint: method and path without the leading slash; a path ending in "/" takes every
     * path below it.
     */
    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** Adds the run for one app name of POST api/run. */
    public void onRun(String app, Run run) {
        runs.put(app, run);
    }

    /** Adds the list that GET api/dest?category=<category> answers. */
    public void onDest(String category, Dest dest) {
        dests.put(category, dest);
    }

    /** Serves bytes under files/<name> and returns their absolute URL. */
    public String serve(String name, String type, byte[] bytes) {
        files.put("files/" + name, new Reply(200, type, bytes));
        return baseUrl + "files/" + name;
    }

    /** Queues a data message for a push token; the Firebase Messaging stand-in fetches it. */
    public void push(String token, Map<String, String> data) {
        pushes.computeIfAbsent(token, t -> new ConcurrentLinkedQueue<>()).add(data);
    }

    /** Zips the files in their order. */
    public static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private Reply preUpload(Request request) {
        String inputId = UUID.randomUUID().toString();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("url", baseUrl + "upload/" + inputId);
        answer.put("input_id", inputId);
        return Reply.json(answer);
    }

    private Reply upload(Request request) {
        String inputId = request.path.substring("upload/".length());
        if (request.body.length == 0) return Reply.error(400, "empty upload");
        uploads.put(inputId, request.body);
        return Reply.json(Collections.singletonMap("input_id", inputId));
    }

    private Reply run(Request request) {
        Map<String, Object> body = request.json();
        String app = first(body, "app", "template_id", "function_name");
        String token = first(body, "registration_token", "token", "fcm_token");
        String inputId = first(body, "input_id");
        Run run = app == null ? null : runs.get(app);
        if (run == null) return Reply.error(404, "no run for app " + app);
        if (token == null || token.isEmpty()) return Reply.error(400, "no push token");
        String outputId = UUID.randomUUID().toString();
        runner.execute(() -> {
            // A run takes its time, as the backend's does: its push never comes before the reply
            // to api/run, which the app waits for before it watches for the result.
            try {
                Thread.sleep(RUN_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("app", app);
            data.put("input_id", String.valueOf(inputId));
            data.put("output_id", outputId);
            data.put("notification_sender", String.valueOf(first(body, "notification_sender", "packageName", "package_name")));
            try {
                byte[] zip = zip(run.run(body, inputId == null ? null : uploads.get(inputId)));
                data.put("result", "success");
                data.put("download_url", serve("results/" + outputId + ".zip", "application/zip", zip));
            } catch (Exception e) {
                data.put("result", "failure");
                data.put("message", String.valueOf(e.getMessage()));
            }
            push(token, data);
        });
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "queued");
        answer.put("input_id", inputId);
        answer.put("output_id", outputId);
        return Reply.json(answer);
    }

    private Reply dest(Request request) throws Exception {
        Dest dest = dests.get(String.valueOf(request.query.get("category")));
        if (dest == null) return Reply.error(404, "no category " + request.query.get("category"));
        return Reply.json(dest.list(request));
    }

    private Reply messages(Request request) {
        List<Map<String, String>> drained = new ArrayList<>();
        Queue<Map<String, String>> queue = pushes.get(String.valueOf(request.query.get("token")));
        Map<String, String> data;
        while (queue != null && (data = queue.poll()) != null) drained.add(data);
        return Reply.json(drained);
    }

    private static String first(Map<String, Object> body, String... keys) {
        for (String key : keys) {
            Object value = body.get(key);
            if (value != null) return value.toString();
        }
        return null;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq < 0) continue;
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Request request = new Request(exchange.getRequestMethod(), path, query, readAll(exchange.getRequestBody()));
            exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(java.util.Locale.ROOT), values.get(0)));
            Route route = routes.get(request.method + " " + path);
            if (route == null) {
                int slash = path.lastIndexOf('/');
                while (route == null && slash >= 0) {
                    route = routes.get(request.method + " " + path.substring(0, slash + 1));
                    slash = path.lastIndexOf('/', slash - 1);
                }
            }
            reply = route != null ? route.handle(request) : Reply.error(404, "no endpoint " + request.method + " " + path);
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, !sendLength ? 0 : reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Installs every <Feature>Endpoints class of this package (see Endpoints). */
    private void installEndpoints() {
        URL url = AppServer.class.getResource("AppServer.class");
        File[] classes;
        try {
            classes = url == null || !"file".equals(url.getProtocol()) ? null : new File(url.toURI()).getParentFile().listFiles();
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        if (classes == null) return;
        List<String> names = new ArrayList<>();
        for (File file : classes) {
            String name = file.getName();
            if (name.endsWith("Endpoints.class") && !name.contains("$") && !name.equals("Endpoints.class")) {
                names.add(name.substring(0, name.length() - ".class".length()));
            }
        }
        Collections.sort(names);
        for (String name : names) {
            try {
                Object endpoints = Class.forName("server." + name).getDeclaredConstructor().newInstance();
                if (endpoints instanceof Endpoints) ((Endpoints) endpoints).install(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot install " + name, e);
            }
        }
    }
}
