package ba.televizija5.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import ba.televizija5.android.prefs.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
  @Test
  public void aboutOpensSettingsWithVersionAndFeedbackMail() throws Exception {
    TestSite.use();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(main).clickMenuItem(R.id.menu_activity_main_about);
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

    PreferenceFragment prefs =
        (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.activity_settings_content);
    assertEquals("1.1.2", prefs.findPreference("APP_VERSION").getSummary());
    Preference feedback = prefs.findPreference("FEEDBACK");
    feedback.getOnPreferenceClickListener().onPreferenceClick(feedback);

    Intent mail = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, mail.getAction());
    assertEquals("mailto:feedback@tvstation.example", mail.getDataString());
    assertEquals("Povratna informacija, verzija 1.1.2", mail.getStringExtra(Intent.EXTRA_SUBJECT));
  }
}
