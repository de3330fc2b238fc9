/*
 * Empty marker type; PhoneVerifyBottomSheet only stores an instance of it.
 */
package app.bottomsheet

interface Marker
