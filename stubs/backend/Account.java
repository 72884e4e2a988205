/* Part of the backend stand-in (see Backend): the account endpoints of /api/Account. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

class Account {
    static void register(final Backend b) {
        // Status "0" signed in, "1" wrong password, "2" no such login name (or mobile).
        b.route("/api/Account/Login", p -> {
            JSONObject info = JSON.parseObject(p.get("loginInfo"));
            String name = info.getString("LoginName");
            JSONObject m = b.find("members", "LoginName", name);
            if (m == null) {
                m = b.find("members", "Mobile", name);
            }
            if (m == null) {
                return Backend.reply("Status", "2");
            }
            if (!m.getString("Password").equals(info.getString("Password"))) {
                return Backend.reply("Status", "1");
            }
            m.put("Token", UUID.randomUUID().toString());
            m.put("DeviceID", info.getString("DeviceID"));
            return member(m, "0");
        });
    }

    /** A member's fields as the app's UserModel reads them, without the password. */
    static JSONObject member(JSONObject m, String status) {
        JSONObject r = new JSONObject(true);
        r.put("Status", status);
        for (String k : m.keySet()) {
            if (!"Password".equals(k)) {
                r.put(k, m.get(k));
            }
        }
        return r;
    }
}
