/*
 * Shows the detail page for one course and lets the user buy it, favourite it, add it to the
 * shopping cart, call the service line or browse similar courses. onCreate reads the course id and
 * source tag from the Intent, wires the views and starts a background download. The download fills
 * the shared buyclass field and posts a message to mHandler, which fills the text views, the
 * trial-video strip and the teacher grid on the UI thread. Until that data arrives, the click
 * cases that need the course do nothing. A failed download swaps the loading view for a retry
 * view, and touching that view starts the download again.
 */
package com.seldevex.ihaoxue.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.db.DataBaseContext;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.json.OpenKeMuDetailParse;
import com.seldevex.ihaoxue.model.BuyClassDetail_ee;
import com.seldevex.ihaoxue.model.JiaoShi;
import com.seldevex.ihaoxue.model.OnlyClass;
import com.seldevex.ihaoxue.model.Shiting_Two;
import com.seldevex.ihaoxue.model.ShopClassListItemDetail;
import com.seldevex.ihaoxue.oldwidget.MyGridView;
import com.seldevex.ihaoxue.oldwidget.PopWindows;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.ImageAsys;
import com.seldevex.ihaoxue.util.PlayUtil;
import com.seldevex.ihaoxue.util.ServerShopHttp;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.UserUtil;
import com.seldevex.ihaoxue.util.Utils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程详情
 */
public class BuyClassDetial extends BaseActivity implements OnClickListener {
    /**
     * Log tag used by the download runnable and the cart flow.
     */
    private String TAG = "BuyClassDetailActivity";

    private BuyClassDetail_ee buyClassDetail;

    private Button buyNowtTextView;

    private TextView classTitleTextView;
    private TextView classLengthtTextView;
    private TextView classPriceTextView;
    private TextView classActualPricetTextView;
    private TextView classHoTextView;
    private TextView classStatus;

    private ImageView collImg;

    private Button mBuy_coll;
    private Button mBuy_phone;
    private Button mBuy_market;

    private Button mAboutClass;

    private Button mMoreContent;
    private BuyClassAdapter mAdapter;
    private BuyClassAdapter_two mAdapter_two;

    private MyGridView myGridView;// 老师
    private TextView mDay;// 课程效期

    /**
     * Course id sent to the server request; it stays -1 when the launching Intent carries no "id"
     * extra.
     */
    private int id = 0;// 课程id
    /**
     * Source tag from the Intent. The values tested here are "order", "bc", "km" and "hot"; it is
     * also passed on to the cart, favourites and the similar-courses page.
     */
    private String BK = null;// BK

    /**
     * Filled with empty lists in initFindView; the teacher data actually shown comes from
     * buyclass.getJiaoshi().
     */
    private List<JiaoShi> jiaoshi;
    private List<Shiting_Two> sh_two;
    /**
     * Written by parseRunnable on a pool thread and read on the UI thread after NAV_MSG, so it is
     * null until a download succeeds.
     */
    private OnlyClass buyclass;// 课程信息

    private HorizontalScrollView mHorizontalScrollView;
    LinearLayout layout;

    /**
     * 购物车
     */
    private PopupWindow mMarketPop;
    /**
     * Buttons inside the cart popup; their clicks go to this activity's onClick as to_market and
     * to_detial.
     */
    private Button mToMarket;
    private Button mToDetial;
    /**
     * Inflated content of the cart popup, kept so getPopWindow can look up its buttons.
     */
    private View view;

    private PopWindows mPopWindows;

    private MainDbHelper mDbHelper;// 数据库

    /**
     * Refreshed from SharedTool at the start of every onClick, so a login made after this page
     * opened is picked up on the next click.
     */
    private String userid;// userid

    /**
     * Received from the Intent and only passed on to the similar-courses page and the favourite
     * and cart database rows.
     */
    private String url;//url
    
    /**
     * 传入的"isClasses"，不为空时试听图片显示水印
     */
    private String type;

    /**
     * "userInfo"
     */
    private SharedPreferences userLoginStatus;

    private DisplayImageOptions options;

