/*
 * Stand-in server calls of the real-test (TPO) practice area (see StubServer): the grammar
 * categories and their parallel-structure sentences, the long-sentence practice (answers kept per
 * user) and the independent-speaking model answers (recordings saved by users join the list).
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TpoRoutes {
    private static JsonObject tpo;
    /** Long-sentence answers by user, then by exampleId. */
    private static final Map<String, Map<String, JsonObject>> LONG_ANSWERS = new ConcurrentHashMap<>();
    /** Collected real-test tasks by user: task id to the task's type. */
    static final Map<String, Map<Integer, Integer>> COLLECTED = new ConcurrentHashMap<>();
    /** Independent-speaking recordings saved through the app. */
    private static final List<JsonObject> FANDA_SAVED = new ArrayList<>();

    static String who(Call c) {
        return c.user() != null ? c.user().get("userId").getAsString() : "guest";
    }

    static synchronized JsonObject tpo() throws IOException {
        if (tpo == null) tpo = data("tpo").getAsJsonObject();
        return tpo;
    }

    static JsonArray array(String key) throws IOException {
        return tpo().getAsJsonArray(key);
    }

    /** The elements of a data array whose field equals the value. */
    static List<JsonObject> where(String key, String field, String value) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    /** The page asked for (pageNum from 1, pageSize) of a list. */
    static <T> List<T> page(Call c, List<T> all, int defaultSize) {
        int num = c.arg("pageNum") == null ? 1 : Integer.parseInt(c.arg("pageNum"));
        int size = c.arg("pageSize") == null ? defaultSize : Integer.parseInt(c.arg("pageSize"));
        int from = Math.min(all.size(), (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static void register() {
        route("GET app/longSentenceGrammarCategory/list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : array("grammarCategories")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("parallelCount", where("parallels", "categoryId", o.get("id").getAsString()).size());
                list.add(o);
            }
            return ok(page(c, list, 100));
        });
        route("GET app/longSentenceGrammarCategory/parallel/*", c -> ok(where("parallels", "categoryId", c.pathArg)));

        // Real-test sets of a section (type 1 reading … 4 writing), sets startIndex to endIndex.
        route("GET app/original/list", c -> {
            String passage = new String[] {"", "reading", "listening", "speaking", "writing"}[Integer.parseInt(c.arg("type"))];
            List<JsonObject> sets = new ArrayList<>();
            for (JsonElement e : array("originalSets")) {
                JsonObject set = e.getAsJsonObject().deepCopy();
                JsonArray children = new JsonArray();
                for (JsonObject t : where("originals", "setId", set.get("id").getAsString())) {
                    if (t.get("passage").getAsString().equals(passage)) children.add(t);
                }
                set.add("children", children);
                set.addProperty("total", children.size());
                set.addProperty("myTotal", 0);
                sets.add(set);
            }
            int from = Math.max(1, Integer.parseInt(c.arg("startIndex"))) - 1;
            int to = c.arg("endIndex") == null ? sets.size() : Math.min(sets.size(), Integer.parseInt(c.arg("endIndex")));
            return ok(from >= to ? List.of() : sets.subList(from, to));
        });

        // Collecting a task for intensive listening toggles it; the list shows the caller's tasks.
        route("POST app/original/collectListen", c -> {
            Map<Integer, Integer> mine = COLLECTED.computeIfAbsent(who(c), k -> new ConcurrentHashMap<>());
            int id = Integer.parseInt(c.arg("id"));
            if (mine.remove(id) == null) mine.put(id, c.arg("type") == null ? 1 : Integer.parseInt(c.arg("type")));
            return ok(mine.containsKey(id));
        });
        route("GET app/original/collectList", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : COLLECTED.getOrDefault(who(c), Map.of()).entrySet()) {
                for (JsonObject t : where("originals", "id", String.valueOf(e.getKey()))) {
                    out.add(Map.of("seqId", e.getKey(), "taskName", t.get("parentName").getAsString() + " " + t.get("name").getAsString(),
                        "passage", t.get("passage").getAsString(), "difficulty", t.get("difficulty").getAsString(), "type", e.getValue(), "userId", 0));
                }
            }
            return ok(out);
        });

        // Long sentences: a parent sentence with its sub-questions; flag "1" once the user answered it.
        route("GET system/example/titleList", c -> ok(array("longDiffTitles")));
        route("GET system/example/practiceExampleList", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : array("longDiffQuestions")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("questionNum", 1 + o.getAsJsonArray("list").size());
                o.addProperty("flag", answer(c, o) == null ? "0" : "1");
                o.addProperty("titleName", "长难句" + o.get("titleId").getAsString());
                o.remove("list");
                out.add(o);
            }
            return ok(out);
        });
        route("GET system/example/exampleList", c -> {
            List<JsonObject> all = new ArrayList<>();
            int done = 0;
            for (JsonObject o : where("longDiffQuestions", "titleId", c.arg("titleId"))) {
                JsonObject b = o.deepCopy();
                b.remove("list");
                b.addProperty("flag", answer(c, o) == null ? "0" : "1");
                if (answer(c, o) != null) done++;
                all.add(b);
            }
            return ok(Map.of("list", page(c, all, 4), "num", String.valueOf(done), "allNum", String.valueOf(all.size()),
                "percentage", all.isEmpty() ? "0" : String.valueOf(done * 100 / all.size())));
        });
        route("GET system/example/practiceQuestion", c -> {
            for (JsonObject o : where("longDiffQuestions", "id", c.arg("id"))) {
                JsonObject q = o.deepCopy();
                withAnswer(c, q);
                for (JsonElement sub : q.getAsJsonArray("list")) withAnswer(c, sub.getAsJsonObject());
                return ok(q);
            }
            return fail(500, "题目不存在");
        });
        route("POST system/example/savePracticeAnswer", c -> {
            Map<String, JsonObject> mine = LONG_ANSWERS.computeIfAbsent(who(c), k -> new ConcurrentHashMap<>());
            for (JsonElement e : c.body.getAsJsonArray()) mine.put(e.getAsJsonObject().get("exampleId").getAsString(), e.getAsJsonObject());
            return ok(mine.size());
        });

        // Independent speaking: types, questions of a type, and the recordings of a question.
        route("GET colloquial/typeList", c -> ok(array("fandaTypes")));
        route("GET colloquial/questionListByType", c -> ok(where("fandaQuestions", "type", c.arg("type"))));
        route("GET colloquial/answerList", c -> {
            List<JsonObject> out = where("fandaAnswers", "questionId", c.arg("questionId"));
            synchronized (FANDA_SAVED) {
                for (JsonObject a : FANDA_SAVED) if (a.get("questionId").getAsString().equals(c.arg("questionId"))) out.add(a);
            }
            return ok(out);
        });
        route("POST colloquial/saveAnswer", c -> {
            if (c.arg("questionId") == null || c.arg("answer") == null) return fail(500, "参数错误");
            JsonObject a = new JsonObject();
            a.addProperty("questionId", Integer.parseInt(c.arg("questionId")));
            a.addProperty("audio", c.arg("answer"));
            a.addProperty("duration", c.arg("duration") == null ? 0 : Long.parseLong(c.arg("duration")));
            a.addProperty("username", c.user() != null ? c.user().get("nickName").getAsString() : "游客");
            a.addProperty("avatar", "");
            a.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            synchronized (FANDA_SAVED) {
                a.addProperty("id", 1000 + FANDA_SAVED.size());
                FANDA_SAVED.add(a);
            }
            return ok(null);
        });
    }

    /** The caller's saved answer to a long-sentence question, or null. */
    static JsonObject answer(Call c, JsonObject q) {
        Map<String, JsonObject> mine = LONG_ANSWERS.get(who(c));
        return mine == null ? null : mine.get(q.get("id").getAsString());
    }

    static void withAnswer(Call c, JsonObject q) {
        JsonObject a = answer(c, q);
        q.addProperty("userAnswer", a == null ? "" : a.get("userAnswer").getAsString());
    }
}
