// Part of the stand-in for the app's servers: the ordinary user account (cas/..., users seeded from
// stubs/server/users.json) and the operation notices each device has not deleted (notices.json).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.server.StubServer.Fail;

/**
 * Registers the account and notice handlers into StubServer.REST when load() runs. Their state
 * lives in static maps shared by every request: account changes hold the Account.class lock, while
 * notice deletions hold the DELETED lock.
 */
public class Account {
    /** Users by user name (their phone number); passwords as the app sends them (plain). */
    static final Map<String, JsonObject> USERS = new LinkedHashMap<>();
    /** The last SMS code made for each phone: stands in for the text message the phone would receive. */
    static final Map<String, String> CODES = new HashMap<>();
    /** Notice ids each device (userId = its device token) has deleted. */
    static final Map<String, Set<String>> DELETED = new HashMap<>();
    /**
     * The next userid that signup hands out. It counts up under the Account.class lock, so the
     * first signup gets "3001" and the next gets "3002".
     */
    private static int nextId = 3001;

    /** The code last "texted" to this phone, as its owner would read it off the SMS; null when none. */
    public static synchronized String smsCode(String phone) {
        // Locks Account.class, the same lock the handlers use, so it never reads CODES while a
        // handler is changing it.
        return CODES.get(phone);
    }

    /** A copy of the stored user with this user name, or null. */
    public static synchronized JsonObject user(String username) {
        JsonObject u = USERS.get(username);
        // Returns a deep copy, so a caller that changes the result leaves the stored user as it
        // was.
        return u == null ? null : u.deepCopy();
    }

