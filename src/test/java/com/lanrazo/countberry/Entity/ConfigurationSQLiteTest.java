/*
 * Tests parse backend-style JSON, composed from shared string fragments, into Configuration and
 * Variety objects. They store the objects with the entities' SQLite methods and read them back,
 * checking the nested unit, product, supply type, variety and size data and the parsed dates.
 * Further cases cover a configuration with id 0 and a null thresh, clearing configurations with no
 * device row stored, and updating a variety in place.
 */
package com.lanrazo.countberry.Entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lanrazo.countberry.Utils.DateUtils;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Backend JSON parsed into a configuration or a variety, stored in SQLite and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationSQLiteTest {

    /**
     * Every nested object gets this pair, so every entity parses both its creation and its update
     * date.
     */
    private static final String DATES = "\"fechaCreacion\":\"2024-03-05T14:07:09.000Z\","
            + "\"fechaActualizacion\":\"2024-03-06T08:00:00.000Z\"";
    private static final String PRODUCT = "{\"id\":3,\"codigo\":\"ARA\",\"nombre\":\"Arándano\"," + DATES + "}";
    /**
     * The two sizes are listed Jumbo first, id 21, then Mediano, id 20.
     */
    private static final String VARIETY = "{\"id\":11,\"codigo\":\"BIL\",\"nombre\":\"Biloxi\",\"producto\":" + PRODUCT + ","
            + "\"calibres\":["
            + "{\"id\":21,\"codigo\":\"J\",\"nombre\":\"Jumbo\",\"pesoPromedio\":2.5,\"desviacion\":0.4," + DATES + "},"
            + "{\"id\":20,\"codigo\":\"M\",\"nombre\":\"Mediano\",\"pesoPromedio\":1.8,\"desviacion\":0.3," + DATES + "}],"
            + DATES + "}";
    private static final String CONFIGURATION = "{\"id\":7,\"codigo\":\"CFG7\",\"descripcion\":\"Clamshell 125 g\","
            + "\"pesoBrutoIdeal\":1700,\"pesoNetoIdeal\":1500,\"destare\":150,\"margenNegativo\":20,"
            + "\"margenPositivo\":40,\"deshidratacion\":50,\"conteoUnidades\":true,\"configuracionPadreId\":null,"
            + "\"unidad\":{\"id\":1,\"codigo\":\"KG\",\"nombre\":\"Kilogramo\",\"abreviatura\":\"kg\",\"conversor\":1000," + DATES + "},"
            + "\"producto\":" + PRODUCT + ","
            + "\"tipoInsumo\":{\"id\":2,\"codigo\":\"MAD\",\"nombre\":\"Madera\"," + DATES + "},"
            + "\"variedad\":" + VARIETY + ","
            + "\"numerTeclado\":\"1\",\"desgrane\":0.5," + DATES + "}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void configurationFromServerSurvivesSQLite() throws Exception {
        // Stores the full tree under id 7, which is then read back by that id.
        new Configuration(new JSONObject(CONFIGURATION)).addOrUpdateOnSQLite(context);

        Configuration stored = Configuration.getConfigurationFromSQLite(context, 7);
        assertEquals("kg", stored.getUnit().getAbbreviation());
        assertEquals(1000.0, stored.getUnit().getConverter(), 0);
        assertEquals("Arándano", stored.getProduct().getName());
        assertEquals(2, stored.getTypeSupply().getId());
        assertEquals("Madera", stored.getTypeSupply().getName());
        assertEquals("Biloxi", stored.getVariety().getName());
        assertEquals("Arándano", stored.getVariety().getProduct().getName());
        assertEquals(DateUtils.parsePostgresStringToDate("2024-03-05T14:07:09.000Z"), stored.getCreatedAt());
        assertEquals(DateUtils.parsePostgresStringToDate("2024-03-06T08:00:00.000Z"), stored.getVariety().getUpdatedAt());

        // As HomeActivity does for count-unit configurations: sizes come from SQLite, lightest first.
        List<Size> sizes = Size.getSizesFromSQLite(context, stored.getVariety().getId());
        stored.getVariety().setSizes(sizes);
        // The current size is only available once the sizes read from SQLite have been set on the
        // variety.
        Size current = stored.getCurrentSize();
        assertEquals(2, sizes.size());
        assertEquals("Mediano", current.getName());
        assertEquals(1.8, current.getAverageWeight(), 1e-9);
        assertEquals(0.3, current.getDeviation(), 1e-9);
        // The size keeps the id of its parent variety, 11.
        assertEquals(11, current.getVarietyId());
    }

    @Test
    public void configurationWithNoIdOrNullThreshIsStoredBesideTheOthers() throws Exception {
        new Configuration(new JSONObject(CONFIGURATION)).addOrUpdateOnSQLite(context);
        JSONObject json = new JSONObject(CONFIGURATION);
        // Id 0 with its own description, plus a null "desgrane" that parses to a thresh of 0.
        json.put("id", 0);
        json.put("descripcion", "Clamshell 170 g");
        json.put("desgrane", JSONObject.NULL);

        Configuration noId = new Configuration(json);
        assertEquals(0, noId.getThresh(), 0);
        noId.addOrUpdateOnSQLite(context);

        // The id-0 configuration becomes a second row and leaves configuration 7 unchanged.
        assertEquals(2, Configuration.getAllConfigurationsFromSQLite(context).size());
        assertEquals("Clamshell 125 g", Configuration.getConfigurationFromSQLite(context, 7).getDescription());
    }

    @Test
    public void configurationsClearedWithNoDeviceStored() {
        // Both calls run with no device row stored; the test expects them to finish and to create
        // no device row.
        DeviceData.clearConfigurations(context);
        DeviceData.actionRemoveConfigurationForId(context, 7);
        assertNull(DeviceData.getDeviceDataFromSQLite(context));
    }

    @Test
    public void varietyFromServerIsAddedThenUpdated() throws Exception {
        JSONObject json = new JSONObject(VARIETY);
        json.put("fechaActualizacion", JSONObject.NULL);
        // The first store of variety 11 returns 1.
        assertEquals(1, Variety.addOrUpdateVarietyOnSQLite(context, new Variety(json)));

        json.put("nombre", "Biloxi 2");
        // Changes the first listed size, Jumbo, from 2.5 to 2.7.
        json.getJSONArray("calibres").getJSONObject(0).put("pesoPromedio", 2.7);
        Variety.addOrUpdateVarietyOnSQLite(context, new Variety(json));

        List<Variety> varieties = Variety.getVarietiesFromSQLite(context);
        // Still one variety, so the second store updated it instead of adding another.
        assertEquals(1, varieties.size());
        assertEquals("Biloxi 2", Variety.getVarietiesName(varieties)[0]);
        // The null update date from the JSON is stored as null.
        assertNull(Variety.getVarietyFromSQLite(context, 11).getUpdatedAt());
        // Index 1 of the sizes read back is Jumbo, now carrying the new weight of 2.7.
        assertEquals(2.7, Size.getSizesFromSQLite(context, 11).get(1).getAverageWeight(), 1e-9);

        // After clearing, the same lookup finds nothing and returns null.
        Variety.clearData(context);
        assertNull(Variety.getVarietyFromSQLite(context, 11));
    }
}
