// Part of the stand-in for the app's servers: the volunteers' training, exams, tickets, footprints, messages and reports (SOAP).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.StubServer.Fail;

/**
 * Seeded from stubs/server/training.json ("daysAgo" dates count back from now). Lists are given since the
 * timestamp the app sends; dates go out as "yyyy-MM-dd HH:mm:ss.0", the form the app's adapters parse.
 */
class Training {
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss'.0'");
    static final String PAGES = "https://api.metro-app.example/metroServer/train/";

    static final List<Map<String, Object>> TICKETS = new ArrayList<>();
    static final List<Map<String, Object>> FOOTPRINTS = new ArrayList<>();
    static final List<Map<String, Object>> MESSAGES = new ArrayList<>();
    static final List<Map<String, Object>> COURSES = new ArrayList<>();
    static final List<Map<String, Object>> VIDEOS = new ArrayList<>();
    static final List<Map<String, Object>> QUESTIONS = new ArrayList<>();
    /** UserID + " " + VedioID of each video a volunteer watched to the end. */
    static final Set<String> WATCHED = new HashSet<>();
    /** UserID + " " + MessageID of each message a volunteer deleted. */
    static final Set<String> DELETED = new HashSet<>();
    static final Map<String, String> EVENT_TYPES = new LinkedHashMap<>();
    static int examSize;
    static int ids = 1;

    static void load() throws Exception {
        JsonObject d = StubServer.read("training.json").getAsJsonObject();
        for (JsonElement e : d.getAsJsonArray("tickets")) {
            JsonObject t = e.getAsJsonObject();
            String at = ts(ago(t));
            TICKETS.add(Metro.map("UserID", s(t, "UserID"), "TicketID", String.valueOf(ids++), "StationName", s(t, "StationName"),
                    "TotalCount", s(t, "TotalCount"), "ReceivedDate", at, "DataTimestamp", at));
        }
        for (JsonElement e : d.getAsJsonArray("footprints")) {
            JsonObject f = e.getAsJsonObject();
            FOOTPRINTS.add(footprint(s(f, "UserID"), s(f, "Address"), ago(f)));
        }
        for (JsonElement e : d.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            MESSAGES.add(Metro.map("MessageID", String.valueOf(ids++), "Title", s(m, "Title"), "Content", s(m, "Content"),
                    "DataTimestamp", ts(ago(m))));
        }
        for (JsonElement e : d.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            COURSES.add(Metro.map("CourseID", String.valueOf(COURSES.size() + 1), "CourseName", s(c, "CourseName"), "Sort", s(c, "Sort"),
                    "CourseURL", PAGES + s(c, "page"), "DataTimestamp", ts(ago(c))));
        }
        for (JsonElement e : d.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            VIDEOS.add(Metro.map("VedioID", String.valueOf(VIDEOS.size() + 1), "VedioName", s(v, "VedioName"), "VedioURL", PAGES + s(v, "file")));
        }
        for (JsonElement e : d.getAsJsonArray("records")) {
            WATCHED.add(s(e.getAsJsonObject(), "UserID") + " " + s(e.getAsJsonObject(), "VedioID"));
        }
        examSize = d.get("examSize").getAsInt();
        for (JsonElement e : d.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            List<Object> options = new ArrayList<>();
            for (JsonElement o : q.getAsJsonArray("options")) {
                JsonArray a = o.getAsJsonArray();
                options.add(Metro.map("OptionID", String.valueOf(ids++), "Content", a.get(0).getAsString(), "ISAnswer", a.get(1).getAsBoolean() ? "1" : "0"));
            }
            QUESTIONS.add(Metro.map("QuestionID", String.valueOf(QUESTIONS.size() + 1), "Topic", s(q, "Topic"), "Pic_path", "", "options", options));
        }
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("eventTypes").entrySet()) {
            EVENT_TYPES.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement e : d.getAsJsonArray("reports")) {
            JsonObject r = e.getAsJsonObject();
            Map<String, Object> m = report(s(r, "UserID"), s(r, "LineID"), s(r, "StationID"), s(r, "ReportType"), s(r, "EventType"), ago(r), s(r, "Remark"));
            m.put("Status", s(r, "Status"));
            m.put("Integral", s(r, "Integral"));
            m.put("Reason", s(r, "Reason"));
            synchronized (Soap.REPORTS) {
                Soap.REPORTS.add(m);
            }
        }

