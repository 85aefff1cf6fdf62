/*
 * Checks CertificateCallbackAndroid under Robolectric, setting the package's first install time
 * through the package-manager shadow before each init. One test calls init twice with the same
 * instance data, which keeps the stored date and licence, and then with new data, which empties
 * both stores. The other checks that reset clears the connection date and both stores and takes
 * the date again.
 */
package com.evtatec.atk.core.certificate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The licence state the handwriting SDK keeps through CertificateCallbackAndroid. */
@RunWith(RobolectricTestRunner.class)
public class CertificateCallbackAndroidTest {
    private static final byte[] INIT = {1, 2, 3};
    private static final byte[] LICENCE = {0, -1, 127, -128, 10};
    private final Application app = RuntimeEnvironment.getApplication();
    private final CertificateCallbackAndroid callback = new CertificateCallbackAndroid(app);

    /**
     * Sets the first install time, in milliseconds, that the next init turns into the date.
     */
    private void installedAt(long millis) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = millis;
    }

    @Test
    public void initKeepsTheDateAndLicenceForTheSameDataAndResetsThemForNewData() {
        // 1_500_000_000_999 ms gives a date of 1_500_000_000: the date is in seconds with the
        // milliseconds dropped.
        installedAt(1_500_000_000_999L);
        callback.init(INIT);
        assertEquals(1_500_000_000L, callback.getDate());
        callback.storeLicenseData(LICENCE);
        callback.storeInstanceData(INIT);
        assertArrayEquals(LICENCE, callback.getLicenseData());
        assertArrayEquals(INIT, callback.getInstanceData());

        installedAt(1_600_000_000_000L);
        // An equal but separate array counts as the same data, so the later install time is
        // ignored.
        callback.init(INIT.clone());
        assertEquals(1_500_000_000L, callback.getDate());
        assertArrayEquals(LICENCE, callback.getLicenseData());

        // new data: the licence goes, and the date is the earlier of now and the install time
        installedAt(Long.MAX_VALUE);
        callback.init(new byte[] {4});
        // An install time of Long.MAX_VALUE loses to the current time; the delta of 1 allows for a
        // tick of the clock.
        assertEquals(System.currentTimeMillis() / 1000, callback.getDate(), 1);
        assertEquals(0, callback.getLicenseData().length);
        assertEquals(0, callback.getInstanceData().length);
    }

    @Test
    public void resetClearsTheDatesAndLicencesAndInitsAgain() {
        installedAt(1_500_000_000_000L);
        callback.init(INIT);
        // -1 means no successful connection has been stored yet.
        assertEquals(-1, callback.getLastSuccessfulConnectionDate());
        callback.storeLastSuccessfulConnectionDate();
        assertEquals(System.currentTimeMillis() / 1000, callback.getLastSuccessfulConnectionDate(), 1);
        callback.storeLicenseData(LICENCE);
        callback.storeInstanceData(LICENCE);

        installedAt(1_400_000_000_000L);
        // Unlike init with the same data, reset takes the date again: 1_400_000_000 from the new
        // install time.
        callback.reset(INIT);
        assertEquals(-1, callback.getLastSuccessfulConnectionDate());
        assertEquals(0, callback.getLicenseData().length);
        assertEquals(0, callback.getInstanceData().length);
        assertEquals(1_400_000_000L, callback.getDate());
    }
}
