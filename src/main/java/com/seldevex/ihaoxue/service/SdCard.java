/*
 * Works out where videos are stored and creates the folder tree for them. The internal root is a
 * fixed path taken from MemoryUtiily. The external root is found by scanning the parent of
 * Android's external storage directory for a sibling folder. The result is kept in static fields
 * shared by every caller. The path getters create any missing folders through the make methods.
 * Those methods build the tree one level at a time, parent first, because File.mkdir creates only
 * the last level and fails when its parent is missing.
 */
package com.seldevex.ihaoxue.service;

import android.os.Environment;
import android.util.Log;

import com.seldevex.ihaoxue.util.MemoryUtiily;

import java.io.File;

public class SdCard {

    
    // 得到外置卡的路径
    private static String extSdCardPath = "/mnt/sdcard-ext";
    // 是否已经获得到外置卡的路径
    private static boolean hasGetExtCardPath = false;
    
    
    // 得到sdcard的根目录
    public static String getSdCardRoot(){
        return MemoryUtiily.VIDEO_PATH;
    }
    
    // 获取外置卡的根目录
    public static String getExSdCardRoot(){
        if(hasGetExtCardPath){
            return extSdCardPath;
        }
        // For example, if external storage is /mnt/sdcard, this scans /mnt.
        File sdCardFile = Environment.getExternalStorageDirectory().getParentFile();
        if(sdCardFile.isDirectory()){
            File[] files = sdCardFile.listFiles();
            for (File file : files != null ? files : new File[0]) {// 有的系统不让列出这一层
                // 内置卡叫 sdcard，外置卡的名字里带 sdcard（如 sdcard-ext、sdcard2）
                if (!file.getName().equalsIgnoreCase("sdcard") && file.getName().contains("sdcard")) {
                    extSdCardPath = file.getPath();
                    Log.e("hasGetExtCardPath","has sdcard"+extSdCardPath);
                    hasGetExtCardPath = true;
                    // The first match in listFiles order wins. With "sdcard" and "sdcard2"
                    // present, "sdcard2" is chosen. "SDCARD2" is never chosen, because contains is
                    // case-sensitive.
                    break;
                }
            }
            Log.e("hasGetExtCardPath",extSdCardPath);
        }
        return extSdCardPath;
    }
    
    
    //获取存放视频的文件夹
    public static String getTestVideoPath(){
        // File drops the trailing slash, so the returned path ends in "tempVideo". It is returned
        // even if creating the folder failed.
        File ccFile = new File(getSdCardRoot() + "/Android/data/CC/tempVideo/");
        if (!ccFile.isDirectory()) {// 如果不存在
            makeDirTestVideo();
        }
        return ccFile.getPath();
    }
    
    
    //获取存放视频的文件夹,存放一个视频文件
    public static String getTestExVideoPath(){
        File ccFile = new File(getExSdCardRoot() + "/Android/data/CC/");
        if (!ccFile.isDirectory()) {// 如果不存在
            makeExSohuZhuanMa();
        }
        return ccFile.getPath();
    }
    
    //创建存放视频文件的文件夹
    public static void makeDirTestVideo() {
        String sdCardPath = getSdCardRoot();
        File dataFile = new File(sdCardPath + "/Android/data/CC/");
        if (!dataFile.isDirectory()) {// 如果不存在
            // The Android/data/CC chain has to exist before tempVideo can be made with a single
            // mkdir.
            makeSohuZhuanMa();
        }
        File androidFile = new File(sdCardPath + "/Android/data/CC/tempVideo/");
        if (!androidFile.isDirectory()) {// 如果不存在
            androidFile.mkdir();
        }
    }

    /**
     * Creates Android, then Android/data, then Android/data/CC under the internal root, skipping
     * any that already exist. The result of each mkdir is ignored.
     */
    public static void makeSohuZhuanMa() {
        String sdCardPath = getSdCardRoot();
        File file = new File(sdCardPath + "/Android/");
        if (!file.isDirectory()) {// 如果不存在
            file.mkdir();
        }

        File file1 = new File(sdCardPath + "/Android/data/");
        if (!file1.isDirectory()) {// 如果不存在
            file1.mkdir();
        }

        File file2 = new File(sdCardPath + "/Android/data/CC/");
        if (!file2.isDirectory()) {// 如果不存在
            file2.mkdir();
        }

    }
    
    //创建存放视频文件的文件夹
    public static void makeExSohuZhuanMa() {
        // Reading the external root here can trigger the directory scan when no match has been
        // cached yet.
        String exSdCardPath = getExSdCardRoot();
        File fileAA = new File(exSdCardPath + "/Android/");
        if (!fileAA.isDirectory()) {// 如果不存在
            fileAA.mkdir();
        }
        File fileA = new File(exSdCardPath + "/Android/data/");
        if (!fileA.isDirectory()) {// 如果不存在
            fileA.mkdir();
        }
        File dataFile = new File(exSdCardPath + "/Android/data/CC/");
        if (!dataFile.isDirectory()) {// 如果不存在
            dataFile.mkdir();
        }
    }
}
