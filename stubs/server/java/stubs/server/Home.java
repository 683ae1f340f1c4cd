// Part of the stand-in for the app's servers: weather, banners, versions, texts (stubs/server/weather.json,
// banners.json, versions.json, texts.json), feedback and the location log.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Fail;

/**
 * Registers the handlers for the home screen, versions, texts, feedback and location log. The JSON
 * arrays load once, while FEEDBACK and GPS_LOG grow for as long as the process runs, each guarded
 * by its own lock.
 */
class Home {
    static JsonArray weather;
    static JsonArray banners;
    static JsonArray versions;
    static JsonArray texts;
    /** Every start and exit the app logged, oldest first. */
    static final List<Map<String, Object>> GPS_LOG = new ArrayList<>();
    static final List<Map<String, Object>> FEEDBACK = new ArrayList<>();

    static void load() throws Exception {
        weather = StubServer.read("weather.json").getAsJsonArray();
        banners = StubServer.read("banners.json").getAsJsonArray();
        versions = StubServer.read("versions.json").getAsJsonArray();
        texts = StubServer.read("texts.json").getAsJsonArray();

        StubServer.REST.put("weather/list", f -> {
            // today's entry of the seeded list, reported now
            JsonObject live = weather.get(StubServer.now().getDayOfYear() % weather.size()).getAsJsonObject().deepCopy();
            live.addProperty("reporttime", StubServer.now().format(StubServer.TIME));
            JsonArray lives = new JsonArray();
            lives.add(live);
            List<Object> dynamic = new ArrayList<>();
            Object fixed = null;
            // Every "home" banner goes into the dynamic list, and only the first "volunteer"
            // banner is kept as the static one, which stays null when there is none.
            for (JsonElement e : banners) {
                String type = e.getAsJsonObject().get("type").getAsString();
                if (type.equals("home")) {
                    dynamic.add(e);
                } else if (type.equals("volunteer") && fixed == null) {
                    fixed = e;
                }
            }
            return Metro.map("weatherInfo", Metro.map("status", "1", "count", "1", "lives", lives),
                    "dynamicSloganInfo", dynamic, "staticSloganInfo", fixed);
        });
        StubServer.REST.put("startMap/list", f -> {
            String type = f.get("type");
            List<Object> all = new ArrayList<>();
            for (JsonElement e : banners) {
                // A missing or empty type matches every banner.
                if (type == null || type.isEmpty() || type.equals(e.getAsJsonObject().get("type").getAsString())) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    // Works on a copy, renaming id to startMapId.
                    b.add("startMapId", b.remove("id"));
                    all.add(b);
                }
            }
            return Metro.paged(f, all, 10);
        });
        StubServer.REST.put("version/select", f -> {
            String platform = StubServer.need(f, "platform");
            JsonObject best = null;
            for (JsonElement e : versions) {
                JsonObject v = e.getAsJsonObject();
                // Keeps the highest vcode whose platform matches, ignoring case. The comparison is
                // strict, so on a tie the entry listed first wins.
                if (platform.equalsIgnoreCase(v.get("platform").getAsString())
                        && (best == null || v.get("vcode").getAsInt() > best.get("vcode").getAsInt())) {
                    best = v;
                }
            }
            if (best == null) {
                throw new Fail(404, "没有该平台的版本: " + platform);
            }
            return best;
        });
        StubServer.REST.put("text/select", f -> {
            String id = f.get("textId");
            String type = f.get("textType");
            for (JsonElement e : texts) {
                JsonObject t = e.getAsJsonObject();
                // A textId takes precedence over textType. With neither, "hotline" is used, and
                // the first match is returned.
                if (id != null ? id.equals(t.get("textId").getAsString())
                        : (type == null ? "hotline" : type).equals(t.get("textType").getAsString())) {
                    return t;
                }
            }
            throw new Fail(404, "没有该文本");
        });
        StubServer.REST.put("feedbackContent/add", f -> {
            String body = StubServer.need(f, "body");
            String user = StubServer.need(f, "userId");
            synchronized (FEEDBACK) {
                // The id is the list size plus one, taken under the lock, so ids run 1, 2, 3
                // without gaps. The reply's size equals the id just added.
                FEEDBACK.add(Metro.map("feedbackId", FEEDBACK.size() + 1, "userId", user, "body", body,
                        "time", StubServer.now().format(StubServer.TIME)));
                return new StubServer.Reply("意见反馈成功", Metro.map("feedbackId", FEEDBACK.size()));
            }
        });
        StubServer.REST.put("logGps/add", f -> {
            String type = StubServer.need(f, "type");
            if (!type.equals("0") && !type.equals("1")) {
                throw new Fail(400, "type 应为 0 (启动) 或 1 (退出)");
            }
            // Type "0" reads startLocation and "1" reads endLocation. The point is stored as
            // "first,second", and ids are numbered the way feedback ids are.
            double[] p = Metro.point(StubServer.need(f, type.equals("0") ? "startLocation" : "endLocation"));
            synchronized (GPS_LOG) {
                GPS_LOG.add(Metro.map("logId", GPS_LOG.size() + 1, "type", type, "deviceToken", f.get("deviceToken"),
                        "userLoginId", f.get("userLoginId"), "location", p[0] + "," + p[1], "time", StubServer.now().format(StubServer.TIME)));
                return Metro.map("logId", GPS_LOG.size());
            }
        });
    }
}
