/* Part of the backend stand-in (see Backend): the endpoints of the release tab, goods promotion, brands, classes, services and search jobs. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

class Products {
    static void register(final Backend b) {
        // A shop's goods (memberID: the member's own shop or a buyer shop picked in the popup), as
        // one page of {count, list}: searchWords in the title, filterProductType "1" only the special
        // supply goods, orderByField 4 store order, 5 commission, 2 sales, 3 price; orderByType 1 up, 2 down.
        b.route("/product/getAllProductList", p -> goods(b, JSON.parseObject(p.get("condition"))));
        // The same, within one brand (brandCode) or one activity class (activityID).
        b.route("/product/getProductListByActivity", p -> goods(b, JSON.parseObject(p.get("condition"))));
        // stateCode "1" marks the product as one of the member's picks ("优选"), "0" takes it off.
        b.route("/product/setProductOptimization", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            if (b.find("products", "productID", c.getString("productID")) == null || b.find("members", "MemberID", c.getString("memberID")) == null) {
                return Backend.reply("resultCode", "1", "resultMsg", "商品不存在");
            }
            JSONObject pick = pick(b, c.getString("memberID"), c.getString("productID"));
            if ("1".equals(c.getString("stateCode")) && pick == null) {
                b.table("optimizations").add(Backend.reply("memberID", c.getString("memberID"), "productID", c.getString("productID")));
            } else if ("0".equals(c.getString("stateCode"))) {
                b.table("optimizations").remove(pick);
            }
            return Backend.reply("resultCode", "0", "resultMsg", "");
        });
        // One product as the detail pages read it (ItemModel), or an empty object.
        b.route("/product/getProductDetailsInfo", p -> {
            JSONObject g = b.find("products", "productID", p.get("productID"));
            return g == null ? new JSONObject() : item(b, g, p.get("memberID"));
        });
        // The buyer shops a member distributes for (BuyerListForDistributionModel).
        b.route("/distributor/getBuyerListForDistribution", p -> {
            JSONArray out = new JSONArray();
            for (Object o : b.table("distributions")) {
                JSONObject d = (JSONObject) o;
                JSONObject s = b.find("members", "MemberID", d.getString("buyerID"));
                if (d.getString("memberID").equals(p.get("memberID")) && s != null) {
                    out.add(Backend.reply("memberID", s.getString("MemberID"), "memberNickName", s.getString("MemberName"),
                            "avatarPic", s.getString("AvatarPic"), "ifDefault", d.getBooleanValue("ifDefault")));
                }
            }
            return out;
        });
        // The shop's page style, 1 when it never chose one.
        b.route("/member/selectThemeStyleByMemberID", p -> {
            JSONObject t = b.find("themeStyles", "memberID", p.get("buyerID"));
            return Backend.reply("templateStyleID", t == null ? 1 : t.getIntValue("templateStyleID"));
        });
        // Signs in as the member's other account (the one sharing its mobile number): Status "0" with
        // the member as login replies it, "1" when there is none.
        b.route("/member/switchAccount", p -> {
            JSONObject me = b.find("members", "MemberID", p.get("memberID"));
            for (Object o : b.table("members")) {
                JSONObject m = (JSONObject) o;
                if (me != null && me != m && me.getString("Mobile") != null && me.getString("Mobile").equals(m.getString("Mobile"))) {
                    m.put("Token", UUID.randomUUID().toString());
                    m.put("DeviceID", p.get("deviceID"));
                    return Account.member(m, "0");
                }
            }
            return Backend.reply("Status", "1");
        });
        // The brands of the goods in a shop, as {count, list} (CommonInfoModel), brandName in the name.
        b.route("/brand/selectBuyerBrandList", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            JSONArray all = new JSONArray();
            for (Object o : b.table("brands")) {
                JSONObject r = (JSONObject) o;
                if (contains(r.getString("brandName"), c.getString("brandName"))
                        && !inShop(b, c.getString("memberID"), c.getIntValue("ifSpecialSupplyMember"), "brandCode", r.getString("brandCode")).isEmpty()) {
                    all.add(r);
                }
            }
            return Backend.reply("count", all.size(), "list", page(all, c.getIntValue("currentPage"), c.getIntValue("pageSize")));
        });
        // The activity classes of the goods in a shop, as a plain array (CommonInfoModel); isActive 0
        // or 1 picks ended or running ones, any other value both; searchWords in the name.
        b.route("/productActivity/getProductActivityList", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            JSONArray all = new JSONArray();
            for (Object o : b.table("productActivities")) {
                JSONObject r = (JSONObject) o;
                int active = c.getIntValue("isActive");
                if ((active > 1 || active == r.getIntValue("isActive")) && contains(r.getString("activityName"), c.getString("searchWords"))
                        && !inShop(b, c.getString("memberID"), c.getIntValue("ifSpecialSupplyActivity"), "activityID", r.getString("activityID")).isEmpty()) {
                    all.add(r);
                }
            }
            return page(all, c.getIntValue("page"), c.getIntValue("pageSize"));
        });
        // A member's service posts (ServiceModel) of the listed postTypes and statusCode, newest first.
        b.route("/post/selectPost", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            List<String> types = Arrays.asList(c.getString("postType").split(","));
            JSONArray all = new JSONArray();
            for (Object o : b.table("posts")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("memberID").equals(c.getString("memberID")) && types.contains(r.getString("postType"))
                        && r.getIntValue("statusCode") == c.getIntValue("statusCode")) {
                    all.add(0, r);
                }
            }
            return Backend.reply("count", all.size(), "list", page(all, c.getIntValue("currentPage"), c.getIntValue("pageSize")));
        });
        // The web pages the app opens: small HTML pages over the same store.
        b.route("/mall/mallIndex", p -> shopPage(b, p.get("memberID")));
        b.route("/user/analysisData", p -> {
            JSONObject m = b.find("members", "MemberID", p.get("memberID"));
            int picks = 0;
            for (Object o : b.table("optimizations")) {
                picks += ((JSONObject) o).getString("memberID").equals(p.get("memberID")) ? 1 : 0;
            }
            return html("店铺数据", m == null ? "" : "<p>" + m.getString("MemberName") + "</p><p>商品 " + inShop(b, p.get("memberID"), 0, null, null).size() + "</p><p>优选 " + picks + "</p>");
        });
        b.route("/product/productBrand", p -> {
            StringBuilder s = new StringBuilder();
            for (JSONObject g : inShop(b, p.get("memberID"), 0, "brandCode", p.get("brandCode"))) {
                s.append("<li>").append(g.getString("showTitle")).append("</li>");
            }
            return html("品牌", "<ul>" + s + "</ul>");
        });
        b.route("/mall/mallLiveBroadcast", p -> {
            JSONObject a = b.find("productActivities", "activityID", p.get("activityID"));
            return html("直播", a == null ? "" : "<p>" + a.getString("activityName") + "</p><p>" + a.getString("liveUrl") + "</p>");
        });
        b.route("/post/showPost", p -> {
            JSONObject r = b.find("posts", "postID", p.get("postID"));
            return html("服务", r == null ? "" : "<p>" + r.getString("title") + "</p><p>￥" + r.getString("price") + "</p>");
        });
        // Paths that carry the IDs: product/info/{memberID}/{productID} and mall/info/{memberID}/{activityID}.
        for (Object o : b.table("members")) {
            final String memberID = ((JSONObject) o).getString("MemberID");
            for (Object g : b.table("products")) {
                final String productID = ((JSONObject) g).getString("productID");
                b.route("/product/info/" + memberID + "/" + productID, p -> {
                    JSONObject r = b.find("products", "productID", productID);
                    return html(r.getString("showTitle"), "<p>￥" + r.getString("productPrice") + "</p>");
                });
            }
            for (Object a : b.table("productActivities")) {
                final String activityID = ((JSONObject) a).getString("activityID");
                b.route("/mall/info/" + memberID + "/" + activityID, p -> {
                    StringBuilder s = new StringBuilder();
                    for (JSONObject g : inShop(b, memberID, 0, "activityID", activityID)) {
                        s.append("<li>").append(g.getString("showTitle")).append("</li>");
                    }
                    return html(b.find("productActivities", "activityID", activityID).getString("activityName"), "<ul>" + s + "</ul>");
                });
            }
        }
    }

    private static JSONObject goods(Backend b, JSONObject c) {
        String field = c.containsKey("brandCode") ? "brandCode" : c.containsKey("activityID") ? "activityID" : null;
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject g : inShop(b, c.getString("memberID"), c.getIntValue("filterProductType"), field, field == null ? null : c.getString(field))) {
            if (contains(g.getString("showTitle"), c.getString("searchWords"))) {
                all.add(item(b, g, c.getString("memberID")));
            }
        }
        String key = c.getIntValue("orderByField") == 5 ? "revenueMoney" : c.getIntValue("orderByField") == 2 ? "saledNum"
                : c.getIntValue("orderByField") == 3 ? "productPrice" : null;
        if (key != null) {
            Comparator<JSONObject> by = Comparator.comparingDouble(g -> g.getDoubleValue(key));
            all.sort(c.getIntValue("orderByType") == 1 ? by : by.reversed());
        }
        return Backend.reply("count", all.size(), "list", page(new JSONArray(new ArrayList<Object>(all)), c.getIntValue("currentPage"), c.getIntValue("pageSize")));
    }

    /** The goods a shop offers (special supply ones only when special is 1), optionally those whose field equals value. */
    private static List<JSONObject> inShop(Backend b, String memberID, int special, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : b.table("products")) {
            JSONObject g = (JSONObject) o;
            if (g.getJSONArray("shops").contains(memberID) && (special != 1 || g.getBooleanValue("specialSupply"))
                    && (field == null || String.valueOf(value).equals(g.getString(field)))) {
                out.add(g);
            }
        }
        return out;
    }

    private static JSONObject item(Backend b, JSONObject g, String memberID) {
        JSONObject r = new JSONObject(true);
        r.putAll(g);
        r.remove("shops");
        r.put("ifOptimization", pick(b, memberID, g.getString("productID")) != null);
        return r;
    }

    private static JSONObject pick(Backend b, String memberID, String productID) {
        for (Object o : b.table("optimizations")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("memberID").equals(memberID) && r.getString("productID").equals(productID)) {
                return r;
            }
        }
        return null;
    }

    private static String shopPage(Backend b, String memberID) {
        JSONObject m = b.find("members", "MemberID", memberID);
        StringBuilder s = new StringBuilder();
        for (JSONObject g : inShop(b, memberID, 0, null, null)) {
            s.append("<li>").append(g.getString("showTitle")).append(" ￥").append(g.getString("productPrice")).append("</li>");
        }
        return html(m == null ? "" : m.getString("MemberName"), "<ul>" + s + "</ul>");
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static boolean contains(String text, String words) {
        return words == null || words.trim().isEmpty() || (text != null && text.contains(words.trim()));
    }

    private static JSONArray page(JSONArray all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
