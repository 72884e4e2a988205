/*
 * Shows the sellers a member can join, either as one card or as a banner carousel, and lets the
 * member add or remove a seller, set a default mall, preview a shop or open commission data.
 * initEventAndData creates the presenter and requests the seller list. The presenter answers
 * through onSuccess, keyed by the request URL, which stores the parsed response in fields and
 * calls setDate(List) to order and draw the cards. Drawing a card calls paintDate, which
 * overwrites the shared buyerID, supplierName and ifSupplierDefault fields that the add button,
 * popup menu and confirm dialog later read. Successful changes refresh user info, which re-runs
 * setCanPayLeaguer, and then reload the list.
 */
package com.vellatix.hyitong.distribution.activity.boutiqueseller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.activity.businesscard.ShopPreviewAcitivty;
import com.vellatix.hyitong.distribution.activity.loadImg.BrowsePicAndVideoActivity;
import com.vellatix.hyitong.distribution.activity.prodistribution.CommodityDistributionActivity;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.model.BoutiqueSellerInfoModel;
import com.vellatix.hyitong.distribution.model.PicUrlModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.boutiqueseller.BoutiqueSellerPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.boutiqueseller.BoutiquesellerView;
import com.vellatix.hyitong.distribution.utils.CommonUtil;
import com.vellatix.hyitong.distribution.utils.Consts;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.ImageUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.RefreshUserInfoUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.CircleImageView;
import com.vellatix.hyitong.distribution.view.FilletImageView;
import com.vellatix.hyitong.distribution.view.viewpagerhelper.BannerViewPager;
import com.zhengsr.viewpagerlib.anim.MzTransformer;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 精品卖家列表
 */
public class BoutiqueSellerActivity extends BaseActivity implements View.OnClickListener,RefreshUserInfoUtil.OnItemClickListener,BoutiquesellerView {
    //轮播图
    private BannerViewPager arcBannerViewPager;
    /**
     * Handed to PageBean in setDate(List) so the banner drives this indicator.
     */
    private ZoomIndicator arcZoomIndicator;
    //存储所有adapter数据对象
    private List<BoutiqueSellerInfoModel.ListInfo> list_info=new ArrayList<>();
    //返回按钮
    private ImageView menu_bar_back_btn;
    //更多选项按钮
    private ImageButton more_btn;
    //更多选项的pop
    private PopupWindow showPopupw;

    /**
     * The first three are inflated anew each time the popup opens, so they only point at the most
     * recent menu.
     */
    private LinearLayout
            //默认商城
        ll_default_mall,
            //精品卖家
        ll_boutique_seller,
            //分销收益
        ll_distribution_commission,
            //添加商家按钮
        ll_add_Supplier,
            //单条数据
        ll_one_date,
            //轮播图多个
        ll_more_date;
    //商家名称提示
    private TextView tv_add_Supplier_name,
            //会员有效期
            tv_effective_time;
    //存储所有分享图片对象
    private List<PicUrlModel> browse_list=new ArrayList<>();
    //存储所有精品卖家数据对象
    private List<BoutiqueSellerInfoModel.BuyerIDs> listBuyers=new ArrayList<>();
    //精品卖家接口返回数据对象
    private BoutiqueSellerInfoModel sellerInfo;
    //点击控制标识
    private boolean onClickFlag=true;
    //精品卖家首页banner
    private PageBean pageBeanInfo=null;
    //是否是鲸品会员
    private boolean ifWhaleBlackCardMember=false;
    //该会员原价
    private float memberOriginalPrice;
    //该会员优惠价
    private float memberPromotionPrice;
    //会员有效期
    private String memberInValidateDate;
    //供应商名称
    private String
            supplierName,
    //buyerID
            buyerID;
    //是否有     供应商特价权限
    private String ifSpecialSupplyMember,
      //是否有     在该商城下成为精品卖家 线下支付加盟的权限
            ifCanPayLeaguer;

    /**
     * Created in initEventAndData; every server call goes through it, and answers come back
     * through onSuccess or onError.
     */
    private BoutiqueSellerPresenterImp presenterImp;

