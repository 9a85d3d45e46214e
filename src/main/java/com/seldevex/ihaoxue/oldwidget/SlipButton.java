/*
 * Draws an on/off switch from three drawables: a background for each state, plus a knob over the
 * left half when off and the right half when on. Every time a finger lifts, the state flips, the
 * view redraws and the listener is told the new state. setImageResource must be called before
 * anything is drawn.
 */
package com.seldevex.ihaoxue.oldwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seldevex.exam.ihaoxue.R;

/**
 * 滑动开关
 */
public class SlipButton extends View {

	private boolean nowChoose = false;// 开关状态
	/**
	 * All three stay null until setImageResource loads them.
	 */
	private Drawable bgOn, bgOff, slipBtn;
	private OnChangedListener chgLsn;

	public SlipButton(Context context) {
		super(context);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 加载开关图片 */
	public void setImageResource() {
		bgOn = getResources().getDrawable(R.drawable.slip_bg_on);
		bgOff = getResources().getDrawable(R.drawable.slip_bg_off);
		slipBtn = getResources().getDrawable(R.drawable.slip_btn);
	}

	/**
	 * Changes the state without redrawing, for example before the view is first laid out.
	 */
	public void setSwitchState(boolean switchState) {
		nowChoose = switchState;
	}

	/** 按状态重画 */
	public void updateSwitchState(boolean switchState) {
		nowChoose = switchState;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only bgOn is checked because setImageResource loads all three together.
		if (bgOn == null) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		Drawable bg = nowChoose ? bgOn : bgOff;
		bg.setBounds(0, 0, w, h);
		bg.draw(canvas);
		// The knob is half the width: on a 100 px view it spans 0 to 50 when off and 50 to 100
		// when on.
		int left = nowChoose ? w / 2 : 0;
		slipBtn.setBounds(left, 0, left + w / 2, h);
		slipBtn.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any lift flips the switch, wherever the touch began; returning true takes the down
		// event, so the matching up event arrives here.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			updateSwitchState(!nowChoose);
			if (chgLsn != null) {
				// Called after the flip, so the listener receives the new state.
				chgLsn.OnChanged(nowChoose);
			}
		}
		return true;
	}

	public void SetOnChangedListener(OnChangedListener l) {
		chgLsn = l;
	}

	public interface OnChangedListener {
		abstract void OnChanged(boolean CheckState);
	}
}
