/*
 * One smoke test: MapActivity, after full setup under Robolectric, must show its mMapView.
 */
package com.example.android.alarm_system.map;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void showsTheMap() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertTrue(activity.mMapView.isShown());
    }
}
