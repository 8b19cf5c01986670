/*
 * Stand-in server calls of a real-test (TPO) reading or listening task (see StubServer): the
 * task's material (app/original/get, data/tpotask.json, named after the task rows of tpo.json)
 * and the submitted answers (app/original/userAnswer/saveListen), which the server marks against
 * the key; the material then carries the caller's answers, marks and time for the report card.
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TpoTaskRoutes {
    /** Submitted answers by task id, then user, then question id. */
    private static final Map<String, Map<String, Map<String, JsonObject>>> ANSWERS = new ConcurrentHashMap<>();

    static JsonObject info(String id) throws IOException {
        JsonElement info = data("tpotask").getAsJsonObject().getAsJsonObject("infos").get(id);
        return info == null ? null : info.getAsJsonObject();
    }

    /** Whether the user submitted the task: answers to a reading or listening task, or a recording or written answer. */
    static boolean submitted(String task, String user) {
        return ANSWERS.getOrDefault(task, Map.of()).containsKey(user) || SpeakWriteRoutes.saved(task, user);
    }

    /** The key of a question as the app sends answers: a table's "Title:AC|Title:BD" becomes "AC|BD". */
    static String key(JsonObject question) {
        String content = question.getAsJsonObject("answer").get("content").getAsString();
        return content.replaceAll("[^:|]*:", "");
    }

    static void register() {
        route("GET app/original/get", c -> {
            String id = c.arg("id");
            JsonObject info = info(id);
            if (info == null) return fail(500, "题目不存在");
            for (JsonObject t : TpoRoutes.where("originals", "id", id)) {
                info.addProperty("id", Integer.parseInt(id));
                info.addProperty("officalId", t.get("setId").getAsInt());
                info.addProperty("parentName", t.get("parentName").getAsString());
                info.addProperty("name", t.get("name").getAsString());
                info.addProperty("btype", t.get("type").getAsString());
                info.addProperty("difficulty", t.get("difficulty").getAsString());
                for (JsonElement e : info.getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject();
                    q.addProperty("passage", t.get("passage").getAsString());
                    q.addProperty("officalId", t.get("setId").getAsInt());
                    q.addProperty("type", t.get("type").getAsString());
                }
            }
            Map<String, Map<String, JsonObject>> byUser = ANSWERS.getOrDefault(id, Map.of());
            Map<String, JsonObject> mine = byUser.getOrDefault(TpoRoutes.who(c), Map.of());
            long time = 0;
            for (JsonElement e : info.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject a = mine.get(q.get("questionId").getAsString());
                if (a == null) continue;
                q.add("userAnswer", a.get("answer"));
                q.add("isTrue", a.get("isTrue"));
                q.add("userTime", a.get("userTime"));
                time += a.get("userTime").getAsLong();
            }
            info.addProperty("time", time);
            info.addProperty("traineesNumber", byUser.size());
            return ok(info);
        });

        // Each answer is marked here against the key: isTrue 1 right, 2 wrong (the app's flags).
        route("POST app/original/userAnswer/saveListen", c -> {
            int saved = 0;
            for (JsonElement e : c.body.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                String task = a.get("sequenceId").getAsString();
                JsonObject info = info(task);
                if (info == null) return fail(500, "题目不存在");
                for (JsonElement q : info.getAsJsonArray("questions")) {
                    if (!q.getAsJsonObject().get("questionId").getAsString().equals(a.get("questionId").getAsString())) continue;
                    a.addProperty("isTrue", key(q.getAsJsonObject()).equals(a.get("answer").getAsString()) ? 1 : 2);
                    ANSWERS.computeIfAbsent(task, k -> new ConcurrentHashMap<>())
                        .computeIfAbsent(TpoRoutes.who(c), k -> new ConcurrentHashMap<>())
                        .put(a.get("questionId").getAsString(), a);
                    saved++;
                }
            }
            return ok(saved);
        });
    }
}
