/*
 * Hosts a note-editing web page in a CommonWebview and acts as its native bridge. initData sets
 * member cookies, loads the URL from the intent and installs a WebViewClient that intercepts every
 * navigation. Special paths open a photo or video picker, save an image or close the screen; other
 * schemes go to external apps; http(s) pages are reloaded with a Referer header. Picked photos go
 * straight to ImageLoadTask. Picked videos are first uploaded to Aliyun VOD and their play URL is
 * fetched; their cover image then goes through the same task, and the page's appInteractive
 * JavaScript function receives the video URL and image URL. The toolbar steps back and forward
 * through web history and opens a share dialog built from the intent's note info.
 */
package com.vellatix.hyitong.distribution.activity.prodistribution;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.CropPhotoActivity;
import com.vellatix.hyitong.distribution.adapter.common.CommenShareAdapter;
import com.vellatix.hyitong.distribution.model.ItemModel;
import com.vellatix.hyitong.distribution.model.NoteInfoModel;
import com.vellatix.hyitong.distribution.model.ShareTitleModel;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.CropPicUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.DealwithPhoto;
import com.vellatix.hyitong.distribution.utils.FileUtils;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.NetServiceTask;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ShareButtonUtil;
import com.vellatix.hyitong.distribution.utils.ShareDialogUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.utils.upload.AliyunUpload;
import com.vellatix.hyitong.distribution.utils.upload.AliyunUploadVideo;
import com.vellatix.hyitong.distribution.view.CommonWebview;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.apache.commons.lang3.StringUtils;

public class EditNoteWebViewActivity extends CropPhotoActivity implements View.OnClickListener, AliyunUploadVideo.OnUploadVideoSuccessListener {

