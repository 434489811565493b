package com.sydelio.workplacetimesheet.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sydelio.workplacetimesheet.R;
import com.sydelio.workplacetimesheet.billing.PurchaseFragment;
import com.sydelio.workplacetimesheet.data.Job;
import com.sydelio.workplacetimesheet.data.JobDatabase;
import com.sydelio.workplacetimesheet.preferences.AppPreferences;
import com.sydelio.workplacetimesheet.util.AppHelper;
import com.sydelio.workplacetimesheet.util.EntryLoader;

/**
 * An activity representing a single Job detail screen,
 * hosting a {@link JobDetailFragment}.
 */
public class JobDetailActivity extends Activity {
    private static Boolean debuggable = false;
	
	private String jobId;
	private AdView adView;
	PurchaseFragment removeAdsTask;
	
	/**
	 * Back always opens the entries list instead of following the back stack. super is not called,
	 * so this screen closes only through CLEAR_TOP when the list is already below it in the task.
	 */
	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent(this, EntriesListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_ad); // fragment, with optional ad
		
		AppHelper.setUp(this);
          
		ApplicationInfo appInfo = getApplicationInfo();
		if (appInfo != null) {
			debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}

		Intent intent = getIntent();
		// The job id is kept as a string. It is handed to the fragment as-is and parsed as an
		// integer for delete.
		jobId = intent.getStringExtra("jobid");
		
		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added to its container so we don't
		// need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			JobDetailFragment fragment = new JobDetailFragment();
			Bundle arguments = new Bundle();
			arguments.putString("jobid",
					jobId);
			fragment.setArguments(arguments);
			getFragmentManager().beginTransaction()
					.add(R.id.container, fragment)
					.commit();
		}
		
		if (!AppPreferences.getInstance().isProVersion())
		{
			// Set up the "remove ads" fragment if this is not the pro version
			FragmentManager fm = getFragmentManager();
	        // The fragment is found by tag so recreation reuses the restored instance instead of
	        // adding a second one.
	        removeAdsTask = (PurchaseFragment) fm.findFragmentByTag("removeadstask");
	        if (removeAdsTask == null)
	        {
	        	removeAdsTask = new PurchaseFragment();
	            fm.beginTransaction().add(removeAdsTask, "removeadstask").commit();
	        }
		}
		
		if (!AppPreferences.getInstance().isProVersion())
		{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo(); 
			boolean hasInternet = false;
			if (netInfo != null && netInfo.isConnected()) {
				hasInternet = true;
			}
			
			// Load ad if there is internet connection
			if (hasInternet && EntryLoader.checkPlayServices(this))
			{
				RelativeLayout adPanel = (RelativeLayout) findViewById(R.id.ad_panel);
				adView = (AdView) findViewById(R.id.ad_view);

				AdRequest adRequest = new AdRequest.Builder()
					.build();
			
				adView.loadAd(adRequest);
				
				// Make layout and all elements visible
				adPanel.setVisibility(View.VISIBLE);
				adView.setVisibility(View.VISIBLE);
				ImageView adButton = (ImageView)findViewById(R.id.ad_button); 
				adButton.setVisibility(View.VISIBLE);
				
				// Animate the ad in from the bottom of the screen
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.ad_bottom_up);
				if (animation != null) adPanel.startAnimation(animation);
		        
				adButton.setOnClickListener(new JobDetailAdButtonListener(this));
		     }
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.job_detail, menu);
		return true;
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // adView is set only when an ad was requested in onCreate.
	    if (adView != null) adView.destroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_delete) {
			final JobDatabase db = new JobDatabase(this);
			// jobId must parse as an integer. The job is loaded before the dialog so its name can
			// go into the message, and the positive listener gets the same db and job.
			final Job job = db.getJob(Integer.parseInt(jobId));
			new AlertDialog.Builder(this)
				.setNegativeButton(getString(R.string.jobdetail_dialog_negative), new NoOpDialogListener(this))
				.setPositiveButton(getString(R.string.jobdetail_dialog_positive), new DeleteJobListener(this, db, job))
				.setTitle(getString(R.string.jobdetail_dialog_title))
				.setMessage(getString(R.string.jobdetail_dialog_message) + " " + job.getJobName() + "?")
				.show();
		} else if (id == R.id.action_edit) {
			// EditEntryActivity parses this extra with Integer.parseInt, so it must stay a decimal
			// string.
			Intent intent = new Intent(this, EditEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("jobid", jobId);
	        startActivity(intent);
		} else if (id == android.R.id.home) {
			    // Up behaves like back and returns to the entries list.
			    Intent intent = new Intent(this, EntriesListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			        startActivity(intent);
		}
		// Every branch falls through to super, so handled items still return the superclass
		// result.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    
	    if (adView != null) adView.pause();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    
	    if (adView != null) adView.resume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (!debuggable)
		{
			com.google.b.a.a.o.a((Context) this).a(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (!debuggable)
		{
			com.google.b.a.a.o.a((Context) this).a();
		}
	}
}
