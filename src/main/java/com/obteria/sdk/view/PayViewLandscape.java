/*
 * Builds a payment screen from two serializable intent extras: the order under "payment_info" and
 * the list of payment methods under "data". It then reacts to button clicks, method picks in a
 * ListView and typing in the amount field. initView must run first, because it fills every view
 * field and mPayItem. setPayView must be called before the pay button is pressed, because
 * doPayCheck hands the order to that PayView. Whether paynum_show is visible, set once from the
 * order amount, decides the path that showPayItem and doPayCheck take later.
 */
package com.obteria.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obteria.sdk.Wan3456;
import com.obteria.sdk.adapter.PayWayAdapter;
import com.obteria.sdk.bean.PayListBean;
import com.obteria.sdk.bean.PaymentInfo;
import com.obteria.sdk.present.PayView;
import com.obteria.sdk.tools.Helper;
import com.obteria.sdk.tools.SharedPreferencesManage;
import com.obteria.sdk.tools.ToastTool;

import java.util.List;

public class PayViewLandscape implements View.OnClickListener,TextWatcher, AdapterView.OnItemClickListener {

	private Context mContext;
	private PayView mPayView;
	private PaymentInfo paymentInfo;
	private PayWayAdapter adapter;
	/**
	 * Holds the amount as text: copied from a nonzero order amount in initView, or from the typed
	 * field in doPayCheck.
	 */
	private String money;
	private TextView gameRoleTV;
	private PayListBean.PayItem mPayItem;
	// UI
	private Button pay;
	private TextView pay_instruction_txt;
	private TextView paynum_show;
	private TextView payuser_show;
	private ListView listview;
	private TextView payxn_num_show;
	/**
	 * Declared as a TextView but assigned the EditText from the layout; only its text and text
	 * listener are used.
	 */
	private TextView money_edit;
	/**
	 * The same list object is given to the adapter, so changing isSelect flags and then calling
	 * notifyDataSetChanged redraws the selection.
	 */
	private List<PayListBean.PayItem> mPayItemList;
	public PayViewLandscape(Context mContext) {
		this.mContext = mContext;
	}

	public View initView() {
		// The intent must carry this extra; there is no null check, so a missing order fails at
		// the getAmount call below.
		paymentInfo = (PaymentInfo) ((Activity) mContext).getIntent()
				.getSerializableExtra("payment_info");
		View view = LayoutInflater.from(mContext).inflate(
				Helper.getLayoutId(mContext, "wan3456_pay"), null, false);
		// An amount of zero means the player types the amount, and money stays null until
		// doPayCheck.
		if (paymentInfo.getAmount() != 0) {
			money = String.valueOf(paymentInfo.getAmount());
		}
		// When the SDK's hide flag is set, the title text is replaced.
		if (Wan3456.getInstance().getIsHide()) {
			//隐藏
			TextView mTitle = (TextView) view.findViewById(Helper.getResId(
					mContext, "wan3456_web_title"));
			mTitle.setText("支付中心");
		}
		Button pay_exsit = (Button) view.findViewById(Helper.getResId(mContext,
				"wan3456_pay_exsit"));
		Button pay_more = (Button) view.findViewById(Helper.getResId(mContext,
				"wan3456_pay_more"));
		this.pay = (Button) view.findViewById(Helper.getResId(mContext,
				"wan3456_pay_btn"));
		TextView pay_service = (TextView) view.findViewById(Helper.getResId(
				mContext, "wan3456_pay_service"));
		gameRoleTV = (TextView) view.findViewById(Helper.getResId(
				mContext, "wan3456_pay_role"));

		LinearLayout pay_show_lin=(LinearLayout) view.findViewById(Helper.getResId(mContext, "wan3456_paymes_show_line"));


		// The money row and its labels are looked up inside the message container, not the whole
		// view.
		LinearLayout money_lin = (LinearLayout) pay_show_lin.findViewById(Helper.getResId(mContext, "wan3456_money_line"));
		money_edit = (EditText) pay_show_lin.findViewById(Helper.getResId(mContext, "wan3456_money"));
		paynum_show = (TextView) pay_show_lin.findViewById(Helper.getResId(mContext, "wan3456_pay_amount"));
		payxn_num_show = (TextView) pay_show_lin.findViewById(Helper.getResId(mContext, "wan3456_pay_sp"));
		payuser_show = (TextView) pay_show_lin.findViewById(Helper.getResId(mContext, "wan3456_pay_username"));
		LinearLayout pay_instruction_txt_lin = (LinearLayout) view.findViewById(Helper.getResId(mContext, "wan3456_pay_instruction_lin"));
		pay_instruction_txt = (TextView) pay_instruction_txt_lin.findViewById(Helper.getResId(mContext, "wan3456_pay_instruction"));

		listview=(ListView) view.findViewById(Helper.getResId(mContext, "wan3456_pay_list"));

		pay_exsit.setOnClickListener(this);
		pay_more.setOnClickListener(this);
		this.pay.setOnClickListener(this);
		pay_service.setOnClickListener(this);
		money_edit.addTextChangedListener(this);
		listview.setCacheColorHint(Color.TRANSPARENT);
		listview.setOnItemClickListener(this);
		// This visibility choice is the switch later read by showPayItem and doPayCheck.
		if (paymentInfo.getAmount() == 0) {
			money_lin.setVisibility(View.VISIBLE);
			paynum_show.setVisibility(View.GONE);
		} else {
			money_lin.setVisibility(View.GONE);
			paynum_show.setVisibility(View.VISIBLE);
		}
		mPayItemList = ((PayListBean.PayListData) ((Activity) mContext)
				.getIntent().getSerializableExtra("data")).getPayList();
		// The first method is preselected; an empty list throws here.
		mPayItemList.get(0).setIsSelect(1);
		adapter = new PayWayAdapter(mContext, mPayItemList);
		listview.setAdapter(adapter);
		// mPayItem must be set before any pay click, since doPayCheck reads its type and name.
		mPayItem = mPayItemList.get(0);
		//支付界面展现
		showPayItem(mPayItem);
		return view;
	}

