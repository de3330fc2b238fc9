/*
 * Stand-in for the legacy Places SDK's TypeFilter (gone from the served Places 6.x).
 */
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