    /**
     * Set from the front card in setDate(List), then overwritten by every paintDate call; it hides
     * the set-default entry in the popup.
     */
    private boolean ifSupplierDefault=false;

    /**
     * Shown only for the first load; both onSuccess and onError dismiss it.
     */
    private Dialog loadingDilag;
    @Override
    public int getLayoutId() {
        return R.layout.boutique_seller_layout;
    }

    /**
     * The popup menu rows are not bound here because they live in the layout that showPopupDialog
     * inflates.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        arcBannerViewPager = (BannerViewPager) findViewById(R.id.loop_viewpager_arc);
        arcZoomIndicator = (ZoomIndicator) findViewById(R.id.bottom_zoom_arc);
        menu_bar_back_btn= (ImageView) this.findViewById(R.id.menu_bar_back_btn);
        more_btn= (ImageButton) this.findViewById(R.id.iv_more);
    ll_add_Supplier=   (LinearLayout)this.findViewById(R.id.ll_add_Supplier);
    tv_add_Supplier_name=(TextView)this.findViewById(R.id.tv_add_Supplier_name);
    tv_effective_time=(TextView)this.findViewById(R.id.tv_effective_time);

        ll_more_date= (LinearLayout) this.findViewById(R.id.ll_more_date);
        ll_one_date= (LinearLayout) this.findViewById(R.id.ll_one_date);
    }

    /**
     * The listener is set before the refresh request so that refreshUserInfoSuccess, and with it
     * setCanPayLeaguer, can run when the refresh reports back.
     */
    @Override
    protected void initData() {
        RefreshUserInfoUtil.setOnItemClickListener(this);
        //通过访问服务器，更新下数据
        RefreshUserInfoUtil.refreshUserInfo(memberId,BoutiqueSellerActivity.this);
    }

    /**
     * Enables joining only when the special-supply flag is not "true" and the pay flag is "true".
     * For example, "false" and "true" give the red, clickable button; a missing pay flag reads as
     * "" and gives the gray, disabled state. onClickFlag starts true, so until this runs the
     * button behaves as enabled.
     */
    private void setCanPayLeaguer(){
        //是否是供应商特价联盟成员
        ifSpecialSupplyMember= Pref.getString(BoutiqueSellerActivity.this,"isIfSpecialSupplyMember","");
        ifCanPayLeaguer=Pref.getString(BoutiqueSellerActivity.this,"ifCanPayLeaguer","");
        //是否可以显示   在该商城下成为精品卖家
        if(!"true".equals(ifSpecialSupplyMember)&&"true".equals(ifCanPayLeaguer)){
            onClickFlag=true;
            ll_add_Supplier.setBackgroundResource(R.drawable.bg_btn_redfillet);
        }else{
            onClickFlag=false;
            ll_add_Supplier.setBackgroundResource(R.drawable.bg_btn_grayfillet);
        }

    }



    /**
     * The popup rows get their listeners in showPopupDialog, because they do not exist until the
     * menu is inflated.
     */
    @Override
    protected void initListener() {
        menu_bar_back_btn.setOnClickListener(this);
        more_btn.setOnClickListener(this);
        ll_add_Supplier.setOnClickListener(this);
    }

    /**
     * The presenter is created here, so nothing that uses presenterImp can run before this method.
     * "load" marks the first request.
     */
    @Override
    protected void initEventAndData() {
        presenterImp=new BoutiqueSellerPresenterImp(BoutiqueSellerActivity.this);
        loadingDilag=DailogUtil.showLoadingDialog(BoutiqueSellerActivity.this);
        presenterImp.selectSelectedSuppliers(memberId, "https://mobile.shop.example:446/selectedSupplier/selectSelectedSuppliers","load");



    }

