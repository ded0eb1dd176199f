/*
 * Builds one day's schedule as a single list: first the day's featured shows as large rows with
 * thumbnails, then one plain row for each time slot in ProgramSchedule's timings. Adapter
 * positions below shows.size() are shows, and position p beyond them is timing p - shows.size().
 * setShows replaces the featured shows and rebinds. highlightTime marks one timing row and returns
 * its adapter position. Clicks on show rows go to the ShowClickListener.
 */
package ba.televizija5.android;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ba.televizija5.android.model.ProgramSchedule;
import ba.televizija5.android.model.Show;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DailyScheduleAdapter extends RecyclerView.Adapter {
  private static final int TYPE_SHOW_BIG = 1;
  private static final int TYPE_SHOW_NORMAL = 2;

  private LayoutInflater layoutInflater;
  private int rowColor;
  private int highlightColor;

  private List<Show> shows = new ArrayList<>();
  private int dayIndex;
  private ProgramSchedule programSchedule;
  /**
   * -1 means no row is highlighted; otherwise this is an adapter position, which already includes
   * the show rows in front.
   */
  private int highlightPosition = -1;
  private ShowClickListener showClickListener;

  public DailyScheduleAdapter(
      Context context, ProgramSchedule programSchedule, int dayIndex, ShowClickListener showClickListener) {
    layoutInflater = LayoutInflater.from(context);
    this.dayIndex = dayIndex;
    this.programSchedule = programSchedule;
    this.showClickListener = showClickListener;
    rowColor = context.getResources().getColor(R.color.grey100);
    highlightColor = context.getResources().getColor(R.color.primary);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_SHOW_BIG) {
      return new BigViewHolder(
          layoutInflater.inflate(R.layout.list_item_show_entry, parent, false));
    }

    return new NormalViewHolder(
        layoutInflater.inflate(R.layout.list_item_program_entry, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // With 3 shows and 10 timings, positions 0 to 2 are large rows and 3 to 12 are plain rows.
    if (getItemViewType(position) == TYPE_SHOW_BIG) {
      BigViewHolder bigViewHolder = (BigViewHolder) holder;
      bigViewHolder.time.setText(shows.get(position).getTime());
      bigViewHolder.show.setText(shows.get(position).getTitle());
      bigViewHolder.root.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The show is looked up by the position captured when this row was bound.
              showClickListener.onShowClicked(shows.get(position));
            }
          });

      Glide.with(bigViewHolder.thumbnail.getContext())
          .load(shows.get(position).getThumbnailUrl())
          .into(bigViewHolder.thumbnail);
    } else {
      // Continuing the example, adapter position 5 maps to timing index 2.
      int timePosition = position - shows.size();
      NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
      String time = programSchedule.getTimings().get(timePosition);
      normalViewHolder.time.setText(time);

      // A slot with no entries shows "N/A"; otherwise the entry at dayIndex is shown, so each
      // time's list is read by day.
      if (programSchedule.getScheduleForTime(time).size() == 0) {
        normalViewHolder.show.setText("N/A");
      } else {
        normalViewHolder.show.setText(programSchedule.getScheduleForTime(time).get(dayIndex));
      }

      // The highlight takes priority over the striping.
      if (position == highlightPosition) {
        normalViewHolder.container.setBackgroundColor(highlightColor);
      } else {
        // Stripes follow the timing index, not the adapter position, so the first timing row is
        // always shaded, however many shows come before it.
        if (timePosition % 2 == 0) {
          normalViewHolder.container.setBackgroundColor(rowColor);
        } else {
          normalViewHolder.container.setBackgroundColor(Color.TRANSPARENT);
        }
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    // With no shows, every position is a plain timing row.
    if (shows.size() <= 0) {
      return TYPE_SHOW_NORMAL;
    } else {
      if (position < shows.size()) {
        return TYPE_SHOW_BIG;
      } else {
        return TYPE_SHOW_NORMAL;
      }
    }
  }

  @Override
  public int getItemCount() {
    // The count is both sections added together, for example 3 shows plus 10 timings gives 13
    // rows.
    return shows.size() + programSchedule.getTimings().size();
  }

  public List<Show> getShows() {
    return shows;
  }

  public void setShows(List<Show> shows) {
    // The list is stored as given; a full refresh is needed because both the row count and the row
    // types can change.
    this.shows = shows;
    notifyDataSetChanged();
  }

  public int highlightTime(String time) {
    int newPosition = -1;
    // Linear search where the first match wins; with 2 shows, a time found at timing index 4 gives
    // position 6, and a time that is not found gives -1 and clears the old highlight.
    for (int i = 0; i < programSchedule.getTimings().size(); i++) {
      String currentTime = programSchedule.getTimings().get(i);
      if (time.equals(currentTime)) {
        newPosition = i + shows.size();
        break;
      }
    }

    highlightPosition = newPosition;
    // A full refresh is used so that the previously highlighted row is redrawn without the
    // highlight.
    notifyDataSetChanged();
    return newPosition;
  }

  public interface ShowClickListener {
    public void onShowClicked(Show show);
  }

  /**
   * Holds the views of a large show row: thumbnail, time and title.
   */
  public static class BigViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public View container;
    public TextView time;
    public TextView show;
    public ImageView thumbnail;

    public BigViewHolder(View itemView) {
      super(itemView);

      root = itemView.findViewById(R.id.root);
      container = itemView.findViewById(R.id.container);
      thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
      time = (TextView) itemView.findViewById(R.id.tv_time);
      show = (TextView) itemView.findViewById(R.id.tv_show_title);
    }
  }

  /**
   * Holds the views of a plain timing row: time and that day's entry.
   */
  public static class NormalViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public View container;
    public TextView time;
    public TextView show;

    public NormalViewHolder(View itemView) {
      super(itemView);
      root = itemView.findViewById(R.id.root);
      container = itemView.findViewById(R.id.container);
      time = (TextView) itemView.findViewById(R.id.tv_time);
      show = (TextView) itemView.findViewById(R.id.tv_show);
    }
  }
}
