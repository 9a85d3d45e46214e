/*
 * Shows an order's number and amount and pays it through the Alipay SDK. onCreate reads the
 * serialized order and the web-payment flag from the intent, then sets the title and button text.
 * pay() disables the button, builds the order string from the partner and seller keys and the
 * order, and runs AliPay.pay on the thread pool. The result reaches handler as PAY_END. handler
 * reports success when the result contains status 9000, and otherwise re-enables the button for
 * another try.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.alipay_new.BaseHelper;
import com.seldevex.ihaoxue.alipay_new.Keys;
import com.seldevex.ihaoxue.model.GetBuy_FanHuiZhi;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;

/**
 * 订单提交成功，支付宝付款
 */
public class PaySuccess extends Activity {
	private static final String TAG = "PaySuccess";
	private static final int PAY_END = 1;
	private GetBuy_FanHuiZhi detial;
	private boolean isWeb;// 是否网页支付
	private TextView stateTv;
	private Button payBtn;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success);
		LoginActivity.activities.add(this);
		// The order extra is required, because the lines below read its id and amount directly.
		detial = (GetBuy_FanHuiZhi) getIntent().getSerializableExtra("com.paysuccess.ser");
		isWeb = getIntent().getBooleanExtra("isweb", false);
		TextView titleTv = (TextView) findViewById(R.id.title_name);
		// The title depends only on whether the "paysuccess" extra equals "order".
		if ("order".equals(getIntent().getStringExtra("paysuccess"))) {
			titleTv.setText("订单提交成功");
		} else {
			titleTv.setText("订单支付");
		}
		((TextView) findViewById(R.id.order_number)).setText("订单号:" + detial.getOrderid());
		((TextView) findViewById(R.id.pay_money)).setText("应付金额:￥" + detial.getBuymoney());
		stateTv = (TextView) findViewById(R.id.pay_state);
		payBtn = (Button) findViewById(R.id.pay);
		payBtn.setText(isWeb ? "支付宝网页支付" : "支付宝客户端支付");
		initHandler();
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 支付宝付款
	 */
	private void pay() {
		// Disabled so a second payment cannot start while one is running.
		payBtn.setEnabled(false);
		stateTv.setText("正在支付...");
		final String orderInfo = getOrderInfo();
		ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
			@Override
			public void run() {
				// AliPay.pay returns its result string from this call, so it is made on a pool
				// thread rather than the main thread.
				String result = new AliPay(PaySuccess.this, handler).pay(orderInfo);
				BaseHelper.log(TAG, result);
				Message msg = Message.obtain();
				msg.what = PAY_END;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		});
	}

	private String getOrderInfo() {
		// Each value is wrapped in double quotes and joined with &. For order 123 costing 50, the
		// string ends with out_trade_no="123"&subject="爱好学课程"&total_fee="50".
		return "partner=\"" + Keys.DEFAULT_PARTNER + "\"&seller=\"" + Keys.DEFAULT_SELLER
				+ "\"&out_trade_no=\"" + detial.getOrderid() + "\"&subject=\"爱好学课程\""
				+ "&total_fee=\"" + detial.getBuymoney() + "\"";
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == PAY_END) {
					String result = (String) msg.obj;
					// resultStatus为9000表示支付成功
					if (result != null && result.contains("resultStatus={9000}")) {
						stateTv.setText("支付成功");
					} else {
						// Any other status, or a null result, is reported as unpaid and the button
						// is re-enabled so the user can retry.
						stateTv.setText("未支付成功");
						payBtn.setEnabled(true);
					}
				}
			}
		};
	}
}
