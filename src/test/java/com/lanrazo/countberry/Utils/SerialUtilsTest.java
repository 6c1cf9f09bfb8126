package com.lanrazo.countberry.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Frames of the scale models the station reads, decoded into the Sofia form: the indicator
 * (E stable, I moving, or P/O/U as classified by the scale), the weight, then the key pressed.
 */
public class SerialUtilsTest {

    /** Stable counter setting 2; the frame seen 3 times in a row is stable. */
    private static String decode(String frame) {
        return SerialUtils.decodeData(frame, 2, 3);
    }

    @Test
    public void decodesEverySupportedFormat() {
        // Sofia, with NULs dropped and C (the scale's menu key) as the key.
        assertEquals("E012500", decode("E0125\u000000"));
        assertEquals("I00152C", decode("I00152C"));
        // T-Scale, comma or space separated, kilograms with a dot.
        assertEquals("E12500", decode("ST,GS,   1.250kg"));
        assertEquals("I1520", decode("US GS 0.152 kg"));
        // ACS: packed BCD, D/d stable, \u0004/$ moving, d and $ negative; nibbles reversed in the
        // 9-byte form.
        assertEquals("E12500", decode("D\u0050\u0012"));
        assertEquals("I12500", decode("\u0004\u0050\u0012"));
        assertEquals("E-12500", decode("d\u0050\u0012"));
        assertEquals("E12500", decode("D\u0005\u0021\u0000\u0010\u0000\u0000\u0000\u0008"));
        // IND221: STX, then the status byte (9 moving, 6 negative).
        assertEquals("E1250.00", decode("\u0002,0   1250   0"));
        assertEquals("I1250.00", decode("\u0002,9   1250   0"));
        assertEquals("E-1250.00", decode("\u0002,6   1250   0"));
        // Platform: S stable, U moving.
        assertEquals("E0125000", decode("S0125"));
        assertEquals("I0125000", decode("U0125"));
        // IND231: =0 stable, =9 moving, =6 negative.
        assertEquals("E0012500", decode("=0 001250"));
        assertEquals("I0012500", decode("=9 001250"));
        assertEquals("E-0012500", decode("=6 001250"));
        // DPH and Super SS carry no indicator: stable once seen more times than the setting.
        assertEquals("E12500", decode("= 1250"));
        assertEquals("I12500", SerialUtils.decodeData("= 1250", 2, 2));
        assertEquals("E-1500", decode("=-150="));
        assertEquals("E00012500", decode("wn0001.250kg"));
        assertEquals("I00012500", SerialUtils.decodeData("wn0001.250kg", 2, 0));
        // "IN" frames: the scale's own class after the last dot, then the weight times ten.
        assertEquals("O1600", decode("IN 0001.O 16"));
        assertEquals("P1500", decode("IN 0001.P 15"));

        for (String frame : new String[]{"E012500", "I00152C", "P1500", "O1600", "U1400", "E-1500"}) {
            assertTrue(frame, SerialUtils.checkValidWeightDataFrame(frame));
        }
        assertEquals("E", SerialUtils.getWeightIndicatorFromSerialInput("E012500"));
        assertEquals("01250", SerialUtils.getWeightFromSerialInput("E012500"));
        assertEquals("C", SerialUtils.getKeyPressedFromSerialInput("I00152C"));
    }

    @Test
    public void rejectsErrorAndUnknownFrames() {
        for (String frame : new String[]{null, "", "E", "E12A50", "ST,GS,kg", "\u0002=0 kg", "IN 0001.P",
                "IN 0001.P xx", "wn", "= -", "hola"}) {
            assertEquals(String.valueOf(frame), "", SerialUtils.decodeData(frame, 2, 3));
        }
        // The scale's error weights decode but are not weights; nor are other indicators or
        // frames too short to hold a weight.
        assertEquals("E-99990", decode("E-99990"));
        for (String frame : new String[]{"E-99990", "I-33330", "X012500", "E0", ""}) {
            assertFalse(frame, SerialUtils.checkValidWeightDataFrame(frame));
        }
        assertEquals("I", SerialUtils.getWeightIndicatorFromSerialInput(null));
        assertEquals("", SerialUtils.getKeyPressedFromSerialInput(""));
        assertEquals("0", SerialUtils.getWeightFromSerialInput("E0"));
        assertEquals("0", SerialUtils.getWeightFromSerialInput(null));
    }
}
