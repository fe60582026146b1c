/*
 * Posted with a 2000 ms delay after the first back press; it clears exitPending, so a later single
 * press only warns again.
 */
package inde.android.mp3converter;

class ResetExitFlagTask implements Runnable {
	final MainActivity activity;

	ResetExitFlagTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
