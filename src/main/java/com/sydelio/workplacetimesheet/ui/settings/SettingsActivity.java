package com.sydelio.workplacetimesheet.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.sydelio.workplacetimesheet.R;

/**
 * Preference screen for the week start, the reminder time, the report settings and the pay rate.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		android.support.v4.b.a_2.a(this);
		
		addPreferencesFromResource(R.xml.preferences);
	}
}