	private void showPayItem(PayListBean.PayItem payItem){
		payuser_show.setText("充值账号:" + SharedPreferencesManage.getInstance()
				.getUserName());
		// Fixed amount: with count 5 the label is "5" plus the item name, with count 0 just the
		// name; amount 6 shows "￥6.00".
		if (paynum_show.getVisibility() == View.VISIBLE) {
			int count = paymentInfo.getCount();
			payxn_num_show.setText((count != 0 ? count : "") + paymentInfo.getItemName());
			paynum_show.setText("￥" + paymentInfo.getAmount()
					+ ".00");
		} else {
			// Clearing the field fires onTextChanged with empty text, which also resets the goods
			// label.
			money_edit.setText("");
			payxn_num_show.setText("商品:0 " + paymentInfo.getItemName());
		}
		gameRoleTV.setText(paymentInfo.getGameRole());
		pay_instruction_txt.setText(payItem.getDesc());
		// A method with status 0 disables the pay button and uses the pressed background; any
		// other status re-enables it.
		if (payItem.getStatus() == 0) {
			pay.setEnabled(false);
			pay.setBackgroundResource(Helper.getResDraw( mContext, "wan3456_btn_bg_press_enable"));
		} else {
			pay.setEnabled(true);
			pay.setBackgroundResource(Helper.getResDraw( mContext, "wan3456_seletor_btn2"));
		}
	}
	@Override
	public void onClick(View v) {
		// Ids are compared against resource ids looked up by name on every click.
		if (v.getId() == Helper.getResId(mContext, "wan3456_pay_exsit")) {
			((Activity) mContext).finish();
		} else if (v.getId() == Helper.getResId(mContext,
				"wan3456_pay_service")) {
			Helper.startQQ((Activity) mContext,Wan3456.getInstance().getInitData()
							.getQq());
		} else if (v.getId() == Helper.getResId(mContext, "wan3456_pay_btn")) {
			// The button is disabled before the check to block repeat taps; only the
			// rejected-input branch of doPayCheck turns it back on.
			pay.setEnabled(false);
			pay.setBackgroundResource(Helper.getResDraw(mContext, "wan3456_btn_bg_press_enable"));
			doPayCheck();
		}
	}

	private void doPayCheck() {
		// The chosen method and the user's token are written into the order before either branch
		// sends it.
		paymentInfo.setPay_type(mPayItem.getPayType());
		paymentInfo.setPay_name(mPayItem.getPayName());
		paymentInfo.setToken(Wan3456.getInstance().getUserData().getToken());
		if (paynum_show.getVisibility() == View.VISIBLE) {
			mPayView.pay(paymentInfo);
		} else {
			// 收取信息后进入验证
			if (!money_edit.getText().toString().equals("")
					&& !money_edit.getText().toString().subSequence(0, 1)
							.equals("0")) {
				// 金额不空进入

				money = money_edit.getText().toString();
				// The typed text is parsed as an int, so "30" becomes amount 30 in the order
				// passed to pay.
				paymentInfo.setAmount(Integer.valueOf(money));
				mPayView.pay(paymentInfo);
			} else {
				// 金额为空或以0开头给出提示
				ToastTool.showToast(mContext, "输入金额格式错误", 2000);
				// Restores the button after a rejected amount so the user can correct it and
				// retry.
				pay.setEnabled(true);
				pay.setBackgroundResource(Helper.getResDraw(mContext, "wan3456_seletor_btn2"));
			}
		}
	}

	public void setPayView(PayView view) {
		this.mPayView = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Live preview of goods: with ratio 10, typing "12" shows 120; empty text or a leading
		// zero shows 0.
		if (s != null && !s.toString().trim().equals("")) {
			if (s.toString().trim().subSequence(0, 1).equals("0")) {
				payxn_num_show.setText("商品:0 " + paymentInfo.getItemName());
			} else {
				int goodsCount = Integer.parseInt(s.toString().trim())
						* paymentInfo.getRatio();
				payxn_num_show.setText("商品:" + goodsCount + " "
						+ paymentInfo.getItemName());

			}

		} else {
			payxn_num_show.setText("商品:0  "
					+ paymentInfo.getItemName());
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selected method comes from the view's adapter at the tapped position.
		mPayItem = (PayListBean.PayItem) listview.getItemAtPosition(position);
		// All flags are cleared and only the tapped one is set, so exactly one item is marked
		// selected.
		for (int i = 0; i < mPayItemList.size(); i++) {
			mPayItemList.get(i).setIsSelect(0);
		}
		mPayItemList.get(position).setIsSelect(1);
		adapter.notifyDataSetChanged();
		//支付界面展现
		showPayItem(mPayItem);
	}

}
