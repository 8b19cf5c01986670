/*
 * Stand-in server calls of new-format practice (see StubServer): the type tree, the question sets
 * of a type with the caller's progress, a set's questions, submitting answers (marked against the
 * key in data/xlx.json), the practice history, the wrong-question book and word lookup in the
 * vocabulary's words (its new-word book is VocabRoutes'). State is kept per caller (the signed-in
 * phone, or "guest").
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class XlxRoutes {
    private static final int PAGE = 10;
    private static final AtomicInteger RECORD_ID = new AtomicInteger();

    /** One caller's practice: saved progress per set, history rows (newest first), wrong questions by id. */
    public static final class Book {
        public final Map<Integer, JsonArray> progress = new LinkedHashMap<>();
        public final List<JsonObject> history = new ArrayList<>();
        public final Map<Integer, JsonObject> wrong = new LinkedHashMap<>();
    }

    public static final Map<String, Book> BOOKS = new ConcurrentHashMap<>();
    private static JsonObject data;

    static Book book(Call c) {
        JsonObject user = c.user();
        String key = user == null || !user.has("phone") ? "guest" : user.get("phone").getAsString();
        return BOOKS.computeIfAbsent(key, k -> new Book());
    }

    static void register() throws IOException {
        data = data("xlx").getAsJsonObject();
        route("GET app/user/test/typeTree", c -> {
            JsonArray types = data.getAsJsonObject("types").getAsJsonArray(c.arg("typeCode"));
            JsonArray out = new JsonArray();
            if (types == null) return ok(out);
            Book book = book(c);
            for (int i = 0; i < types.size(); i++) {
                JsonObject t = types.get(i).getAsJsonObject().deepCopy();
                String code = t.get("typeCode").getAsString();
                t.addProperty("parentId", 0);
                t.addProperty("sortOrder", i + 1);
                t.addProperty("status", "0");
                synchronized (book) {
                    t.addProperty("totalCount", book.wrong.values().stream().filter(w -> code.equals(w.get("questionType").getAsString())).count());
                }
                out.add(t);
            }
            return ok(out);
        });
        route("GET app/user/test/questionBankList", c -> {
            Book book = book(c);
            JsonArray out = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("sets")) {
                JsonObject set = e.getAsJsonObject();
                if (!set.get("questionTypeCode").getAsString().equals(c.arg("questionTypeCode"))) continue;
                JsonObject b = new JsonObject();
                for (String k : new String[] {"id", "name", "questionCategory", "questionTypeCode", "tag"}) b.add(k, set.get(k));
                b.addProperty("createTime", "2025-01-01 00:00:00");
                b.addProperty("sortOrder", out.size() + 1);
                b.addProperty("status", 0);
                b.addProperty("questionTotalCount", itemCount(set));
                synchronized (book) {
                    JsonObject last = book.history.stream().filter(r -> r.get("setId").getAsInt() == set.get("id").getAsInt()).findFirst().orElse(null);
                    JsonArray saved = book.progress.getOrDefault(set.get("id").getAsInt(), new JsonArray());
                    b.addProperty("userAnswerCount", saved.size() > 0 ? answeredCount(saved) : last == null ? 0 : last.get("userAnswerCount").getAsInt());
                    b.addProperty("userCorrectCount", last == null ? 0 : last.get("userCorrectCount").getAsInt());
                    b.addProperty("userQuestionStatus", last == null || saved.size() > 0 ? 0 : 1);
                    b.add("record", saved.deepCopy());
                }
                out.add(b);
            }
            return ok(out);
        });
        route("GET app/user/test/generate", c -> {
            JsonObject set = set(Integer.parseInt(c.arg("setId")));
            if (set == null) return fail(500, "题目不存在");
            JsonArray questions = new JsonArray();
            for (JsonElement q : set.getAsJsonArray("questions")) questions.add(wrapper(set, q.getAsJsonObject()));
            JsonObject r = new JsonObject();
            r.add("questions", questions);
            return ok(r);
        });
        route("POST app/user/test/submit", XlxRoutes::submit);
        route("GET app/user/test/history", c -> {
            Book book = book(c);
            List<JsonObject> rows = new ArrayList<>();
            synchronized (book) {
                for (JsonObject r : book.history) {
                    if (!r.get("category").getAsString().equals(c.arg("category"))) continue;
                    if (c.arg("setId") != null && r.get("setId").getAsInt() != Integer.parseInt(c.arg("setId"))) continue;
                    rows.add(r);
                }
            }
            return ok(Map.of("total", rows.size(), "rows", page(rows, c.arg("pageNum"))));
        });
        route("GET app/user/test/wrongQuestions", c -> {
            Book book = book(c);
            String title = c.arg("title");
            List<JsonObject> list = new ArrayList<>();
            synchronized (book) {
                for (JsonObject w : book.wrong.values()) {
                    if (!w.get("category").getAsString().equals(c.arg("category"))) continue;
                    if (!w.get("questionType").getAsString().equals(c.arg("questionType"))) continue;
                    if (c.arg("isMastered") != null && w.get("isMastered").getAsBoolean() != "1".equals(c.arg("isMastered"))) continue;
                    JsonElement t = w.getAsJsonObject("detail").get("questionTitle");
                    if (title != null && (t == null || !t.getAsString().contains(title))) continue;
                    list.add(w);
                }
            }
            return ok(Map.of("questions", page(list, c.arg("pageNum"))));
        });
        route("POST app/user/test/wrongQuestions/master", c -> {
            Book book = book(c);
            synchronized (book) {
                JsonObject w = book.wrong.get(Integer.parseInt(c.arg("questionId")));
                if (w == null) return fail(500, "错题不存在");
                w.addProperty("isMastered", "1".equals(c.arg("isMastered")));
            }
            return ok(null);
        });
        route("GET app/word/findByWord", c -> {
            String word = c.arg("word").replaceAll("[^A-Za-z'-]", "");
            for (JsonObject w : VocabRoutes.words(null)) {
                if (!w.get("wordHead").getAsString().equalsIgnoreCase(word)) continue;
                JsonObject r = VocabRoutes.bWord(w, VocabRoutes.state(c));
                JsonObject tran = new JsonObject(), sentence = new JsonObject();
                tran.add("pos", w.get("speech"));
                tran.add("tranCn", w.get("translate"));
                sentence.add("scontent", w.get("sentence"));
                sentence.add("scn", w.get("sentenceCn"));
                r.add("trans", GSON.toJsonTree(List.of(tran)));
                r.add("twordSentences", GSON.toJsonTree(List.of(sentence)));
                return ok(r);
            }
            return fail(500, "未找到该单词");
        });
    }

    /** The set with this id, or the set holding the question with this id (a redo from the wrong-question book). */
    private static JsonObject set(int id) {
        for (JsonElement e : data.getAsJsonArray("sets")) {
            JsonObject set = e.getAsJsonObject();
            if (set.get("id").getAsInt() == id || question(set, id) != null) return set;
        }
        return null;
    }

    private static JsonObject question(JsonObject set, int questionId) {
        for (JsonElement q : set.getAsJsonArray("questions")) {
            if (q.getAsJsonObject().get("questionId").getAsInt() == questionId) return q.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject wrapper(JsonObject set, JsonObject q) {
        JsonObject w = q.deepCopy();
        w.addProperty("category", set.get("questionCategory").getAsString());
        JsonObject s = new JsonObject();
        for (String k : new String[] {"id", "name", "questionTypeCode", "questionCategory"}) s.add(k, set.get(k));
        w.add("questionSet", s);
        return w;
    }

    /** The answers a set asks for: the sum of its questions' answers. */
    private static int itemCount(JsonObject set) {
        int n = 0;
        for (JsonElement q : set.getAsJsonArray("questions")) n += answerCount(q.getAsJsonObject());
        return n;
    }

    /** The answers a question asks for: its sub-questions, else its blanks, else one. */
    private static int answerCount(JsonObject q) {
        JsonObject d = q.getAsJsonObject("detail");
        return d.has("questions") ? d.getAsJsonArray("questions").size() : d.has("correctAnswer") ? d.getAsJsonArray("correctAnswer").size() : 1;
    }

    /** The non-blank answers in saved progress records. */
    private static int answeredCount(JsonArray records) {
        int n = 0;
        for (JsonElement r : records) {
            for (JsonElement a : parseList(r.getAsJsonObject().get("userAnswer").getAsString())) {
                if (!a.getAsJsonObject().get("answer").getAsString().isBlank()) n++;
            }
        }
        return n;
    }

    private static JsonArray parseList(String json) {
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    private static <T> List<T> page(List<T> all, String pageNum) {
        int from = (pageNum == null ? 0 : Integer.parseInt(pageNum) - 1) * PAGE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    /** "A,C", "AC", "[\"A\"]" and "1,3" all give the letters A and C, in their order. */
    private static List<String> tags(String answer) {
        List<String> out = new ArrayList<>();
        for (char ch : answer.toUpperCase().toCharArray()) {
            String t = ch >= '1' && ch <= '4' ? String.valueOf((char) ('A' + ch - '1')) : Character.isLetter(ch) ? String.valueOf(ch) : null;
            if (t != null && !out.contains(t)) out.add(t);
        }
        return out;
    }

    private static Object submit(Call c) {
        JsonObject req = c.body.getAsJsonObject();
        int answerType = req.get("answerType").getAsInt();
        String category = req.get("category").getAsString();
        JsonObject set = set(req.get("setId").getAsInt());
        if (set == null) return fail(500, "题目不存在");
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        JsonArray results = new JsonArray();
        JsonArray records = new JsonArray();
        int correct = 0, answered = 0;
        for (JsonElement e : req.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject q = question(set, a.get("questionId").getAsInt());
            if (q == null) continue;
            JsonObject r = mark(q, a.get("userAnswer").getAsString(), a.get("useTime").getAsInt());
            correct += r.remove("correctCount").getAsInt();
            answered += r.remove("answeredCount").getAsInt();
            results.add(r);
            JsonObject rec = new JsonObject();
            rec.addProperty("answerType", answerType);
            rec.addProperty("category", category);
            rec.addProperty("createTime", now);
            rec.addProperty("questionId", q.get("questionId").getAsInt());
            rec.addProperty("questionType", q.get("questionType").getAsString());
            rec.addProperty("recordId", RECORD_ID.incrementAndGet());
            rec.addProperty("setId", set.get("id").getAsInt());
            rec.addProperty("useTimeSeconds", req.get("totalTime").getAsInt());
            rec.addProperty("userAnswer", a.get("userAnswer").getAsString());
            records.add(rec);
        }
        Book book = book(c);
        synchronized (book) {
            if (answerType == 0) {
                book.progress.put(set.get("id").getAsInt(), records);
            } else {
                book.progress.remove(set.get("id").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("userAnswerCount", answered);
                row.addProperty("answerType", answerType);
                row.addProperty("userCorrectCount", correct);
                row.addProperty("questionTotalCount", itemCount(set));
                row.addProperty("name", set.get("name").getAsString());
                row.addProperty("setId", set.get("id").getAsInt());
                row.addProperty("userQuestionStatus", 1);
                row.addProperty("createTime", now);
                row.add("tag", set.get("tag"));
                row.addProperty("category", category);
                row.add("answerResults", results);
                row.addProperty("questionType", set.get("questionTypeCode").getAsString());
                book.history.add(0, row);
                for (JsonElement e : results) wrongBook(book, set, e.getAsJsonObject(), now);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("answerResults", results);
        resp.add("totalTime", req.get("totalTime"));
        return ok(resp);
    }

    /** Adds a wrongly answered question (totalCount: its number of answers) to the book, or counts another try of one already in it. */
    private static void wrongBook(Book book, JsonObject set, JsonObject result, String now) {
        int id = result.get("questionId").getAsInt();
        boolean right = "1".equals(result.get("isCorrect").getAsString());
        JsonObject w = book.wrong.get(id);
        if (w == null && right) return;
        if (w == null) {
            w = wrapper(set, question(set, id));
            w.addProperty("isMastered", false);
            w.addProperty("correctCount", 0);
            w.addProperty("wrongCount", 0);
            w.addProperty("totalCount", answerCount(question(set, id)));
            book.wrong.put(id, w);
        }
        w.addProperty(right ? "correctCount" : "wrongCount", w.get(right ? "correctCount" : "wrongCount").getAsInt() + 1);
        int subRight = 0;
        for (JsonElement s : result.getAsJsonArray("subQuestionResults")) if ("1".equals(s.getAsJsonObject().get("isCorrect").getAsString())) subRight++;
        for (JsonElement s : result.getAsJsonArray("blankResults")) if (s.getAsJsonObject().get("correct").getAsBoolean()) subRight++;
        w.addProperty("lastCorrectSubCount", subRight);
        w.addProperty("wrongQuestionTime", now);
        w.addProperty("userAnswer", result.get("userAnswer").getAsString());
    }

    /**
     * The result of one question (the app's AnswerResult): choices are marked per sub-question
     * against the options marked correct, blanks per blank (case and outer spaces aside); a
     * recording or a written text counts when it is there. correctCount and answeredCount are for
     * the caller to take out.
     */
    private static JsonObject mark(JsonObject q, String userAnswer, int useTime) {
        JsonObject d = q.getAsJsonObject("detail");
        Map<String, String> byId = new LinkedHashMap<>();
        for (JsonElement e : parseList(userAnswer)) {
            JsonObject o = e.getAsJsonObject();
            byId.put(o.has("questionId") ? o.get("questionId").getAsString() : "b" + o.get("blankIndex").getAsString(), o.get("answer").getAsString());
        }
        JsonArray subResults = new JsonArray(), blankResults = new JsonArray(), items = new JsonArray();
        JsonObject correctMap = new JsonObject();
        int right = 0, answered = 0, total = 0;
        if (d.has("questions")) {
            for (JsonElement e : d.getAsJsonArray("questions")) {
                JsonObject s = e.getAsJsonObject();
                String id = s.get("questionId").getAsString();
                String given = byId.getOrDefault(id, "");
                JsonObject item = item(s);
                items.add(item);
                total++;
                if (!given.isBlank()) answered++;
                if (!s.has("options")) {
                    if (!given.isBlank()) right++;
                    continue;
                }
                List<String> user = tags(given), key = new ArrayList<>();
                for (JsonElement o : s.getAsJsonArray("options")) {
                    if ("1".equals(o.getAsJsonObject().get("isCorrect").getAsString())) key.add(o.getAsJsonObject().get("optionTag").getAsString());
                }
                boolean ok = user.equals(key);
                if (ok) right++;
                JsonObject sr = new JsonObject();
                sr.addProperty("questionId", s.get("questionId").getAsInt());
                sr.add("answer", GSON.toJsonTree(user));
                sr.add("correctAnswer", GSON.toJsonTree(key));
                sr.addProperty("isCorrect", ok ? "1" : "0");
                subResults.add(sr);
                correctMap.addProperty(id, String.join("", key));
            }
        } else if (d.has("correctAnswer")) {
            for (JsonElement e : d.getAsJsonArray("correctAnswer")) {
                JsonObject ca = e.getAsJsonObject();
                String given = byId.getOrDefault("b" + ca.get("blankIndex").getAsString(), "").trim();
                boolean ok = given.equalsIgnoreCase(ca.get("answer").getAsString().trim());
                total++;
                if (!given.isEmpty()) answered++;
                if (ok) right++;
                JsonObject br = new JsonObject();
                br.add("blankIndex", ca.get("blankIndex"));
                br.addProperty("correct", ok);
                br.add("correctAnswer", ca.get("answer"));
                br.addProperty("userAnswer", given);
                blankResults.add(br);
            }
        } else {
            total = 1;
            String text = byId.values().stream().findFirst().orElse("");
            if (!text.isBlank()) right = answered = 1;
        }
        JsonObject detail = new JsonObject();
        for (String k : new String[] {"analysis", "questionContent", "questionStem", "questionTitle", "audioUrl", "imageUrl", "originalText",
                "questionerAvatar", "responderAvatar", "questionerQuestion"}) {
            detail.addProperty(k, d.has(k) ? d.get(k).getAsString() : "");
        }
        detail.addProperty("title", detail.get("questionTitle").getAsString());
        detail.addProperty("questionText", detail.get("questionContent").getAsString());
        detail.addProperty("questionType", q.get("questionType").getAsString());
        detail.add("items", items);
        JsonObject r = new JsonObject();
        r.addProperty("analysis", d.has("analysis") ? d.get("analysis").getAsString() : "");
        r.add("blankResults", blankResults);
        r.add("correctAnswer", d.has("correctAnswer") ? GSON.toJsonTree(GSON.toJson(d.get("correctAnswer"))) : correctMap);
        r.add("detail", detail);
        r.addProperty("isCorrect", total > 0 && right == total ? "1" : "0");
        r.add("questionId", q.get("questionId"));
        r.add("questionType", q.get("questionType"));
        r.addProperty("useTime", useTime);
        r.addProperty("userAnswer", userAnswer);
        r.add("subQuestionResults", subResults);
        r.addProperty("correctCount", right);
        r.addProperty("answeredCount", answered);
        return r;
    }

    /** A sub-question as the explanation screens show it (the app's JxItem). */
    private static JsonObject item(JsonObject s) {
        JsonObject item = new JsonObject();
        item.add("itemId", s.get("questionId"));
        for (String k : new String[] {"analysis", "analysisAudioUrl", "audioUrl", "imageUrl", "originalText", "questionContent"}) {
            item.addProperty(k, s.has(k) ? s.get(k).getAsString() : "");
        }
        item.addProperty("questionStem", item.get("questionContent").getAsString());
        item.addProperty("answerTime", s.has("answerTime") ? s.get("answerTime").getAsInt() : 0);
        JsonArray options = new JsonArray();
        if (s.has("options")) {
            for (JsonElement e : s.getAsJsonArray("options")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("optionId", o.get("sortOrder").getAsInt());
                options.add(o);
            }
        }
        item.add("options", options);
        return item;
    }
}
