/*
 * Stand-in server calls of the real-test (TPO) practice area (see StubServer): the grammar
 * categories and their parallel-structure sentences.
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TpoRoutes {
    private static JsonObject tpo;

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
    }
}