        Soap.METHODS.put("GetTicket", p -> Metro.map("Ticket", since(mine(TICKETS, id(Soap.session(p))), p.get("DataTimestamp"))));
        Soap.METHODS.put("Sign", p -> {
            JsonObject u = Soap.session(p);
            String id = id(u);
            String place = p.get("CurrentLocation");
            if (place == null || place.trim().isEmpty()) {
                throw new Fail(1, "未获取到当前位置");
            }
            String today = ts(StubServer.now()).substring(0, 10);
            for (Map<String, Object> f : mine(FOOTPRINTS, id)) {
                if (((String) f.get("SignDate")).startsWith(today)) {
                    return Metro.map("Integral", "0");
                }
            }
            FOOTPRINTS.add(footprint(id, place.trim(), StubServer.now()));
            u.addProperty("Duration", String.valueOf(Integer.parseInt(u.get("Duration").getAsString()) + 1));
            return Metro.map("Integral", "1");
        });
        Soap.METHODS.put("GetFootprint", p -> Metro.map("Ticket", newest(mine(FOOTPRINTS, id(Soap.session(p))), "SignDate")));
        Soap.METHODS.put("GetSystemMessage", p -> Metro.map("Ticket", since(messages(id(Soap.session(p))), p.get("DataTimestamp"))));
        Soap.METHODS.put("DelSystemMessage", p -> {
            String id = id(Soap.signedIn(Soap.USERS, p));
            List<Map<String, Object>> left = messages(id);
            int n = 0;
            for (String one : String.valueOf(p.get("MessageId")).split(",")) {
                for (Map<String, Object> m : left) {
                    n += m.get("MessageID").equals(one.trim()) && DELETED.add(id + " " + one.trim()) ? 1 : 0;
                }
            }
            if (n == 0) {
                throw new Fail(1, "消息不存在");
            }
            return Metro.map("Ticket", messages(id));
        });
        Soap.METHODS.put("GetTextCourse", p -> {
            List<Map<String, Object>> out = since(COURSES, p.get("TableTimestamp"));
            out.sort(Comparator.comparingInt(c -> Integer.parseInt((String) c.get("Sort"))));
            return Metro.map("Course", out);
        });
        Soap.METHODS.put("GetVideoInfo", p -> videos(id(Soap.session(p))));
        Soap.METHODS.put("AddTrainRecord", p -> {
            String id = id(Soap.session(p));
            for (Map<String, Object> v : VIDEOS) {
                if (v.get("VedioID").equals(p.get("VedioID"))) {
                    WATCHED.add(id + " " + v.get("VedioID"));
                    return videos(id);
                }
            }
            throw new Fail(1, "视频不存在");
        });
        Soap.METHODS.put("GetQuestions", p -> {
            Soap.signedIn(Soap.USERS, p);
            List<Map<String, Object>> pool = new ArrayList<>(QUESTIONS);
            Collections.shuffle(pool);
            return Metro.map("Questions", new ArrayList<>(pool.subList(0, Math.min(examSize, pool.size()))));
        });
        Soap.METHODS.put("SetExamPass", p -> {
            Soap.session(p).addProperty("PassExam", "1");
            return Metro.map("Course", new ArrayList<>());
        });
        Soap.METHODS.put("ReportInfo", p -> {
            String id = id(Soap.session(p));
            String type = p.get("ReportType");
            if (!"text".equals(type) && !"image".equals(type) && !"video".equals(type)) {
                throw new Fail(1, "上报类型不正确");
            }
            if ("video".equals(type) ? empty(p.get("VedioURL")) : "image".equals(type) && empty(p.get("Image1URL"))
                    && empty(p.get("Image2URL")) && empty(p.get("Image3URL"))) {
                throw new Fail(1, "请上传图片或视频");
            }
            if (empty(p.get("Remark"))) {
                throw new Fail(1, "请填写事件概述");
            }
            LocalDateTime at;
            try {
                at = LocalDateTime.parse(String.valueOf(p.get("OccurDateTime")), StubServer.TIME);
            } catch (DateTimeParseException e) {
                throw new Fail(1, "发生时间不正确");
            }
            if (at.isAfter(StubServer.now())) {
                throw new Fail(1, "发生时间不能晚于当前时间");
            }
            Map<String, Object> r = report(id, p.get("LineID"), p.get("StationID"), type, p.get("EventType"), at, p.get("Remark"));
            r.put("Videopath", empty(p.get("VedioURL")) ? "" : p.get("VedioURL"));
            for (String k : new String[]{"Image1URL", "Image2URL", "Image3URL"}) {
                r.put(k, empty(p.get(k)) ? "" : p.get(k));
            }
            synchronized (Soap.REPORTS) {
                Soap.REPORTS.add(r);
            }
            return new JsonObject();
        });
        Soap.METHODS.put("GetReportInfo", p -> {
            String id = id(Soap.session(p));
            List<Map<String, Object>> mine;
            synchronized (Soap.REPORTS) {
                mine = mine(Soap.REPORTS, id);
            }
            return Metro.map("Report", since(mine, p.get("TableTimestamp")));
        });
    }

    /** A new report, pending review: checks the line, the station on it and the event type. */
    static Map<String, Object> report(String user, String line, String station, String type, String event, LocalDateTime at,
                                      String remark) throws Fail {
        Metro.Line l = Metro.LINES.get(line);
        if (l == null || !l.stations.contains(station)) {
            throw new Fail(1, "请选择乘车路线和车站");
        }
        if (!EVENT_TYPES.containsKey(event)) {
            throw new Fail(1, "请选择种类");
        }
        return Metro.map("UserID", user, "ReportID", String.valueOf(ids++), "StationName", Metro.station(station).name,
                "ReportType", type, "Integral", "0", "Status", "pending", "OccurDate", ts(at), "EventType", EVENT_TYPES.get(event),
                "Reason", "", "Videopath", "", "DataTimestamp", ts(StubServer.now()), "Description", remark);
    }

    static Map<String, Object> footprint(String user, String place, LocalDateTime at) {
        String t = ts(at);
        return Metro.map("UserID", user, "FootpritnID", String.valueOf(ids++), "Address", place, "SignDate", t, "DataTimestamp", t);
    }

    static Map<String, Object> videos(String user) {
        List<Object> records = new ArrayList<>();
        for (Map<String, Object> v : VIDEOS) {
            if (WATCHED.contains(user + " " + v.get("VedioID"))) {
                records.add(Metro.map("VedioID", v.get("VedioID")));
            }
        }
        return Metro.map("Vedio", VIDEOS, "TrainRecord", records);
    }

    /** The messages a volunteer has not deleted, newest first. */
    static List<Map<String, Object>> messages(String user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : MESSAGES) {
            if (!DELETED.contains(user + " " + m.get("MessageID"))) {
                out.add(m);
            }
        }
        return newest(out, "DataTimestamp");
    }

    static List<Map<String, Object>> mine(List<Map<String, Object>> all, String user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : all) {
            if (user.equals(m.get("UserID"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Those dated (DataTimestamp) after the given "yyyy-MM-dd HH:mm:ss", newest first. */
    static List<Map<String, Object>> since(List<Map<String, Object>> all, String from) throws Fail {
        LocalDateTime t;
        try {
            t = LocalDateTime.parse(String.valueOf(from), StubServer.TIME);
        } catch (DateTimeParseException e) {
            throw new Fail(1, "时间戳格式不正确");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : all) {
            if (LocalDateTime.parse((String) m.get("DataTimestamp"), OUT).isAfter(t)) {
                out.add(m);
            }
        }
        return newest(out, "DataTimestamp");
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> l, final String key) {
        l.sort((a, b) -> ((String) b.get(key)).compareTo((String) a.get(key)));
        return l;
    }

    static String id(JsonObject u) {
        return u.get("UserID").getAsString();
    }

    static LocalDateTime ago(JsonObject o) {
        return StubServer.now().minusDays(o.get("daysAgo").getAsInt()).withHour(9).withMinute(30).withSecond(0).withNano(0);
    }

    static String ts(LocalDateTime t) {
        return t.withNano(0).format(OUT);
    }

    static String s(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
