/* Part of the backend stand-in (see Backend): the endpoints of the notes, sharing, sellers and media jobs. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Comparator;

/**
 * Tables (in data.json): "employeeNotes" {employeeNotesID, memberID, notesType 1-6, linkUrl, showTitle, picUrl, readNum,
 * readAllNum, messageNum, noteSource, createDate}; "noteReads" {employeeNotesID, memberNickName, avatarPic, readNum,
 * praiseNum, rankPic, notesEvaluateNum}, one reader each; "dicts" {dictType, dictName}; "productShareInfo" {productID,
 * picture, productBaseInfo, productDetailsInfo, pics}; "productShareContents" (made here) {productID, memberID,
 * sellingPoint, ifContainBasicInfo, ifContainDetailsInfo, picUrls}; "boutiqueSellers" (the sellers' shops);
 * "memberSellers" {memberID, buyerID, ifDefault}; "whaleCards" {memberID, memberInValidateDate} (the paid membership,
 * which only a test's own edit of the store grants) and the object "whaleCardPrices". Members M4002 (card holder) and
 * M4003 (no card) are added to "members".
 */
class Notes {
    static void register(final Backend b) {
        // A member's notes of one type (0 all), by date (orderByField 1) or reads (2), 1 descending, paged.
        b.route("/notes/getEmployeeNotesList", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            int type = c.getIntValue("notesType");
            JSONArray rows = new JSONArray();
            for (Object o : b.table("employeeNotes")) {
                JSONObject n = (JSONObject) o;
                if (c.getString("memberID").equals(n.getString("memberID")) && (type == 0 || type == n.getIntValue("notesType"))) {
                    rows.add(n);
                }
            }
            String field = c.getIntValue("orderByField") == 2 ? "readNum" : "createDate";
            Comparator<Object> by = Comparator.comparing(o -> ((JSONObject) o).getString(field),
                    Comparator.comparing((String s) -> s.length()).thenComparing(s -> s));
            rows.sort(c.getIntValue("orderByType") == 1 ? by.reversed() : by);
            return page(rows, c.getIntValue("currentPage"), c.getIntValue("pageSize"));
        });
        // Dictionary entries of one type, in stored order.
        b.route("/common/getDictList", p -> {
            JSONArray rows = new JSONArray();
            for (Object o : b.table("dicts")) {
                if (p.get("dictType").equals(((JSONObject) o).getString("dictType"))) {
                    rows.add(o);
                }
            }
            return rows;
        });
        // A note's total reads and its readers, most reads first.
        b.route("/notes/getNoteReadRankV2", p -> {
            JSONObject n = b.find("employeeNotes", "employeeNotesID", p.get("employeeNotesID"));
            JSONArray rows = new JSONArray();
            for (Object o : b.table("noteReads")) {
                if (p.get("employeeNotesID").equals(((JSONObject) o).getString("employeeNotesID"))) {
                    rows.add(o);
                }
            }
            rows.sort(Comparator.comparing(o -> -((JSONObject) o).getIntValue("readNum")));
            return Backend.reply("readAllNum", n == null ? 0 : n.getIntValue("readAllNum"), "subList", rows);
        });
        // The play URL of an uploaded video: its copy in the video upload stand-in's folder (see oss.dir).
        b.route("/common/getAliyunVodPlayUrl", p -> {
            File[] files = new File(new File(System.getProperty("oss.dir", new File(System.getProperty("java.io.tmpdir"), "oss").getPath()),
                    "vod"), String.valueOf(p.get("videoID")).replaceAll("[^0-9A-Za-z]", "")).listFiles((d, name) -> name.startsWith("video"));
            return files == null || files.length == 0 ? Backend.reply("resultCode", "1")
                    : Backend.reply("resultCode", "0", "playUrl", files[0].toURI().toString());
        });
        // A member's nine-grid share of a product: the text is the basic info and details (when chosen) before
        // the selling point; the pictures are the member's saved ones, else the product's own.
        b.route("/product/getProductShareContentInfo", p -> {
            JSONObject info = b.find("productShareInfo", "productID", p.get("productID"));
            if (info == null) {
                return Backend.reply("resultCode", "1", "resultMsg", "商品不存在");
            }
            JSONObject c = shareContent(b, p.get("productID"), p.get("memberID"));
            JSONObject r = new JSONObject(true);
            r.putAll(c);
            r.put("productBaseInfo", info.getString("productBaseInfo"));
            r.put("productDetailsInfo", info.getString("productDetailsInfo"));
            r.put("ShareConent", ("true".equals(c.getString("ifContainBasicInfo")) ? info.getString("productBaseInfo") : "")
                    + ("true".equals(c.getString("ifContainDetailsInfo")) ? info.getString("productDetailsInfo") : "")
                    + c.getString("sellingPoint"));
            JSONArray pics = new JSONArray();
            for (Object u : c.containsKey("picUrls") ? c.getJSONArray("picUrls") : info.getJSONArray("pics")) {
                pics.add(Backend.reply("picUrl", u));
            }
            r.remove("picUrls");
            r.put("Pics", pics);
            return r;
        });
        // New pictures for a product: its pictures, starting one further on at each call.
        b.route("/product/getNewProductPic", p -> {
            JSONObject info = b.find("productShareInfo", "productID", p.get("productID"));
            JSONArray pics = new JSONArray();
            if (info != null) {
                JSONArray all = info.getJSONArray("pics");
                int from = info.getIntValue("picOffset") + 1;
                info.put("picOffset", from);
                for (int i = 0; i < all.size(); i++) {
                    pics.add(Backend.reply("picUrl", all.get((from + i) % all.size())));
                }
            }
            return pics;
        });
        // The pictures a member shared ("|||a|||b").
        b.route("/product/addProductShareContentPic", p -> {
            JSONObject in = JSON.parseObject(p.get("picInfos"));
            if (b.find("productShareInfo", "productID", in.getString("productID")) == null) {
                return Backend.reply("resultCode", "1");
            }
            JSONArray urls = new JSONArray();
            for (String u : in.getString("picUrls").split("\\|\\|\\|")) {
                if (!u.isEmpty()) {
                    urls.add(u);
                }
            }
            shareContent(b, in.getString("productID"), in.getString("memberID")).put("picUrls", urls);
            return Backend.reply("resultCode", "0");
        });
        // The member's selling point and which product texts go before it.
        b.route("/product/addUpdProductShareContent", p -> {
            JSONObject in = JSON.parseObject(p.get("shareInfo"));
            if (b.find("productShareInfo", "productID", in.getString("productID")) == null
                    || b.find("members", "MemberID", in.getString("memberID")) == null) {
                return Backend.reply("resultCode", "1", "resultMsg", "保存失败");
            }
            JSONObject c = shareContent(b, in.getString("productID"), in.getString("memberID"));
            for (String k : new String[]{"sellingPoint", "ifContainBasicInfo", "ifContainDetailsInfo"}) {
                c.put(k, in.getString(k));
            }
            return Backend.reply("resultCode", "0");
        });
        // The boutique sellers, the member's ones (listBuyers) with the default marked, and the member's paid
        // membership (whale card: validity) with its prices.
        b.route("/selectedSupplier/selectSelectedSuppliers", p -> {
            if (b.find("members", "MemberID", p.get("memberID")) == null) {
                return Backend.reply("resultCode", "1", "resultMsg", "会员不存在");
            }
            JSONArray mine = new JSONArray(), list = new JSONArray();
            for (Object o : b.table("memberSellers")) {
                if (p.get("memberID").equals(((JSONObject) o).getString("memberID"))) {
                    mine.add(Backend.reply("buyerID", ((JSONObject) o).getString("buyerID")));
                }
            }
            for (Object o : b.table("boutiqueSellers")) {
                JSONObject s = (JSONObject) ((JSONObject) o).clone();
                JSONObject own = memberSeller(b, p.get("memberID"), s.getString("memberID"));
                s.put("ifDefault", own != null && own.getBooleanValue("ifDefault"));
                list.add(s);
            }
            JSONObject card = b.find("whaleCards", "memberID", p.get("memberID"));
            JSONObject r = Backend.reply("resultCode", "0", "ifWhaleBlackCardMember", card != null,
                    "memberInValidateDate", card == null ? "" : card.getString("memberInValidateDate"), "listBuyers", mine, "list", list);
            r.putAll(b.store.getJSONObject("whaleCardPrices"));
            return r;
        });
        // statusCode "1" adds a seller to the member's ones, "2" removes it (not the default one); members of
        // the paid membership only.
        b.route("/selectedSupplier/addOrUpdateSuppliersByCondition", p -> {
            JSONObject c = JSON.parseObject(p.get("condition"));
            String member = c.getString("memberID"), seller = c.getString("buyerID");
            JSONObject own = memberSeller(b, member, seller);
            if (b.find("whaleCards", "memberID", member) == null || b.find("boutiqueSellers", "memberID", seller) == null) {
                return Backend.reply("resultCode", "1", "resultMsg", "请先开通会员");
            }
            if ("1".equals(c.getString("statusCode")) && own == null) {
                b.table("memberSellers").add(Backend.reply("memberID", member, "buyerID", seller, "ifDefault", false));
            } else if ("2".equals(c.getString("statusCode")) && own != null && !own.getBooleanValue("ifDefault")) {
                b.table("memberSellers").remove(own);
            } else {
                return Backend.reply("resultCode", "1");
            }
            return Backend.reply("resultCode", "0");
        });
        // One of the member's sellers becomes the default (the others stop being it).
        b.route("/selectedSupplier/settingDefaultBuyer", p -> {
            JSONObject own = memberSeller(b, p.get("memberID"), p.get("buyerID"));
            if (own == null) {
                return Backend.reply("resultCode", "1", "resultMsg", "请先添加该商家");
            }
            for (Object o : b.table("memberSellers")) {
                if (p.get("memberID").equals(((JSONObject) o).getString("memberID"))) {
                    ((JSONObject) o).put("ifDefault", o == own);
                }
            }
            return Backend.reply("resultCode", "0");
        });
        // A member takes a recommended seller's shop as a supplier through the share of the recommendation page.
        b.route("/distributor/addSupplierByRecommendShopShare", p -> {
            JSONObject in = JSON.parseObject(p.get("applyParam"));
            if (b.find("members", "MemberID", in.getString("memberID")) == null
                    || b.find("boutiqueSellers", "memberID", in.getString("buyerID")) == null) {
                return Backend.reply("resultCode", "1", "resultMsg", "添加失败");
            }
            if (memberSeller(b, in.getString("memberID"), in.getString("buyerID")) == null) {
                b.table("memberSellers").add(Backend.reply("memberID", in.getString("memberID"), "buyerID", in.getString("buyerID"), "ifDefault", false));
            }
            return Backend.reply("resultCode", "0");
        });
        // The pictures of members, notes, sellers and products on the image host (IMG_URL).
        for (Object o : b.table("members")) {
            picture(b, ((JSONObject) o).getString("AvatarPic"));
        }
        for (Object o : b.table("employeeNotes")) {
            picture(b, ((JSONObject) o).getString("picUrl"));
        }
        for (Object o : b.table("boutiqueSellers")) {
            for (String k : new String[]{"avatarPic", "avatarBgPicURL", "certPicURL", "shopPicURL"}) {
                picture(b, ((JSONObject) o).getString(k));
            }
        }
        for (Object o : b.table("productShareInfo")) {
            picture(b, ((JSONObject) o).getString("picture"));
            for (Object pic : ((JSONObject) o).getJSONArray("pics")) {
                picture(b, (String) pic);
            }
        }
    }

    /** A 2x1 bitmap, black and grey (BMP of ASCII-only bytes). */
    static final String PICTURE = new String(new char[]{'B', 'M', 62, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 2, 0, 0, 0,
            1, 0, 0, 0, 1, 0, 24, 0, 0, 0, 0, 0, 8, 0, 0, 0, 19, 11, 0, 0, 19, 11, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 100, 100, 100, 0, 0});

    static void picture(Backend b, String path) {
        if (path != null && !path.isEmpty()) {
            b.route("/" + path, p -> PICTURE);
        }
    }

    static JSONObject memberSeller(Backend b, String memberID, String buyerID) {
        for (Object o : b.table("memberSellers")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("memberID").equals(memberID) && r.getString("buyerID").equals(buyerID)) {
                return r;
            }
        }
        return null;
    }

    /** The member's share record of a product, made (empty selling point, basic info chosen) on first use. */
    static JSONObject shareContent(Backend b, String productID, String memberID) {
        for (Object o : b.table("productShareContents")) {
            JSONObject c = (JSONObject) o;
            if (productID.equals(c.getString("productID")) && String.valueOf(memberID).equals(c.getString("memberID"))) {
                return c;
            }
        }
        JSONObject c = Backend.reply("productShareContentID", "PSC" + (b.table("productShareContents").size() + 1),
                "productID", productID, "memberID", memberID, "sellingPoint", "", "ifContainBasicInfo", "true", "ifContainDetailsInfo", "false");
        b.table("productShareContents").add(c);
        return c;
    }

    /** One page (from 1) of rows, as {count, list}. */
    static JSONObject page(JSONArray rows, int currentPage, int pageSize) {
        JSONArray list = new JSONArray();
        for (int i = (currentPage - 1) * pageSize; i >= 0 && i < rows.size() && i < currentPage * pageSize; i++) {
            list.add(rows.get(i));
        }
        return Backend.reply("count", rows.size(), "list", list);
    }
}
