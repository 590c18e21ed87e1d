package com.jaldezo.sdk.BCMS;

/**
 * Holds the SDK version and the tag BCMSUtils.log puts before every message.
 */
public class BCMSSettings {
	// version
	public static final String kJaldezoSDKVersion = "1.7.2";

	// konstants
	static final String _kLogTag = "STSDK";  // log prepender
}
