/*
 * Launcher activity that builds its fragment container in code and adds HomeFragment to it.
 * initLoc lets other code ask for the device location. The location is not returned but posted
 * through LiveEventBus as a LatLngBean, so callers must subscribe to that type to receive it.
 */
package com.zendetor.job.ui;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.permissionx.guolindev.PermissionX;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.bean.LatLngBean;

// The launcher: hosts the home page.
public class MainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs this id, because the fragment transaction finds its parent view by
        // it.
        container.setId(R.id.container);
        setContentView(container);
        // After recreation the fragment manager restores HomeFragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    // Asks for the location permission, then posts the last known location, or null without one.
    public void initLoc() {
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request((allGranted, grantedList, deniedList) -> {
                    Location location = null;
                    if (allGranted) {
                        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
                        // GPS is tried first and the network provider only when GPS has no cached
                        // fix; neither call starts new location updates.
                        location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location == null) {
                            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    }
                    // Subscribers get null both when permission is refused and when no provider
                    // has a fix, so they must handle null.
                    LiveEventBus.get(LatLngBean.class).post(location == null ? null : new LatLngBean(location.getLatitude(), location.getLongitude()));
                });
    }
}
