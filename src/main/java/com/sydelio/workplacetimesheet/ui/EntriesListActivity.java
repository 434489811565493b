/*
 * Main list screen: it hosts an EntriesListFragment chosen through an action-bar dropdown and a
 * floating add button that opens NewEntryActivity. Outside the pro version it also sets up
 * headless billing fragments and a bottom ad panel. The dropdown position is persisted in
 * AppPreferences, and changing it swaps in a fresh list fragment. start and stop slide the add
 * button off to the right and back in. The report menu item opens a SendChooserDialog, and
 * onChoice passes a chosen value to AppHelper.sendReport.
 */
package com.sydelio.workplacetimesheet.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.faizmalkani.floatingactionbutton.Fab;
import com.nineoldandroids.view.ViewHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sydelio.workplacetimesheet.R;
import com.sydelio.workplacetimesheet.billing.PurchaseFragment;
import com.sydelio.workplacetimesheet.billing.PurchaseRestoreFragment;
import com.sydelio.workplacetimesheet.callbacks.Startable;
import com.sydelio.workplacetimesheet.list.ChoiceListener;
import com.sydelio.workplacetimesheet.list.SendChooserDialog;
import com.sydelio.workplacetimesheet.preferences.AppPreferences;
import com.sydelio.workplacetimesheet.ui.settings.SettingsActivity;
import com.sydelio.workplacetimesheet.util.AppHelper;
import com.sydelio.workplacetimesheet.util.EntryLoader;

