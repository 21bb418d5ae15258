/*
 * Popup for push messages, inflated from dialog_newspop and sized to half the screen width plus 50
 * pixels. It is focusable, and touches outside close it. toggle shows the popup below an anchor
 * view, or dismisses it if it is already showing. Both buttons in the layout only dismiss it.
 */
package mirelio.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import mirelio.home.R;

/**
 * 
 * 用于推送消息的弹窗
 */
public class NewsPopupWindow extends PopupWindow {
    private View contentView;
    
    public NewsPopupWindow(Activity context){
    	context.getWindowManager().getDefaultDisplay().getHeight(); 
        // On a display 1080 pixels wide, the popup is set to 1080/2 + 50 = 590 pixels.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        this.contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_newspop, null);
        this.setContentView(contentView);
        //设置弹出窗体的宽  
        this.setWidth((w/2)+50);
        //设置弹出窗体的高  
        this.setHeight(LayoutParams.WRAP_CONTENT);  
        // 设置弹出窗体可触摸  
        this.setFocusable(true);  
        // With focus enabled as well, a touch outside the window dismisses the popup.
        this.setOutsideTouchable(true);  
        this.update();
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        // 设置弹出窗体动画效果 
        this.setAnimationStyle(R.style.AnimationPreview);
        
        Button unread = (Button) contentView.findViewById(R.id.unread);
        Button read = (Button) contentView.findViewById(R.id.read);
        
        //设置按钮监听
        unread.setOnClickListener(new UnreadClickListener(this));
        read.setOnClickListener(new ReadClickListener(this));
        
    }
    
    public void toggle(View view){
        // The x offset is half the anchor's layout-param width, not its measured width. A width of
        // 200 gives 100 pixels, while WRAP_CONTENT (-2) gives -1. The popup sits 18 pixels below
        // the anchor's bottom edge.
        if (!isShowing()){
        	// 以锚点视图宽度的一半作为水平偏移
            int popupWidth = view.getLayoutParams().width;
            /**
             * showAsDropDown (View anchor, int xoff, int yoff);
             * anchor:Popupwindow 下方的锚View。 
             * xoff: 将锚相对于锚的左下角的相对X偏移。
             * yoff: 将锚点相对于锚的左下角的相对Y偏移量。 
             */
            this.showAsDropDown(view, popupWidth/2, 18);
        }else {
            this.dismiss();
        }
    }
}
