/*
 * Feeds a list widget with one row per payment method from the supplied list. Each row's views are
 * inflated once, held in a PayWayView stored as the row's tag, and reused when the widget hands
 * back a recycled view. For each position, the row shows the method's display name and an icon
 * chosen from its pay-type string. A divider line and a tick marker appear only for the selected
 * item. Layout and view ids are resolved by name at runtime through Helper, so those resources
 * must exist in the host package.
 */
package com.obteria.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obteria.sdk.bean.PayListBean;
import com.obteria.sdk.tools.Helper;

import java.util.List;

public class PayWayAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Held by reference, not copied, so after changing the list the caller must call
	 * notifyDataSetChanged for the widget to re-read the count and rows.
	 */
	private List<PayListBean.PayItem> mPayItemList;
	public PayWayAdapter(Context ctx, List<PayListBean.PayItem> payItems) {
		this.context = ctx;
		this.mPayItemList = payItems;
	}

	@Override
	public int getCount() {
		return mPayItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPayItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it stays stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        PayWayView item = null;
		if (null == convertView) {
			// Inflating with a null parent means the root's XML layout params are not applied to
			// the row.
			convertView = LayoutInflater.from(context).inflate(Helper.getLayoutId(context, "wan3456_paylist_view"), null);
			item = new PayWayView();
           
            item.payLine=(TextView)convertView.findViewById(Helper.getResId(context, "wan3456_pay_line"));
            item.name = (TextView) convertView.findViewById(Helper.getResId(context, "wan3456_pay_name"));
            item.payIcon = (ImageView) convertView.findViewById(Helper.getResId(context, "wan3456_pay_item_corner"));
            item.line=(RelativeLayout)convertView.findViewById(Helper.getResId(context, "wan3456_paylist_item_reline"));
            item.paySelect=(ImageView)convertView.findViewById(Helper.getResId(context, "wan3456_pay_select"));
            
            // Caching the holder in the tag is what lets the else branch skip every findViewById
            // call on recycled rows.
            convertView.setTag(item);
        } else {
        	item = (PayWayView) convertView.getTag();
        }

        // Any non-zero isSelect counts as selected here, unlike PayWayAdapterPro, which tests for
        // exactly 1. INVISIBLE keeps the views' space, so row height does not change with
        // selection.
        if(mPayItemList.get(position).getIsSelect()!=0) {
        	item.payLine.setVisibility(View.VISIBLE);
        	item.paySelect.setVisibility(View.VISIBLE);
        }else{
        	item.payLine.setVisibility(View.INVISIBLE);
        	item.paySelect.setVisibility(View.INVISIBLE);
        }

        // Several backend codes share one icon; for example "xypay_ali" falls into the first
        // branch and gets the same drawable as "alipay". getPayType must be non-null, or equals
        // throws.
        String strPayType = mPayItemList.get(position).getPayType();
				if (strPayType.equals("alipay") || strPayType.equals("xypay_ali") || strPayType.equals("ali_app")) {
					item.payIcon.setImageResource(Helper.getResDraw(context, "wan3456_alipay_icon"));
				} else if (strPayType.equals("yeepay")) {
					item.payIcon.setImageResource(Helper.getResDraw(context, "wan3456_yhpay_icon"));
				} else if(strPayType.equals("wftpay") || strPayType.equals("zwxpay")|| strPayType.equals("wechat")|| strPayType.equals("xypay_wechat_app")) {
					item.payIcon.setImageResource(Helper.getResDraw(context, "wan3456_wxpay_icon"));
				} else if(strPayType.equals("unionpay")) {
					item.payIcon.setImageResource(Helper.getResDraw(context, "wan3456_ylpay_icon"));
				}

			item.name.setText(mPayItemList.get(position).getPayName());

        return convertView;
	}
}
