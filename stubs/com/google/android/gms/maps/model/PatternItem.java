/*
 * Stand-in for Google Maps' PatternItem (play-services-maps): one dash, dot or gap of a polyline's
 * stroke pattern; kept only.
 */
package com.google.android.gms.maps.model;

public class PatternItem {
}
