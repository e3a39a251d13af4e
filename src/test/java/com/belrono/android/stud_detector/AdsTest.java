/*
 * Checks that starting MainActivity sets up ads once per process with the listed test device ids,
 * and that a second start reuses the first setup.
 */
package com.belrono.android.stud_detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adsinit.AdsService;
import adsinit.AdsSettingsManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  @Test
  public void adsAreInitialisedOncePerProcessWithTheTestDevices() {
    // A new process: the ad settings of earlier tests in this sandbox are cleared.
    final AdsSettingsManager ads = AdsSettingsManager.getInstance();
    // The manager is a process-wide singleton, so these fields are cleared first, or an earlier
    // test's setup would hide this one's.
    ads.initializing = false;
    ads.initialized = false;
    ads.service = null;

    Robolectric.buildActivity(MainActivity.class).setup();
    assertTrue(ads.initialized);
    assertFalse(ads.initializing);
    // The callback kept by the service marks that initialization was started.
    final Object callback = ((AdsService) ads.service).initCallback;
    assertNotNull(callback);
    assertEquals(List.of("B3EEABB8EE11C2BE770B684D95219ECB", "37F9AB90017B28F49E205A972128FA14", "E83A4F5B2FE91EC79EE59075B7CC7225"),
        ads.requestConfiguration.testDeviceIds);

    Robolectric.buildActivity(MainActivity.class).setup();
    // The same callback object shows the second start did not begin initialization again.
    assertSame("not started again", callback, ((AdsService) ads.service).initCallback);
  }
}
