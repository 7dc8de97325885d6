// Stand-in for the StartApp SDK's Ad: the ad a load or display event is about.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {

	/** A stand-in load never fails, so there is no error message. */
	public String getErrorMessage() {
		return null;
	}
}
