// Part of the stand-in for the app's servers: the volunteer SOAP services (UserService, TrainService) with the
// volunteer users of stubs/server/volunteers.json.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import stubs.server.StubServer.Fail;

/**
 * Reads the method element of the request's Body and its child properties; answers
 * {Method}Response/return holding the CommonModel JSON: ErrorCodeS "-1" on success, else the failure's code
 * ("101": the session is no longer valid), always with ErrorMsg, Result and JSON.
 */
class Soap {
    /** A SOAP method: properties in, the payload for "JSON" out. */
    interface Method {
        Object call(Map<String, String> p) throws Fail;
    }

    static final Map<String, Method> METHODS = new HashMap<>();
    static final List<JsonObject> USERS = new ArrayList<>();
    /** Incident reports the volunteers sent, each with its UserID. */
    static final List<Map<String, Object>> REPORTS = new ArrayList<>();
    /** The fields of a volunteer as the app reads them; each is sent, empty when unknown. */
    static final String[] USER_FIELDS = {"VertifyCode", "UserName", "CreateTime", "ImageUrl", "UserAccessToken", "UserID",
            "Truename", "Identification", "ContactWay", "SubwayLineID", "StationID", "PersonType", "BusNumber", "PicUrl", "IsCheck",
            "IsDel", "DateTimestamp", "Audit_status", "If_use", "Nickname", "Duration", "icon", "Unit_middle", "PassExam", "Sex",
            "VCode", "audit_reason", "CardUrl"};

    static void load() throws Exception {
        for (JsonElement e : StubServer.read("volunteers.json").getAsJsonArray()) {
            USERS.add(e.getAsJsonObject());
        }
        METHODS.put("Login", p -> {
            String name = p.get("UserName");
            JsonObject u = null;
            for (JsonObject x : USERS) {
                if (x.get("UserName").getAsString().equals(name)) {
                    u = x;
                }
            }
            if (u == null) {
                throw new Fail(1, "用户不存在");
            }
            if (p.get("Pwd") == null || !md5(u.get("password").getAsString()).equalsIgnoreCase(p.get("Pwd"))) {
                throw new Fail(1, "用户名或密码错误");
            }
            u.addProperty("UserAccessToken", UUID.randomUUID().toString().replace("-", ""));
            u.addProperty("PushCode", p.get("PushCode") == null ? "" : p.get("PushCode"));
            return users(u);
        });
        METHODS.put("GetUserInfoByUserID", p -> users(session(p)));
        StubServer.PLAIN.put("getInviteNumByUserId", f -> {
            JsonObject u = user(StubServer.need(f, "userId"));
            return Metro.map("num", u.has("invites") ? u.get("invites").getAsInt() : 0);
        });
        StubServer.PLAIN.put("getReportNumByUserId", f -> {
            String id = user(StubServer.need(f, "userId")).get("UserID").getAsString();
            int n = 0;
            synchronized (REPORTS) {
                for (Map<String, Object> r : REPORTS) {
                    n += id.equals(r.get("UserID")) ? 1 : 0;
                }
            }
            return Metro.map("num", n);
        });
    }

    static JsonObject user(String id) throws Fail {
        for (JsonObject u : USERS) {
            if (u.get("UserID").getAsString().equals(id)) {
                return u;
            }
        }
        throw new Fail(1, "用户不存在");
    }

    /** The user named by UserID, when UserAccessToken is the one their last login gave. */
    static JsonObject session(Map<String, String> p) throws Fail {
        JsonObject u = user(p.get("UserID"));
        if (!u.has("UserAccessToken") || !u.get("UserAccessToken").getAsString().equals(p.get("UserAccessToken"))) {
            throw new Fail(101, "登录已失效，请重新登录");
        }
        return u;
    }

    /** {"User":[...]} with every field the app reads. */
    static Map<String, Object> users(JsonObject u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : USER_FIELDS) {
            m.put(k, u.has(k) ? u.get(k).getAsString() : "");
        }
        return Metro.map("User", Metro.list(m));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void handle(HttpExchange ex, byte[] body) throws Exception {
        Element method;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Element env = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            method = firstElement(firstElement(env, "Body"), null);
        } catch (Exception e) {
            fault(ex, "soap:Client", "not a SOAP envelope");
            return;
        }
        String name = method == null ? "" : method.getLocalName();
        Method m = METHODS.get(name);
        if (m == null) {
            fault(ex, "soap:Client", "no such method: " + name);
            return;
        }
        Map<String, String> p = new HashMap<>();
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                boolean nil = "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))
                        || "true".equals(e.getAttributeNS("http://www.w3.org/1999/XMLSchema-instance", "null"));
                p.put(e.getLocalName(), nil ? null : e.getTextContent());
            }
        }
        Map<String, Object> model = new LinkedHashMap<>();
        try {
            Object json;
            synchronized (USERS) {
                json = m.call(p);
            }
            model.put("ErrorCodeS", "-1");
            model.put("ErrorExtendInfo", "");
            model.put("ErrorMsg", "成功");
            model.put("Result", "true");
            model.put("JSON", json == null ? new JsonObject() : json);
        } catch (Fail f) {
            model.put("ErrorCodeS", String.valueOf(f.status));
            model.put("ErrorExtendInfo", "");
            model.put("ErrorMsg", f.getMessage());
            model.put("Result", "false");
            model.put("JSON", new JsonObject());
        }
        String ns = method.getNamespaceURI() == null ? "" : method.getNamespaceURI();
        StubServer.send(ex, 200, "text/xml;charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns:" + name + "Response xmlns:ns=\"" + escape(ns).replace("\"", "&quot;") + "\"><return>" + escape(StubServer.GSON.toJson(model))
                + "</return></ns:" + name + "Response></soap:Body></soap:Envelope>");
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static void fault(HttpExchange ex, String code, String msg) throws Exception {
        StubServer.send(ex, 500, "text/xml;charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + escape(msg) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>");
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
