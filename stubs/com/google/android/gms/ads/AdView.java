package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the AdMob banner, which is not rebuilt here: a plain grey strip that shows where
 * the banner sits, and loads no ads.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
	}

	/**
	 * Empty here, unlike AdMob's banner, which pauses its extra processing.
	 */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
