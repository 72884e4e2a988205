/*
 * Builds a share poster and a grid of product pictures, then saves pictures to the gallery and
 * hands off to an installed messaging app. On start it asks SquarePatternPresenterImp for the
 * share text and pictures. The first load puts the product picture at index 0 and downloads it
 * with ImageLoad into the product view. It then renders the background layout into a bitmap file
 * that replaces index 0 of listurl. The update button fetches a new picture set and repeats these
 * steps. Submit copies the text to the clipboard, saves the first nine entries through Glide and
 * the media scanner, and sends the paths of the entries that have no local file to the presenter.
 * It opens the share dialog when the chosen last picture is ready.
 */
package com.vellatix.hyitong.distribution.activity.prodistribution;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.release.SquarePatternAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.PicUrlModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.model.SquarePatternShareContentModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.recommend.SquarePatternPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.recommend.SquarePatternView;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.DealwithPhoto;
import com.vellatix.hyitong.distribution.utils.InputStreamWrapper;
import com.vellatix.hyitong.distribution.utils.ShareHelper;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.DragSortGridView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SquarePatternActivity extends BaseActivity implements View.OnClickListener, SquarePatternView {
    private Button mSubmit;
    private TextView mInfo;
    private LinearLayout mLinGoBack;
    private DragSortGridView mGvImgs;
    private SquarePatternAdapter adapter;//背景图listview适配器
    /**
     * Each entry holds the full image URL in both netUrl and localUrl; index 0 is swapped for the
     * poster file once it is rendered.
     */
    private List<PicUrlModel> listurl = new ArrayList<>();//图片数据保存为listview
    private SquarePatternPresenterImp presenterImp;//数据请求
    private SquarePatternShareContentModel cInfo;
    /**
     * Cleared after the first load that finishes without throwing; afterwards loadSuccess only
     * refreshes the text, and onResume reloads it.
     */
    private boolean isfirstload = true;//判断是不是第一次加载。
    private TextView mName;//产品名字
    private ImageView mImg;
    private TextView mPrice;//产品价格：
    private TextView mTitle;
    private ViewGroup.LayoutParams para;
    private DisplayMetrics dm;
    /**
     * The rendered poster file, whose path becomes index 0 of listurl.
     */
    private File QRfile;
    private Dialog mDailog;//数据加载中
    private Button mMenuBtn;// 更新图片
    private TextView mEdit;//编辑微博文字
    private LinearLayout pro_layout;//隐藏的产品布局。
    private ImageView mSdvertisingImg;
    private LinearLayout mBgLayout;//背景图布局，获取imageView的位图，
    private Bitmap twodimensionalImg;//前面传进来的二维码。
    private String productID;
    private String productName;
    private String productPrice;
    private String firstImageUrl;
    private Bitmap mSavebitmap;

    @Override
    public int getLayoutId() {
        return R.layout.square_pattern_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕基本信息

        mLinGoBack = (LinearLayout) findViewById(R.id.menu_bar_back);//左上角返回按钮
        mTitle = (TextView) findViewById(R.id.title_name);//标题文字
        pro_layout = (LinearLayout) findViewById(R.id.pro_layout);
        pro_layout.setVisibility(View.VISIBLE);
        mMenuBtn = (Button) findViewById(R.id.menu_bar_common);//更新图片按钮
        mMenuBtn.setVisibility(View.VISIBLE);
        mInfo = (TextView) findViewById(R.id.textinfo);//编辑文字
        mGvImgs = (DragSortGridView) findViewById(R.id.gv_img);//gridview
        mGvImgs.setNumColumns(3);
        mGvImgs.setDragModel(1);//gridview拖动模式
        mSubmit = (Button) findViewById(R.id.Btn_Submit);
        mEdit = (TextView) findViewById(R.id.edit_text);

        mBgLayout = (LinearLayout) findViewById(R.id.bgimg_layout);//回去当前布局位图用，
        mSdvertisingImg= (ImageView) findViewById(R.id.img_sdvertising);//广告背景。
        mName = (TextView) findViewById(R.id.Txt_Name);//产品名字
        mImg = (ImageView) findViewById(R.id.product_img);//产品图片
        mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPrice = (TextView) findViewById(R.id.Txt_Price);//产品价格

         /*拉伸imageView*/
        para = mImg.getLayoutParams();
        para.height = dm.widthPixels;
        para.width = dm.widthPixels;
        mImg.setLayoutParams(para);

    }


    @Override
    protected void initData() {
        mTitle.setText("九宫格图文");//标题
        mMenuBtn.setText("更新图片");
        twodimensionalImg= (Bitmap) getIntent().getParcelableExtra("twodimensionalImg");//二维码
        firstImageUrl = getIntent().getStringExtra("productPic");//商品图片
        // Removes the image host prefix so a relative path is kept; paint and getSuccess add the
        // prefix back before loading.
        firstImageUrl=firstImageUrl.replace(Consts.getIMG_URL(this),"");//去掉前面部分图片地址
        productID = getIntent().getStringExtra("productID");//商品ID
        productName = getIntent().getStringExtra("productName");//商品名字
        productPrice = getIntent().getStringExtra("productPrice");//商品价格
        // Only the ".00" text is removed, so "199.00" shows as 199 while "19.90" stays as it is.
        mPrice.setText("￥  "+productPrice.replace(".00",""));//显示商品价格
        mName.setText(productName);//商品名字
        mSdvertisingImg.setImageBitmap(twodimensionalImg);//二维码显示。
    }

    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        mMenuBtn.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mEdit.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        presenterImp = new SquarePatternPresenterImp(this);
        // The answer arrives in loadSuccess or loadError, and both dismiss mDailog.
        presenterImp.loadShareContentInfo(productID, memberId);
        mDailog = DailogUtil.showLoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back://返回
                finish();
                break;
            case R.id.Btn_Submit:
                // A blank text stops here with a toast, before anything is copied, saved or sent.
                final String message = mInfo.getText().toString().trim();
                if(StringUtils.isBlank(message)){
                    toast("请编辑买点");
                    return;
                }
                copyText(message);
                StringBuffer sbuffer=new StringBuffer();
                // This is the shared DailogUtil dialog, not mDailog; saveImage closes it when the
                // chosen last picture has loaded.
                DailogUtil.showLoadingDialog(this);
                DailogUtil.loadingDialog.setCanceledOnTouchOutside(false);
                for (int i = 0; i < listurl.size(); i++) {
                    saveImage(i);
                    // Network entries carry new File(""), whose path is empty, while the poster
                    // entry has a real file and is skipped. Example: poster, HOST/x.jpg,
                    // HOST/y.jpg give "|||x.jpg|||y.jpg", with the separator in front of each
                    // path.
                    if(StringUtils.isEmpty(listurl.get(i).getFile().getPath())){
                        String path=listurl.get(i).getNetUrl();
                        sbuffer.append("|||"+path.replace(Consts.getIMG_URL(this),""));
                    }
                }
                // The body carries productID, memberId and the joined paths, and the answer
                // arrives in saveSuccess or saveError.
                String picInfos = "{\"productID\":\"" + productID + "\",\"memberID\":\"" + memberId + "\",\"picUrls\":\"" + sbuffer.toString() + "\"}";
                presenterImp.saveShareContentInfo(picInfos);
                break;
            case R.id.edit_text://文字编辑
                Intent intent = new Intent();
                intent.putExtra("productID", productID);
                // The share content travels as JSON; on return, onResume reloads the text because
                // isfirstload is already false.
                intent.putExtra("cInfo", com.alibaba.fastjson.JSON.toJSONString(cInfo));
                intent.setClass(this, EditShareTextActivity.class);
                startActivity(intent);
                break;

            case R.id.menu_bar_common://更新图片
                // Nothing happens while CommonUtil.isFastDoubleClick, called with 5.0F, reports a
                // recent click; the new set arrives in getSuccess.
                if(!CommonUtil.isFastDoubleClick(5.0F)){
                    presenterImp.getNewPic(productID);
                    mDailog = DailogUtil.showLoadingDialog(this);
                }

                break;


        }
    }

    /**
     * 保存图片
     *
     * @param position:图片序号
     */
    private void saveImage(final int position) {
        // Only indices 0 to 8 are saved, so at most nine pictures reach the gallery, and calls for
        // later indices do nothing.
        if(position<9){
        // Glide delivers the bitmap on the main thread, so writing it to a file is moved to a new
        // thread.
        Glide.with(this).load(listurl.get(position).getLocalUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            File file;
                            if (resource != null) {
                                Bitmap bitmap = resource;
                                if (bitmap != null) {
                                    // The bitmap is written to a file, and the scan broadcast then
                                    // makes that file visible in the gallery.
                                    file = DealwithPhoto.getFile(SquarePatternActivity.this, bitmap);
                                    saveImageToGallery(file);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // The dialogs switch when the last saved index finishes loading. With 5 pictures
                // that is index 4; with 12 it is index 8, the ninth.
                if (listurl.size()<=9&&position==listurl.size()-1){
                    DailogUtil.cancleLoadingDialog();
                    dialog();
                }else if(listurl.size()>9&&position==8){
                    DailogUtil.cancleLoadingDialog();
                    dialog();
                }
            }
        });
        }

    }

    public void saveImageToGallery(File file) {
        try {
            // The media scanner broadcast with the file's URI asks the system to index the saved
            // image.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void dialog(){
        // Each of the three icons first closes the dialog, then checks through ShareHelper that
        // its app is installed. It shows a toast if the app is missing, and otherwise launches
        // that app's entry activity.
        final Dialog copyDialog = DailogUtil.CommonDialog(this, R.layout.share_copy_dialog);
        ImageView weixin= (ImageView) copyDialog.findViewById(R.id.weixin_copy);
        ImageView qq= (ImageView) copyDialog.findViewById(R.id.qq_copy);
        ImageView weibo= (ImageView) copyDialog.findViewById(R.id.weibo_copy);

        final TextView dialogContent= (TextView) copyDialog.findViewById(R.id.dialog_content);
        dialogContent.setText("温馨提示");
        if(!copyDialog.isShowing()){
            copyDialog.show();
        }
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                copyDialog.dismiss();
                if(!ShareHelper.isWechatState()){
                    ToastUtil.showShort(SquarePatternActivity.this,"请您先安装微信");
                    return;
                }
                startAPP("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                copyDialog.dismiss();
                if(!ShareHelper.isQQState()){
                    ToastUtil.showShort(SquarePatternActivity.this,"请您先安装QQ");
                    return;
                }
                startAPP("com.tencent.mobileqq","com.tencent.mobileqq.activity.SplashActivity");
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                copyDialog.dismiss();
                if(!ShareHelper.isSinaWeiboState()){
                    ToastUtil.showShort(SquarePatternActivity.this,"请您先安装微博");
                    return;
                }
                startAPP("com.sina.weibo","com.sina.weibo.SplashActivity");
            }
        });
    }
    /**
     * 打开APP
     *
     * @param Key:包名
     * @param Value:类名
     */
    private void startAPP(String Key, String Value) {

        try {
            // This is an explicit launcher intent for the given package and activity, and NEW_TASK
            // starts it in its own task. A missing app or activity throws, which is caught and
            // printed.
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName(Key, Value);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 实现文本复制功能
     *
     * @param content
     */
    private void copyText(String content) {
        // 得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with plain text labelled "copy", so the text can be pasted in
        // the target app.
        ClipData clip = ClipData.newPlainText("copy", content);
        cm.setPrimaryClip(clip);
    }

    @Override
    public void loadSuccess(String result) {
        mDailog.dismiss();
        try {
            cInfo = JSON.parseObject(result, SquarePatternShareContentModel.class);
            mInfo.setText(cInfo.getShareConent());
            // Pictures are painted only on the first load, so returning from the text editor does
            // not rebuild the grid; if paint throws, isfirstload stays true.
            if (isfirstload) {
                paint(cInfo.getPics());
            }
            isfirstload = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void paint(List<PicUrlModel> pics) {
        // Index 0 is the picture that setDate downloads into the product view.
        if(!TextUtils.isEmpty(firstImageUrl)){
            PicUrlModel mPicUrlModel=new PicUrlModel();
            mPicUrlModel.setPicUrl(firstImageUrl);
            pics.add(0,mPicUrlModel);
        }
        if (pics.size() > 0) {
            // setDate starts before listurl is filled, but ImageLoad's onPostExecute runs on the
            // main thread only after paint returns. By then index 0 exists for creteSdvertisingImg
            // to replace.
            setDate(pics);//绘制产品图片及二维码图片
            for (int i = 0; i < pics.size(); i++) {
                // Server paths are relative, so the image host prefix is added back.
                String url = Consts.getIMG_URL(this) + pics.get(i).getPicUrl();
                listurl.add(createPicUrlItem(new File(""), url));
            }
            adapter = new SquarePatternAdapter(this, listurl);
            mGvImgs.setAdapter(adapter);
        }
    }

    /**
     * 加载显示产品图及二维码图片
     *
     * @param pics
     */
    private void setDate(List<PicUrlModel> pics) {
        ImageLoad imageLoad = new ImageLoad();
        String imgUrl = Consts.getIMG_URL(this) + pics.get(0).getPicUrl();
        imageLoad.execute(imgUrl);
    }

    /**
     * 异步线程加载网络图片
     */
    public class ImageLoad extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bm = null;
            String url = strings[0];

            try {
                URL aURL = new URL(url);
                URLConnection conn = aURL.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                // getContentLength gives -1 when the server sends no length, and the wrapper
                // receives it unchanged.
                int totalLen = conn.getContentLength();
                InputStreamWrapper bis = new InputStreamWrapper(is,
                        8192, totalLen);
                bis.setProgressListener(new InputStreamWrapper.InputStreamProgressListener() {
                    @Override
                    public void onProgress(float progressValue,
                                           long bytesLoaded, long bytesTotal) {

                        // Scaled by 100, so a value of 0.42 is published as 42; onProgressUpdate
                        // ignores it.
                        publishProgress((int) (progressValue * 100));
                    }
                });

                BitmapFactory.Options opt = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel, half of ARGB_8888, and has no alpha channel.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                try {
                    bm = BitmapFactory.decodeStream(bis, null, opt);
                    bis.close();
                    is.close();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            // Null on any failure, which onPostExecute treats as nothing to show.
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread; only a decoded bitmap leads to rendering the poster.
            if (bitmap != null && !StringUtils.isEmpty(bitmap + "")) {

                mImg.setImageBitmap(bitmap);
                creteSdvertisingImg();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }

    private PicUrlModel createPicUrlItem(File file, String url) {
        // Both URLs start equal. The file is empty for network pictures and is the poster file
        // otherwise, and Submit tells the two apart by the file path.
        PicUrlModel urlitem = new PicUrlModel();
        urlitem.setNetUrl(url);
        urlitem.setLocalUrl(url);
        urlitem.setFile(file);
        return urlitem;
    }

    @Override
    public void loadError(String message) {
        mDailog.dismiss();
    }

    @Override
    public void getSuccess(String result) {
        mDailog.dismiss();
        try {

            // The grid is rebuilt from the new set. The poster entry is dropped and remade when
            // the download below finishes.
            listurl.clear();
            List<PicUrlModel> pics = JSON.parseArray(result, PicUrlModel.class);
            if(!TextUtils.isEmpty(firstImageUrl)){
                PicUrlModel mPicUrlModel=new PicUrlModel();
                mPicUrlModel.setPicUrl(firstImageUrl);
                // The product image is inserted at index 0, as in paint, so the poster replaces it
                // and not the server's first picture.
                pics.add(0,mPicUrlModel);
            }
            if (pics.size() > 0) {
                // As in paint, index 0 is downloaded first, and its onPostExecute runs only after
                // this method has refilled listurl.
                ImageLoad imageLoad = new ImageLoad();
                String imgUrl = Consts.getIMG_URL(this) + pics.get(0).getPicUrl();
                imageLoad.execute(imgUrl);

                for (int i = 0; i < pics.size(); i++) {
                    String url = Consts.getIMG_URL(this) + pics.get(i).getPicUrl();
                    listurl.add(createPicUrlItem(new File(""), url));
                }
                // Reuses the adapter created by paint on the first load.
                adapter.update(listurl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getError(String message) {
        mDailog.dismiss();
    }

    @Override
    public void saveSuccess(String result) {
        try {
            // Only result code "0" counts as saved; the share dialog opens either way.
            if (!"0".equals(JSON.parseObject(result, ResponseModel.class).getResultCode())) {
                ToastUtil.showShort(this, "保存失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveError(String message) {
        ToastUtil.showShort(this, "网络错误");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes before any load and is skipped; later ones, such as after the
        // text editor closes, reload the share text under a new dialog.
        if (!isfirstload) {
            presenterImp.loadShareContentInfo(productID, memberId);
            mDailog = DailogUtil.showLoadingDialog(this);
        }
    }

    /**
     * 创建广告背景位置图
     */
    private void creteSdvertisingImg() {
            // The poster is screen width by screen height less 140 pixels, e.g. 1080 by 1780 on a
            // 1080 by 1920 screen.
            int heihgt = dm.heightPixels-140;
            try {
                mSavebitmap=getBitmapFromView(mBgLayout, dm.widthPixels, heihgt);
                QRfile = DealwithPhoto.getFile(SquarePatternActivity.this, mSavebitmap);
                // Index 0 now points to the poster file, which Submit saves and leaves out of
                // picUrls.
                listurl.set(0, createPicUrlItem(QRfile, QRfile.getPath()));
                if (adapter != null)
                    adapter.update(listurl);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }
    /**
     * 回去题图片位图
     * @param view 根布局
     * @param width 宽的
     * @param height gao的
     * @return 返回位图
     */
    private Bitmap getBitmapFromView(View view,int width,int height) {
        Bitmap bitmap = null;
        try {
            /* 将控件宽高，传进去，实现重绘 */
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
            view.layout(0,0, width, height);
            view.buildDrawingCache();
            // The result is the view's drawing-cache bitmap, and it is null if the cache was not
            // built or an exception occurred.
            bitmap = view.getDrawingCache();

        } catch (Exception ex) {
        ex.printStackTrace();
        }
        return bitmap;
    }

}
