package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony SDK's rewarded video: with no ad service, show() ends the attempt at
 * once through the listener and grants no reward.
 */
public class AdColonyV4VCAd extends AdColonyAd {

	private AdColonyAdListener listener;

	public AdColonyV4VCAd withConfirmationDialog() {
		return this;
	}

	public AdColonyV4VCAd withResultsDialog() {
		return this;
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public void show() {
		if (listener != null) {
			listener.onAdColonyAdAttemptFinished(this);
		}
	}
}
