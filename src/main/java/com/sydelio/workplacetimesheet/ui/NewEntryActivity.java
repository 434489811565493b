/*
 * Screen for creating a time entry. It shows a CreateEntryFragment, tagged "createentryfragment",
 * whose sendEntry is triggered by the save action. The entry's values arrive through
 * deliverBundle, which parses the start and end strings, stores them with AppHelper.insertEntry
 * and returns to EntriesListActivity. Back and up both open a dialog rather than leaving at once.
 */
package com.sydelio.workplacetimesheet.ui;

import android.app.ActionBar;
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

public class NewEntryActivity extends Activity implements BundleCallback {
	/**
	 * Set in onCreate from FLAG_DEBUGGABLE; when true, onStart and onStop skip their calls.
	 */
	private static Boolean debuggable = false;
	/**
	 * Added in onCreate only on first creation. After recreation the shown fragment is a restored
	 * instance, which is why the save action looks it up by tag.
	 */
	CreateEntryFragment entryFragment = new CreateEntryFragment();
	
	/**
	 * Accepts only "yyyy-MM-dd HH:mm:ss" in the default locale and zone. On a ParseException the
	 * trace is printed and null is returned, which is then passed on as the start or end.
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
			
		// Missing bundle keys come through as null Strings and are passed along unchanged.
		AppHelper.insertEntry(this, job, order, startTime, endTime, notes);
		
		Intent intent = new Intent(this, EntriesListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
		// finish removes the new-entry screen so back from the list does not return to it.
		finish();
	}
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(getString(R.string.newentry_dialog_title));
		adb.setMessage(getString(R.string.newentry_dialog_message));
		adb.setNeutralButton(getString(R.string.newentry_dialog_neautral), new NewEntryViewListListener(this));		
		adb.setPositiveButton(getString(R.string.newentry_dialog_positive), new NewEntrySaveListener(this));		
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
		
		ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			// Enables the up arrow, which arrives as android.R.id.home and is routed to
			// onBackPressed.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		
		if (savedInstanceState == null)
	    {
	        getFragmentManager().beginTransaction()
	                .add(R.id.container, entryFragment, "createentryfragment").commit();
	    }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.new_entry, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_save) {
			entryFragment = (CreateEntryFragment)getFragmentManager().findFragmentByTag("createentryfragment");
			if (entryFragment != null)
			{
				entryFragment.sendEntry();
			}
		} else if (id == android.R.id.home) {
			onBackPressed();
		}
		// Returns the superclass result even for the items handled above.
		return super.onOptionsItemSelected(item);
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
