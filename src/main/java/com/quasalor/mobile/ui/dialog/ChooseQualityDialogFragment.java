/*
 * Lists the qualities a video offers and plays the one the user taps. newInstance stores the
 * VideoInfo in the fragment's arguments, and onCreate reads it back along with the player
 * preference. Both must be set before onCreateDialog builds the list. A tap looks up the URL for
 * that quality and opens it either with Intents.videoIntent or with VideoPlayerVideoViewActivity,
 * depending on the preference.
 */
package com.quasalor.mobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.VideoInfo;
import com.quasalor.mobile.ui.activity.VideoPlayerVideoViewActivity;
import com.quasalor.mobile.util.Intents;
import com.quasalor.mobile.util.PreferenceUtils;

public class ChooseQualityDialogFragment extends DialogFragment {

  public static final String DIALOG_FRAGMENT_TAG = "dialog_fragment_choose_quality";
  private static final String ARGS_VIDEO_INFO = "args_video_info";

  private boolean useCustomPlayer;
  private VideoInfo videoInfo;

  public static ChooseQualityDialogFragment newInstance(VideoInfo videoInfo) {
    ChooseQualityDialogFragment fragment = new ChooseQualityDialogFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARGS_VIDEO_INFO, videoInfo);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments survive fragment re-creation, so videoInfo is restored after a rotation. A
    // fragment built without newInstance has no arguments, and this call fails.
    videoInfo = getArguments().getParcelable(ARGS_VIDEO_INFO);
    // The preference is read once here, so a change made while the dialog is open takes effect
    // only the next time it is created.
    useCustomPlayer = PreferenceUtils.useCustomPlayer(getActivity());
  }

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    final ListAdapter adapter = new ArrayAdapter<VideoInfo.VideoQuality>(
        getActivity(), android.R.layout.simple_list_item_1, videoInfo.getQualitiesArray()
    );
    return new AlertDialog.Builder(getActivity())
        .setTitle(R.string.dialog_select_quality_title)
        .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
          }
        })
        .setAdapter(adapter, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // which is the tapped row's position, and the adapter keeps the order of
            // getQualitiesArray, so it maps straight to that quality.
            final VideoInfo.VideoQuality quality = (VideoInfo.VideoQuality) adapter.getItem(which);
            openVideoPlayer(quality);
          }
        }).create();
  }

  private void openVideoPlayer(VideoInfo.VideoQuality quality) {
    final String url = videoInfo.getVideoUrl(quality);
    // When the preference is true, only the URL goes out through Intents.videoIntent. When it is
    // false, the title and thumbnail are passed too.
    if (useCustomPlayer) {
      startActivity(Intents.videoIntent(url));
    } else {
      final Intent videoIntent = VideoPlayerVideoViewActivity.createIntent(
          getActivity(), videoInfo.getTitle(), videoInfo.getThumbUrl(), url
      );
      startActivity(videoIntent);
    }
  }
}
