/*
 * Shows the logged-in user's cart rows from the "shop_cart_new_two" table in a list, with a total
 * price, a checkout button and an edit mode for deleting items. onCreate looks up views and the
 * user id, sets listeners, creates the handler and then loads the list. The handler must exist
 * before initData because refMoney posts the total through it. Edit mode swaps the bottom bar for
 * a delete button and a select-all box and shows per-item checkboxes. Back leaves edit mode before
 * it leaves the screen. Deleting removes flagged rows, reloads the list, leaves edit mode and
 * recomputes the total.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.model.ShopClassListItemDetail;
import com.seldevex.ihaoxue.oldadapter.ShopCartListAdapter;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;

public class ShopCartActivity extends Activity {
	private Context mContext = null;
    private TextView mSumMoney_tv;
    private Button mToMarket_tv;
    private ImageView mEdit_imv;
    private Button backButton;
    private ListView listView;
    private ShopCartListAdapter shopCartListAdapter;
    private ArrayList<ShopClassListItemDetail> list;
    private LinearLayout down_bar;
    private MainDbHelper helper;
    private CheckBox mBox;
    private Button mDelete_btn;
    private Handler mHandler;
    private String tag = "ShopCartActivity";
    /**
     * True while edit mode is shown. Set by the edit button and cleared by delete and by Back.
     */
    private Boolean editStateBoolean = false;
    
	private static final int REF_TEXT = 10;
	/**
	 * Bundle key under which the cart list is passed to SubmitOrderActivity.
	 */
	public static final String SER_KEY = "com.ht.exam.ser";
	private String userid;
	
	/**
	 * The select-all box sets or clears isFlag on every item of list, the list last given to the
	 * adapter, then redraws the rows.
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				AllCheckItem(list);
				shopCartListAdapter.notifyDataSetChanged();
			}
			else {
				dismisItem(list);
				shopCartListAdapter.notifyDataSetChanged();
			}
		}
	};
	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Reads the tapped item from the adapter's list by position. Only items with a nonzero
			// id open BuyClassDetial, which receives id, BK, url, and the type under "isClasses".
			ShopClassListItemDetail mDetail = shopCartListAdapter.getClassList().get(position);
			int id1 = mDetail.getIdString();
			String BK = mDetail.getBK();
			String url = mDetail.getUrl();
			String type = mDetail.getType();
			Log.e("ShopCartActivity  listListener", "BK = " + BK);
			if (id1 != 0) {
				Intent intent = new Intent();
				intent.setClass(ShopCartActivity.this,BuyClassDetial.class);
				Bundle bundle = new Bundle();
				bundle.putInt("id", id1);
				bundle.putString("BK", BK);
				bundle.putString("url", url);
				bundle.putString("isClasses", type);//判断是否是交费课程
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		
	};
    
    
    private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.to_market:  // 跳入提交订单
				Intent intent = new Intent();
				intent.setClass(ShopCartActivity.this, SubmitOrderActivity.class);
				intent.putExtra("SubmitOrderActivity", "normol");
				Bundle bundle = new Bundle();
				// Passes the adapter's whole current list, whatever the check flags are.
				bundle.putSerializable(SER_KEY, shopCartListAdapter.getClassList());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.back_btn:  //  后退按钮
				// The static Manager.loginState is set before MainTabActivity starts. finish is
				// not called, so this activity stays on the back stack.
				Manager.loginState = 6;
				Intent intents = new Intent(ShopCartActivity.this, MainTabActivity.class);
				ShopCartActivity.this.startActivity(intents);
				overridePendingTransition(R.anim.fade, R.anim.hold);	
				break;
			case R.id.change: // 编辑
				editStateBoolean = true;
				changeViewVisible(editStateBoolean);
				break;
			case R.id.delete:
				
				// Flagged rows are deleted first. The list is then reloaded from the database so
				// it shows the deletion, the adapter is set again, edit mode is closed, and the
				// total is recomputed from the reloaded list.
				deleteCheckItem(shopCartListAdapter.getClassList());
				
				list = helper.getShopCartList("shop_cart_new_two", userid);
				shopCartListAdapter.setClassList(list);
				listView.setAdapter(shopCartListAdapter);
				editStateBoolean = false;
				changeViewVisible(editStateBoolean);
				
				refMoney(list);
				break;
			default:
				break;
			}
		}
	};
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shopcart_activity);
		mContext = this;
		findAllView();
		setListener();
		initHandler();
		initData();
	}

	private void initData() {
		helper = MainDbHelper.getInstance(mContext);
		// userid must already be set, which findAllView does, because the query filters by it.
		list = helper.getShopCartList("shop_cart_new_two", userid);
		shopCartListAdapter = new ShopCartListAdapter(mContext);
		shopCartListAdapter.setClassList(list);
		listView.setAdapter(shopCartListAdapter);
		refMoney(list);
		
    }

	private void findAllView() {
		backButton = (Button) findViewById(R.id.back_btn);
		mEdit_imv = (ImageView) findViewById(R.id.change);
		mToMarket_tv = (Button) findViewById(R.id.to_market);
		mSumMoney_tv = (TextView) findViewById(R.id.money_sum);
		down_bar = (LinearLayout) findViewById(R.id.layout_bar);
		mDelete_btn = (Button) findViewById(R.id.delete);
		listView = (ListView) findViewById(R.id.classcart_list);
		mBox = (CheckBox) findViewById(R.id.checkbox_all);
		SharedTool tool = new SharedTool();
		// The user id is entry 0 of the stored login state and scopes every cart query and delete.
		userid = tool.readLoginState(this)[0];
	}

	private void setListener() {
		mEdit_imv.setOnClickListener(listener);
		mToMarket_tv.setOnClickListener(listener);
		backButton.setOnClickListener(listener);
		mDelete_btn.setOnClickListener(listener);
		listView.setOnItemClickListener(listListener);
		mBox.setOnCheckedChangeListener(checkListener);
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
         
        // For Back key-down this returns false and does not pass the event to super. Back key-up
        // and all other keys go through the default dispatch.
        boolean flag = false;
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
        	// 编辑状态下返回键只退出编辑
        	if (editStateBoolean) {
        		editStateBoolean = false;
        		changeViewVisible(editStateBoolean);
			}
        	else
        	{
            	onBackPressed();
			}
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }
    /**
     * true shows the delete button and the select-all box and hides the bottom bar with INVISIBLE,
     * so it keeps its layout space. false reverses this. The list is redrawn in both cases so row
     * checkboxes appear or disappear.
     */
    private void changeViewVisible(Boolean isVisible ) {

		if (isVisible) {
			down_bar.setVisibility( View.INVISIBLE );
			mDelete_btn.setVisibility(View.VISIBLE);
			mBox.setVisibility(View.VISIBLE);
			shopCartListAdapter.openCheckBox();
		} else {
			down_bar.setVisibility(View.VISIBLE);
			mDelete_btn.setVisibility(View.INVISIBLE);
			mBox.setVisibility(View.INVISIBLE);
			shopCartListAdapter.closeCheckBox();
		}
		shopCartListAdapter.notifyDataSetChanged();
	}
    
	private void initHandler(){
    	mHandler = new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    			switch (msg.what) {
				case REF_TEXT:
					// msg.obj carries the total as an Integer, and it is shown after the prefix
					// text.
					int prices = (Integer)msg.obj;
					mSumMoney_tv.setText("总计：￥" + prices);
					break;
				default:
					break;
				}
    			
    		}
    	};
    }
    
    private void refMoney(ArrayList<ShopClassListItemDetail> list){
    	// The total comes from Utils.getAllPrice over the given list. It is posted through the
    	// handler, so the label changes after the current UI message finishes.
    	int prices = Utils.getAllPrice(list);
		Message msg=new Message();
		msg.what=REF_TEXT;
		msg.obj = prices;
		mHandler.sendMessage(msg);
    }
    
    //删除选中项
    protected void deleteCheckItem(ArrayList<ShopClassListItemDetail> list){
		// A null list does nothing. Each flagged item is deleted by its id and userid. The list
		// itself is left as it is, so callers reload it from the database.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isFlag()) {
					helper.deleteShopCart("shop_cart_new_two", list.get(i).getIdString(), userid);
				}
			}
			
		}
    }
	//选中所有项
	protected void AllCheckItem(ArrayList<ShopClassListItemDetail> list) {
		// Marks every item as checked; a null list does nothing.
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setFlag( true );
			}
		}
	}
	/**
	 * Clears the check flag on every item; a null list does nothing.
	 */
	protected void dismisItem(ArrayList<ShopClassListItemDetail> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setFlag( false );
			}
		}
	}
	
	 /**
	  * Deletes every item in list from the "shop_cart" table by id and userid, whatever its check
	  * flag is.
	  */
	 protected void removeAllItem(ArrayList<ShopClassListItemDetail> list){
		 if (list != null) {
				
				for (int i = 0; i < list.size(); i++) {
					helper.deleteShopCart("shop_cart", list.get(i).getIdString(), userid);
	        	}
			}
	 }
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
