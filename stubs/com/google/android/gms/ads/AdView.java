package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads banner, which no registry here serves: no ad service is
 * reached, and a loaded request shows a plain placeholder banner.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the text at once; the library's loadAd fetches an ad asynchronously.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
