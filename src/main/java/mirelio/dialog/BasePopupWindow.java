package mirelio.dialog;

import android.widget.PopupWindow;

/**
 * PopupWindow基础类
 */
public class BasePopupWindow extends PopupWindow {
}
