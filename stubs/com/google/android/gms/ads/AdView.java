/*
 * Stand-in for the ads library's AdView, which no registry here serves and which would reach an ad
 * service: loading a request shows a plain placeholder in the slot, destroying the view clears it.
 * Each call is logged under the tag "AdView".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class AdView extends TextView {

	private static final String TAG = "AdView";

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		Log.d(TAG, "loadAd, test devices " + adRequest.testDevices);
		setText("Ad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}

	public void pause() {
		Log.d(TAG, "pause");
	}

	public void destroy() {
		Log.d(TAG, "destroy");
		setText("");
		setBackgroundColor(Color.TRANSPARENT);
	}
}
