/*
 * Hosts the app's four main pages in a pager switched by a bottom bar of four buttons, and also
 * shows push messages and handles press-back-twice-to-exit. initViews binds the bar's buttons,
 * icons and texts by index 0–3. initData starts the push service and fills the pager in that same
 * order, using the pager found in initViews. initListener routes each button to setTabSel with its
 * index, so the arrays, the fragment list and the ids in onClick must stay aligned. A push message
 * reaches the screen either through the extras of a new intent or through two stored preferences
 * read on each resume.
 */
package com.vellatix.hyitong.distribution.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.fragment.maillist.MailListFragment;
import com.vellatix.hyitong.distribution.fragment.my.MyFragment;
import com.vellatix.hyitong.distribution.fragment.order.OrderFrament;
import com.vellatix.hyitong.distribution.fragment.release.ReleaseFragment;
import com.vellatix.hyitong.distribution.getui.service.GeTuiIntentService;
import com.vellatix.hyitong.distribution.getui.service.GeTuiPushService;
import com.vellatix.hyitong.distribution.model.BuyerInfoModel;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.OssInfoUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.RefreshUserInfoUtil;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.utils.UpdateAppUtil;
import com.vellatix.hyitong.distribution.view.HorizontalViewPager;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 主Activity界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 存放首页导航栏底部按钮控件
     */
    private LinearLayout[] bottomBtns = new LinearLayout[4];
    /**
     * 底部图标
     */
    private ImageView[] bottomImgs = new ImageView[4];
    /**
     * 底部文字
     */
    private TextView[] bottomTexts = new TextView[4];
    /**
     * 页面显示的pager
     */
    private HorizontalViewPager pager;

    /**
     * 主页的4个fragment碎片（发布，订单，通讯录，我的）
     */
    private ReleaseFragment fragment01;
    private OrderFrament fragment02;
    private MailListFragment fragment03;
    private MyFragment fragment04;
    /**
     * 页面适配器
     */
    private FragmenPagerAdapter pagerAdapter;
    /**
     * Handed to the adapter by reference, so the adapter reads this same list; entry i is the page
     * for bottom button i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 当前显示第几个碎片
     */
    private int lastIndex = -1;

    /**
     * Set in initViews, so finishMain closes the most recently created main screen.
     */
    public static MainActivity instance = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_layout;
    }

    /**
     * Does nothing while no instance has reached initViews.
     */
    public static void finishMain() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        instance = this;
        //通知WelcomeReceive主页已启动
        Intent bcIntent = new Intent("com.vellatix.distribution.mainpage");
        // The explicit component sends the broadcast to that receiver class in this app by name,
        // rather than to every receiver that matches the action.
        bcIntent.setComponent(new ComponentName(this, "com.vellatix.hyitong.distribution.receive.WelcomeReceive"));
        sendBroadcast(bcIntent);
        // 4个底部图标按钮（发布，订单，通讯录，我的）
        bottomBtns[0] = (LinearLayout) findViewById(R.id.home_release);
        bottomBtns[1] = (LinearLayout) findViewById(R.id.home_order);
        bottomBtns[2] = (LinearLayout) findViewById(R.id.home_mail_list);
        bottomBtns[3] = (LinearLayout) findViewById(R.id.home_my);
        // 4个底部图标（发布，订单，通讯录，我的）
        bottomImgs[0] = (ImageView) findViewById(R.id.home_release_img);
        bottomImgs[1] = (ImageView) findViewById(R.id.home_order_img);
        bottomImgs[2] = (ImageView) findViewById(R.id.home_mail_list_img);
        bottomImgs[3] = (ImageView) findViewById(R.id.home_my_img);
        // 4个底部文字（发布，订单，通讯录，我的）
        bottomTexts[0] = (TextView) findViewById(R.id.home_release_text);
        bottomTexts[1] = (TextView) findViewById(R.id.home_order_text);
        bottomTexts[2] = (TextView) findViewById(R.id.home_mail_list_text);
        bottomTexts[3] = (TextView) findViewById(R.id.home_my_text);
        // 首页4个fragment碎片，主页面布局
        pager = (HorizontalViewPager) findViewById(R.id.home_content_viewpager);
    }

    @Override
    protected void initData() {
        initGeTui();
        // The order of these adds fixes page indices 0–3, which must match the indices onClick
        // passes to setTabSel.
        fragment01 = ReleaseFragment.newInstance(); // 发布模块
        fragment02 = OrderFrament.newInstance(); // 订单模块
        fragment03 = MailListFragment.newInstance(); // 通讯录模块
        fragment04 = MyFragment.newInstance(); // 我的模块
        fragments.add(fragment01);
        fragments.add(fragment02);
        fragments.add(fragment03);
        fragments.add(fragment04);

        pager.setScanScroll(true);
        // A limit of 3 with four pages keeps every page besides the current one alive, so
        // switching tabs never rebuilds a fragment's view.
        pager.setOffscreenPageLimit(3);
        pagerAdapter = new FragmenPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
    }

    /**
     * 初始化个推推送服务。
     */
    private void initGeTui() {
        // Starts the push SDK with this app's service, registers the intent service that receives
        // messages, binds the inherited memberId as alias, and then caches the client id;
        // setTabSel calls this again while that id is still null or empty.
        PushManager.getInstance().initialize(this, GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);
        PushManager.getInstance().bindAlias(this, memberId);
        clientID = PushManager.getInstance().getClientid(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored message is cleared first because onResume runs after onNewIntent; without
        // this, a stored message would be shown as well as the one carried by this intent.
        Pref.putInt(this, "geTui_msgType", -1);
        Pref.putString(this, "geTui_msgContent", "");

        //处理个推消息
        int msgType = intent.getIntExtra("msgType", -1);
        String msgContent = intent.getStringExtra("msgContent");
        // A dialog needs both a type other than -1 and non-empty content; missing extras give -1
        // and null, which shows nothing.
        if (msgType != -1 && !TextUtils.isEmpty(msgContent)) {
            DailogUtil.SysMsgDialog(this, msgType, msgContent);
        }
    }

    @Override
    protected void initListener() {
        bottomBtns[0].setOnClickListener(this);
        bottomBtns[1].setOnClickListener(this);
        bottomBtns[2].setOnClickListener(this);
        bottomBtns[3].setOnClickListener(this);
    }

    @Override
    protected void initEventAndData() {
        new UpdateAppUtil().checkUpdate(this, 0);
        OssInfoUtil.showOssDialog(1, this);
    }

    /**
     * 点击底部按钮切换fragment碎片
     */
    @Override
    public void onClick(View view) {
        // Button ids map to page indices 0–3; any other id is ignored.
        switch (view.getId()) {
            case R.id.home_release:
                setTabSel(0);
                break;
            case R.id.home_order:
                setTabSel(1);
                break;
            case R.id.home_mail_list:
                setTabSel(2);
                break;
            case R.id.home_my:
                setTabSel(3);
                break;
        }
    }

    /**
     * Serves pages from the list it is given; the one-argument constructor leaves an empty list,
     * so getCount returns 0 and the pager shows nothing.
     */
    public class FragmenPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public FragmenPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public FragmenPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * An empty body skips the default detach, so no fragment is ever detached here; with the
         * offscreen limit of 3, all four pages stay attached anyway.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //处理个推消息
        int msgType = Pref.getInt(this, "geTui_msgType", -1);
        String msgContent = Pref.getString(this, "geTui_msgContent", "");
        if (msgType != -1 && !TextUtils.isEmpty(msgContent)) {
            DailogUtil.SysMsgDialog(this, msgType, msgContent);
            Pref.putInt(this, "geTui_msgType", -1);
            Pref.putString(this, "geTui_msgContent", "");
        }
        // User info is refreshed on every resume, including the first one after creation.
        RefreshUserInfoUtil.refreshUserInfo(memberId, this);
    }

    /**
     * 切换选中的标签页并重置底部图标
     */
    public void setTabSel(int index) {
        // StringUtils.isEmpty is true for both null and "", so a missing client id makes the push
        // service be set up again before the switch.
        if (StringUtils.isEmpty(clientID) || null == PushManager.getInstance()) {
            initGeTui();
        }

        // lastIndex starts at -1, so the first call always proceeds; tapping the tab that is
        // already shown returns here and does no work.
        if (lastIndex == index) {
            return;
        }
        // All four icons are reset to their normal image, then the chosen one gets its pressed
        // image; for example, index 2 leaves 0, 1 and 3 normal and shows the pressed mail-list
        // icon. A negative index skips the icons but still reaches the pager.
        if (index >= 0) {
            bottomImgs[0].setImageResource(R.drawable.home_release);
            bottomImgs[1].setImageResource(R.drawable.home_order);
            bottomImgs[2].setImageResource(R.drawable.home_maillist);
            bottomImgs[3].setImageResource(R.drawable.home_my);
            if (index == 0) {
                bottomImgs[0].setImageResource(R.drawable.home_release_click);
            } else if (index == 1) {
                bottomImgs[1].setImageResource(R.drawable.home_order_click);
            } else if (index == 2) {
                bottomImgs[2].setImageResource(R.drawable.home_maillist_click);
            } else if (index == 3) {
                bottomImgs[3].setImageResource(R.drawable.home_my_click);
            }
        }
        // false switches without a scroll animation; no page-change listener is attached here, so
        // the icons change only through this method.
        pager.setCurrentItem(index, false);
        lastIndex = index;
    }


    private long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果两次按键时间间隔大于3000毫秒，则提示再次按下退出
            if (System.currentTimeMillis() - mExitTime > 3000) {
                ToastUtil.showShort(this, "您再点一次将退出鲸品家");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the superclass never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cached push client id; while it is null or empty, setTabSel runs initGeTui again.
     */
    private String clientID;
    private BuyerInfoModel buyerInfo = null;


}
