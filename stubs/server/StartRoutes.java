/*
 * Stand-in server calls of the app's start (see StubServer): SMS code and sign-in, user info and
 * profile, version, home page, pop-ups, banner clicks, consent and study time, and the licence-type
 * checks, which always refuse.
 */
package server;

import static server.StubServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StartRoutes {
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    /** Users by phone. */
    static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> BANNER_CLICKS = new ConcurrentHashMap<>();
    private static final Set<String> AGREED = ConcurrentHashMap.newKeySet();
    private static final Random RANDOM = new Random();

    /** The code last issued for a phone, as printed. */
    public static String smsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    static void register() {
        route("POST SMSCaptcha", c -> {
            String phone = c.arg("phone");
            if (phone == null || phone.isBlank()) return fail(500, "手机号不能为空");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            SMS_CODES.put(phone, code);
            System.out.println("[stub server] SMS code for " + phone + ": " + code);
            return ok(true);
        });
        // The issued code signs in; so does 000000, which the login screen offers when no SMS came.
        route("POST app/login", c -> {
            String phone = c.arg("phone"), captcha = c.arg("captcha");
            if (captcha == null || !(captcha.equals(SMS_CODES.get(phone)) || captcha.equals("000000"))) {
                return fail(500, "验证码错误");
            }
            boolean isNew = !USERS.containsKey(phone);
            JsonObject user = USERS.computeIfAbsent(phone, p -> {
                JsonObject u = new JsonObject();
                u.addProperty("userId", String.valueOf(1001 + USERS.size()));
                u.addProperty("nickName", "用户" + p.substring(Math.max(0, p.length() - 4)));
                u.addProperty("avatar", "");
                u.addProperty("isMember", false);
                u.addProperty("days", 0);
                u.addProperty("expireTime", "");
                u.addProperty("phone", p);
                return u;
            });
            String token = UUID.randomUUID().toString();
            SESSIONS.put(token, user);
            return ok(Map.of("token", token, "isNew", isNew ? 1 : 0, "userId", user.get("userId").getAsInt(), "inside", 0));
        });
        route("POST app/user/info", c -> c.user() == null ? fail(401, "请先登录") : ok(c.user()));
        route("POST app/user/update", c -> {
            JsonObject user = c.user();
            if (user == null) return fail(401, "请先登录");
            for (String key : new String[] {"nickName", "avatar"}) {
                String value = c.arg(key);
                if (value != null && !value.isEmpty()) user.addProperty(key, value);
            }
            return ok(null);
        });
        route("GET app/version", c -> ok(data("start").getAsJsonObject().get("version")));
        route("GET app/message/internationalCode", c -> ok(data("start").getAsJsonObject().get("internationalCodes")));
        // The home's fun-knowledge videos as the feed gives them (HomeRoutes): the caller's hidden ones left out, likes counted in.
        route("GET app/home", c -> {
            JsonObject home = data("home").getAsJsonObject();
            home.add("knowledge", HomeRoutes.videos(c, home.getAsJsonArray("knowledge"), null));
            return ok(home);
        });
        route("GET app/popList", c -> {
            String type = c.arg("type") == null ? "" : c.arg("type");
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : data("start").getAsJsonObject().getAsJsonArray("popList")) {
                if (type.equals(e.getAsJsonObject().get("type").getAsString())) list.add(e);
            }
            return ok(list);
        });
        route("GET app/clickBanner", c -> ok(BANNER_CLICKS.merge(c.arg("type") + ":" + c.arg("id"), 1, Integer::sum)));
        route("GET app/agree", c -> ok(AGREED.add(c.arg("oaid") + ":" + c.arg("version"))));
        route("POST app/user/saveLearning", c -> AcctRoutes.saveLearning(c.user(), c.arg("duration")));
        route("POST system/progressTime/save", c -> addTo(c.user(), "stayTime", c.arg("time")));
        route("GET app/exam/isPg", c -> ok(c.user() != null && c.user().has("correction")));
        // Licence-type checks always refuse; the activation status answers not activated.
        route("GET app/exchangeCode", c -> fail(500, "兑换码无效"));
        route("POST app/user/exchangeMembers", c -> fail(500, "会员码无效"));
        route("POST app/questionBankActivation/exchange", c -> fail(500, "激活码无效"));
        route("GET app/questionBankActivation/status", c -> ok(Map.of("activated", false)));
    }

    /** Adds a posted amount to a total kept on the user and returns the total. */
    private static Object addTo(JsonObject user, String key, String amount) {
        if (user == null) return fail(401, "请先登录");
        long total = (user.has(key) ? user.get(key).getAsLong() : 0) + Long.parseLong(amount);
        user.addProperty(key, total);
        return ok(total);
    }
}
