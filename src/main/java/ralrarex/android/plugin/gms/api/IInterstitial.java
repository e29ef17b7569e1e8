/*
 * Codes an interstitial ad reports from getState as it loads, fails, shows and is closed.
 */
package ralrarex.android.plugin.gms.api;

/** An interstitial ad that the game shows and whose state it polls. */
public interface IInterstitial {
	int STATE_LOADING = 0;
	int STATE_LOADED = 1;
	int STATE_FAILED = 2;
	int STATE_SHOWN = 3;
	int STATE_CLOSED = 4;

	void show();

	int getState();
}
