// Stand-in for Google Maps (a renderer, not rebuilt): keeps the controls that are switched on.
package com.google.android.gms.maps;

public class UiSettings {
    public boolean allGestures, zoomControls, compass;

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
