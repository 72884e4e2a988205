/* Part of the backend stand-in (see Backend): the common endpoints (country, storage, version, configuration). */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class Common {
    static void register(final Backend b) {
        // The storage country the server assigns to a new device: the default one of the list.
        b.route("/common/getCountryInfo", p -> {
            JSONObject c = b.find("ossCountries", "default", true);
            return Backend.reply("resultCode", "0", "countryName", c.getString("countryName"), "countryCode", c.getString("countryCode"));
        });
        b.route("/common/getOssCountryList", p -> {
            JSONArray out = new JSONArray();
            for (Object o : b.table("ossCountries")) {
                JSONObject c = (JSONObject) o;
                out.add(Backend.reply("countryName", c.getString("countryName"), "countryCode", c.getString("countryCode")));
            }
            return out;
        });
        // The bucket of the country; the default country's one for an unknown or missing code.
        b.route("/common/getOssBucketInfo", p -> {
            JSONObject r = b.find("ossBuckets", "countryCode", p.get("countryCode"));
            return r != null ? r : b.find("ossBuckets", "countryCode", b.find("ossCountries", "default", true).getString("countryCode"));
        });
        // The phone countries of the country picker.
        b.route("/common/selectCountry", p -> b.table("countries"));
        // Short-lived upload credentials: type 1 images (OSS), type 2 videos (VOD, with its expiry time).
        b.route("/common/getAliyunSTSTokenV1", p -> {
            if (Account.empty(p.get("deviceID")) || !("1".equals(p.get("type")) || "2".equals(p.get("type")))) {
                return Backend.reply("resultCode", "1");
            }
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return Backend.reply("durationSeconds", "3600", "accessKeyID", "STS.key-" + p.get("type"),
                    "accessKeySecret", "secret-" + p.get("deviceID"), "securityToken", "sts-" + UUID.randomUUID(),
                    "failureTimeIOS", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        });
        // UpdateType "0" up to date, "1" a newer version, "2" a newer one that the installed version must take
        // (older than MinVersion). The package is served below.
        b.route("/api/Utility/CheckVersion", p -> {
            JSONObject v = b.find("versions", "appType", p.get("appType"));
            String mine = p.get("version");
            if (v == null || Account.empty(mine) || compare(mine, v.getString("Version")) >= 0) {
                return Backend.reply("UpdateType", "0");
            }
            JSONObject r = new JSONObject(true);
            r.putAll(v);
            r.put("UpdateType", compare(mine, v.getString("MinVersion")) < 0 ? "2" : "1");
            r.put("DownLoadUrl", System.getProperty("backend.url") + "/download/app.apk");
            return r;
        });
        b.route("/download/app.apk", p -> "PK-app-package");
        // The share texts and settings; the cache holds until tomorrow.
        b.route("/api/Utility/GetSystemConfig", p -> {
            JSONObject m = b.find("members", "MemberID", p.get("MemberID"));
            if (m == null) {
                return Backend.reply("resultCode", "1");
            }
            JSONObject r = new JSONObject(true);
            r.putAll(b.store.getJSONObject("systemConfig"));
            r.put("IsUpgradeToDistributor", m.getBooleanValue("IsUpgradeToDistributor"));
            r.put("IsCanSetSalesPrice", m.getString("IsCanSetSalesPrice"));
            r.put("CacheDate", new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis() + 86400000L)));
            return r;
        });
        // A failed upload's record.
        b.route("/api/Utility/AddUploadFileRecord", p -> {
            b.table("uploadFileRecords").add(JSON.parseObject(p.get("UploadFileRecordInfo")));
            return Backend.reply("Status", "0");
        });
        // An uploaded file handed on to the sync queue (the bucket info's sendToSyncFileQuenueUrl).
        b.route("/oss/sendToSyncFileQuenue", p -> {
            if (Account.empty(p.get("saveKey"))) {
                return Backend.reply("resultCode", "1");
            }
            b.table("syncFileQueue").add(Backend.reply("saveKey", p.get("saveKey")));
            return Backend.reply("resultCode", "0");
        });
        b.route("/employee/addEmployeeBehavior", p -> {
            b.table("employeeBehaviors").add(Backend.reply("memberID", p.get("memberID"), "operationType",
                    p.get("operationType"), "fromID", p.get("fromID"), "appType", p.get("appType")));
            return Backend.reply("resultCode", "0");
        });
    }

    /** Compares dotted version numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
