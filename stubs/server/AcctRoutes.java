/*
 * Stand-in server calls of the account area (see StubServer): target score and study record,
 * phone, avatar upload (kept and served under files/upload/), the new-user guide and its poster, feedback, signing out and deleting the
 * account; app/student/inside answers whether the user's phone is a student's of the online school.
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AcctRoutes {
    /** Feedback received: its text and whether a picture came with it. */
    public static final List<Map<String, Object>> FEEDBACK = new ArrayList<>();

    static void register() {
        route("POST app/user/updateTarget", c -> {
            JsonObject user = c.user();
            if (user == null) return fail(401, "请先登录");
            user.addProperty("target", c.arg("score"));
            user.addProperty("examinationTime", c.arg("examinationTime") == null ? "" : c.arg("examinationTime"));
            return ok(null);
        });
        route("POST app/user/userTarget", c -> {
            JsonObject user = c.user();
            if (user == null) return fail(401, "请先登录");
            String exam = str(user, "examinationTime");
            String days = "";
            try {
                days = String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(exam))));
            } catch (Exception ignored) {
                // no exam date set, or not a date
            }
            JsonObject learning = learning(user);
            String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            List<Map<String, Object>> density = new ArrayList<>();
            for (String day : learning.keySet()) density.add(Map.of("day", day, "duration", learning.get(day).getAsLong()));
            XlxRoutes.Book book = XlxRoutes.book(c);
            Map<String, Object> r = new HashMap<>();
            r.put("collectionNum", String.valueOf(TpoRoutes.COLLECTED.getOrDefault(TpoRoutes.who(c), Map.of()).size()));
            synchronized (book) {
                r.put("wrongCount", String.valueOf(book.wrong.size()));
            }
            r.put("days", days);
            r.put("target", str(user, "target"));
            r.put("examinationTime", exam);
            r.put("practice", learning.has(today) ? learning.get(today).getAsLong() : 0);
            r.put("density", density);
            return ok(r);
        });
        route("GET app/student/inside", c -> c.user() == null ? fail(401, "请先登录") : ok(SchoolRoutes.isStudent(str(c.user(), "phone"))));
        route("GET app/getPhone", c -> c.user() == null ? fail(401, "请先登录") : ok(Map.of("phone", str(c.user(), "phone"))));
        route("POST common/qiNiu/upload", c -> {
            Map<String, String> parts = multipart(c);
            String name = parts.getOrDefault("file.filename", "");
            if (!parts.containsKey("file")) return fail(500, "没有文件");
            String stored = System.currentTimeMillis() + "_" + name;
            FILES.put("upload/" + stored, parts.get("file.raw").getBytes(StandardCharsets.ISO_8859_1));
            return ok(Map.of("fileName", name, "newFileName", stored, "originalFilename", name, "url", StubServer.base() + "files/upload/" + stored));
        });
        route("POST data/record/save", c -> {
            Map<String, String> parts = multipart(c);
            String text = parts.get("text");
            if (text == null || text.isBlank()) return fail(500, "请输入内容");
            synchronized (FEEDBACK) {
                FEEDBACK.add(Map.of("text", text, "picture", parts.containsKey("file")));
                return ok(FEEDBACK.size());
            }
        });
        route("POST system/register/insert", c -> {
            JsonObject user = c.user();
            if (user == null) return fail(401, "请先登录");
            for (String key : new String[] {"identity", "basics", "objective"}) user.addProperty(key, c.arg(key));
            return ok(poster(user));
        });
        route("GET system/register/findPoster", c -> c.user() == null ? fail(401, "请先登录") : ok(poster(c.user())));
        route("POST logout", c -> {
            SESSIONS.remove(c.token);
            return ok(null);
        });
        // Deleting the account: the phone signs up anew next time.
        route("POST app/logout", c -> {
            JsonObject user = c.user();
            if (user == null) return fail(401, "请先登录");
            StartRoutes.USERS.remove(str(user, "phone"));
            SESSIONS.values().removeIf(u -> u == user);
            return ok(null);
        });
    }

    /** Adds study time (ms) to the user's today and answers the day's total. */
    static Object saveLearning(JsonObject user, String duration) {
        if (user == null) return fail(401, "请先登录");
        JsonObject learning = learning(user);
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        long total = (learning.has(today) ? learning.get(today).getAsLong() : 0) + Long.parseLong(duration);
        learning.addProperty(today, total);
        return ok(total);
    }

    /** The user's study time per day (yyyyMMdd to ms). */
    private static JsonObject learning(JsonObject user) {
        if (!user.has("learning")) user.add("learning", new JsonObject());
        return user.getAsJsonObject("learning");
    }

    /** The gift poster for the user's level: the first two levels get the primary one. */
    private static String poster(JsonObject user) throws Exception {
        String basics = str(user, "basics");
        String key = basics.equals("3") || basics.equals("4") ? "intermediate" : "primary";
        return data("acct").getAsJsonObject().get("posters").getAsJsonObject().get(key).getAsString();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The parts of a multipart/form-data body: name to text, and "name.filename" and "name.raw" (its bytes as ISO-8859-1) for a file part. */
    static Map<String, String> multipart(Call c) {
        Map<String, String> parts = new HashMap<>();
        int b = c.contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = "--" + c.contentType.substring(b + 9).replace("\"", "").trim();
        String body = new String(c.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            parts.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                parts.put(name.group(1) + ".filename", file.group(1));
                parts.put(name.group(1) + ".raw", value);
            }
        }
        return parts;
    }
}
