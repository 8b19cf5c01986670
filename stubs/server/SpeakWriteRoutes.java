/*
 * Stand-in server calls of a real-test (TPO) speaking or writing task (see StubServer): the task's
 * material (app/original/get for the ids in data/speakwrite.json; other ids go on to the reading
 * and listening tasks' handler), the recordings of a question (other users' and the caller's, with
 * likes per user), saving a recording or a written answer, the caller's written answers of a
 * task, and deleting one's own recording or composition.
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SpeakWriteRoutes {
    /** Recordings and written answers saved through the app, newest first. */
    private static final List<JsonObject> SAVED = new CopyOnWriteArrayList<>();
    /** Who liked which recording: answer id to user names. */
    private static final Map<Integer, Set<String>> LIKES = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(5000);

    static JsonObject data() throws IOException {
        return StubServer.data("speakwrite").getAsJsonObject();
    }

    /** A recording as the app reads it (SpeakingAnswer), with the caller's like and the like count. */
    static JsonObject recording(JsonObject a, Call c) {
        JsonObject r = a.deepCopy();
        Set<String> likes = LIKES.getOrDefault(r.get("id").getAsInt(), Set.of());
        r.addProperty("isLike", likes.contains(TpoRoutes.who(c)));
        r.addProperty("likeNum", r.get("likeNum").getAsInt() + likes.size());
        return r;
    }

    /** Whether the user saved a recording or a written answer of the task. */
    static boolean saved(String task, String user) {
        for (JsonObject a : SAVED) {
            if (a.get("owner").getAsString().equals(user) && !a.get("sequenceId").isJsonNull() && a.get("sequenceId").getAsString().equals(task)) return true;
        }
        return false;
    }

    static void register() throws IOException {
        // The task rows of the lists (tpo.json) take the names and types of this area's tasks:
        // a writing task opens as IntegratedW or IndependentW.
        for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("tasks").entrySet()) {
            for (JsonObject t : TpoRoutes.where("originals", "id", e.getKey())) {
                e.getValue().getAsJsonObject().entrySet().forEach(f -> t.add(f.getKey(), f.getValue()));
            }
        }
        Handler others = handler("GET app/original/get");
        route("GET app/original/get", c -> {
            JsonElement found = data().getAsJsonObject("infos").get(String.valueOf(c.arg("id")));
            if (found == null) return others != null ? others.handle(c) : fail(500, "题目不存在");
            JsonObject info = found.getAsJsonObject();
            for (JsonObject t : TpoRoutes.where("originals", "id", c.arg("id"))) {
                info.addProperty("id", t.get("id").getAsInt());
                info.addProperty("officalId", t.get("setId").getAsInt());
                info.addProperty("parentName", t.get("parentName").getAsString());
                info.addProperty("name", t.get("name").getAsString());
                info.addProperty("btype", t.get("type").getAsString());
                info.addProperty("difficulty", t.get("difficulty").getAsString());
            }
            return ok(info);
        });

        // id is the question's id: others' recordings (seeded and saved) and the caller's own.
        route("GET app/original/recording", c -> {
            List<JsonObject> users = new ArrayList<>(), mine = new ArrayList<>();
            for (JsonObject a : SAVED) {
                if (!a.has("nickName") || !a.get("questionId").getAsString().equals(c.arg("id"))) continue;
                (a.get("owner").getAsString().equals(TpoRoutes.who(c)) ? mine : users).add(recording(a, c));
            }
            for (JsonElement e : data().getAsJsonArray("recordings")) {
                if (e.getAsJsonObject().get("questionId").getAsString().equals(c.arg("id"))) users.add(recording(e.getAsJsonObject(), c));
            }
            return ok(Map.of("speakingUserAnswers", users, "speakingMyAnswers", mine));
        });
        route("POST app/original/userAnswer/like", c -> {
            Set<String> likes = LIKES.computeIfAbsent(Integer.parseInt(c.arg("id")), k -> ConcurrentHashMap.newKeySet());
            if (!likes.remove(TpoRoutes.who(c))) likes.add(TpoRoutes.who(c));
            return ok(null);
        });

        // A recording (type 3, UserAnswerSaveReq) or a written answer (type 4, WriteAnswerBean).
        route("POST app/original/userAnswer/save", c -> {
            String answer = c.arg("answer");
            if (answer == null || answer.isBlank() || c.arg("questionId") == null) return fail(500, "答案不能为空");
            JsonObject a = new JsonObject();
            a.addProperty("id", IDS.incrementAndGet());
            a.addProperty("owner", TpoRoutes.who(c));
            a.addProperty("userId", c.user() == null ? 0 : c.user().get("userId").getAsInt());
            a.addProperty("questionId", Integer.parseInt(c.arg("questionId")));
            a.addProperty("sequenceId", c.arg("sequenceId"));
            a.addProperty("type", c.arg("type"));
            a.addProperty("duration", c.arg("duration") == null ? 0 : Long.parseLong(c.arg("duration")));
            a.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            a.addProperty("likeNum", 0);
            a.addProperty("score", 0);
            if ("3".equals(c.arg("type"))) {
                a.addProperty("userAudio", answer);
                a.addProperty("answer", "");
                a.addProperty("avatar", "");
                a.addProperty("nickName", c.user() == null ? "我" : c.user().get("nickName").getAsString());
            } else {
                a.addProperty("answer", answer);
                a.addProperty("isTrue", false);
                a.addProperty("userTime", 0);
            }
            SAVED.add(0, a);
            return ok(a.get("id").getAsInt());
        });
        // The caller's written answers of a task (id is the task's id).
        route("GET app/original/writAnswer", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : SAVED) {
                if (!a.has("nickName") && a.get("sequenceId").getAsString().equals(c.arg("id"))
                        && a.get("owner").getAsString().equals(TpoRoutes.who(c))) out.add(a);
            }
            return ok(out);
        });
        route("DELETE app/original/delMyRecording", c -> {
            for (JsonObject a : SAVED) {
                if (a.get("id").getAsString().equals(c.arg("id")) && a.get("owner").getAsString().equals(TpoRoutes.who(c))) {
                    SAVED.remove(a);
                    return ok(null);
                }
            }
            return fail(500, "记录不存在");
        });
    }
}
