/*
 * Bundles the user and video identifiers and a start value with the row's view holder, a download
 * listener and a CCFileDownloader, so one object can carry everything tied to a single download.
 * Only the identifiers and start are set by the constructor. The holder, listener and downloader
 * stay null until their setters are called, and nothing here starts or stops a transfer.
 */
package com.seldevex.ihaoxue.service;

import com.quasator.videoplayer.DownloadListenner;
import com.quasator.videoplayer.utils.CCFileDownloader;

public class VideoDownloadTask {
    private ViewHolder holder;
    private DownloadListenner downloadListener;
    private CCFileDownloader fileDownloader;
    private String uid;
    private String vid;
    private long start;

    /**
     * Callers that read the holder, listener or downloader before setting them get null.
     */
    public VideoDownloadTask(String uid, String vid,  long start) {
        super();
        this.uid = uid;
        this.vid = vid;
        this.start = start;
    }
    public ViewHolder getHolder() {
        return holder;
    }
    public void setHolder(ViewHolder holder) {
        this.holder = holder;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getVid() {
        return vid;
    }
    public void setVid(String vid) {
        this.vid = vid;
    }
    public long getStart() {
        return start;
    }
    public void setStart(long start) {
        this.start = start;
    }
    public DownloadListenner getDownloadListener() {
        return downloadListener;
    }
    public void setDownloadListener(DownloadListenner downloadListener) {
        this.downloadListener = downloadListener;
    }
    public CCFileDownloader getFileDownloader() {
        return fileDownloader;
    }
    public void setFileDownloader(CCFileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader;
    }
    
    
}
