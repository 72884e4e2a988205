package com.vellatix.hyitong.distribution.utils.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单串的拼装与 RSA 签名（商户私钥在客户端签名）。
 * 商户号、收款账号、私钥、通知地址需换成商户自己的配置。
 */
public class AlipayUtils {

    /** 商户 PID */
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    /** 收款支付宝账号 */
    public static final String SELLER = "YOUR_ALIPAY_SELLER";
    /** 商户私钥，PKCS8 格式，Base64 编码 */
    public static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE";
    /** 服务器异步通知地址 */
    public static final String NOTIFY_URL = "YOUR_ALIPAY_NOTIFY_URL";

    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * 拼装订单信息
     *
     * @param subject 商品名称（标题）
     * @param body    商品详情，即充值记录号，同时作为商户订单号
     * @param price   金额（元）
     */
    public static String getOrderInfo(String subject, String body, String price) {
        // Each value is wrapped in double quotes and joined with &. Nothing is escaped, so
        // subject, body and price must not contain a quote or &.
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        // body is also the merchant order number, so each recharge record must have its own body.
        orderInfo += "&out_trade_no=" + "\"" + body + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + NOTIFY_URL + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * 用商户私钥对订单信息做 RSA 签名
     *
     * @return Base64 编码的签名；私钥无效时为 ""
     */
    public static String sign(String content) {
        try {
            // RSA_PRIVATE must be Base64 of a PKCS8 key. Any decode, key or signing failure goes
            // to the catch and yields "".
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
            PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 signature on one line with no line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 签名方式参数 */
    public static String getSignType() {
        // "RSA" matches the RSA key used in sign().
        return "sign_type=\"RSA\"";
    }
}
