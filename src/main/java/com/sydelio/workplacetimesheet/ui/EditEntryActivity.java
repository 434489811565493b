/*
 * Screen for editing the entries of one job. The job's id arrives as the "jobid" intent extra and
 * is passed on to a CreateEntryFragment. The save action looks that fragment up by tag and calls
 * sendEntry. The entry's values come back through deliverBundle, which parses the two date
 * strings, writes the change with AppHelper.updateEntry and returns to JobDetailActivity for the
 * same job. Back and up both open a confirmation dialog instead of leaving directly.
 */
package com.sydelio.workplacetimesheet.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.sydelio.workplacetimesheet.R;
import com.sydelio.workplacetimesheet.callbacks.BundleCallback;
import com.sydelio.workplacetimesheet.util.AppHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

public class EditEntryActivity extends Activity implements BundleCallback {
	/**
	 * Set in onCreate from the FLAG_DEBUGGABLE bit; when true, the calls in onStart and onStop are
	 * skipped.
	 */
	private static Boolean debuggable = false;
	/**
	 * Only the instance added on first creation is the one shown. After recreation the restored
	 * fragment is a different object, so the save action fetches it again by tag.
	 */
	CreateEntryFragment entryFragment = new CreateEntryFragment();
	String jobId;
	
	/**
	 * Parses the "yyyy-MM-dd HH:mm:ss" form in the default locale and time zone. A string that
	 * does not match prints the stack trace and yields null.
	 */
	private static DateTime parseDate(String date) {
		DateTime dateTime = null;
		Date newDate = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try
        {
        	newDate = format.parse(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        if (newDate != null)
        {
        	dateTime = new DateTime(newDate);
        }

        return dateTime;
	}
	
	@Override
	public final void deliverBundle(Bundle data) {
		String job = data.getString("VALUE_JOB");
		String order = data.getString("VALUE_ORDER");
		String notes = data.getString("VALUE_NOTES");
		String startday = data.getString("VALUE_STARTDATE");
		String endday = data.getString("VALUE_ENDDATE");
		
		DateTime startTime = parseDate(startday);
		DateTime endTime = parseDate(endday);
			
		// jobId must hold a decimal integer, or parseInt throws NumberFormatException before
		// anything is written.
		AppHelper.updateEntry(this, Integer.parseInt(jobId), job, order, startTime, endTime, notes);
		
		Intent intent = new Intent(this, JobDetailActivity.class).putExtra("jobid", jobId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(intent);
		
		// Finishing keeps this edit screen out of the back stack under the job detail it returns
		// to.
		finish();		
	}
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getString(R.string.newentry_dialog_title));
		adb.setMessage(getString(R.string.newentry_dialog_message));
		adb.setNeutralButton(getString(R.string.newentry_dialog_neautral), new EditEntryViewJobListener(this));		
		adb.setPositiveButton(getString(R.string.newentry_dialog_positive), new EditEntrySaveListener(this));		
		adb.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		
		AppHelper.setUp(this);
        
		ApplicationInfo appInfo = getApplicationInfo();
		if (appInfo != null) {
			debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}

		Intent intent = getIntent();
		jobId = intent.getStringExtra("jobid");
		
		// Only on first creation. On recreation the FragmentManager restores the fragment with its
		// arguments, and adding it again would put a second copy in the container.
		if (savedInstanceState == null)
	    {
			Bundle args = new Bundle();
	        args.putString("jobid", jobId);
	        entryFragment.setArguments(args);
	        getFragmentManager().beginTransaction().add(R.id.container, entryFragment, "createentryfragment").commit();
	    }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.edit_entry, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int id = item.getItemId();
		if (id == R.id.action_save) {
			entryFragment = (CreateEntryFragment)getFragmentManager().findFragmentByTag("createentryfragment");
			if (entryFragment != null)
			{
				entryFragment.sendEntry();
			}
		} else if (id == android.R.id.home) {
			onBackPressed();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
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
