// Stand-in for the handwriting SDK's certificate platform callback: what the licence check asks
// of the platform (stored licence state, device and app identity, the licence request).
// Nothing here calls it: no licence server is asked and no certificate is made.
package com.evtatec.atk.core.certificate;

public interface ICertificatePlatformCallback {

    byte[] getInstanceData();

    byte[] getLicenseData();

    byte[] requestLicenseData(String url);

    String getDeviceId();

    String getAppName();

    long getDate();

    long getLastSuccessfulConnectionDate();

    void init(byte[] data);

    void reset(byte[] data);

    void storeLicenseData(byte[] data);

    void storeLastSuccessfulConnectionDate();

    void storeInstanceData(byte[] data);
}