public class EntriesListActivity extends Activity implements
	ActionBar.OnNavigationListener, View.OnClickListener, Startable, ChoiceListener {
	/**
	 * Stays null unless an ad was requested in onCreate; the lifecycle methods check for null
	 * before pausing, resuming or destroying it.
	 */
	private AdView adView;
	/**
	 * Set from the FLAG_DEBUGGABLE bit in onCreate; when true, the calls made in onCreate, onStart
	 * and onStop are skipped.
	 */
	private static Boolean debuggable = false;
	PurchaseFragment removeAdsTask;
	/**
	 * Display width in pixels, read once in onCreate; start and stop use it as the off-screen end
	 * of the slide.
	 */
	private float screenWidth;
	private Fab fab;
	
	@Override
	public final void start() {
        // TranslateAnimation deltas are offsets from the laid-out position. This slide runs from
        // an offset equal to the fab's x to one of the full width. For example, a fab at x 900 on
        // a 1080-pixel screen has its drawing shifted from 900 to 1080 pixels right over 250 ms,
        // accelerating.
        float mStart = ViewHelper.getX(fab);
        float mEnd = screenWidth;

        Animation outRightAnimation =
                new TranslateAnimation(mStart, mEnd, 0, 0);
        outRightAnimation.setInterpolator(new AccelerateInterpolator());
        outRightAnimation.setDuration(250); // animation duration
        fab.startAnimation(outRightAnimation);
        // Hiding right after starting the animation leaves the fab invisible once the slide ends.
        fab.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void onChoice(String choice) {
		AppHelper.sendReport(this, choice);
	}
	
	@Override
	public final void stop() {
        // Made visible first so the slide back in is drawn; it runs from a full-width offset to
        // the fab's x, decelerating.
        fab.setVisibility(View.VISIBLE);

        float mStart = screenWidth;
        float mEnd = ViewHelper.getX(fab);

        Animation inLeftAnimation = new TranslateAnimation(mStart, mEnd, 0, 0);
        inLeftAnimation.setInterpolator(new DecelerateInterpolator());
        inLeftAnimation.setDuration(250);
        fab.startAnimation(inLeftAnimation);
	}
	
	@Override
	public void onClick(View v) {
		// CLEAR_TOP closes any activities above an existing NewEntryActivity in the task rather
		// than stacking a second instance.
		Intent intent = new Intent(this, NewEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppHelper.setUp(this);
          
		ApplicationInfo appInfo = getApplicationInfo();
		if (appInfo != null) {
			debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		}
        if (!debuggable)
        {
            com.b.a.d.a(this);
        }
        
		setContentView(R.layout.activity_fragment_ad_fab);
		
		// Initialised before any isProVersion or navigation-state read below.
		AppPreferences.getInstance().init(getApplicationContext());
		
		if (!AppPreferences.getInstance().isProVersion())
		{
			// Set up the billing fragments if this is not the pro version
			FragmentManager fm = getFragmentManager();
			// Headless fragments are looked up by tag first, so a recreated activity reuses the
			// ones the FragmentManager restored instead of adding duplicates.
			PurchaseRestoreFragment billingInventoryTask = (PurchaseRestoreFragment) fm.findFragmentByTag("billinginventorytask");
	        if (billingInventoryTask == null)
	        {
	            billingInventoryTask = new PurchaseRestoreFragment();
	            fm.beginTransaction().add(billingInventoryTask, "billinginventorytask").commit();
	        }
	        
	        removeAdsTask = (PurchaseFragment) fm.findFragmentByTag("removeadstask");
	        if (removeAdsTask == null)
	        {
	        	removeAdsTask = new PurchaseFragment();
	            fm.beginTransaction().add(removeAdsTask, "removeadstask").commit();
	        }
		}
        
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        
        fab = (Fab) findViewById(R.id.fabbutton);
        fab.a(getResources().getDrawable(R.drawable.ic_action_plus));
        fab.a(getResources().getColor(R.color.accent));
        fab.setOnClickListener(this);
		
		final ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		}
		// The dropdown entries come from a string array resource, and the selected position is
		// restored from AppPreferences.
		String[] dropdownValues = getResources().getStringArray(R.array.navigation_dropdown);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				actionBar.getThemedContext(),
				android.R.layout.simple_spinner_item,
				android.R.id.text1,
				dropdownValues);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		actionBar.setListNavigationCallbacks(adapter, this);
		actionBar.setSelectedNavigationItem(AppPreferences.getInstance().getNavigationState());
	
		if (!AppPreferences.getInstance().isProVersion())
		{
			ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo(); 
			boolean hasInternet = false;
			// An ad is requested only when an active network reports itself connected and
			// EntryLoader.checkPlayServices passes. Otherwise adView stays null.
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
				// The panel, the ad and its button are made visible only here, then the panel
				// slides up from the bottom.
				adView.setVisibility(View.VISIBLE);
				ImageView adButton = (ImageView)findViewById(R.id.ad_button); 
				adButton.setVisibility(View.VISIBLE);
				
				// Animate the ad in from the bottom of the screen
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.ad_bottom_up);
				if (animation != null) adPanel.startAnimation(animation);
		        
		        adButton.setOnClickListener(new EntriesListAdButtonListener(this));
		     }
		}

		// First run, add the fragment
        if (savedInstanceState == null) {
            // Only on first creation; after recreation the FragmentManager restores the list
            // fragment into the container.
            getFragmentManager().beginTransaction()
	                .add(R.id.container, new EntriesListFragment())
	                .commit();
        }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.entries_list, menu);
		return true;
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    if (adView != null) adView.destroy();
	}
	
	@Override
	public boolean onNavigationItemSelected(int position, long itemId) {
		// Only perform the following if the selected navigation state is different
		if (AppPreferences.getInstance().getNavigationState() != position)
		{
			// Only a real change of position is stored and triggers the replace. Selecting the
			// already stored position, as onCreate does, keeps the current fragment and its state.
			AppPreferences.getInstance().setNavigationState(position);
			
			// Hard, GUI-resetting swap the top-level Fragment container with a refreshed Fragment
			getFragmentManager().beginTransaction().replace(R.id.container,
			    new EntriesListFragment()
			).commit();
		}
		return true;
	}

	// Menu Item clicks
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_report:
			// Reports need at least one grouped entry; with none, a short toast is shown and no
			// dialog opens.
			if (EntryLoader.loadGroupedEntries(this).isEmpty())
			{
				Toast.makeText(this, getString(R.string.entrieslist_report_noentries), Toast.LENGTH_SHORT).show();
				break;
			}
			else
			{
				SendChooserDialog dialog = new SendChooserDialog();
				dialog.show(getFragmentManager(), "dialog");
				break;
			}
		case R.id.action_settings:
			Intent intent = new Intent(this, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Both handled items return true; unknown items go to the superclass in the default
		// branch.
		return true;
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
