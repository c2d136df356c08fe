// Stand-in for the school's backend: the school's data (read from data/school.json) and one
// handler per protocol id of the app. Each handler reads what the app's packData sends and answers
// the fields its parseData and parsers read. What the app sends is kept in memory (and written to
// the work folder), so the next request sees it.
package schoolserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

final class School {
    static final int LOGIN = 32769, VERSION = 12307, UPDATE_CHECK = 40961;
    /** Health report fields, in the order their labels sit in the SITUATION parameter list. */
    private static final String[] REPORT_FIELDS = {"diet", "drinkWater", "sleep", "toilet", "temperature",
            "medication", "moodHealth", "stool", "abnormal"};
    private static final int[] REPORT_LABELS = {0, 1, 2, 3, 4, 5, 6, 8, 9};

    final JSONObject db;
    final Path dataDir, workDir, ftpHome;
    final String base, ftpHost;
    private int seq;

    School(Path dataDir, Path workDir, String base, String ftpHost) throws IOException {
        this.dataDir = dataDir;
        this.workDir = workDir;
        this.ftpHome = workDir.resolve("ftp");
        this.base = base;
        this.ftpHost = ftpHost;
        db = new JSONObject(Files.readString(dataDir.resolve("school.json"), StandardCharsets.UTF_8));
        Files.createDirectories(ftpHome);
        // the data file's seeded letters get ids like the ones sent later
        for (Object o : arr("letters")) {
            JSONObject l = (JSONObject) o;
            l.put("fdUuId", id("L"));
        }
        for (Object o : arr("notices")) {
            JSONObject n = (JSONObject) o;
            if (!n.optString("image").isEmpty()) {
                n.put("commonPath", "files/").put("imaPath", n.getString("image"));
            }
        }
    }

    // ---------------------------------------------------------------- store helpers

    JSONArray arr(String key) {
        if (!db.has(key)) db.put(key, new JSONArray());
        return db.getJSONArray(key);
    }

    JSONObject obj(JSONObject parent, String key) {
        if (!parent.has(key)) parent.put(key, new JSONObject());
        return parent.getJSONObject(key);
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        if (a != null) for (Object o : a) l.add((JSONObject) o);
        return l;
    }

    void save() {
        try {
            Files.writeString(workDir.resolve("state.json"), db.toString(1), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("could not write state: " + e);
        }
    }

    String id(String prefix) {
        return prefix + System.currentTimeMillis() % 100000000 + "-" + (++seq);
    }

    JSONObject school() {
        return db.getJSONObject("school");
    }

    JSONObject teacherByName(String userName) {
        for (JSONObject t : list(db.getJSONArray("teachers")))
            if (t.getString("userName").equalsIgnoreCase(userName.trim())) return t;
        return null;
    }

    JSONObject teacherById(String userId) {
        for (JSONObject t : list(db.getJSONArray("teachers"))) if (t.getString("userId").equals(userId)) return t;
        return null;
    }

    JSONObject classById(String id) {
        for (JSONObject c : list(db.getJSONArray("classes"))) if (c.getString("fdUuId").equals(id)) return c;
        return null;
    }

    JSONObject classOfStudent(String studentId) {
        for (JSONObject c : list(db.getJSONArray("classes")))
            for (JSONObject s : list(c.getJSONArray("studentList"))) if (s.getString("fdUuId").equals(studentId)) return c;
        return null;
    }

    JSONObject student(String studentId) {
        JSONObject c = classOfStudent(studentId);
        if (c == null) return null;
        for (JSONObject s : list(c.getJSONArray("studentList"))) if (s.getString("fdUuId").equals(studentId)) return s;
        return null;
    }

    static String md5(String plain) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().withUpperCase().formatHex(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> ids(String joined) {
        List<String> l = new ArrayList<>();
        for (String s : joined.split("[,;\\s]+")) if (!s.isEmpty()) l.add(s);
        return l;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The date at the start of a "yyyy-MM-dd..." text, or today when there is none. */
    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim().substring(0, 10));
        } catch (Exception e) {
            return LocalDate.now();
        }
    }

    static LocalDate monday(LocalDate d) {
        return d.minusDays(d.getDayOfWeek().getValue() - 1);
    }

