package inde.android.bugfix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The browser's ViewFlipper: page 0 lists the storages, page 1 browses one.
 */
public class myViewFlipper extends ViewFlipper {

	public myViewFlipper(Context context) {
		super(context);
	}

	/**
	 * This constructor lets layout inflation create the flipper from XML attributes.
	 */
	public myViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
