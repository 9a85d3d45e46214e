/*
 * Keeps the widgets of one download row together: a progress bar, a text label and play, begin,
 * pause and delete buttons. Callers can then reach them again without looking each one up. Every
 * field starts as null and is filled only through its setter.
 */
package com.seldevex.ihaoxue.service;

import android.widget.Button;
import android.widget.TextView;

public class ViewHolder {
    private MyProgressBar myProgressBar;
    private TextView textView;
    private Button play;
    private Button begin;
    private Button pause;
    private Button delete;
    
    
    public TextView getTextView() {
        return textView;
    }
    public void setTextView(TextView textView) {
        this.textView = textView;
    }
    public Button getBegin() {
        return begin;
    }
    public void setBegin(Button begin) {
        this.begin = begin;
    }
    public Button getPause() {
        return pause;
    }
    public void setPause(Button pause) {
        this.pause = pause;
    }
    public Button getDelete() {
        return delete;
    }
    public void setDelete(Button delete) {
        this.delete = delete;
    }
    public Button getPlay() {
        return play;
    }
    public void setPlay(Button play) {
        this.play = play;
    }
    public MyProgressBar getMyProgressBar() {
        return myProgressBar;
    }
    public void setMyProgressBar(MyProgressBar myProgressBar) {
        this.myProgressBar = myProgressBar;
    }
}
