package goo.console.services.ads;

/**
 * Receives the reward amount once a rewarded video has finished.
 */
public abstract interface GoRewardListener {

	public abstract void onRewarded(int amount);

}
