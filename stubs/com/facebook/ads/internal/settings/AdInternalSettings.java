// Stand-in for Facebook Audience Network com.facebook.ads.internal.settings.AdInternalSettings (test-device list).
package com.facebook.ads.internal.settings;

import java.util.HashSet;
import java.util.Set;

public final class AdInternalSettings {
    private static final Set<String> TEST_DEVICES = new HashSet<>();

    private AdInternalSettings() {
    }

    /**
     * Only stored, and nothing in this stub reads the set, whereas the library asks for test ads
     * on listed devices.
     */
    public static void addTestDevice(String deviceIdHash) {
        TEST_DEVICES.add(deviceIdHash);
    }
}
