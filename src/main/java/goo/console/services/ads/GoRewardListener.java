/*
 * Receives the reward amount that AdmobRewardedVideo passes on after a reward.
 */
package goo.console.services.ads;

public interface GoRewardListener {

	public void onRewarded(int amount);

}
