// Stand-in for the location SDK's LocationClient (com.baidu.location). Each start() makes one
// request, answered on the main thread: Android's last known location (GPS, else network) and, when
// the option asks for it, its address from android.location.Geocoder. No fix gives locType 62 and
// no address. Coordinates are the device's own (no conversion to the requested coordinate type).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private LocationClientOption option = new LocationClientOption();
    private final Runnable request = this::locate;

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.post(request);
    }

    public void stop() {
        handler.removeCallbacks(request);
    }

    private void locate() {
        BDLocation result = new BDLocation();
        Location fix = lastKnown(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            fix = lastKnown(LocationManager.NETWORK_PROVIDER);
        }
        if (fix == null) {
            result.locType = 62;
        } else {
            result.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 61 : 161;
            result.latitude = fix.getLatitude();
            result.longitude = fix.getLongitude();
            result.altitude = fix.getAltitude();
            result.radius = fix.getAccuracy();
            result.speed = fix.getSpeed() * 3.6f;
            result.direction = fix.getBearing();
            result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(fix.getTime()));
            if (option.isNeedAddress || option.isNeedLocationDescribe) {
                address(result);
            }
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }

    private Location lastKnown(String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            // no location permission, or no such provider: no fix from it
            return null;
        }
    }

    private void address(BDLocation result) {
        List<Address> found;
        try {
            found = geocoder.getFromLocation(result.latitude, result.longitude, 1);
        } catch (IOException e) {
            return;
        }
        if (found == null || found.isEmpty()) {
            return;
        }
        Address a = found.get(0);
        if (option.isNeedAddress) {
            result.addrStr = a.getAddressLine(0);
            result.address.address = a.getAddressLine(0);
            result.country = a.getCountryName();
            result.province = a.getAdminArea();
            result.city = a.getLocality();
            result.district = a.getSubLocality();
            result.street = a.getThoroughfare();
            result.streetNumber = a.getSubThoroughfare();
        }
        if (option.isNeedLocationDescribe) {
            // The SDK's description names a nearby place in its own phrasing; here it is only the
            // geocoder's feature name, or an empty string when there is none.
            result.locationDescribe = a.getFeatureName() == null ? "" : a.getFeatureName();
        }
    }
}
