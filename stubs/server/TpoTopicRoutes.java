/*
 * Stand-in server calls of the real-test practice by topic (see StubServer): the topic groups of a
 * section with their tasks counted (data/tpotopics.json names each topic's tasks of tpo.json) and the
 * caller's submitted ones, and a topic's tasks of a section. A task's audio (files/tpo/<name>, named
 * in data/tpotask.json) is StubServer's placeholder tone.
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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TpoTopicRoutes {
    /** Users who opened a topic's tasks, by topic id. */
    private static final Map<Integer, Set<String>> LEARNERS = new ConcurrentHashMap<>();

    static String passage(String type) {
        return new String[] {"", "reading", "listening", "speaking", "writing"}[Integer.parseInt(type)];
    }

    /** The tasks of a topic (a topicGroups child) in the section of the given type, as task rows. */
    static List<JsonObject> tasks(JsonObject topic, String type) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : topic.getAsJsonArray("tasks")) {
            for (JsonObject t : TpoRoutes.where("originals", "id", id.getAsString())) {
                if (!t.get("passage").getAsString().equals(passage(type))) continue;
                JsonObject row = t.deepCopy();
                row.addProperty("officalId", t.get("setId").getAsInt());
                out.add(row);
            }
        }
        return out;
    }

    static void register() {
        route("GET app/original/topicList", c -> {
            JsonArray groups = data("tpotopics").getAsJsonObject().getAsJsonArray("topicGroups").deepCopy();
            for (JsonElement g : groups) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject topic = e.getAsJsonObject();
                    List<JsonObject> tasks = tasks(topic, c.arg("btype"));
                    topic.addProperty("total", tasks.size());
                    topic.addProperty("myTotal", tasks.stream().filter(t -> TpoTaskRoutes.submitted(t.get("id").getAsString(), TpoRoutes.who(c))).count());
                    topic.addProperty("learningNum", LEARNERS.getOrDefault(topic.get("id").getAsInt(), Set.of()).size());
                    topic.add("avatars", new JsonArray());
                    topic.remove("tasks");
                }
            }
            return ok(groups);
        });
        route("GET app/original/accordingOfTheTopic", c -> {
            int labelId = Integer.parseInt(c.arg("labelId"));
            LEARNERS.computeIfAbsent(labelId, k -> ConcurrentHashMap.newKeySet()).add(TpoRoutes.who(c));
            for (JsonElement g : data("tpotopics").getAsJsonObject().getAsJsonArray("topicGroups")) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("children")) {
                    if (e.getAsJsonObject().get("id").getAsInt() == labelId) return ok(tasks(e.getAsJsonObject(), c.arg("type")));
                }
            }
            return fail(500, "话题不存在");
        });
    }
}
