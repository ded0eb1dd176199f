/*
 * Plays the live stream in a VideoView when App reports a connection, or shows the no-connection
 * text instead, and keeps the line below the video in step with ProgramSchedule. The fragment
 * listens on the default EventBus only between onStart and onStop. In onStart it shows a schedule
 * that was fetched earlier, and each later ProgramScheduleFetched event replaces the line with the
 * current show name or with the event's error message.
 */
package ba.televizija5.android;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import ba.televizija5.android.model.ProgramSchedule;
import ba.televizija5.android.service.Events;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The station's live stream, with the show on air now in a line under it.
 */
public class PlayerFragment extends Fragment {

  private TextView infoText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_player, container, false);
    VideoView videoView = (VideoView) rootView.findViewById(R.id.player_video);
    infoText = (TextView) rootView.findViewById(R.id.player_text);

    // The connection is checked only when the view is made. A connection that comes later doesn't
    // start the stream, but schedule events still replace the no-connection text.
    if (App.instance.isConnected()) {
      videoView.setVideoURI(Uri.parse(getString(R.string.live_stream_url)));
      videoView.start();
    } else {
      infoText.setText(R.string.no_connection);
    }

    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
    // A schedule fetched before the registration is shown at once.
    if (!ProgramSchedule.getInstance().getTimings().isEmpty()) {
      infoText.setText(ProgramSchedule.getInstance().getCurrentShowName());
    }
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onProgramScheduleFetched(Events.ProgramScheduleFetched event) {
    if (event.isSuccess()) {
      infoText.setText(ProgramSchedule.getInstance().getCurrentShowName());
    } else {
      infoText.setText(event.getErrorMessage());
    }
  }
}
