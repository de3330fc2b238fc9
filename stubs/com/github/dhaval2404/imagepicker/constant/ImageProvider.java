// Stand-in for the image picker library's ImageProvider (the library is not served): where the image comes from.
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider {
    CAMERA,
    GALLERY
}
