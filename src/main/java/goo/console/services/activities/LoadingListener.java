/*
 * Callback that LoadingFragment runs after it starts the target activity and before it finishes
 * its host.
 */
package goo.console.services.activities;

public interface LoadingListener {

	public void onLoadingEnd();
}
