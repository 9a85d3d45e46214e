package com.seldevex.ihaoxue.oldwidget;

import android.widget.PopupWindow;

/**
 * 选择省份的弹出框
 */
public class SelectShengFenPopupWindow extends PopupWindow {
}
