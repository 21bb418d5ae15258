/*
 * A full-width bottom popup that shows incoming push messages as one running text line. The
 * constructor inflates the layout and gives one click listener to both the text and its container.
 * showInfo puts each new message in front of the current text, and setShown(false) clears it, so
 * text builds up until the window is marked hidden. The shown flag and the handler are only stored
 * here for callers.
 */
package mirelio.push;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renmeto.util.StringUtil;
import mirelio.model.PushMessage;
import mirelio.home.R;
import mirelio.data.AppState;

public class NewsPopupWindow extends PopupWindow {
	
	private View rootView;
	
	Handler handler;
	
	TextView newsText;
	
	boolean shown=false;

	public NewsPopupWindow(Activity context,View.OnClickListener click){
		super(context);
		 // 配置PopupWindow  
        LayoutInflater layoutInflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        rootView = layoutInflater.inflate(R.layout.activity_networkanom, null); // 引用PopupWindow的布局文件  
        RelativeLayout myRelat= (RelativeLayout)rootView.findViewById(R.id.myRelat);
        newsText = (TextView) rootView.findViewById(R.id.news_txt);
        // Alpha 60 out of 255 leaves the text background mostly see-through.
        newsText.getBackground().setAlpha(60);
        newsText.setOnClickListener(click);
        myRelat.setOnClickListener(click);
        this.setContentView(rootView); // 设置PopupWindow显示的内容  
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置PopupWindow的宽  
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置PopupWindow的高  
        this.setAnimationStyle(R.style.AnimBottom);  
        
        // ARGB colour: black with alpha 0xb0, which is 176 of 255.
        ColorDrawable dw = new ColorDrawable(0xb0000000); // 设置背景颜色  
        this.setBackgroundDrawable(dw); // 设置PopupWindow的背景  
	}

	public View getRootView() {
		return rootView;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public TextView getNewsText() {
		return newsText;
	}

	public void setNewsText(TextView newsText) {
		this.newsText = newsText;
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
		// Clearing on hide means the next showInfo starts from an empty line.
		if(!shown){
			newsText.setText("");
		}
	}
	
	/**
	 * The prefix is the position name, or else the region name, with "_" added only when a name
	 * was found. Example: name "A", content "hi", sender "公司", current text "old" gives "A_hi
	 * old".
	 */
	public void showInfo(PushMessage pushMsg){
		String housingName="";
		if(pushMsg.getHousingId()!=null){
			housingName=AppState.getPositionName(pushMsg.getHousingId());
			if(StringUtil.isEmpty(housingName)){
				housingName=AppState.getRegionName(pushMsg.getHousingId());
			}
			if(!StringUtil.isEmpty(housingName)){
				housingName+="_";
			}
		}
		// If newsText has been set to null, the message is dropped.
		if(newsText!=null){
			// A blank sender or "公司" leaves out the "sender: " label.
			if(StringUtil.isEmpty(pushMsg.getSendPushName())||pushMsg.getSendPushName().equals("公司")){
				newsText.setText(housingName+pushMsg.getContent()+" "+newsText.getText());
			}
			else{
				newsText.setText(housingName+pushMsg.getSendPushName()+": "+pushMsg.getContent()+" "+newsText.getText());
			}
		}
	}
}
