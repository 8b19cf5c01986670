/*
 * Stand-in server calls of the mock exams and the level test (see StubServer). Papers come from
 * data/mock.json. A submitted mock exam is marked against the paper's key (the options flagged
 * answerFlag "1"): reading and listening scores are the share right of 30, speaking and writing stay
 * 0 until a teacher grades them; each section's analysis is the band its score falls in. The level
 * test is marked the same way against each question's answer. Submissions are kept per user and
 * listed, newest first, as the history. The ability assessment (data/eval.json) is marked per
 * question against answer.content; its result per section is the share right, of 30, and the band
 * (analysis, problem, plan) that share falls in.
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class MockRoutes {
    private static final AtomicInteger IDS = new AtomicInteger(7000);
    /** Mock-exam results by id; each also holds "userId", "paper", "answers" (questionId to answer) and the record fields. */
    private static final Map<String, JsonObject> EXAMS = new ConcurrentHashMap<>();
    /** Level-test results (Eval32Resp) by id. */
    private static final Map<Integer, JsonObject> THIRTY = new ConcurrentHashMap<>();
    /** Ability assessments by user: "answers" (questionId to answer) and "allTime". */
    private static final Map<String, JsonObject> EVALUA = new ConcurrentHashMap<>();

    static void register() {
        route("GET app/exam/subject", c -> ok(data("mock").getAsJsonObject().get("papers")));
        route("GET app/exam/list", c -> {
            JsonArray paper = paper(c.arg("id"));
            if (paper == null) return fail(500, "试卷不存在");
            String module = c.arg("moduleType");
            JsonArray out = new JsonArray();
            for (JsonElement s : paper) {
                if (module == null || module.isEmpty() || module.equals(s.getAsJsonObject().get("moduleType").getAsString())) out.add(s);
            }
            return ok(out);
        });
        route("POST app/exam/submit", c -> {
            // A submitted paper waits to be corrected: the home tab's app/exam/isPg asks for it.
            if (c.user() != null) c.user().addProperty("correction", true);
            return ok(pub(submit(c)));
        });
        route("GET app/exam/record", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject e : EXAMS.values()) if (e.get("userId").getAsString().equals(userId(c))) mine.add(e);
            mine.sort((a, b) -> b.get("id").getAsString().compareTo(a.get("id").getAsString()));
            JsonArray out = new JsonArray();
            for (JsonObject e : mine) {
                JsonObject r = new JsonObject();
                r.addProperty("id", e.get("id").getAsInt());
                for (String k : new String[] {"createTime", "examName", "subjectId", "totalScore"}) r.add(k, e.get(k));
                out.add(r);
            }
            return ok(out);
        });
        route("GET app/exam/details", c -> {
            JsonObject e = EXAMS.get(c.arg("id"));
            return e == null ? fail(500, "记录不存在") : ok(pub(e));
        });
        // The paper with this result's answers filled in.
        route("GET app/exam/answerDetails", c -> {
            JsonObject e = EXAMS.get(c.arg("id"));
            if (e == null) return fail(500, "记录不存在");
            JsonArray paper = paper(e.get("paper").getAsString()).deepCopy();
            JsonObject answers = e.getAsJsonObject("answers");
            for (JsonElement s : paper) {
                for (JsonElement q : s.getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject question = q.getAsJsonObject();
                    // The essays come keyed by their section's id (MWriteActivity/MWriteActivity2).
                    JsonElement a = answers.has(question.get("id").getAsString()) ? answers.get(question.get("id").getAsString())
                            : answers.get(s.getAsJsonObject().get("id").getAsString());
                    question.addProperty("userAnswer", a == null ? "" : a.getAsString());
                    for (JsonElement o : question.getAsJsonArray("options")) {
                        o.getAsJsonObject().addProperty("seltedFlag", a != null && a.getAsString().contains(o.getAsJsonObject().get("tag").getAsString()));
                    }
                }
            }
            return ok(paper);
        });

        route("GET app/thirty/list", c -> ok(data("mock").getAsJsonObject().get("thirty")));
        route("POST app/thirty/submit", c -> ok(thirty(c)));
        route("GET app/thirty/record", c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : THIRTY.values()) if (r.get("userId").getAsString().equals(userId(c))) mine.add(r);
            mine.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            return ok(mine);
        });

        route("GET app/original/getEvalua", c -> {
            JsonArray paper = data("eval").getAsJsonObject().getAsJsonArray("evalua");
            JsonObject mine = EVALUA.get(userId(c));
            if (mine != null) {
                for (JsonObject q : questions(paper)) {
                    JsonElement a = mine.getAsJsonObject("answers").get(q.get("questionId").getAsString());
                    q.addProperty("userAnswer", a == null ? "" : a.getAsString());
                    q.addProperty("isTrue", right(q, a) ? 1 : 2);
                }
            }
            return ok(paper);
        });
        route("GET app/original/isEvalua", c -> ok(EVALUA.containsKey(userId(c)) ? 1 : 0));
        // Body: AnswerEvaluaReq (list of SaveAnswerBean, allTime).
        route("POST app/original/answerEvalua", c -> {
            JsonObject answers = new JsonObject();
            for (JsonElement a : c.body.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject o = a.getAsJsonObject();
                answers.add(o.get("questionId").getAsString(), o.get("answer"));
            }
            JsonObject mine = new JsonObject();
            mine.add("answers", answers);
            mine.add("allTime", c.body.getAsJsonObject().get("allTime"));
            EVALUA.put(userId(c), mine);
            return ok(evaluaPage(mine));
        });
        route("GET app/original/evaluaPage", c -> {
            JsonObject mine = EVALUA.get(userId(c));
            return mine == null ? fail(500, "暂无答题记录") : ok(evaluaPage(mine));
        });
    }

    private static List<JsonObject> questions(JsonArray paper) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement o : paper) for (JsonElement q : o.getAsJsonObject().getAsJsonArray("questions")) out.add(q.getAsJsonObject());
        return out;
    }

    private static boolean right(JsonObject q, JsonElement answer) {
        return answer != null && !answer.isJsonNull() && q.getAsJsonObject("answer").get("content").getAsString().equals(answer.getAsString());
    }

    /** EvaluaPageResp of an assessment. */
    private static JsonObject evaluaPage(JsonObject mine) throws Exception {
        JsonObject eval = data("eval").getAsJsonObject();
        JsonObject r = new JsonObject();
        r.add("allTime", mine.get("allTime"));
        for (String k : new String[] {"brandImg", "img1", "img2"}) r.add(k, eval.get(k));
        for (String passage : new String[] {"listening", "reading"}) {
            int all = 0, right = 0;
            for (JsonObject q : questions(eval.getAsJsonArray("evalua"))) {
                if (!passage.equals(q.get("passage").getAsString())) continue;
                all++;
                if (right(q, mine.getAsJsonObject("answers").get(q.get("questionId").getAsString()))) right++;
            }
            double accuracy = all == 0 ? 0 : Math.round(1000.0 * right / all) / 10.0;
            JsonObject res = new JsonObject();
            res.addProperty("accuracy", accuracy);
            res.addProperty("allNum", all);
            res.addProperty("trueNum", right);
            res.addProperty("falseNum", all - right);
            res.addProperty("fraction", all == 0 ? 0 : Math.round(30f * right / all));
            for (JsonElement b : eval.getAsJsonArray("bands")) {
                if (accuracy > b.getAsJsonObject().get("max").getAsDouble()) continue;
                for (String k : new String[] {"analysis", "problem", "plan"}) res.add(k, b.getAsJsonObject().get(k));
                break;
            }
            r.add(passage.equals("listening") ? "listenResult" : "readResult", res);
        }
        return r;
    }

    private static JsonArray paper(String id) throws Exception {
        JsonElement p = data("mock").getAsJsonObject().getAsJsonObject("exams").get(id);
        return p == null ? null : p.getAsJsonArray();
    }

    /** Marks a mock exam: body is the list of MnksAnserBean (questionId, subjectId, subjectType, userAnswer). */
    private static JsonObject submit(Call c) throws Exception {
        Map<String, String> answers = new HashMap<>();
        String paperId = null;
        for (JsonElement a : c.body.getAsJsonArray()) {
            JsonObject o = a.getAsJsonObject();
            answers.put(o.get("questionId").getAsString(), o.get("userAnswer").getAsString());
        }
        // The paper is the one holding the answered questions.
        JsonObject papers = data("mock").getAsJsonObject().getAsJsonObject("exams");
        for (String id : papers.keySet()) {
            for (JsonElement s : papers.getAsJsonArray(id)) {
                for (JsonElement q : s.getAsJsonObject().getAsJsonArray("list")) {
                    if (answers.containsKey(q.getAsJsonObject().get("id").getAsString())) paperId = id;
                }
            }
        }
        if (paperId == null) paperId = "1";
        int[] right = new int[5], sum = new int[5];
        for (JsonElement s : papers.getAsJsonArray(paperId)) {
            int module = s.getAsJsonObject().get("moduleType").getAsInt();
            if (module != 1 && module != 3) continue;
            for (JsonElement q : s.getAsJsonObject().getAsJsonArray("list")) {
                StringBuilder key = new StringBuilder();
                for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                    if ("1".equals(o.getAsJsonObject().get("answerFlag").getAsString())) key.append(o.getAsJsonObject().get("tag").getAsString());
                }
                sum[module]++;
                if (key.toString().equals(answers.get(q.getAsJsonObject().get("id").getAsString()))) right[module]++;
            }
        }
        int read = sum[3] == 0 ? 0 : Math.round(30f * right[3] / sum[3]);
        int listen = sum[1] == 0 ? 0 : Math.round(30f * right[1] / sum[1]);
        JsonObject score = new JsonObject();
        score.addProperty("listenScore", listen);
        score.addProperty("readScore", read);
        score.addProperty("spokenScore", 0);
        score.addProperty("writeScore", 0);
        JsonObject profile = new JsonObject();
        profile.addProperty("answerNum", right[1] + right[3]);
        profile.addProperty("errorNum", sum[1] + sum[3] - right[1] - right[3]);
        profile.addProperty("listenAnswerNum", right[1]);
        profile.addProperty("listenSum", sum[1]);
        profile.addProperty("readAnswerNum", right[3]);
        profile.addProperty("readSum", sum[3]);
        Map<String, Integer> bySection = Map.of("1", listen, "2", 0, "3", read, "4", 0);
        JsonArray analyses = new JsonArray();
        int n = 0;
        for (JsonElement b : data("mock").getAsJsonObject().getAsJsonArray("bands")) {
            JsonObject band = b.getAsJsonObject().deepCopy();
            int s = bySection.get(band.get("subjectType").getAsString());
            if (s < band.get("startScore").getAsInt() || s > band.get("endScore").getAsInt()) continue;
            band.addProperty("id", ++n);
            analyses.add(band);
        }
        String id = String.valueOf(IDS.incrementAndGet());
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("tgId", paperId);
        e.add("analysisScore", score);
        e.add("answerProfile", profile);
        e.add("examAnalyses", analyses);
        e.addProperty("userId", userId(c));
        e.addProperty("paper", paperId);
        e.add("answers", GSON.toJsonTree(answers));
        e.addProperty("createTime", LocalDateTime.now().withNano(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        for (JsonElement p : data("mock").getAsJsonObject().getAsJsonArray("papers")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(paperId)) e.add("examName", p.getAsJsonObject().get("examName"));
        }
        e.addProperty("subjectId", paperId);
        e.addProperty("totalScore", String.valueOf(listen + read));
        EXAMS.put(id, e);
        return e;
    }

    /** The result as the app reads it (MnksResultResp). */
    private static JsonObject pub(JsonObject e) {
        JsonObject r = new JsonObject();
        for (String k : new String[] {"id", "tgId", "analysisScore", "answerProfile", "examAnalyses"}) r.add(k, e.get(k));
        return r;
    }

    /** Marks a level test: body is the list of Answer32Bean (questionId, answer). */
    private static JsonObject thirty(Call c) throws Exception {
        Map<Integer, String> answers = new HashMap<>();
        for (JsonElement a : c.body.getAsJsonArray()) {
            answers.put(a.getAsJsonObject().get("questionId").getAsInt(), a.getAsJsonObject().get("answer").getAsString());
        }
        JsonObject paper = data("mock").getAsJsonObject().getAsJsonObject("thirty");
        int[] right = new int[3];
        String[] parts = {"tbaseOriginals", "treadOriginals", "tlistenOriginals"};
        for (int i = 0; i < parts.length; i++) {
            for (JsonElement o : paper.getAsJsonArray(parts[i])) {
                for (JsonElement q : o.getAsJsonObject().getAsJsonArray("questions")) {
                    String answer = answers.get(q.getAsJsonObject().get("id").getAsInt());
                    if (q.getAsJsonObject().get("answer").getAsString().equalsIgnoreCase(answer == null ? "" : answer.replace(" ", ""))) right[i]++;
                }
            }
        }
        int[] total = new int[3];
        for (int i = 0; i < parts.length; i++) {
            for (JsonElement o : paper.getAsJsonArray(parts[i])) total[i] += o.getAsJsonObject().getAsJsonArray("questions").size();
        }
        int all = right[0] + right[1] + right[2], allTotal = total[0] + total[1] + total[2];
        // One letter per ability, the right one when at least half was answered right.
        String classification = (2 * right[0] >= total[0] ? "W" : "P") + (2 * all >= allTotal ? "L" : "I") + (2 * all >= allTotal ? "A" : "U")
                + (2 * (right[1] + right[2]) >= total[1] + total[2] ? "C" : "M") + (2 * right[2] >= total[2] ? "N" : "F");
        JsonObject r = new JsonObject();
        r.addProperty("basicLanguage", right[0]);
        r.addProperty("classification", classification);
        r.addProperty("createTime", LocalDateTime.now().withNano(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        r.addProperty("id", IDS.incrementAndGet());
        r.addProperty("listenCorrectAnswers", right[2]);
        r.addProperty("readCorrectAnswers", right[1]);
        r.addProperty("userId", Integer.parseInt(userId(c)));
        r.add("wlacns", data("mock").getAsJsonObject().get("wlacns"));
        THIRTY.put(r.get("id").getAsInt(), r);
        return r;
    }

    private static String userId(Call c) {
        return c.user() == null ? "0" : c.user().get("userId").getAsString();
    }
}
