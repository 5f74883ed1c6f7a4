/*
 * Shows a timed scan display of four checks, then lets the user ask the system to free cached data
 * and shows a completion screen. onCreate wires the views and starts a LoadingTask on the top
 * progress bar. It also starts a main-thread Runnable that counts the percentage from 1 to 100,
 * ticking off a check at 19, 39, 79 and 99. The Clean Up button calls clearCache on every press.
 * Only once the counter reads 100 does a press switch to the result view, and the next press, with
 * the label now Done, closes the activity.
 */
package com.bridevik.mobilebooster;

import android.app.Activity;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blundell.tut.task.LoadingTask;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CacheClear extends Activity implements LoadingTask.LoadingTaskFinishedListener{

	Button cleanup;
	int timer=0;
	ImageView result_image,check1,check2,check3,check4;
	TextView header,percentege,scanning,result_text;
	 ScrollView check_layout;
	 LinearLayout result;
	ProgressBar progressBar ,progressBar1,progressBar2,progressBar3,progressBar4;
	LinearLayout change_color_animation;
	/**
	 * Passed as the amount of free storage to reach. A value no device can reach makes the system
	 * clear as much cached data as it can.
	 */
	private static final long CACHE_APP = Long.MAX_VALUE;
	 
	private CachePackageDataObserver mClearCacheObserver;
	protected void onCreate (Bundle bundle){
		
		super.onCreate(bundle);
		setContentView(R.layout.cache_clear);
		change_color_animation = (LinearLayout)findViewById(R.id.change_color_animation);
		result = (LinearLayout)findViewById(R.id.result);
		check_layout = (ScrollView)findViewById(R.id.check_layout);
		progressBar = (ProgressBar) findViewById(R.id.activity_splash_progress_bar);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
		progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
		check1 = (ImageView)findViewById(R.id.check1);
		check2 = (ImageView)findViewById(R.id.check2);
		check3 = (ImageView)findViewById(R.id.check3);
		check4 = (ImageView)findViewById(R.id.check4);
		result_image = (ImageView)findViewById(R.id.result_image);
		percentege = (TextView)findViewById(R.id.percentege);
		// Passing this as the listener lets LoadingTask call back into onTaskFinished.
		new LoadingTask(progressBar, this).execute("www.google.co.uk");
	    change_color_animation = (LinearLayout)findViewById(R.id.change_color_animation);
		header = (TextView)findViewById(R.id.header);
		scanning = (TextView)findViewById(R.id.scanning);
		cleanup = (Button)findViewById(R.id.cleanup);
		result_text = (TextView)findViewById(R.id.result_text);
		Typeface type = Typeface.createFromAsset(getAssets(),"OpenSans-CondBold.ttf");
		header.setTypeface(type);
		percentege.setTypeface(type);
		scanning.setTypeface(type);
		cleanup.setTypeface(type);
		result_text.setTypeface(type);
		cleanup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearCache();
				// Before the counter shows 100, a press only clears cache; the screen change waits
				// until the count has ended.
				if(percentege.getText().toString().equals("100")){
				new CountDownTimer(700,700) {
					
					@Override
					public void onTick(long millisUntilFinished) {
						
					}
					
					@Override
					public void onFinish() {
						
						// The button label picks the step. Clean Up moves to the result view and
						// relabels the button, so the next press reads Done and finishes the
						// activity.
						if(cleanup.getText().toString().equals("Clean Up")){
							cleanup.setText("Done");
							change_color_animation.setVisibility(View.GONE);
							check_layout.setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
							result.setVisibility(View.VISIBLE);
							// Scales X from 1 to 0 about the centre, then with one reverse repeat
							// back to 1, so the image narrows to nothing over 400 ms and widens
							// again over the next 400 ms.
							ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
							scale.setDuration(400);
							scale.setRepeatCount(1);
							scale.setRepeatMode(Animation.REVERSE);
							result_image.startAnimation(scale);
							// Fires at 400 ms, when the image is at zero width, so the swap to the
							// complete icon happens mid-flip.
							new CountDownTimer(400,400) {
								
								@Override
								public void onTick(long millisUntilFinished) {
									
								}
								
								@Override
								public void onFinish() {
									result_image.setImageResource(R.drawable.complete_icon);
									result_text.setVisibility(View.VISIBLE);
								}
							}.start();
						}
						else
						{
							finish();
						}
					}
				}.start();
				}
			}
		});
		final Handler mUIHandler = new Handler(Looper.getMainLooper());
		Runnable r = new Runnable() {
		    public void run() {
		    	// The counter stops at 100, posting again every 100 ms until then, and 100 ticks
		    	// take about 10 s.
		    	if(timer<=99)
		        timer = timer + 1;
		        // The run that starts at 99 sets 100, shows it and skips the re-post; that 100 is
		        // what the cleanup button checks for.
		        percentege.setText(""+timer);
		        // The first run is immediate and each later one waits 100 ms, so checkpoints 19,
		        // 39, 79 and 99 fall about 1.8, 3.8, 7.8 and 9.8 s in.
		        if(timer==19)
		        {
		        	progressBar1.setVisibility(View.GONE);
		        	check1.setVisibility(View.VISIBLE);
		        }
		        if(timer==39)
		        {
		        	progressBar2.setVisibility(View.GONE);
		        	check2.setVisibility(View.VISIBLE);
		        }
		        if(timer==79)
		        {
		        	progressBar3.setVisibility(View.GONE);
		        	check3.setVisibility(View.VISIBLE);
		        }
		        if(timer==99)
		        {
		        	progressBar4.setVisibility(View.GONE);
		        	check4.setVisibility(View.VISIBLE);
		        	scanning.setText("Scanning Completed, CleanUp Now!");
		        }
		        if(timer<=99)
		        mUIHandler.postDelayed(this, 100);
		    }
		};
		mUIHandler.post(r);
		ColorDrawable[] color = {new ColorDrawable(Color.parseColor("#00ffffff")), new ColorDrawable(Color.parseColor("#00ffffff"))};
		TransitionDrawable trans = new TransitionDrawable(color);
		//This will work also on old devices. The latest API says you have to use setBackground instead.
		change_color_animation.setBackgroundDrawable(trans);
		// The 10 000 ms transition lasts as long as the counter's roughly ten-second run.
		trans.startTransition(10000);
	}
	
	/** 
     * Clear all cache 
     */ 
    void clearCache() { 

        // The observer is created on the first press and reused on later ones. Its callback has an
        // empty body, so the outcome is not reported anywhere.
        if (mClearCacheObserver == null) { 
            mClearCacheObserver = new CachePackageDataObserver(); 
        } 
        PackageManager mPM = getPackageManager(); 
            Class[] classes = new Class[]{long.class, 
                    IPackageDataObserver.class}; 
            Method mMethod = null; 
            try { 
                // freeStorageAndNotify is not in the public SDK, so it is looked up by name on the
                // concrete PackageManager class with a long and an IPackageDataObserver parameter.
                // If it is absent, the stack trace is printed and nothing is freed.
                mMethod = mPM.getClass().getMethod("freeStorageAndNotify", 
                        classes); 
                try { 
                    mMethod.invoke(mPM, CACHE_APP, mClearCacheObserver); 

                } catch (IllegalArgumentException e) { 
                    e.printStackTrace(); 
                } catch (IllegalAccessException e) { 
                    e.printStackTrace(); 
                } catch (InvocationTargetException e) { 
                    e.printStackTrace(); 
                } 

            } catch (NoSuchMethodException e1) { 
                e1.printStackTrace(); 
            } 

    } 

    private class CachePackageDataObserver extends IPackageDataObserver.Stub { 

        @Override 

        public void onRemoveCompleted(String packageName, boolean succeeded) { 
        
        } 
    } 
	@Override
	public void onTaskFinished() {
		
		completeSplash();
	}
	private void completeSplash() {
	    startApp();
	   
	}
	private void startApp() {
	    
	  
	}
	
}
