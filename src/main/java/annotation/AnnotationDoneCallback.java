/*
 * Bitmap-save callback: once saving finishes it calls the held layout's a() and then d(), in that
 * order, and then runs the follow-up Runnable if one was given.
 */
package annotation;

import com.instabug.library.annotation.AnnotationLayout;

public class AnnotationDoneCallback implements com.instabug.library.util.BitmapSaver.Callback {

    public final AnnotationLayout layout;
    public final Runnable runnable;

    public AnnotationDoneCallback(AnnotationLayout layout, Runnable runnable) {
        this.layout = layout;
        this.runnable = runnable;
    }

    @Override
    public void onSaved() {
        layout.a();
        layout.d();
        if (runnable != null) runnable.run();
    }

}
