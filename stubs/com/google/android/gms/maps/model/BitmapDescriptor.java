// Stand-in for Google Maps (a renderer, not rebuilt): a marker icon, kept as its hue.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
