// Stand-in for Hodo's ad banner, which is not rebuilt here: an empty view that shows no ad.
package com.hodo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HodoADView extends FrameLayout {

	public HodoADView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void requestAD(String id) {
	}

	public void destroy() {
	}
}