    /** Full URL of a file in data/files; a full URL stays as it is. */
    String fileUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name == null ? "" : name;
        return base + "/files/" + name;
    }

    /** Path, below the FTP home, of an uploaded file with this name, or null. */
    String ftpPath(String name) {
        if (name.isEmpty()) return null;
        try (Stream<Path> files = Files.walk(ftpHome)) {
            return files.filter(p -> p.getFileName().toString().equals(name)).findFirst()
                    .map(p -> ftpHome.relativize(p).toString().replace('\\', '/')).orElse(null);
        } catch (IOException e) {
            return null;
        }
    }

    /** URL of an image named in a reply: a full URL, a data file, or a file uploaded by FTP. */
    String imageUrl(String name) {
        if (name.startsWith("http")) return name;
        if (Files.isRegularFile(dataDir.resolve("files").resolve(name))) return fileUrl(name);
        String p = ftpPath(name);
        return p == null ? null : base + "/ftp/" + p;
    }

    static JSONObject ok() {
        return new JSONObject().put("rtnCode", 1).put("msg", "");
    }

    static JSONObject error(String msg) {
        return new JSONObject().put("rtnCode", 0).put("msg", msg);
    }

    // ---------------------------------------------------------------- dispatch

    boolean known(int pid) {
        return Arrays.asList(LOGIN, VERSION, UPDATE_CHECK, 32772, 0x8005, 32785, 32790, 24585, 24625, 0x6013,
                0x6012, 0x6011, 0x6066, 0x6067, 0x8003, 0x8006, 0x8007, 0x8008, 0x8012, 0x8013, 0x8014, 0x8010,
                0x7011, 0x7012, 0x7013, 0x7017).contains(pid);
    }

    /** Answers one protocol for a logged-in teacher (null only for the version protocols). */
    JSONObject handle(int pid, JSONObject q, JSONObject t, String lang) {
        switch (pid) {
            case VERSION: return version(q);
            case UPDATE_CHECK: return updateCheck(q);
            case 32772: return attendance(q);
            case 0x8005: return attendanceUpload(q);
            case 32785: return changePassword(q, t);
            case 32790: return smsAdequacy(q);
            case 24585: return situationResult(q, lang);
            case 24625: return videoStatus(q);
            case 0x6013: return classNotices(q);
            case 0x6012: return courseTimetable(q);
            case 0x6011: return menuDetail(q);
            case 0x6066: return healthReport(q, t);
            case 0x6067: return remindHistory(q);
            case 0x8003: return syllabusSave(q);
            case 0x8006: return menuSave(q);
            case 0x8007: return notification(q, t);
            case 0x8008: return momentSave(q, t);
            case 0x8012: return momentCheck(q);
            case 0x8013: return teacherMessages();
            case 0x8014: return schoolWords();
            case 0x8010: return forumData(t);
            case 0x7011: return letterGroups(q, t);
            case 0x7012: return privateLetters(q, t, false);
            case 0x7013: return sendLetter(q, t);
            case 0x7017: return privateLetters(q, t, true);
            default: return error("Unknown protocol " + pid);
        }
    }

    // ---------------------------------------------------------------- login (LoginProtocol)

    /** The teacher for this user name and password hash, or null. */
    JSONObject checkLogin(JSONObject q) {
        JSONObject t = teacherByName(q.optString("userName"));
        return t != null && t.getString("password").equalsIgnoreCase(q.optString("password").trim()) ? t : null;
    }

    JSONObject login(JSONObject t) {
        JSONObject s = school(), r = ok();
        r.put("userId", t.getString("userId")).put("teacherId", t.getString("teacherId"))
                .put("fdImagePath", fileUrl(t.optString("image"))).put("schoolId", s.getString("id"))
                .put("fdScore", t.optString("fdScore")).put("teacherName", t.getString("teacherName"))
                .put("situationTemplateSet", t.optInt("situationTemplateSet", 1)).put("isSms", t.optInt("isSms"))
                .put("alias", t.optString("alias"))
                .put("fdTeacherResourcesUrl", fileUrl(s.optString("teacherResourcesPage")));
        for (String k : new String[]{"situationSet", "syllabusSet", "recipeSet", "momentSet", "schoolInfoSet", "classInfoSet"})
            r.put(k, t.optString(k));
        r.put("voiceServerUrl", base + "/voice").put("voiceUploadOp", "/upload").put("voiceDownPath", "/file/");
        JSONObject ftp = db.getJSONObject("ftp");
        r.put("ftpip", ftpHost).put("ftplogin", ftp.getString("login")).put("ftppassword", ftp.getString("password"));
        r.put("url", base + "/");
        JSONArray types = new JSONArray();
        for (JSONObject it : list(db.getJSONArray("informTypeList"))) types.put(new JSONObject(it.toMap()).put("operateCRUD", 1));
        r.put("informTypeList", types);
        JSONArray classes = new JSONArray();
        for (Object id : t.getJSONArray("classIds")) {
            JSONObject c = classById((String) id);
            if (c != null) classes.put(classJson(c, true));
        }
        r.put("classList", classes);
        JSONObject rem = db.getJSONObject("reminders");
        for (String k : rem.keySet()) r.put(k, rem.getString(k));
        JSONArray params = new JSONArray();
        for (JSONObject p : list(db.getJSONArray("parameterList")))
            params.put(new JSONObject(p.toMap()).put("schoolId", "").put("operateCRUD", 1));
        r.put("parameterList", params);
        r.put("ccUser", db.getJSONObject("ccUser"));
        return r.put("updateTime", now());
    }

    /** A class as Classes.parseData reads it, with its students as Student.parseData reads them. */
    JSONObject classJson(JSONObject c, boolean withStudents) {
        String id = c.getString("fdUuId");
        List<JSONObject> students = list(c.getJSONArray("studentList"));
        JSONObject o = new JSONObject().put("fdUuId", id).put("fdClassName", c.getString("fdClassName"))
                .put("fdImagePath", fileUrl(c.optString("image"))).put("isSelected", 0)
                .put("allFlow", "0").put("allPercentage", "0");
        int members = 0, finished = 0;
        JSONArray sl = new JSONArray();
        for (JSONObject s : students) {
            if (!s.optString("fdBaBaUserId").isEmpty() || !s.optString("fdMaMaUserId").isEmpty()) members++;
            JSONObject sj = studentJson(s, c);
            finished += sj.getInt("isFinish");
            sl.put(sj);
        }
        o.put("huiYuanCoun", members).put("isFinish", !students.isEmpty() && finished == students.size() ? 1 : 0);
        int[] n = momentCounts(id, null);
        putCounts(o, n);
        o.put("surplusImageCount", Math.max(0, school().optInt("imageQuota") - n[4]))
                .put("surplusRadioCount", Math.max(0, school().optInt("videoQuota") - n[5]));
        if (withStudents) o.put("studentList", sl);
        return o;
    }

    JSONObject studentJson(JSONObject s, JSONObject c) {
        JSONObject o = new JSONObject(s.toMap());
        o.remove("image");
        String id = s.getString("fdUuId");
        o.put("fdImagePath", fileUrl(s.optString("image"))).put("fdStudentId", id)
                .put("classesId", c.getString("fdUuId")).put("className", c.getString("fdClassName"));
        putCounts(o, momentCounts(c.getString("fdUuId"), id));
        return o.put("isFinish", quotaUsedUp(c.getString("fdUuId")) ? 1 : 0);
    }

    /** A class has used up its data quota when its moments reached both the image and the video quota. */
    boolean quotaUsedUp(String classId) {
        int[] n = momentCounts(classId, null);
        return n[4] >= school().optInt("imageQuota") && n[5] >= school().optInt("videoQuota");
    }

    private static void putCounts(JSONObject o, int[] n) {
        o.put("todayImageCount", n[0]).put("todayRadioCount", n[1]).put("hebdomadImageCount", n[2])
                .put("hebdomadRadioCount", n[3]).put("allImageCount", n[4]).put("allRadioCount", n[5]);
    }

    /** Images and videos sent in moments: today, this week, all; for a class or one of its students. */
    int[] momentCounts(String classId, String studentId) {
        int[] n = new int[6];
        LocalDate today = LocalDate.now(), monday = monday(today);
        for (JSONObject m : list(arr("moments"))) {
            if (!m.optString("classId").equals(classId)) continue;
            if (studentId != null && !ids(m.optString("studentIds")).contains(studentId)) continue;
            int v = m.optInt("type") == 1 ? 1 : 0, count = Math.max(1, m.optInt("count"));
            LocalDate d = date(m.optString("savedAt"));
            if (d.equals(today)) n[v] += count;
            if (!d.isBefore(monday)) n[2 + v] += count;
            n[4 + v] += count;
        }
        return n;
    }

    // ---------------------------------------------------------------- versions (bbtm)

    boolean newer(JSONObject q) {
        JSONObject v = db.getJSONObject("version");
        try {
            return Integer.parseInt(v.getString("versionNo")) > Integer.parseInt(q.optString("versionNo").trim());
        } catch (NumberFormatException e) {
            String[] a = v.getString("version").split("\\."), b = q.optString("version").split("\\.");
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
                if (x != y) return x > y;
            }
            return false;
        }
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    JSONObject version(JSONObject q) {
        JSONObject v = db.getJSONObject("version");
        boolean update = newer(q);
        return ok().put("url", update ? fileUrl(v.getString("apk")) : "").put("remark", update ? v.optString("remark") : "")
                .put("serviceVersion", v.getString("version")).put("serviceVersionNo", v.getString("versionNo"));
    }

    JSONObject updateCheck(JSONObject q) {
        JSONObject v = db.getJSONObject("version");
        // the main screen offers status 1 as an update to put off, and forces status 2
        int status = !newer(q) ? 0 : v.optBoolean("forceUpdate") ? 2 : 1;
        return ok().put("updateData", new JSONObject().put("updateStatus", status)
                .put("updateText", status == 0 ? "" : v.optString("remark"))
                .put("updateUrl", status == 0 ? "" : fileUrl(v.getString("apk"))));
    }

    // ---------------------------------------------------------------- attendance

    JSONObject attendance(JSONObject q) {
        JSONObject day = obj(obj(db, "attendance"), LocalDate.now().toString());
        JSONArray out = new JSONArray();
        for (JSONObject ci : list(q.optJSONArray("classList"))) {
            JSONObject c = classById(ci.optString("classId"));
            if (c == null) continue;
            for (JSONObject s : list(c.getJSONArray("studentList"))) {
                // every student of the class, with empty times until the roll call marks them
                JSONObject rec = day.optJSONObject(s.getString("fdUuId"));
                if (rec == null) rec = new JSONObject().put("studentId", s.getString("fdUuId")).put("inTime", "")
                        .put("outTime", "").put("isVacate", 0).put("type", 0).put("isSubmit", 0);
                out.put(new JSONObject(rec.toMap()).put("fdStudentId", rec.getString("studentId"))
                        .put("fdName", s.getString("fdName")).put("classesId", c.getString("fdUuId"))
                        .put("className", c.getString("fdClassName")).put("isSelect", 0));
            }
        }
        return ok().put("attendanceRTN", out);
    }

    JSONObject attendanceUpload(JSONObject q) {
        for (JSONObject a : list(q.optJSONArray("attendanceList"))) {
            String sid = a.optString("studentId");
            if (student(sid) == null) continue;
            int type = a.has("type") ? a.optInt("type") : q.optInt("type");
            String in = a.optString("inTime"), out = a.optString("outTime");
            LocalDate d = date(type == 1 ? out : in);
            JSONObject day = obj(obj(db, "attendance"), d.toString());
            JSONObject rec = day.optJSONObject(sid);
            if (rec == null) day.put(sid, rec = new JSONObject().put("studentId", sid).put("inTime", "").put("outTime", ""));
            if (type == 0) rec.put("inTime", in);
            else if (type == 1) rec.put("outTime", out);
            else rec.put("inTime", "").put("outTime", "");
            rec.put("isVacate", a.optInt("isVacate")).put("type", type).put("isSubmit", 1);
        }
        return ok();
    }

    // ---------------------------------------------------------------- settings, sms

    JSONObject changePassword(JSONObject q, JSONObject t) {
        String old = q.optString("oldPwd"), neu = q.optString("newPwd");
        String stored = t.getString("password");
        if (!stored.equalsIgnoreCase(old) && !stored.equalsIgnoreCase(md5(old))) return error("The old password is wrong");
        if (neu.isBlank()) return error("The new password is empty");
        t.put("password", md5(neu));
        return ok();
    }

    /** Parents with a phone in the class, times the SMS parts of the text (70 characters each). */
    int smsNeeded(String classId, int length) {
        JSONObject c = classById(classId);
        int phones = 0;
        if (c != null) for (JSONObject s : list(c.getJSONArray("studentList"))) {
            if (!s.optString("fdBaBaTel").isEmpty()) phones++;
            if (!s.optString("fdMaMaTel").isEmpty()) phones++;
        }
        return phones * Math.max(1, (length + 69) / 70);
    }

    JSONObject smsAdequacy(JSONObject q) {
        int need = smsNeeded(q.optString("classId"), q.optInt("smsLength"));
        return ok().put("isAdequacy", school().optInt("smsBalance") >= need);
    }

    // ---------------------------------------------------------------- health reports (daily reminders)

    JSONObject healthReport(JSONObject q, JSONObject t) {
        List<String> students = ids(q.optString("studentIds"));
        if (students.isEmpty()) return error("No student chosen");
        JSONObject r = new JSONObject().put("uuid", id("R")).put("savedAt", now()).put("teacherId", t.getString("userId"))
                .put("state", "1".equals(q.optString("checkerFlag")) ? 0 : 1);
        for (String k : q.keySet()) if (!k.equals("pid")) r.put(k, q.get(k));
        arr("reports").put(r);
        return ok();
    }

    List<String> situationLabels() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : list(db.getJSONArray("parameterList")))
            if ("SITUATION".equals(p.optString("fdParentId"))) l.add(p);
        l.sort(Comparator.comparingInt(p -> p.optInt("fdOrderNum")));
        List<String> names = new ArrayList<>();
        for (JSONObject p : l) names.add(p.getString("fdName"));
        return names;
    }

    /** The report's filled-in items as "label: value" texts. */
    List<String> reportItems(JSONObject r) {
        List<String> labels = situationLabels(), items = new ArrayList<>();
        for (int i = 0; i < REPORT_FIELDS.length; i++) {
            String v = r.optString(REPORT_FIELDS[i]).trim();
            if (v.isEmpty()) continue;
            int li = REPORT_LABELS[i];
            items.add((li < labels.size() ? labels.get(li) : REPORT_FIELDS[i]) + ": " + v);
        }
        return items;
    }

    String studentNames(JSONObject r) {
        List<String> names = new ArrayList<>();
        for (String id : ids(r.optString("studentIds"))) {
            JSONObject s = student(id);
            if (s != null) names.add(s.getString("fdName"));
        }
        return String.join(",", names);
    }

    JSONObject remindHistory(JSONObject q) {
        String classId = q.optString("classId"), day = q.optString("currentdate").trim();
        List<JSONObject> rs = new ArrayList<>();
        for (JSONObject r : list(arr("reports")))
            if (r.optString("classId").equals(classId) && (day.isEmpty() || r.getString("savedAt").startsWith(day))) rs.add(r);
        rs.sort(Comparator.comparing((JSONObject r) -> r.getString("savedAt")).reversed());
        JSONObject c = classById(classId);
        JSONArray out = new JSONArray();
        for (JSONObject r : rs)
            out.put(new JSONObject().put("fdUuId", r.getString("uuid")).put("fdStudentName", studentNames(r))
                    .put("fdClassName", c == null ? q.optString("className") : c.getString("fdClassName"))
                    .put("state", r.getInt("state")).put("fdContent", String.join("; ", reportItems(r)))
                    .put("teacherMessage", r.optString("teacherMessage")).put("fdTime", r.getString("savedAt"))
                    .put("operateCRUD", 0));
        return ok().put("situationhisList", out);
    }

    /** A student's reports, one entry a day, newest first, before fdCurrentDate when it is given. */
    JSONObject situationResult(JSONObject q, String lang) {
        String sid = q.optString("fdStudentId"), before = q.optString("fdCurrentDate").trim();
        List<JSONObject> rs = new ArrayList<>();
        for (JSONObject r : list(arr("reports")))
            if (ids(r.optString("studentIds")).contains(sid)
                    && (before.isEmpty() || r.getString("savedAt").substring(0, 10).compareTo(before.substring(0, Math.min(10, before.length()))) < 0))
                rs.add(r);
        rs.sort(Comparator.comparing((JSONObject r) -> r.getString("savedAt")).reversed());
        Locale loc = "zh".equals(lang) ? Locale.CHINA : Locale.ENGLISH;
        JSONArray out = new JSONArray();
        JSONObject cur = null;
        for (JSONObject r : rs) {
            String day = r.getString("savedAt").substring(0, 10);
            if (cur == null || !cur.getString("currentDate").equals(day)) {
                if (out.length() == 10) break;
                DayOfWeek dow = LocalDate.parse(day).getDayOfWeek();
                cur = new JSONObject().put("currentDate", day).put("currentTime", r.getString("savedAt").substring(11))
                        .put("week", dow.getDisplayName(TextStyle.FULL, loc)).put("teacherMessage", r.optString("teacherMessage"))
                        .put("content", "");
                out.put(cur);
            } else if (cur.getString("teacherMessage").isEmpty()) {
                cur.put("teacherMessage", r.optString("teacherMessage"));
            }
            StringBuilder html = new StringBuilder(cur.getString("content").replace("</div></html>", ""));
            if (html.length() == 0) html.append("<html><div style='font-size:16px;'>");
            for (String item : reportItems(r)) html.append(escape(item)).append("<br/>");
            cur.put("content", html.append("</div></html>").toString());
        }
        return ok().put("fdStudentId", sid).put("result", out);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- notices

    JSONObject notification(JSONObject q, JSONObject t) {
        if (classById(q.optString("classId")) == null) return error("Unknown class");
        if (q.optString("title").isBlank() && q.optString("content").isBlank()) return error("The notice is empty");
        JSONObject n = new JSONObject().put("uuid", id("N")).put("type", "1").put("classId", q.getString("classId"))
                .put("informTypeId", q.optString("informTypeId")).put("title", q.optString("title"))
                .put("content", q.optString("content")).put("fileName", q.optString("fileName"))
                .put("time", now()).put("senderId", t.getString("userId"));
        if ("1".equals(q.optString("smsContext"))) {
            int need = smsNeeded(q.getString("classId"), q.optString("content").length());
            school().put("smsBalance", Math.max(0, school().optInt("smsBalance") - need));
        }
        arr("notices").put(n);
        return ok();
    }

    JSONObject classNotices(JSONObject q) {
        String classId = q.optString("classId");
        List<JSONObject> ns = new ArrayList<>();
        for (JSONObject n : list(arr("notices")))
            if ("0".equals(n.optString("type")) || n.optString("classId").equals(classId)) ns.add(n);
        ns.sort(Comparator.comparing((JSONObject n) -> n.getString("time")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject n : ns) {
            String common = n.optString("commonPath"), image = n.optString("imaPath");
            for (String f : n.optString("fileName").split(",")) {
                String p = image.isEmpty() ? ftpPath(f.trim()) : null;
                if (p != null) {
                    common = "ftp/" + p.substring(0, p.lastIndexOf('/') + 1);
                    image = p.substring(p.lastIndexOf('/') + 1);
                }
            }
            out.put(new JSONObject().put("uuid", n.getString("uuid")).put("title", n.optString("title"))
                    .put("content", n.optString("content")).put("commonPath", common).put("imaPath", image)
                    .put("type", n.getString("type")).put("classId", n.optString("classId"))
                    .put("informTypeName", informTypeName(n.optString("informTypeId"))).put("time", n.getString("time"))
                    .put("isRead", 0));
        }
        return ok().put("result", out);
    }

    String informTypeName(String id) {
        for (JSONObject it : list(db.getJSONArray("informTypeList")))
            if (it.getString("id").equals(id)) return it.getString("informTypeName");
        return "";
    }

    JSONObject teacherMessages() {
        JSONArray out = new JSONArray();
        for (JSONObject m : list(db.getJSONArray("teacherMessages")))
            out.put(new JSONObject(m.toMap()).put("schoolId", school().getString("id")));
        return ok().put("teacherMsgList", out);
    }

    JSONObject schoolWords() {
        JSONArray out = new JSONArray();
        for (JSONObject w : list(db.getJSONArray("schoolWords")))
            out.put(new JSONObject(w.toMap()).put("liveness", 0).put("isSelect", 0).put("isLocal", 0));
        return ok().put("labelList", out);
    }

    // ---------------------------------------------------------------- courses (syllabus)

    JSONObject syllabusSave(JSONObject q) {
        String classId = q.optString("classId");
        if (classById(classId) == null) return error("Unknown class");
        LocalDate monday = monday(date(q.optString("actionDate")));
        JSONArray items = new JSONArray();
        for (JSONObject c : list(q.optJSONArray("syllabusList")))
            items.put(new JSONObject().put("weekday", c.optInt("weekday")).put("amContent", c.optString("amContent"))
                    .put("pmContent", c.optString("pmContent")));
        obj(obj(db, "syllabi"), classId).put(monday.toString(), new JSONObject().put("savedAt", now()).put("items", items));
        return ok();
    }

    /** This week's syllabus if one was saved, else the last one saved, else the data file's courses. */
    JSONObject courseTimetable(JSONObject q) {
        String classId = q.optString("classId");
        LocalDate monday = monday(LocalDate.now());
        JSONObject saved = obj(obj(db, "syllabi"), classId);
        JSONArray items = null;
        if (saved.has(monday.toString())) {
            items = saved.getJSONObject(monday.toString()).getJSONArray("items");
        } else {
            String last = null;
            for (String k : saved.keySet())
                if (last == null || saved.getJSONObject(k).getString("savedAt").compareTo(saved.getJSONObject(last).getString("savedAt")) > 0) last = k;
            if (last != null) {
                items = saved.getJSONObject(last).getJSONArray("items");
                monday = LocalDate.parse(last);
            } else {
                items = db.getJSONObject("courses").optJSONArray(classId);
            }
        }
        JSONArray syl = new JSONArray();
        for (JSONObject c : list(items)) {
            int w = c.optInt("weekday");   // CoursBean: 0 Sunday, 1 Monday ... 6 Saturday
            LocalDate d = monday.plusDays(w == 0 ? 6 : w - 1);
            syl.put(new JSONObject().put("uuid", classId + "-" + d).put("sylClassId", classId).put("classId", classId)
                    .put("date", d.toString()).put("amContent", c.optString("amContent"))
                    .put("pmContent", c.optString("pmContent")).put("week", String.valueOf(w + 1)).put("operateCRUD", 0));
        }
        JSONArray result = new JSONArray();
        if (syl.length() > 0) result.put(new JSONObject().put("sylArr", syl));
        return ok().put("result", result);
    }

    // ---------------------------------------------------------------- menus

    static final String[] MEALS = {"zaocanContent", "zaojiacanContent", "wucanContent", "wujiacanContent", "wancanContent"};

    /** The five meals of a day as "texts&image names": saved for that date, else the data file's week menu. */
    JSONArray meals(LocalDate d) {
        JSONObject saved = obj(db, "savedMenus");
        if (saved.has(d.toString())) return saved.getJSONArray(d.toString());
        for (JSONObject m : list(db.getJSONArray("menus")))
            if (m.getInt("weekday") == d.getDayOfWeek().getValue()) return m.getJSONArray("meals");
        return null;
    }

    JSONObject menuSave(JSONObject q) {
        LocalDate d = date(q.optString("mealDate"));
        JSONArray old = meals(d), day = new JSONArray();
        for (int i = 0; i < MEALS.length; i++) day.put(old == null ? "" : old.optString(i));
        for (JSONObject m : list(q.optJSONArray("recipeList"))) {
            int type = m.optInt("mealType");
            if (type < 0 || type >= MEALS.length) continue;
            String content = m.optString("mealContent"), file = m.optString("fileName").trim();
            if (!file.isEmpty()) content += (content.contains("&") ? "," : "&") + file;
            day.put(type, content);
        }
        obj(db, "savedMenus").put(d.toString(), day);
        return ok();
    }

    JSONObject menuDetail(JSONObject q) {
        LocalDate monday = monday(date(q.optString("mealDate")));
        JSONArray out = new JSONArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            JSONArray meals = meals(d);
            if (meals == null) continue;
            // the app's week values are Calendar days: Sunday "1", Monday "2" ... Saturday "7"
            JSONObject o = new JSONObject().put("week", String.valueOf(d.getDayOfWeek().getValue() % 7 + 1))
                    .put("date", d.toString()).put("operateCRUD", 0);
            for (int m = 0; m < MEALS.length; m++) o.put(MEALS[m], expandMeal(meals.optString(m)));
            out.put(o);
        }
        return ok().put("result", out);
    }

    /** "texts&names" with each image name turned into its URL (names not found are left out). */
    String expandMeal(String meal) {
        int amp = meal.indexOf('&');
        if (amp < 0) return meal;
        List<String> urls = new ArrayList<>();
        for (String n : meal.substring(amp + 1).split(",")) {
            String u = n.isBlank() ? null : imageUrl(n.trim());
            if (u != null) urls.add(u);
        }
        return meal.substring(0, amp) + (urls.isEmpty() ? "" : "&" + String.join(",", urls));
    }

    // ---------------------------------------------------------------- moments, videos

    JSONObject momentSave(JSONObject q, JSONObject t) {
        JSONObject c = classById(q.optString("classId"));
        if (c == null) return error("Unknown class");
        JSONObject m = null;
        for (JSONObject o : list(arr("moments"))) if (o.optString("uuid").equals(q.optString("uuid")) && !o.optString("uuid").isEmpty()) m = o;
        if (m == null) {
            m = new JSONObject().put("serverId", id("MO")).put("savedAt", now())
                    .put("checkedFlag", school().optInt("momentCheckedFlag", 1)).put("sendUserId", t.getString("userId"));
            arr("moments").put(m);
        }
        for (String k : q.keySet()) if (!k.equals("pid")) m.put(k, q.get(k));
        JSONArray students = new JSONArray();
        for (String id : ids(q.optString("studentIds"))) {
            JSONObject s = student(id);
            if (s != null) students.put(studentJson(s, classOfStudent(id)));
        }
        return ok().put("serverId", m.getString("serverId")).put("checkidFlag", m.getInt("checkedFlag"))
                .put("classList", new JSONArray().put(classJson(c, false))).put("studentList", students);
    }

    JSONObject momentCheck(JSONObject q) {
        JSONArray out = new JSONArray();
        for (JSONObject s : list(q.optJSONArray("serverIdList")))
            for (JSONObject m : list(arr("moments")))
                if (m.getString("serverId").equals(s.optString("serverId")))
                    out.put(new JSONObject().put("serverId", m.getString("serverId")).put("checkedFlag", m.getInt("checkedFlag")));
        return ok().put("serverIdList", out);
    }

    JSONObject videoStatus(JSONObject q) {
        JSONObject videos = obj(db, "videos");
        JSONArray out = new JSONArray();
        for (String id : ids(q.optString("videoIds")))
            out.put(new JSONObject().put("videoId", id).put("isVisible", videos.has(id) ? "1" : "0"));
        return ok().put("videoIdList", out);
    }

    // ---------------------------------------------------------------- letters (forum)

    String nameOf(String userId) {
        JSONObject t = teacherById(userId);
        if (t != null) return t.getString("teacherName");
        for (JSONObject c : list(db.getJSONArray("classes")))
            for (JSONObject s : list(c.getJSONArray("studentList"))) {
                if (userId.equals(s.optString("fdBaBaUserId"))) return s.optString("fdBaBaName");
                if (userId.equals(s.optString("fdMaMaUserId"))) return s.optString("fdMaMaName");
            }
        return null;
    }

    String imageOf(String userId) {
        JSONObject t = teacherById(userId);
        return fileUrl(t != null ? t.optString("image") : school().optString("parentHeadImage"));
    }

    /** The other user of a letter that the teacher sent or got, or null. */
    static String other(JSONObject l, String me) {
        if (l.getString("senderId").equals(me)) return l.getString("receiverId");
        return l.getString("receiverId").equals(me) ? l.getString("senderId") : null;
    }

    static String groupId(String teacherId, String other) {
        return "G-" + teacherId + "-" + other;
    }

    JSONObject letterJson(JSONObject l, String me) {
        String sender = l.getString("senderId");
        String name = nameOf(sender);
        return new JSONObject().put("fdUuId", l.getString("fdUuId")).put("groupId", groupId(me, other(l, me)))
                .put("letterType", 0).put("type", 0).put("senderId", sender).put("receiverId", l.getString("receiverId"))
                .put("receiverId2", "").put("nickname", name == null ? "" : name).put("imagePath", imageOf(sender))
                .put("content", l.getString("content")).put("isAnonymity", l.optInt("isAnonymity", 1))
                .put("createDate", l.getString("createDate")).put("voiceFilePath", "").put("duration", "")
                .put("localId", "").put("state", 0).put("operateCRUD", 0);
    }

    JSONObject letterGroups(JSONObject q, JSONObject t) {
        String me = t.getString("userId"), since = q.optString("updateTime");
        List<String> others = new ArrayList<>();
        List<JSONObject> last = new ArrayList<>();
        for (JSONObject l : list(arr("letters"))) {
            String o = other(l, me);
            if (o == null) continue;
            int i = others.indexOf(o);
            if (i < 0) {
                others.add(o);
                last.add(l);
            } else if (l.getString("createDate").compareTo(last.get(i).getString("createDate")) >= 0) {
                last.set(i, l);
            }
        }
        JSONArray out = new JSONArray();
        String newest = since;
        for (int i = 0; i < others.size(); i++) {
            JSONObject l = last.get(i);
            String time = l.getString("createDate");
            if (time.compareTo(newest) > 0) newest = time;
            if (time.compareTo(since) <= 0) continue;
            out.put(new JSONObject().put("fdUuId", groupId(me, others.get(i))).put("localId", "").put("userId", others.get(i))
                    // a private letter group has no nickname: the app lists only those (Forum.loadLetterGroups)
                    // and shows the parent's name from getUsers.action
                    .put("nickname", "").put("imagePath", imageOf(others.get(i))).put("type", 0)
                    .put("lastLetterContent", l.getString("content")).put("lastLetterTime", time).put("isRead", 0)
                    .put("state", 0).put("operateCRUD", 0).put("lastLetter", letterJson(l, me)));
        }
        return ok().put("pageCount", 1).put("letterGroupList", out).put("updateTime", newest);
    }

    /** Letters between the teacher and userId after updateTime (from it on, for a refresh). */
    JSONObject privateLetters(JSONObject q, JSONObject t, boolean refresh) {
        String me = t.getString("userId"), user = q.optString("userId"), since = q.optString("updateTime");
        List<JSONObject> ls = new ArrayList<>();
        String newest = since;
        for (JSONObject l : list(arr("letters"))) {
            if (!user.equals(other(l, me))) continue;
            String time = l.getString("createDate");
            if (time.compareTo(newest) > 0) newest = time;
            int cmp = time.compareTo(since);
            if (since.isEmpty() || cmp > 0 || (refresh && cmp == 0)) ls.add(l);
        }
        ls.sort(Comparator.comparing((JSONObject l) -> l.getString("createDate")));
        JSONArray out = new JSONArray();
        for (JSONObject l : ls) out.put(letterJson(l, me));
        return ok().put("pageCount", 1).put("privateLetterList", out).put("updateTime", newest);
    }

    JSONObject sendLetter(JSONObject q, JSONObject t) {
        String me = t.getString("userId"), to = q.optString("receiverId"), to2 = q.optString("receiverId2");
        if (to.isEmpty() || nameOf(to) == null) return error("Unknown receiver");
        if (q.optString("content").isEmpty()) return error("The letter is empty");
        String first = null;
        List<String> receivers = new ArrayList<>(List.of(to));
        if (!to2.isEmpty() && !to2.equals(to) && nameOf(to2) != null) receivers.add(to2);
        for (String r : receivers) {
            JSONObject l = new JSONObject().put("fdUuId", id("L")).put("senderId", me).put("receiverId", r)
                    .put("content", q.getString("content")).put("isAnonymity", q.optInt("isAnonymity", 1)).put("createDate", now());
            arr("letters").put(l);
            if (first == null) first = l.getString("fdUuId");
        }
        return ok().put("messageId", first).put("letterGroupId", groupId(me, to));
    }

    JSONObject forumData(JSONObject t) {
        List<String> others = new ArrayList<>();
        for (JSONObject l : list(arr("letters"))) {
            String o = other(l, t.getString("userId"));
            if (o != null && !others.contains(o)) others.add(o);
        }
        return ok().put("myTopicCount", 0).put("myFollowCount", 0).put("myFansCount", 0).put("myLetterCount", others.size());
    }

    // ---------------------------------------------------------------- user list (ibss getUsers.action)

    JSONObject users(JSONObject q) {
        JSONArray out = new JSONArray();
        for (JSONObject u : list(q.optJSONArray("userlist"))) {
            String id = u.optString("uuid"), name = nameOf(id);
            if (name == null) continue;
            JSONObject t = teacherById(id);
            String image = t != null ? t.optString("image") : school().optString("parentHeadImage");
            String date = school().optString("parentHeadImageDate");
            String head = "";
            Path file = dataDir.resolve("files").resolve(image);
            if (!image.isEmpty() && date.compareTo(u.optString("headImageDate")) > 0 && Files.isRegularFile(file)) {
                try {
                    head = Base64.getEncoder().encodeToString(Files.readAllBytes(file));
                } catch (IOException e) {
                    head = "";
                }
            }
            out.put(new JSONObject().put("uuids", id).put("nickNames", name).put("headImages", head).put("headImageDate", date));
        }
        return ok().put("userlist", out);
    }
}
