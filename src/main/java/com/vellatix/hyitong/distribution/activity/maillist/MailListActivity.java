/*
 * Shows a member's customer contact book as a paged, pull-to-refresh list and lets the user edit,
 * add, group, call and import customers. Pages of 15 rows come from the presenter and return
 * through onSuccess or onError, where the "1" sign marks a first-page reload and any other sign
 * marks an appended page. A popup menu leads either to child screens started with request code
 * 201, whose results onActivityResult applies to the rows in memory, or to a contact import. The
 * import uploads phone contacts in batches of 20, and each addContactsInfoSuccess callback sends
 * the next batch. Runtime permissions go through EasyPermissions, using request code 0 for reading
 * contacts and 1 for phone calls.
 */
package com.vellatix.hyitong.distribution.activity.maillist;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vellatix.hyitong.distribution.MainApplication;
import com.vellatix.hyitong.distribution.R;
import com.vellatix.hyitong.distribution.adapter.maillist.CustomerInfoAdapter;
import com.vellatix.hyitong.distribution.base.activity.BaseActivity;
import com.vellatix.hyitong.distribution.fragment.maillist.MailListFragment;
import com.vellatix.hyitong.distribution.model.ContactInfoModel;
import com.vellatix.hyitong.distribution.model.MaillistInfoModel;
import com.vellatix.hyitong.distribution.model.ResponseModel;
import com.vellatix.hyitong.distribution.mvp.presenter.Imp.maillist.MailListPresenterImp;
import com.vellatix.hyitong.distribution.mvp.view.maillist.MailListView;
import com.vellatix.hyitong.distribution.utils.ContactUtil;
import com.vellatix.hyitong.distribution.utils.DailogUtil;
import com.vellatix.hyitong.distribution.utils.Pref;
import com.vellatix.hyitong.distribution.utils.ToastUtil;
import com.vellatix.hyitong.distribution.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MailListActivity extends BaseActivity implements View.OnClickListener,MailListView,
		XListView.IXListViewListener,EasyPermissions.PermissionCallbacks{
    private PopupWindow showPopupw_mailList;
    private LinearLayout ll_customer_group;
    private LinearLayout ll_add_customers;
    private LinearLayout ll_import_customers;
	private XListView mLV;
	/**
	 * Number of the last page loaded. onLoadMore raises it before it asks for the next page, and
	 * onSuccess or onError lower it again when that page is empty or fails, so the next attempt
	 * asks for the same page.
	 */
	private int loadmorePage = 1;
	private Handler mHandler = new Handler();
	/**
	 * Rows on screen. A first-page result replaces this reference, and a later page is appended to
	 * it.
	 */
	private List<MaillistInfoModel> list = new ArrayList<MaillistInfoModel>();
	private List<MaillistInfoModel> listmore = new ArrayList<MaillistInfoModel>();
	/**
	 * Phone contacts not yet uploaded. Each acknowledged batch is removed from it, so its first 20
	 * entries are always the next batch.
	 */
	private List<ContactInfoModel> contactInfo = new ArrayList<ContactInfoModel>();
	/**
	 * The batch currently being uploaded. It holds the same element objects as contactInfo, which
	 * lets removeAll drop exactly that batch once the server accepts it.
	 */
	private List<ContactInfoModel> add_contactInfo = new ArrayList<ContactInfoModel>();
	private CustomerInfoAdapter adapter;
	private MailListPresenterImp presenterImp;
	private String memberID;
	private Dialog loadingDialog;
	private LinearLayout mLLnodata;
	private ImageView mNodata_iv;
	private TextView mNodata_tv;
	/**
	 * Zero when no import is running. goReadContacts refuses to start a new import while it is
	 * nonzero.
	 */
	private int loadingIndex = 0;
	private Dialog contactsDialog;
	private String[] read_contacts = {Manifest.permission.READ_CONTACTS};
	private String[] call_phone = {Manifest.permission.CALL_PHONE};
	private AlertDialog mAlertDialog;
	private LinearLayout menu_bar_back;
	private TextView title_name;
	private LinearLayout ll_customer_info;
	private ImageView add_maillist_img;
	/**
	 * Number of the customer chosen for a call, kept so onPermissionsGranted can dial it after the
	 * CALL_PHONE grant arrives.
	 */
	private String phoneDate="";
	@Override
	public int getLayoutId() {
		return R.layout.mail_list_layout_2;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		menu_bar_back = (LinearLayout)findViewById(R.id.menu_bar_back);
		title_name = (TextView) findViewById(R.id.title_name);
		ll_customer_info = (LinearLayout)findViewById(R.id.ll_customer_info);
		add_maillist_img = (ImageView)findViewById(R.id.menu_bar_common_btn);
		mLV=(XListView) findViewById(R.id.public_LV);
		// Enables the footer whose pull triggers onLoadMore.
		mLV.setPullLoadEnable(true);
		mLLnodata = (LinearLayout) findViewById(R.id.layout_nodata);
		mNodata_iv = (ImageView) findViewById(R.id.nodata_img);
		mNodata_tv = (TextView) findViewById(R.id.nodata_tv);
	}

	@Override
	protected void initData() {
		title_name.setText("通讯录");
		add_maillist_img.setImageResource(R.mipmap.add_maillist_img);
		add_maillist_img.setVisibility(View.VISIBLE);
		add_maillist_img.setOnClickListener(this);
		memberID= Pref.getString(this,"MEMBERID", "memberID");
		presenterImp = new MailListPresenterImp(this);
		// The first page loads as soon as the presenter exists, so the list fills without any user
		// action.
		loadingMailList();
	}
	/**
	 * Shows the loading dialog and requests page 1 with sign "1", so onSuccess replaces the rows
	 * instead of appending to them.
	 */
	private void loadingMailList(){
		loadingDialog = DailogUtil.showLoadingDialog(this);
		String condition = getCondition(1);
		presenterImp.getMailList(condition,"1");
	}
	/**
	 * Builds the request body, for example page 2 gives
	 * {"memberID":…,"currentPage":2,"pageSize":15}. A JSONException only prints its trace, and the
	 * partly filled object is still returned.
	 */
	private String getCondition(int page){
		JSONObject obj = new JSONObject();
		try {
			obj.put("memberID",memberID);
			obj.put("currentPage", page);
			obj.put("pageSize",15);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
	@Override
	protected void initListener() {
		menu_bar_back.setOnClickListener(this);
		mLV.setXListViewListener(this);
	}

	@Override
	protected void initEventAndData() {

	}

	@Override
	public void onClick(View v) {
		// Menu rows map to setDate types: group 1, add 2, import 3. The title-bar button opens the
		// menu, and back closes the screen.
		switch(v.getId()){
		case R.id.ll_add_customers :
			setDate(2);
			break;
		case R.id.ll_customer_group :
			setDate(1);
			break;
		case R.id.ll_import_customers :
			setDate(3);
			break;
		case R.id.menu_bar_common_btn :
			showPopupDialog(add_maillist_img);
			break;
		case R.id.menu_bar_back :
				finish();
			break;
		}

	}

	//创建popwindow
	private void showPopupDialog(ImageView view) {
		// Inflates the menu every time it is opened and wires its three rows to this activity's
		// onClick.
		View layoutMenu = LayoutInflater.from(this).inflate(R.layout.add_maillist_popwind_layout, null);
		showPopupw_mailList = new PopupWindow(layoutMenu,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		showPopupw_mailList.setFocusable(true);
		// A background drawable is set together with outside-touchable, so a tap outside dismisses
		// the popup and the dismiss listener then restores the window.
		showPopupw_mailList.setBackgroundDrawable(new ColorDrawable());
		showPopupw_mailList.setOutsideTouchable(true);
		int[] location = new int[2];
		view.getLocationInWindow(location);
		showPopupw_mailList.showAsDropDown(view);
		ColorDrawable dw = new ColorDrawable(0xFF000000);
		showPopupw_mailList.setBackgroundDrawable(dw);
		// Dims the activity while the popup is up. The dismiss listener below puts the alpha back
		// to 1.
		backgroundAlpha(this, 0.5f);
		// 弹窗消失时恢复背景透明度
		showPopupw_mailList.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
				backgroundAlpha(MailListActivity.this, 1f);
			}
		});
		showPopupw_mailList.showAsDropDown(view);
		ll_customer_group=(LinearLayout)layoutMenu.findViewById(R.id.ll_customer_group);
		ll_add_customers=(LinearLayout)layoutMenu.findViewById(R.id.ll_add_customers);
		ll_import_customers=(LinearLayout)layoutMenu.findViewById(R.id.ll_import_customers);
		ll_customer_group.setOnClickListener(this);
		ll_add_customers.setOnClickListener(this);
		ll_import_customers.setOnClickListener(this);
	}
    //背景色渐变
	public void backgroundAlpha(Activity context, float bgAlpha)
    {
        // Sets the alpha of the whole window, where 0.5 is half transparent and 1 is opaque, and
        // adds FLAG_DIM_BEHIND before the changed attributes are applied.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
	private void setDate(int type){
		// The popup is closed first so it does not stay over the dialog or the next screen.
		if(showPopupw_mailList != null && showPopupw_mailList.isShowing()){
			showPopupw_mailList.dismiss();
		}
		if(3 == type){
			// From Android M on, reading contacts needs a runtime grant, so import goes through
			// applyPermissions. Older versions go straight to the confirmation dialog.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				applyPermissions();
			}else{
				contactsDialog("是否允许同步手机通讯录到示例商城？");
			}
		}else
			setActivity(type);
	}
	//打开客户分组或添加客户页面
	public void setActivity(int type){
		Intent intent = new Intent();
		// Type 1 opens customer groups. Any other type opens the add-customer form with type "1"
		// and an empty group.
		if(1 == type){
			intent.setClass(this,CustomerGroupActivity.class);
		}else{
			intent.putExtra("title","添加客户");
			intent.putExtra("type","1"); //添加客户
			intent.putExtra("customerGroupID","");
			intent.putExtra("customerGroupName","");
			intent.setClass(this,AddCustomersActivity.class);
		}
		// Adding and editing both use 201, so onActivityResult handles their results the same way.
		startActivityForResult(intent,201);
	}
	@TargetApi(Build.VERSION_CODES.M)
	private void applyPermissions() {
		// If the permission is already held, the user is asked to confirm. Otherwise the request
		// goes out with code 0, and onPermissionsGranted shows the same dialog once access is
		// granted.
		if (EasyPermissions.hasPermissions(this,read_contacts)) {
			contactsDialog("是否允许同步手机通讯录到示例商城？");
		} else {
			EasyPermissions.requestPermissions(this, "同步手机通讯录到示例商城？",
					0, Manifest.permission.READ_CONTACTS);
		}
	}
	private void goReadContacts() {
		// A nonzero loadingIndex means batches from an earlier import are still being sent, so the
		// tap is ignored rather than starting a second upload over the same lists.
		if(loadingIndex == 0){
			readContacts();
		}
	}
	//读取本地通讯录
	private void readContacts(){
		contactInfo.clear();
		add_contactInfo.clear();
		// If the phone has no contacts, nothing is uploaded and no dialog appears.
		contactInfo = ContactUtil.getContactInfo(this);
		if(contactInfo != null && contactInfo.size() > 0){
			contactsDialog = DailogUtil.showLoadingDialog(this, "同步中...");
			// Outside touches are blocked while the first batch uploads. addContactsInfoSuccess or
			// addContactsInfoError closes the dialog.
			contactsDialog.setCanceledOnTouchOutside(false);
			addAontactInfo("first");
		}
	}
	//通讯录添加
	private void addAontactInfo(String signFlag){
		// Copies at most the first 20 pending contacts into the batch. For example, 45 pending
		// gives a batch of 20, and 5 pending gives a batch of 5.
		if(contactInfo.size() > 20){
			for (int i = 0; i < contactInfo.size() && i < 20; i++) {
				add_contactInfo.add(contactInfo.get(i));
			}
		}else
			add_contactInfo.addAll(contactInfo);
		// The member ID and the batch are serialised with fastjson. signFlag comes back unchanged
		// in the callbacks, where only "first" is treated specially.
		MailListFragment.ContactInfo info = new MailListFragment.ContactInfo();
		info.memberID = memberID;
		info.list = add_contactInfo;
			presenterImp.addContactsInfo(JSON.toJSONString(info),signFlag);
	}
	/**
	 * Yes/No confirmation before an import. Only "Yes" goes on to read the contacts.
	 */
	private void contactsDialog(String msg){
		final Dialog cdialog = DailogUtil.CommonDialog(this, msg);
		final Button cancle = (Button) cdialog.findViewById(R.id.del_per_dia_cancel);
		final Button OK = (Button) cdialog.findViewById(R.id.del_per_dia_sure);
		View View2 = cdialog.findViewById(R.id.View2);
		TextView dialog_content2 = (TextView) cdialog.findViewById(R.id.dialog_content2);
		dialog_content2.setVisibility(View.VISIBLE);
		OK.setText("是");
		cancle.setText("否");
		OK.setTextColor(0xfffad145);
		OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cdialog.dismiss();
				goReadContacts();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cdialog.dismiss();
			}
		});
		cdialog.show();
	}
	@Override
	public void onSuccess(String result, String url, String sign) {
		// Only the contact-list request is handled here. Results from other URLs are ignored.
		if(url.equals("https://mobile.shop.example:446/contacts/selectContactsMemberList")){
			loadingDialog.dismiss();
			try {
				JSONObject object = new JSONObject(result);
				int count = object.getInt("count");
				String date = object.getString("list");
				// A first-page result resets paging. A count of zero or less empties the rows
				// instead of parsing the list, and paint then shows the empty state.
				if("1".equals(sign)){
					loadmorePage = 1;
					if(count <= 0){
						list.clear();
					}else
						list = JSON.parseArray(date,MaillistInfoModel.class);
					paint();
				}else{
					// An empty extra page undoes the increment from onLoadMore, scrolls to the end
					// and shows a toast instead of appending.
					listmore = JSON.parseArray(date, MaillistInfoModel.class);
					if(listmore.size()==0){
						loadmorePage--;
						mLV.setSelection(mLV.getCount());
						ToastUtil.showShort(this, "没有新的数据啦");
						return;
					}else{
						for(int i=0; i < listmore.size();i++){
							list.add(listmore.get(i));
						}
						adapter.update(list);
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	//绘制页面
	private void paint() {
		// With no rows, the list area is hidden and the empty-state image and text are shown.
		// Otherwise the adapter is created on the first call and only updated after that.
		if (list.size() <= 0) {
			ll_customer_info.setVisibility(View.GONE);
			mLLnodata.setVisibility(View.VISIBLE);
			mNodata_iv.setImageResource(R.drawable.customer_img);
			mNodata_tv.setText("没找到相关的客户薄信息,您可以导入手机通讯录添加信息。");
		} else {
			ll_customer_info.setVisibility(View.VISIBLE);
			mLLnodata.setVisibility(View.GONE);
			if(mLV.getAdapter() != null){
				adapter.update(list);
			}else{
				adapter = new CustomerInfoAdapter(this,list);
				mLV.setAdapter(adapter);
				// Editing a row sends type "2" with the row as JSON and reuses request code 201.
				adapter.setOnItemClickListener(new CustomerInfoAdapter.OnItemClickListener() {
					@Override
					public void onClickItem(MaillistInfoModel info) {
						Intent intent = new Intent();
						intent.putExtra("title","编辑客户");
						intent.putExtra("type","2"); //编辑客户
						intent.putExtra("info",JSON.toJSONString(info));
						intent.setClass(MailListActivity.this,AddCustomersActivity.class);
						startActivityForResult(intent, 201);
					}

					@Override
					public void onCallPhone(MaillistInfoModel info) {
						// Dials at once when the permission is held or the version is below M.
						// Otherwise it asks with code 1, and the saved number is dialled later.
						phoneDate = info.getMobile();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (EasyPermissions.hasPermissions(MailListActivity.this,call_phone)) {
								callPhone(phoneDate);
							} else {
								EasyPermissions.requestPermissions(MailListActivity.this, "是否拨打用户电话？",1,
										Manifest.permission.CALL_PHONE);
							}
						}else{
							callPhone(phoneDate);
						}
					}
				});
			}

		}
	}
	/**
	 * ACTION_CALL places the call directly rather than opening the dialer, which is why CALL_PHONE
	 * is required.
	 */
	private void callPhone(String callPhone){
		Intent intent =new Intent();
		// 系统默认的action，用来打开默认的电话界面
		intent.setAction(Intent.ACTION_CALL);
		// 需要拨打的电话号码
		intent.setData(Uri.parse("tel:" + callPhone));
		startActivity(intent);
	}
	@Override
	public void onError(String result, String url, String sign) {
		if(url.equals("https://mobile.shop.example:446/contacts/selectContactsMemberList")){
			loadingDialog.dismiss();
			// A failed first page resets paging. A failed extra page undoes the increment from
			// onLoadMore, so the same page is asked for again next time.
			if("1".equals(sign))
				loadmorePage =1;
			else
				loadmorePage--;
			ToastUtil.showShort(this,"网络错误");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens leave the list unchanged.
		if (resultCode != RESULT_OK) { //此处的 RESULT_OK 是系统自定义得一个常量
			return;
		}

		//此处 data 就是传过来得 intent
		if (requestCode == 201) {
			// An ifDel of "1" means the customer was deleted and only cGMID is sent. Any other
			// value carries the edited customer as JSON in updateCondition.
			String ifDel = data.getStringExtra("ifDel");//1--删除、其他--更新
			if (StringUtils.equals("1",ifDel)){//删除某个客户
				String cGMID = data.getStringExtra("cGMID");
				for (MaillistInfoModel maillistInfoModel:list) {
					if (StringUtils.equals(cGMID,maillistInfoModel.getCGMID())){
						// The loop breaks right after the remove, so the for-each iterator is
						// never advanced over the changed list.
						list.remove(maillistInfoModel);
						break;
					}
				}
			}else {//更新某个客户
				MaillistInfoModel bean = JSON.parseObject(data.getStringExtra("updateCondition"), MaillistInfoModel.class);
				if (bean!=null){
					boolean matched = false;
					for (MaillistInfoModel maillistInfoModel:list) {
						if (StringUtils.equals(bean.getCGMID(),maillistInfoModel.getCGMID())){
							matched = true;
							// The matching row is edited in place, and the notify call below
							// redraws it without a reload.
							maillistInfoModel.setMemberName(bean.getMemberName());
							maillistInfoModel.setMobile(bean.getMobile());
							maillistInfoModel.setSocialContactID(bean.getSocialContactID());
							maillistInfoModel.setPassportNo(bean.getPassportNo());
							maillistInfoModel.setEmail(bean.getEmail());
							maillistInfoModel.setCustomerGroupID(bean.getCustomerGroupID());
							maillistInfoModel.setCustomerGroupName(bean.getCustomerGroupName());
							break;
						}
					}
					// A customer that matches no row was added: reload the first page, as the
					// refresh does, so it shows (and an empty book gets its adapter).
					if (!matched){
						loadingMailList();
						return;
					}
				}
			}
			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * Drives the batched import. Each success removes the sent batch and, while contacts remain,
	 * sends the next batch. The response is ignored when its resultCode is not "0".
	 */
	@Override
	public void addContactsInfoSuccess(String message, String signFlag) {
		try {
			if(!StringUtils.isEmpty(message)){
				ResponseModel response = JSON.parseObject(message,ResponseModel.class);
				if("0".equals(response.getResultCode())){
					// Pending contacts shrink by the accepted batch, so the next addAontactInfo
					// call takes the next 20.
					contactInfo.removeAll(add_contactInfo);
					add_contactInfo.clear();
					// After the first batch, the sync dialog closes and the list reloads so the
					// new customers appear, while the remaining batches keep going.
					if ("first".equals(signFlag)){
						contactsDialog.dismiss();
						loadmorePage = 1;
						loadingMailList();
						ToastUtil.showShort(this,response.getResultMsg());
						if(contactInfo.size() > 0){
							// Counts the batches still to send. For example, 45 contacts leave 25
							// after the first batch, so ceil(25/20f) = 2, and the next batch goes
							// out with flag "2".
							loadingIndex = (int) Math.ceil(contactInfo.size() / 20f);
							addAontactInfo(loadingIndex + "");
						}else
							loadingIndex = 0;
					}else{
						// Later batches send the next 20 and then count down. In the 45-contact
						// case, the last 5 go out with loadingIndex going from 2 to 1, and the
						// empty check on the next success sets it to 0.
						if(contactInfo.size() > 0){
							addAontactInfo(loadingIndex + "");
							loadingIndex = loadingIndex - 1;
						}else
							loadingIndex = 0;
					}
				}else{
					// A rejected batch stops the import. The batch is cleared but its contacts
					// stay in contactInfo, and the zero index allows a new import.
					loadingIndex = 0;
					contactsDialog.dismiss();
					ToastUtil.showShort(this,response.getResultMsg());
					add_contactInfo.clear();
				}
			}else{
				// An empty reply is treated as an accepted batch, and the import goes on with the
				// next one.
				contactsDialog.dismiss();
				contactInfo.removeAll(add_contactInfo);
				add_contactInfo.clear();
				if(contactInfo.size() > 0){
					addAontactInfo(loadingIndex + "");
					loadingIndex = loadingIndex - 1;
				}else
					loadingIndex = 0;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions turns the grant results into calls to onPermissionsGranted or
		// onPermissionsDenied below.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
	}

	@Override
	public void addContactsInfoError(String message, String signFlag) {
		// A failed upload abandons the rest of the sync for this batch. Resetting the counter lets
		// the user start a new import.
		loadingIndex = 0;
		contactsDialog.dismiss();
		add_contactInfo.clear();
	}
	/**
	 * Stops both the refresh and the load-more indicators once the request has been sent, without
	 * waiting for its response.
	 */
	private void onLoad() {
		mLV.stopRefresh();
		mLV.stopLoadMore();
	}
	@Override
	public void onRefresh() {
		// After a 500 ms delay, page 1 is requested again without a loading dialog, through the
		// same sign "1" path as the first load.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Refresh();  
				onLoad();
			}
		}, 500);
	}

	private void Refresh() {
		String condition = getCondition(1);
		presenterImp.getMailList(condition,"1");
	}

	@Override
	public void onLoadMore(){
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Moves the page forward before the request. The page number also serves as the
				// sign, so page 2 sends "2", which onSuccess treats as an append.
				loadmorePage = loadmorePage + 1;
				String condition = getCondition(loadmorePage);
				try {
					// Reuses the existing loading dialog when there is one, and onSuccess or
					// onError dismisses it.
					if(loadingDialog != null){
						loadingDialog.show();
					}else
						loadingDialog = DailogUtil.showLoadingDialog(MailListActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				presenterImp.getMailList(condition, loadmorePage+"");
				onLoad();
			}
		}, 500);
	}


	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Code 0 came from the contacts request and leads to the import confirmation. Any other
		// code came from the call request and dials the saved number.
		if(requestCode == 0){
			if (EasyPermissions.hasPermissions(this, read_contacts)) {
				contactsDialog( "是否允许同步手机通讯录到示例商城？");
			}
		}else{
			if (EasyPermissions.hasPermissions(this, call_phone)) {
				callPhone(phoneDate);
			}
		}

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Only a permanent denial gets a reply, a dialog that explains why the permission is
		// needed. Code 1 selects the phone-call text.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
			String msg = "为了您能同步手机通讯录到示例商城，需要获取您的通讯录权限，请允许!";
			if(1 == requestCode){
				msg = "为了您能拨打用户电话，需要获取您的拨打电话权限，请允许!";
			}
			settingPermissions(msg);
		}
	}
	private void settingPermissions(String msg){
		 mAlertDialog = new AlertDialog.Builder(MailListActivity.this)
				.setMessage(msg)
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mAlertDialog.cancel();
							}
						})
				.setPositiveButton("去允许",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent localIntent = new Intent();
								localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								// Opens this app's own details page in system settings, where the
								// user can grant the permission by hand.
								localIntent.setData(Uri.fromParts("package", MainApplication.getAppContext().getPackageName(), null));
								startActivity(localIntent);
							}
						})
				.create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();
	}
}
