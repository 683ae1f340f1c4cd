// Part of the stand-in for the app's servers: route search and guidance (nearest stations of a point, transit routes).
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import stubs.server.Metro.Exit;
import stubs.server.Metro.Line;
import stubs.server.Metro.Station;
import stubs.server.StubServer.Fail;

class Route {
    /** A point farther than this from every station has no station to walk to. */
    static final double WALK_METRES = 3000;
    /** Metres walked at a change of lines; a change weighs as much as this many stops when choosing the route. */
    static final int CHANGE_METRES = 200, CHANGE_STOPS = 3;

    static void load() {
        StubServer.REST.put("station/getNearbyStationInfo", f -> {
            Station a = near(StubServer.need(f, "startLocationOrName"));
            Station b = near(StubServer.need(f, "endLocationOrName"));
            return Metro.map("startStation", a == null ? null : brief(a), "endStation", b == null ? null : brief(b));
        });
        StubServer.REST.put("map/transit/integrated", f -> {
            String from = StubServer.need(f, "startLocation"), to = StubServer.need(f, "endLocation");
            Station a = near(from), b = near(to);
            Map<String, Object> out = new LinkedHashMap<>();
            if (a == null || b == null) {
                return out;
            }
            if (a == b) {
                throw new Fail(400, "起点和终点在同一地铁站");
            }
            out.put("startLocationPOI", poi(a, from));
            out.put("endLocationPOI", poi(b, to));
            out.put("entrance", gate(a, from));
            out.put("exit", gate(b, to));
            return out;
        });
        // What the route page (pages/p42.html) asks for: the plan between two stations, as the app's MapInfoBean.
        StubServer.REST.put("map/transit/route", f -> {
            Station a = near(StubServer.need(f, "start")), b = near(StubServer.need(f, "end"));
            if (a == null || b == null || a == b) {
                throw new Fail(400, "路径规划失败");
            }
            return Metro.map("buslist", Metro.list(bus(plan(a, b))));
        });
    }

    /** The station at a "lng,lat" point (the nearest one within walking distance) or of that name. */
    static Station near(String where) throws Fail {
        if (!where.matches("\\s*-?[\\d.]+\\s*,\\s*-?[\\d.]+\\s*")) {
            for (Station s : Metro.STATIONS.values()) {
                if (s.name.equals(where.trim())) {
                    return s;
                }
            }
            return null;
        }
        double[] p = Metro.point(where);
        Station s = Metro.nearest(p).get(0);
        return Metro.dist(p[0], p[1], s.lng, s.lat) <= WALK_METRES ? s : null;
    }

    static Map<String, Object> brief(Station s) {
        return Metro.map("stationId", s.id, "stationZhName", s.name);
    }

    /** The exit of s nearest to a point; none when the place was given by name. */
    static Exit nearestExit(Station s, String where) throws Fail {
        if (where.contains(",") && !s.exits.isEmpty()) {
            double[] p = Metro.point(where);
            Exit best = s.exits.get(0);
            for (Exit e : s.exits) {
                if (walk(p, Metro.exitPoint(s, e)) < walk(p, Metro.exitPoint(s, best))) {
                    best = e;
                }
            }
            return best;
        }
        return null;
    }

    static double walk(double[] p, double[] q) {
        return Metro.dist(p[0], p[1], q[0], q[1]);
    }

    static Map<String, Object> poi(Station s, String where) throws Fail {
        Exit e = nearestExit(s, where);
        long metres = e == null ? 0 : Math.round(walk(Metro.point(where), Metro.exitPoint(s, e)));
        return Metro.map("stationId", Integer.parseInt(s.id), "stationZhName", s.name,
                "startMetroLocation", s.lng + "," + s.lat, "startMetroDiscance", String.valueOf(metres));
    }

    static Map<String, Object> gate(Station s, String where) throws Fail {
        Exit e = nearestExit(s, where);
        if (e == null) {
            return null;
        }
        double[] q = Metro.exitPoint(s, e);
        return Metro.map("name", e.name + "口", "location", String.format("%.6f,%.6f", q[0], q[1]));
    }

