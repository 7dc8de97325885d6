// Stand-in for the Facebook Audience Network Ad: the ad an event is about.
package com.facebook.ads;

/**
 * Declares nothing here, unlike Audience Network's Ad, which also declares destroy.
 */
public interface Ad {
}
