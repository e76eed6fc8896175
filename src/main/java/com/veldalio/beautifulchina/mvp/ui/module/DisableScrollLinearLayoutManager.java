/*
 * LinearLayoutManager whose vertical scrolling can be switched off and on at runtime through
 * setScrollEnabled.
 */
package com.veldalio.beautifulchina.mvp.ui.module;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class DisableScrollLinearLayoutManager extends LinearLayoutManager {

	// true-启用滚动，false-禁用滚动
	private boolean scrollEnabled = true;

	public DisableScrollLinearLayoutManager(Context context) {
		super(context);
	}

	public DisableScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public void setScrollEnabled(boolean flag) {
		this.scrollEnabled = flag;
	}

	@Override
	public boolean canScrollVertically() {
		// Scrolling needs both the flag and a vertical orientation, so a horizontal manager never
		// scrolls vertically.
		return scrollEnabled && super.canScrollVertically();
	}

}
