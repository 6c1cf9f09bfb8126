/*
 * Splits API URLs into host and port, defaulting the port to 80, and checks which hosts count as a
 * server and which MAC texts are accepted.
 */
package com.lanrazo.countberry.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The host check that the options screen, the settings screen and the kiosk service make on the
 * API URL (127.0.0.1 or nothing means "no server"), and the MAC check.
 */
public class NetworkUtilsTest {

    @Test
    public void hostAndPortOfTheApiUrlAndWhatCountsAsAServerOrAMac() {
        // Any path after the port is dropped.
        assertArrayEquals(new String[]{"127.0.0.2", "5000"}, NetworkUtils.getHostAndPortFromUrl("http://127.0.0.2:5000/api/"));
        assertArrayEquals(new String[]{"balanzas.planta", "80"}, NetworkUtils.getHostAndPortFromUrl("http://balanzas.planta/api/"));
        assertArrayEquals(new String[]{"127.0.0.1", "5000"}, NetworkUtils.getHostAndPortFromUrl("http://127.0.0.1:5000"));
        // A URL without a scheme still gives its host, with port 80.
        assertArrayEquals(new String[]{"127.0.0.2", "80"}, NetworkUtils.getHostAndPortFromUrl("127.0.0.2/api/"));
        // Empty input gives an empty host and port 80, not an exception.
        assertArrayEquals(new String[]{"", "80"}, NetworkUtils.getHostAndPortFromUrl(""));

        assertTrue(NetworkUtils.checkValidIpAddress("127.0.0.2"));
        assertTrue(NetworkUtils.checkValidIpAddress("balanzas.planta"));
        assertFalse(NetworkUtils.checkValidIpAddress("127.0.0.1"));
        assertFalse(NetworkUtils.checkValidIpAddress(""));
        assertFalse(NetworkUtils.checkValidIpAddress(null));

        assertTrue(NetworkUtils.checkValidMacAddress("02:00:00:00:00:01"));
        // This all-zero MAC form is rejected, while the same form ending in 01 passes.
        assertFalse(NetworkUtils.checkValidMacAddress("02:00:00:00:00:00"));
        assertFalse(NetworkUtils.checkValidMacAddress(""));
        assertFalse(NetworkUtils.checkValidMacAddress(null));
    }
}
