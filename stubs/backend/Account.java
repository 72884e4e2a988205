/* Part of the backend stand-in (see Backend): the account endpoints of /api/Account, the SMS code, the member
 * lookups and the login-token check. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;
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
        // WeChat (PlatType 2) / Weibo (3) sign-in: a known platform user signs in ("0"); a new one gets a
        // member without a phone, to be bound next ("2").
        b.route("/api/Account/LoginByThirdPart", p -> {
            JSONObject info = JSON.parseObject(p.get("loginInfo"));
            String key = "Third" + field(info, "PlatType");
            String userId = field(info, "UserId");
            if (empty(userId)) {
                return Backend.reply("Status", "3", "ResultMsg", "授权信息不全");
            }
            JSONObject m = b.find("members", key, userId);
            if (m != null) {
                m.put("Token", UUID.randomUUID().toString());
                m.put("DeviceID", field(info, "DeviceID"));
                return member(m, "0");
            }
            m = newMember(b, "", "", "", field(info, "PromotionMemberID"));
            m.put(key, userId);
            m.put("MemberName", field(info, "UserName"));
            m.put("AvatarPic", field(info, "Image_Url"));
            m.put("Sex", "1".equals(field(info, "UserGender")) ? "女" : "男");
            return Backend.reply("Status", "2", "MemberID", m.getString("MemberID"), "Token", m.getString("Token"));
        });
        // Status "0": the mobile is registered already; "1": it is free.
        b.route("/api/Account/CheckMobileIsAvailable", p -> {
            String mobile = JSON.parseObject(p.get("mobileParam")).getString("mobile");
            return Backend.reply("Status", b.find("members", "Mobile", mobile) != null ? "0" : "1");
        });
        // No SMS service: the code the app made is recorded (see b.calls) and counts as sent. resultCode "2"
        // for a malformed number (mainland: 86 + 11 digits from 1; else at least 7 digits), "1" when
        // there is nothing to send.
        b.route("/mobileMsg/sendSMSCodeInAPP", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            String mobile = c.getString("mobile");
            boolean ok = "1".equals(c.getString("countryType")) ? mobile.matches("861\\d{10}") : mobile.matches("\\d{7,}");
            if (!ok) {
                return Backend.reply("resultCode", "2", "resultMsg", "手机号码错误");
            }
            return Backend.reply("resultCode", empty(c.getString("contents")) ? "1" : "0", "resultMsg", "");
        });
        // Status "0" registered (the member's fields), "1" incomplete, "2" mobile already registered.
        b.route("/api/Account/Register", p -> {
            JSONObject r = JSON.parseObject(p.get("ParamRegister"));
            String mobile = r.getString("Mobile");
            if (empty(mobile) || empty(r.getString("Password"))) {
                return Backend.reply("Status", "1");
            }
            if (b.find("members", "Mobile", mobile) != null) {
                return Backend.reply("Status", "2");
            }
            JSONObject m = newMember(b, mobile, r.getString("MobileCountryCode"), r.getString("Password"), r.getString("promotionMemberID"));
            m.put("DeviceID", r.getString("DeviceID"));
            return member(m, "0");
        });
        // Status "0" bound, "1" no such member, "2" the mobile belongs to another member.
        b.route("/api/Account/BindMobile", p -> {
            JSONObject m = b.find("members", "MemberID", p.get("memberID"));
            if (m == null || empty(p.get("mobile"))) {
                return Backend.reply("Status", "1");
            }
            JSONObject other = b.find("members", "Mobile", p.get("mobile"));
            if (other != null && other != m) {
                return Backend.reply("Status", "2");
            }
            m.put("Mobile", p.get("mobile"));
            m.put("MobileCountryCode", p.get("mobileCountryCode"));
            m.put("Password", p.get("password"));
            if (empty(m.getString("LoginName"))) {
                m.put("LoginName", p.get("mobile"));
            }
            if (!empty(p.get("promotionMemberID"))) {
                m.put("PromotionMemberID", p.get("promotionMemberID"));
            }
            return Backend.reply("Status", "0");
        });
        // New password by phone or by e-mail: Status "0" changed, "2" no such account.
        b.route("/api/Account/RetrievePwd", p -> {
            JSONObject r = JSON.parseObject(p.get("ParamsInfo"));
            JSONObject m = !empty(r.getString("Phone")) ? b.find("members", "Mobile", r.getString("Phone"))
                    : !empty(r.getString("Email")) ? b.find("members", "Email", r.getString("Email")) : null;
            if (m == null) {
                return Backend.reply("Status", "2");
            }
            if (empty(r.getString("Password"))) {
                return Backend.reply("Status", "1");
            }
            m.put("Password", r.getString("Password"));
            return Backend.reply("Status", "0");
        });
        // The mail code goes to the member's address and, as the app reads it, back in the reply.
        b.route("/api/Account/GetMailVerifyCode", p -> {
            JSONObject m = b.find("members", "Email", p.get("Email"));
            if (m == null) {
                return Backend.reply("Status", "2");
            }
            String code = String.valueOf(100000 + new Random().nextInt(900000));
            m.put("MailCode", code);
            return Backend.reply("Status", "0", "VerifyCode", code);
        });
        // An invitation code is the member id of a buyer (merchant).
        b.route("/member/selectBuyerInfoByMemberID", p -> {
            JSONObject m = b.find("members", "MemberID", p.get("memberID"));
            if (m == null && b.find("buyers", "buyerID", p.get("memberID")) == null) {
                return Backend.reply("resultCode", "1", "resultMsg", "邀请码不存在");
            }
            JSONObject r = m == null ? Backend.reply("MemberID", p.get("memberID")) : client(m);
            r.put("resultCode", "0");
            r.put("resultMsg", "");
            return r;
        });
        // The member's client info as BuyerInfoModel reads it; "0" for no such member.
        b.route("/member/getClientInfo", p -> {
            JSONObject m = b.find("members", "MemberID", JSON.parseObject(p.get("condition")).getString("memberID"));
            return m == null ? "0" : client(m);
        });
        b.route("/member/getMemberFlag", p -> {
            JSONObject m = b.find("members", "MemberID", p.get("memberID"));
            return m == null ? Backend.reply("resultCode", "1") : Backend.reply("resultCode", "0", "memberFlag", m.getString("memberFlag"));
        });
        // resultCode "0" while the token is the member's current one (a later login elsewhere replaces it).
        b.route("/login/checkLoginToken", p -> {
            JSONObject m = b.find("members", "MemberID", p.get("memberID"));
            boolean ok = m != null && !empty(p.get("token")) && p.get("token").equals(m.getString("Token"));
            return Backend.reply("resultCode", ok ? "0" : "1", "resultMsg", ok ? "" : "登录已失效，请重新登录");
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

    /** The fields of BuyerInfoModel, with the defaults of a member that has none set. */
    private static JSONObject client(JSONObject m) {
        JSONObject r = Backend.reply("MemberGradeCode", 0, "ifSpecialSupplyMember", false, "ifEditBuyer", false,
                "ifCanPayLeaguer", false, "ifMulitAccount", false, "ifShowRebateRate", false, "applySupplierStatus", 0,
                "distributorActivities", new JSONArray());
        r.putAll(member(m, null));
        r.remove("Status");
        r.remove("Token");
        r.remove("MailCode");
        r.put("MemberNickName", m.getString("MemberName"));
        return r;
    }

    private static JSONObject newMember(Backend b, String mobile, String countryCode, String password, String promoter) {
        JSONObject m = Backend.reply("MemberID", "M" + (3001 + b.table("members").size()), "LoginName", mobile,
                "Password", password, "Mobile", mobile, "MobileCountryCode", countryCode, "UserType", "1",
                "MemberName", mobile, "MerchantType", "1", "Slogan", "", "memberFlag", "1", "AvatarPic", "",
                "IsCanSetSalesPrice", "false", "IsUpgradeToDistributor", false, "ifMulitAccount", false,
                "PromotionMemberID", promoter, "Token", UUID.randomUUID().toString());
        b.table("members").add(m);
        return m;
    }

    /** A field of a JSON object serialised by the app's getters, whatever the case of its first letter. */
    private static String field(JSONObject o, String name) {
        for (String k : o.keySet()) {
            if (k.equalsIgnoreCase(name)) {
                return o.getString(k);
            }
        }
        return null;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