    /**
     * Must run before any request is served. Users are keyed by their username field, so a later
     * entry with the same username replaces the earlier one but keeps the earlier one's place in
     * the insertion order.
     */
    static void load() throws Exception {
        for (JsonElement e : StubServer.read("users.json").getAsJsonArray()) {
            USERS.put(e.getAsJsonObject().get("username").getAsString(), e.getAsJsonObject());
        }

        // Refuses "register" for a known phone (400) and "forgotpassword" for an unknown one
        // (404). Any other action gets a code with no check. Each new code replaces the last, so
        // only the latest code sent to a phone passes checkCode.
        StubServer.REST.put("cas/sendcode", f -> {
            String phone = StubServer.need(f, "mobileNumber");
            String action = StubServer.need(f, "action");
            synchronized (Account.class) {
                if (action.equals("register") && USERS.containsKey(phone)) {
                    throw new Fail(400, "该手机号已注册");
                }
                if (action.equals("forgotpassword") && !USERS.containsKey(phone)) {
                    throw new Fail(404, "该手机号未注册");
                }
                String code = StubServer.newCode();
                CODES.put(phone, code);
                // Boolean.getBoolean reads the system property "stubs.log", which is true only
                // when it is set to "true", ignoring case.
                if (Boolean.getBoolean("stubs.log")) {
                    System.err.println("stub: SMS to " + phone + ": " + code);
                }
                // the code goes only by SMS; signup and forgotpassword check it
                return "";
            }
        });
        // The code is checked before the duplicate check, so a wrong code on a registered phone
        // fails as a code error. A new user starts with empty profile fields and gender 0.
        StubServer.REST.put("cas/signup", f -> {
            String phone = StubServer.need(f, "username");
            String password = StubServer.need(f, "password");
            synchronized (Account.class) {
                checkCode(phone, StubServer.need(f, "code"));
                if (USERS.containsKey(phone)) {
                    throw new Fail(400, "该手机号已注册");
                }
                JsonObject u = new JsonObject();
                u.addProperty("userid", String.valueOf(nextId++));
                u.addProperty("username", phone);
                u.addProperty("password", password);
                u.addProperty("nickname", "");
                u.addProperty("gender", 0);
                u.addProperty("realname", "");
                u.addProperty("phone", phone);
                u.addProperty("signature", "");
                u.addProperty("avatar", "");
                USERS.put(phone, u);
                // The code is removed once used, so the same code cannot sign up or reset a
                // password again.
                CODES.remove(phone);
                return Metro.map("userid", u.get("userid").getAsString());
            }
        });
        // Uses the same code check as signup, then overwrites the stored password in place.
        StubServer.REST.put("cas/forgotpassword", f -> {
            String phone = StubServer.need(f, "username");
            String password = StubServer.need(f, "password");
            synchronized (Account.class) {
                checkCode(phone, StubServer.need(f, "code"));
                JsonObject u = USERS.get(phone);
                if (u == null) {
                    throw new Fail(404, "该手机号未注册");
                }
                u.addProperty("password", password);
                CODES.remove(phone);
                return "";
            }
        });
        // Fails with 404 for an unknown name and 401 when the password is not exactly equal. On
        // success it records the device number sent and answers with a fresh random tokenId, which
        // nothing here stores.
        StubServer.REST.put("cas/login", f -> {
            String name = StubServer.need(f, "username");
            String password = StubServer.need(f, "password");
            synchronized (Account.class) {
                JsonObject u = USERS.get(name);
                if (u == null) {
                    throw new Fail(404, "用户不存在");
                }
                if (!password.equals(u.get("password").getAsString())) {
                    throw new Fail(401, "密码错误");
                }
                u.addProperty("deviceNo", f.get("deviceNo"));
                return Metro.map("tokenId", UUID.randomUUID().toString(), "userid", s(u, "userid"),
                        "username", s(u, "username"), "nickname", s(u, "nickname"), "avatar", s(u, "avatar"),
                        "signature", s(u, "signature"));
            }
        });
        StubServer.REST.put("cas/getUserInfo", f -> {
            synchronized (Account.class) {
                // Users are keyed by name, not id, so byId scans them all.
                JsonObject u = byId(StubServer.need(f, "userid"));
                // no avatar yet: none is sent, and the app shows its placeholder
                return Metro.map("avatar", s(u, "avatar").isEmpty() ? null : s(u, "avatar"), "nickname", s(u, "nickname"), "gender", u.get("gender").getAsInt(),
                        "realname", s(u, "realname"), "phone", s(u, "phone"), "signature", s(u, "signature"));
            }
        });
        // Gender is checked before the lock is taken and must be the string "1" or "2". Nickname
        // and realname are required, and a missing signature is stored as an empty string.
        StubServer.REST.put("cas/updateInfo", f -> {
            String gender = StubServer.need(f, "gender");
            if (!gender.equals("1") && !gender.equals("2")) {
                throw new Fail(400, "性别应为 1 (男) 或 2 (女)");
            }
            synchronized (Account.class) {
                JsonObject u = byId(StubServer.need(f, "userid"));
                u.addProperty("nickname", StubServer.need(f, "nickname"));
                u.addProperty("realname", StubServer.need(f, "realname"));
                u.addProperty("gender", Integer.parseInt(gender));
                u.addProperty("signature", f.get("signature") == null ? "" : f.get("signature"));
                return new StubServer.Reply("修改成功", "");
            }
        });
        // Stores the avatar URL as the fixed host prefix followed by the saved path, and returns
        // that URL.
        StubServer.REST.put("cas/uploadAvatar", f -> {
            // the file part's field holds the path it was saved under (StubServer.fields)
            String path = StubServer.need(f, "avatar");
            synchronized (Account.class) {
                JsonObject u = byId(StubServer.need(f, "userid"));
                String url = "https://api.metro-app.example" + path;
                u.addProperty("avatar", url);
                return url;
            }
        });

        // Lists all notices except the ones this device has deleted, 15 to a page through
        // Metro.paged.
        StubServer.REST.put("operationMessage/page", f -> {
            Set<String> gone = deleted(f.get("userId"));
            List<Object> all = new ArrayList<>();
            for (JsonElement e : Metro.notices) {
                if (!gone.contains(e.getAsJsonObject().get("operationId").getAsString())) {
                    all.add(e);
                }
            }
            return Metro.paged(f, all, 15);
        });
        // Returns the stored notice object itself, and 404 for an unknown id.
        StubServer.REST.put("operationMessage/detail", f -> notice(StubServer.need(f, "operationId")));
        StubServer.REST.put("operationMessage/delete", f -> {
            String id = StubServer.need(f, "operationId");
            // Looks the notice up first, so an unknown id fails with 404 and records nothing.
            // Deleting the same id twice changes nothing, since the ids go into a set.
            notice(id);
            synchronized (DELETED) {
                deleted(f.get("userId")).add(id);
            }
            return "";
        });
        // Marks every notice in Metro.notices at this moment as deleted for this device.
        StubServer.REST.put("operationMessage/deleteAll", f -> {
            synchronized (DELETED) {
                Set<String> gone = deleted(f.get("userId"));
                for (JsonElement e : Metro.notices) {
                    gone.add(e.getAsJsonObject().get("operationId").getAsString());
                }
            }
            return "";
        });
    }

    /**
     * When no code was ever sent to the phone, CODES.get gives null, equals is false, and the
     * request fails with 400.
     */
    private static void checkCode(String phone, String code) throws Fail {
        if (!code.equals(CODES.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
    }

    /**
     * A linear scan by userid. It fails with 404 when no user matches.
     */
    private static JsonObject byId(String id) throws Fail {
        for (JsonObject u : USERS.values()) {
            if (id.equals(u.get("userid").getAsString())) {
                return u;
            }
        }
        throw new Fail(404, "用户不存在");
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static JsonObject notice(String id) throws Fail {
        for (JsonElement e : Metro.notices) {
            if (id.equals(e.getAsJsonObject().get("operationId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(404, "没有该通知");
    }

    /**
     * A null userId maps to the key "", so every request without a userId shares one deleted set.
     * A set is created the first time a key is asked for.
     */
    private static Set<String> deleted(String userId) {
        synchronized (DELETED) {
            String key = userId == null ? "" : userId;
            Set<String> s = DELETED.get(key);
            if (s == null) {
                DELETED.put(key, s = new HashSet<>());
            }
            return s;
        }
    }
}