    /**
     * Container that holds either the loading view or the retry view, never both after a handler
     * or touch swap.
     */
    private RelativeLayout listLayout;// 网络加载

    /**
     * Message codes handled in initHandler; together with the inherited CONNECT_ERROR they must
     * stay distinct for the switch to pick the right branch.
     */
    public static final int NAV_MSG = 0;
    public static final int CHANGE_VIEW = 4;//改变view
    protected static final int CHANGE_NULL = 5;//改变view

    private Handler mHandler;

    /**
     * Order matters here: views are found before listeners are set, and the handler and adapters
     * exist before Request posts work whose result is handled on the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.buy_class_downtial);
        getbtn_right().setVisibility(View.GONE);

        // Reads the launch extras; BK is dereferenced below without a null check, so callers are
        // expected to pass "BK".
        id = getIntent().getIntExtra("id", -1);
        BK = getIntent().getStringExtra("BK");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("isClasses");
        Log.e(TAG, "BK = " + BK);
        setTitle("课程详情");
        initFindView();
        hidebtn_right();
        initLoading(getApplicationContext());
        initNetLoading();
        initListener();
        initHandler();
        init();
        Request();// 执行网络请求
        // Registers this activity in the list held by LoginActivity.
        LoginActivity.activities.add(this);

        // Pages opened with BK "order" hide the similar-courses button; INVISIBLE keeps its space
        // in the layout, unlike GONE.
        if (BK.equals("order")) {
            mAboutClass.setVisibility(View.INVISIBLE);// 隐藏相似课程
        }
    }

    /**
     * One listener serves the page buttons, the popup buttons and the phone popup, dispatching on
     * the clicked view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Index 0 of the stored login state is taken as the user id for database rows written
        // below.
        userid = new SharedTool().readLoginState(this)[0];
        switch (v.getId()) {
            case R.id.category_btn:
                finish();
                break;
            // Tapping the scroll area closes the cart popup if it is open.
            case R.id.scrolview:
                if (mMarketPop != null && mMarketPop.isShowing()) {
                    mMarketPop.dismiss();
                }
                break;
            case R.id.more_info: // 跳页课程内容
                if (buyclass == null) {// 课程信息还没取到
                    break;
                }

                // Course body text is handed to MoreXQActivity as a plain string extra.
                String neirong = buyclass.getKccontent();

                Intent intent1 = new Intent(this, MoreXQActivity.class);
                intent1.putExtra("neirong", neirong);
                startActivity(intent1);
                break;
            case R.id.about_class:
                if (buyclass == null) {// 课程信息还没取到
                    break;
                }

                // Chooses which id to send for similar courses: "bc" uses the bcid, "km" and "hot"
                // use the kmid, and any other tag is rewritten to "km" with the kmid. The rewrite
                // stays in the field, so later cart and favourite writes also store "km".
                int bkid = 0;
                if (BK.equals("bc")) {
                    bkid = buyclass.getBcid();
                } else if (BK.equals("km")) {
                    bkid = buyclass.getKmid();
                } else if (BK.equals("hot")) {
                    bkid = buyclass.getKmid();
                    Log.e("hot  BK", bkid + "");
                } else {
                    BK = "km";
                    bkid = buyclass.getKmid();
                    Log.e("---  BK", bkid + "");
                }

                Intent intent2 = new Intent(this, GetMoreActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("type", "local");
                intent2.putExtra("flag", "3");
                intent2.putExtra("bcid", bkid);
                intent2.putExtra("BK", BK);
                intent2.putExtra("url", url);
                startActivity(intent2);
                break;
            // Toggles the favourite. This case uses a helper built on a DataBaseContext rather
            // than mDbHelper. A true result from selectIsEx is treated as the course being absent,
            // so the row is inserted and CHANGE_VIEW shows the filled icon; otherwise the row is
            // deleted and CHANGE_NULL restores the empty icon.
            case R.id.coll:
                MainDbHelper mDbHelpers;
                DataBaseContext dbContext = new DataBaseContext(this);
                mDbHelpers = MainDbHelper.getInstance(dbContext);
                // 判断用户是否登陆
                if (!UserUtil
                        .isLoginSuccess(BuyClassDetial.this)) {
                    goToLogin(intent);
                } else {
                    // 是否收藏 如果收藏了就删除,否则添加
                    if (mDbHelpers != null && buyclass != null) {
                        if (mDbHelpers.selectIsEx("favorite_class_new_two",
                                buyclass.getKcid())) {
                            mDbHelpers.insterShopCart("favorite_class_new_two",
                                    buyclass.getKcid(), buyclass.getKcname(),
                                    buyclass.getKctime(),
                                    buyclass.getKctrueprice(), BK, url, type, userid);

                            Message msg = new Message();
                            msg.what = CHANGE_VIEW;
                            mHandler.sendMessage(msg);

                        } else {
                            mDbHelpers.deleteShopCart("favorite_class_new_two",
                                    buyclass.getKcid(), userid);

                            Message msg = new Message();
                            msg.what = CHANGE_NULL;
                            mHandler.sendMessage(msg);
                        }
                    }
                }

                break;

            case R.id.phone:
                // Builds a new phone popup on each click and anchors it at the bottom centre of
                // the window.
                mPopWindows = new PopWindows();
                mPopWindows.PopWindowss(BuyClassDetial.this, this);
                mPopWindows.showAtLocation(mBuy_coll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Toggles the cart popup. Its y offset is -(button height + screen height / 8), so
            // with a 100 px button on an 800 px screen it is shifted up by 200 px and opens above
            // the button, 75 px to the left.
            case R.id.market:
                if (mMarketPop != null && mMarketPop.isShowing()) {
                    mMarketPop.dismiss();
                } else {
                    int heigh = v.getHeight();
                    int screenH = Utils
                            .getHeighOfScreen(BuyClassDetial.this);

                    mMarketPop.showAsDropDown(v, -75, -(heigh + (screenH / 8)));
                }

                break;
            // Buy now uses the SharedPreferences login check rather than UserUtil, and without a
            // login opens LoginActivity without the flag and state set by goToLogin.
            case R.id.buy_now:// 立即购买

                if (isLoginSuccess()) {
                    Log.e("1", "1");

                    intoShopCart(intent);
                } else {
                    Log.e("2", "2");

                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.call:
                // Closes the popup created in the phone case, then places the call directly with
                // ACTION_CALL instead of opening the dialer.
                mPopWindows.dismiss();
                intent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:4000000000"));// 服务电话
                startActivity(intent);
                break;
            case R.id.to_market:// 去购物车
                if (mMarketPop != null && mMarketPop.isShowing()) {
                    mMarketPop.dismiss();
                }

                  // Adds the course to the cart table after a login check. As in the favourite
                  // case, a true selectIsEx result means the course is not stored yet; otherwise
                  // the user is told it is already in the cart.
                  if (!UserUtil
                        .isLoginSuccess(BuyClassDetial.this)) {
                    goToLogin(intent);

                } else {
                    if (buyclass != null) {
                        if (mDbHelper.selectIsEx(
                                "shop_cart_new_two",
                                buyclass.getKcid())) {

                            mDbHelper.insterShopCart(
                                    "shop_cart_new_two",
                                    buyclass.getKcid(),
                                    buyclass.getKcname(),
                                    buyclass.getKctime(),
                                    buyclass.getKctrueprice(), BK, url, type, userid);

                            Toast.makeText(BuyClassDetial.this,
                                    "加入购物车成功！", Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "market is join!!");
                        } else {
                            Toast.makeText(BuyClassDetial.this,
                                    "购物车里已经有啦！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }

                break;
            // Closes the popup and opens the cart page regardless of login state.
            case R.id.to_detial: // 去结算
                if (mMarketPop != null && mMarketPop.isShowing()) {
                    mMarketPop.dismiss();
                }
                Intent intent3 = new Intent(this, ShopCartActivity.class);
                startActivity(intent3);

                break;
            default:
                break;
        }

    }

    /**
     * Teacher grid clicks are registered in initListener but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**
     * Only the retry view triggers a reload: it is replaced by the loading view and the download
     * restarts. The false return lets the touch continue; other views report it as consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == getRegain()) {
            listLayout.removeViewInLayout(getRegain());
            listLayout.addView(getNetlLayout(),
                    Utils.getRelativeLayoutParams());
            Request();// 重新加载
            return false;
        }
        return true;
    }

    @Override
    void initFindView() {
        buyNowtTextView = (Button) findViewById(R.id.buy_now);
        classTitleTextView = (TextView) findViewById(R.id.class_title);
        classLengthtTextView = (TextView) findViewById(R.id.class_time_length);
        classPriceTextView = (TextView) findViewById(R.id.class_price);
        classActualPricetTextView = (TextView) findViewById(R.id.class_actual_price);
        classHoTextView = (TextView) findViewById(R.id.class_detial_hot);
        classStatus = (TextView) findViewById(R.id.stauts);
        collImg = (ImageView) findViewById(R.id.imageView2);
        mBuy_coll = (Button) findViewById(R.id.coll);// 收藏
        mBuy_phone = (Button) findViewById(R.id.phone);// 电话
        mBuy_market = (Button) findViewById(R.id.market);// 购物

        mMoreContent = (Button) findViewById(R.id.more_info);// 课程内容
        mAboutClass = (Button) findViewById(R.id.about_class);// 相似课程

        myGridView = (MyGridView) findViewById(R.id.teacher_gv);
        mDay = (TextView) findViewById(R.id.day);

        listLayout = (RelativeLayout) findViewById(R.id.netloading);

        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);

        jiaoshi = new ArrayList<JiaoShi>();
        sh_two = new ArrayList<Shiting_Two>();

        // Login state is read once here so userid is set before any click happens.
        SharedTool tool = new SharedTool();
        userid = tool.readLoginState(this)[0];
    }

    @Override
    void initListener() {
        buyNowtTextView.setOnClickListener(this);
        mBuy_coll.setOnClickListener(this);
        mBuy_phone.setOnClickListener(this);
        mBuy_market.setOnClickListener(this);
        mMoreContent.setOnClickListener(this);
        mAboutClass.setOnClickListener(this);
        getbtn_left().setOnClickListener(this);
        getRegain().setOnTouchListener(this);

        // The grid's item listener is this activity, whose onItemClick is empty.
        myGridView.setOnItemClickListener(this);
    }

    @Override
    void initHandler() {
        // Handler created on the UI thread, so parseRunnable can post results from the pool thread
        // and all view updates below run on the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Fills the page from buyclass. This branch runs only after parseRunnable
                    // stored a non-null course.
                    case NAV_MSG:
                        classTitleTextView.setText(buyclass.getKcname());
                        classLengthtTextView.setText("课时：" + buyclass.getKctime()
                                + "课时");
                        classActualPricetTextView.setText("￥"
                                + buyclass.getKctrueprice());

                        classHoTextView.setText("热度：" + buyclass.getKcclick()
                                + "人气");
                        classStatus.setText("状态：已上线");

                        // Validity is always shown as 365 regardless of the course data.
                        mDay.setText("有效期：" + 365);

                        // The list price appears only when discounted: with kcprice 200 and
                        // kctrueprice 150 it shows "原价:￥200" with a strike-through, while equal
                        // prices leave the text view unchanged.
                        if (buyclass.getKctrueprice() < buyclass.getKcprice()) {
                            classPriceTextView.setText("原价:￥"
                                    + buyclass.getKcprice());
                            //加上删除线
                            classPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }

                        setClassView(buyclass.getShiting_two());

                        // With no teachers, one JiaoShi is built from the course image and shown
                        // by the image-only adapter; otherwise the full teacher adapter shows
                        // name, intro and photo. Both branches hide the loading view and refresh
                        // the favourite icon.
                        if (buyclass.getJiaoshi().isEmpty()) {
                            buyclass.getJiaoshi().add(
                                    new JiaoShi(buyclass.getKcimg()));
                            mAdapter_two.setList(buyclass.getJiaoshi());
                            mAdapter_two.setOptions(options, imageLoader);
                            myGridView.setAdapter(mAdapter_two);// 课程内容

                            getNetlLayout().setVisibility(View.GONE);
                            initIsColl();// 是否被收藏
                        } else {
                            mAdapter.setList(buyclass.getJiaoshi());
                            mAdapter.setOptions(options, imageLoader);
                            myGridView.setAdapter(mAdapter);// 课程内容 老师

                            getNetlLayout().setVisibility(View.GONE);
                            initIsColl();// 是否被收藏
                        }

                        break;
                    case CHANGE_VIEW:
                        Toast.makeText(BuyClassDetial.this, "收藏成功",
                                Toast.LENGTH_SHORT).show();
                        collImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.coll_click));
                        Log.i(TAG, "view is change");
                        break;
                    case CHANGE_NULL:
                        Toast.makeText(BuyClassDetial.this, "收藏取消",
                                Toast.LENGTH_SHORT).show();
                        collImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.coll));
                        break;
                    // Removes the loading view and any earlier retry view before adding the retry
                    // view, so repeated failures never add a view that already has a parent.
                    case CONNECT_ERROR:
                        listLayout.removeViewInLayout(getNetlLayout());
                        listLayout.removeViewInLayout(getRegain());
                        listLayout.addView(getRegain(),
                                Utils.getRelativeLayoutParams());
                        break;
                }
            }
        };
    }

    /**
     * 设置view
     *
     * @param list
     */
    private void setClassView(List<Shiting_Two> list) {

        if (list.isEmpty()) {
            initNodataClass();
        } else {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.class_ls);
            linearLayout.setBackgroundResource(R.drawable.info_bg);
            mHorizontalScrollView.setBackgroundResource(R.drawable.info_bg);
            for (int i = 0; i < list.size(); i++) {
                RelativeLayout layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        new ViewGroup.LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
                params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                ImageView shuiyin = new ImageView(this);
                shuiyin.setLayoutParams(params);
                // The watermark is drawn only when the launching Intent carried "isClasses".
                if (type != null) {
                    shuiyin.setBackgroundResource(R.drawable.shuiyin);
                }

                ImageView imageView = new ImageView(this);
                imageLoader.displayImage(buyclass.getKcimg(), imageView,
                        options);

                // Fixed card sizes: screens wider than 480 px get 384x249, narrower ones 226x127.
                if (Utils
                        .getWidthOfScreen(BuyClassDetial.this) > 480) {
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(384,
                            249));

                } else {
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(226,
                            127));
                }
                LinearLayout pLayout = new LinearLayout(this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);

