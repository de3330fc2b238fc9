/*
 * Moves a map marker along a straight line on each tick of a ValueAnimator, so a car icon glides
 * from one coordinate to the next. The constructor captures the animator, both endpoints, the
 * marker and a fixed heading. On every update the listener reads the animator's fraction, blends
 * the two endpoints and repositions the marker. Both kind branches do the same work and differ
 * only in which activity's static value they read first.
 */
package app.jobdetails2;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity;
import org.drarolin.nca.mynaqlas.ui.MyNaqlasTowingDetailsActivity;

import com.google.android.gms.maps.model.Marker;

public final class CarMarkerAnimatorListener  implements ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public final LatLng startPosition;
    public final LatLng endPosition;
    public final Marker carMarker;
    public final float rotation;
    /**
     * Selects the branch in onAnimationUpdate: 0 picks the first one, and every other value picks
     * the second.
     */
    public final int kind;

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        switch(this.kind){
            case 0: {
                final ValueAnimator valueAnimator = animator;
                LatLng end = endPosition;
                LatLng start = startPosition;
                Marker marker = carMarker;
                final float markerRotation = rotation;
                int initialValue = MyNaqlasInProgressActivity.initialValue;
                Intrinsics.checkNotNullParameter((Object) end, "$endPosition");
                Intrinsics.checkNotNullParameter((Object) start, "$startPosition");
                Intrinsics.checkNotNullParameter((Object) marker, "$carMarker");
                // Reads the fraction from the captured animator, not from the callback argument,
                // so this listener assumes it is registered on that same animator.
                float fraction = valueAnimator.getAnimatedFraction();
                double progress = fraction;
                // These are the weights for linear interpolation: at fraction 0.25, a start
                // latitude of 10 and an end latitude of 20 give 0.75 × 10 + 0.25 × 20 = 12.5.
                double remaining = 1 - fraction;
                // linear interpolation between the start and end positions
                double longitude = start.longitude * remaining + end.longitude * progress;
                marker.setPosition(new LatLng(remaining * start.latitude + progress * end.latitude, longitude));
                // Centres the icon on the point and applies the heading given at construction,
                // which stays the same for the whole animation.
                marker.setAnchor(0.5F, 0.5F);

                marker.setRotation(markerRotation);
                break;
            }
            default:{
                final ValueAnimator valueAnimator = this.animator;
                LatLng end = this.endPosition;
                LatLng start = this.startPosition;
                Marker marker = this.carMarker;
                final float markerRotation = this.rotation;
                int defaultIndex = MyNaqlasTowingDetailsActivity.defaultIndex;
                Intrinsics.checkNotNullParameter((Object) end, "$endPosition");
                Intrinsics.checkNotNullParameter((Object) start, "$startPosition");
                Intrinsics.checkNotNullParameter((Object) marker, "$carMarker");
                float fraction = valueAnimator.getAnimatedFraction();
                double progress = fraction;
                double remaining = 1 - fraction;
                double longitude = start.longitude * remaining + end.longitude * progress;
                marker.setPosition(new LatLng(remaining * start.latitude + progress * end.latitude, longitude));
                marker.setAnchor(0.5F, 0.5F);

                marker.setRotation(markerRotation);
            }
        }
        }




    public CarMarkerAnimatorListener(ValueAnimator animator, LatLng endPosition, LatLng startPosition, Marker carMarker, float rotation, int k) {
        this.animator= animator;
        this.endPosition= endPosition;
        this.startPosition=startPosition;
        this.carMarker=carMarker;
        this.rotation=rotation;
        this.kind=k;
    }
}
