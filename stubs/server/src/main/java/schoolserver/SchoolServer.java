// Stand-in for the school's backend that the app talks to. HTTP: the protocols at /bbts/mobisync
// and /bbtm/mobisync, the user list at /ibss/getUsers.action, voice upload and download under
// /voice, video upload at /video/upload, data files under /files/ and FTP uploads under /ftp/.
// FTP: Apache FtpServer with the account the login reply hands out.
// Settings (system properties, or key=value arguments): server.host (127.0.0.1), server.httpPort
// (8080), server.ftpPort (21), server.data (stubs/server/data), server.work (stubs/server/work).
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class SchoolServer {
    private static final String COOKIE = "JSESSIONID";

    final String host;
    final int httpPort, ftpPort;
    final Path dataDir, workDir;
    private School school;
    private HttpServer http;
    private FtpServer ftp;
    /** Session id to the logged-in teacher's user id ("" before login). */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public SchoolServer(String host, int httpPort, int ftpPort, Path dataDir, Path workDir) {
        this.host = host;
        this.httpPort = httpPort;
        this.ftpPort = ftpPort;
        this.dataDir = dataDir.toAbsolutePath().normalize();
        this.workDir = workDir.toAbsolutePath().normalize();
    }

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            if (i > 0) System.setProperty("server." + a.substring(0, i).replaceFirst("^-+", "").replaceFirst("^server\\.", ""), a.substring(i + 1));
        }
        Path module = moduleDir();
        SchoolServer s = new SchoolServer(System.getProperty("server.host", "127.0.0.1"),
                Integer.getInteger("server.httpPort", 8080), Integer.getInteger("server.ftpPort", 21),
                Paths.get(System.getProperty("server.data", module.resolve("data").toString())),
                Paths.get(System.getProperty("server.work", module.resolve("work").toString())));
        try {
            s.start();
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("School stand-in server: http://" + s.host + ":" + s.httpPort + "  ftp://" + s.host + ":" + s.ftpPort
                + "  data " + s.dataDir + "  work " + s.workDir);
    }

    /** stubs/server: the folder above target/ (where the jar or the classes are). */
    static Path moduleDir() {
        try {
            Path code = Paths.get(SchoolServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Path module = code.getParent().getParent();
            if (Files.isDirectory(module.resolve("data"))) return module;
        } catch (Exception ignored) {
        }
        Path fromRoot = Paths.get("stubs", "server");
        return Files.isDirectory(fromRoot.resolve("data")) ? fromRoot.toAbsolutePath() : Paths.get("").toAbsolutePath();
    }

    public synchronized void start() throws Exception {
        Files.createDirectories(workDir.resolve("voice"));
        Files.createDirectories(workDir.resolve("video"));
        school = new School(dataDir, workDir, "http://" + host + ":" + httpPort, host);
        http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
        http.createContext("/", this::route);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
        try {
            startFtp();
        } catch (Exception e) {
            stop();
            throw e;
        }
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (ftp != null && !ftp.isStopped()) ftp.stop();
        http = null;
        ftp = null;
    }

    private void startFtp() throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(host);
        listener.setPort(ftpPort);
        factory.addListener("default", listener.createListener());
        Path users = workDir.resolve("ftp-users.properties");
        Files.writeString(users, "");
        PropertiesUserManagerFactory umf = new PropertiesUserManagerFactory();
        umf.setFile(users.toFile());
        umf.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager um = umf.createUserManager();
        JSONObject account = school.db.getJSONObject("ftp");
        addFtpUser(um, account.getString("login"), account.getString("password"));
        // AppUtils.createFtpManager's fallback when no FTP account is stored: alias + lower-case
        // user name, with the lower-case password hash
        for (JSONObject t : School.list(school.db.getJSONArray("teachers")))
            addFtpUser(um, t.optString("alias") + t.getString("userName").toLowerCase(), t.getString("password").toLowerCase());
        factory.setUserManager(um);
        ftp = factory.createServer();
        ftp.start();
    }

    private void addFtpUser(UserManager um, String name, String password) throws Exception {
        BaseUser u = new BaseUser();
        u.setName(name);
        u.setPassword(password);
        u.setHomeDirectory(school.ftpHome.toString());
        u.setAuthorities(List.<Authority>of(new WritePermission()));
        um.save(u);
    }

    // ---------------------------------------------------------------- HTTP

    private void route(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            boolean post = "POST".equals(ex.getRequestMethod());
            if (post && (path.equals("/bbts/mobisync") || path.equals("/bbtm/mobisync"))) mobisync(ex);
            else if (post && path.equals("/ibss/getUsers.action")) users(ex);
            else if (post && path.equals("/voice/upload")) voiceUpload(ex);
            else if (post && path.equals("/video/upload")) videoUpload(ex);
            else if (post && path.equals("/video/test-upload")) videoTestUpload(ex);
            else if (path.startsWith("/video/file/")) file(ex, workDir.resolve("video"), path.substring(12));
            else if (path.startsWith("/voice/file/")) file(ex, workDir.resolve("voice"), path.substring(12));
            else if (path.startsWith("/files/")) file(ex, dataDir.resolve("files"), path.substring(7));
            else if (path.startsWith("/ftp/")) file(ex, school.ftpHome, path.substring(5));
            else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendJson(HttpExchange ex, JSONObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static String sessionId(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(COOKIE + "=") && p.length() > COOKIE.length() + 1) return p.substring(COOKIE.length() + 1);
            }
        return null;
    }

    /**
     * One protocol call. Every reply carries the session cookie, since the app keeps the cookie of
     * the last reply from each URL: the one sent when it is known, else a new one (bound to the
     * teacher at login). Login keeps the id the app sent, so a client that never replaces its
     * cookie stays in its session.
     */
    private void mobisync(HttpExchange ex) throws IOException {
        JSONObject q = body(ex), reply;
        int pid = q.optInt("pid", -1);
        String sid = sessionId(ex), user = sid == null ? null : sessions.get(sid);
        String lang = ex.getRequestHeaders().getFirst("Accept-Language");
        synchronized (school) {
            if (pid == School.LOGIN) {
                JSONObject t = school.checkLogin(q);
                if (t == null) {
                    reply = School.error("Wrong user name or password");
                } else {
                    if (sid == null) sid = UUID.randomUUID().toString().replace("-", "");
                    sessions.put(sid, user = t.getString("userId"));
                    reply = school.login(t);
                }
            } else if (!school.known(pid)) {
                reply = School.error("Unknown protocol " + pid);
            } else if ((pid != School.VERSION && user == null)
                    || (pid != School.VERSION && pid != School.UPDATE_CHECK && user.isEmpty())) {
                reply = new JSONObject().put("rtnCode", 2).put("msg", "The session has ended, please log in again");
            } else {
                try {
                    reply = school.handle(pid, q, user == null ? null : school.teacherById(user), lang == null ? "" : lang.trim());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = School.error("Bad request: " + e.getMessage());
                }
            }
            if (reply.optInt("rtnCode") == 1) school.save();
        }
        if (sid == null || !sessions.containsKey(sid)) {
            sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, "");
        }
        ex.getResponseHeaders().set("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
        sendJson(ex, reply);
    }

    private void users(HttpExchange ex) throws IOException {
        JSONObject q = body(ex);
        synchronized (school) {
            sendJson(ex, school.users(q));
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> m = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** POST /voice/upload?fileName=..&seconds=.., the raw file as body; answers the stored name. */
    private void voiceUpload(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        if (bytes.length == 0) {
            sendJson(ex, School.error("The voice file is empty"));
            return;
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ".amr";
        Files.write(workDir.resolve("voice").resolve(name), bytes);
        Map<String, String> q = query(ex);
        synchronized (school) {
            school.obj(school.db, "voices").put(name, new JSONObject().put("fileName", q.getOrDefault("fileName", ""))
                    .put("seconds", q.getOrDefault("seconds", "")).put("savedAt", School.now()));
            school.save();
        }
        sendJson(ex, School.ok().put("fileName", name));
    }

    /** POST /video/upload?userId=..&fileName=.., the raw file as body; answers the new video id. */
    private void videoUpload(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        Map<String, String> q = query(ex);
        if (bytes.length == 0) {
            sendJson(ex, School.error("The video file is empty"));
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        String name = q.getOrDefault("fileName", "");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        Files.write(workDir.resolve("video").resolve(id + ext), bytes);
        synchronized (school) {
            school.obj(school.db, "videos").put(id, new JSONObject().put("userId", q.getOrDefault("userId", ""))
                    .put("fileName", name).put("file", id + ext).put("status", "done").put("savedAt", School.now()));
            school.save();
        }
        sendJson(ex, School.ok().put("videoId", id));
    }

    /** POST /video/test-upload?fileName=.., the raw file as body (the video test screen); keeps it under its name. */
    private void videoTestUpload(HttpExchange ex) throws IOException {
        String name = Paths.get(query(ex).getOrDefault("fileName", "")).getFileName().toString();
        Files.write(workDir.resolve("video").resolve(name), ex.getRequestBody().readAllBytes());
        send(ex, 200, "text/plain", "Success!".getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange ex, Path root, String rel) throws IOException {
        Path f = root.resolve(rel).normalize();
        if (!f.startsWith(root) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getFileName().toString().toLowerCase();
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".html") ? "text/html; charset=utf-8" : n.endsWith(".txt") ? "text/plain; charset=utf-8"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : n.endsWith(".amr") ? "audio/amr"
                : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(f);
        // "Range: bytes=a-b" (the update download fetches its blocks so) answers that part only
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] ab = range.substring(6).split("-", -1);
            int a = Integer.parseInt(ab[0]), b = ab[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ab[1]), bytes.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + bytes.length);
            send(ex, 206, type, a > b ? new byte[0] : Arrays.copyOfRange(bytes, a, b + 1));
            return;
        }
        send(ex, 200, type, bytes);
    }
}
