package mirelio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局里用的名字；展开/收起都由 ExpandableTextView 实现
 */
public class ExpandTextView extends ExpandableTextView {

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
