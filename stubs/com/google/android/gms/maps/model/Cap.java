/*
 * Stand-in for Google Maps' Cap (play-services-maps): how a polyline's end is drawn; kept only.
 */
package com.google.android.gms.maps.model;

public class Cap {
}
