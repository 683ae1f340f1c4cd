// Stand-in for the AMap location SDK (its service can't be reached here): reports the device's own
// fixes from Android's LocationManager (GPS and network providers), once per option interval.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.help.Places;

/**
 * Takes fixes from Android's GPS and network providers instead of the AMap positioning service,
 * and at each interval reports the newest one. Its address is the nearest of a fixed list of
 * Beijing places plus a suffix, not a geocoded street address; with no fix at all it reports error
 * code 13.
 */
public class AMapLocationClient implements LocationListener, Runnable {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Location latest;

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        for (String provider : PROVIDERS) {
            try {
                if (manager.getProvider(provider) != null) {
                    manager.requestLocationUpdates(provider, option.getInterval(), 0, this, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                // No location permission: this provider sends nothing.
            }
        }
        handler.post(this);
    }

    public void stopLocation() {
        handler.removeCallbacks(this);
        manager.removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** One report per interval: the newest fix known, or an error when there is none. */
    @Override
    public void run() {
        for (String provider : PROVIDERS) {
            try {
                newer(manager.getLastKnownLocation(provider));
            } catch (SecurityException e) {
                // No location permission: no fix from this provider.
            }
        }
        if (listener != null) {
            if (latest != null) {
                String place = Places.nearest(latest.getLatitude(), latest.getLongitude());
                listener.onLocationChanged(new AMapLocation(latest, place + "附近"));
            } else {
                listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES));
            }
        }
        handler.postDelayed(this, Math.max(1000, option.getInterval()));
    }

    private void newer(Location fix) {
        if (fix != null && (latest == null || fix.getTime() >= latest.getTime())) {
            latest = fix;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        newer(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
