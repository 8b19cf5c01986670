/*
 * Stand-in server calls of the home area (see StubServer): the course centre, the open classes, the fun-knowledge
 * videos with each user's likes, hidden videos and reports, the free study materials and how often
 * each was taken, the exam dates and test centres, clearing the assessment's correction, and the
 * WeChat adviser lookup with its attribution report.
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HomeRoutes {
    /** Likes and hidden videos by user ("" when signed out): video ids. */
    private static final Map<String, Set<Integer>> LIKES = new ConcurrentHashMap<>();
    private static final Map<String, Set<Integer>> HIDDEN = new ConcurrentHashMap<>();
    /** Reports received: reported id, its kind, the report type and the text. */
    public static final List<Map<String, String>> REPORTS = new ArrayList<>();
    /** How often each study material was taken. */
    private static final Map<Integer, Integer> TAKEN = new ConcurrentHashMap<>();
    /** Devices whose adviser contact was reported (app/appPayments). */
    private static final Set<String> ATTRIBUTED = ConcurrentHashMap.newKeySet();

    private static JsonObject home() throws java.io.IOException {
        return data("homearea").getAsJsonObject();
    }

    private static String who(Call c) {
        return c.user() == null ? "" : c.user().get("userId").getAsString();
    }

    private static Set<Integer> of(Map<String, Set<Integer>> map, Call c) {
        return map.computeIfAbsent(who(c), k -> ConcurrentHashMap.newKeySet());
    }

    static void register() {
        route("GET app/courseCenter", c -> ok(home().get("courseCenter")));
        // The open classes of a type, group by group.
        route("POST app/courseList", c -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : home().getAsJsonArray("openClasses")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(c.arg("type"))) list.add(e);
            }
            return ok(list);
        });
        route("DELETE app/exam/clear/correct", c -> {
            if (c.user() == null) return fail(401, "请先登录");
            c.user().remove("correction");
            return ok(true);
        });
        route("GET app/knowledgeTypeList", c -> ok(home().get("knowledgeTypes")));
        // A type's videos, less those the caller hid, with the caller's likes counted in.
        route("GET app/knowledgeList", c -> ok(videos(c, home().getAsJsonArray("knowledge"), c.arg("type"))));
        // Turns the caller's like of a video on or off; answers whether it is now liked.
        route("GET app/knowledgeLick", c -> {
            if (c.user() == null) return fail(401, "请先登录");
            int id = Integer.parseInt(c.arg("id"));
            Set<Integer> mine = of(LIKES, c);
            return ok(mine.remove(id) ? false : mine.add(id));
        });
        route("POST app/shield", c -> ok(of(HIDDEN, c).add(Integer.parseInt(c.arg("knowledgeId")))));
        route("GET app/report/list", c -> ok(home().get("reportTypes")));
        route("POST app/report/save", c -> {
            String type = c.arg("reportType");
            boolean known = false;
            for (JsonElement e : home().getAsJsonArray("reportTypes")) known |= e.getAsJsonObject().get("id").getAsString().equals(type);
            if (!known) return fail(500, "举报类型不存在");
            REPORTS.add(Map.of("numbering", c.arg("numbering"), "type", c.arg("type"), "reportType", type, "describe", c.arg("describe")));
            return ok(null);
        });
        // The study materials, each with how often it was taken.
        route("GET data/data/apiList", c -> {
            JsonElement groups = home().get("designData");
            for (JsonElement g : groups.getAsJsonArray()) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject item = e.getAsJsonObject();
                    item.addProperty("receiveNum", TAKEN.getOrDefault(item.get("id").getAsInt(), 0));
                }
            }
            return ok(groups);
        });
        route("POST data/data/saveNum", c -> ok(TAKEN.merge(Integer.parseInt(c.arg("id")), 1, Integer::sum)));
        // The exam days ahead of today: the given Saturdays of each month, for the given number of months.
        route("GET app/original/calendar", c -> {
            JsonObject rule = home().getAsJsonObject("examDates");
            LocalDate today = LocalDate.now();
            List<String> days = new ArrayList<>();
            for (int m = 0; m < rule.get("months").getAsInt(); m++) {
                for (JsonElement n : rule.getAsJsonArray("saturdays")) {
                    LocalDate day = today.withDayOfMonth(1).plusMonths(m).with(TemporalAdjusters.dayOfWeekInMonth(n.getAsInt(), DayOfWeek.SATURDAY));
                    if (day.isAfter(today)) days.add(day.toString());
                }
            }
            return ok(days);
        });
        // Test centres of a province and city; empty ones match all. The app sends the province's
        // full name ("北京市", "广西壮族自治区"), which starts with the short one kept here.
        route("GET app/original/examination", c -> {
            String province = c.arg("province") == null ? "" : c.arg("province"), city = c.arg("city") == null ? "" : c.arg("city");
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : home().getAsJsonArray("examinations")) {
                JsonObject x = e.getAsJsonObject();
                if ((province.isEmpty() || province.startsWith(x.get("province").getAsString()))
                        && (city.isEmpty() || x.get("city").getAsString().equals(city))) list.add(x);
            }
            return ok(list);
        });
        // A device already reported to an adviser has one; the app then offers to contact them.
        route("GET h5/BusinessScheme/isBindAddSales", c -> ok(ATTRIBUTED.contains(who(c))));
        // The adviser of the device's channel: a customer-service chat (tag 3) at the channel's address.
        route("POST h5/BusinessScheme/getScheme", c -> {
            String source = c.arg("source") == null ? "" : c.arg("source");
            if (source.isEmpty()) return fail(500, "渠道不能为空");
            Map<String, Object> card = Map.of("tag", "3", "wechatqrcode", base() + "kf/" + source);
            return Map.of("code", 200, "msg", base() + "kf/" + source, "data", Map.of("businessCard", card, "wxTag", source));
        });
        route("POST app/appPayments", c -> {
            if (c.arg("oaid") == null || c.arg("oaid").isEmpty()) return fail(500, "oaid不能为空");
            ATTRIBUTED.add(who(c));
            return ok(null);
        });
    }

    /** The videos (of a type, when given) less those the caller hid, with the caller's likes counted in. */
    static JsonArray videos(Call c, JsonArray videos, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            int id = v.get("id").getAsInt();
            if ((type != null && !v.get("type").getAsString().equals(type)) || of(HIDDEN, c).contains(id)) continue;
            v.addProperty("isLike", of(LIKES, c).contains(id));
            v.addProperty("likeNum", v.get("likeNum").getAsInt() + likes(id));
            list.add(v);
        }
        return list;
    }

    /** Likes of a video by all users. */
    private static int likes(int id) {
        int n = 0;
        for (Set<Integer> s : LIKES.values()) if (s.contains(id)) n++;
        return n;
    }
}