    /**
     * Request code 201 comes from the add button's pay or renew flow and closes this screen,
     * passing RESULT_OK on to the caller. Code 202 comes from opening a membership in the
     * default-mall dialog and reloads the list instead. Cancelled results and other codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //只处理成功返回的结果
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 201:
                setResult(RESULT_OK);
                finish();
                break;
            case 202:
                presenterImp.selectSelectedSuppliers(memberId, "https://mobile.shop.example:446/selectedSupplier/selectSelectedSuppliers","refresh");
                break;
        }

    }

    /**
     * The more button is throttled against double taps. The add button does nothing while
     * onClickFlag is false. The back button simply finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
                case R.id.iv_more:
                    if(!CommonUtil.isFastDoubleClick(1)){
                        showPopupDialog(more_btn);
                    }
                break;
                case R.id.ll_add_Supplier:
                    if(onClickFlag){
                        // Repaints the visible card first, so buyerID and supplierName below name
                        // the seller on screen.
                        paintCurrentSeller();
                        //先判断是否为鲸品成员，成为鲸品成员的会员，才可以享受线上 去   续费
                        if(!ifWhaleBlackCardMember){
                            // Non-members pay first (payFlag 1). The 201 result then closes this
                            // screen in onActivityResult.
                            getWhaleCard("去支付",1,201,"seller");
                        }else{
                            // A member whose current seller is already in listBuyers renews
                            // (payFlag 2); otherwise a confirm dialog with statusCode 1 adds the
                            // seller.
                            boolean isSupplier=isHasBuyerID();
                            if(isSupplier){
                                getWhaleCard("去续费",2,201,"seller");
                            }else{
                                String statusStr="添加“"+supplierName+"”商家";
                                showDialog("是否"+statusStr,1,statusStr);
                            }
                        }
                    }
                break;
                case R.id.menu_bar_back_btn:
                        finish();
                        break;

        }
    }

    /**
     * 弹出popwind的界面
     */
    private void showPopupDialog(ImageButton view) {

        // Each call inflates a fresh menu and a new PopupWindow. The focusable flag, background
        // and outside-touchable setting together let a tap outside dismiss it. The window is
        // dimmed to 0.5 while the menu is open, and the dismiss listener restores it to 1.
        View layoutMenu = LayoutInflater.from(BoutiqueSellerActivity.this).inflate(R.layout.setting_boutiqueseller_popwind_layout, null);
        ll_default_mall= (LinearLayout) layoutMenu.findViewById(R.id.ll_default_mall);
        ll_boutique_seller= (LinearLayout) layoutMenu.findViewById(R.id.ll_boutique_seller);
        ll_distribution_commission= (LinearLayout) layoutMenu.findViewById(R.id.ll_distribution_commission);
        showPopupw=new PopupWindow(layoutMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击聚焦（下俩行二合一是点击外部popupwindow消失）
        showPopupw.setFocusable(true);
        showPopupw.setBackgroundDrawable(new ColorDrawable());
        showPopupw.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        showPopupw.showAsDropDown(view);
        ColorDrawable dw = new ColorDrawable(0xff000000);
        // 点击外部可消失
        showPopupw.setBackgroundDrawable(dw);
        //设置背景色为半透明
        backgroundAlpha(BoutiqueSellerActivity.this, 0.5f);
        // popWindow消失时恢复背景
        showPopupw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // popWindow消失时，把透明度恢复1
                backgroundAlpha(BoutiqueSellerActivity.this, 1f);
            }
        });
        showPopupw.showAsDropDown(view);
        // Must run before the visibility test, because ifSupplierDefault may still hold whichever
        // banner page was bound last.
        paintCurrentSeller();
        //可加盟且当前商家不是默认商家时显示  设置 默认商城 按钮
        if(onClickFlag&&!ifSupplierDefault){
            ll_default_mall.setVisibility(View.VISIBLE);
        }else{
            ll_default_mall.setVisibility(View.GONE);
        }
        //点击设置默认商城
        ll_default_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Members who have not joined this seller are stopped with a toast. Non-members
                // get a dialog offering membership (open_membership). Everyone else gets a dialog
                // confirming the default. statusCode 0 is passed because showDialog reads it only
                // in its add/remove branch.
                showPopupw.dismiss();
                //精品卖家标识
                if(ifWhaleBlackCardMember&&!isHasBuyerID()){
                    ToastUtil.showShort(BoutiqueSellerActivity.this,  "抱歉，请先成为"+supplierName+"的品牌推广店长，再进行设置！");
                    return;
                }
                //鲸品会员
                String signFlag="默认",
                //信息框
                 sysMsg="是否设置“" +supplierName+"”为默认商家";
                 //不是鲸品会员
                 if(!ifWhaleBlackCardMember){
                     signFlag="open_membership";
                     sysMsg="抱歉，鲸品会员才可以设置默认商城，是否开通?";
                 }
                showDialog("" +sysMsg,0,signFlag);
            }
        });
        //进入精品卖家
        ll_boutique_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupw.dismiss();
                // Uses the buyerID painted by paintCurrentSeller when the menu opened.
                setDate(0);
            }
        });
        //进入分销收益
        ll_distribution_commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupw.dismiss();
                setDate(1);
            }
        });
    }

    /**
     * 控制窗口的背景颜色透明度变化
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Sets the whole activity window's alpha and adds the dim-behind flag; showPopupDialog
        // calls it with 0.5 on open and 1 on dismiss.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }


    /**
     * 点击成为鲸品会员商家添加参数构建
     * @param name 按钮名称
     * @param payFlag  支付的方式
     * @param resulstCode 回调标示
     * @param mType 来源类型
     */
    private void getWhaleCard(String name,int payFlag,int resulstCode,String mType) {
        // Sends the price and expiry date from the latest list response, with the current buyerID
        // and supplierName. The request code decides the outcome in onActivityResult: 201 closes
        // this screen and 202 reloads the list.
        Intent mIntent = new Intent(BoutiqueSellerActivity.this, WhaleCardActivity.class);
        mIntent.putExtra("memberOriginalPrice",memberOriginalPrice);
        mIntent.putExtra("memberPromotionPrice",memberPromotionPrice);
        mIntent.putExtra("memberInValidateDate",memberInValidateDate);
        mIntent.putExtra("supplierName",this.supplierName);
        mIntent.putExtra("buyerID",this.buyerID);
        mIntent.putExtra("buttonNanme",name);
        mIntent.putExtra("payFlag",payFlag);
        mIntent.putExtra("mType",mType);
        startActivityForResult(mIntent,resulstCode);
    }

    /**
     * 设置进入跳转
     * @param type 0预览界面，1分销收益，
     */
    private void setDate(int type){
        for (BoutiqueSellerInfoModel.BuyerIDs iDs:listBuyers){
            if(this.buyerID.equals(iDs.getBuyerID())){
                  break;
            }
        }
        // Type 0 opens the shop preview for buyerID, adding the special-supply parameter when that
        // preference is "true". Type 1 opens commission data for buyerID with an empty search. Any
        // other value opens nothing.
        if(type==0){
            //供应商特价会员追加ifSpecialSupplyMember参数
            String shareUrl="https://mobile.shop.example/mall/mallIndex?memberID="+buyerID;
            if ("true".equals(ifSpecialSupplyMember)) {
                shareUrl="https://mobile.shop.example/mall/mallIndex?memberID="+buyerID+"&ifSpecialSupplyMember=1";
            }
            Intent intent=new Intent();
            intent.putExtra("webViewUrl",shareUrl);
            intent.putExtra("title","预览店铺");
            intent.putExtra("isIfWhaleBlackCardFlag",false);
            intent.putExtra("userName",supplierName);
            intent.setClass(BoutiqueSellerActivity.this,ShopPreviewAcitivty.class);
            startActivity(intent);

        }else if(1==type){
            Intent mIntent=new Intent(BoutiqueSellerActivity.this,CommodityDistributionActivity.class);
            mIntent.putExtra("SearchWords","");
            mIntent.putExtra("buyerID",buyerID);
            mIntent.putExtra("title","推广收益");
            mIntent.putExtra("isIfWhaleBlackCardFlag",false);
            startActivity(mIntent);
        }
    }
    /**
     * Every response dismisses the loading dialog first. Parsing errors are caught and printed, so
     * a malformed body leaves the screen as it was instead of crashing.
     */
    @Override
    public void onSuccess(String model, String urlFlag, String sign) {
        loadingDilag.dismiss();
        try {
                // Responses are dispatched by comparing the full request URL. The
                // selectSelectedSuppliers, switchSuppliers and settingDefault or addOrUpdate URLs
                // must stay identical to the ones BoutiquesellerModeImp reports back.
                if(urlFlag.equals("https://service-a.example:446/selectedSupplier/selectSelectedSuppliers")){
                    //精品卖家
                    //所有数据
                    list_info.clear();
                    //精品卖家数据获取
                    sellerInfo= JSON.parseObject(model,BoutiqueSellerInfoModel.class);
                    //是否是鲸品会员  ifWhaleBlackCardMember
                    ifWhaleBlackCardMember=sellerInfo.isIfWhaleBlackCardMember();
                    //会员有效期  memberInValidateDate
                    memberInValidateDate=sellerInfo.getMemberInValidateDate();
                    //该会员原价
                    memberOriginalPrice=sellerInfo.getMemberOriginalPrice();
                    //该会员优惠价
                    memberPromotionPrice=sellerInfo.getMemberPromotionPrice();
                    //所有精品卖家数据
                    listBuyers=sellerInfo.getListBuyers();
                    //所有数据合集
                    list_info=sellerInfo.getList();

                    // The fields above must be set before this call, because drawing reads
                    // ifWhaleBlackCardMember, listBuyers and memberInValidateDate.
                    setDate(list_info);
                }else if(urlFlag.equals("https://service-a.example:446/selectedSupplier/switchSuppliers")){
                    //设置精品卖家成功
                    ResponseModel myResult= JSON.parseObject(model,ResponseModel.class);
                    // A result code of "0" counts as success. Success refreshes user info, which
                    // reapplies setCanPayLeaguer, and reloads the list, which re-orders it around
                    // the current buyerID.
                    if("0".equals(myResult.getResultCode())){
                        ToastUtil.showShort(BoutiqueSellerActivity.this,"切换成功");
                        //通过访问服务器，更新下数据
                        RefreshUserInfoUtil.refreshUserInfo(memberId,BoutiqueSellerActivity.this);
                        //设置成功后，重新加载数据
                        presenterImp.selectSelectedSuppliers(memberId,"https://mobile.shop.example:446/selectedSupplier/selectSelectedSuppliers","refresh");
                    }else{
                        ToastUtil.showShort(BoutiqueSellerActivity.this,"切换失败");
                    }
                }else if(urlFlag.equals("https://service-a.example:446/selectedSupplier/settingDefaultBuyer")||urlFlag.equals("https://service-a.example:446/selectedSupplier/addOrUpdateSuppliersByCondition")){
                    // Default-setting and add/remove share one handler; sign is the text the
                    // dialog passed in, reused in the toast.
                    settingSuccess(model,sign);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 默认或者切换供应商设成功
     * @param model
     * @param sign
     */
    private void settingSuccess(String model,  String sign){
        //设置默认商家
        ResponseModel myResult= JSON.parseObject(model,ResponseModel.class);
        // The toast is sign followed by a success or failure suffix, so the default flag yields a
        // message about setting the default.
        if("0".equals(myResult.getResultCode())){
            ToastUtil.showShort(BoutiqueSellerActivity.this,""+sign+"成功");
            //通过访问服务器，更新下数据
            RefreshUserInfoUtil.refreshUserInfo(memberId,BoutiqueSellerActivity.this);
            //设置默认成功后，重新加载数据
            presenterImp.selectSelectedSuppliers(memberId,"https://mobile.shop.example:446/selectedSupplier/selectSelectedSuppliers","refresh");
        }else{
            ToastUtil.showShort(BoutiqueSellerActivity.this,""+sign+"失败");
        }
    }
    /**
     *   //轮播按钮加载
     * @param list_info
     */
    private void setDate(List<BoutiqueSellerInfoModel.ListInfo> list_info){
        // An empty list returns early and leaves the previous cards on screen.
        if(list_info.size()<=0){

            return;
        }

        // With several cards, one item is moved to the front. Before anything is painted, buyerID
        // is empty, so the first item that is default and also in listBuyers is chosen. Afterwards
        // the item matching buyerID is chosen, so the seller just acted on stays first. For
        // example, [A,B,C] with buyerID C swaps positions 2 and 0, giving [C,B,A]. Only the first
        // match is moved.
        if(list_info.size()!=1){
            for (int i=0;i<list_info.size();i++){
                // isEmpty is true for both null and "", so the first load takes this branch.
                if(StringUtils.isEmpty(buyerID)){
                    boolean isBreak=false;
                    for (BoutiqueSellerInfoModel.BuyerIDs iDs:listBuyers){
                        //默认商城
                        if(list_info.get(i).getMemberID().equals(iDs.getBuyerID())){
                            if(list_info.get(i).isIfDefault()){
                                Collections.swap(list_info,i,0);
                                isBreak=true;
                                break;
                            }
                        }
                    }
                    if(isBreak){
                        break;
                    }
                }else{
                    if(list_info.get(i).getMemberID().equals(buyerID)){
                        Collections.swap(list_info,i,0);
                        break;
                    }
                }
            }
        }
        // Taken from the front card before drawing; paintDate may overwrite it as pages are bound.
        ifSupplierDefault=list_info.get(0).isIfDefault();

        // A single card is inflated straight into ll_one_date; removeAllViews keeps a reload from
        // stacking a second card. Several cards go to the banner, which calls getItemView for each
        // page it binds.
        if(list_info.size()==1){
            ll_one_date.setVisibility(View.VISIBLE);
            ll_more_date.setVisibility(View.GONE);
            ll_one_date.removeAllViews();
            View view= LayoutInflater.from(BoutiqueSellerActivity.this).inflate(R.layout.arc_loop_layout, null);
            ll_one_date.addView(view);
            setItemView(view,list_info.get(0));
        }else{
            ll_one_date.setVisibility(View.GONE);
            ll_more_date.setVisibility(View.VISIBLE);
            /**********添加banner图***********/
            //初始化pageBean对象

            pageBeanInfo = new PageBean.Builder<BoutiqueSellerInfoModel.ListInfo>()
                    .setDataObjects(list_info)
                    //指定自己的指示器
                    .setIndicator(arcZoomIndicator)
                    .builder();

            //设置动画效果
            arcBannerViewPager.setPageTransformer(false, new MzTransformer());
            // Each bound page runs setItemView and so repaints the shared seller fields.
            arcBannerViewPager.setPageListener(pageBeanInfo, R.layout.arc_loop_layout, new PageHelperListener<BoutiqueSellerInfoModel.ListInfo>() {
                @Override
                public void getItemView(View view, final BoutiqueSellerInfoModel.ListInfo date) {
                    //详情赋值
                    setItemView(view,date);
                }
            });

        }
    }

    /**
     * 详情赋值
     * @param view
     * @param date
     */
    private void setItemView(View view, final BoutiqueSellerInfoModel.ListInfo date){
        // Fills one card. The checkbox row shows only for members, and the default label only for
        // the default seller.
        FilletImageView avatarPic_bg = (FilletImageView) view.findViewById(R.id.avatarPic_bg);
        final CircleImageView avatarPic = (CircleImageView) view.findViewById(R.id.avatarPic);

        TextView user_name=(TextView)view.findViewById(R.id.user_name);

        //认证
        ImageView cert_ric=(ImageView)view.findViewById(R.id.cert_ric);
        //店铺图片
        ImageView class_bg=(ImageView)view.findViewById(R.id.class_bg);
        //店铺描述
        TextView class_text=(TextView)view.findViewById(R.id.class_text);
        //默认商家
        TextView default_merchant=(TextView)view.findViewById(R.id.default_merchant);
        final LinearLayout ll_checkbox=(LinearLayout)view.findViewById(R.id.ll_checkbox);
        final CheckBox item_choose_img=(CheckBox)view.findViewById(R.id.item_choose_img);
        //鲸品会员才显示选择框
        if(!this.ifWhaleBlackCardMember){
            ll_checkbox.setVisibility(View.GONE);
        }else{
            ll_checkbox.setVisibility(View.VISIBLE);
        }
        //是否是默认店铺
        if(date.isIfDefault()){
            default_merchant.setVisibility(View.VISIBLE);
        }else{
            default_merchant.setVisibility(View.GONE);
        }
        // Must precede the checkbox state, because isHasBuyerID tests the buyerID that paintDate
        // has just set for this card.
        paintDate(date);
           //精品卖家选中根据是根据所有店铺中的buyerID
        item_choose_img.setChecked(isHasBuyerID());



        //头像
        String s=Consts.getIMG_URL(BoutiqueSellerActivity.this)+date.getAvatarPic();
        // The avatar goes through ImageUtil at 150 by 150. The background, certificate and shop
        // images load through Glide, each prefixed with the image base URL and shown as a
        // placeholder until loaded.
        ImageUtil.showPhotoToImageView(BoutiqueSellerActivity.this,150,150,avatarPic,R.drawable.abv_new,s);
        Glide.with(BoutiqueSellerActivity.this)
                .load(Consts.getIMG_URL(BoutiqueSellerActivity.this)+date.getAvatarBgPicURL())
                .placeholder(R.drawable.moren)
                .centerCrop()
                .into(avatarPic_bg);
        Glide.with(BoutiqueSellerActivity.this)
                .load(Consts.getIMG_URL(BoutiqueSellerActivity.this)+date.getCertPicURL())
                .placeholder(R.drawable.moren)
                .centerCrop()
                .into(cert_ric);
        Glide.with(BoutiqueSellerActivity.this)
                .load(Consts.getIMG_URL(BoutiqueSellerActivity.this)+date.getShopPicURL())
                .placeholder(R.drawable.moren)
                .centerCrop()
                .into(class_bg);

        //卖家名字
        user_name.setText(date.getMemberNickName());
        //店铺描述
        class_text.setText(date.getShopDesc());

        //打开图片

        cert_ric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on each tap so the viewer receives just this certificate image, sent as
                // JSON with index -1.
                browse_list.clear();
                PicUrlModel model=new PicUrlModel();
                model.setLocalUrl(Consts.getIMG_URL(BoutiqueSellerActivity.this)+date.getCertPicURL());
                model.setNetUrl(Consts.getIMG_URL(BoutiqueSellerActivity.this)+date.getCertPicURL());
                browse_list.add(model);
                Intent intent=new Intent();
                intent.putExtra("PicUrlInfo",JSON.toJSONString(browse_list));
                intent.putExtra("index",-1);
                intent.setClass(BoutiqueSellerActivity.this,BrowsePicAndVideoActivity.class);
                startActivity(intent);
            }
        });

        //改变店铺状态
        ll_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default seller cannot be removed; this check comes before the double-tap
                // guard, so the toast always shows.
                if(date.isIfDefault()){
                    ToastUtil.showShort(BoutiqueSellerActivity.this, "抱歉，默认商城不允许取消品牌推广店长资格！");
                    return;
                }

                if(!CommonUtil.isFastDoubleClick(1.2f)){
                    String statusStr="";
                    int statusCode;
                    //已经是鲸品会员,
                    if(item_choose_img.isChecked()){
                        statusCode=2;//取消商家
                        statusStr="取消“"+date.getMemberNickName()+"”商家";
                    }else{
                        statusCode=1;//添加商家
                        statusStr="添加“"+date.getMemberNickName()+"”商家";
                    }
                    // Set from this card, not the last painted one, so the dialog's confirm acts
                    // on the card whose checkbox was tapped.
                    buyerID=date.getMemberID();
                    showDialog("是否"+statusStr,statusCode,statusStr);
                }

            }
        });


    }


    /**
     * 是否是鲸品店铺的
     * @return
     */
    private boolean isHasBuyerID(){
        // A linear search of listBuyers for the current buyerID. A null list gives false. buyerID
        // must be non-null, because equals is called on it.
        boolean isSupplier=false;
         if(null==listBuyers||listBuyers.size()<0){
             return isSupplier;
         }
        for (BoutiqueSellerInfoModel.BuyerIDs iDs:listBuyers) {
            if(buyerID.equals(iDs.getBuyerID())){
                isSupplier=true;
                break;
            }
         }
         return isSupplier;
       }


    /**
     * The menu and the add button act on the seller on screen, not on the page the pager drew last.
     */
    private void paintCurrentSeller(){
        // One card uses index 0, since the pager is not used then; several cards use the pager's
        // current page. An empty list changes nothing.
        if(list_info.size()>0){
            paintDate(list_info.get(list_info.size()==1?0:arcBannerViewPager.getCurrentItem()));
        }
    }

    /**
     *控制那种显示规则
     */
    private void paintDate(BoutiqueSellerInfoModel.ListInfo infoModel){
        // Every rendered item overwrites buyerID, supplierName and ifSupplierDefault, so these
        // fields hold the last item drawn. In the banner that is whichever page the pager bound
        // last, so the menu and the add button paint the seller on screen again before they read them.
        buyerID=infoModel.getMemberID();
        // The prompt text depends on whether the seller is already in listBuyers, and the expiry
        // line shows only for members.
        supplierName=infoModel.getMemberNickName();
        ifSupplierDefault=infoModel.isIfDefault();
        boolean ifWhaleCard=isHasBuyerID();
        String sysMsg="";
        if(ifWhaleCard){
            sysMsg="您已成为“"+supplierName+"”的品牌推广店长";
        }else {
            sysMsg="成为“"+supplierName+"”的品牌推广店长";
        }
        tv_add_Supplier_name.setText(sysMsg);
        if(ifWhaleBlackCardMember){
            tv_effective_time.setVisibility(View.VISIBLE);
            tv_effective_time.setText("您已成为会员 有效期至 "+memberInValidateDate);
        }else{
            tv_effective_time.setVisibility(View.GONE);
            tv_effective_time.setText("");
        }
    }
    /**
     * Every failed request ends here with the same network-error toast; nothing is retried.
     */
    @Override
    public void onError(String message, String urlFlag, String sign) {
        loadingDilag.dismiss();
        ToastUtil.showShort(BoutiqueSellerActivity.this,"网络错误");
    }

    /**
     * 设置是否成为“”的品牌推广店长
     */
    private void showDialog(String sysMsg,final int  statusCode,final String signFlag ) {
        // Cancel just dismisses. Confirm dispatches on signFlag: the default flag sets buyerID as
        // the default, open_membership starts the membership flow with request code 202, and any
        // other text runs add or remove using statusCode (1 add, 2 remove).
        final Dialog dialog = DailogUtil.CommonDialog_SystemMsg(BoutiqueSellerActivity.this, sysMsg);
        //取消
        Button Cancel = (Button) dialog.findViewById(R.id.del_per_dia_cancel);
        //系统消息
        TextView dialog_content=(TextView)dialog.findViewById(R.id.dialog_content);
        //"温馨提示"
        dialog_content.setText("温馨提示");
        //取消赋值
        Cancel.setText("否");
        //确定
        Button save = (Button) dialog.findViewById(R.id.del_per_dia_save);
        save.setText("是");
        dialog.setCanceledOnTouchOutside(true);
        if(!dialog.isShowing()){
            dialog.show();
        }
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    //是否是默认设置
                 if("默认".equals(signFlag)){
                     // Reads buyerID at confirm time; signFlag travels on as sign to
                     // settingSuccess for the toast.
                     presenterImp.settingDefaultBuyer(memberId,buyerID,"",signFlag);
                 }else if("open_membership".equals(signFlag)){
                     //首次开通会员
                     getWhaleCard("去支付", 1, 202, "default");
                 }else{
                     // For add and remove, buyerID is the card whose checkbox opened the dialog;
                     // signFlag carries the dialog text, and settingSuccess uses it again in the
                     // result toast.
                     presenterImp.addOrUpdateSuppliersByCondition(memberId,buyerID ,statusCode,"",signFlag);
                 }
                // Dismissed after the dispatch in all three branches.
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs after each user-info refresh, both on start and after successful changes, so the add
     * button's enabled state tracks the stored preferences.
     */
    @Override
    public void refreshUserInfoSuccess() {
        setCanPayLeaguer();
    }
}
