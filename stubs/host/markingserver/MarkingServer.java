/*
 * Serves the marking-app routes over HTTP on a loopback port, with all state held in memory and
 * computed from /marking-data.json. The constructor reads that file and links each student to its
 * class and each partition to its paper. It also creates one answer per partition for each student
 * listed as having uploaded the paper, with ids made from the partition id plus a two-digit
 * counter. handle sends form posts to /index.php through route while holding the object's lock;
 * every route except app/login needs a session that login created. Marks, holds, problem flags,
 * each teacher's marking order and time spent live only in this object's maps, so stop or a new
 * instance discards them.
 */
package markingserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the marking server (the ApiClient routes and the update file). It is not the real
 * server: it loads teachers, classes, exams, papers, questions ("partitions") and the uploaded
 * student answers from /marking-data.json, keeps every mark, hold and problem flag in memory, and
 * computes each reply from that state and the request. Requests arrive as
 * POST /index.php?r=mobileapp/&lt;route&gt; with a form body; the update file, the package download
 * and the answer images it hands out are plain GETs.
 */
public class MarkingServer {
    static final String UPDATE_PATH = "/app/student_v2/yuejuan/YesMartMarkingAndroid_Update_Info.json";
    static final String DOWNLOAD_PATH = "/download/YesMartMarkingAndroid.apk";
    static final String EXPIRED = "登录已过期，请重新登录";
    /** The routes that need a session (app/login is the one that does not). */
    static final List<String> ROUTES = List.of("markingApp/examinationList", "markingApp/testPaperList",
            "markingApp/partitionList", "markingApp/getStudentPartition", "markingApp/postStudentPartition",
            "markingApp/logWrongStudentPartition", "markingApp/clearTeacherPartition",
            "markingApp/getTeacherMarkingLog", "markingDesktopApp/analysisClass");

    // ---- the data file's shape (read by Gson) ----
    static class Data {
        List<Teacher> teachers;
        List<Clazz> classes;
        List<Exam> exams;
        List<Option> feedback;
        Size image, page;
        Update update;
    }
    static class Teacher { String username, password, name; }
    static class Clazz { String id, name; List<Student> students; }
    static class Student { String id, name; transient Clazz clazz; }
    static class Exam { String id, name; int status; List<Paper> papers; }
    static class Paper { String id, name; int pages; List<String> uploaded; List<Part> partitions; }
    static class Part {
        String id, name, correct_type;
        int page;
        float score;
        List<Q> questions;
        transient Paper paper;
        transient List<Answer> answers = new ArrayList<>();

        float full() {
            if ("1".equals(correct_type)) return score;
            float sum = 0;
            for (Q q : questions) for (float[] b : q.blanks) sum += b[0];
            return sum;
        }
    }
    static class Q { String index; List<float[]> blanks = new ArrayList<>(); float[] area; List<String> answer; }
    static class Option { String id, name; }
    static class Size { int width, height; }
    static class Update { String title, update_info, version_name; int version_code, apk_size; }

    /** One student's answer to one partition, with everything marking stores on it. */
    static class Answer {
        String id;
        Part part;
        Student student;
        Map<String, Map<Integer, Float>> scores = new LinkedHashMap<>();
        Float total;
        List<String> feedbackIds = new ArrayList<>();
        String feedbackCustom, markedBy, holder, problemComment, problemBy;
        boolean problem;
        long heldAt;

