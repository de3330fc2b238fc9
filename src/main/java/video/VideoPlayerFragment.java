/*
 * Shows a video player with playback controls for the file path in the "video.uri" argument.
 * Playback starts as soon as the view is created.
 */
package video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

/**
 * Plays a video of the report ("video.uri", its file's path).
 */
public class VideoPlayerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoView video = new VideoView(requireContext());
        video.setBackgroundColor(0xFF000000);
        video.setMediaController(new MediaController(requireContext()));
        // requireArguments throws if the fragment was created without arguments.
        video.setVideoPath(requireArguments().getString("video.uri"));
        video.start();
        return video;
    }
}
