/*
 * Main screen: it sets the toolbar, adds PlayerFragment on first creation, sends an analytics
 * screen hit and asks BackgroundWorker to fetch the shows and the program schedule. The options
 * menu opens SettingsActivity or ProgramScheduleActivity.
 */
package ba.televizija5.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ba.televizija5.android.prefs.SettingsActivity;
import ba.televizija5.android.service.BackgroundWorker;

public class MainActivity extends AppCompatActivity {
  public static final String TAG = "MainActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate savedInstanceState is null: " + (savedInstanceState == null));

    setContentView(R.layout.activity_main);

    Toolbar toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
    setSupportActionBar(toolbar);
    // After recreation the fragment manager restores the existing player, so adding another here
    // would stack a second one.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.activity_main_content, new PlayerFragment()).commit();
    }

    // These run on every onCreate, including recreation after rotation, so each recreation sends a
    // hit and fetches again.
    App.instance.sendGaHit();
    BackgroundWorker.getInstance().fetchShows();
    BackgroundWorker.getInstance().fetchProgramSchedule();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.activity_main, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Item ids not handled here fall through to the superclass.
    switch (item.getItemId()) {
      case R.id.menu_activity_main_about:
        Intent aboutIntent = new Intent(this, SettingsActivity.class);
        startActivity(aboutIntent);
        return true;
      case R.id.menu_activity_main_program:
        Intent programIntent = new Intent(this, ProgramScheduleActivity.class);
        startActivity(programIntent);
        return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
