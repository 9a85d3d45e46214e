/*
 * Loads images into ImageViews through three tiers: a memory map of soft references, a disk cache
 * under Constant.CACHE_PATH, and an HTTP download on a five-thread pool. Each URL is keyed by its
 * TripleDES.keyEncrypt value, which serves as both map key and file name. Downloads write the file
 * through Manager.fileHelper, decode it, and post the bitmap back through a Handler created on the
 * calling thread, which therefore needs a Looper. A mirrored, fading reflection can optionally be
 * drawn under the image.
 */
package com.seldevex.ihaoxue.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.seldevex.ihaoxue.util.TripleDES;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageHelper {
    
    //内存不够情况下自动回收的缓存。下载线程和主线程同时读写，所以用 ConcurrentHashMap
    private static final ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(25,0.9f);

    /**
     * At most five downloads run at once; further tasks wait in the queue.
     */
    public static final ExecutorService pool = Executors.newFixedThreadPool(5);

    
    public static void getImageWithCache(String imgUrl,ImageView imageView,int defaultImageResource,boolean reflect){
        // A null or empty URL returns without touching the view, so it keeps its current image;
        // defaultImageResource is never applied.
        if(imgUrl==null||imgUrl.equals("")){
            return;
        }
        final String cacheId =TripleDES.keyEncrypt(imgUrl);
        if(imageCache.containsKey(cacheId)){
            Bitmap bitmap=imageCache.get(cacheId).get();
            if(bitmap!=null){
                if(reflect){
                    imageView.setImageBitmap(createBitMapWithReflection(bitmap));
                }else{
                    imageView.setImageBitmap(bitmap);
                }
                return;
            }
            else{
                // Drops an entry whose bitmap has been reclaimed, so the disk tier is tried next.
                imageCache.remove(cacheId);
            }
        }
        File cacheFile=new File(Constant.CACHE_PATH + cacheId);
        if(cacheFile.exists()){
            Bitmap bitmap=BitmapFactory.decodeFile(Constant.CACHE_PATH + cacheId, null);
            // A file that fails to decode or has zero width is treated as corrupt and deleted,
            // then downloaded again.
            if(bitmap!=null&&bitmap.getWidth()>0){
                imageCache.put(cacheId, new SoftReference<Bitmap>(bitmap));
                if(reflect){
                    imageView.setImageBitmap(createBitMapWithReflection(imageCache.get(cacheId).get()));
                }else{
                    imageView.setImageBitmap(imageCache.get(cacheId).get());
                }
                return;
            }else{
                deleteCacheFile(cacheId);
            }
        }
        
        // Created on the calling thread, so handleMessage runs there; a null obj leaves the view
        // unchanged.
        final Handler imageHandler=new Handler(){
            @Override
            public void handleMessage(Message msg){
                if(msg.obj!=null){
                    if(reflect){
                        imageView.setImageBitmap(createBitMapWithReflection((Bitmap)msg.obj));
                    }else{
                        imageView.setImageBitmap((Bitmap)msg.obj);
                    }
                }
                
            }
        };
        pool.execute(new Runnable() {
            
            Bitmap bitmap=null;
            @Override
            public void run() {
                Message msg=Message.obtain();
                
                try{
                    // Only URLs starting with http, case-insensitive, are fetched; anything else
                    // leaves bitmap null and takes the failure branch.
                    if(imgUrl.toLowerCase().startsWith("http")){
                        URL url=new URL(imgUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.setConnectTimeout(5 * 1000);
                        conn.connect();
                        // If the cache file already exists, toFile writes nothing and returns
                        // false, and the existing file is decoded instead.
                        Manager.fileHelper.toFile(Constant.CACHE_PATH+cacheId, conn.getInputStream());
                        bitmap = BitmapFactory.decodeFile(Constant.CACHE_PATH+cacheId, null);
                    }
                    // A missing or zero-sized result clears both tiers for this key so the next
                    // request starts fresh.
                    if(bitmap==null||bitmap.getHeight()==0||bitmap.getWidth()==0){
                        imageCache.remove(cacheId);
                        deleteCacheFile(cacheId);
                        msg.obj=null;
                    }else{
                        imageCache.put(cacheId, new SoftReference<Bitmap>(
                                bitmap));
                        msg.obj=imageCache.get(cacheId).get();
                        bitmap=null;
                    }
                    
                }catch(IOException e){
                    imageCache.remove(cacheId);
                    deleteCacheFile(cacheId);
                    msg.obj=null;
                }finally{
                    // Sent in finally, so the handler gets a message on success, on a bad decode
                    // and on an IOException alike.
                    imageHandler.sendMessage(msg);
                }
            }
        });
    }
    
    /**
     * Returns true only when a file existed and was deleted.
     */
    public  static boolean deleteCacheFile(String cacheId){
        File cacheFile=new File(Constant.CACHE_PATH + cacheId);
        if(cacheFile.exists()){
            return cacheFile.delete();
        }else{
            return false;
        }
    }
    
    public static Bitmap createBitMapFromFile(String filePath){
        // filePath is a name relative to CACHE_PATH, not a full path.
        Bitmap bm=BitmapFactory.decodeFile(Constant.CACHE_PATH + filePath);
        return bm;
    }
    
    /**
     * For a 301-pixel-tall source, height is 300: the reflection takes rows 100 to 199 flipped,
     * and the output is 450 tall. The source is drawn at the top, a 4-pixel band in default black
     * paint covers rows 300 to 304, and the reflection follows from row 304. Sources under 4
     * pixels tall give a zero-height reflection, which Bitmap.createBitmap rejects.
     */
    public static Bitmap createBitMapWithReflection(Bitmap bitmap){
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight()-1;
        Matrix matrix=new Matrix();
        matrix.preScale(1, -1);
        
        final Bitmap reflectionImage = Bitmap.createBitmap(bitmap, 0, height/3, width, height/3, matrix, false);
        final Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height/2) + height, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmapWithReflection);
        
        canvas.drawBitmap(bitmap, 0,0,null);
        Paint deafaultPaint=new Paint();
        canvas.drawRect(0, height, width, height+4, deafaultPaint);
        canvas.drawBitmap(reflectionImage, 0, height+4, null);
        Paint paint=new Paint();
        LinearGradient shader=new LinearGradient(0,
                bitmap.getHeight(), 0, bitmapWithReflection.getHeight()+4, 0x70ffffff,0x00ffffff, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // DST_IN keeps the pixels already drawn but scales their alpha by the gradient, fading
        // from 0x70 at the source height to 0 at the output height plus 4.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, height+3, width, bitmapWithReflection.getHeight()+4, paint);
        return bitmapWithReflection;
    }
    
    /**
     * Clears only the memory tier; files under CACHE_PATH stay and are read again on the next
     * request.
     */
    public static void clearImageCache(){
        if(imageCache!=null){
            imageCache.clear();
        }
    }
}
