/*
 * Stand-in server calls of the AI speaking coach and the machine-bank (past-exam) speaking and
 * writing questions (see StubServer). The question banks come from data/ai.json; answers, uploads,
 * likes and AI records are kept in memory per user. The AI's grading is computed from what was
 * sent: each answer's recording length gives its pronunciation scores, and the answers together
 * give the content scores. Speech can't be recognised here, so an answer's "recognised text" states
 * the recording's length.
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AiRoutes {
    private static final AtomicInteger IDS = new AtomicInteger(5000);
    /** Uploaded files by key. */
    public static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    /** AI records by id; each holds "answers": questionId to its scoring. */
    private static final Map<String, JsonObject> AI_RECORDS = new ConcurrentHashMap<>();
    /** Spoken answers (SpeakingAnswer) by question id. */
    private static final Map<Integer, List<JsonObject>> SPOKEN_ANSWERS = new ConcurrentHashMap<>();
    /** Who liked each spoken answer: answer id to user ids. */
    private static final Map<Integer, java.util.Set<String>> LIKES = new ConcurrentHashMap<>();
    /** Written answers (WriteRecordList) by "kind:titleId". */
    private static final Map<String, List<JsonObject>> WRITTEN = new ConcurrentHashMap<>();

    static void register() {
        // AI speaking coach.
        route("POST app/AISpoken/createAiSpokenRecord", c -> {
            JsonObject r = new JsonObject();
            r.addProperty("id", String.valueOf(IDS.incrementAndGet()));
            r.addProperty("createTime", now());
            r.addProperty("isSub", 0);
            r.addProperty("module", "AI");
            r.addProperty("practiceTopic", "");
            r.addProperty("spokenId", String.valueOf(c.arg("spokenId")));
            r.addProperty("type", Integer.parseInt(c.arg("type")));
            r.addProperty("userId", userId(c));
            r.add("answers", new JsonObject());
            AI_RECORDS.put(r.get("id").getAsString(), r);
            return ok(pub(r));
        });
        route("GET app/AISpoken/getRecordByUser", c -> {
            List<JsonElement> mine = new ArrayList<>();
            for (JsonObject r : AI_RECORDS.values()) {
                if (r.get("userId").getAsString().equals(userId(c)) && r.get("spokenId").getAsString().equals(c.arg("spokenId"))
                        && r.get("type").getAsString().equals(c.arg("type")) && r.get("isSub").getAsInt() != 0) mine.add(pub(r));
            }
            mine.sort((a, b) -> b.getAsJsonObject().get("id").getAsString().compareTo(a.getAsJsonObject().get("id").getAsString()));
            return ok(page(mine, c));
        });
        // One answer: its recording's length in seconds gives its scores (0-100), the answer's score is their mean.
        route("POST app/AISpoken/addChivoxSpokenScore", c -> {
            JsonObject r = AI_RECORDS.get(c.arg("spokenRecordId"));
            if (r == null) return fail(500, "记录不存在");
            JsonObject analysis = JsonParser.parseString(c.arg("pronuncAnalysis")).getAsJsonObject();
            int seconds = analysis.get("duration").getAsInt();
            JsonObject a = new JsonObject();
            a.addProperty("pronunciationScore", clamp(40 + seconds * 2));
            a.addProperty("fluencyScore", clamp(30 + seconds * 3));
            a.addProperty("intonationScore", clamp(50 + seconds));
            a.addProperty("speedSpeechScore", clamp(seconds * 4));
            a.addProperty("totalFluency", (double) clamp(35 + seconds * 2));
            a.addProperty("seconds", seconds);
            a.addProperty("audio", analysis.has("audio") ? analysis.get("audio").getAsString() : "");
            a.addProperty("text", "（" + seconds + "秒的回答）");
            r.getAsJsonObject("answers").add(c.arg("questionId"), a);
            return ok((a.get("pronunciationScore").getAsInt() + a.get("fluencyScore").getAsInt()
                    + a.get("intonationScore").getAsInt() + a.get("speedSpeechScore").getAsInt()) / 4);
        });
        route("GET app/AISpoken/getRecordInfo/*", c -> {
            JsonObject r = AI_RECORDS.get(c.pathArg);
            if (r == null) return fail(500, "记录不存在");
            String q = c.arg("questionId");
            if (q != null) {
                JsonObject a = r.getAsJsonObject("answers").getAsJsonObject(q);
                if (a == null) return fail(500, "该题尚未作答");
                return ok(info(r, a, List.of(a)));
            }
            List<JsonObject> all = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("answers").entrySet()) all.add(e.getValue().getAsJsonObject());
            return ok(info(r, r, all));
        });
        // Submitting stores the averaged pronunciation scores and grades the content from the answers.
        route("POST app/AISpoken/submitRecord", c -> {
            JsonObject r = AI_RECORDS.get(c.arg("id"));
            if (r == null) return fail(500, "记录不存在");
            for (String k : new String[] {"totalFluency", "fluencyScore", "pronunciationScore", "intonationScore", "speedSpeechScore"}) {
                r.addProperty(k, Double.parseDouble(c.arg(k)));
            }
            int answered = r.getAsJsonObject("answers").size(), seconds = 0;
            for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("answers").entrySet()) seconds += e.getValue().getAsJsonObject().get("seconds").getAsInt();
            r.addProperty("diversityScore", round(Math.min(4.0, answered * 1.0)));
            r.addProperty("grammarScore", round(Math.min(4.0, seconds / 15.0)));
            r.addProperty("subjectScore", round(Math.min(4.0, (answered + seconds / 30.0) / 2)));
            r.addProperty("totalScore", round((r.get("diversityScore").getAsDouble() + r.get("grammarScore").getAsDouble() + r.get("subjectScore").getAsDouble()) / 3));
            r.addProperty("isSub", 1);
            return ok(true);
        });
        route("POST app/AISpoken/polishingTranslate", c -> {
            String text = c.arg("optimizeOriginalText").trim();
            if (text.isEmpty()) return fail(500, "没有可润色的内容");
            String polished = Character.toUpperCase(text.charAt(0)) + text.substring(1);
            return ok(polished.matches(".*[.!?。！？）)]$") ? polished : polished + ".");
        });
        // A question's sentences of one kind (type 2 ideas, 3 words and phrases, 4 model answer).
        route("GET colloquial/sentenceListById", c -> {
            JsonObject q = data("ai").getAsJsonObject().getAsJsonObject("sentences").getAsJsonObject(c.arg("id"));
            JsonElement found = q == null ? null : q.get(c.arg("type"));
            return ok(found == null ? new JsonArray() : found);
        });

        // Machine-bank speaking.
        route("GET app/spoken/machine", c -> ok(page(list(data("ai").getAsJsonObject().getAsJsonArray("spokenSets")), c)));
        route("GET app/spoken/questionInfo", c -> {
            JsonArray qs = data("ai").getAsJsonObject().getAsJsonObject("spokenQuestions").getAsJsonArray(c.arg("id"));
            if (qs == null) return ok(new JsonArray());
            for (JsonElement q : qs) {
                JsonObject o = q.getAsJsonObject();
                o.add("personalAnswer", GSON.toJsonTree(mine(o.get("id").getAsInt(), c)));
                JsonArray others = new JsonArray();
                for (JsonElement a : o.getAsJsonArray("userAllAnswer")) others.add(liked(a.getAsJsonObject(), c));
                for (JsonObject a : SPOKEN_ANSWERS.getOrDefault(o.get("id").getAsInt(), List.of())) {
                    if (!a.get("userId").getAsString().equals(userId(c))) others.add(liked(a, c));
                }
                o.add("userAllAnswer", others);
            }
            return ok(qs);
        });
        // A Qiniu upload token: access key, the signature of the put policy, and the policy (bucket, deadline).
        route("POST common/getAuth", c -> {
            // The policy is signed with a fixed stub key pair, not an account's Qiniu keys, so
            // only this stub's upload route accepts these tokens.
            String policy = B64.encodeToString(("{\"scope\":\"audio\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes());
            return ok(UPLOAD_AK + ":" + sign(policy) + ":" + policy);
        });
        // Qiniu's form upload: multipart token, key and file; the token's signature and deadline are checked.
        route("POST upload.qiniup.com", c -> {
            Map<String, byte[]> parts = multipart(c);
            String key = new String(parts.getOrDefault("key", new byte[0]));
            String[] token = new String(parts.getOrDefault("token", new byte[0])).split(":");
            // Only the signature and the deadline are checked here. Qiniu also checks that the
            // access key is known and that the policy's scope fits the bucket and key being
            // uploaded.
            if (token.length != 3 || !token[1].equals(sign(token[2]))
                    || JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(token[2]))).getAsJsonObject()
                    .get("deadline").getAsLong() < System.currentTimeMillis() / 1000) return fail(401, "bad token");
            // Unlike Qiniu's form upload, where the key may be left out and the file is then
            // stored under a name derived from its hash, this stub requires a key.
            if (key.isEmpty() || !parts.containsKey("file")) return fail(400, "key and file are required");
            // A file already stored under the key is replaced here. Qiniu, given a scope that
            // names only the bucket, refuses a different file under an existing key.
            UPLOADS.put(key, parts.get("file"));
            // The hash here is Java's array hash of the bytes in hex, not the content etag that
            // Qiniu returns.
            return Map.of("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(parts.get("file"))));
        });
        route("POST app/spoken/uploadUserAnswer", c -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", IDS.incrementAndGet());
            a.addProperty("answer", "");
            a.addProperty("userAudio", c.arg("answer"));
            a.addProperty("duration", Long.parseLong(c.arg("duration")));
            a.addProperty("avatar", "");
            a.addProperty("createTime", now());
            a.addProperty("isLike", false);
            a.addProperty("likeNum", 0);
            a.addProperty("nickName", c.user() == null ? "我" : c.user().get("nickName").getAsString());
            a.addProperty("score", 0);
            a.addProperty("userId", userId(c));
            SPOKEN_ANSWERS.computeIfAbsent(Integer.parseInt(c.arg("questionId")), k -> new ArrayList<>()).add(0, a);
            return ok(a.get("id").getAsInt());
        });
        route("GET app/spoken/myAllAnswer", c -> ok(mine(Integer.parseInt(c.arg("id")), c)));
        // Toggles the caller's like of an answer, seeded or uploaded.
        route("POST app/spoken/like", c -> {
            java.util.Set<String> by = LIKES.computeIfAbsent(Integer.parseInt(c.arg("id")), k -> ConcurrentHashMap.newKeySet());
            if (!by.remove(userId(c))) by.add(userId(c));
            return ok(true);
        });

        // Machine-bank writing and academic discussion.
        route("POST original/wquestion/findWPractice", c -> {
            List<JsonElement> found = new ArrayList<>();
            String tag = c.arg("tag") == null ? "" : c.arg("tag");
            for (JsonElement e : data("ai").getAsJsonObject().getAsJsonArray("writePractices")) {
                if (tag.isEmpty() || tag.equals(e.getAsJsonObject().get("tag").getAsString())) found.add(e);
            }
            return ok(page(found, c));
        });
        route("GET original/answer/getAnswer", c -> ok(records("w:" + c.arg("titleId"), c)));
        route("POST original/answer/addAnswer", c -> addWritten("w:", c));
        route("GET app/original/academicWriting/types", c -> ok(data("ai").getAsJsonObject().get("academicTypes")));
        route("GET app/original/academicWriting/list", c -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : data("ai").getAsJsonObject().getAsJsonArray("academicList")) {
                if (e.getAsJsonObject().get("modifyTime").getAsString().startsWith(String.valueOf(c.arg("modifyTime")))) found.add(e);
            }
            return ok(page(found, c));
        });
        route("POST app/original/academicWritingUserAnswer/addAnswer", c -> addWritten("x:", c));
        route("POST app/original/academicWritingUserAnswer/getAnswer", c -> ok(records("x:" + c.arg("titleId"), c)));
    }

    private static final String UPLOAD_AK = "stub-access-key";
    private static final java.util.Base64.Encoder B64 = java.util.Base64.getUrlEncoder();

    private static String sign(String data) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec("stub-secret-key".getBytes(), "HmacSHA1"));
            return B64.encodeToString(mac.doFinal(data.getBytes()));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String userId(StubServer.Call c) {
        return c.user() == null ? "0" : c.user().get("userId").getAsString();
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(100, v));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The record without its stored answers. */
    private static JsonObject pub(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.remove("answers");
        return o;
    }

    /** GetRecordInfoBean: the scores of source, and the given answers' recordings, texts and advice. */
    private static JsonObject info(JsonObject r, JsonObject source, List<JsonObject> answers) {
        JsonObject o = pub(r);
        for (String k : new String[] {"pronunciationScore", "fluencyScore", "intonationScore", "speedSpeechScore"}) {
            o.addProperty(k, source.has(k) ? (int) Math.round(source.get(k).getAsDouble()) : 0);
        }
        for (String k : new String[] {"totalFluency", "diversityScore", "grammarScore", "subjectScore", "totalScore"}) {
            o.addProperty(k, source.has(k) ? source.get(k).getAsDouble() : 0.0);
        }
        o.addProperty("id", Integer.parseInt(r.get("id").getAsString()));
        StringBuilder text = new StringBuilder();
        for (JsonObject a : answers) text.append(text.length() == 0 ? "" : " ").append(a.get("text").getAsString());
        JsonObject vo = new JsonObject();
        vo.addProperty("userAnswerAudio", answers.isEmpty() ? "" : answers.get(0).get("audio").getAsString());
        vo.addProperty("userAudioTextAll", text.toString());
        JsonArray ratings = new JsonArray();
        if (r.get("isSub").getAsInt() == 1) {
            JsonObject expand = new JsonObject();
            expand.addProperty("type", 4);
            expand.addProperty("aiResult", "```json\n" + GSON.toJson(List.of(Map.of("title", "回答了" + answers.size() + "题",
                    "content", "共" + answers.stream().mapToInt(a -> a.get("seconds").getAsInt()).sum() + "秒，可以用具体的例子展开话题。"))) + "\n```");
            JsonObject advice = new JsonObject();
            advice.addProperty("type", 5);
            advice.addProperty("aiResult", "```json\n" + GSON.toJson(Map.of("evaluate", "内容得分" + o.get("totalScore").getAsDouble() + "（满分4分）",
                    "suggestion", o.get("grammarScore").getAsDouble() < 4 ? "每题多说一些，回答时间越充分得分越高。" : "保持现在的回答长度。")) + "\n```");
            ratings.add(expand);
            ratings.add(advice);
        }
        vo.add("aihistoricalRating", ratings);
        JsonArray list = new JsonArray();
        list.add(vo);
        o.add("aiHistoricalRatingVoList", list);
        return o;
    }

    /** The answer with its likes: those it came with and this run's, and whether the caller's is among them. */
    private static JsonObject liked(JsonObject a, StubServer.Call c) {
        java.util.Set<String> by = LIKES.getOrDefault(a.get("id").getAsInt(), java.util.Set.of());
        JsonObject o = a.deepCopy();
        o.addProperty("likeNum", a.get("likeNum").getAsInt() + by.size());
        o.addProperty("isLike", by.contains(userId(c)));
        return o;
    }

    private static List<JsonObject> mine(int questionId, StubServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : SPOKEN_ANSWERS.getOrDefault(questionId, List.of())) {
            if (a.get("userId").getAsString().equals(userId(c))) out.add(liked(a, c));
        }
        return out;
    }

    private static Object addWritten(String kind, StubServer.Call c) {
        String answer = c.arg("answer");
        if (answer == null || answer.isBlank()) return fail(500, "作答内容不能为空");
        JsonObject a = new JsonObject();
        a.addProperty("id", IDS.incrementAndGet());
        a.addProperty("answer", answer);
        a.addProperty("answerTime", c.arg("answerTime"));
        a.addProperty("createTime", now());
        a.addProperty("titleId", Integer.parseInt(c.arg("titleId")));
        a.addProperty("userId", Integer.parseInt(userId(c)));
        a.addProperty("wordCount", answer.trim().split("\\s+").length);
        WRITTEN.computeIfAbsent(kind + c.arg("titleId"), k -> new ArrayList<>()).add(0, a);
        return ok(a.get("id").getAsInt());
    }

    /** WriteRecordListBean: the caller's answers, with how many people and answers the question has. */
    private static JsonObject records(String key, StubServer.Call c) {
        List<JsonObject> all = WRITTEN.getOrDefault(key, List.of());
        JsonArray mine = new JsonArray();
        java.util.Set<String> people = new java.util.HashSet<>();
        for (JsonObject a : all) {
            people.add(a.get("userId").getAsString());
            if (a.get("userId").getAsString().equals(userId(c))) mine.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("avatars", new JsonArray());
        o.addProperty("card", "");
        o.add("list", mine);
        o.addProperty("peopels", people.size());
        o.addProperty("totalNumber", all.size());
        return o;
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    /** The page asked for (pageNum from 1, pageSize). */
    private static List<JsonElement> page(List<JsonElement> all, StubServer.Call c) {
        int num = c.arg("pageNum") == null ? 1 : Integer.parseInt(c.arg("pageNum"));
        int size = c.arg("pageSize") == null ? 10 : Integer.parseInt(c.arg("pageSize"));
        int from = Math.min(all.size(), (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The fields of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(StubServer.Call c) {
        Map<String, byte[]> parts = new java.util.HashMap<>();
        String boundary = "--" + c.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String body = new String(c.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.contains("name=\"")) continue;
            String name = part.replaceAll("(?s).*?name=\"([^\"]+)\".*", "$1");
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(name, value.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
