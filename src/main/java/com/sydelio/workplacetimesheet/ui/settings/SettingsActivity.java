/*
 * Preference screen that runs the shared screen set-up and inflates the preferences resource. It
 * then watches only the reminder-time preference, vetoing any new value that the shared time
 * format cannot parse.
 */
package com.sydelio.workplacetimesheet.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.sydelio.workplacetimesheet.R;
import com.sydelio.workplacetimesheet.util.AppHelper;
import com.sydelio.workplacetimesheet.util.DateFormatter;

/**
 * Preference screen for the week start, the reminder time, the report settings and the pay rate.
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before the preferences are added, so opening this screen re-arms the daily reminder
		// from the time currently stored.
		AppHelper.setUp(this);
		
		addPreferencesFromResource(R.xml.preferences);
		findPreference(getString(R.string.prefid_notificationtime)).setOnPreferenceChangeListener(this);
	}

	/**
	 * Refuses a reminder time that every screen's set-up could not read, so the stored one stays.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		try {
			// Returning false makes the framework discard the edit, so setUp keeps reading the
			// previous, parseable value.
			DateFormatter.timeFormat.parseDateTime((String) newValue);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
