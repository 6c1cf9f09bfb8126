/*
 * Converts scale weights in grams to the configuration's unit and formats them for ranges, labels
 * and the live display. A null unit means kilograms, with a factor of 1000. The grams() unit has
 * factor 1, so values keep their number. Ranges take the gross weight, then the upper and then the
 * lower margin, and print the lower bound first.
 */
package com.lanrazo.countberry.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrazo.countberry.Entity.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Weights come from the scale in grams and are shown in the configuration's unit (kilograms when
 * there is none): converted, formatted and bounded by its range.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightUtilsTest {

    /**
     * Conversor 1 keeps grams unchanged, and its abbreviation shows as G in labels.
     */
    private static Unit grams() throws Exception {
        return new Unit(new JSONObject("{id:2,codigo:'GR',nombre:'Gramo',abreviatura:'g',conversor:1,"
                + "fechaCreacion:'2024-03-05T14:07:09.000Z',fechaActualizacion:'2024-03-05T14:07:09.000Z'}"));
    }

    @Test
    public void rangesShowTheLowerBoundFirst() throws Exception {
        // Gross weight, upper margin, lower margin.
        assertEquals("1.450 - 1.600 KG", WeightUtils.getWeightRange(1500, 100, 50, null));
        // 150 - 2 = 148 and 150 + 6 = 156; with no unit, 1500 - 50 and 1500 + 100 give 1.450 to
        // 1.600 kg.
        assertEquals("148 - 156 G", WeightUtils.getWeightRange(150, 6, 2, grams()));
        // The last argument decides whether the unit suffix is appended.
        assertEquals("148 - 156", WeightUtils.getWeightRangeInterface3(150, 6, 2, grams(), false));
        assertEquals("1.450 - 1.600 KG", WeightUtils.getWeightRangeInterface3(1500, 100, 50, null, true));
    }

    @Test
    public void weightsAreConvertedAndFormattedByUnit() throws Exception {
        // With no unit, 2500 / 1000 = 2.5.
        assertEquals(2.5, WeightUtils.setWeightToCurrentUnit(2500, null), 0);
        assertEquals(152, WeightUtils.setWeightToCurrentUnit(152, grams()), 0);
        assertEquals(1.25, WeightUtils.setWeightToCurrentUnit("01250", null, RuntimeEnvironment.getApplication()), 0);
        // Text with a comma does not parse, and the result is 0.
        assertEquals(0, WeightUtils.setWeightToCurrentUnit("1,250", null, RuntimeEnvironment.getApplication()), 0);

        assertEquals("1.500", WeightUtils.getFormattedWeight(1.5, null, false));
        // With true, grams get a thousands separator and the uppercase unit.
        assertEquals("1,234G", WeightUtils.getFormattedWeight(1234, grams(), true));
        // The live weight: three decimals in kilograms, whole grams right-aligned.
        assertEquals("1.250", WeightUtils.completeWeightWithZeros(1.25, null));
        // 42.9 is truncated to 42 and padded to eight characters.
        assertEquals("      42", WeightUtils.completeWeightWithZeros(42.9, grams()));
        // A value wider than the padding is left as it is, not cut.
        assertEquals("123456", WeightUtils.completeWeightWithZeros(123456, grams()));

        assertTrue(WeightUtils.isWeightStable("E"));
        assertFalse(WeightUtils.isWeightStable("I"));
    }
}
