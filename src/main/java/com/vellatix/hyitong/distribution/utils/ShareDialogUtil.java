/*
 * Runs one share action chosen by a type code. The two entry methods store the context, link,
 * name, image, price and codes in static fields, then call dataManipulation. For most codes it
 * records an operation through CommonUtil.addEmployeeBehavior, then opens a preview page, copies
 * text, shows the invitation-code dialog, starts ImageLoadTask for the QR-code flows, or checks
 * the target app and hands off to ShareHelper behind a loading dialog. ImageLoadTask reads the
 * static fields only when its download finishes, so at that moment they hold whatever the most
 * recent entry call stored.
 */
package com.vellatix.hyitong.distribution.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kj_frameforandroid.utils.StringUtils;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.CommonHtmlActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.CreteSdvertisingActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.SquarePatternActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ShareDialogUtil {

    /**
     * Loading dialog shown just before a hand-off to ShareHelper; within this class only
     * cancleShareDialog dismisses it.
     */
    private static  Dialog shareDialog;
    private static String shareUrl;
    private static String memberID;
    private static Context mContext;
    private static String mType;
    private static String mName;
    private static String mImgUrl;
    /**
     * QR code produced in ImageLoadTask.onPostExecute and read by saveTwodimensionalImg.
     */
    private static Bitmap bitmapQRImage;
    private static String mID;
    private static String mShareType;
    /**
     * Stays "0" until an entry method stores the caller's price.
     */
    private static String mPrice="0";
    private static Dialog  saveQrCodeDialog;
    /**
     * Set only by shareDialogDate1; a shareDialogDate call leaves the previous value in place.
     */
    private static String mActivityUrl;//活动链接

    /**
     *
     * @param context
     * @param type 分享的业务类型
     * @param shareurl 分享的链接
     * @param imgUrl 分享的图片
     * @param price 分享的商品的价格
     * @param shareType 分享的类型  0：商城 1：九宫格 2：微信 3：朋友圈 4：QQ 5：微博 6：二维码 7：标签 8：复制链接
     */
    public static void shareDialogDate(Context context, String type, String id, String name, String imgUrl, String shareurl, String price, String shareType) {
        mContext=context;
        mType=type;
        shareUrl=shareurl;
        if(!StringUtils.isEmpty(imgUrl)){
            mImgUrl = Consts.getIMG_URL(mContext) + imgUrl;
        }else{
            mImgUrl = "http://scn.shop.example/SharePic/logo_jpj.png!100";
        }
        if(shareurl.contains("mall/mallIndex")){
            String supplierID = Pref.getString(mContext, "supplierID", "");
            if (org.apache.commons.lang3.StringUtils.equals("79AK", supplierID)){
                mName= Pref.getString(mContext, "supplierName", "");
                mImgUrl= Pref.getString(mContext,"supplierAvatarPic","");
            }else{
                mName= Pref.getString(mContext, "USER_NAME", "");
                mImgUrl = Pref.getString(mContext, "MemberImgURL", "");
                mImgUrl = StringUtil.subStringUrl(Consts.getIMG_URL(context) + mImgUrl);
            }

        }else{
            mName=name;
        }

        mID=id;
        mPrice=price;
        mShareType=shareType;
        memberID = Pref.getString(mContext, "MEMBERID", null);
        isShowDialog();
    }

    /**
     * 分享定制版分享回调
     * @param context
     * @param type 分享的业务类型
     * @param shareurl 分享的链接
     * @param imgUrl 分享的图片
     * @param price 分享的商品的价格
     * @param shareType 分享的类型  0：商城 1：九宫格 2：微信 3：朋友圈 4：QQ 5：微博 6：二维码 7：标签 8：复制链接
     * @param activityUrl 活动链接
     */
    public static void shareDialogDate1(Context context, String type, String id, String name, String imgUrl, String shareurl, String price, String shareType,String activityUrl) {
        mContext=context;
        mType=type;
        shareUrl=shareurl;
        if(!StringUtils.isEmpty(imgUrl)){
            mImgUrl=imgUrl;
        }else{
            mImgUrl = "http://scn.shop.example/SharePic/logo_jpj.png!100";
        }
        if(shareurl.contains("mall/mallIndex")){
            String supplierID = Pref.getString(mContext, "supplierID", "");
            if (org.apache.commons.lang3.StringUtils.equals("79AK", supplierID)){
                mName= Pref.getString(mContext, "supplierName", "");
                mImgUrl= Pref.getString(mContext,"supplierAvatarPic","");
            }else{
                mName= Pref.getString(mContext, "USER_NAME", "");
            }

        }else{
            mName=name;
        }
        mID=id;
        mPrice=price;
        mShareType=shareType;
        mActivityUrl=activityUrl;
        memberID = Pref.getString(mContext, "MEMBERID", null);
        isShowDialog();
    }



    /**
     * 执行分享
     */
    public static void isShowDialog(){
        dataManipulation();
    }



    /**
     * 数据处理
     */
    public static void dataManipulation(){
        // fromID stays empty unless shareUrl is a product link; it is sent with each behavior
        // record.
        String fromID = "";
        String memberId = Pref.getString(mContext,"MEMBERID","");
        // The cut uses only the prefix length plus the stored member ID, so it assumes the link
        // starts with exactly prefix/memberId/. For prefix/M1/P9 with member M1 the result is P9;
        // a link shorter than that makes substring throw.
        if(shareUrl.indexOf("https://mobile.shop.example/product/info") != -1) {
            String bgin = "https://mobile.shop.example/product/info" + "/" + memberId + "/";
            fromID = shareUrl.substring(bgin.length(), shareUrl.length());//截取分享商品ID
        }
        // If both patterns match, this second cut overwrites the first.
        if(shareUrl.indexOf("https://mobile.shop.example/ts9/productDetails")!=-1) {
            String bgin = "https://mobile.shop.example/ts9/productDetails" + "/" + memberId + "/";
            fromID = shareUrl.substring(bgin.length(), shareUrl.length());//截取分享商品ID
        }

        // Codes 1, 6 and 7 start an asynchronous download. The record is sent right away, and the
        // rest happens in ImageLoadTask.onPostExecute.
        if("1".equals(mShareType)){//九宫格
            getTwodimensionalImg(shareUrl);
            CommonUtil.  addEmployeeBehavior(mContext, EmployeeOperationTypeEnum.ELEVEN.getOperationType(),fromID); //分享功能
        }else if("0".equals(mShareType)){//跳转应用内嵌web页面
            Intent intent=new Intent();
            intent.putExtra("webViewUrl",shareUrl);
            intent.putExtra("title","商城主页预览");
            intent.setClass(mContext, CommonHtmlActivity.class);
            mContext.startActivity(intent);
        }else if("6".equals(mShareType)){//二维码
            CommonUtil. addEmployeeBehavior(mContext, EmployeeOperationTypeEnum.SEVEN.getOperationType(),fromID); //分享功能
            getTwodimensionalImg(shareUrl);
        }else if("7".equals(mShareType)){//标签
            getTwodimensionalImg(shareUrl);
            CommonUtil. addEmployeeBehavior(mContext, EmployeeOperationTypeEnum.TWELVE.getOperationType(),fromID); //分享功能
        }else if("8".equals(mShareType)){//复制链接
            copyText(shareUrl);
            CommonUtil. addEmployeeBehavior(mContext, EmployeeOperationTypeEnum.EIGHT.getOperationType(),fromID); //分享功能
        }else if("9".equals(mShareType)){//弹出邀请码
            showcodedialog();
            CommonUtil. addEmployeeBehavior(mContext, EmployeeOperationTypeEnum.EIGHT.getOperationType(),fromID); //分享功能
        }else if("copyLinkUrl".equals(mShareType)){//复制活动链接
            copyText(mActivityUrl);
            CommonUtil. addEmployeeBehavior(mContext, EmployeeOperationTypeEnum.NINE.getOperationType(),fromID); //分享功能
        }else{
            // Codes 2 and 3 record THREE or FOUR, 4 records FIVE, and 5 records SIX. Each record
            // is sent before the install check, so it goes out even when the app is missing and
            // the method returns with a toast. An unknown code skips both steps and goes straight
            // to the share.
            if("2".equals(mShareType)||"3".equals(mShareType)){//微信或者微信朋友圈
                String operationType  = EmployeeOperationTypeEnum.THREE.getOperationType();
                if("3".equals(mShareType)){
                    operationType=EmployeeOperationTypeEnum.FOUR.getOperationType();
                }
                CommonUtil. addEmployeeBehavior(mContext, operationType,fromID); //分享功能
                if(!ShareHelper.isWechatState()){
                    ToastUtil.show(mContext,"请您先安装微信",1);
                    return;
                }
            }else if("4".equals(mShareType)){//qq分享
                CommonUtil.  addEmployeeBehavior(mContext, EmployeeOperationTypeEnum.FIVE.getOperationType(),fromID); //分享功能
                if(!ShareHelper.isQQState()){
                    ToastUtil.show(mContext,"请您先安装QQ",1);
                    return;
                }
            }else if("5".equals(mShareType)){//微博分享
                CommonUtil. addEmployeeBehavior(mContext, EmployeeOperationTypeEnum.SIX.getOperationType(),fromID); //分享功能
                if(!ShareHelper.isSinaWeiboState()){
                    ToastUtil.show(mContext,"请您先安装微博",1);
                    return;
                }
            }
            // The loading dialog stays until cancleShareDialog is called. The context is cast to
            // Activity, so these codes need an Activity context. mType picks the ShareHelper
            // method, with shareOrder as the fallback that also receives mType.
            shareDialog = DailogUtil. showLoadingDialog(mContext,"分享中...");
            if("InvitePartners".equals(mType)){//邀请合作商
                ShareHelper.  shareInvitePartners((Activity) mContext, mShareType,shareUrl,mName);
            }else if("Buylinks".equals(mType)){//购物链接
                ShareHelper. shareBuyLinks(mShareType,shareUrl, mImgUrl, mName, (Activity) mContext);
            }else{
                ShareHelper.shareOrder(mType,mShareType, shareUrl, mImgUrl, mName, (Activity) mContext);
            }

        }
    }

    /**
     * 异步下载头像图片，并生成二维码
     */
    public static class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected Bitmap doInBackground(String... params) {//第一个参数变成string，表示的是url的地址
            String url = params[0];

            Bitmap bm = null;
            try {
                URL aURL = new URL(url);
                URLConnection conn = aURL.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();

                // getContentLength returns -1 when the server sends no length, and that value is
                // passed on as the total.
                int totalLen = conn.getContentLength();
                InputStreamWrapper bis = new InputStreamWrapper(is, 8192, totalLen);
                // Progress fractions become whole percentages, for example 0.42 becomes 42;
                // onProgressUpdate is empty, so nothing is displayed.
                bis.setProgressListener(new InputStreamWrapper.InputStreamProgressListener() {  //设置监听，从复写的read（）方法那边返回progress
                    @Override
                    public void onProgress(float progressValue, long bytesLoaded, long bytesTotal) {
                        publishProgress((int) (progressValue * 100));               //将返回的progress在这里处理
                    }
                });
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = false;
                // RGB_565 uses two bytes per pixel instead of four and drops transparency.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                try {
                    // Catching OutOfMemoryError leaves bm null, which onPostExecute replaces with
                    // the app icon.
                    bm = BitmapFactory.decodeStream(bis, null, opt);
                }catch(OutOfMemoryError e){
                    e.printStackTrace();
                }

                bis.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {//将bitmap在这里生成图片和链接

            Bitmap bitmap1 =bitmap;
            if(bitmap==null){
                bitmap1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon);
            }
             bitmapQRImage = QRCodeUtil.createQRImage(shareUrl, 350, 350,bitmap1);//bitmap1 获取的图片

            if("1".equals(mShareType)){
                Intent intent=new Intent();
                intent.putExtra("twodimensionalImg",bitmapQRImage);
                intent.putExtra("productName",mName);// 分享名字
                intent.putExtra("productID",mID);// 分享ID
                intent.putExtra("productPic",mImgUrl);// 分享图片
                intent.putExtra("productPrice",mPrice);// 当前产品价格
                intent.setClass(mContext, SquarePatternActivity.class);
                mContext.startActivity(intent);
            }else if("6".equals(mShareType)){
                saveTwodimensionalImg();
            }else{
                Intent intent=new Intent();
                intent.putExtra("productName",mName);// 分享名字
                // Here the image URL goes through StringUtil.subStringUrl, while the nine-grid
                // branch passes mImgUrl unchanged.
                intent.putExtra("productImg", StringUtil.subStringUrl(mImgUrl));// 分享图片
                intent.putExtra("TwodimensionalImg",bitmapQRImage);// 二维码图片
                intent.putExtra("productPrice",mPrice);// 当前产品价格
                intent.putExtra("productID",mID);// 分享ID
                intent.setClass(mContext, CreteSdvertisingActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 生成二维码图片
     */
    private static void getTwodimensionalImg(String shareurl) {
        // The picture drawn into the QR code is always the stored member image, and the QR content
        // comes from the static shareUrl read in onPostExecute. With no stored image, the null is
        // appended as the text "null"; if that yields no bitmap, the app icon is used.
        String userImg = Pref.getString(mContext,"MemberImgURL",null);
        new ImageLoadTask().execute(Consts.getIMG_URL(mContext) + userImg);
    }

    /**
     *保存二维码
     */
    protected static   void saveTwodimensionalImg(){
        // Shows bitmapQRImage, so it must run after onPostExecute has set it. Saving writes to the
        // gallery through DealwithPhoto; success and failure each show a toast, while an exception
        // shows none.
        saveQrCodeDialog= DailogUtil.CommonDialog(mContext, R.layout.save_qrcode_layout);
        saveQrCodeDialog.show();
        ImageView qRcodeImageView = (ImageView)saveQrCodeDialog.findViewById(R.id.dimensional_code);//二维码图片
        ImageView del_per_dia_cancel = (ImageView)saveQrCodeDialog.findViewById(R.id.del_per_dia_cancel);//取消按钮
        qRcodeImageView.setImageBitmap(bitmapQRImage);//二维码图片
        /*保存图片*/
        saveQrCodeDialog.findViewById(R.id.save_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    boolean flag = DealwithPhoto.saveImageToGallery(mContext,
                            bitmapQRImage);
                    if (flag) {
                        ToastUtil.showShort(mContext, "成功保存到图库");
                        saveQrCodeDialog.dismiss();
                    } else {
                        ToastUtil.showShort(mContext, "保存失败，请重试");
                    }
                }catch (Exception e){
                }
                // Reached after success, failure or an exception, so the dialog closes in every
                // case once save is tapped.
                saveQrCodeDialog.dismiss();
            }
        });
        /*取消*/
        del_per_dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQrCodeDialog.dismiss();
            }
        });
    }


    /**
     * 弹出复制会员ID框
     */
    private static void showcodedialog(){
        // Shows memberID as read by the last entry call. The copy button copies it and closes the
        // dialog, and touching outside also closes it.
        final Dialog sDialog = DailogUtil.OssDialog(mContext,R.layout.invitation_code_dialog); //邀请码dialog
        sDialog.show();
        sDialog.setCanceledOnTouchOutside(true);
        TextView code=    (TextView)sDialog.findViewById(R.id.tv_code);//code码
        ImageView delet_img=    (ImageView)sDialog.findViewById(R.id.delet_img);//取消
        ImageView copy_button=    (ImageView)sDialog.findViewById(R.id.copy_button);//确定
        code.setText(memberID);
        copy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(memberID);
                sDialog.dismiss();
            }
        });
        delet_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.dismiss();
            }
        });
    }



    /**
     * 复制链接
     * @param message
     */
    private static void copyText(String message) {

        // The clip is plain text labelled "copy" and replaces whatever was on the clipboard.
        ClipboardManager cm = (ClipboardManager) mContext.
                getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText("copy", message);
        cm.setPrimaryClip(clip);
        ToastUtil.showShort(mContext, "复制成功");
    }






    /**
     * 取消分享对话框
     */
    public static void cancleShareDialog() {
           // Does nothing when no loading dialog was created or it is already hidden.
           if(shareDialog!=null&&shareDialog.isShowing()){
               shareDialog.dismiss();
           }
    }
}
