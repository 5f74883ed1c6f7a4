/*
 * Fills the progress bar step by step off the main thread. doInBackground sleeps STEP_MILLIS
 * between steps and publishes each step number. onProgressUpdate applies that step to the bar on
 * the main thread. Once all steps have passed, onPostExecute calls the listener exactly once.
 */
package com.blundell.tut.task;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.ProgressBar;

/**
 * Fills a progress bar from 0 to its maximum over a few seconds, then tells its listener on the
 * main thread. The address it is executed with is not fetched.
 */
public class LoadingTask extends AsyncTask<String, Integer, Integer> {

	public interface LoadingTaskFinishedListener {
		void onTaskFinished();
	}

	/** Pause between two steps of the bar; 100 steps take about 3 s. */
	private static final long STEP_MILLIS = 30;

	private final ProgressBar progressBar;
	private final LoadingTaskFinishedListener finishedListener;

	public LoadingTask(ProgressBar progressBar, LoadingTaskFinishedListener finishedListener) {
		this.progressBar = progressBar;
		this.finishedListener = finishedListener;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// The maximum is read once before the loop, so a bar with a maximum of 0 publishes nothing
		// and finishes at once.
		int max = progressBar.getMax();
		for (int step = 1; step <= max; step++) {
			SystemClock.sleep(STEP_MILLIS);
			publishProgress(step);
		}
		return max;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// values[0] is the single step number passed to publishProgress; for example, step 40 of
		// 100 puts the bar at 40.
		progressBar.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		finishedListener.onTaskFinished();
	}
}