    /** Fewest stops from a to b, a change of lines counting CHANGE_STOPS: the legs, each a line and its stations in riding order. */
    static List<Object[]> plan(Station a, Station b) throws Fail {
        Map<String, Integer> cost = new HashMap<>();
        Map<String, Object[]> prev = new HashMap<>();
        PriorityQueue<Object[]> queue = new PriorityQueue<>(Comparator.comparingInt(o -> (Integer) o[0]));
        for (Line l : a.lines) {
            cost.put(l.id + ":" + a.id, 0);
            queue.add(new Object[]{0, l, a.id});
        }
        Object[] end = null;
        while (!queue.isEmpty()) {
            Object[] c = queue.poll();
            int d = (Integer) c[0];
            Line l = (Line) c[1];
            String s = (String) c[2];
            if (d > cost.get(l.id + ":" + s)) {
                continue;
            }
            if (s.equals(b.id)) {
                end = c;
                break;
            }
            List<Object[]> next = new ArrayList<>();
            int i = l.stations.indexOf(s);
            for (int j = i - 1; j <= i + 1; j += 2) {
                if (j >= 0 && j < l.stations.size()) {
                    next.add(new Object[]{d + 1, l, l.stations.get(j)});
                }
            }
            for (Line m : Metro.STATIONS.get(s).lines) {
                if (m != l) {
                    next.add(new Object[]{d + CHANGE_STOPS, m, s});
                }
            }
            for (Object[] n : next) {
                String k = ((Line) n[1]).id + ":" + n[2];
                if (!cost.containsKey(k) || cost.get(k) > (Integer) n[0]) {
                    cost.put(k, (Integer) n[0]);
                    prev.put(k, c);
                    queue.add(n);
                }
            }
        }
        if (end == null) {
            throw new Fail(400, "两站之间没有可达的线路");
        }
        List<Object[]> legs = new ArrayList<>();
        for (Object[] c = end; c != null; c = prev.get(((Line) c[1]).id + ":" + c[2])) {
            Object[] leg = legs.isEmpty() ? null : legs.get(0);
            if (leg == null || leg[0] != c[1]) {
                leg = new Object[]{c[1], new ArrayList<String>()};
                legs.add(0, leg);
            }
            @SuppressWarnings("unchecked")
            List<String> stops = (List<String>) leg[1];
            if (stops.isEmpty() || !stops.get(0).equals(c[2])) {
                stops.add(0, (String) c[2]);
            }
        }
        legs.removeIf(leg -> ((List<?>) leg[1]).size() < 2);
        return legs;
    }

    /** One plan as the app reads it: fare, seconds, metres and a segment per leg. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> bus(List<Object[]> legs) {
        List<Object> segments = new ArrayList<>();
        double metres = 0;
        int seconds = 0, foot = 0;
        for (Object[] leg : legs) {
            Line l = (Line) leg[0];
            List<String> stops = (List<String>) leg[1];
            StringBuilder pass = new StringBuilder(), passCoord = new StringBuilder(), coord = new StringBuilder();
            double length = 0;
            for (int i = 0; i < stops.size(); i++) {
                Station s = Metro.STATIONS.get(stops.get(i));
                coord.append(i > 0 ? "," : "").append(s.lng).append(',').append(s.lat);
                if (i > 0) {
                    Station p = Metro.STATIONS.get(stops.get(i - 1));
                    length += Metro.dist(p.lng, p.lat, s.lng, s.lat);
                }
                if (i > 0 && i < stops.size() - 1) {
                    pass.append(pass.length() > 0 ? " " : "").append(s.name);
                    passCoord.append(passCoord.length() > 0 ? "," : "").append(s.lng).append(',').append(s.lat);
                }
            }
            int from = l.stations.indexOf(stops.get(0)), to = l.stations.indexOf(stops.get(stops.size() - 1));
            int ride = Math.abs(l.cum[to] - l.cum[from]) * 60;
            int walk = segments.isEmpty() ? 0 : CHANGE_METRES;
            String toward = Metro.STATIONS.get(l.stations.get(to > from ? l.stations.size() - 1 : 0)).name;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("startname", Metro.STATIONS.get(stops.get(0)).name);
            m.put("endname", Metro.STATIONS.get(stops.get(stops.size() - 1)).name);
            m.put("busname", "地铁" + l.name + "(" + toward + "方向)");
            m.put("bus_key_name", "地铁" + l.name);
            m.put("starttime", l.first);
            m.put("endtime", l.last);
            m.put("passdepotname", pass.toString());
            m.put("passdepotcoord", passCoord.toString());
            m.put("passdepotcount", String.valueOf(stops.size() - 2));
            m.put("driverlength", String.valueOf(Math.round(length)));
            m.put("drivertime", String.valueOf(ride));
            m.put("footlength", String.valueOf(walk));
            m.put("foottime", String.valueOf(walk * 60 / 80));
            m.put("drivercoord", coord.toString());
            segments.add(m);
            metres += length;
            foot += walk;
            seconds += ride + walk * 60 / 80;
        }
        return Metro.map("expense", String.valueOf(fare(metres)), "expensetime", String.valueOf(seconds),
                "allLength", String.valueOf(Math.round(metres)), "allfootlength", String.valueOf(foot), "segmentlist", segments);
    }

    /** Yuan by riding distance: 3 up to 6 km, 4 to 12, 5 to 22, 6 to 32, then 1 more per 20 km. */
    static int fare(double metres) {
        double km = metres / 1000;
        return km <= 6 ? 3 : km <= 12 ? 4 : km <= 22 ? 5 : km <= 32 ? 6 : 6 + (int) Math.ceil((km - 32) / 20);
    }
}
