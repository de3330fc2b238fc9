/*
 * Runs a deferred click on an attachment in a reporting fragment and branches on the clicked view
 * id. Image taps open an annotation fragment with a shared-element transition. The remove button
 * asks the presenter to drop the attachment. Video taps push a video player, or show a loading
 * state when no local path or fragment manager is available. Every branch ends by removing
 * fragment.M from fragment.N's callbacks and clearing M.
 */
package app.reporting.ui;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;

import annotation.AnnotationFragment;

import com.instabug.bug.view.reporting.BaseReportingFragment;

import core.model.CrashAttachment;

import input.KeyboardUtils;

import java.io.File;

import org.drarolin.nca.R;

import video.VideoPlayerFragment;

public class AttachmentClickRunnable implements Runnable {
    public final BaseReportingFragment fragment;
    public final int viewId;
    public final View itemView;
    public final CrashAttachment attachment;

    public AttachmentClickRunnable(BaseReportingFragment fragment, int viewId, View itemView,
                                   CrashAttachment attachment) {
        this.fragment = fragment;
        this.viewId = viewId;
        this.itemView = itemView;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        // The image item and its edit button both lead to the same annotation flow.
        if (viewId == R.id.instabug_attachment_img_item || viewId == R.id.instabug_btn_image_edit_attachment) {
            if (fragment.presenter != null) {
                // The title is read here and passed to the annotation screen as its "title"
                // argument.
                String title = ((BaseReportingPresenter) fragment.presenter).getTitle();
                if (fragment.getActivity() != null) {
                    KeyboardUtils.hide(fragment.getActivity());
                }
                // Without a local file there is nothing to annotate, so only the cleanup at the
                // end runs.
                if (attachment.localPath != null) {
                    fragment.H(false);
                    FragmentTransaction transaction;
                    // transaction stays null when there is no fragment manager, and the null
                    // checks below then skip both the shared element and the commit.
                    if (fragment.getFragmentManager() != null) {
                        FragmentManager fragmentManager = fragment.getFragmentManager();
                        transaction = fragmentManager.beginTransaction();
                    } else {
                        transaction = null;
                    }
                    // A file URI built from the local path becomes the annotation fragment's
                    // "image_uri" argument.
                    Uri uri = Uri.fromFile(new File(attachment.localPath));
                    ImageView imageView = (ImageView) itemView.findViewById(R.id.instabug_img_attachment);
                    if (imageView != null) {
                        String transitionName = ViewCompat.getTransitionName(imageView);
                        // The shared element is only registered when the image view has a
                        // transition name.
                        if (transitionName != null && transaction != null) {
                            transaction.addSharedElement(imageView, transitionName);
                        }
                        // The annotation screen is only opened once the thumbnail has a drawable,
                        // so an empty image view leaves the screen unchanged.
                        if ((BitmapDrawable) imageView.getDrawable() != null && transaction != null) {
                            String name = attachment.name;
                            Fragment annotationFragment = new AnnotationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putParcelable("image_uri", uri);
                            bundle.putString("name", name);
                            annotationFragment.setArguments(bundle);
                            // replace swaps out the current content, and the "annotation" back
                            // stack entry lets Back return to the report.
                            transaction.replace(R.id.instabug_fragment_container, annotationFragment, "annotation");
                            transaction.addToBackStack("annotation");
                            transaction.commit();
                        }
                    }
                }
            }

        } else if (viewId == R.id.instabug_btn_remove_attachment) {
            // Removal goes through the presenter, so with no presenter the tap does nothing.
            if (fragment.presenter != null) {
                ((BaseReportingPresenter) fragment.presenter).removeAttachment(attachment);
            }
        } else if (viewId == R.id.instabug_attachment_video_item) {
            String videoPath = attachment.localPath;
            // A path and a fragment manager are both required; otherwise the else branch treats
            // the video as still being prepared.
            if (videoPath != null && fragment.getFragmentManager() != null) {
                FragmentManager fragmentManager = fragment.getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment videoFragment = new VideoPlayerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("video.uri", videoPath);
                videoFragment.setArguments(bundle);
                // add keeps the report fragment underneath the player, unlike the replace used for
                // annotation.
                transaction.add(R.id.instabug_fragment_container, videoFragment, "video_player");
                transaction.addToBackStack("play video");
                transaction.commit();
            } else {
                // Show the loading indicator and hide the video icon until the video is ready
                ProgressBar progressBar = fragment.D.e;
                if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                ImageView videoIcon = fragment.D.f_4;
                if (videoIcon != null && videoIcon.getVisibility() == View.VISIBLE) {
                    videoIcon.setVisibility(View.GONE);
                }
            }
        }
        // This cleanup runs after every branch. It unposts M only when both N and M are set, but
        // always nulls M so the fragment keeps no reference to a spent runnable.
        if (fragment.N != null && fragment.M != null) {
            fragment.N.removeCallbacks(fragment.M);
        }
        fragment.M = null;
    }
}