        float score(String q, int blank) {
            Float s = scores.getOrDefault(q, Collections.emptyMap()).get(blank);
            return s == null ? 0 : s;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Data data;
    private final Map<String, Teacher> teachers = new HashMap<>();
    private final Map<String, Clazz> classes = new HashMap<>();
    private final Map<String, Student> students = new HashMap<>();
    private final Map<String, Exam> exams = new HashMap<>();
    private final Map<String, Paper> papers = new HashMap<>();
    private final Map<String, Part> parts = new HashMap<>();
    private final Map<String, Answer> answers = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();           // session -> username
    private final Map<String, List<String>> orders = new HashMap<>();       // user|partition -> marked log ids
    private final Map<String, Long> spentMillis = new HashMap<>();          // user|partition -> time
    private final HttpServer server;

    public MarkingServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        try (InputStream in = MarkingServer.class.getResourceAsStream("/marking-data.json")) {
            if (in == null) throw new IOException("/marking-data.json is not on the class path");
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (Teacher t : data.teachers) teachers.put(t.username, t);
        for (Clazz c : data.classes) {
            classes.put(c.id, c);
            for (Student s : c.students) { s.clazz = c; students.put(s.id, s); }
        }
        for (Exam e : data.exams) {
            exams.put(e.id, e);
            for (Paper p : e.papers) {
                papers.put(p.id, p);
                for (Part part : p.partitions) {
                    part.paper = p;
                    part.answers = new ArrayList<>();
                    parts.put(part.id, part);
                    // one answer per student who uploaded the paper, handed out in that order
                    for (String sid : p.uploaded) {
                        Answer a = new Answer();
                        a.id = part.id + String.format("%02d", part.answers.size() + 1);
                        a.part = part;
                        a.student = students.get(sid);
                        part.answers.add(a);
                        answers.put(a.id, a);
                    }
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws Exception {
        MarkingServer s = new MarkingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("marking-server stand-in on " + s.url());
        Thread.currentThread().join();
    }

    /** The stored state of one student answer, for tests. */
    public synchronized JsonObject answer(String logId) {
        Answer a = answers.get(logId);
        if (a == null) return null;
        // every key is present; the ones not set yet are JSON null
        return new GsonBuilder().serializeNulls().create().toJsonTree(map("id", a.id, "partitionid", a.part.id, "testid", a.part.paper.id,
                "studentid", a.student.id, "studentName", a.student.name, "classid", a.student.clazz.id,
                "finished", a.markedBy != null, "total_score", a.total, "scores", a.scores,
                "feedback", map("system", a.feedbackIds, "custom", a.feedbackCustom),
                "markedBy", a.markedBy, "heldBy", a.holder,
                "problem", a.problem, "problemComment", a.problemComment, "problemBy", a.problemBy)).getAsJsonObject();
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/index.php")) {
                Map<String, String> query = form(ex.getRequestURI().getRawQuery());
                Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String route = query.getOrDefault("r", "").replaceFirst("^mobileapp/", "");
                Object reply;
                synchronized (this) { reply = route(route, f); }
                send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                        gson.toJson(reply == null ? fail("没有该接口") : reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(UPDATE_PATH)) {
                Update u = data.update;
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(map("title", u.title,
                        "update_info", u.update_info, "version_name", u.version_name, "version_code", u.version_code,
                        "download_url", url() + DOWNLOAD_PATH)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(DOWNLOAD_PATH)) {
                download(ex);
            } else {
                byte[] png;
                synchronized (this) { png = image(path); }
                if (png != null) send(ex, 200, "image/png", png);
                else send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** The package: deterministic bytes of the data's length. */
    private void download(HttpExchange ex) throws IOException {
        byte[] body = new byte[data.update.apk_size];
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31 + 7);
        send(ex, 200, "application/vnd.android.package-archive", body);
    }

    // ---- replies ----
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(String msg, Object data) { return map("success", true, "msg", msg, "data", data); }

    private static Map<String, Object> fail(String msg, Object data) { return map("success", false, "msg", msg, "data", data); }

    /** A failure with no data field at all, so it parses into every bean. */
    private static Map<String, Object> fail(String msg) { return map("success", false, "msg", msg); }

    private static JsonObject json(String text) {
        return text == null || text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static int num(Map<String, String> f, String key, int dflt) {
        try { return Integer.parseInt(f.get(key).trim()); } catch (Exception e) { return dflt; }
    }

    /** The rows [start, start+length); an empty page fails with the given message and "data":[]. */
    private static Map<String, Object> page(List<?> rows, Map<String, String> f, String emptyMsg) {
        int start = Math.max(0, num(f, "start", 0)), length = Math.max(0, num(f, "length", 10));
        List<?> slice = rows.subList(Math.min(start, rows.size()), (int) Math.min((long) start + length, rows.size()));
        return slice.isEmpty() ? fail(emptyMsg, slice) : ok("", new ArrayList<>(slice));
    }

    private static String fmt(float f) {
        return f == Math.rint(f) ? String.valueOf((long) f) : String.valueOf(f);
    }

    private Object route(String route, Map<String, String> f) {
        if (route.equals("app/login")) return login(f);
        String user = sessions.get(f.getOrDefault("session", ""));
        if (!ROUTES.contains(route)) return null;
        if (user == null) return fail(EXPIRED);
        switch (route) {
            case "markingApp/examinationList": {
                boolean running = "0".equals(f.get("status"));
                List<Object> rows = new ArrayList<>();
                for (Exam e : data.exams) if ((e.status == 0) == running) rows.add(map("id", e.id, "name", e.name));
                return page(rows, f, "暂无考试");
            }
            case "markingApp/testPaperList": {
                Exam e = exams.get(f.getOrDefault("examinationid", ""));
                if (e == null) return fail("没有该考试", new ArrayList<>());
                List<Object> rows = new ArrayList<>();
                for (Paper p : e.papers) rows.add(map("id", p.id, "name", p.name));
                return page(rows, f, "暂无试卷");
            }
            case "markingApp/partitionList": {
                Paper p = papers.get(f.getOrDefault("testid", ""));
                if (p == null) return fail("没有该试卷", new ArrayList<>());
                List<Object> rows = new ArrayList<>();
                for (Part part : p.partitions) {
                    int marked = 0;
                    for (Answer a : part.answers) if (a.markedBy != null) marked++;
                    rows.add(map("id", part.id, "name", part.name, "total", part.answers.size(), "markNum", marked));
                }
                return page(rows, f, "暂无题目");
            }
            case "markingApp/getStudentPartition": return studentPartition(user, f);
            case "markingApp/postStudentPartition": return postScore(user, f);
            case "markingApp/logWrongStudentPartition": return logWrong(user, f);
            case "markingApp/clearTeacherPartition": {
                int n = 0;
                for (Answer a : answers.values()) if (user.equals(a.holder)) { a.holder = null; n++; }
                return ok("已释放" + n + "份试卷", new ArrayList<>());
            }
            case "markingApp/getTeacherMarkingLog": {
                Part p = parts.get(f.getOrDefault("partitionid", ""));
                if (p == null) return fail("没有该题目", new ArrayList<>());
                List<Object> rows = new ArrayList<>();
                for (String id : order(user, p)) {
                    Answer a = answers.get(id);
                    rows.add(map("id", a.id, "studentName", a.student.name, "total_score", fmt(a.total)));
                }
                Map<String, Object> r = page(rows, f, "暂无批阅记录");
                r.put("success", true);
                return r;
            }
            default: return analysisClass(f);
        }
    }

    private Object login(Map<String, String> f) {
        Teacher t = teachers.get(f.getOrDefault("username", ""));
        if (t == null) return fail("没有该用户", "");
        if (!t.password.equals(f.get("password"))) return fail("密码错误", "");
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, t.username);
        return ok("登录成功", map("session", session, "name", t.name));
    }

    private List<String> order(String user, Part p) {
        return orders.computeIfAbsent(user + "|" + p.id, k -> new ArrayList<>());
    }

    private static boolean open(Answer a) { return a.markedBy == null && !a.problem; }

    private Object studentPartition(String user, Map<String, String> f) {
        Part p = parts.get(f.getOrDefault("partitionid", ""));
        if (p == null) return fail("没有该题目", map("log", new ArrayList<>()));
        String mode = f.getOrDefault("get_log_type", ""), cur = f.getOrDefault("current_log_id", "");
        List<String> order = order(user, p);
        int i = order.indexOf(cur);
        Answer a = null;
        String none;
        if (mode.equals("previous")) {
            if (i < 0 && !order.isEmpty()) a = answers.get(order.get(order.size() - 1));
            else if (i > 0) a = answers.get(order.get(i - 1));
            none = "没有上一份已批的试卷";
        } else if (mode.equals("after") && i >= 0 && i + 1 < order.size()) {
            a = answers.get(order.get(i + 1));
            none = "";
        } else if (!mode.isEmpty() && !mode.equals("after")) {
            return fail("未知的获取方式：" + mode, map("log", new ArrayList<>(), "progress", progress(user, p, null)));
        } else if (mode.isEmpty() && !cur.isEmpty()) {
            a = answers.get(cur);
            if (a != null && a.part != p) a = null;
            none = "没有该试卷";
        } else {
            // the answer this teacher already holds, else the next free one; "after" the last
            // marked answer comes the one being marked
            for (Answer x : p.answers) if (open(x) && user.equals(x.holder)) { a = x; break; }
            if (a == null) {
                for (Answer x : p.answers) if (open(x) && x.holder == null) { a = x; break; }
                if (a != null) { a.holder = user; a.heldAt = System.currentTimeMillis(); }
            }
            boolean left = false;
            for (Answer x : p.answers) left |= open(x);
            none = left ? "剩余试卷正由其他老师批阅" : "本题已全部批完";
        }
        if (a == null) return fail(none, map("log", new ArrayList<>(), "progress", progress(user, p, null)));
        return ok("", map("log", log(a), "progress", progress(user, p, a), "feedbackList", data.feedback));
    }

    private Map<String, Object> progress(String user, Part p, Answer shown) {
        List<String> order = order(user, p);
        int i = shown == null ? -1 : order.indexOf(shown.id);
        int wrong = 0;
        for (Answer a : p.answers) if (a.problem) wrong++;
        long spent = spentMillis.getOrDefault(user + "|" + p.id, 0L) / 1000;
        return map("total", String.valueOf(p.answers.size()), "markNum", order.size(), "wrongNum", wrong,
                "previous", i < 0 ? !order.isEmpty() : i > 0,
                "teacher", map("markNum", order.size(), "spendTime", String.valueOf(spent)));
    }

    private Map<String, Object> log(Answer a) {
        Part p = a.part;
        List<Object> pages = new ArrayList<>();
        for (int n = 1; n <= p.paper.pages; n++) pages.add(url() + "/img/paper/" + p.paper.id + "/" + a.student.id + "/" + n + ".png");
        List<Object> questions = new ArrayList<>();
        for (Q q : p.questions) {
            List<Object> emptys = new ArrayList<>(), model = new ArrayList<>();
            for (int k = 0; k < q.blanks.size(); k++) {
                float[] b = q.blanks.get(k);
                Map<String, Object> e = map("index", k + 1, "score", b[0], "stu_score", a.score(q.index, k + 1));
                if (b.length >= 5) e.put("choose_rects", map("x", (int) b[1], "y", (int) b[2], "width", (int) b[3], "height", (int) b[4]));
                emptys.add(e);
            }
            for (int k = 0; k < q.answer.size(); k++) model.add(map("index", String.valueOf(k + 1), "value", q.answer.get(k)));
            questions.add(map("index", q.index, "emptys", emptys, "answer", model));
        }
        return map("id", a.id, "finished", a.markedBy != null ? 1 : 0, "testid", p.paper.id, "partitionid", p.id,
                "studentid", a.student.id, "studentName", a.student.name,
                "partition_pic_url", url() + "/img/partition/" + a.id + ".png", "paper_pic_urls", pages,
                "correct_type", p.correct_type, "total_score", p.full(), "questions", questions,
                "feedbackids", a.feedbackIds);
    }

    /** The answer a post names, or the reason it cannot be changed by this teacher. */
    private Object target(String user, Map<String, String> f) {
        Answer a = answers.get(f.getOrDefault("logid", ""));
        if (a == null) return "没有该试卷";
        if (a.problem) return "该试卷已标记为问题卷";
        if (a.markedBy != null && !a.markedBy.equals(user)) return "该试卷已由其他老师批阅";
        return a;
    }

    private Object postScore(String user, Map<String, String> f) {
        Object t = target(user, f);
        if (t instanceof String) return fail((String) t);
        Answer a = (Answer) t;
        Part p = a.part;
        // partitionScore = {"<question index>":{"<blank index>":"<score>"}}, feedback = {"system":[ids],"custom":text};
        // a feedback field left out keeps what is stored
        Map<String, Map<Integer, Float>> scores = new LinkedHashMap<>();
        List<String> ids = a.feedbackIds;
        String custom = a.feedbackCustom;
        float total;
        try {
            for (Map.Entry<String, JsonElement> qe : json(f.get("partitionScore")).entrySet()) {
                Map<Integer, Float> row = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> be : qe.getValue().getAsJsonObject().entrySet()) {
                    row.put(Integer.parseInt(be.getKey()), be.getValue().getAsFloat());
                }
                scores.put(qe.getKey(), row);
            }
            total = Float.parseFloat(f.getOrDefault("totalScore", "0"));
            JsonObject feedback = json(f.get("feedback"));
            if (feedback.has("system")) {
                ids = new ArrayList<>();
                for (JsonElement e : feedback.getAsJsonArray("system")) ids.add(e.getAsString());
            }
            if (feedback.has("custom")) custom = feedback.get("custom").getAsString();
        } catch (RuntimeException e) {
            return fail("分数格式错误");
        }
        a.scores = scores;
        a.total = total;
        a.feedbackIds = ids;
        a.feedbackCustom = custom;
        if (user.equals(a.holder)) {
            spentMillis.merge(user + "|" + p.id, System.currentTimeMillis() - a.heldAt, Long::sum);
            a.holder = null;
        }
        if (a.markedBy == null) {
            a.markedBy = user;
            order(user, p).add(a.id);
        }
        boolean left = false;
        for (Answer x : p.answers) left |= open(x);
        Clazz c = a.student.clazz;
        int corrected = 0, uploaded = 0, notUpload = 0;
        for (Answer x : p.answers) if (x.student.clazz == c) { uploaded++; if (x.markedBy != null) corrected++; }
        for (Student s : c.students) if (!p.paper.uploaded.contains(s.id)) notUpload++;
        return ok(left ? "提交成功" : "本题已全部批完", map("finished", left ? "0" : "1",
                "analysisClass", corrected == uploaded, "classid", c.id, "className", c.name,
                "studentNotUpload", notUpload, "studentCorrected", corrected));
    }

    private Object logWrong(String user, Map<String, String> f) {
        Object t = target(user, f);
        if (t instanceof String) return fail((String) t);
        Answer a = (Answer) t;
        a.problem = true;
        a.problemComment = f.get("comment");
        a.problemBy = user;
        a.holder = null;
        return ok("已标记为问题卷", new ArrayList<>());
    }

    private Object analysisClass(Map<String, String> f) {
        Paper p = papers.get(f.getOrDefault("testid", ""));
        if (p == null) return fail("没有该试卷");
        Clazz c = classes.get(f.getOrDefault("classid", ""));
        if (c == null) return fail("没有该班级");
        // a student's score on the paper: the sum of his marked answers
        List<Float> totals = new ArrayList<>();
        for (Student s : c.students) {
            Float sum = null;
            for (Part part : p.partitions) for (Answer a : part.answers) {
                if (a.student == s && a.markedBy != null) sum = (sum == null ? 0 : sum) + a.total;
            }
            if (sum != null) totals.add(sum);
        }
        if (totals.isEmpty()) return fail(c.name + "暂无已批试卷");
        float all = 0;
        for (float x : totals) all += x;
        return ok(String.format("%s %s：已批%d人，平均分%.1f，最高分%s，最低分%s", c.name, p.name, totals.size(),
                all / totals.size(), fmt(Collections.max(totals)), fmt(Collections.min(totals))), new ArrayList<>());
    }

    // ---- images: a light page with solid dark blocks where the answers are ----
    private byte[] image(String path) throws IOException {
        Matcher m = Pattern.compile("/img/partition/(\\w+)\\.png").matcher(path);
        if (m.matches()) {
            Answer a = answers.get(m.group(1));
            if (a == null) return null;
            BufferedImage img = blank(data.image.width, data.image.height);
            draw(img, a.part, 0, 0, 1);
            return png(img);
        }
        m = Pattern.compile("/img/paper/(\\w+)/(\\w+)/(\\d+)\\.png").matcher(path);
        if (!m.matches()) return null;
        Paper p = papers.get(m.group(1));
        int n = Integer.parseInt(m.group(3));
        if (p == null || !p.uploaded.contains(m.group(2)) || n < 1 || n > p.pages) return null;
        BufferedImage img = blank(data.page.width, data.page.height);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x26, 0x2b, 0x36));
        g.fillRect(40, 20, data.page.width - 80, 30);  // the header with the student's details
        g.dispose();
        // the partitions of that page, one under the other, scaled to fit
        List<Part> onPage = new ArrayList<>();
        for (Part part : p.partitions) if (part.page == n) onPage.add(part);
        double scale = Math.min(1, (data.page.height - 70.0) / Math.max(1, onPage.size() * data.image.height));
        int dx = (int) ((data.page.width - data.image.width * scale) / 2);
        for (int k = 0; k < onPage.size(); k++) draw(img, onPage.get(k), dx, 70 + (int) (k * data.image.height * scale), scale);
        return png(img);
    }

    private static BufferedImage blank(int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xf4, 0xf1, 0xe8));
        g.fillRect(0, 0, w, h);
        g.dispose();
        return img;
    }

    private static void draw(BufferedImage img, Part part, int dx, int dy, double scale) {
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x26, 0x2b, 0x36));
        for (Q q : part.questions) {
            List<float[]> rects = new ArrayList<>();
            if (q.area != null) rects.add(new float[]{0, q.area[0], q.area[1], q.area[2], q.area[3]});
            rects.addAll(q.blanks);
            for (float[] r : rects) {
                if (r.length >= 5) g.fillRect(dx + (int) (r[1] * scale), dy + (int) (r[2] * scale), (int) (r[3] * scale), (int) (r[4] * scale));
            }
        }
        g.dispose();
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
