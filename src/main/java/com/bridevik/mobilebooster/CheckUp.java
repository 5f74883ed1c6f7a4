/*
 * Shows how much of external storage and RAM is in use as two bars that count up from 0, with an
 * ad and buttons leading to the app manager, cache cleaner and memory boost screens.
 * animatedProgressBar reads both free percentages once, through getPercentegeStorage and
 * getRamMemoryPercent. Two main-thread Runnables then step each bar by 1 every 10 ms until it
 * reaches 100 minus that free share.
 */
package com.bridevik.mobilebooster;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Timer;

public class CheckUp extends Activity  {

	 Button app_manager , memory_boost , junk ;
	 TextView header,storege,ram;
	 int progress_value_storage,progress_value_ram;
	 protected void onCreate(Bundle bundle){
	 
		 super.onCreate(bundle);
		 setContentView(R.layout.check_up_layout);
		 // Must follow setContentView, since animatedProgressBar finds its bars and texts by id.
		 animatedProgressBar();
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		LinearLayout back = (LinearLayout)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckUp.this.finish();
				
			}
		});
		 app_manager = (Button) findViewById (R.id.app_manager);
		 memory_boost = (Button) findViewById (R.id.memory_boost);
		 junk = (Button) findViewById (R.id.junk);
		 header = (TextView)findViewById(R.id.header);
		 storege = (TextView)findViewById(R.id.storage);
		 ram = (TextView)findViewById(R.id.ram);
		 Typeface type = Typeface.createFromAsset(getAssets(),"OpenSans-CondBold.ttf");
		 app_manager.setTypeface(type);
		 memory_boost.setTypeface(type);
		 junk.setTypeface(type);
		 header.setTypeface(type);
		 storege.setTypeface(type);
		 ram.setTypeface(type);
		 
		 app_manager.setOnClickListener(new View.OnClickListener() {
			 @Override
		   public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext() ,AppManager.class);
			    startActivity(intent);
			    finish();
			        }
			    });

		 junk.setOnClickListener(new View.OnClickListener() {
			 @Override
		   public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext() ,CacheClear.class);
				startActivity(intent);
				finish();
				
			    
			        }
			    });

		 // App manager and junk close this screen after starting the next one. Memory boost keeps
		 // it on the back stack, so Back returns here.
		 memory_boost.setOnClickListener(new View.OnClickListener() {
			 @Override
		   public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext() ,MemoryBoost.class); 
			    startActivity(intent);
			    
			        }
			    });
		 }
		 
	 private void animatedProgressBar(){
	

		 	//Type Face Set For Progress 
		 	Typeface custom_font = Typeface.createFromAsset(getAssets(),"OpenSans-CondBold.ttf");
		 	
		 	//Textview
		 	final TextView text = (TextView)findViewById(R.id.text);
		 	TextView textram = (TextView)findViewById(R.id.textram);
		 	TextView percent_storage = (TextView)findViewById(R.id.percent_storage);
		 	TextView percent_ram = (TextView)findViewById(R.id.percent_ram);
		 	TextView end_remaining_text = (TextView)findViewById(R.id.end_remaining_text);
		 	
		 	//Font Type Setting
		 	text.setTypeface(custom_font);
		 	textram.setTypeface(custom_font);
		 	percent_storage.setTypeface(custom_font);
		 	percent_ram.setTypeface(custom_font);
		 	end_remaining_text.setTypeface(custom_font);
		 	final ProgressBar progressBarStorage = (ProgressBar)findViewById(R.id.progressBarfront);
		 	final ProgressBar progressBarRam = (ProgressBar)findViewById(R.id.progressBarfrontram);
			
		 	
		 	
		 	// Both readings are taken once, before the animations start, so the bars do not follow
		 	// later changes.
		 	double rampcnt = getRamMemoryPercent();
			final double storagepcnt = getPercentegeStorage();
		 	//Animated Progress bar For Storage
		 	progress_value_storage = 0;
			Timer timer = new Timer();
			// Nothing is scheduled on it, so its thread is ended at once.
			timer.cancel();
			final Handler mUIHandler_storage = new Handler(Looper.getMainLooper());
		 	Runnable r_storage = new Runnable() {
			    public void run() {
			    	 // The target is the used share, 100 minus the free percent, so 40% free stops at
			    	 // 60.
			    	 if (progress_value_storage < (100-storagepcnt)) {
			            progress_value_storage++; 
			        }
			        progressBarStorage.setProgress(progress_value_storage); 
			        text.setText((progress_value_storage)+"" );
			        // Re-posts every 10 ms until the target is reached.
			        if (progress_value_storage < (100-storagepcnt)) mUIHandler_storage.postDelayed(this, 10);
			    }
		 	};
		 	 mUIHandler_storage.post(r_storage);
		 	
		 	//Animated progress Bar For Ram
		 	progress_value_ram = 0;
		 	final Handler mUIHandler_ram = new Handler(Looper.getMainLooper());
		 	Runnable r_ram = new Runnable() {
			    public void run() {
			    	// The target can be fractional. With 52.4% of RAM free the target is 47.6, and
			    	// the loop steps while below it, so it stops at 48. A -1 from a failed read
			    	// gives a target of 101.
			    	if (progress_value_ram < (100-rampcnt)) {
			    	
			    		progress_value_ram++; 
			        }
			        progressBarRam.setProgress(progress_value_ram); 
			        textram.setText(progress_value_ram+"" );
			        if (progress_value_ram < (100-rampcnt)) mUIHandler_ram.postDelayed(this, 10);
			    }
		 	};
		 	mUIHandler_ram.post(r_ram);
		 }


	
		    private double getPercentegeStorage(){
				StatFs stat = new StatFs( Environment.getExternalStorageDirectory().getPath() );
				   // Block count times block size gives bytes, and dividing by 2^30 gives GiB for
				   // the log; the ratio is the same either way. With 4 GiB free of 16 GiB, the
				   // method returns 25.
				   double gigaTotal = ((double)stat.getBlockCount() * stat.getBlockSize() )/1073741824;
				   double gigaAvailable =((double) stat.getAvailableBlocks() * stat.getBlockSize() )/1073741824;
				   double percent = gigaAvailable/gigaTotal;                    
				percent  = percent*100;
				Log.d("storage", gigaAvailable+"............"+percent+"............"+gigaTotal);
				 return  percent;
			}
			/**
			 * Returns free RAM as a percent of total. It combines MemTotal from /proc/meminfo with
			 * availMem from ActivityManager, or returns -1 if the file cannot be read.
			 */
			public double getRamMemoryPercent() {
				
				try {
					String load = "/proc/meminfo";
					BufferedReader r = new BufferedReader(new FileReader(load), 8192);

					// The first line of /proc/meminfo is "MemTotal: <n> kB". Splitting on
					// whitespace puts n in parts[1], and ×1024 turns kB into bytes.
					String line = r.readLine();
				        //Split the line on runs of whitespace
				        String parts[] = line.split("\\s+");
				        for(String part : parts ){
				            //Log each field
				            Log.i(line, part+ "\t");
				        }
						//Grab the total ram from array and convert it to bytes
						double totalRam = Integer.valueOf(parts[1]);
						totalRam = totalRam * 1024;
						//Close the reader, no longer needed
						r.close();
					
					//Get memory info provided by ActivityManager
					ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
					ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
					activityManager.getMemoryInfo(mi);
					//Get ram available, convert it to MB from bytes
					double availableMegs = mi.availMem / 1048576L;
					//Get total physical ram to MB
					double totalraminmb = totalRam / 1048576L;
					// Example: MemTotal 2000000 kB is 2048000000 bytes, or 1953.125 MB. With 1024
					// MB available, percent becomes about 52.4.
					double percent = availableMegs/totalraminmb;
					percent = percent*100;
					 Log.d("Ram", availableMegs+".....................".concat(
				        		  percent+"").concat("............").concat(totalraminmb+""));
					return percent;
				
				//Exception for Java Reader	
				} catch (IOException e1) {
					// The caller treats this as 1% free, so the RAM bar then aims at 101.
					return -1;

				}


				
			}
	
}
