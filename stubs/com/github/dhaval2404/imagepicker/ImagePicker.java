// Stand-in for the image picker library's ImagePicker (the library is not served). It keeps the
// builder calls the app makes and starts the platform's camera or gallery picker for a result;
// crop, compression and size limits are recorded but not applied.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

public final class ImagePicker {
    /** Result code the picker answers with when it fails; the error text is under "extra.error". */
    public static final int RESULT_ERROR = 64;

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private ImageProvider provider = ImageProvider.GALLERY;
        boolean crop;
        long maxSizeKb;
        int maxWidth;
        int maxHeight;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder crop() {
            crop = true;
            return this;
        }

        public Builder compress(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public Builder provider(ImageProvider provider) {
            this.provider = provider;
            return this;
        }

        /** Opens the camera or the gallery; the picked image's Uri comes back in onActivityResult. */
        public void start(int requestCode) {
            Intent intent = provider == ImageProvider.CAMERA
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
