package com.jirbo.adcolony;

import android.app.Activity;

/**
 * Stand-in for the AdColony SDK, which is not rebuilt here: there is no ad service, so no zone
 * is ever active, no listener is kept and nothing is configured, paused or resumed.
 */
public class AdColony {

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
	}

	public static void removeAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
	}

	public static void removeV4VCListener(AdColonyV4VCListener listener) {
	}

	/**
	 * Always "off"; the SDK reports each zone's actual status.
	 */
	public static String statusForZone(String zoneId) {
		return "off";
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
