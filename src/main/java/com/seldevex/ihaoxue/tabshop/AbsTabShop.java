/*
 * Shared base for the shop tabs. A subclass finds its views, builds a Handler and supplies getList
 * or getMap to turn a downloaded response body into data. The Runnable factories fetch a URL off
 * the UI thread, pass the body to the subclass parser and report back to the handler. CONTENT_END
 * carries the parsed result and CONNECT_ERROR carries nothing. The class also inflates loading,
 * retry and empty placeholder layouts and provides string and navigation helpers.
 */
package com.seldevex.ihaoxue.tabshop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Map;

/**
 * 做一个标签下的通用模板。
 */
public abstract class AbsTabShop implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener{

    /**
     * A shared singleton instance that subclasses hand to their adapters.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Left null here, so a subclass has to assign it before use.
     */
    public DisplayImageOptions options;
    private RelativeLayout netloading;
    private RelativeLayout regainDate;
    private RelativeLayout no_substance;
    /**
     * Sent as an empty message when the URL is malformed, the connection fails or HttpDownload
     * reports an error.
     */
    public static final int CONNECT_ERROR = 2001;
    /**
     * Sent with the parsed result in msg.obj.
     */
    public static final int CONTENT_END = 2007;
    
    /**
     * 初始化View控件，子类必须实现
     */
    abstract void initFindView(View arg0);
    /**
     * 初始化事件监听器。
     */
    abstract void initListener();
    /**
     * 初始化Handler,子类必须重写该方法。
     */
    abstract void initHandler();
    /**
     * 获取List集合,子类必须重写返回List
     */
    abstract ArrayList<? extends Object> getList(String str);
    /**
     * 获取Map集合，子类必须重写返回map
     */
    abstract Map<String, ? extends Object> getMap(String str);
    
    /**
     * 解析List集合
     * @param mHandler
     * @return
     */
    public Runnable parserRunnable(final Handler mHandler,final String url){
        // Meant to run on a worker thread. Only the three caught exception types become
        // CONNECT_ERROR. Any runtime exception thrown by getList leaves run, and no message is
        // sent.
        Runnable runnable=  new Runnable() {
            @Override
            public void run() {
                HttpDownload downloader;
                try {
                    downloader = new HttpDownload(url);
                    ArrayList<? extends Object> list = getList(downloader.getContent());
                    Message msg = new Message();
                    msg.what = AbsTabShop.CONTENT_END;
                    msg.obj = list;
                    // The handler delivers on its own looper thread, so work done in handleMessage
                    // does not run on this worker thread.
                    mHandler.sendMessage(msg);
                } catch (MalformedURLException e) {
                    mHandler.sendEmptyMessage(AbsTabShop.CONNECT_ERROR);
                } catch (java.io.IOException e) {
                    mHandler.sendEmptyMessage(AbsTabShop.CONNECT_ERROR);
                } catch (HttpDownloadException e) {
                    mHandler.sendEmptyMessage(AbsTabShop.CONNECT_ERROR);
                }
            }
        };
        return runnable;
    }
    
    /**
     * 解析班次集合
     * @param mHandler
     * @param url
     * @return
     */
    public Runnable parser_banciRunnable(final Handler mHandler,final String url){
        // Follows the same steps as parserRunnable and also parses with getList, so the subclass's
        // getList decides what the list holds.
        Runnable runnable=  new Runnable() {
            @Override
            public void run() {
                HttpDownload downloader;
                try {
                    downloader = new HttpDownload(url);
                    ArrayList<? extends Object> list = getList(downloader.getContent());
                    Message msg = new Message();
                    msg.what = AbsTabShop.CONTENT_END;
                    msg.obj = list;
                    mHandler.sendMessage(msg);
                } catch (MalformedURLException e) {
                    mHandler.sendEmptyMessage(AbsTabShop.CONNECT_ERROR);
                } catch (java.io.IOException e) {
                    mHandler.sendEmptyMessage(AbsTabShop.CONNECT_ERROR);
                } catch (HttpDownloadException e) {
                    mHandler.sendEmptyMessage(AbsTabShop.CONNECT_ERROR);
                }
            }
        };
        return runnable;
    }
    
    /**
     * 解析Map集合
     * @param mHandler
     * @return
     */
    public Runnable parserMapRunnable(final Handler mHandler,final String url){
        Runnable runnable=  new Runnable() {
            @Override
            public void run() {
                HttpDownload downloader;
                try {
                    downloader = new HttpDownload(url);
                    Map<String, ? extends Object> list = getMap(downloader.getContent());
                    Message msg = new Message();
                    msg.what = AbsTabShop.CONTENT_END;
                    // Whatever getMap returns is posted, including null.
                    msg.obj = list;
                    mHandler.sendMessage(msg);
                } catch (MalformedURLException e) {
                    mHandler.sendEmptyMessage(AbsTabShop.CONNECT_ERROR);
                } catch (java.io.IOException e) {
                    mHandler.sendEmptyMessage(AbsTabShop.CONNECT_ERROR);
                } catch (HttpDownloadException e) {
                    mHandler.sendEmptyMessage(AbsTabShop.CONNECT_ERROR);
                }
            }
        };
        return runnable;
    }
    
    
    /**
     * 初始化Loading,无参数布局，子类可调用。
     */
    public void initLoading(Context context) {
        // Inflated with no parent, so the caller must add each view to a layout itself. Every call
        // replaces the views inflated by any earlier call.
        netloading = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.net_loading, null);
        regainDate = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.regain_data, null);
        no_substance = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.no_substance, null);
    }
    
    /**
     * 获得loading事务
     */
    public RelativeLayout getNetlLayout() {
        // Returns the field as it is, which is null until initLoading has run in this class.
        return netloading != null? netloading:null;
    }
    
    /**
     * 获得Regain 事物
     */
    public RelativeLayout getRegain() {
        return regainDate != null? regainDate:null;
    }
    
    /**
     * 获得有加载无数据空的事物
     */
    public RelativeLayout getNoSubstance(){
        return no_substance != null? no_substance:null;
    }
    
    // 判断字符串是不是为空
    public boolean isNull(String str) {
        // "NULL" and "Null" count as empty here. " " does not, because no trimming is done.
        return (str == null) || ("".equals(str)) || ("null".equalsIgnoreCase(str));
    }

    // 判断字符串是否不为空
    public boolean isStr(String str) {
        return !isNull(str);
    }
    
    //跳转Activity
    public void gotoExistActivity(Context mContext ,Class<?> class1) {
        Intent intent = new Intent(mContext, class1);
        // Android requires this flag when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
