// Stand-in for Google's ad banner, which is not rebuilt here: an empty view that shows no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void destroy() {
	}

	/**
	 * Shows no ad, unlike Google's banner, which fetches one.
	 */
	public void loadAd(AdRequest request) {
	}
}
