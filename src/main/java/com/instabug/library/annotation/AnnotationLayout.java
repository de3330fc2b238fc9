package com.instabug.library.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import app.state.FeatureStateReader;
import app.ui.callbacks.CallbackDispatcher;
import util.LocaleUtils;

import org.drarolin.nca.R;

/**
 * The annotation screen's canvas (an AnnotationView) and its undo button {@link #w}, which is
 * enabled while there is a shape to undo.
 */
public class AnnotationLayout extends LinearLayout {

    public final AnnotationView annotationView;
    public final Button w;

    public AnnotationLayout(Context context) {
        this(context, null);
    }

    public AnnotationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        annotationView = new AnnotationView(context);
        annotationView.setId(R.id.instabug_annotation_view);
        addView(annotationView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        w = new Button(context);
        w.setId(R.id.instabug_annotation_undo);
        w.setText(LocaleUtils.getString(FeatureStateReader.getLocale(context), R.string.instabug_str_undo, context));
        w.setEnabled(false);
        w.setOnClickListener(v -> annotationView.undo());
        addView(w, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        annotationView.undoListener = new CallbackDispatcher(this, 0);
    }

    public void setImage(Bitmap image) {
        annotationView.setImage(image);
    }

    public Bitmap getAnnotatedBitmap() {
        return annotationView.getAnnotatedBitmap();
    }

    /** The annotation is saved: its shapes are cleared. */
    public void a() {
        annotationView.history = new annotation.AnnotationHistory();
        w.setEnabled(false);
    }

    /** The annotation screen is done with its picture. */
    public void d() {
        Bitmap image = annotationView.image;
        annotationView.image = null;
        if (image != null) image.recycle();
    }
}
