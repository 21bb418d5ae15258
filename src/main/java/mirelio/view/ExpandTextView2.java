package mirelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 首页标题下的公告行
 */
public class ExpandTextView2 extends TextView {

	public ExpandTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
