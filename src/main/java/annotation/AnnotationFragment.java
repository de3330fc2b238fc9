/*
 * Lets the user draw over a report picture and saves the result. onCreateView decodes the file
 * behind the image_uri argument into the AnnotationLayout and wires the Done view. done() has
 * BitmapSaver write the annotated bitmap back over that same file. The action handed to
 * AnnotationDoneCallback broadcasts REFRESH_ATTACHMENTS locally and pops this fragment.
 */
package annotation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.instabug.bug.view.reporting.BaseReportingFragment;
import com.instabug.library.annotation.AnnotationLayout;
import com.instabug.library.util.BitmapSaver;

import java.io.File;

import app.state.FeatureStateReader;
import util.LocaleUtils;

import org.drarolin.nca.R;

/**
 * Annotates a picture of the report ("image_uri", shown under "title"): Done writes the drawn
 * shapes into the picture's file and goes back to the report, which shows it again.
 */
public class AnnotationFragment extends Fragment {

    public AnnotationLayout annotationLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.instabug_fragment_annotation, container, false);
        ((TextView) view.findViewById(R.id.instabug_fragment_title)).setText(requireArguments().getString("title"));
        annotationLayout = view.findViewById(R.id.instabug_annotation_layout);
        Uri imageUri = requireArguments().getParcelable("image_uri");
        // Only the URI's path is used, so it must name a local file. BitmapFactory.decodeFile
        // gives null for a file it cannot decode, and that null is what the layout receives.
        annotationLayout.setImage(BitmapFactory.decodeFile(imageUri.getPath()));
        ((TextView) view.findViewById(R.id.instabug_annotation_done)).setText(LocaleUtils.getString(FeatureStateReader.getLocale(getContext()), R.string.instabug_str_done, getContext()));
        // The path that was read here is also the one done() overwrites, so the saved drawing
        // replaces the original picture.
        view.findViewById(R.id.instabug_annotation_done).setOnClickListener(v -> done(new File(imageUri.getPath())));
        return view;
    }

    public void done(File imageFile) {
        BitmapSaver.save(annotationLayout.getAnnotatedBitmap(), imageFile, new AnnotationDoneCallback(annotationLayout, () -> {
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent(BaseReportingFragment.REFRESH_ATTACHMENTS));
            getParentFragmentManager().popBackStack();
        }));
    }
}
