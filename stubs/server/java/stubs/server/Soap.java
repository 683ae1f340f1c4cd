// Part of the stand-in for the app's servers: the volunteer SOAP services (UserService, TrainService) with the
// volunteer users of stubs/server/volunteers.json, their sign-up, passwords and uploaded images.
package stubs.server;

import com.gallavex.bjsubway.https.volunter.Md5Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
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
public class Soap {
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
    /** The SMS code last sent to each phone (no SMS can go out: a person reads it with {@link #smsCode}). */
    static final Map<String, String> CODES = new HashMap<>();
    /** The host that serves the uploaded files. */
    static final String HOST = "https://www.transit-portal.example:10443";

    static void load() throws Exception {
        for (JsonElement e : StubServer.read("volunteers.json").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            u.addProperty("Pwd", Md5Util.MD5(u.remove("password").getAsString()));
            USERS.add(u);
        }
        METHODS.put("Login", p -> {
            String name = p.get("UserName");
            JsonObject u = byName(name);
            if (u == null) {
                throw new Fail(1, "用户不存在");
            }
            if (p.get("Pwd") == null || !u.get("Pwd").getAsString().equalsIgnoreCase(p.get("Pwd"))) {
                throw new Fail(1, "用户名或密码错误");
            }
            u.addProperty("UserAccessToken", UUID.randomUUID().toString().replace("-", ""));
            u.addProperty("PushCode", p.get("PushCode") == null ? "" : p.get("PushCode"));
            return users(u);
        });
        METHODS.put("GetUserInfoByUserID", p -> users(session(p)));
        // Option 1: sign-up (the phone must be new), 2: forgotten password (the phone must be known).
        METHODS.put("VertifyCode", p -> {
            String phone = p.get("PhoneNumber");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Fail(1, "手机号格式错误");
            }
            boolean known = byName(phone) != null;
            if ("1".equals(p.get("Option")) && known) {
                throw new Fail(1, "该手机号已注册");
            }
            if ("2".equals(p.get("Option")) && !known) {
                throw new Fail(1, "该手机号未注册");
            }
            String code = StubServer.newCode();
            CODES.put(phone, code);
            // the code goes only by SMS: the reply's VertifyCode stays empty
            JsonObject u = new JsonObject();
            return users(u);
        });
        METHODS.put("CheckVertifyCode", p -> {
            checkCode(p.get("PhoneNumber"), p.get("PhoneVertifyCode"));
            return null;
        });
        METHODS.put("RetrievePassword", p -> {
            checkCode(p.get("PhoneNumber"), p.get("VertifyCode"));
            JsonObject u = byName(p.get("PhoneNumber"));
            if (u == null) {
                throw new Fail(1, "该手机号未注册");
            }
            if (p.get("Pwd") == null || !p.get("Pwd").equals(p.get("ConfirmPwd"))) {
                throw new Fail(1, "两次输入密码不一致");
            }
            u.addProperty("Pwd", p.get("Pwd"));
            CODES.remove(p.get("PhoneNumber"));
            return users(u);
        });
        METHODS.put("UserRegiste", p -> {
            String phone = p.get("PhoneNumber");
            checkCode(phone, p.get("VertifyCode"));
            if (byName(phone) != null) {
                throw new Fail(1, "该手机号已注册");
            }
            if (p.get("Password") == null) {
                throw new Fail(1, "请设置密码");
            }
            Metro.Line line = Metro.LINES.get(p.get("SubwayLineID"));
            if (line == null || !line.stations.contains(p.get("StationID"))) {
                throw new Fail(1, "请选择乘车路线和车站");
            }
            int id = 0;
            for (JsonObject x : USERS) {
                id = Math.max(id, x.get("UserID").getAsInt());
            }
            JsonObject u = new JsonObject();
            u.addProperty("UserID", String.valueOf(id + 1));
            u.addProperty("UserName", phone);
            u.addProperty("Pwd", p.get("Password"));
            for (String k : new String[]{"Truename", "Identification", "ContactWay", "SubwayLineID", "StationID", "PersonType",
                    "BusNumber", "PicUrl", "Sex"}) {
                u.addProperty(k, p.get(k) == null ? "" : p.get(k));
            }
            u.addProperty("Nickname", u.get("Truename").getAsString());
            u.addProperty("Duration", "0");
            u.addProperty("PassExam", "0");
            u.addProperty("Audit_status", "pending");
            u.addProperty("CreateTime", StubServer.now().format(StubServer.TIME));
            u.addProperty("VCode", "BJ" + (id + 1));
            USERS.add(u);
            CODES.remove(phone);
            return users(u);
        });
        // Base64 content in, the URL it is kept under out; PicType 4 is a video.
        METHODS.put("uploadImage", p -> {
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(p.get("Image") == null ? "" : p.get("Image"));
            } catch (IllegalArgumentException e) {
                data = new byte[0];
            }
            if (data.length == 0) {
                throw new Fail(1, "上传的文件为空");
            }
            String file = p.get("Filename") == null ? "" : p.get("Filename");
            String ext = file.lastIndexOf('.') > file.lastIndexOf('/') ? file.substring(file.lastIndexOf('.')).toLowerCase()
                    : "4".equals(p.get("PicType")) ? ".mp4" : ".jpg";
            String path = "/SubwayManagement/upload/" + UUID.randomUUID().toString().replace("-", "") + ext;
            StubServer.UPLOADS.put(path, data);
            return Metro.map("URL", HOST + path);
        });
        METHODS.put("UpdateHeadpic", p -> {
            JsonObject u = session(p);
            if (p.get("HeadPicURL") == null) {
                throw new Fail(1, "头像地址为空");
            }
            u.addProperty("icon", p.get("HeadPicURL"));
            return users(u);
        });
        StubServer.PLAIN.put("getInviteNumByUserId", f -> {
            JsonObject u = user(StubServer.need(f, "userId"));
            return Metro.map("num", u.has("invites") ? u.get("invites").getAsInt() : 0);
        });
        StubServer.PLAIN.put("getReportNumByUserId", f -> {
            String id = Training.id(user(StubServer.need(f, "userId")));
            synchronized (REPORTS) {
                return Metro.map("num", Training.mine(REPORTS, id).size());
            }
        });
    }

    /** The code a person would read in the SMS last sent to this phone, or null. */
    public static String smsCode(String phone) {
        synchronized (USERS) {
            return CODES.get(phone);
        }
    }

    /** The stored fields of the volunteer with this phone (a copy), or null. */
    public static Map<String, String> volunteer(String phone) {
        synchronized (USERS) {
            JsonObject u = byName(phone);
            if (u == null) {
                return null;
            }
            Map<String, String> m = new HashMap<>();
            for (String k : u.keySet()) {
                m.put(k, u.get(k).getAsString());
            }
            return m;
        }
    }

    static JsonObject byName(String name) {
        for (JsonObject x : USERS) {
            if (x.get("UserName").getAsString().equals(name)) {
                return x;
            }
        }
        return null;
    }

    static void checkCode(String phone, String code) throws Fail {
        if (phone == null || code == null || !code.equals(CODES.get(phone))) {
            throw new Fail(1, "验证码错误");
        }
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
        return signedIn(Collections.singletonList(user(p.get("UserID"))), p);
    }

    /** Of these users, the one whose last login gave the request's UserAccessToken. */
    static JsonObject signedIn(List<JsonObject> users, Map<String, String> p) throws Fail {
        for (JsonObject u : users) {
            if (u.has("UserAccessToken") && u.get("UserAccessToken").getAsString().equals(p.get("UserAccessToken"))) {
                return u;
            }
        }
        throw new Fail(101, "登录已失效，请重新登录");
    }

    /** {"User":[...]} with every field the app reads. */
    static Map<String, Object> users(JsonObject u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : USER_FIELDS) {
            m.put(k, Training.s(u, k));
        }
        return Metro.map("User", Metro.list(m));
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
