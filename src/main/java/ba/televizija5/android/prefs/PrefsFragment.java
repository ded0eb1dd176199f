/*
 * Shows the app's settings screen from an XML preference resource inside its own layout. It puts
 * the build's version name in the version entry's summary. A tap on the feedback entry opens an
 * intent for a URI from a string resource, with a subject that includes the version. The host
 * activity must be an AppCompatActivity because onCreate casts to it.
 */
package ba.televizija5.android.prefs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import ba.televizija5.android.BuildConfig;
import ba.televizija5.android.R;

public class PrefsFragment extends PreferenceFragment {

    public static String TAG = PrefsFragment.class.getSimpleName();

    /**
     * Host activity, cast once in onCreate and used as the context for the default preferences.
     */
    private AppCompatActivity mActivity;

    /**
     * Default shared preferences of the host, loaded in onCreate.
     */
    SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_prefs, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mActivity = (AppCompatActivity) getActivity();

        // Preferences must be loaded before the findPreference calls below; until then those
        // lookups return null.
        addPreferencesFromResource(R.xml.preferences);

        Log.i(TAG, "onCreate called");

        prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);

        // The key must match the one in the preferences XML; findPreference returns null for an
        // unknown key.
        getPreferenceScreen().findPreference("APP_VERSION").setSummary(BuildConfig.VERSION_NAME);

        Preference feedbackPref = getPreferenceScreen().findPreference("FEEDBACK");
        feedbackPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent feedbackEmail = new Intent(Intent.ACTION_VIEW);
                feedbackEmail.setData(Uri.parse(getString(R.string.feedback_email_ready)));
                // The subject string resource is formatted with the version name as its argument.
                feedbackEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, BuildConfig.VERSION_NAME));
                startActivity(feedbackEmail);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }
}