    /**
     * Screen width in pixels, read in initData; addImg and addVido stretch the first dialog option
     * to it.
     */
    int screenWidth;
    private ViewGroup.LayoutParams para;
    /**
     * Picker dialog shared by addImg and addVido; takeSuccess and godo dismiss it once a choice
     * has been made, so it must be set before either runs.
     */
    private Dialog selectVideolog;
    private LinearLayout mLinGoBack;
    private CommonWebview mWebView;
    private TextView mTitle;
    private ImageView view_goback, view_goforward, menu_bar_common_btn;
    private LinearLayout ll_go;
    /**
     * URL handed to the share dialog in shareJump, taken from the "shareUrl" extra.
     */
    private String shareUrl;
    protected String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private String supplierID;
    /**
     * Parsed as JSON from the "info" extra; shareJump reads its title and picture URL.
     */
    private NoteInfoModel noteInfoModel;
    /**
     * Starts as the "webViewUrl" extra and is overwritten with every intercepted URL, which
     * houldOverrideUrlLoading then loads.
     */
    private String webViewUrl;
    private Uri imageUri;
    String title = "";
    @Override
    public int getLayoutId() {
        return R.layout.inline_paybank_layout;
    }
    /**
     * Binds the toolbar and web view: the back arrow is hidden, the finish icon shown, and the
     * common button gets the share icon while its visibility is decided later in onPageFinished.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLinGoBack = (LinearLayout) this.findViewById(R.id.menu_bar_back);
        ImageView menu_bar_back_btn=(ImageView)this.findViewById(R.id.menu_bar_back_btn);
        ImageView menu_bar_finish_btn=(ImageView)this.findViewById(R.id.menu_bar_finish_btn);
        menu_bar_back_btn.setVisibility(View.GONE);
        menu_bar_finish_btn.setVisibility(View.VISIBLE);
        mTitle = (TextView) this.findViewById(R.id.title_name);
        mWebView = (CommonWebview) this.findViewById(R.id.webview);
        menu_bar_common_btn = (ImageView) this.findViewById(R.id.menu_bar_common_btn);
        menu_bar_common_btn.setImageResource(R.drawable.shared_grg_img);
        view_goback = (ImageView) this.findViewById(R.id.view_goback);
        view_goforward = (ImageView) this.findViewById(R.id.view_goforward);
        ll_go = (LinearLayout) this.findViewById(R.id.ll_go);

    }

    /**
     * Reads the extras, then prepares and loads the page; setCookie runs before loadUrl so the
     * first request already carries the member and token cookies, and the loading dialog shown
     * here is closed in onPageFinished.
     */
    @Override
    protected void initData() {
        // Registers this activity as the receiver of finished video uploads, which arrive in
        // OnUploadVideoSuccess.
        AliyunUploadVideo.setOnUploadVideoSuccessListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        title = getIntent().getStringExtra("title");
        webViewUrl = getIntent().getStringExtra("webViewUrl");
        shareUrl = getIntent().getStringExtra("shareUrl");
        // An isShow of "0" keeps onPageFinished from showing the share button; any other value,
        // including null, shows it.
        isShow=getIntent().getStringExtra("isShow");
        String infoNoteInfoModel = getIntent().getStringExtra("info");
        noteInfoModel = JSONObject.parseObject(infoNoteInfoModel, NoteInfoModel.class);
        supplierID = Pref.getString(this, "supplierID", "");
        mTitle.setText(title);
        DailogUtil.showLoadingDialog(this);
        // MEMBERID defaults to null; string concatenation in setCookie then writes the text "null"
        // as the member cookie value.
        String loginJPJMemberID = Pref.getString(this, "MEMBERID", null);
        setCookie(webViewUrl, loginJPJMemberID);
        Log.i("abc", webViewUrl);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(webViewUrl);
        // API 24 and later get the WebResourceRequest overload of shouldOverrideUrlLoading, older
        // versions the String overload; both clients route URLs the same way.
        if (Build.VERSION.SDK_INT >= 24) {
            mWebView.setWebViewClient(new WebViewClient() {
                @RequiresApi(api = 24)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Each intercepted URL is stored in webViewUrl so houldOverrideUrlLoading can
                    // load it. The path checks run in order and the first match wins, e.g. a URL
                    // containing both /app/uploadImg and /app/noteList opens the photo picker.
                    webViewUrl = request.getUrl().toString();
                    if (webViewUrl.contains("/app/uploadFile")) {
                        addVido();
                        return true;
                    }
                    else if (webViewUrl.contains("/app/saveImg")) {
                        // getQueryParameter returns the decoded imgUrl value; the download runs on
                        // a separate thread and NetServiceTask hands the bitmap to PostHandler,
                        // which saves it to the gallery.
                        String imgUrl = request.getUrl().getQueryParameter("imgUrl");
                        NetServiceTask netServerTask = new NetServiceTask(imgUrl, new NetServiceTask.URLPostHandler() {
                            @Override
                            public void PostHandler(Bitmap bitmap) {
                                DealwithPhoto.saveImageToGallery(EditNoteWebViewActivity.this, bitmap);
                                toast("保存成功");
                            }
                        });
                        Thread thread = new Thread(netServerTask);
                        thread.start();
                        return true;
                    }
                    else if (webViewUrl.contains("/app/uploadImg")) {
                        addImg();
                        return true;
                    }
                    else if(webViewUrl.contains("/app/noteList")){
                        // Reaching the note list closes this editor instead of showing the list
                        // inside it.
                        finish();
                        return true;
                    }
                    // Non-http(s) schemes are handed to whatever app handles ACTION_VIEW; if none
                    // does, the exception is only logged and the page stays where it is.
                    if (!webViewUrl.startsWith("http:") && !webViewUrl.startsWith("https:")) {
                        try {
                            //截取URI
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webViewUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // http(s) links are loaded by hand so each request carries a Referer
                        // header.
                        houldOverrideUrlLoading(view,webViewUrl);
                    }
                    // Always true, so the WebView never navigates on its own; every load goes
                    // through one of the branches above.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Refreshes the back/forward bar each time a page starts loading.
                    setgoDate();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    //设置WebView不能回退的样式
                   if(!StringUtils.equals("0",isShow))
                    menu_bar_common_btn.setVisibility(View.VISIBLE);
                    // loadFalg starts at 1, so this extra refresh of the bar runs only on the
                    // second finished page load; every other load relies on onPageStarted alone.
                    if (2 == loadFalg) {
                        setgoDate();
                    }
                    loadFalg++;
                    DailogUtil.cancleLoadingDialog();
                    super.onPageFinished(view, url);
                }
            });
        }else {
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webViewUrl = url;
                    if (webViewUrl.contains("/app/uploadFile")) {
                        addVido();
                        return true;
                    }
                    else if (webViewUrl.contains("/app/saveImg")) {
                        String imgUrl = url.substring(url.indexOf("imgUrl=") + 7);
                        NetServiceTask netServerTask = new NetServiceTask(imgUrl, new NetServiceTask.URLPostHandler() {
                            @Override
                            public void PostHandler(Bitmap bitmap) {
                                DealwithPhoto.saveImageToGallery(EditNoteWebViewActivity.this, bitmap);
                                toast("保存成功");
                            }
                        });
                        Thread thread = new Thread(netServerTask);
                        thread.start();
                        return true;
                    }
                    else if (webViewUrl.contains("/app/uploadImg")) {
                        addImg();
                        return true;
                    }
                    else if(webViewUrl.contains("/app/noteList")){
                        finish();
                        return true;
                    }
                    if (!webViewUrl.startsWith("http:") && !webViewUrl.startsWith("https:")) {
                        try {
                            //截取URI
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webViewUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    houldOverrideUrlLoading(view,webViewUrl);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    setgoDate();
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    //设置WebView不能回退的样式
                    if(!StringUtils.equals("0",isShow))
                        menu_bar_common_btn.setVisibility(View.VISIBLE);
                    if (2 == loadFalg) {
                        setgoDate();
                    }
                    loadFalg++;
                    DailogUtil.cancleLoadingDialog();
                    super.onPageFinished(view, url);
                }
            });
        }
    }

    /**
     * Counts onPageFinished calls starting at 1; only the value 2 triggers the extra navigation
     * bar refresh.
     */
    private int loadFalg = 1;
    /**
     * Referer sent with the next manual load; after each load it becomes the URL just loaded.
     */
    String referer = "商户申请H5时提交授权域名";

    /**
     * Loads webViewUrl, which callers have just set to uri, with the stored referer, then
     * remembers uri for the next load. E.g. loading A then B sends the initial referer with A and
     * A with B.
     */
    private void houldOverrideUrlLoading(WebView view, String uri) {
        Map<String, String>  extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", referer);
        view.loadUrl(webViewUrl, extraHeaders);
        referer = uri;
    }

    /**
     * Shows the three-option picker for /app/uploadImg: the first option opens the camera and the
     * second the gallery through TakePhoto, while the third or a tap on the backdrop view closes
     * it. Results come back in takeSuccess.
     */
    private void addImg() {
        imageUri = CropPicUtil.getImageUri();
        View view = View.inflate(this, R.layout.picture_select_dialog, null);
        TextView Txt01 = (TextView) view.findViewById(R.id.select_Gender_man);
        TextView Txt02 = (TextView) view.findViewById(R.id.select_Gender_women);
        TextView Txt03 = (TextView) view.findViewById(R.id.select_Gender_many);
        // The dialog's first option is widened to the full screen width.
        para = Txt01.getLayoutParams();
        para.width = screenWidth;
        Txt01.setLayoutParams(para);
        Txt02.setVisibility(View.VISIBLE);
        Txt03.setVisibility(View.VISIBLE);
        Txt01.setText("拍照");
        Txt02.setText("相册");
        Txt03.setText("取消");
        View v = view.findViewById(R.id.select_Gender_V);
        selectVideolog = new Dialog(this, R.style.DialogStyle);
        selectVideolog.setContentView(view);
        selectVideolog.show();
        Log.v("abc", "************");
        Txt01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtil.takePhotoFromCamera(getTakePhoto(), 0, 0, 0);
            }
        });
        Txt02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtil.takePhotoFromGallery(getTakePhoto(), 0, 0, 0);
            }
        });
        Txt03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideolog.dismiss();
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideolog.dismiss();
            }
        });
    }

    /**
     * Receives the TakePhoto result; each original path is uploaded separately through setDate
     * with an empty video URL, so the page later gets appInteractive('', imageUrl) once per image.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (selectVideolog != null) {
            selectVideolog.dismiss();
        }
        for (TImage image : result.getImages()) {
            String localPath = image.getOriginalPath();
            setDate(localPath, "");
        }
    }

    /**
     * Two-option variant of the picker for /app/uploadFile: the third option is hidden, the first
     * starts the video chooser via godo, and the second or the backdrop closes the dialog.
     */
    private void addVido() {
        View view = View.inflate(this, R.layout.picture_select_dialog, null);
        TextView Txt01 = (TextView) view.findViewById(R.id.select_Gender_man);
        TextView Txt02 = (TextView) view.findViewById(R.id.select_Gender_women);
        TextView Txt03 = (TextView) view.findViewById(R.id.select_Gender_many);
        para = Txt01.getLayoutParams();
        para.width = screenWidth;
        Txt01.setLayoutParams(para);
        Txt02.setVisibility(View.VISIBLE);
        Txt03.setVisibility(View.GONE);
        Txt01.setText("选择视频");
        Txt02.setText("取消");
        View v = view.findViewById(R.id.select_Gender_V);
        selectVideolog = new Dialog(this, R.style.DialogStyle);
        selectVideolog.setContentView(view);
        selectVideolog.show();
        Log.v("abc", "************");
        Txt01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                godo();
            }
        });
        Txt02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideolog.dismiss();
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideolog.dismiss();
            }
        });
    }

    /**
     * Loading dialog that covers the video upload until setDate or a failure closes it.
     */
    private Dialog uploadVidodialog;
    /**
     * Created on the first accepted video and reused for later ones.
     */
    private VODSVideoUploadClientImpl vodsVideoUploadClient;

    /**
     * Runs after AliyunUploadVideo has uploaded the video; the play URL is not part of the
     * callback, so it is fetched by video ID.
     */
    @Override
    public void OnUploadVideoSuccess(String videoId, String imagePath) {
        Log.i("abc", "视频上5555555555555555555555555");
        getVideoUrl(videoId);
    }

    private String videoNetUrl;

    /**
     * Requests the play URL with a signed GET. The parameters go into an insertion-ordered map,
     * CommonUtil signs them with a timestamp, and ts, sign and videoID are sent as query
     * parameters. On success the cover image is uploaded with the play URL attached; on failure
     * the upload dialog is closed.
     */
    public void getVideoUrl(String videoID) {
        String url = "https://mobile.shop.example:446/common/getAliyunVodPlayUrl";
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("videoID", videoID);
        final String timestamp = CommonUtil.getTimestamp();
        final String sign = CommonUtil.createIntnetSign(map, timestamp);
        OkHttpUtils.get().url(url).addParams("ts", timestamp).addParams("sign", sign)
                .addParams("videoID", videoID).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.v("abc", "1111");
                if (null != uploadVidodialog) {
                    uploadVidodialog.dismiss();
                }
                toast("获取视频失败");
            }

            @Override
            public void onResponse(String info, int id) {
                try {
                    org.json.JSONObject objjson = new org.json.JSONObject(info);
                    videoNetUrl = objjson.getString("playUrl");
                    // Uses the cover path stored by onActivityResult in the imagePath field, not
                    // the callback's argument.
                    setDate(imagePath, videoNetUrl);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                    }
                    if (null != uploadVidodialog) {
                        uploadVidodialog.dismiss();
                    }
                }
            }
        });
    }

    private String netUrl = "";
    private Dialog imgLoadDialog;

    /**
     * Starts the upload of one local image under a new random key in
     * SharePic/BuyerPhoto/ProductPic/. The task gets the relative key before netUrl is prefixed
     * with the image host, and it builds the full address itself. execute returns at once, so the
     * lines after it run before the upload ends.
     */
    private void setDate(String localPath, final String videoNetUrl) {
        netUrl = "SharePic/BuyerPhoto/ProductPic/" + UUID.randomUUID().toString() + ".png";
        imgLoadDialog = DailogUtil.showLoadingDialog(this, "请稍后...");
        new ImageLoadTask().execute(localPath, netUrl, videoNetUrl);
        Log.i("abc", "***1111");
        netUrl = Consts.getIMG_URL(this) + netUrl;
        Log.i("abc", "***222" + netUrl);
        // Closes the video upload dialog now that the image loading dialog covers the remaining
        // work.
        if (null != uploadVidodialog) {
            uploadVidodialog.dismiss();
        }
    }

    private String videoPath;
    private String imagePath;

    /**
     * Acts only on RESULT_OK replies to the video chooser that godo starts with request code 520.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 520:
                        // Above API 19 FileUtils.getPath resolves the content URI, older versions
                        // use getRealPathFromURI; the null check below handles either returning
                        // nothing.
                        if (Build.VERSION.SDK_INT > 19) {
                            //4.4以后的直接返回真实路径
                            videoPath = FileUtils.getPath(EditNoteWebViewActivity.this, data.getData());
                        } else {
                            videoPath = FileUtils.getRealPathFromURI(EditNoteWebViewActivity.this, data.getData());
                        }
                        if (null == videoPath) {
                            ToastUtil.showShort(EditNoteWebViewActivity.this, "文件格式有误");
                        } else {
                            File file = new File(videoPath);
                            if (!file.exists()) {
                                ToastUtil.showShort(EditNoteWebViewActivity.this, "文件不存在");
                                return;
                            }
                            // Only paths ending in .mp4 pass; endsWith is case sensitive, so
                            // VIDEO.MP4 is refused.
                            if (!videoPath.endsWith(".mp4")) {
                                ToastUtil.showShort(EditNoteWebViewActivity.this, "文件格式不正确");
                                return;
                            }
                            // The limit is 1024 * 1024 * 50 = 52,428,800 bytes; a file of exactly
                            // that size is accepted.
                            if (file.length() > 1024 * 1024 * 50) {
                                ToastUtil.showShort(EditNoteWebViewActivity.this, "文件大于50M");
                                return;
                            }
                            if (vodsVideoUploadClient == null) {
                                vodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
                                vodsVideoUploadClient.init();
                            }
                            // Derives a cover image from the video; an empty result aborts before
                            // any upload starts.
                            imagePath = ImageUtil.getImagePath(EditNoteWebViewActivity.this, videoPath);
                            if (StringUtils.isEmpty(imagePath)) {
                                ToastUtil.showShort(EditNoteWebViewActivity.this, "文件格式有误");
                                return;
                            }
                            Log.i("abc", "eeeeeeeeeeeeeeeeee");
                            uploadVidodialog = DailogUtil.showLoadingDialog(EditNoteWebViewActivity.this, "加载中...");
                            // The upload reports success through OnUploadVideoSuccess.
                            AliyunUploadVideo.upLoadVideo(EditNoteWebViewActivity.this, vodsVideoUploadClient, imagePath, videoPath);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Opens any app that can return an openable video; the result arrives in onActivityResult with
     * code 520, and the picker dialog is closed once the chooser has started.
     */
    private void godo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 520);
        selectVideolog.dismiss();
    }

    /**
     * Chooses the product share buttons over the mall ones in onClick; it stays false unless
     * isProduct has run.
     */
    private boolean isProductFlag = false;

    private boolean isProduct(String url) {
        String bgin = "";
        isProductFlag = false;
        if (url.indexOf("https://mobile.shop.example/product/info") != -1) {
            bgin = "https://mobile.shop.example/product/info/" + memberId + "/";
            productID = url.substring(bgin.length(), url.length());
            if (productID.contains("BP")) {
                isProductFlag = true;
            } else {
                isProductFlag = false;
            }
        }
        return isProductFlag;
    }

    /**
     * Hides the back/forward bar when the WebView has no history either way; otherwise shows it
     * with a dark icon for each available direction and a gray or plain one for the other.
     */
    private void setgoDate() {
        if (!mWebView.canGoBack() && !mWebView.canGoForward()) {
            ll_go.setVisibility(View.GONE);
        } else {
            ll_go.setVisibility(View.VISIBLE);
            if (mWebView.canGoBack()) {
                view_goback.setImageResource(R.drawable.black_back_img);
            } else {
                view_goback.setImageResource(R.drawable.gray_back_img);
            }
            if (mWebView.canGoForward()) {
                view_goforward.setImageResource(R.drawable.black_turnright);
            } else {
                view_goforward.setImageResource(R.drawable.turnright);
            }
        }
    }

    /**
     * Toolbar back closes the editor rather than stepping back in web history; view_goback does
     * that.
     */
    public void back() {
        finish();
    }

    private String isShow;

    /**
     * Stops any running load and detaches the WebView's child views when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.stopLoading();
        mWebView.removeAllViews();
    }

    /**
     * The back key closes the activity even when the page has history; the event is still passed
     * on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wires the toolbar back, share and history buttons to onClick; initViews must have run first
     * so the views exist.
     */
    @Override
    protected void initListener() {
        mLinGoBack.setOnClickListener(this);
        menu_bar_common_btn.setOnClickListener(this);
        view_goback.setOnClickListener(this);
        view_goforward.setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {

    }

    private Dialog mShareDialog;
    private CommenShareAdapter commenShareAdapter;
    private String productID;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_bar_back:
                back();
                break;
            case R.id.view_goforward:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            // Builds a fresh share dialog on every tap, choosing product or mall buttons by
            // isProductFlag; picking a button calls shareJump with that button's type.
            case R.id.menu_bar_common_btn:
                mShareDialog = DailogUtil.CommonShareDialog(this, R.layout.commen_share_layout);
                TextView share_cancel = (TextView) mShareDialog.findViewById(R.id.share_cancel);
                GridView mGv = (GridView) mShareDialog.findViewById(R.id.gridview);
                if (isProductFlag) {
                    commenShareAdapter = new CommenShareAdapter(this, ShareButtonUtil.getShareButton("pro"));
                } else {
                    commenShareAdapter = new CommenShareAdapter(this,ShareButtonUtil.getShareButton("mall"));
                }
                mGv.setAdapter(commenShareAdapter);
                mShareDialog.show();
                share_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mShareDialog.dismiss();
                    }
                });
                mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ShareTitleModel date = (ShareTitleModel) commenShareAdapter.getItem(i);
                        shareJump(date.getTitleType());
                    }
                });
                break;
            case R.id.view_goback:
                if (mWebView.canGoBack())
                    mWebView.goBack();
                break;
        }
    }

    /**
     * Passes the note's title and picture and the intent's shareUrl to ShareDialogUtil for the
     * chosen channel, then closes the share dialog; noteInfoModel must have been parsed from the
     * info extra.
     */
    public void shareJump(String shareType) {
        ShareDialogUtil.shareDialogDate(this, "HotKeyShare", "", noteInfoModel.getShowTitle(), noteInfoModel.getPicUrl(), shareUrl, "", shareType);
        mShareDialog.dismiss();
    }

    /**
     * Uploads one image off the main thread and reports the result to the page. It expects three
     * arguments: local path, relative storage key and video URL (empty for plain images).
     * doInBackground keeps the key and video URL in fields for onPostExecute.
     */
    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * Set only when the upload call returns without throwing.
         */
        private boolean uploaded = false;
        private String videoUrl = "";
        private String netPath = "";

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A failed upload closes the dialog and shows a toast; the page is not called.
            if (!uploaded) {
                imgLoadDialog.dismiss();
                toast("上传失败");
                return;
            }
            // The upload itself runs on in the background, so the page gets the address 1.6 s
            // after the upload has started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgLoadDialog.dismiss();
                    // Example: a video with play URL V and key K calls appInteractive('V', '<image
                    // host>K'); a plain photo calls appInteractive('', '<image host>K').
                    mWebView.loadUrl("javascript:appInteractive('" + videoUrl + "', '" + Consts.getIMG_URL(EditNoteWebViewActivity.this) + netPath + "')");
                }
            }, 1600);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                String path = strings[0];
                String net = strings[1];
                netPath = net;
                videoUrl = strings[2];
                // The image is compressed and watermarked before upload; any exception leaves
                // uploaded false.
                AliyunUpload.upyload(net, ImageUtil.compressAndAddWatermark(path), EditNoteWebViewActivity.this);
                uploaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No bitmap is produced; onPostExecute only looks at uploaded.
            return null;
        }
    }

    /**
     * When the permission request issued by CommonWebview returns, its camera flow is resumed
     * through the static toCamera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CommonWebview.TYPE_REQUEST_PERMISSION) {
            CommonWebview.toCamera();
        }
    }

    private String mMarketName = "";
    private String mMarketCode = "";

    private ItemModel productInfo = null;

    public void loadProductInfo(String memberID, String productID) {
        String url = "https://mobile.shop.example:446/product/getProductDetailsInfo";
        final LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("productID", productID);
        map.put("memberID", memberID);
        map.put("ifGroupBuyLimiteType", "1");
        final String timestamp = CommonUtil.getTimestamp();
        final String sign = CommonUtil.createIntnetSign(map, timestamp);
        OkHttpUtils.get().url(url).addParams("ts", timestamp).addParams("sign", sign)
                .addParams("productID", productID).addParams("memberID", memberID)
                .addParams("ifGroupBuyLimiteType", "1").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String info, int id) {
                try {
                    productInfo = JSON.parseObject(info, ItemModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the member ID and access token cookies, both scoped to path / and named with the
     * supplier ID, e.g. supplier S1 and member M9 give memberID_S1=M9. Session cookies are cleared
     * first, using flush on API 21+ and CookieSyncManager.sync on older versions, so an earlier
     * member's session values are gone before the new ones are set.
     */
    void setCookie(String url, String memberID) {
        String supplierID = Pref.getString(this, "supplierID", "");
        String StringCookie = "memberID_" + supplierID + "=" + memberID + ";path=/";
        String accessToken = "accessToken_" + supplierID + "=" + CommonUtil.getAccessToken(memberID) + ";path=/";
        CookieManager cookieManager = CookieManager.getInstance();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        // Cookies are enabled before being written so the WebView sends them with requests to url.
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, StringCookie);
        cookieManager.setCookie(url, accessToken);
    }

    private String getCookieValues(String url, String key) {
        String values = "";
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = cookieManager.getCookie(url);
        if (!StringUtils.isEmpty(cookie)) {
            String[] cookies = cookie.split(";");
            for (int i = 0; i < cookies.length; i++) {
                if (cookies[i].contains(key + "=")) {
                    values = cookies[i].replace(key + "=", "").replace(" ", "");
                    break;
                }
            }
        }
        if (android.os.Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        return values;
    }
}
