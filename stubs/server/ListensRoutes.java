/*
 * Stand-in server calls of intensive listening and read-aloud (see StubServer). The materials and
 * their sentences come from data/listens.json. Per user it keeps the collected materials and each
 * sentence's last read-aloud result (saveAssess), which the material's details then carry.
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ListensRoutes {
    /** Collected material ids by user. */
    private static final Map<String, Set<Integer>> COLLECTED = new ConcurrentHashMap<>();
    /** Read-aloud results (IntensiveListenBeanItem) by user, then sentence id. */
    private static final Map<String, Map<Integer, JsonObject>> READINGS = new ConcurrentHashMap<>();

    static void register() {
        route("GET app/listens/getListensType", c -> ok(data("listens").getAsJsonObject().get("listens")));
        route("GET app/listens/getListensDetails", c -> {
            JsonElement d = data("listens").getAsJsonObject().getAsJsonObject("details").get(c.arg("id"));
            if (d == null) return fail(500, "材料不存在");
            JsonObject details = d.getAsJsonObject();
            details.addProperty("isCollect", collected(c).contains(details.get("id").getAsInt()) ? 1 : 0);
            Map<Integer, JsonObject> mine = readings(c);
            for (JsonElement s : details.getAsJsonArray("list")) {
                JsonObject sentence = s.getAsJsonObject();
                JsonObject read = mine.get(sentence.get("id").getAsInt());
                if (read == null) continue;
                for (String k : new String[] {"score", "fluency", "accuracy", "complete"}) sentence.add(k, read.get(k));
                if (read.has("color")) sentence.add("color", read.get("color"));
            }
            return ok(details);
        });
        route("POST app/listens/collectListen", c -> {
            Set<Integer> mine = collected(c);
            int id = Integer.parseInt(c.arg("id"));
            if (!mine.remove(id)) mine.add(id);
            return ok(mine.contains(id));
        });
        // A real-test material's sentences, for its intensive listening.
        route("GET app/original/getListen", c -> {
            JsonElement o = data("listens").getAsJsonObject().getAsJsonObject("originals").get(c.arg("id"));
            if (o == null) return fail(500, "该材料暂无精听");
            JsonObject material = o.getAsJsonObject();
            material.addProperty("isCollect", TpoRoutes.collected(c, Integer.parseInt(c.arg("id"))) ? 1 : 0);
            material.addProperty("userId", 0);
            return ok(material);
        });
        // One sentence's read-aloud result, kept for the material's details.
        route("POST app/original/saveAssess", c -> {
            JsonObject item = c.body.getAsJsonObject();
            readings(c).put(item.get("id").getAsInt(), item);
            return ok(null);
        });
    }

    private static String who(Call c) {
        return c.user() == null ? "0" : c.user().get("userId").getAsString();
    }

    private static Set<Integer> collected(Call c) {
        return COLLECTED.computeIfAbsent(who(c), k -> ConcurrentHashMap.newKeySet());
    }

    private static Map<Integer, JsonObject> readings(Call c) {
        return READINGS.computeIfAbsent(who(c), k -> new ConcurrentHashMap<>());
    }
}
