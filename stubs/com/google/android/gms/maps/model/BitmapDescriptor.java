/*
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps): the image of a marker, kept as
 * the drawable resource id or the bitmap it was made from. Made by BitmapDescriptorFactory.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** Stand-in only: the drawable resource id, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** Stand-in only: the bitmap, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in only: the hue of a default marker. */
    public float getHue() {
        return hue;
    }
}