                // Copied into a final local so each click listener plays its own entry rather than
                // the loop's last value.
                final int index = i;

                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        PlayUtil.play(list
                                .get(index).getSturl(),
                                BuyClassDetial.this);
                    }
                });

                pLayout.setPadding(30, 10, 0, 10);
                pLayout.setLayoutParams(param);
                layout.setLayoutParams(params);
                layout.addView(imageView);
                layout.addView(shuiyin);
                pLayout.addView(layout);
                linearLayout.addView(pLayout);
            }
        }
    }

    /**
     * Adds a single course-image card without a watermark whose click only shows a no-trial toast.
     */
    private void initNodataClass() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.class_ls);
        linearLayout.setBackgroundResource(R.drawable.info_bg);
        mHorizontalScrollView.setBackgroundResource(R.drawable.info_bg);

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                new ViewGroup.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        ImageView shuiyin = new ImageView(this);
        shuiyin.setLayoutParams(params);

        ImageView imageView = new ImageView(this);
        imageLoader.displayImage(buyclass.getKcimg(), imageView, options);

        if (Utils.getWidthOfScreen(this) > 480) {
            imageView.setLayoutParams(new ViewGroup.LayoutParams(384, 249));

        } else {
            imageView.setLayoutParams(new ViewGroup.LayoutParams(226, 127));
        }
        LinearLayout pLayout = new LinearLayout(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BuyClassDetial.this.toast("暂无试听，敬请期待！", Toast.LENGTH_SHORT);

            }
        });

        pLayout.setPadding(30, 10, 0, 10);
        pLayout.setLayoutParams(param);
        layout.addView(imageView);
        pLayout.addView(layout);
        linearLayout.addView(pLayout);
    }

    @Override
    void initNetLoading() {
        listLayout.addView(getNetlLayout(),
                Utils.getRelativeLayoutParams());
    }

    @Override
    ArrayList<? extends Object> getList(String key) {
        return null;
    }

    @Override
    Map<String, ? extends Object> getMap(String key) {
        return null;
    }

    // 获取一个课程的信息接口
    private String getEncryptUrl() {
        ServerShopHttp net = new ServerShopHttp();
        return net.getOnlyClass(id);
    }

    /**
     * Creates the database helper, both grid adapters, the cart popup and the image options with
     * famer_det as the default picture; all must exist before NAV_MSG is handled.
     */
    private void init() {
        mDbHelper = MainDbHelper
                .getInstance(this);

        mAdapter = new BuyClassAdapter(getApplicationContext());
        mAdapter_two = new BuyClassAdapter_two(getApplicationContext());

        mMarketPop = getPopWindow(this);

        options = ImageAsys.getInstance().init(
                R.drawable.famer_det);

    }

    /**
     * Passes the course to SubmitOrderActivity as a one-item serialized list with the mode extra
     * "normol". Without downloaded course data nothing starts.
     */
    private void intoShopCart(Intent intent) {

        intent.setClass(this, SubmitOrderActivity.class);
        Bundle bundle = new Bundle();

        ShopClassListItemDetail shopDetail = new ShopClassListItemDetail();

        if (buyclass != null) {
            shopDetail.setPriceString(buyclass.getKctrueprice());
            shopDetail.setIdString(buyclass.getKcid());
            shopDetail.setTitleString(buyclass.getKcname());
            shopDetail.setLengthString(buyclass.getKctime());

            Log.e("BuyClassDetial  BK", BK);

            shopDetail.setBK(BK);

            ArrayList<ShopClassListItemDetail> li = new ArrayList<ShopClassListItemDetail>();
            li.add(shopDetail);
            intent.putExtra("SubmitOrderActivity", "normol");
            bundle.putSerializable("com.ht.exam.ser", li);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    // 判断是否登陆
    private boolean isLoginSuccess() {
        userLoginStatus = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String usid = userLoginStatus.getString("UserName", "");
        return usid.equals("") ? false : true;
    }

    /**
     * Sets the shared login state to 2 before opening LoginActivity in a new task.
     */
    private void goToLogin(Intent intent) {
        // 跳转到登陆界面
        Manager.loginState = 2;
        intent.setClass(BuyClassDetial.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // 是否被收藏
    private void initIsColl() {
        if (buyclass != null
                && !mDbHelper.selectIsEx("favorite_class_new_two", buyclass.getKcid())) {
            collImg.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.coll_click));
        }
    }

    /**
     * 网络请求
     */
    private void Request() {
        // Runs the download on the shared thread pool so the network call stays off the UI thread.
        ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
    }

    private Runnable parseRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                HttpDownload downloader = new HttpDownload(getEncryptUrl());
                OpenKeMuDetailParse getonlyclass = new OpenKeMuDetailParse();
                buyclass = getonlyclass
                        .getOnlyClass(downloader.getContent());

                if (buyclass == null) {
                    mHandler.sendEmptyMessage(CONNECT_ERROR);
                } else {
                    mHandler.sendEmptyMessage(NAV_MSG);
                }

            } catch (MalformedURLException e) {
                Log.e(TAG, e.getMessage());

                mHandler.sendEmptyMessage(CONNECT_ERROR);
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                mHandler.sendEmptyMessage(CONNECT_ERROR);
            } catch (HttpDownloadException e) {
                Log.e(TAG, e.getMessage());

                mHandler.sendEmptyMessage(CONNECT_ERROR);
            }
        }
    };

    // 获取弹出框
    private PopupWindow getPopWindow(OnClickListener l) {
        view = this.getLayoutInflater().inflate(R.layout.market_pop, null);
        mMarketPop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // 设置点击窗口外边窗口消失
        mMarketPop.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        mMarketPop.setFocusable(true);
        // 设置动画
        mMarketPop.setAnimationStyle(R.style.AnimBottom);
        // 设置背景
        mMarketPop.setBackgroundDrawable(new BitmapDrawable());
        // 刷新状态
        mMarketPop.update();

        mToMarket = (Button) view.findViewById(R.id.to_market);
        mToDetial = (Button) view.findViewById(R.id.to_detial);

        // Both popup buttons report to the passed listener, which is this activity, so their ids
        // are handled in onClick.
        mToDetial.setOnClickListener(l);
        mToMarket.setOnClickListener(l);

        return mMarketPop;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 老师列表的adapter
     *
     */
    class BuyClassAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private ArrayList<JiaoShi> mList;// 数据源

        private DisplayImageOptions options;// 图片

        private ImageLoader mLoader;

        public BuyClassAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        /**
         * The list is cast to ArrayList, so callers must pass an ArrayList; getCount and getItem
         * treat a null list as empty.
         */
        public void setList(List<JiaoShi> list) {
            mList = (ArrayList<JiaoShi>) list;
        }

        public ArrayList<JiaoShi> getList() {
            return mList != null ? mList : null;
        }

        /**
         * Must be called before the grid draws, because getView uses mLoader without a null check.
         */
        public void setOptions(DisplayImageOptions options, ImageLoader loader) {
            this.options = options;
            this.mLoader = loader;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList != null ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a row only when it already carries a ViewHolder tag; otherwise it inflates the
         * teacher item layout and tags it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.fteacher_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.getmName().setText(mList.get(position).getJsname());
            viewHolder.getmTitle().setText(
                    mList.get(position).getJsjianjie());
            mLoader.displayImage(mList.get(position).getJsimg().toString(),
                    viewHolder.getmImage(), options);
            return convertView;
        }

        public class ViewHolder {
            public TextView mTitle;
            public TextView mName;
            public ImageView mImage;

            public ViewHolder(View view) {
                mTitle = (TextView) view.findViewById(R.id.ft_title);
                mName = (TextView) view.findViewById(R.id.ft_name);
                mImage = (ImageView) view.findViewById(R.id.ft_image);
            }

            public TextView getmTitle() {
                return mTitle;
            }

            public void setmTitle(TextView mTitle) {
                this.mTitle = mTitle;
            }

            public TextView getmName() {
                return mName;
            }

            public void setmName(TextView mName) {
                this.mName = mName;
            }

            public ImageView getmImage() {
                return mImage;
            }

            public void setmImage(ImageView mImage) {
                this.mImage = mImage;
            }
        }
    }

    /**
     * 只显示图片的adapter
     *
     */
    class BuyClassAdapter_two extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<JiaoShi> mList;// 数据源
        private DisplayImageOptions options;// 图片
        private ImageLoader mLoader;

        public BuyClassAdapter_two(Context context) {
            inflater = LayoutInflater.from(context);

        }

        public void setList(List<JiaoShi> list) {
            mList = (ArrayList<JiaoShi>) list;
        }

        public ArrayList<JiaoShi> getList() {
            return mList != null ? mList : null;
        }

        public void setOptions(DisplayImageOptions options, ImageLoader loader) {
            this.options = options;
            this.mLoader = loader;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList != null ? mList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Same row reuse as the teacher adapter, but loads only the image from each entry's jsimg.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.fteacher_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            mLoader.displayImage(mList.get(position).getJsimg().toString(),
                    viewHolder.getmImage(), options);
            return convertView;
        }

        public class ViewHolder {
            public TextView mTitle;
            public TextView mName;
            public ImageView mImage;

            /**
             * Only the image view is looked up; mTitle and mName stay null in this holder.
             */
            public ViewHolder(View view) {
                mImage = (ImageView) view.findViewById(R.id.ft_image);

            }

            public ImageView getmImage() {
                return mImage;
            }

            public void setmImage(ImageView mImage) {
                this.mImage = mImage;
            }
        }
    }

}
