/*
 * Drives the recommended tab. The constructor finds the list view, builds the handler, inflates
 * the placeholder layouts and creates the adapter. setRequest shows the loading layout and runs
 * parserRunnable on the thread pool. On CONTENT_END the handler hides the loading layout, saves
 * the list in SystemInfo and binds it to the list view. On CONNECT_ERROR it shows the retry
 * layout, and touching that layout sends the request again. setCacheList feeds an existing list
 * through the same CONTENT_END path. Tapping a row opens BuyClassDetial for that course.
 */
package com.seldevex.ihaoxue.tabshop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.BuyClassDetial;
import com.seldevex.ihaoxue.json.OpenKeMuDetailParse;
import com.seldevex.ihaoxue.model.GetHot;
import com.seldevex.ihaoxue.oldadapter.GetHotAdapter;
import com.seldevex.ihaoxue.util.ImageAsys;
import com.seldevex.ihaoxue.util.OfflineManager;
import com.seldevex.ihaoxue.util.ServerShopHttp;
import com.seldevex.ihaoxue.util.SystemInfo;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 推荐
 */
public class Recommd extends AbsTabShop{

    private RelativeLayout mLayout;
    private Handler mHandler;
    private GetHotAdapter adapter;
    private OfflineManager offlineManager;
    private ListView listview;
    private Context mContext;
    private Toast toast = null;
    /**
     * These four fields hide the same-named fields in AbsTabShop. Only these are filled, so the
     * base getNetlLayout, getRegain and getNoSubstance return null for this class.
     */
    private RelativeLayout netloading;
    private RelativeLayout regainDate;
    private RelativeLayout no_substance;
    private DisplayImageOptions options;
    private int tid1;
    private int kid1;

    /**
     * Order matters here. Views are found before listeners are attached to them, and initLoading
     * runs before initListener because regainDate must exist to take a touch listener.
     */
    public Recommd(View view, Context context, int tid, int kid) {
        this.mContext = context;
        this.tid1 = tid;
        this.kid1 = kid;
        initFindView(view);
        initHandler();
        initLoading(context);
        init();
        initListener();
        options = ImageAsys.getInstance().init(R.drawable.smallclass_def);
    }

    @Override
    void initFindView(View view) {
        mLayout = (RelativeLayout) view.findViewById(R.id.hot_jiangzuo_layout);
        listview = (ListView) view.findViewById(R.id.hot_more_list);
        listview.setDividerHeight(0);
    }

    @Override
    void initListener() {
        listview.setOnItemClickListener(this);
        regainDate.setOnTouchListener(this);
    }
    
    /**
     * adapter is created in the constructor, so this returns false only until a list has been set.
     */
    public boolean isExit(){
        if (adapter.getOpenClassDetailList() == null){
            return false;
        }else{
            return true;
        }
    }

    private void initNetLoading() {
        // Removing both views first stops netloading from being added twice, since addView throws
        // if the view already has a parent.
        mLayout.removeViewInLayout(regainDate);
        mLayout.removeViewInLayout(netloading);
        mLayout.addView(netloading, Utils.getRelativeLayoutParams());
    }

    protected void init() {
        adapter = new GetHotAdapter(mContext);
    }

    public void setRequest() {
        initNetLoading();
        // The network work runs on the pool, and the result comes back through mHandler.
        ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler, getURL()));
    }

    protected String getURL() {
        // Built from kid1 and tid1; onItemClick builds it again to put in the intent.
        ServerShopHttp serSh = new ServerShopHttp();
        return serSh.getHotMen(kid1, tid1);
    }

    @Override
    void initHandler() {
        // The no-argument Handler binds to the looper of the thread that runs the constructor.
        mHandler = new Handler(){
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case CONTENT_END:
                    @SuppressWarnings("unchecked")
                    ArrayList<GetHot> list = (ArrayList<GetHot>) msg.obj;
                    // Hidden rather than removed; the next setRequest removes and re-adds it.
                    netloading.setVisibility(View.GONE);
                    SystemInfo.getInstence().setmRecommendDetials(list);
                    adapter.setOpenClassDetailList(list);
                    adapter.setOptions(options, imageLoader);
                    listview.setAdapter(adapter);
                    break;
                case CONNECT_ERROR:
                    // Both views are removed before regainDate is added, so a second error does
                    // not add a view that is already attached.
                    mLayout.removeViewInLayout(netloading);
                    mLayout.removeViewInLayout(regainDate);
                    mLayout.addView(regainDate, Utils.getRelativeLayoutParams());
                    break;
                }
            }
        };
    }

    @Override
    ArrayList<? extends Object> getList(String str) {
        OpenKeMuDetailParse parser_hot = new OpenKeMuDetailParse();
        // Parsing is left entirely to OpenKeMuDetailParse.getHot.
        ArrayList<GetHot> list = (ArrayList<GetHot>) parser_hot.getHot(str);
        return list;
    }

    @Override
    Map<String, ? extends Object> getMap(String str) {
        // This tab has no map source, so a parserMapRunnable built on it would post null.
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // position indexes the adapter's list directly, so it must match the order in which rows
        // are shown.
        int id = adapter.getOpenClassDetailList().get(position).getKcid();
        String url = getURL();
        Intent intent = new Intent(mContext, BuyClassDetial.class);
        intent.putExtra("isClasses", "nomal");
        intent.putExtra("url", url);
        intent.putExtra("id",id);
        intent.putExtra("BK", "hot");
        intent.setClass(mContext, BuyClassDetial.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
            // Runs for each touch event delivered to the retry layout. Returning false leaves the
            // event unconsumed.
            setRequest();
        return false;
    }
    

    public void setCacheList(ArrayList<GetHot> arrayList) {
        // Bypasses the network and goes straight to the CONTENT_END branch, so the cached list is
        // also stored in SystemInfo again.
        Message message = Message.obtain();
        message.what = CONTENT_END;
        message.obj = arrayList;
        mHandler.sendMessage(message);
    }
    
    
    /**
     * 初始化Loading,无参数布局，子类可调用。
     */
    public void initLoading(Context context) {
        // Overrides the base initLoading, so the constructor's call fills this class's fields and
        // the base fields stay null.
        netloading = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.net_loading, null);
        regainDate = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.regain_data, null);
        no_substance = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.no_substance, null);
    }

}
