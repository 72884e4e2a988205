/* Part of the backend stand-in (see Backend): the endpoints of the "Mine" tab, profile and settings jobs. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class Mine {
    static void register(final Backend b) {
        // The red dot on the Mine page: "true" while the member has an unread message.
        b.route("/api/Account/GetSystemNotification", p -> {
            boolean unread = false;
            for (Object o : b.table("messages")) {
                JSONObject m = (JSONObject) o;
                unread |= p.get("MemberID").equals(m.getString("MemberID")) && !m.getBooleanValue("Read");
            }
            return Backend.reply("IsHasNewSystemMsg", String.valueOf(unread));
        });
        // The member's messages, newest first, one page of PageSize.
        b.route("/api/Utility/GetMessageList", p -> {
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : b.table("messages")) {
                if (p.get("MemberID").equals(((JSONObject) o).getString("MemberID"))) {
                    mine.add((JSONObject) o);
                }
            }
            mine.sort((x, y) -> Long.compare(y.getLongValue("Time"), x.getLongValue("Time")));
            JSONArray all = new JSONArray();
            for (JSONObject m : mine) {
                all.add(Backend.reply("Content", m.getString("Content"), "CreateDate", "/Date(" + m.getLongValue("Time") + ")/"));
            }
            return page(all, Integer.parseInt(p.get("Page")), Integer.parseInt(p.get("PageSize")));
        });
        // Marks all the member's messages read.
        b.route("/api/Utility/ViewMessage", p -> {
            for (Object o : b.table("messages")) {
                JSONObject m = (JSONObject) o;
                if (p.get("MemberID").equals(m.getString("MemberID"))) {
                    m.put("Read", true);
                }
            }
            return Backend.reply("Status", "0");
        });
        // PicType "5" is the avatar, kept under SharePic/BuyerPhoto/Avatar/.
        b.route("/api/Utility/UploadMemberPicV2", p -> {
            JSONObject m = b.find("members", "MemberID", p.get("MemberID"));
            if (m == null || p.get("FileName") == null || p.get("FileName").isEmpty()) {
                return Backend.reply("Status", "1");
            }
            if ("5".equals(p.get("PicType"))) {
                m.put("AvatarPic", "SharePic/BuyerPhoto/Avatar/" + p.get("FileName"));
            }
            return Backend.reply("Status", "0");
        });
        // Binds the member to the brand store whose invitation code (the merchant's member ID) is given.
        b.route("/distributor/addSupplier", p -> {
            JSONObject a = JSON.parseObject(p.get("applyParam"));
            return bindSupplier(b, a.getString("memberID"), a.getString("keyWords"));
        });
        b.route("/selectedSupplier/switchSuppliers", p -> bindSupplier(b, p.get("memberID"), p.get("buyerID")));
        b.route("/distributor/delSupplier", p -> {
            JSONObject a = JSON.parseObject(p.get("applyParam"));
            JSONObject m = b.find("members", "MemberID", a.getString("memberID"));
            if (m == null || a.getString("buyerID") == null || !a.getString("buyerID").equals(m.getString("supplierID"))) {
                return Backend.reply("resultCode", "1", "resultMsg", "删除失败");
            }
            m.remove("supplierID");
            m.remove("supplierName");
            m.remove("applySupplierStatus");
            return Backend.reply("resultCode", "0", "resultMsg", "删除成功");
        });
        // The invite screen's code check: the brand store of that code.
        b.route("/member/selectBuyerInfoByBuyerID", p -> {
            JSONObject s = b.find("buyers", "buyerID", p.get("buyerID"));
            if (s == null) {
                return Backend.reply("resultCode", "1", "memberNickName", "", "resultMsg", "邀请码不存在");
            }
            return Backend.reply("resultCode", "0", "memberNickName", s.getString("memberNickName"), "resultMsg", "");
        });
        // Status "0" saved, "1" no such member.
        b.route("/api/Account/UpdateClientInfo", p -> {
            JSONObject info = JSON.parseObject(p.get("clientInfo"));
            JSONObject m = b.find("members", "MemberID", info.getString("MemberID"));
            if (m == null) {
                return Backend.reply("Status", "1");
            }
            m.put("MemberName", info.getString("NickName"));
            m.put("Email", info.getString("Email"));
            m.put("Sex", info.getString("Sex"));
            m.put("Slogan", info.getString("Slogan"));
            return Backend.reply("Status", "0");
        });
        b.route("/member/setSloganAndProfit", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            JSONObject m = b.find("members", "MemberID", c.getString("memberID"));
            if (m == null) {
                return Backend.reply("resultCode", "1", "resultMsg", "保存失败");
            }
            m.put("Slogan", c.getString("slogan"));
            return Backend.reply("resultCode", "0", "resultMsg", "保存成功");
        });
        // The accounts of one person: the members sharing the mobile number.
        b.route("/member/getAllAccountList", p -> {
            JSONArray out = new JSONArray();
            for (JSONObject m : accounts(b, p.get("memberID"))) {
                out.add(Backend.reply("memberID", m.getString("MemberID"), "memberNickName", m.getString("MemberName"),
                        "avatarPic", m.getString("AvatarPic"), "buyerName", m.getString("supplierName")));
            }
            return out;
        });
        // Signs in as another account of the same person: Status "0" with the member, as login replies.
        b.route("/member/switchToTargetAccount", p -> {
            for (JSONObject m : accounts(b, p.get("sourceMemberID"))) {
                if (m.getString("MemberID").equals(p.get("targetMemberID"))) {
                    m.put("Token", UUID.randomUUID().toString());
                    m.put("DeviceID", p.get("deviceID"));
                    return Account.member(m, "0");
                }
            }
            return Backend.reply("Status", "1");
        });
        // Status "0" no password yet, "1" one is set.
        b.route("/api/Account/ChecklsHasPassword", p -> {
            JSONObject m = b.find("members", "MemberID", p.get("MemberID"));
            return Backend.reply("Status", m == null || empty(m.getString("Password")) ? "0" : "1");
        });
        // Status "0" changed, "1" wrong old password, "2" failed.
        b.route("/api/Account/ChangePassword", p -> {
            JSONObject m = b.find("members", "MemberID", p.get("MemberID"));
            return change(m, "Password", p.get("Password"), p.get("NewPassword"));
        });
        // The pay password lives in the table payPasswords (MemberID, Password).
        b.route("/api/Account/ChangeTransactionPassword", p -> {
            if (b.find("members", "MemberID", p.get("MemberID")) == null) {
                return Backend.reply("Status", "2");
            }
            return change(payPassword(b, p.get("MemberID")), "Password", p.get("Password"), p.get("NewPassword"));
        });
        // A forgotten pay password, reset for the member's own bound mobile.
        b.route("/api/Account/RetrieveTrancationPwd", p -> {
            JSONObject info = JSON.parseObject(p.get("ParamsInfo"));
            JSONObject m = b.find("members", "MemberID", info.getString("MemberID"));
            String pwd = info.getString("Password");
            if (m == null || empty(m.getString("Mobile")) || !m.getString("Mobile").equals(info.getString("Phone"))
                    || pwd == null || pwd.length() < 6) {
                return Backend.reply("Status", "1");
            }
            payPassword(b, m.getString("MemberID")).put("Password", pwd);
            return Backend.reply("Status", "0");
        });
        // Status "0" changed, "1" the number belongs to another member, "2" no such member.
        b.route("/api/Account/ChangeMobile", p -> {
            JSONObject m = b.find("members", "MemberID", p.get("MemberID"));
            if (m == null || empty(p.get("Mobile"))) {
                return Backend.reply("Status", "2");
            }
            JSONObject other = b.find("members", "Mobile", p.get("Mobile"));
            if (other != null && other != m) {
                return Backend.reply("Status", "1");
            }
            m.put("Mobile", p.get("Mobile"));
            m.put("MobileCountryCode", p.get("MobileCountryCode"));
            return Backend.reply("Status", "0");
        });
        b.route("/api/Utility/FeedBack", p -> {
            if (b.find("members", "MemberID", p.get("MemberID")) == null || empty(p.get("Comments"))) {
                return Backend.reply("Status", "1");
            }
            b.table("feedback").add(Backend.reply("MemberID", p.get("MemberID"), "Comments", p.get("Comments")));
            return Backend.reply("Status", "0");
        });
        // The members this member invited, a page at a time with the total count.
        b.route("/selectedSupplier/getInvitedFriendsByMemberID", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            JSONArray all = new JSONArray();
            for (Object o : b.table("invitedFriends")) {
                if (c.getString("memberID").equals(((JSONObject) o).getString("inviterID"))) {
                    all.add(o);
                }
            }
            return Backend.reply("count", all.size(), "list", page(all, c.getIntValue("currentPage"), c.getIntValue("pageSize")));
        });
        // Rebate rates of the products, filtered by the search words (name or code), a page at a time.
        b.route("/distributor/getProductRebateRate", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            String words = c.getString("searchWords") == null ? "" : c.getString("searchWords").trim();
            JSONArray all = new JSONArray();
            for (Object o : b.table("rebateRates")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("productName").contains(words) || r.getString("refCode").contains(words)) {
                    all.add(r);
                }
            }
            return Backend.reply("count", all.size(), "list", page(all, c.getIntValue("currentPage"), c.getIntValue("pageSize")));
        });
    }

    private static JSONObject bindSupplier(Backend b, String memberID, String code) {
        JSONObject m = b.find("members", "MemberID", memberID);
        JSONObject s = b.find("buyers", "buyerID", code);
        if (m == null || s == null) {
            return Backend.reply("resultCode", "1", "supplierName", "", "resultMsg", "邀请码不存在");
        }
        m.put("supplierID", s.getString("buyerID"));
        m.put("supplierName", s.getString("memberNickName"));
        m.put("applySupplierStatus", 2);
        return Backend.reply("resultCode", "0", "supplierName", s.getString("memberNickName"), "resultMsg", "");
    }

    private static List<JSONObject> accounts(Backend b, String memberID) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject me = b.find("members", "MemberID", memberID);
        for (Object o : b.table("members")) {
            JSONObject m = (JSONObject) o;
            if (me != null && !empty(me.getString("Mobile")) && me.getString("Mobile").equals(m.getString("Mobile"))) {
                out.add(m);
            }
        }
        return out;
    }

    private static JSONObject payPassword(Backend b, String memberID) {
        JSONObject r = b.find("payPasswords", "MemberID", memberID);
        if (r == null) {
            r = Backend.reply("MemberID", memberID);
            b.table("payPasswords").add(r);
        }
        return r;
    }

    private static JSONObject change(JSONObject r, String field, String old, String now) {
        if (r == null || now == null || now.length() < 6 || now.length() > 18) {
            return Backend.reply("Status", "2");
        }
        if (!empty(r.getString(field)) && !r.getString(field).equals(old)) {
            return Backend.reply("Status", "1");
        }
        r.put(field, now);
        return Backend.reply("Status", "0");
    }

    private static JSONArray page(JSONArray all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
