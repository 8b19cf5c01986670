/*
 * Stand-in server calls of the vocabulary area (see StubServer): the word books of data/vocab.json
 * and, per signed-in user, the plan, learning progress, reviews, spellings, the new-word book and
 * the vocabulary-size tests, all computed from what the user sent before.
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class VocabRoutes {
    private static JsonObject vocab;

    /** One user's vocabulary state. */
    static final class State {
        String bookId = "";
        final Set<String> clockDays = new LinkedHashSet<>();
        int wordCount = 10;
        final Map<String, Integer> config = new LinkedHashMap<>(Map.of(
                "reciteWordType", 1, "reviewWordType", 2, "difficultyType", 1, "pronounceType", 1, "reciteWordSort", 1));
        /** Learning progress by word: 3 and more counts as mastered. */
        final Map<Integer, Integer> record = new LinkedHashMap<>();
        final Set<Integer> reviewed = new LinkedHashSet<>();
        final Set<Integer> newWords = new LinkedHashSet<>();
        /** Spelling results by word: 1 right, 0 wrong, 2 skipped; and the wrong attempts. */
        final Map<Integer, Integer> spell = new LinkedHashMap<>();
        final Map<Integer, Integer> spellErrors = new LinkedHashMap<>();
        final Map<Integer, JsonObject> tests = new LinkedHashMap<>();
        /** Words brushed (quick brush) and words given out for listen-along. */
        final Set<Integer> brushed = new LinkedHashSet<>();
        final Set<Integer> listened = new LinkedHashSet<>();
        /** Study time saved by the app (ms) by day. */
        final Map<String, Long> durations = new LinkedHashMap<>();
    }

    private static final Map<String, State> STATES = new ConcurrentHashMap<>();
    /** The word errors reported (system/record/save), in the order they came. */
    public static final List<Map<String, Object>> REPORTS = java.util.Collections.synchronizedList(new ArrayList<>());

    static synchronized JsonObject vocab() throws IOException {
        if (vocab == null) vocab = data("vocab").getAsJsonObject();
        return vocab;
    }

    static State state(Call c) {
        String user = c.user() == null ? "" : c.user().get("userId").getAsString();
        return STATES.computeIfAbsent(user, u -> new State());
    }

    static List<JsonObject> words(String bookId) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : vocab().getAsJsonArray("words")) {
            JsonObject w = e.getAsJsonObject();
            if (bookId == null || w.get("bookId").getAsString().equals(bookId)) out.add(w);
        }
        return out;
    }

    static JsonObject word(int id) throws IOException {
        for (JsonObject w : words(null)) if (w.get("wordId").getAsInt() == id) return w;
        return null;
    }

    /** A word's sound (kind: us, uk, sentence, tran): a short tone of its own under files/vocab/. */
    static String audio(JsonObject w, String kind) {
        String name = "vocab/" + s(w, "wordHead") + "-" + kind + ".mp3";
        FILES.computeIfAbsent(name, n -> tone(0.6));
        return base() + "files/" + name;
    }

    static int id(JsonObject w) {
        return w.get("wordId").getAsInt();
    }

    static String s(JsonObject w, String key) {
        return w.get(key).getAsString();
    }

    static List<Integer> ids(JsonElement array) {
        List<Integer> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsInt());
        return out;
    }

    /** The word with its meaning, sentence and the user's flags, in the shape of the app's BeiCiBean. */
    static JsonObject bean(JsonObject w, State st) throws IOException {
        JsonObject b = new JsonObject();
        int id = id(w);
        for (String k : new String[] {"bookId", "wordHead", "speech"}) b.add(k, w.get(k));
        b.addProperty("wordId", id);
        b.add("usphone", w.get("phone"));
        b.add("ukphone", w.get("phone"));
        b.addProperty("usAudio", audio(w, "us"));
        b.addProperty("ukAudio", audio(w, "uk"));
        JsonObject info = new JsonObject();
        info.addProperty("chineseMeaning", s(w, "translate"));
        info.addProperty("englishMeaning", "[\"" + s(w, "english") + "\"]");
        info.addProperty("wordType", s(w, "speech"));
        info.addProperty("wordTypeEn", s(w, "speech"));
        info.addProperty("wordTypeId", 1);
        info.addProperty("wordId", id);
        JsonArray infos = new JsonArray();
        infos.add(info);
        b.add("wordBasicsInfoList", infos);
        JsonObject sentence = new JsonObject();
        sentence.addProperty("wordPhrases", s(w, "wordHead"));
        sentence.add("exampleSentence", w.get("sentence"));
        sentence.add("wordTranslate", w.get("sentenceCn"));
        sentence.addProperty("wordAudio", audio(w, "sentence"));
        sentence.addProperty("wordTypeId", 1);
        sentence.addProperty("wordId", id);
        sentence.addProperty("id", id);
        JsonArray sentences = new JsonArray();
        sentences.add(sentence);
        b.add("wordPhraseSentencesList", sentences);
        b.add("wordList", options(w, st));
        for (String k : new String[] {"wordExpandList", "wordVocabularyList", "wordRootAffixList"}) b.add(k, new JsonArray());
        int record = st.record.getOrDefault(id, 0);
        b.addProperty("recordCount", record);
        b.addProperty("isRecite", record > 0 ? 1 : 0);
        b.addProperty("isReview", st.reviewed.contains(id) ? 1 : 0);
        b.addProperty("reviewCount", st.reviewed.contains(id) ? 1 : 0);
        b.addProperty("isLearned", record > 0);
        b.addProperty("isMastered", record >= 3);
        b.addProperty("isAddVocabulary", st.newWords.contains(id) ? 1 : 0);
        b.addProperty("reviewWordType", st.config.get("reviewWordType"));
        b.addProperty("listenStatus", st.listened.contains(id) ? 1 : 0);
        b.addProperty("isQuickBrush", st.brushed.contains(id) ? 1 : 0);
        b.addProperty("isSpell", st.spell.containsKey(id) ? 1 : 0);
        return b;
    }

    /** Four meanings to choose from: the word's own and the next three words' of its book (the vocabulary test's). */
    static JsonArray options(JsonObject w) throws IOException {
        return options(w, null);
    }

    /**
     * The word's meaning and three others of the words after it in its book; with the user's plan,
     * difficulty 1 (简单) takes words of another part of speech first, unrelated to the answer, and
     * 2 (中等) the words the user learned before.
     */
    static JsonArray options(JsonObject w, State st) throws IOException {
        List<JsonObject> book = words(s(w, "bookId"));
        if (book.size() < 4) book = words(null);
        int at = Math.max(book.indexOf(w), 0);
        List<JsonObject> others = new ArrayList<>();
        for (int i = 1; i < book.size(); i++) others.add(book.get((at + i) % book.size()));
        if (st != null && st.config.get("difficultyType") == 2) {
            others.sort(java.util.Comparator.comparing(o -> st.record.getOrDefault(id(o), 0) == 0));
        } else if (st != null) {
            others.sort(java.util.Comparator.comparing(o -> s(o, "speech").equals(s(w, "speech"))));
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < Math.min(4, book.size()); i++) {
            JsonObject o = i == 0 ? w : others.get(i - 1);
            JsonObject opt = new JsonObject();
            for (String k : new String[] {"bookId", "wordHead", "speech", "translate"}) opt.add(k, o.get(k));
            opt.addProperty("wordId", id(o));
            opt.addProperty("isCorrect", id(o) == id(w) ? 1 : 0);
            opt.add("usphone", o.get("phone"));
            opt.add("ukphone", o.get("phone"));
            opt.addProperty("usAudio", audio(o, "us"));
            opt.addProperty("ukAudio", audio(o, "uk"));
            opt.addProperty("phone", "");
            opt.addProperty("wordType", s(o, "speech"));
            list.add(opt);
        }
        // The right meaning moves to the slot the word's id picks, so it is not always first.
        list.add(id(w) % list.size(), list.remove(0));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /**
     * Today's words to learn: the plan's book words not yet mastered, as many as the plan's count, in
     * the plan's order (reciteWordSort 1 by unit, 2 shuffled for the user, 3 A-Z, 4 Z-A).
     */
    static List<JsonObject> toLearn(State st, String bookId) throws IOException {
        List<JsonObject> out = new ArrayList<>(), book = words(bookId == null || bookId.isEmpty() ? st.bookId : bookId);
        switch (st.config.get("reciteWordSort")) {
            case 2 -> java.util.Collections.shuffle(book, new java.util.Random(System.identityHashCode(st)));
            case 3 -> book.sort(java.util.Comparator.comparing(w -> s(w, "wordHead")));
            case 4 -> book.sort(java.util.Comparator.comparing((JsonObject w) -> s(w, "wordHead")).reversed());
            default -> book.sort(java.util.Comparator.comparing(w -> w.get("unit").getAsInt()));
        }
        for (JsonObject w : book) {
            if (st.record.getOrDefault(id(w), 0) < 3 && out.size() < st.wordCount) out.add(w);
        }
        return out;
    }

    /** Learned words still to review. */
    static List<JsonObject> toReview(State st) throws IOException {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : words(null)) {
            if (st.record.getOrDefault(id(w), 0) > 0 && !st.reviewed.contains(id(w))) out.add(w);
        }
        return out;
    }

    static JsonArray beans(List<JsonObject> list, State st) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonObject w : list) out.add(bean(w, st));
        return out;
    }

    static JsonObject spellRecord(JsonObject w, State st) throws IOException {
        JsonObject r = bean(w, st);
        int id = id(w);
        r.addProperty("status", st.spell.getOrDefault(id, 0) == 1 ? 1 : 0);
        r.addProperty("isJumpOver", st.spell.getOrDefault(id, 0) == 2 ? 1 : 0);
        r.addProperty("errorCount", st.spellErrors.getOrDefault(id, 0));
        r.addProperty("phone", s(w, "phone"));
        return r;
    }

    static void register() {
        registerPlan();
        route("GET app/word/reciteWords", c -> ok(beans(toLearn(state(c), c.arg("bookId")), state(c))));
        route("GET app/word/wordPreviewList", c -> ok(beans(toLearn(state(c), null), state(c))));
        route("GET app/word/wordReviewList", c -> ok(beans(toReview(state(c)), state(c))));
        route("GET app/word/wordPreviewInfo/*", c -> {
            JsonObject w = word(Integer.parseInt(c.pathArg));
            return w == null ? fail(500, "单词不存在") : ok(bean(w, state(c)));
        });
        route("POST app/word/saveRecord", c -> {
            state(c).record.put(Integer.parseInt(c.arg("wordId")), Math.max(0, Integer.parseInt(c.arg("count"))));
            return ok(null);
        });
        route("GET app/word/know/*", c -> {
            state(c).record.put(Integer.parseInt(c.pathArg), 3);
            return ok(null);
        });
        route("POST app/word/saveWordFinishRecord", c -> {
            if ("2".equals(c.arg("type"))) state(c).reviewed.add(Integer.parseInt(c.arg("wordId")));
            return ok(null);
        });
        route("POST app/word/addWordNew", c -> ok(state(c).newWords.add(Integer.parseInt(c.arg("wordId")))));
        route("DELETE app/word/delWordNew/*", c -> ok(state(c).newWords.remove(Integer.valueOf(c.pathArg))));
        route("POST app/word/createWordSpell", c -> {
            State st = state(c);
            List<Integer> wanted = ids(c.body.getAsJsonObject().get("wordIds"));
            List<JsonObject> list = new ArrayList<>();
            String bookId = c.arg("bookId") == null || c.arg("bookId").isEmpty() ? st.bookId : c.arg("bookId");
            for (JsonObject w : words(bookId)) {
                if (wanted.isEmpty() ? st.record.getOrDefault(id(w), 0) > 0 : wanted.contains(id(w))) list.add(w);
            }
            // No words named and none learned yet: the book's words.
            if (list.isEmpty() && wanted.isEmpty()) list = words(bookId);
            int size = c.arg("wordCount") == null ? 10 : Integer.parseInt(c.arg("wordCount"));
            JsonArray out = new JsonArray();
            for (JsonObject w : list.subList(0, Math.min(size, list.size()))) out.add(spellRecord(w, st));
            return ok(out);
        });
        route("POST app/word/saveWordSpellRecord", c -> {
            State st = state(c);
            int id = Integer.parseInt(c.arg("wordId"));
            int status = Integer.parseInt(c.arg("status"));
            st.spell.put(id, status);
            if (status != 1) st.spellErrors.merge(id, 1, Integer::sum);
            return ok(null);
        });
        route("POST app/word/jumpOver", c -> ok(state(c).spell.put(Integer.parseInt(c.arg("wordId")), 2)));
        route("POST app/word/wordSpellRecordList", c -> {
            State st = state(c);
            JsonArray out = new JsonArray();
            for (int id : ids(c.body.getAsJsonObject().get("wordIds"))) {
                JsonObject w = word(id);
                if (w != null) out.add(spellRecord(w, st));
            }
            JsonObject r = new JsonObject();
            r.addProperty("total", out.size());
            r.add("wordSpellRecordListVoList", out);
            return ok(r);
        });
        route("GET app/word/reciteWordHome", c -> {
            State st = state(c);
            int learned = 0, mastered = 0;
            List<JsonObject> book = words(st.bookId);
            for (JsonObject w : book) {
                learned += st.record.getOrDefault(id(w), 0) > 0 ? 1 : 0;
                mastered += st.record.getOrDefault(id(w), 0) >= 3 ? 1 : 0;
            }
            JsonObject h = new JsonObject();
            h.addProperty("bookId", st.bookId);
            h.addProperty("bookName", bookTitle(st.bookId));
            h.addProperty("toDayLearnedDuration", st.durations.getOrDefault(java.time.LocalDate.now().toString(), 0L));
            h.addProperty("todayLearnedCount", learned);
            h.addProperty("todayReviewCount", st.reviewed.size());
            h.addProperty("todayWaitLearnWordCount", toLearn(st, null).size());
            h.addProperty("todayWaitReviewWordCount", toReview(st).size());
            h.addProperty("wordLearnedSum", learned);
            h.addProperty("wordReviewSum", mastered);
            h.addProperty("wordSum", book.size());
            h.addProperty("learnedDurationSum", st.durations.values().stream().mapToLong(Long::longValue).sum());
            h.addProperty("clockInDays", st.clockDays.size());
            h.addProperty("isTodayCompleted", toLearn(st, null).isEmpty() ? 1 : 0);
            return ok(h);
        });
        route("GET word/vocabTest/generate", c -> {
            State st = state(c);
            int batch = st.tests.size() + 1;
            JsonArray questions = new JsonArray();
            int no = 1;
            for (JsonObject w : words(null)) {
                JsonObject q = new JsonObject();
                q.addProperty("questionNo", no++);
                q.addProperty("layerNo", 1);
                q.addProperty("wordId", id(w));
                q.add("word", w.get("wordHead"));
                q.add("phonetic", w.get("phone"));
                q.add("pos", w.get("speech"));
                q.add("featureCode", w.get("featureCode"));
                JsonArray opts = new JsonArray();
                int sort = 0;
                for (JsonElement e : options(w)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("optionKey", String.valueOf((char) ('A' + sort)));
                    o.add("optionText", e.getAsJsonObject().get("translate"));
                    o.addProperty("sortOrder", ++sort);
                    o.add("isCorrect", e.getAsJsonObject().get("isCorrect"));
                    opts.add(o);
                }
                q.add("options", opts);
                questions.add(q);
            }
            JsonObject r = new JsonObject();
            r.addProperty("batchId", batch);
            r.addProperty("totalQuestions", questions.size());
            r.add("questions", questions);
            return ok(r);
        });
        route("POST word/vocabTest/submit", c -> {
            State st = state(c);
            JsonObject req = c.body.getAsJsonObject();
            Map<Integer, String> chosen = new LinkedHashMap<>();
            for (JsonElement e : req.getAsJsonArray("answers")) {
                chosen.put(e.getAsJsonObject().get("wordId").getAsInt(), e.getAsJsonObject().get("selectedOptionKey").getAsString());
            }
            JsonObject result = score(chosen, req.get("batchId").getAsInt());
            st.tests.put(req.get("batchId").getAsInt(), result);
            return ok(result);
        });
        route("GET word/vocabTest/latest", c -> {
            List<JsonObject> all = new ArrayList<>(state(c).tests.values());
            return all.isEmpty() ? fail(500, "暂无测试记录") : ok(all.get(all.size() - 1));
        });
        route("GET word/vocabTest/history", c -> {
            List<JsonObject> all = new ArrayList<>(state(c).tests.values());
            java.util.Collections.reverse(all);
            return ok(TpoRoutes.page(c, all, 10));
        });
    }

    /** A book with the user's progress, in the shape of the app's WordsMainResp. */
    static JsonObject book(JsonObject b, State st) throws IOException {
        JsonObject r = b.deepCopy();
        List<JsonObject> list = words(s(b, "bookId"));
        int learned = 0;
        for (JsonObject w : list) learned += st.record.getOrDefault(id(w), 0) > 0 ? 1 : 0;
        r.addProperty("learned", learned);
        r.addProperty("wordSize", list.size());
        r.addProperty("wordSum", list.size());
        r.addProperty("toDayLearned", learned);
        r.addProperty("clockInDays", st.clockDays.size());
        r.addProperty("toDayLearnedDuration", st.durations.getOrDefault(java.time.LocalDate.now().toString(), 0L));
        r.addProperty("key", "");
        return r;
    }

    /** A word of a book's list (app/word/words) passes its tab: 0 all, 1 not learned, 2 learned, 3 mastered. */
    static boolean inTab(int tab, int record) {
        return tab == 0 || (tab == 1 && record == 0) || (tab == 2 && record > 0 && record < 3) || (tab == 3 && record >= 3);
    }

    static JsonObject wordPage(Call c, List<JsonObject> list, State st) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("total", list.size());
        r.add("wordInfoListVoList", beans(TpoRoutes.page(c, list, 10), st));
        r.add("reviewWordType", new com.google.gson.JsonPrimitive(st.config.get("reviewWordType")));
        return r;
    }

    /** A word with its meanings to pick from, in the shape of the app's BWordBean. */
    static JsonObject bWord(JsonObject w, State st) throws IOException {
        JsonObject r = bean(w, st);
        JsonArray options = new JsonArray();
        for (JsonElement e : options(w, st)) {
            JsonObject o = e.getAsJsonObject(), opt = new JsonObject();
            opt.add("pos", o.get("speech"));
            opt.add("tranCn", o.get("translate"));
            opt.add("usAudio", o.get("usAudio"));
            opt.add("wordHead", o.get("wordHead"));
            opt.addProperty("isTrue", o.get("isCorrect").getAsInt() == 1);
            options.add(opt);
        }
        r.add("twordOptions", options);
        for (String k : new String[] {"twordRels", "twordSynos", "twordPhrases", "twordSentences", "trans"}) r.add(k, new JsonArray());
        r.addProperty("key", "");
        r.addProperty("serverKey", "");
        return r;
    }

    static void registerPlan() {
        route("GET app/word/booksType", c -> ok(vocab().get("bookTypes")));
        route("GET app/word/thesaurus/*", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : vocab().getAsJsonArray("books")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(c.pathArg)) out.add(book(e.getAsJsonObject(), state(c)));
            }
            return ok(out);
        });
        route("POST app/word/updateConfig", c -> {
            State st = state(c);
            JsonObject body = c.body.getAsJsonObject();
            for (String k : body.keySet()) {
                if (k.equals("bookId")) st.bookId = body.get(k).getAsString();
                else if (k.equals("wordCount")) st.wordCount = body.get(k).getAsInt();
                else if (st.config.containsKey(k)) st.config.put(k, body.get(k).getAsInt());
            }
            return ok(null);
        });
        route("GET app/word/config", c -> {
            State st = state(c);
            JsonObject r = new JsonObject();
            r.addProperty("bookId", st.bookId);
            r.addProperty("bookName", bookTitle(st.bookId));
            st.config.forEach(r::addProperty);
            r.addProperty("reviewModel", 1);
            r.addProperty("wordCount", st.wordCount);
            r.addProperty("wordSum", words(st.bookId).size());
            int learned = 0;
            for (JsonObject w : words(st.bookId)) learned += st.record.getOrDefault(id(w), 0) > 0 ? 1 : 0;
            r.addProperty("learnedCount", learned);
            return ok(r);
        });
        route("GET app/word/home", c -> {
            State st = state(c);
            for (JsonElement e : vocab().getAsJsonArray("books")) {
                if (e.getAsJsonObject().get("bookId").getAsString().equals(st.bookId)) return ok(book(e.getAsJsonObject(), st));
            }
            return fail(500, "请先选择书本");
        });
        route("GET app/word/user/config", c -> ok(Map.of("day", (words(state(c).bookId).size() + state(c).wordCount - 1) / Math.max(1, state(c).wordCount))));
        route("DELETE app/word/clearCache", c -> ok(null));
        route("GET app/word/words", c -> {
            State st = state(c);
            int tab = Integer.parseInt(c.arg("wordListType"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : words(c.arg("bookId"))) if (inTab(tab, st.record.getOrDefault(id(w), 0))) list.add(w);
            if ("3".equals(c.arg("sortType"))) java.util.Collections.reverse(list);
            return ok(wordPage(c, list, st));
        });
        route("POST app/word/wordsWrong", c -> {
            State st = state(c);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : words(null)) if (st.spellErrors.getOrDefault(id(w), 0) > 0) list.add(w);
            return ok(wordPage(c, list, st));
        });
        route("POST app/word/clearWrong", c -> {
            List<Integer> ids = ids(c.body);
            ids.forEach(state(c).spellErrors::remove);
            return ok(ids.size());
        });
        route("POST app/word/mastery", c -> {
            List<Integer> ids = ids(c.body);
            for (int id : ids) state(c).record.put(id, 3);
            return ok(ids.size());
        });
        route("GET app/word/clearRecord/*", c -> {
            State st = state(c);
            // 1 listen-along, 2 spelling, 3 quick brush.
            switch (c.pathArg) {
                case "1" -> st.listened.clear();
                case "2" -> st.spell.clear();
                case "3" -> st.brushed.clear();
                default -> { return ok(0); }
            }
            return ok(1);
        });
        route("GET app/word/wordNewList", c -> {
            State st = state(c);
            // sortType 2 A-Z, 3 Z-A, 1 shuffled.
            List<JsonObject> list = new ArrayList<>();
            for (int id : st.newWords) list.add(word(id));
            switch (String.valueOf(c.arg("sortType"))) {
                case "1" -> java.util.Collections.shuffle(list);
                case "3" -> list.sort(java.util.Comparator.comparing((JsonObject w) -> s(w, "wordHead")).reversed());
                default -> list.sort(java.util.Comparator.comparing(w -> s(w, "wordHead")));
            }
            JsonArray group = new JsonArray();
            for (JsonObject w : list) {
                JsonObject n = new JsonObject();
                n.addProperty("wordId", id(w));
                n.add("wordHand", w.get("wordHead"));
                n.add("trans", w.get("translate"));
                n.addProperty("usAudio", audio(w, "us"));
                group.add(n);
            }
            JsonObject g = new JsonObject();
            g.addProperty("sj", java.time.LocalDate.now().toString());
            g.add("twordNewVos", group);
            JsonArray out = new JsonArray();
            if (group.size() > 0) out.add(g);
            return ok(out);
        });
        route("DELETE app/word/delWordNew", c -> {
            for (String id : c.query.getOrDefault("id", "").split(",")) if (!id.isEmpty()) state(c).newWords.remove(Integer.valueOf(id));
            return ok(null);
        });
        route("POST app/word/exportPdf", c -> {
            List<String> lines = new ArrayList<>();
            for (JsonElement e : c.body.getAsJsonArray()) {
                JsonObject w = e.getAsJsonObject();
                lines.add(w.get("word").getAsString() + "  " + w.get("phonetic").getAsString() + "  " + w.get("definition").getAsString());
            }
            String name = "words-" + System.nanoTime() + ".pdf";
            FILES.put(name, pdf(lines));
            return ok(base() + "files/" + name);
        });
        route("GET app/word/quickBrush", c -> {
            State st = state(c);
            JsonArray out = new JsonArray();
            int size = Integer.parseInt(c.arg("size"));
            for (JsonObject w : words(st.bookId)) if (out.size() < size) out.add(bWord(w, st));
            return ok(out);
        });
        route("POST app/word/quickBrushSubmit", c -> ok(state(c).brushed.add(Integer.parseInt(c.arg("wordId")))));
        route("GET app/word/wordListenList", c -> {
            State st = state(c);
            List<Integer> wanted = new ArrayList<>();
            for (String id : String.valueOf(c.arg("wordIds")).split(",")) if (id.matches("\\d+")) wanted.add(Integer.valueOf(id));
            JsonArray out = new JsonArray();
            for (JsonObject w : words(c.arg("bookId"))) {
                if (!wanted.isEmpty() && !wanted.contains(id(w))) continue;
                JsonObject r = bean(w, st);
                st.listened.add(id(w));
                JsonObject tran = new JsonObject();
                tran.add("tranCn", w.get("translate"));
                tran.addProperty("tranAudio", audio(w, "tran"));
                JsonArray trans = new JsonArray();
                trans.add(tran);
                r.add("wordTransList", trans);
                r.add("wordSentenceList", new JsonArray());
                r.addProperty("status", 0);
                out.add(r);
            }
            return ok(Map.of("wordPreviewListenListVoList", out));
        });
        route("POST app/word/saveUserDuration", c -> ok(state(c).durations.merge(java.time.LocalDate.now().toString(), Long.parseLong(c.arg("duration")), Long::sum)));
        // A word's error report: its text, type, word and id, and whether a picture came with it.
        route("POST system/record/save", c -> {
            Map<String, String> parts = AcctRoutes.multipart(c);
            if (parts.getOrDefault("typeStr", "").isBlank()) return fail(500, "请选择纠错类型");
            REPORTS.add(Map.of("text", parts.getOrDefault("text", ""), "typeStr", parts.get("typeStr"),
                    "wordHead", parts.getOrDefault("wordHead", ""), "wId", parts.getOrDefault("wId", ""), "picture", parts.containsKey("file")));
            return ok(REPORTS.size());
        });
        route("POST app/word/clockIn", c -> ok(state(c).clockDays.add(java.time.LocalDate.now().toString())));
        route("GET app/word/clock/list", c -> ok(state(c).clockDays));
        route("GET app/word/clock/info", c -> {
            State st = state(c);
            int learned = 0;
            for (int r : st.record.values()) learned += r > 0 ? 1 : 0;
            boolean today = java.time.LocalDate.now().toString().equals(c.arg("date"));
            return ok(Map.of("learned", today ? learned : 0, "reviewNum", today ? st.reviewed.size() : 0, "toDayLearnedDuration", st.durations.getOrDefault(c.arg("date"), 0L),
                    "clockInDays", st.clockDays.size(), "clockDate", c.arg("date")));
        });
        route("GET word/review/find", c -> {
            State st = state(c);
            JsonArray out = new JsonArray();
            for (JsonObject w : toReview(st)) out.add(bWord(w, st));
            JsonObject r = new JsonObject();
            r.addProperty("key", java.time.LocalDate.now().toString());
            r.add("list", out);
            r.addProperty("serverKey", "review-" + java.time.LocalDate.now());
            return ok(r);
        });
        route("POST word/review/save", c -> {
            for (int id : ids(c.body.getAsJsonObject().get("ids"))) state(c).reviewed.add(id);
            return ok(null);
        });
    }

    static String bookTitle(String bookId) throws IOException {
        for (JsonElement e : vocab().getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("bookId").getAsString().equals(bookId)) return e.getAsJsonObject().get("bookTitle").getAsString();
        }
        return "";
    }

    /** Marks the chosen keys against each word's right option and estimates the mastered words per feature. */
    static JsonObject score(Map<Integer, String> chosen, int batchId) throws IOException {
        Map<String, int[]> features = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        JsonArray details = new JsonArray();
        int right = 0;
        for (Map.Entry<Integer, String> e : chosen.entrySet()) {
            JsonObject w = word(e.getKey());
            if (w == null) continue;
            String correct = "";
            int i = 0;
            for (JsonElement o : options(w)) {
                if (o.getAsJsonObject().get("isCorrect").getAsInt() == 1) correct = String.valueOf((char) ('A' + i));
                i++;
            }
            boolean ok = correct.equals(e.getValue());
            right += ok ? 1 : 0;
            String f = s(w, "featureCode");
            names.put(f, s(w, "featureName"));
            int[] n = features.computeIfAbsent(f, k -> new int[3]);
            n[1]++;
            n[2] += ok ? 1 : 0;
            JsonObject d = new JsonObject();
            d.addProperty("layerNo", 1);
            d.addProperty("wordId", e.getKey());
            d.add("word", w.get("wordHead"));
            d.addProperty("featureCode", f);
            d.add("featureName", w.get("featureName"));
            d.addProperty("selectedOptionKey", e.getValue());
            d.addProperty("correctOptionKey", correct);
            d.add("correctMeaning", w.get("translate"));
            d.addProperty("isCorrect", ok ? 1 : 0);
            details.add(d);
        }
        for (JsonObject w : words(null)) features.computeIfAbsent(s(w, "featureCode"), k -> new int[3])[0]++;
        JsonArray stats = new JsonArray();
        double mastered = 0;
        for (Map.Entry<String, int[]> f : features.entrySet()) {
            int[] n = f.getValue();
            double accuracy = n[1] == 0 ? 0 : (double) n[2] / n[1];
            JsonObject o = new JsonObject();
            o.addProperty("layerNo", 1);
            o.addProperty("featureCode", f.getKey());
            o.addProperty("featureName", names.getOrDefault(f.getKey(), f.getKey()));
            o.addProperty("totalWordCount", n[0]);
            o.addProperty("testedQuestionCount", n[1]);
            o.addProperty("correctQuestionCount", n[2]);
            o.addProperty("masteredWordCount", n[0] * accuracy);
            o.addProperty("accuracy", accuracy);
            mastered += n[0] * accuracy;
            stats.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("batchId", batchId);
        r.addProperty("totalQuestions", chosen.size());
        r.addProperty("submittedCount", chosen.size());
        r.addProperty("correctCount", right);
        r.addProperty("wrongCount", chosen.size() - right);
        r.addProperty("pendingCount", 0);
        r.addProperty("masteredWordCount", mastered);
        r.add("featureStats", stats);
        r.addProperty("updateTime", java.time.LocalDate.now().toString());
        r.add("details", details);
        return r;
    }

    /** A plain PDF of the lines, 40 to a page (characters outside Latin-1 shown as '?'). */
    static byte[] pdf(List<String> lines) {
        List<String> objs = new ArrayList<>();
        int pages = Math.max(1, (lines.size() + 39) / 40);
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(4 + 2 * p).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder text = new StringBuilder("BT /F1 12 Tf 40 800 Td 16 TL");
            for (String l : lines.subList(p * 40, Math.min(lines.size(), p * 40 + 40)))
                text.append(" (").append(l.replaceAll("[^\\x20-\\xff]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") '");
            text.append(" ET");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * p) + " 0 R >>");
            objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
