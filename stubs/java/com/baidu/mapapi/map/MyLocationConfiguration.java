// Stand-in for the map SDK's MyLocationConfiguration (com.baidu.mapapi.map): how the "my location"
// layer is shown. The stand-in draws the NORMAL mode (the map does not follow the point).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    final LocationMode mode;
    final boolean enableDirection;

    /** customMarker: the marker image; the stand-in always draws its own dot. */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, Object customMarker) {
        this.mode = mode;
        this.enableDirection = enableDirection;
    }
}
