/*
 * Gives one shared object access to the app's settings in the default SharedPreferences.
 * getInstance lazily creates that object, and init must run before any getter or setter, because
 * it sets the context, the preferences store and the static key strings read from resources; a
 * getter called first throws NullPointerException on the unset store. Getters fall back to a
 * default when a key is missing, and each setter writes one value and commits it synchronously.
 */
package com.sydelio.workplacetimesheet.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sydelio.workplacetimesheet.R;

public final class AppPreferences {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AppPreferences instance;


    /**
     * Kept so getReportsHeader can read its default text from resources after init.
     */
    private Context context;
    private SharedPreferences preferences;

    /*
        Preference keys, loaded from string resources in init().
     */
    private static String notificationTimeKey;
    private static String weekStartKey;
    private static String emailKey;

    private static String reportsHeaderKey;
    private static String reportsNameKey;
    private static String payRateKey;

    private static String includeNameKey;
    private static String includeSoNumKey;
    private static String includeNotesKey;
    private static String includeLengthKey;
    private static String includeAmountKey;
    private static String includeTotalsKey;
    private static String includeCsvKey;


    public static AppPreferences getInstance() {

        if ( instance == null ) {

            instance = new AppPreferences();
        }

        return instance;
    }


    /**
     * Calling init again replaces the context, the store and every key with ones from the new
     * context.
     */
    public final void init( Context context ) {

        this.context = context;
        preferences  = PreferenceManager.getDefaultSharedPreferences( this.context );

        // These keys come from string resources, while navigation state and the pro flag use
        // literal keys written in this class.
        weekStartKey          = this.context.getString( R.string.prefid_bookweekstart );
        emailKey              = this.context.getString( R.string.prefid_reportsemailaddress );
        reportsHeaderKey      = this.context.getString( R.string.prefid_reportsheader );
        reportsNameKey        = this.context.getString( R.string.prefid_reportsname );
        payRateKey            = this.context.getString( R.string.prefid_reportspayrate );
        includeNameKey        = this.context.getString( R.string.prefid_includename );
        includeSoNumKey       = this.context.getString( R.string.prefid_includesonum );
        includeNotesKey       = this.context.getString( R.string.prefid_includenotes );
        includeLengthKey      = this.context.getString( R.string.prefid_includelength );
        includeAmountKey      = this.context.getString( R.string.prefid_includeamount );
        includeTotalsKey      = this.context.getString( R.string.prefid_includetotals );
        includeCsvKey         = this.context.getString( R.string.prefid_includecsv );
        notificationTimeKey   = this.context.getString( R.string.prefid_notificationtime );
    }

    public final int getNavigationState() {

        // Defaults to 1 when never saved; SendChooserDialog turns 1 into the word week.
        return preferences.getInt( "navigationSelectedState", 1 );
    }


    public final void setNavigationState( int navigationSelectedState ) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt( "navigationSelectedState", navigationSelectedState );
        // commit writes synchronously and returns only after the store is updated, unlike apply.
        editor.commit();
    }


    public final int getWeekStart() {

        // Stored as text and parsed here: with nothing saved, "0" gives 0, while a non-numeric
        // stored value throws NumberFormatException.
        return Integer.parseInt( preferences.getString( weekStartKey, "0" ) );
    }


    public final String getNotificationTime() {

        // Stored as text; with no saved value the result is "17:00".
        return preferences.getString( notificationTimeKey, "17:00" );
    }


    public final Boolean isProVersion() {

        // The primitive result is autoboxed; false when the flag was never written.
        return preferences.getBoolean( "isProVersion", false );
    }


    public final void setProVersion( Boolean isProVersion ) {

        SharedPreferences.Editor editor = preferences.edit();
        // A null argument throws NullPointerException when unboxed for putBoolean.
        editor.putBoolean( "isProVersion", isProVersion );
        editor.commit();
    }


    private String getStringOrEmpty( String key ) {

        // Missing string settings read as an empty string rather than null.
        return preferences.getString( key, "" );
    }


    public final String getEmailAddress() {

        return getStringOrEmpty( emailKey );
    }


    public final String getReportsHeader() {

        // Unlike the other string settings, the fallback is resource text, which needs the context
        // saved by init.
        return preferences.getString( reportsHeaderKey, context.getString( R.string.preferences_reports_header_default ) );
    }


    public final String getReportsName() {

        return getStringOrEmpty( reportsNameKey );
    }


    public final String getPayRate() {

        // Returned as unparsed text, so it may be empty when never set.
        return getStringOrEmpty( payRateKey );
    }

    public final Boolean isIncludeName() {

        // Each include flag defaults to false when never saved.
        return preferences.getBoolean( includeNameKey, false );
    }

    public final Boolean isIncludeSoNum() {

        return preferences.getBoolean( includeSoNumKey, false );
    }

    public final Boolean isIncludeNotes() {

        return preferences.getBoolean( includeNotesKey, false );
    }

    public final Boolean isIncludeLength() {

        return preferences.getBoolean( includeLengthKey, false );
    }


    public final Boolean isIncludeAmount() {

        return preferences.getBoolean( includeAmountKey, false );
    }


    public final Boolean isIncludeTotals() {

        return preferences.getBoolean( includeTotalsKey, false );
    }


    public final Boolean isIncludeCsv() {

        return preferences.getBoolean( includeCsvKey, false );
    }


    /**
     * Writes any string under a caller-supplied key and commits it at once, without checking the
     * key against those loaded in init.
     */
    public final void putString( String key, String value ) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString( key, value );
        editor.commit();
    }
}
