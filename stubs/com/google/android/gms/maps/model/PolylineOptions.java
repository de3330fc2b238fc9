/*
 * Stand-in for Google Maps' PolylineOptions (play-services-maps): what a line on the map is made of.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10.0f;
    private int color = 0xff000000;
    private boolean geodesic;
    private boolean clickable;
    private boolean visible = true;
    private int jointType;
    private List<PatternItem> pattern;
    /**
     * The default caps are plain Cap objects, where the real options default both ends to ButtCap.
     */
    private Cap startCap = new Cap();
    private Cap endCap = new Cap();

    public PolylineOptions() {
    }

    public PolylineOptions add(LatLng point) {
        if (point == null) {
            throw new NullPointerException("point must not be null.");
        }
        points.add(point);
        return this;
    }

    public PolylineOptions add(LatLng... points) {
        for (LatLng point : points) {
            add(point);
        }
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }
    public PolylineOptions clickable(boolean clickable) { this.clickable = clickable; return this; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }
    public PolylineOptions jointType(int jointType) { this.jointType = jointType; return this; }
    public PolylineOptions pattern(List<PatternItem> pattern) { this.pattern = pattern; return this; }
    public PolylineOptions startCap(Cap cap) { startCap = cap; return this; }
    public PolylineOptions endCap(Cap cap) { endCap = cap; return this; }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public boolean isGeodesic() { return geodesic; }
    public boolean isClickable() { return clickable; }
    public boolean isVisible() { return visible; }
    public int getJointType() { return jointType; }
    public List<PatternItem> getPattern() { return pattern; }
    public Cap getStartCap() { return startCap; }
    public Cap getEndCap() { return endCap; }

    @Override
    public String toString() {
        return "PolylineOptions" + Arrays.toString(points.toArray());
    }
}
