/* Part of the backend stand-in (see Backend): the endpoints of the contacts (customers and groups) jobs. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


/**
 * Tables: "customerGroups" {customerGroupID, ownerID, customerGroupName} and "contacts", the owner's address
 * book {cGMID, ownerID, customerGroupID, memberName, mobile, email, passportNo, socialContactID, and for a
 * customer who is a registered member: memberID, status (0 not logged in, 1 logged in, 2 bought), orderCount,
 * sumConsumption, distributionCommission}. Replies of the Java API: resultCode "0" done, "1" refused.
 */
class Contacts {
    static void register(final Backend b) {
        // My customers: the address-book entries of the owner that are registered members.
        b.route("/contacts/selectMemberListByOwnerID", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            JSONArray rows = new JSONArray();
            for (Object o : b.table("contacts")) {
                JSONObject r = (JSONObject) o;
                if (c.getString("memberID").equals(r.getString("ownerID")) && r.getString("memberID") != null) {
                    rows.add(customer(b, r));
                }
            }
            return page(rows, c);
        });
        // The address book, or one group's members when customerGroupID is given.
        b.route("/contacts/selectContactsMemberList", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            String group = c.getString("customerGroupID");
            JSONArray rows = new JSONArray();
            for (Object o : b.table("contacts")) {
                JSONObject r = (JSONObject) o;
                if (c.getString("memberID").equals(r.getString("ownerID"))
                        && (group == null || group.isEmpty() || group.equals(r.getString("customerGroupID")))) {
                    rows.add(customer(b, r));
                }
            }
            return page(rows, c);
        });
        // The owner's groups with their totals over their members.
        b.route("/contacts/selectCustomerGroupList", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            JSONArray rows = new JSONArray();
            for (Object o : b.table("customerGroups")) {
                JSONObject g = (JSONObject) o;
                if (!c.getString("memberID").equals(g.getString("ownerID"))) {
                    continue;
                }
                int total = 0, logins = 0, bought = 0, orders = 0;
                double spent = 0, commission = 0;
                for (Object m : b.table("contacts")) {
                    JSONObject r = (JSONObject) m;
                    if (g.getString("customerGroupID").equals(r.getString("customerGroupID"))) {
                        int status = r.getIntValue("status");
                        total++;
                        logins += status >= 1 ? 1 : 0;
                        bought += status == 2 ? 1 : 0;
                        orders += r.getIntValue("orderCount");
                        spent += r.getDoubleValue("sumConsumption");
                        commission += r.getDoubleValue("distributionCommission");
                    }
                }
                rows.add(Backend.reply("customerGroupID", g.getString("customerGroupID"),
                        "customerGroupName", g.getString("customerGroupName"), "sumCustomerNum", total,
                        "numberOfLogins", logins, "sumPurchasedCustomerNum", bought, "orderCount", orders,
                        "sumConsumption", Math.round(spent * 100) / 100.0,
                        "distributionCommission", Math.round(commission * 100) / 100.0));
            }
            return page(rows, c);
        });
        // Add (no cGMID) or edit an address-book entry: the group must be the owner's, the mobile unique in the book.
        b.route("/contacts/addUpdCustomerGroupMemberInfo", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            String owner = c.getString("buyerID");
            JSONObject g = b.find("customerGroups", "customerGroupID", c.getString("customerGroupID"));
            if (g == null || !g.getString("ownerID").equals(owner)) {
                return result("1", "所属组不存在");
            }
            JSONObject r = c.getString("cGMID") == null ? null : b.find("contacts", "cGMID", c.getString("cGMID"));
            if (c.getString("cGMID") != null && (r == null || !owner.equals(r.getString("ownerID")))) {
                return result("1", "客户不存在");
            }
            JSONObject same = byMobile(b, owner, c.getString("mobile"));
            if (same != null && same != r) {
                return result("1", "该手机号已在通讯录中");
            }
            if (r == null) {
                r = Backend.reply("cGMID", "CGM" + (System.nanoTime() % 100000000), "ownerID", owner, "status", 0);
                b.table("contacts").add(r);
            }
            for (String k : new String[]{"memberName", "mobile", "email", "passportNo", "socialContactID", "customerGroupID"}) {
                r.put(k, c.getString(k));
            }
            return result("0", c.getString("cGMID") == null ? "添加成功" : "修改成功");
        });
        // The restricted edit of one of my customers: the mobile stays as it is.
        b.route("/client/saveClientInfo", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            JSONObject r = b.find("contacts", "cGMID", c.getString("cGMID"));
            if (r == null || !r.getString("ownerID").equals(c.getString("buyerID"))) {
                return result("1", "客户不存在");
            }
            for (String k : new String[]{"memberName", "email", "passportNo", "socialContactID"}) {
                r.put(k, c.getString(k));
            }
            return result("0", "保存成功");
        });
        b.route("/contacts/deleteCustomerGroupMember", p -> {
            JSONObject r = b.find("contacts", "cGMID", p.get("cGMID"));
            if (r == null) {
                return result("1", "客户不存在");
            }
            b.table("contacts").remove(r);
            return result("0", "删除成功");
        });
        // Phone contacts into the owner's group "手机通讯录" (made when missing); numbers already in the book are skipped.
        b.route("/contacts/addContactsInfoToGroupMemberInfo", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            String owner = c.getString("memberID");
            if (b.find("members", "MemberID", owner) == null) {
                return result("1", "会员不存在");
            }
            JSONObject g = null;
            for (Object o : b.table("customerGroups")) {
                JSONObject x = (JSONObject) o;
                if (owner.equals(x.getString("ownerID")) && "手机通讯录".equals(x.getString("customerGroupName"))) {
                    g = x;
                }
            }
            if (g == null) {
                g = Backend.reply("customerGroupID", "G" + (System.nanoTime() % 100000000), "ownerID", owner,
                        "customerGroupName", "手机通讯录");
                b.table("customerGroups").add(g);
            }
            int added = 0;
            for (Object o : c.getJSONArray("list")) {
                JSONObject x = (JSONObject) o;
                if (byMobile(b, owner, x.getString("mobile")) == null) {
                    b.table("contacts").add(Backend.reply("cGMID", "CGM" + (System.nanoTime() % 100000000),
                            "ownerID", owner, "customerGroupID", g.getString("customerGroupID"),
                            "memberName", x.getString("memberName"), "mobile", x.getString("mobile"), "status", 0));
                    added++;
                }
            }
            return result("0", "同步成功，新增" + added + "位联系人");
        });
    }

    /** An entry as MaillistInfoModel reads it: its group's name and the masked mobile added. */
    private static JSONObject customer(Backend b, JSONObject r) {
        JSONObject o = new JSONObject(true);
        o.putAll(r);
        JSONObject g = b.find("customerGroups", "customerGroupID", r.getString("customerGroupID"));
        o.put("customerGroupName", g == null ? "" : g.getString("customerGroupName"));
        String m = r.getString("mobile");
        o.put("showMobile", m != null && m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m);
        return o;
    }

    private static JSONObject byMobile(Backend b, String owner, String mobile) {
        for (Object o : b.table("contacts")) {
            JSONObject r = (JSONObject) o;
            if (owner.equals(r.getString("ownerID")) && mobile != null && mobile.equals(r.getString("mobile"))) {
                return r;
            }
        }
        return null;
    }

    /** {count, list}: all rows counted, the page currentPage (from 1) of pageSize rows listed. */
    private static JSONObject page(JSONArray rows, JSONObject c) {
        int size = c.getIntValue("pageSize"), from = (c.getIntValue("currentPage") - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            list.add(rows.get(i));
        }
        return Backend.reply("count", rows.size(), "list", list);
    }

    private static JSONObject result(String code, String msg) {
        return Backend.reply("resultCode", code, "resultMsg", msg);
    }
}
