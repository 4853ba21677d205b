/*
 * A plain ListView that adds only the constructor used by layout inflation, so it can be declared
 * in XML.
 */
package com.demo.ChuangGo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The account list of ShowEdit.
 */
public class TestListView extends ListView {
	public TestListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
