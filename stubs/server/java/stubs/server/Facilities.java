// Part of the stand-in for the app's servers: station details and facilities (the facility kinds and each
// station's facilities come from Metro's data; where a facility lies, from stubs/server/guide.json).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.Metro.Station;
import stubs.server.StubServer.Fail;

class Facilities {
    /** Facility id -> where it lies, with {exit} standing for the station's exit it is placed at. */
    static JsonObject guide;

    static void load() throws Exception {
        guide = StubServer.read("guide.json").getAsJsonObject();

        StubServer.REST.put("subwayFacilities/page", f -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : Metro.facilities) {
                out.add(Metro.facility(e.getAsJsonObject()));
            }
            return out;
        });
        StubServer.REST.put("station/detail", f -> {
            Station s = Metro.station(StubServer.need(f, "stationId"));
            List<Object> facs = new ArrayList<>();
            List<Object> texts = new ArrayList<>();
            for (JsonElement e : Metro.facilities) {
                String id = e.getAsJsonObject().get("subwayId").getAsString();
                if (s.fac.contains(id)) {
                    facs.add(Metro.facility(e.getAsJsonObject()));
                    texts.add(Metro.map("content", where(s, id)));
                }
            }
            Map<String, Object> m = Metro.map("stationId", s.id, "stationZhName", s.name,
                    "dar", Metro.IMG + "3d/" + s.id + ".png");
            m.put("subwayFacilitiesList", facs);
            m.put("relationStationFacilities", texts);
            return m;
        });
        StubServer.REST.put("relationStationFacilities/list", f -> {
            double[] p = Metro.point(StubServer.need(f, "location"));
            String id = StubServer.need(f, "facilitiesId");
            if (!guide.has(id)) {
                throw new Fail(404, "设施不存在: " + id);
            }
            List<Object> out = new ArrayList<>();
            for (Station s : Metro.nearest(p)) {
                if (s.fac.contains(id)) {
                    out.add(Metro.map("stationId", s.id, "stationZhName", s.name, "facilitiesContent", where(s, id),
                            "darurl", Metro.darurl(s)));
                }
            }
            return Metro.map("data", out, "totle", out.size());
        });
    }

    /** Where facility `id` lies in station s: at the exit that follows the facility's place in the station's list. */
    static String where(Station s, String id) {
        Metro.Exit exit = s.exits.get(s.fac.indexOf(id) % s.exits.size());
        return guide.get(id).getAsString().replace("{exit}", exit.name);
    }
}
