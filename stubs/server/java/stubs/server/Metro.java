// Part of the stand-in for the app's servers: the station and line data (stubs/server/stations.json, lines.json,
// facilities.json, notices.json), the nearest-station calls and the last-train alarms.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StubServer.Fail;

class Metro {
    static final String IMG = "https://api.metro-app.example/metroServer/img/";
    /** Stations farther than this from the rider are not "nearby" on the home screen. */
    static final double NEAR_METRES = 5000;

    static class Exit {
        String name;
        String line;
        double dx;
        double dy;
        List<String> nearby;
    }

    static class Station {
        String id;
        String name;
        String popularity;
        String limit;
        double lng;
        double lat;
        boolean ar;
        List<String> fac;
        List<Exit> exits;
        transient List<Line> lines = new ArrayList<>();
    }

    static class Line {
        String id;
        String name;
        String first;
        String last;
        List<String> stations;
        /** Minutes from the line's first station to each station, following the track. */
        transient int[] cum;
    }

    static final Map<String, Station> STATIONS = new LinkedHashMap<>();
    static final Map<String, Line> LINES = new LinkedHashMap<>();
    static JsonArray facilities;
    static JsonArray notices;
    static final List<Map<String, Object>> ALARMS = new ArrayList<>();
    static final AtomicInteger ALARM_IDS = new AtomicInteger(1);

