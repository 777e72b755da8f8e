package com.jirbo.adcolony;

/** Stand-in for the AdColony SDK's ad, handed to AdColonyAdListener. */
public class AdColonyAd {
}
