/*
 * Part of the backend stand-in (see Backend): the endpoints of the wallet and payment jobs.
 * Tables (in data.json): wallets (a member's Balance, CanWithdrawAmount, CertGrade...), payRecords (the bill),
 * banks, buyerCountries, currencies, tourGroups, payAccounts (cards used for payouts); made here: rechargeRecords,
 * withdrawals, transfers, remittances, tourGroupPayRecords. The pay password is in payPasswords (see Mine).
 * Every recharge, payment, payout, transfer, remittance and tour payment is only recorded, with the status "unpaid";
 * no money moves and nothing here marks a record paid (a test may edit the store itself, e.g. a wallet's balance).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;
import java.util.UUID;

class Wallet {
    static final String UNPAID = "unpaid";

    static void register(final Backend b) {
        b.route("/api/Account/GetMyFinanceAccountInfo", p -> wallet(b, p.get("MemberID")));
        // The member's bill, newest first, one page of pageSize.
        b.route("/api/Account/GetPayRecord", p -> {
            JSONArray all = new JSONArray();
            for (Object o : b.table("payRecords")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("MemberID").equals(p.get("memberID"))) {
                    all.add(Backend.reply("FormID", r.getString("FormID"), "PayMoney", r.getString("PayMoney"),
                            "CreateDate", "/Date(" + r.getLongValue("Time") + ")/", "PayRecordName", r.getString("PayRecordName"),
                            "PayType", r.getString("PayType")));
                }
            }
            all.sort((x, y) -> ((JSONObject) y).getString("CreateDate").compareTo(((JSONObject) x).getString("CreateDate")));
            int page = Integer.parseInt(p.get("page")), size = Integer.parseInt(p.get("pageSize"));
            JSONArray out = new JSONArray();
            for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
                out.add(all.get(i));
            }
            return out;
        });
        // Status "1" a pay password is set, "0" none.
        b.route("/api/Account/ChecklsHasTransactionPassword", p -> {
            JSONObject r = b.find("payPasswords", "MemberID", p.get("MemberID"));
            return Backend.reply("Status", r == null || empty(r.getString("Password")) ? "0" : "1");
        });
        // Status "0" right, "1" wrong.
        b.route("/api/Account/CheckIsTransactionPasswordRight", p -> {
            JSONObject r = b.find("payPasswords", "MemberID", p.get("MemberID"));
            boolean right = r != null && !empty(r.getString("Password")) && r.getString("Password").equals(p.get("Password"));
            return Backend.reply("Status", right ? "0" : "1", "ErrorMsg", right ? "" : "密码错误");
        });
        // Payouts made today (at most 3 a day) and the member's certification grade.
        b.route("/api/Account/GetWithDrawAccountInfo", p -> Backend.reply("withDrawNum", withdrawalsToday(b, p.get("memberID")),
                "certGrade", wallet(b, p.get("memberID")).getIntValue("CertGrade")));
        // Whether the payout service takes requests now (store object withdrawalService).
        b.route("/api/Account/CheckIsCanWithDrawalRealTime", p -> {
            JSONObject s = b.store.getJSONObject("withdrawalService");
            boolean open = s == null || s.getBooleanValue("open");
            return Backend.reply("Status", open ? "0" : "1", "ErrorMsg", open ? "" : s.getString("message"));
        });
        b.route("/api/Utility/GetBankList", p -> b.table("banks"));
        b.route("/api/Utility/GetBuyerCountryList", p -> b.table("buyerCountries"));
        // A commission payout to a bank card: resultCode "0" recorded (unpaid), "1" refused.
        b.route("/account/withDrawal", p -> {
            JSONObject w = JSON.parseObject(p.get("withDrawalInfo"));
            String memberID = w.getString("memberId");
            BigDecimal amount = number(w.getString("amount"));
            if (b.find("members", "MemberID", memberID) == null || amount == null || amount.signum() <= 0
                    || empty(w.getString("cardHolder")) || empty(w.getString("cardNumber")) || empty(w.getString("bankName"))) {
                return Backend.reply("resultCode", "1", "resultMsg", "信息不完整");
            }
            if (amount.compareTo(wallet(b, memberID).getBigDecimal("CanWithdrawAmount")) > 0) {
                return Backend.reply("resultCode", "1", "resultMsg", "可佣金代付金额不足");
            }
            if (withdrawalsToday(b, memberID) >= 3) {
                return Backend.reply("resultCode", "1", "resultMsg", "当天佣金代付次数不可超过3次");
            }
            JSONObject card = null;
            for (Object o : b.table("payAccounts")) {
                JSONObject a = (JSONObject) o;
                if (memberID.equals(a.getString("memberId")) && w.getString("cardNumber").equals(a.getString("cardNumber"))) {
                    card = a;
                }
            }
            if (card == null) {
                card = Backend.reply("maid", "MA" + (1000 + b.table("payAccounts").size()), "memberId", memberID, "type", w.getString("type"),
                        "cardHolder", w.getString("cardHolder"), "cardNumber", w.getString("cardNumber"), "bankName", w.getString("bankName"));
                b.table("payAccounts").add(card);
            }
            b.table("withdrawals").add(Backend.reply("WithdrawalID", "WD" + (1000 + b.table("withdrawals").size()), "MemberID", memberID,
                    "Amount", amount, "Maid", card.getString("maid"), "Comments", w.getString("comments"), "Status", UNPAID,
                    "Time", System.currentTimeMillis()));
            return Backend.reply("resultCode", "0", "resultMsg", "");
        });
        // The cards a member has paid out to before.
        b.route("/account/getMemberPayAccountList", p -> {
            JSONArray out = new JSONArray();
            for (Object o : b.table("payAccounts")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("memberId").equals(p.get("memberID")) && a.getString("type").equals(p.get("type"))) {
                    out.add(a);
                }
            }
            return out;
        });
        b.route("/account/deleteMemberPayAccount", p -> {
            JSONObject a = b.find("payAccounts", "maid", p.get("maid"));
            if (a == null) {
                return Backend.reply("resultCode", "1", "resultMsg", "账户不存在");
            }
            b.table("payAccounts").remove(a);
            return Backend.reply("resultCode", "0", "resultMsg", "");
        });
        // The member a transfer goes to, by login name or mobile: Status "0" with its fields, "1" none.
        b.route("/api/Account/CheckMember", p -> {
            JSONObject m = b.find("members", "LoginName", p.get("Account"));
            if (m == null) {
                m = b.find("members", "Mobile", p.get("Account"));
            }
            if (m == null) {
                return Backend.reply("Status", "1", "ErrorMsg", "该账户不存在");
            }
            return Backend.reply("Status", "0", "MemberID", m.getString("MemberID"), "MemberNickName", m.getString("MemberName"),
                    "Mobile", m.getString("Mobile"), "AvatarPic", m.getString("AvatarPic"));
        });
        // A transfer to another member: Status "0" recorded (unpaid), "1" refused with ErrorMsg.
        b.route("/api/Account/TransferMoney", p -> {
            JSONObject t = JSON.parseObject(p.get("TransactionInfo"));
            String from = t.getString("MemberID"), to = t.getString("TargetMemberID");
            BigDecimal amount = number(t.getString("Amount"));
            if (b.find("members", "MemberID", from) == null || b.find("members", "MemberID", to) == null || from.equals(to)) {
                return Backend.reply("Status", "1", "ErrorMsg", "对方账户不存在");
            }
            if (amount == null || amount.signum() <= 0) {
                return Backend.reply("Status", "1", "ErrorMsg", "转账金额有误");
            }
            if (amount.compareTo(wallet(b, from).getBigDecimal("CanWithdrawAmount")) > 0) {
                return Backend.reply("Status", "1", "ErrorMsg", "可用金额不足");
            }
            b.table("transfers").add(Backend.reply("TransferID", "TR" + (1000 + b.table("transfers").size()), "MemberID", from,
                    "TargetMemberID", to, "AccountType", t.getString("AccountType"), "Amount", amount, "Status", UNPAID,
                    "Time", System.currentTimeMillis()));
            return Backend.reply("Status", "0", "ErrorMsg", "");
        });
        // Status "0" recorded (unpaid), "1" a required field missing, "2" more than the balance.
        b.route("/api/Account/AddInternationalRemittance", p -> {
            // Read as the server does, whatever the case of the keys (the app writes "oBEName", "sWIFTCode"...).
            JSONObject r = new JSONObject(new TreeMap<>(String.CASE_INSENSITIVE_ORDER));
            r.putAll(JSON.parseObject(p.get("payInfo")));
            BigDecimal amount = number(r.getString("Amount"));
            for (String k : new String[]{"MemberID", "OBEName", "BusinessCountry", "SWIFTCode", "SWIFTName", "SWIFTAddress",
                    "AccountNumber", "AccountName", "CollectionAccountCountries", "MobilePhone", "ContactInfo"}) {
                if (empty(r.getString(k))) {
                    return Backend.reply("Status", "1");
                }
            }
            if (amount == null || amount.signum() <= 0) {
                return Backend.reply("Status", "1");
            }
            if (amount.compareTo(wallet(b, r.getString("MemberID")).getBigDecimal("Balance")) > 0) {
                return Backend.reply("Status", "2");
            }
            r.put("RemittanceID", "IR" + (1000 + b.table("remittances").size()));
            r.put("Status", UNPAID);
            b.table("remittances").add(r);
            return Backend.reply("Status", "0");
        });
        // A recharge or payment: the record is made unpaid; WeChat gets the pay params for its client, the other ways
        // status "0" and the record's id (the pay page or SDK takes it from there).
        b.route("/rechargeRecord/monetaryTransaction", p -> {
            JSONObject t = JSON.parseObject(p.get("transactionInfo"));
            BigDecimal amount = number(t.getString("amount"));
            if (b.find("members", "MemberID", t.getString("memberID")) == null || amount == null || amount.signum() <= 0
                    || empty(t.getString("rechargePlatForm"))) {
                return Backend.reply("status", "1", "rechargeRecordID", "", "wxPaySign", "");
            }
            String id = "RR" + (1000 + b.table("rechargeRecords").size());
            b.table("rechargeRecords").add(Backend.reply("rechargeRecordID", id, "memberID", t.getString("memberID"), "amount", amount,
                    "orderIDs", t.getString("orderIDs"), "rechargeType", t.getString("rechargeType"),
                    "rechargePlatForm", t.getString("rechargePlatForm"), "status", UNPAID, "Time", System.currentTimeMillis()));
            if ("6".equals(t.getString("rechargePlatForm"))) {
                // Pay from the balance: "1" while the balance is short, so it stays unpaid; a balance that a test
                // set high enough pays it ("0") and is debited.
                JSONObject w = wallet(b, t.getString("memberID"));
                if (amount.compareTo(w.getBigDecimal("Balance")) > 0) {
                    return Backend.reply("status", "1", "rechargeRecordID", id, "wxPaySign", "");
                }
                w.put("Balance", w.getBigDecimal("Balance").subtract(amount));
                b.find("rechargeRecords", "rechargeRecordID", id).put("status", "paid");
                return Backend.reply("status", "0", "rechargeRecordID", id, "wxPaySign", "");
            }
            String wxPaySign = "";
            if ("2".equals(t.getString("rechargePlatForm"))) {
                String nonce = UUID.randomUUID().toString().replace("-", "");
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                wxPaySign = Backend.reply("appid", "wx-app", "partnerid", "wx-partner", "prepayid", id, "package", "Sign=WXPay",
                        "noncestr", nonce, "timestamp", ts, "sign", Integer.toHexString((id + nonce + ts).hashCode())).toJSONString();
            }
            return Backend.reply("status", "0", "rechargeRecordID", id, "wxPaySign", wxPaySign);
        });
        // The bank pay page for a recharge record; it shows the record, which stays unpaid.
        b.route("/ys/unionPay", p -> {
            JSONObject r = b.find("rechargeRecords", "rechargeRecordID", p.get("rechargeRecordID"));
            if (r == null) {
                return "<html><body><p>订单不存在</p></body></html>";
            }
            return "<html><body><h3>" + p.get("productName") + "</h3><p>单号：" + r.getString("rechargeRecordID") + "</p><p>金额：￥"
                    + r.getString("amount") + "</p><p>状态：未支付</p></body></html>";
        });
        b.route("/currency/getCurrencyList", p -> b.table("currencies"));
        // The tour group led by the member, with its members.
        b.route("/tourGroup/getTourGroupToMemberList", p -> {
            JSONObject g = b.find("tourGroups", "memberID", p.get("memberID"));
            return g == null ? Backend.reply("list", new JSONArray()) : Backend.reply("tourGroupID", g.getString("tourGroupID"), "list", g.getJSONArray("list"));
        });
        // The leader's payment for the chosen members: the total in RMB (amount times rate), recorded unpaid.
        b.route("/tourGroup/addTourGroupMemberPayRecord", p -> {
            JSONObject c = JSON.parseObject(p.get("recordCondition"));
            JSONObject g = b.find("tourGroups", "tourGroupID", c.getString("tourGroupID"));
            JSONArray chosen = c.getJSONArray("memberInfoList");
            if (g == null || !g.getString("memberID").equals(c.getString("memberID")) || chosen == null || chosen.isEmpty()) {
                return Backend.reply("resultCode", 1, "resultMsg", "团队信息有误");
            }
            BigDecimal total = BigDecimal.ZERO;
            for (Object o : chosen) {
                JSONObject m = (JSONObject) o;
                BigDecimal amount = number(m.getString("payAmount")), rate = number(m.getString("exchangeRate"));
                if (amount == null || rate == null || amount.signum() <= 0 || rate.signum() <= 0) {
                    return Backend.reply("resultCode", 1, "resultMsg", "请核对金额或汇率");
                }
                total = total.add(amount.multiply(rate));
            }
            total = total.setScale(2, RoundingMode.HALF_UP);
            String id = "TP" + (1000 + b.table("tourGroupPayRecords").size());
            b.table("tourGroupPayRecords").add(Backend.reply("payRecordID", id, "memberID", c.getString("memberID"),
                    "tourGroupID", g.getString("tourGroupID"), "memberInfoList", chosen, "payAmount", total, "status", UNPAID));
            return Backend.reply("resultCode", 0, "payRecordID", id, "payAmount", total);
        });
    }

    /** The member's wallet record (zeros for a member without one). */
    static JSONObject wallet(Backend b, String memberID) {
        JSONObject w = b.find("wallets", "MemberID", memberID);
        return w != null ? w : Backend.reply("MemberID", memberID, "Balance", 0, "SumConsumeMoney", 0, "CanWithdrawAmount", 0,
                "VipCardBalance", "0", "CertGrade", 0, "CashDeposit", 0);
    }

    private static int withdrawalsToday(Backend b, String memberID) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        String today = day.format(new Date());
        int n = 0;
        for (Object o : b.table("withdrawals")) {
            JSONObject w = (JSONObject) o;
            if (w.getString("MemberID").equals(memberID) && day.format(new Date(w.getLongValue("Time"))).equals(today)) {
                n++;
            }
        }
        return n;
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
