package com.quasalor.mobile;

import com.melrerel.Configuration;

/**
 * This class configures Melrerel notifications.
 */
public class MelrerelConfiguration extends Configuration {
	public static final String MELREREL_APP_SDK_KEY ="YOUR_MELREREL_SDK_KEY";
	public static final String MELREREL_APP_SECRET_KEY =  "YOUR_MELREREL_SECRET_KEY";	
	//Replace the string with the name of the project main activity.
	public static final String MELREREL_NOTIFICATION_ACTIVITY =  "com.quasalor.mobile.ui.activity.MainActivity";

	
	
//	This _constructor() is to configure the Melrerel SDK.
//	1.SetAppSDKKey(String sdk_key) - the unique key provided to you.
//	2.SetAppSecretKey(String secret_key)- the unique key provided to you.
//	3.SetMelrerelInboxEnable(boolean yesOrNo) - use the Melrerel inbox(boolean)
//	4.SetAppDefaultActivityClass(String activity) - the activity opened from a notification.
	public MelrerelConfiguration(){
		SetAppSDKKey(MELREREL_APP_SDK_KEY);
		SetAppSecretKey(MELREREL_APP_SECRET_KEY);
		SetMelrerelInboxEnable(false);
		// The activity is named by a string, so renaming or moving MainActivity needs
		// MELREREL_NOTIFICATION_ACTIVITY updated too; the compiler will not catch a mismatch.
		SetAppDefaultActivityClass(MELREREL_NOTIFICATION_ACTIVITY);
	}
}
