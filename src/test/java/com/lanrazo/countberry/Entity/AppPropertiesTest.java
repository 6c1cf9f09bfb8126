/*
 * The test first reads AppProperties with nothing stored, which gives the res/values defaults. It
 * then saves Property rows with Property.savePropertiesOnSQLite and reads again, expecting each
 * stored id to replace its setting.
 */
package com.lanrazo.countberry.Entity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings come from res/values, and what the settings screen stored in SQLite overrides them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPropertiesTest {

    @Test
    public void resourceDefaultsThenStoredPropertiesWin() {
        Context context = RuntimeEnvironment.getApplication();

        AppProperties defaults = AppProperties.getProperties(context);
        assertEquals("1", defaults.getDeviceId());
        assertEquals("http://127.0.0.1:5000/", defaults.getApiUrl());
        assertEquals("/dev/ttyS0", defaults.getSerialPort());
        assertEquals("wlan0", defaults.getNetworkInterface());
        assertEquals(8888, defaults.getNetworkPort());
        assertEquals("A", defaults.getSavingSource());
        assertEquals(9600, defaults.getSerialBaud());

        List<Property> stored = new ArrayList<>();
        // Ids 1, 10 and 23 carry the API URL, serial port and saving source read back below. Id 11
        // holds a value that is not a number.
        stored.add(property(1, "http://127.0.0.2:5000/"));
        stored.add(property(10, "/dev/ttyUSB0"));
        stored.add(property(11, "rápido"));
        stored.add(property(23, "B"));
        Property.savePropertiesOnSQLite(context, stored);

        AppProperties properties = AppProperties.getProperties(context);
        assertEquals("http://127.0.0.2:5000/", properties.getApiUrl());
        assertEquals("/dev/ttyUSB0", properties.getSerialPort());
        assertEquals("B", properties.getSavingSource());
        // A stored value that does not parse keeps the default.
        assertEquals(9600, properties.getSerialBaud());
        // No row is stored for the network interface, so its default remains.
        assertEquals("wlan0", properties.getNetworkInterface());
    }

    /**
     * Builds a row with only its id and value, stamped with the current time for both dates.
     */
    private static Property property(int id, String value) {
        Property property = new Property();
        property.setId(id);
        property.setValue(value);
        property.setCreatedAt(new Date());
        property.setUpdatedAt(new Date());
        return property;
    }
}