    static void load() throws Exception {
        for (Station s : StubServer.GSON.fromJson(StubServer.read("stations.json"), Station[].class)) {
            s.lines = new ArrayList<>();
            STATIONS.put(s.id, s);
        }
        for (Line l : StubServer.GSON.fromJson(StubServer.read("lines.json"), Line[].class)) {
            l.cum = new int[l.stations.size()];
            for (int i = 0; i < l.stations.size(); i++) {
                Station s = STATIONS.get(l.stations.get(i));
                s.lines.add(l);
                if (i > 0) {
                    Station p = STATIONS.get(l.stations.get(i - 1));
                    // about 35 km/h between stations, plus a minute standing at each
                    l.cum[i] = l.cum[i - 1] + 1 + (int) Math.ceil(dist(p.lng, p.lat, s.lng, s.lat) / 583);
                }
            }
            LINES.put(l.id, l);
        }
        facilities = StubServer.read("facilities.json").getAsJsonArray();
        notices = StubServer.read("notices.json").getAsJsonArray();

        StubServer.REST.put("station/list", f -> {
            double[] p = point(StubServer.need(f, "location"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Station s : nearby(p, 3)) {
                out.add(homeStation(s, p));
            }
            return out;
        });
        StubServer.REST.put("station/page", f -> {
            String loc = f.get("location");
            List<Object> near = new ArrayList<>();
            if (loc != null && !loc.isEmpty()) {
                double[] p = point(loc);
                for (Station s : nearest(p).subList(0, 3)) {
                    Map<String, Object> m = siteItem(s);
                    m.put("distance", String.valueOf(Math.round(dist(p[0], p[1], s.lng, s.lat))));
                    near.add(m);
                }
            }
            List<Object> all = new ArrayList<>();
            for (Station s : STATIONS.values()) {
                all.add(siteItem(s));
            }
            int size = StubServer.intField(f, "pageSize", all.size());
            int page = StubServer.intField(f, "pageIndex", 1);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("page", page);
            out.put("pageSize", size);
            out.put("count", all.size());
            out.put("data", list(group("附近站点", near), group("全部站点", page(all, page, size))));
            return out;
        });
        StubServer.REST.put("alarm/list", f -> alarms(StubServer.need(f, "userId")));
        StubServer.REST.put("alarm/add", f -> {
            String user = StubServer.need(f, "userId");
            Station from = station(StubServer.need(f, "startStationId"));
            Station to = station(StubServer.need(f, "endStationId"));
            if (from == to) {
                throw new Fail(400, "起点和终点不能相同");
            }
            String cycle = StubServer.need(f, "alarmCycle");
            if (!cycle.matches("8|[0-7](,[0-7])*")) {
                throw new Fail(400, "提醒周期不正确");
            }
            int last = lastDeparture(from, to);
            Map<String, Object> a = new LinkedHashMap<>();
            synchronized (ALARMS) {
                if (alarms(user).size() >= 2) {
                    throw new Fail(400, "最多设置两个提醒");
                }
                a.put("alarmId", String.valueOf(ALARM_IDS.getAndIncrement()));
                a.put("userId", user);
                a.put("alarmType", StubServer.intField(f, "alarmType", 0));
                a.put("alarmCycle", cycle);
                a.put("status", "1");
                a.put("startAlarmTime", hhmm(last - 30));
                a.put("endAlarmTime", hhmm(last));
                a.put("startStationId", from.id);
                a.put("startStationZhname", from.name);
                a.put("endStationId", to.id);
                a.put("endStationZhname", to.name);
                ALARMS.add(a);
            }
            return a;
        });
        StubServer.REST.put("alarm/delete", f -> {
            String id = StubServer.need(f, "alarmId");
            synchronized (ALARMS) {
                for (Map<String, Object> a : ALARMS) {
                    if (id.equals(a.get("alarmId"))) {
                        ALARMS.remove(a);
                        return "删除成功";
                    }
                }
            }
            throw new Fail(404, "提醒不存在");
        });
        StubServer.PLAIN.put("getSubwayLines", f -> {
            List<Object> out = new ArrayList<>();
            for (Line l : LINES.values()) {
                out.add(idName(l.id, l.name));
            }
            return out;
        });
        StubServer.PLAIN.put("getStationsByLineId", f -> {
            Line l = line(StubServer.need(f, "lineId"));
            List<Object> out = new ArrayList<>();
            for (String id : l.stations) {
                out.add(idName(id, STATIONS.get(id).name));
            }
            return out;
        });
    }

    static Station station(String id) throws Fail {
        Station s = STATIONS.get(id);
        if (s == null) {
            throw new Fail(404, "站点不存在: " + id);
        }
        return s;
    }

    static Line line(String id) throws Fail {
        Line l = LINES.get(id);
        if (l == null) {
            throw new Fail(404, "线路不存在");
        }
        return l;
    }

    /** A rider's alarms. */
    static List<Object> alarms(String user) {
        List<Object> out = new ArrayList<>();
        synchronized (ALARMS) {
            for (Map<String, Object> a : ALARMS) {
                if (user.equals(a.get("userId"))) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    /** "lng,lat" as the app sends it. */
    static double[] point(String s) throws Fail {
        String[] p = s.split(",");
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            throw new Fail(400, "坐标格式应为 经度,纬度: " + s);
        }
    }

    /** Great-circle distance in metres. */
    static double dist(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static List<Station> nearest(final double[] p) {
        List<Station> all = new ArrayList<>(STATIONS.values());
        Collections.sort(all, Comparator.comparingDouble(s -> dist(p[0], p[1], s.lng, s.lat)));
        return all;
    }

    /** At most `most` stations within NEAR_METRES of p, nearest first. */
    static List<Station> nearby(double[] p, int most) {
        List<Station> out = new ArrayList<>();
        for (Station s : nearest(p)) {
            if (dist(p[0], p[1], s.lng, s.lat) <= NEAR_METRES && out.size() < most) {
                out.add(s);
            }
        }
        return out;
    }

    /** An exit's position: the station's, moved dx metres east and dy metres north. */
    static double[] exitPoint(Station s, Exit e) {
        return new double[]{s.lng + e.dx / (111320 * Math.cos(Math.toRadians(s.lat))), s.lat + e.dy / 111320};
    }

    static String lineIds(Station s) {
        StringBuilder b = new StringBuilder();
        for (Line l : s.lines) {
            b.append(b.length() > 0 ? "," : "").append(l.id);
        }
        return b.toString();
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static String hhmm(int m) {
        m = ((m % 1440) + 1440) % 1440;
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    /** Minute of day the first (or last) train toward the line's end (up) or start (down) leaves station i. */
    static int trainAt(Line l, int i, boolean up, boolean first) {
        int start = minutes(first ? l.first : l.last);
        return up ? start + l.cum[i] : start + l.cum[l.cum.length - 1] - l.cum[i];
    }

    static List<Map<String, Object>> trains(Station s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Line l : s.lines) {
            int i = l.stations.indexOf(s.id);
            int n = l.stations.size();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("trainId", l.id + "-" + s.id);
            m.put("trainName", l.name);
            m.put("lineId", l.id);
            m.put("trainUpDirection", STATIONS.get(l.stations.get(n - 1)).name + "方向");
            m.put("trainUpFirstTime", i == n - 1 ? "--:--" : hhmm(trainAt(l, i, true, true)));
            m.put("trainUpLastTime", i == n - 1 ? "--:--" : hhmm(trainAt(l, i, true, false)));
            m.put("trainDownDirection", STATIONS.get(l.stations.get(0)).name + "方向");
            m.put("trainDownFirstTime", i == 0 ? "--:--" : hhmm(trainAt(l, i, false, true)));
            m.put("trainDownLastTime", i == 0 ? "--:--" : hhmm(trainAt(l, i, false, false)));
            out.add(m);
        }
        return out;
    }

    /** "1" first train not yet gone, "2" last train within 30 minutes, "4" service over for today, "3" running. */
    static String msgType(Station s) {
        int now = StubServer.now().getHour() * 60 + StubServer.now().getMinute();
        int first = Integer.MAX_VALUE, last = -1;
        for (Line l : s.lines) {
            int i = l.stations.indexOf(s.id);
            for (boolean up : new boolean[]{true, false}) {
                if (up ? i < l.stations.size() - 1 : i > 0) {
                    first = Math.min(first, trainAt(l, i, up, true));
                    last = Math.max(last, trainAt(l, i, up, false));
                }
            }
        }
        return now < first ? "1" : now > last ? "4" : last - now <= 30 ? "2" : "3";
    }

    /** Latest minute of day one can leave `from` and still reach `to`, with at most one change. */
    static int lastDeparture(Station from, Station to) throws Fail {
        int best = -1;
        for (Line l : from.lines) {
            int a = l.stations.indexOf(from.id);
            int b = l.stations.indexOf(to.id);
            if (b >= 0) {
                best = Math.max(best, trainAt(l, a, b > a, false));
                continue;
            }
            for (int x = 0; x < l.stations.size(); x++) {
                Station change = STATIONS.get(l.stations.get(x));
                for (Line m : change.lines) {
                    int cx = m.stations.indexOf(change.id);
                    int ct = m.stations.indexOf(to.id);
                    if (m == l || x == a || ct < 0) {
                        continue;
                    }
                    int ride = Math.abs(l.cum[x] - l.cum[a]);
                    int t = Math.min(trainAt(l, a, x > a, false), trainAt(m, cx, ct > cx, false) - ride - 3);
                    best = Math.max(best, t);
                }
            }
        }
        if (best < 0) {
            throw new Fail(400, "两站之间没有一次换乘可达的线路");
        }
        return best;
    }

    static Map<String, Object> facility(JsonObject f) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = f.get("subwayId").getAsString();
        m.put("subwayId", id);
        m.put("facilitiesName", f.get("facilitiesName").getAsString());
        m.put("type", f.get("type").getAsString());
        m.put("icon", IMG + "facilities/" + id + ".png");
        m.put("iconLan", IMG + "facilities/" + id + "_lan.png");
        m.put("iconHuang", IMG + "facilities/" + id + "_huang.png");
        return m;
    }

    /** The station's current notice: one naming it, or else one for a line through it. */
    static JsonObject notice(Station s) {
        JsonObject lineNotice = null;
        for (JsonElement e : notices) {
            JsonObject n = e.getAsJsonObject();
            if (s.id.equals(n.get("stationId").getAsString())) {
                return n;
            }
            for (Line l : s.lines) {
                if (lineNotice == null && n.get("stationId").getAsString().isEmpty() && l.id.equals(n.get("lineId").getAsString())) {
                    lineNotice = n;
                }
            }
        }
        return lineNotice;
    }

    /** One home-screen station card for a rider at p: lines, exits by distance, trains, status, facilities. */
    static Map<String, Object> homeStation(Station s, double[] p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stationId", s.id);
        m.put("stationZhName", s.name);
        m.put("exchangeLine", lineIds(s));
        m.put("stationesIcon", IMG + "station/" + s.id + ".png");
        m.put("currenttimeStr", s.limit == null ? "" : s.limit);
        m.put("msg_type", msgType(s));
        m.put("operationMessage", notice(s));
        m.put("darurl", darurl(s));
        m.put("popularoty", s.popularity);
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("lineId", s.lines.get(0).id);
        line.put("lineTu", IMG + "line/" + s.lines.get(0).id + ".png");
        line.put("lineStationIcon", IMG + "station/" + s.id + ".png");
        m.put("line", line);
        m.put("lineTrainList", trains(s));
        List<Map<String, Object>> exits = new ArrayList<>();
        double nearest = Double.MAX_VALUE;
        for (Exit e : s.exits) {
            double[] q = exitPoint(s, e);
            double d = dist(p[0], p[1], q[0], q[1]);
            nearest = Math.min(nearest, d);
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("distance", String.valueOf(Math.round(d)));
            x.put("passagewayId", s.id + e.name);
            x.put("passagewayZhName", e.name);
            x.put("passagewayX", String.format("%.6f", q[0]));
            x.put("passagewayY", String.format("%.6f", q[1]));
            x.put("passagewayLineId", e.line != null ? e.line : s.lines.get(0).id);
            List<Object> places = new ArrayList<>();
            for (int i = 0; i < e.nearby.size(); i++) {
                places.add(map("nearbyInfoId", s.id + e.name + i, "nearbyInfoZhName", e.nearby.get(i)));
            }
            x.put("nearbyInfoList", places);
            exits.add(x);
        }
        for (Map<String, Object> x : exits) {
            x.put("lately", Math.round(nearest) == Long.parseLong((String) x.get("distance")) ? "1" : "0");
        }
        m.put("passagewayList", exits);
        List<Object> facs = new ArrayList<>();
        List<Object> rel = new ArrayList<>();
        for (JsonElement e : facilities) {
            if (s.fac.contains(e.getAsJsonObject().get("subwayId").getAsString())) {
                Map<String, Object> f = facility(e.getAsJsonObject());
                facs.add(f);
                rel.add(map("subwayFacilities", f));
            }
        }
        m.put("subwayFacilitiesList", facs);
        m.put("relationStationFacilities", rel);
        m.put("stationX", s.lng);
        m.put("stationY", s.lat);
        m.put("distance", String.valueOf(Math.round(dist(p[0], p[1], s.lng, s.lat))));
        return m;
    }

    static Map<String, Object> siteItem(Station s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stationId", Integer.parseInt(s.id));
        m.put("stationZhName", s.name);
        m.put("exchangeLine", lineIds(s));
        m.put("darurl", darurl(s));
        m.put("location", s.lng + "," + s.lat);
        return m;
    }

    /** The station's 3D view page, or "" when it has none. */
    static String darurl(Station s) {
        return s.ar ? "https://transit.example/metroServer/vr/" + s.id + "/html/index.html" : "";
    }

    static Map<String, Object> group(String title, List<Object> data) {
        return map("title", title, "data", data);
    }

    static Map<String, Object> idName(String id, String name) {
        return map("id", id, "name", name);
    }

    /** Page `page` (from 1) of `size` items. */
    static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A list answer: page `pageIndex` (from 1) of `pageSize` items (default `size`), with the count of all. */
    static Map<String, Object> paged(Map<String, String> f, List<Object> all, int size) throws Fail {
        size = StubServer.intField(f, "pageSize", size);
        int page = StubServer.intField(f, "pageIndex", 1);
        return map("page", page, "pageSize", size, "count", all.size(), "data", page(all, page, size));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        Collections.addAll(l, items);
        return l;
    }
}
