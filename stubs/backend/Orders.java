/* Part of the backend stand-in (see Backend): the endpoints of the order jobs (/api/Order, /order,
 * /orderLeavingMessage, the region tree). Orders carry one status code; the list's RequestType
 * picks them by it: 1 待付款 (code 4), 2 待发货 (5), 7 已发货 (7), 4 已完成 (9); 0 is all but deleted. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Orders {
    /** status code -> {name, RequestType} */
    static final Map<String, String[]> STATUS = new LinkedHashMap<>();

    static {
        STATUS.put("3", new String[]{"已取消", ""});
        STATUS.put("4", new String[]{"待付款", "1"});
        STATUS.put("5", new String[]{"待发货", "2"});
        STATUS.put("7", new String[]{"已发货", "7"});
        STATUS.put("9", new String[]{"已完成", "4"});
    }

    static void register(final Backend b) {
        // Condition: MemberID, Page, PageSize, RequestType, SearchKeywords; newest first.
        b.route("/api/Order/GetClientMyOrderListV2", p -> {
            JSONObject c = JSON.parseObject(p.get("Condition"));
            String type = c.getString("RequestType");
            String key = c.getString("SearchKeywords");
            List<JSONObject> hits = new ArrayList<>();
            for (Object x : b.table("orders")) {
                JSONObject o = (JSONObject) x;
                if (!o.getString("MemberID").equals(c.getString("MemberID")) || o.getBooleanValue("Deleted")
                        || !("0".equals(type) || STATUS.get(o.getString("OrderStatusCode"))[1].equals(type))
                        || !(key == null || key.isEmpty() || matches(o, key))) {
                    continue;
                }
                hits.add(o);
            }
            hits.sort((x, y) -> Long.compare(y.getLongValue("CreateTime"), x.getLongValue("CreateTime")));
            int size = c.getIntValue("PageSize");
            int from = (Math.max(c.getIntValue("Page"), 1) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(from + size, hits.size()); i++) {
                page.add(row(b, hits.get(i)));
            }
            return page;
        });
        b.route("/order/getOrderDetails", p -> {
            JSONObject o = b.find("orders", "OrderID", p.get("orderID"));
            return o == null ? Backend.reply("resultCode", "1", "resultMsg", "订单不存在") : detail(o);
        });
        // cond: orderID, memberID and, for the distributor's two threads, receiverType (2 supplier, 3 buyer).
        b.route("/orderLeavingMessage/selectByOrderID", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            if (b.find("orders", "OrderID", c.getString("orderID")) == null) {
                return Backend.reply("status", "1", "resultCode", "1", "resultMsg", "订单不存在", "list", new JSONArray());
            }
            JSONArray list = new JSONArray();
            for (JSONObject m : messages(b, c.getString("orderID"))) {
                if (c.get("receiverType") == null || c.getString("receiverType").equals(m.getString("ReceiverType"))) {
                    if (!m.getString("SenderID").equals(c.getString("memberID"))) {
                        m.put("Read", true);
                    }
                    list.add(message(m, "yyyy-MM-dd HH:mm:ss"));
                }
            }
            return Backend.reply("status", "0", "resultCode", "0", "list", list);
        });
        b.route("/orderLeavingMessage/addMessage", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            String comment = c.getString("comment");
            if (comment == null || comment.trim().isEmpty()) {
                return Backend.reply("status", "1", "resultCode", "1", "resultMsg", "留言不能为空");
            }
            if (b.find("orders", "OrderID", c.getString("orderID")) == null) {
                return Backend.reply("status", "1", "resultCode", "1", "resultMsg", "订单不存在");
            }
            JSONObject member = b.find("members", "MemberID", c.getString("memberID"));
            JSONObject m = Backend.reply("OrderID", c.getString("orderID"), "SenderID", c.getString("memberID"),
                    "SenderName", member == null ? "" : member.getString("MemberName"),
                    "AvatarPic", member == null ? "" : member.getString("AvatarPic"), "Comment", comment,
                    "CreateTime", System.currentTimeMillis(), "Type", 1, "ReceiverType", c.get("receiverType"));
            b.table("orderMessages").add(m);
            return Backend.reply("status", "0", "resultCode", "0", "resultMsg", "留言成功");
        });
        // Only an unpaid order of the member can be cancelled.
        b.route("/api/Order/CancelOrder", p -> status(own(b, p.get("OrderID"), p.get("MemberID"), "4"), "3"));
        // statusCode 1 deletes a cancelled or completed order of the member.
        b.route("/api/Order/UpdateOrderStatus", p -> {
            JSONObject o = own(b, p.get("orderId"), p.get("memberID"), "3", "9");
            if (o == null || !"1".equals(p.get("statusCode"))) {
                return Backend.reply("Status", "1");
            }
            o.put("Deleted", true);
            return Backend.reply("Status", "0");
        });
        b.route("/api/Order/SignOrder", p -> status(own(b, p.get("OrderID"), p.get("MemberID"), "7"), "9"));
        b.route("/api/Order/GetOrderTracking", p -> tracking(b, "OrderID", p.get("OrderID"), null));
        b.route("/order/selectOrderTrackingByLogisticsNo", p -> tracking(b, "LogisticsNoCn", p.get("logisticsNoCn"), "yyyy-MM-dd HH:mm:ss"));
        b.route("/order/selectChildLogisticsNoByOrderID", p -> {
            JSONArray out = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (Object x : b.table("orderTracking")) {
                JSONObject t = (JSONObject) x;
                if (t.getString("OrderID").equals(p.get("orderID")) && !seen.contains(t.getString("LogisticsNoCn"))) {
                    seen.add(t.getString("LogisticsNoCn"));
                    out.add(Backend.reply("logisticsNoCn", t.getString("LogisticsNoCn")));
                }
            }
            return out;
        });
        b.route("/api/Order/GetAppealTypeList", p -> b.table("appealTypes"));
        // AppealInfo: OrderID, MemberID, AppealType, AppealTypeName, AppealComments; one open appeal per order.
        b.route("/api/Order/SubmitAppeal", p -> {
            JSONObject a = JSON.parseObject(p.get("AppealInfo"));
            String type = a.getString("AppealType");
            if (own(b, a.getString("OrderID"), a.getString("MemberID")) == null || openAppeal(b, a.getString("OrderID")) != null
                    || a.getString("AppealComments") == null || a.getString("AppealComments").trim().isEmpty()
                    || b.find("appealTypes", "dictCode", type) == null) {
                return Backend.reply("Status", "1");
            }
            a.put("AppealStatusName", "处理中");
            a.put("AppealTime", System.currentTimeMillis());
            a.put("AppealResponse", "");
            b.table("appeals").add(a);
            return Backend.reply("Status", "0");
        });
        b.route("/api/Order/GetOrderAppealInfo", p -> {
            JSONObject a = null;
            for (Object x : b.table("appeals")) {
                if (((JSONObject) x).getString("OrderID").equals(p.get("OrderID"))) {
                    a = (JSONObject) x;
                }
            }
            if (a == null) {
                return Backend.reply("Status", "1");
            }
            JSONObject o = b.find("orders", "OrderID", a.getString("OrderID"));
            JSONObject m = b.find("members", "MemberID", a.getString("MemberID"));
            return Backend.reply("Status", "0", "BuyerName", o.getString("BuyerName"), "MemberName", m == null ? "" : m.getString("MemberName"),
                    "AppealStatusName", a.getString("AppealStatusName"), "AppealDate", msDate(a.getLongValue("AppealTime")),
                    "AppealComments", a.getString("AppealComments"), "AppealResponse", a.getString("AppealResponse"),
                    "AppealTypeName", a.getString("AppealTypeName"));
        });
        b.route("/api/Order/CancelAppeal", p -> {
            JSONObject a = openAppeal(b, p.get("OrderID"));
            if (a == null) {
                return Backend.reply("Status", "1");
            }
            a.put("AppealStatusName", "取消");
            return Backend.reply("Status", "0");
        });
        b.route("/api/Order/GetOrderPic", p -> {
            JSONArray out = new JSONArray();
            for (Object x : b.table("orderPics")) {
                JSONObject pic = (JSONObject) x;
                if (pic.getString("OrderID").equals(p.get("OrderID")) && pic.getString("PicType").equals(p.get("PicType"))) {
                    out.add(Backend.reply("PicURL", pic.getString("PicURL")));
                }
            }
            return out;
        });
        b.route("/api/Order/ConfirmOrderByClient", p -> {
            JSONObject o = own(b, p.get("OrderID"), p.get("MemberID"));
            if (o == null) {
                return Backend.reply("Status", "1");
            }
            o.put("ClientConfirmed", true);
            return Backend.reply("Status", "0");
        });
        b.route("/api/Order/GetOrderAddress", p -> {
            JSONObject o = b.find("orders", "OrderID", p.get("orderId"));
            if (o == null) {
                return Backend.reply("Status", "1");
            }
            JSONObject a = (JSONObject) o.getJSONObject("Address").clone();
            a.put("MemberID", o.getString("MemberID"));
            return a;
        });
        // The address of a goods order (sale type 1) can change until it ships.
        b.route("/api/Order/UpdateOrderAddress", p -> {
            JSONObject o = b.find("orders", "OrderID", p.get("orderId"));
            JSONObject in = JSON.parseObject(p.get("orderAddressInfo"));
            JSONObject a = new JSONObject(true);
            for (String k : new String[]{"AddressID", "Receiver", "Mobile", "Tel", "IDNumber", "CountryCode", "CountryName", "StateCode",
                    "StateName", "CityCode", "CityName", "AreaCode", "AreaName", "Address", "FrontIDPicUrl", "BackIDPicUrl"}) {
                for (String ik : in.keySet()) {
                    if (ik.equalsIgnoreCase(k)) {
                        a.put(k, in.get(ik));
                    }
                }
            }
            if (o == null || o.getIntValue("SaleType") != 1 || !("4".equals(o.getString("OrderStatusCode")) || "5".equals(o.getString("OrderStatusCode")))
                    || blank(a.getString("Receiver")) || blank(a.getString("Mobile")) || blank(a.getString("Address"))) {
                return Backend.reply("Status", "1");
            }
            o.put("Address", a);
            return Backend.reply("Status", "0");
        });
        b.route("/common/getAllAddressCodeData", p -> b.table("regions"));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean matches(JSONObject o, String key) {
        if (o.getString("OrderID").contains(key) || o.getString("BuyerName").contains(key)) {
            return true;
        }
        for (Object i : o.getJSONArray("Items")) {
            if (((JSONObject) i).getString("ProductName").contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** The member's order, if it is in one of the given states (any state when none is given). */
    static JSONObject own(Backend b, String orderID, String memberID, String... states) {
        JSONObject o = b.find("orders", "OrderID", orderID);
        if (o == null || !o.getString("MemberID").equals(memberID) || o.getBooleanValue("Deleted")) {
            return null;
        }
        for (String s : states) {
            if (s.equals(o.getString("OrderStatusCode"))) {
                return o;
            }
        }
        return states.length == 0 ? o : null;
    }

    static JSONObject status(JSONObject o, String to) {
        if (o == null) {
            return Backend.reply("Status", "1");
        }
        o.put("OrderStatusCode", to);
        return Backend.reply("Status", "0");
    }

    static JSONObject openAppeal(Backend b, String orderID) {
        for (Object x : b.table("appeals")) {
            JSONObject a = (JSONObject) x;
            if (a.getString("OrderID").equals(orderID) && !"取消".equals(a.getString("AppealStatusName"))
                    && !"处理完成".equals(a.getString("AppealStatusName"))) {
                return a;
            }
        }
        return null;
    }

    static String msDate(long ms) {
        return "/Date(" + ms + "+0800)/";
    }

    /** Tracking entries whose field equals the value, newest first; dates as "/Date(ms)/" or in the pattern. */
    static JSONArray tracking(Backend b, String field, String value, String pattern) {
        List<JSONObject> hits = new ArrayList<>();
        for (Object x : b.table("orderTracking")) {
            if (((JSONObject) x).getString(field).equals(value)) {
                hits.add((JSONObject) x);
            }
        }
        hits.sort((x, y) -> Long.compare(y.getLongValue("Time"), x.getLongValue("Time")));
        JSONArray out = new JSONArray();
        for (JSONObject t : hits) {
            long ms = t.getLongValue("Time");
            out.add(Backend.reply("StatusDesc", t.getString("StatusDesc"),
                    "TrackDate", pattern == null ? msDate(ms) : new SimpleDateFormat(pattern).format(new Date(ms))));
        }
        return out;
    }

    /** The order's messages, newest first. */
    static List<JSONObject> messages(Backend b, String orderID) {
        List<JSONObject> out = new ArrayList<>();
        for (Object x : b.table("orderMessages")) {
            if (((JSONObject) x).getString("OrderID").equals(orderID)) {
                out.add((JSONObject) x);
            }
        }
        out.sort((x, y) -> Long.compare(y.getLongValue("CreateTime"), x.getLongValue("CreateTime")));
        return out;
    }

    static JSONObject message(JSONObject m, String pattern) {
        long ms = m.getLongValue("CreateTime");
        return Backend.reply("SenderID", m.getString("SenderID"), "SenderName", m.getString("SenderName"),
                "AvatarPic", m.getString("AvatarPic"), "Comment", m.getString("Comment"), "Type", m.getIntValue("Type"),
                "CreateDate", pattern == null ? msDate(ms) : new SimpleDateFormat(pattern).format(new Date(ms)));
    }

    static int quantity(JSONObject o) {
        int n = 0;
        for (Object i : o.getJSONArray("Items")) {
            n += ((JSONObject) i).getIntValue("Quantity");
        }
        return n;
    }

    /** Receiver address of a goods order: region names then street, as one line. */
    static String address(JSONObject a) {
        StringBuilder s = new StringBuilder();
        for (String k : new String[]{"CountryName", "StateName", "CityName", "AreaName", "Address"}) {
            if (a.getString(k) != null) {
                s.append(a.getString(k));
            }
        }
        return s.toString();
    }

    /** One row of the order list, as OrderListModel reads it. */
    static JSONObject row(Backend b, JSONObject o) {
        JSONObject a = o.getJSONObject("Address");
        JSONArray last = new JSONArray();
        int unread = 0;
        for (JSONObject m : messages(b, o.getString("OrderID"))) {
            if (last.size() < 3) {
                last.add(message(m, null));
            }
            if (!m.getString("SenderID").equals(o.getString("MemberID")) && !m.getBooleanValue("Read")) {
                unread++;
            }
        }
        return Backend.reply("OrderID", o.getString("OrderID"), "MemberID", o.getString("MemberID"), "BuyerName", o.getString("BuyerName"),
                "SaleType", o.getIntValue("SaleType"), "OrderStatusCode", o.getString("OrderStatusCode"),
                "OrderStatusName", STATUS.get(o.getString("OrderStatusCode"))[0], "CreateDate", msDate(o.getLongValue("CreateTime")),
                "OrderPrice", o.getFloatValue("OrderPrice"), "Quantity", quantity(o), "postID", o.getString("postID"),
                "ReceiverName", a.getString("Receiver"), "ReceiverTel", a.getString("Mobile"), "ReceiverAddress", address(a),
                "PayComments", o.getString("PayComments"), "OrderSubmitterMobile", o.getString("OrderSubmitterMobile"),
                "HasIDCardPic", o.getBooleanValue("HasIDCardPic"), "IsHasMsg", !last.isEmpty(), "NewMsgNum", unread,
                "LeavingMessages", last, "lstBuyerOrderDetailsInfo", o.getJSONArray("Items"));
    }

    /** The order detail, as OrderInfoModel reads it. */
    static JSONObject detail(JSONObject o) {
        JSONObject a = o.getJSONObject("Address");
        return Backend.reply("resultCode", "0", "orderID", o.getString("OrderID"), "buyerName", o.getString("BuyerName"),
                "saleType", o.getIntValue("SaleType"), "orderStatusName", STATUS.get(o.getString("OrderStatusCode"))[0],
                "createDate", o.getString("CreateTime"), "orderPrice", o.getDoubleValue("OrderPrice"), "quantity", "" + quantity(o),
                "couponType", o.getIntValue("CouponType"), "couponAmount", o.getDoubleValue("CouponAmount"),
                "offCutAmount", o.getDoubleValue("OffCutAmount"), "consumeCoin", o.getDoubleValue("ConsumeCoin"), "coinName", o.getString("CoinName"),
                "receiverName", a.getString("Receiver"), "receiverMobile", a.getString("Mobile"), "receiverAddress", address(a),
                "postID", o.getString("postID"), "transportModeName", o.getString("TransportModeName"),
                "ifSetTransferAndTaxFeeSeparately", o.getBooleanValue("IfSetTransferAndTaxFeeSeparately"),
                "transferFee", o.getDoubleValue("TransferFee"), "taxFee", o.getDoubleValue("TaxFee"),
                "listBuyerOrderSimpleDetailsDTO", o.getJSONArray("Items"), "listBuyerOrderHomestayDetailsSimpleDTO", o.getJSONArray("Rooms"));
    }
}
