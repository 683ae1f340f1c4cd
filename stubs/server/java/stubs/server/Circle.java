// Part of the stand-in for the app's servers: the metro circle (stubs/server/specials.json, places.json): the
// station picker, the specials, the places near a station, search and the place detail.
package stubs.server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Metro.Line;
import stubs.server.Metro.Station;
import stubs.server.StubServer.Fail;

/**
 * Registers the metroCircle and readCircle handlers. They read SPECIALS and PLACES, which load()
 * fills from JSON, together with Metro's stations and lines.
 */
class Circle {
    static class Special {
        int specialId;
        String specialName;
    }

    /**
     * Gson fills these fields by name from places.json. released must parse with StubServer.TIME,
     * and stationId must be a key of Metro.STATIONS.
     */
    static class Place {
        int id;
        int specialId;
        String stationId;
        String title;
        String synopsis;
        String address;
        String text;
        String released;
        double lng;
        double lat;
    }

    static final List<Special> SPECIALS = new ArrayList<>();
    static final List<Place> PLACES = new ArrayList<>();

    static void load() throws Exception {
        Collections.addAll(SPECIALS, StubServer.GSON.fromJson(StubServer.read("specials.json"), Special[].class));
        Collections.addAll(PLACES, StubServer.GSON.fromJson(StubServer.read("places.json"), Place[].class));

        // Sends the five stations nearest the location in a group with lineId "-1". It follows
        // this with an empty all-stations group ("0") and one empty group per line. allmetro and
        // line return those groups' stations.
        StubServer.REST.put("metroCircle/nearbysite", f -> {
            double[] p = Metro.point(StubServer.need(f, "location"));
            List<Object> near = new ArrayList<>();
            for (Station s : Metro.nearby(p, 5)) {
                near.add(site(s));
            }
            List<Object> groups = Metro.list(group("附近站点", "-1", near), group("全部站点", "0", new ArrayList<>()));
            for (Line l : Metro.LINES.values()) {
                groups.add(group(l.name, l.id, new ArrayList<>()));
            }
            return Metro.map("data", groups);
        });
        StubServer.REST.put("metroCircle/allmetro", f -> {
            List<Object> all = new ArrayList<>();
            for (Station s : Metro.STATIONS.values()) {
                all.add(site(s));
            }
            return group("全部站点", "0", all);
        });
        // Lists the line's stations in the line's own order.
        StubServer.REST.put("metroCircle/line", f -> {
            Line l = Metro.line(StubServer.need(f, "lineId"));
            List<Object> out = new ArrayList<>();
            for (String id : l.stations) {
                out.add(site(Metro.STATIONS.get(id)));
            }
            return group(l.name, l.id, out);
        });
        // Sends a copy of the specials, 10 to a page.
        StubServer.REST.put("metroCircle/special", f -> paged(f, new ArrayList<>(SPECIALS)));
        StubServer.REST.put("metroCircle/page", f -> {
            // A missing specialId falls back to -1, which matches only a place whose specialId is
            // -1. Matching places are sorted by distance from the given station.
            int special = StubServer.intField(f, "specialId", -1);
            Station s = Metro.station(StubServer.need(f, "stationId"));
            List<Place> found = new ArrayList<>();
            for (Place pl : PLACES) {
                if (pl.specialId == special) {
                    found.add(pl);
                }
            }
            return paged(f, items(found, s.lng, s.lat));
        });
        // A plain substring match on the title, synopsis or address. Results are sorted by
        // distance from the caller's location, whose first number is passed as the longitude.
        StubServer.REST.put("metroCircle/search", f -> {
            String word = StubServer.need(f, "metroCircleTitle");
            double[] p = Metro.point(StubServer.need(f, "location"));
            List<Place> found = new ArrayList<>();
            for (Place pl : PLACES) {
                if (pl.title.contains(word) || pl.synopsis.contains(word) || pl.address.contains(word)) {
                    found.add(pl);
                }
            }
            return paged(f, items(found, p[0], p[1]));
        });
        // Distances are measured from CENTRE. The sort key is the negated release time in
        // milliseconds, so the newest place comes first.
        StubServer.REST.put("readCircle/page", f -> {
            List<Place> all = new ArrayList<>(PLACES);
            List<Object> items = items(all, CENTRE[0], CENTRE[1]);
            items.sort(Comparator.comparing(m -> -((Number) ((Map<?, ?>) m).get("metroReleaseTime")).longValue()));
            return paged(f, items);
        });
        StubServer.REST.put("readCircle/detail", f -> {
            // A missing id gives -1, which finds no place unless one has that id, so place() fails
            // with 404.
            Place pl = place(StubServer.intField(f, "metroCircleId", -1));
            Station s = Metro.STATIONS.get(pl.stationId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("metroCircleId", pl.id);
            m.put("metroCircleTitle", pl.title);
            m.put("specialId", pl.specialId);
            m.put("type", special(pl.specialId));
            m.put("longitude", pl.lng);
            m.put("latitude", pl.lat);
            m.put("synopsis", pl.synopsis);
            m.put("address", pl.address);
            m.put("thumbnail", Metro.IMG + "circle/" + pl.id + ".jpg");
            m.put("richText", "<p>" + pl.synopsis + "</p><p>" + pl.text + "</p>");
            // Adds three detail images, numbered _0 to _2.
            for (int i = 0; i < 3; i++) {
                m.put("detailsImage" + i, Metro.IMG + "circle/" + pl.id + "_" + i + ".jpg");
            }
            // Unlike the lists, the distance here is from the place's own station.
            m.put("distance", far(Metro.dist(s.lng, s.lat, pl.lng, pl.lat)));
            m.put("stationId", s.id);
            // Sends the station's first line as a number, so that line id must be a numeric
            // string.
            m.put("lineId", Integer.parseInt(s.lines.get(0).id));
            m.put("metroReleaseTime", pl.released);
            m.put("metroCircleFreeze", 0);
            m.put("metroCircleStatus", 1);
            m.put("metroCircleIsverify", "1");
            m.put("userid", 1);
            m.put("auditor", "地铁圈编辑");
            return m;
        });
    }

    /**
     * A linear scan. It fails with 404 when no place has the id.
     */
    static Place place(int id) throws Fail {
        for (Place pl : PLACES) {
            if (pl.id == id) {
                return pl;
            }
        }
        throw new Fail(404, "内容不存在");
    }

    /** The read list carries no position: its distances are from the city centre. */
    static final double[] CENTRE = {116.3913, 39.9073};

    /**
     * Returns an empty string for an unknown special id.
     */
    static String special(int id) {
        for (Special s : SPECIALS) {
            if (s.specialId == id) {
                return s.specialName;
            }
        }
        return "";
    }

    /** Places as list items, nearest to (lng, lat) first. */
    static List<Object> items(List<Place> places, final double lng, final double lat) {
        // Sorts the caller's list in place, and every caller passes a fresh list. The distance is
        // worked out again on each comparison.
        Collections.sort(places, Comparator.comparingDouble(pl -> Metro.dist(lng, lat, pl.lng, pl.lat)));
        List<Object> out = new ArrayList<>();
        for (Place pl : places) {
            Station s = Metro.STATIONS.get(pl.stationId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("metroCircleId", pl.id);
            m.put("metroCircleTitle", pl.title);
            m.put("synopsis", pl.synopsis);
            m.put("thumbnail", Metro.IMG + "circle/" + pl.id + ".jpg");
            m.put("longitude", pl.lng);
            m.put("latitude", pl.lat);
            m.put("distance", far(Metro.dist(lng, lat, pl.lng, pl.lat)));
            // The release text is read as a local time in StubServer.ZONE and sent as epoch
            // milliseconds. The detail handler sends the raw text instead.
            m.put("metroReleaseTime", LocalDateTime.parse(pl.released, StubServer.TIME)
                    .atZone(StubServer.ZONE).toInstant().toEpochMilli());
            m.put("userName", "地铁圈编辑");
            m.put("metroCircleStatus", 1);
            m.put("metroCircleFreeze", 0);
            m.put("metroCircleIsverify", "1");
            m.put("type", "metro");
            m.put("specialName", special(pl.specialId));
            m.put("zh_name", s.name);
            m.put("station_zh_name", s.name);
            out.add(m);
        }
        return out;
    }

    /**
     * Below 1000 m it gives rounded metres, otherwise kilometres to one decimal: 420.4 gives
     * "420m", 999.6 gives "1000m" and 1234 gives "1.2km".
     */
    static String far(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
    }

    static Map<String, Object> paged(Map<String, String> f, List<Object> all) throws Fail {
        return Metro.paged(f, all, 10);
    }

    static Map<String, Object> site(Station s) {
        // Sends stationId as a number, so station ids must be numeric strings.
        return Metro.map("stationId", Integer.parseInt(s.id), "stationZhName", s.name);
    }

    static Map<String, Object> group(String title, String lineId, List<Object> data) {
        // Here lineId stays a string.
        return Metro.map("title", title, "lineId", lineId, "data", data);
    }
}
