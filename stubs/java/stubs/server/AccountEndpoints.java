/* Part of the app's server stand-in (see AppServer): the account calls — codes, guest, e-mail and
 * Google login, register, renew, passwords, profile, deletion, the app-version answer, and the
 * weather of its setting server.weather (icon code, min, max, city) at a location. */
package stubs.server;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import stubs.server.AppServer.Member;
import stubs.server.AppServer.Refused;

class AccountEndpoints {

    static void add(AppServer s) {
        s.handle("api/verify/code", false, c -> {
            String email = c.get("email");
            if (email.isEmpty()) {
                throw new Refused("2001", "Please enter an e-mail address");
            }
            boolean known = s.byAccount(email) != null;
            if ("1".equals(c.get("type")) && !known) {
                throw new Refused("2005", "This e-mail is not registered");
            }
            if (!"1".equals(c.get("type")) && known) {
                throw new Refused("2006", "This e-mail is already registered");
            }
            return map("client_id", s.newCode(email, Integer.parseInt(c.get("type").isEmpty() ? "0" : c.get("type"))));
        });
        s.handle("api/login/uuid", false, c -> {
            String uuid = c.get("uuid");
            if (uuid.isEmpty()) {
                throw new Refused("2001", "Missing uuid");
            }
            for (Member m : s.members.values()) {
                if (m.guest && uuid.equals(m.uuid)) {
                    return s.login(m, System.currentTimeMillis());
                }
            }
            Member m = newMember(s);
            m.guest = true;
            m.uuid = uuid;
            m.account = "G" + s.randomDigits(8);
            String password = s.randomDigits(8);
            m.password = AppServer.md5(password);
            Map<String, Object> data = s.login(m, System.currentTimeMillis());
            data.put("password", password);
            return data;
        });
        s.handle("api/login/email", false, c -> {
            Member m = s.byAccount(c.get("account"));
            if (m == null || !c.get("password").equals(m.password)) {
                throw new Refused("2002", "Wrong account or password");
            }
            return s.login(m, System.currentTimeMillis());
        });
        s.handle("api/login/google", false, c -> {
            if (c.get("id_token").isEmpty() || c.get("unionid").isEmpty()) {
                throw new Refused("2001", "Google sign-in failed");
            }
            for (Member m : s.members.values()) {
                if (c.get("unionid").equals(m.googleId)) {
                    return s.login(m, System.currentTimeMillis());
                }
            }
            Member m = newMember(s);
            m.googleId = c.get("unionid");
            m.account = c.get("unionid");
            m.uuid = c.get("uuid");
            return s.login(m, System.currentTimeMillis());
        });
        s.handle("api/login/renew", true, c -> {
            s.sessions.remove(c.get("authcode"));
            return s.login(c.member, System.currentTimeMillis());
        });
        s.handle("api/register/email", false, c -> {
            String email = c.get("email");
            checkPasswords(c);
            if (s.byAccount(email) != null) {
                throw new Refused("2006", "This e-mail is already registered");
            }
            s.useCode(c.get("client_id"), email, c.get("code"));
            Member m = newMember(s);
            m.account = email;
            m.email = email;
            m.uuid = c.get("uuid");
            m.password = c.get("password");
            return s.login(m, System.currentTimeMillis());
        });
        s.handle("api/email/bind", true, c -> {
            if (s.byAccount(c.get("email")) != null) {
                throw new Refused("2006", "This e-mail is already registered");
            }
            s.useCode(c.get("client_id"), c.get("email"), c.get("code"));
            c.member.email = c.get("email");
            return null;
        });
        s.handle("api/password/forget", false, c -> {
            checkPasswords(c);
            Member m = s.byAccount(c.get("email"));
            if (m == null) {
                throw new Refused("2005", "This e-mail is not registered");
            }
            s.useCode(c.get("client_id"), c.get("email"), c.get("code"));
            m.password = c.get("password");
            return null;
        });
        s.handle("api/password/forget_device", false, c -> {
            checkPasswords(c);
            Member m = s.byAccount(c.get("email"));
            if (m == null) {
                throw new Refused("2005", "This e-mail is not registered");
            }
            if (c.get("device_name").isEmpty() || (m.deviceName != null && !m.deviceName.equals(c.get("device_name")))) {
                throw new Refused("2007", "The device name does not match");
            }
            m.password = c.get("password");
            return null;
        });
        s.handle("api/password/change", true, c -> {
            checkPasswords(c);
            if (!c.get("oldpass").equals(c.member.password)) {
                throw new Refused("2003", "The old password is wrong");
            }
            c.member.password = c.get("password");
            return null;
        });
        s.handle("api/member/info", true, c -> {
            Member m = c.member;
            Map<String, Object> info = new HashMap<>();
            info.put("uid", m.uid);
            info.put("account", m.account);
            info.put("email", m.email);
            info.put("nickname", m.nickname);
            info.put("sex", m.sex);
            info.put("stature", m.stature);
            info.put("weight", m.weight);
            info.put("institution", m.institution);
            String json = new Gson().toJson(info);
            return map("info", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
        });
        s.handle("api/member/update", true, c -> {
            Member m = c.member;
            if (c.params.containsKey("nickname")) {
                m.nickname = c.get("nickname");
            }
            m.sex = number(c, "sex", m.sex);
            m.stature = number(c, "stature", m.stature);
            m.weight = number(c, "weight", m.weight);
            m.institution = number(c, "institution", m.institution);
            return null;
        });
        s.handle("api/member/delete", true, c -> {
            s.members.remove(c.member.uid);
            s.sessions.values().removeIf(x -> x.uid.equals(c.member.uid));
            AppServer.log("deleted account " + c.member.account);
            return null;
        });
        s.handle("api/member/life", true, c -> {
            if (!c.get("device_name").isEmpty()) {
                c.member.deviceName = c.get("device_name");
            }
            return null;
        });
        s.handle("api/feedback", true, c -> {
            if (c.get("content").trim().isEmpty()) {
                throw new Refused("2001", "Please enter your feedback");
            }
            AppServer.log("feedback from " + c.member.account + ": " + c.get("content"));
            return null;
        });
        s.handle("api/weather", true, c -> {
            if (c.get("lat").isEmpty() || c.get("lon").isEmpty()) {
                throw new Refused("2001", "Missing location");
            }
            String[] w = System.getProperty("server.weather", "01d,12.4,18.6,Here").split(",");
            Map<String, Object> v = new HashMap<>();
            v.put("icon", w[0]);
            v.put("temp_min", Double.parseDouble(w[1]));
            v.put("temp_max", Double.parseDouble(w[2]));
            v.put("city_name", w[3]);
            return v;
        });
        s.handle("api/app/version", false, c -> {
            Map<String, Object> v = new HashMap<>();
            v.put("version_code", s.latestVersionCode);
            v.put("version_name", s.latestVersionName);
            v.put("content", "Version " + s.latestVersionName);
            v.put("url", s.baseUrl() + "download/app.apk");
            return v;
        });
    }

    private static Member newMember(AppServer s) {
        Member m = new Member();
        m.uid = String.valueOf(100000 + s.members.size() + s.randomDigits(3));
        m.nickname = "user" + m.uid;
        s.members.put(m.uid, m);
        return m;
    }

    private static void checkPasswords(AppServer.Call c) throws Refused {
        if (c.get("password").isEmpty() || !c.get("password").equals(c.get("checkpass"))) {
            throw new Refused("2008", "The passwords do not match");
        }
    }

    private static int number(AppServer.Call c, String key, int def) throws Refused {
        if (c.get(key).isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(c.get(key));
        } catch (NumberFormatException e) {
            throw new Refused("2001", "Invalid " + key);
        }
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(key, value);
        return m;
    }
}
