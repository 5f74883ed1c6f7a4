/*
 * Launcher activity that starts a LoadingTask on its progress bar. Splash is itself the task's
 * listener, so when the task calls back it opens CheckUp and then finishes itself. Because it
 * finishes, Back from CheckUp does not return to the splash.
 */
package com.bridevik.mobilebooster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.blundell.tut.task.LoadingTask;

/**
 * Launcher screen: the logo and a bar that LoadingTask fills, then the Check Up screen.
 */
public class Splash extends Activity implements LoadingTask.LoadingTaskFinishedListener {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.splash);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.activity_splash_progress_bar);
		// The task keeps references to the bar and to this activity until it finishes.
		new LoadingTask(progressBar, this).execute("www.google.co.uk");
	}

	@Override
	public void onTaskFinished() {
		completeSplash();
	}
	private void completeSplash() {
		startApp();
		// Called after startActivity, so CheckUp is already requested when the splash leaves the
		// back stack.
		finish();
	}
	private void startApp() {
		startActivity(new Intent(Splash.this, CheckUp.class));
	}
}
