/*
 * Converts raw scale weights into display units and formats them as strings, including tolerance
 * ranges around a target value. A Unit supplies the abbreviation and the divisor; when it is null
 * the code falls back to KG and a divisor of 1000. The divisor also picks the format: above 1
 * gives three decimals, otherwise a grouped integer.
 */
package com.lanrazo.countberry.Utils;

import android.content.Context;

import com.lanrazo.countberry.Entity.Unit;
import com.lanrazo.countberry.Values.ErrorCode;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class WeightUtils {

    /**
     * Each block below is its own code set, and values repeat across blocks (WRONG_WEIGHT and
     * REPEATED_WEIGHT are both 1), so compare a value only with constants from the same block.
     */
    public static final int UNSET_WEIGHT = 0;
    public static final int WRONG_WEIGHT = 1;
    public static final int RIGHT_WEIGHT = 2;
    public static final int OVER_WEIGHT = 4;
    public static final int UNDER_WEIGHT = 3;
    public static final int REPEATED_WEIGHT = 1;
    public static final int NOT_REPEATED_WEIGHT = 2;

    public static final int STABLE_WEIGHT = 1;
    public static final int NOT_STABLE_WEIGHT = 2;

    public static final int SAVE_WEIGHT_UNSET = 0;
    public static final int SAVE_WEIGHT_START = 1;
    public static final int SAVE_WEIGHT_DONE = 2;

    public static final int REPEATED_TYPE_WEIGHT_ID = 2;
    public static final int OVER_TYPE_WEIGHT_ID = 4;
    public static final int UNDER_TYPE_WEIGHT_ID = 3;
    public static final int CORRECT_TYPE_WEIGHT_ID = 1;

    public static final String DEFAULT_WEIGHT_ABBREVIATION = "KG";
    public static final double DEFAULT_WEIGHT_CONVERTER = 1000;
    /**
     * Locale.ENGLISH fixes '.' as the decimal separator and ',' as the grouping separator whatever
     * the device locale, e.g. 12345 formats as "12,345" and 4.9 as "4.900".
     */
    public static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#,###", new DecimalFormatSymbols(Locale.ENGLISH));
    public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ENGLISH));

    /**
     * A weight is stable when its indicator is "E".
     */
    public static boolean isWeightStable(String weightMode){
        // Frames decoded by SerialUtils.decodeData start with "E" or "I", so callers pass that
        // first letter here.
        return weightMode.equals("E");
    }

    /**
     * The following functions allow calculating and formatting weights to be displayed for tolerance ranges.
     *
     * getWeightRange() appends the unit abbreviation.
     */
    public static String getWeightRange(double valor, double toleranceSup, double toleranceInf, Unit unit) {

        String unitAbbreviation = DEFAULT_WEIGHT_ABBREVIATION;
        double unitConverter = DEFAULT_WEIGHT_CONVERTER;

        if(unit!=null){
            unitAbbreviation = unit.getAbbreviation();
            unitConverter = unit.getConverter();
        }

        // With valor 5000, toleranceSup 200, toleranceInf 100 and no unit: sup = 5200/1000 = 5.2
        // and inf = 4900/1000 = 4.9, giving "4.900 - 5.200 KG". Both bounds are divided here
        // because getFormattedWeight only formats and does not divide.
        double sup = (valor + toleranceSup) / unitConverter;
        double inf = (valor - toleranceInf) / unitConverter;

        return getFormattedWeight(inf, unit, false) + " - "+
                getFormattedWeight(sup, unit, false) + " "+
                unitAbbreviation.toUpperCase();
    }

    /**
     * getWeightRangeInterface3() appends the unit abbreviation only when showUnit is set.
     */
    public static String getWeightRangeInterface3(double valor, double toleranceSup, double toleranceInf, Unit unit, boolean showUnit){

        String unitAbbreviation = DEFAULT_WEIGHT_ABBREVIATION;
        double unitConverter = DEFAULT_WEIGHT_CONVERTER;

        if(unit!=null){
            unitAbbreviation = unit.getAbbreviation();
            unitConverter = unit.getConverter();
        }

        // These are the same bounds as getWeightRange. With showUnit false the result ends right
        // after the upper bound, with no trailing space.
        double inf = ( valor - toleranceInf ) / unitConverter;
        double sup = ( valor + toleranceSup ) / unitConverter;

        return (!showUnit) ?
                getFormattedWeight(inf, unit, false) +" - "+
                        getFormattedWeight(sup, unit, false) :

                getFormattedWeight(inf, unit, false) +" - "+
                        getFormattedWeight(sup, unit, false) + " "+
                        unitAbbreviation.toUpperCase();
    }

    public static String getFormattedWeight(double weight, Unit unit, boolean showUnit){

        String unitAbbreviation = DEFAULT_WEIGHT_ABBREVIATION;
        double unitConverter = DEFAULT_WEIGHT_CONVERTER;

        if(unit!=null){
            unitAbbreviation = unit.getAbbreviation();
            unitConverter = unit.getConverter();
        }

        // A divisor of 1 or less selects the integer format, so DecimalFormat rounds away any
        // fraction. When requested, the abbreviation is appended with no space before it.
        DecimalFormat decimalFormat = (unitConverter > 1) ? DECIMAL_FORMAT : INTEGER_FORMAT;

        return decimalFormat.format(weight) + ( (showUnit) ? unitAbbreviation.toUpperCase() : "" ) ;
    }

    public static double setWeightToCurrentUnit(String weight, Unit unit, Context context){

        double rsl = 0.0;

        try{
            // If the string does not parse, the error is logged with CASTING_WEIGHT_ERROR and 0.0
            // is returned, so callers cannot tell a failed parse from a real zero.
            rsl = setWeightToCurrentUnit(Double.parseDouble(weight), unit);

        }catch (Exception e) {
            AppUtils.printErrorLog(ErrorCode.CASTING_WEIGHT_ERROR, e, context);
        }

        return rsl;
    }

    public static double setWeightToCurrentUnit(double weight, Unit unit){
        // Plain division by the divisor with no rounding, e.g. 2500 with the default 1000 gives
        // 2.5.
        double unitConverter = (unit!=null) ? unit.getConverter() : DEFAULT_WEIGHT_CONVERTER;
        return weight/unitConverter;
    }

    public static String completeWeightWithZeros(double weight, Unit unit){

        String rsl;
        double unitConverter = (unit!=null) ? unit.getConverter() : DEFAULT_WEIGHT_CONVERTER;

        // Unlike getFormattedWeight, the integer branch truncates with an int cast and pads the
        // result instead of grouping digits.
        if(unitConverter > 1){
            rsl = DECIMAL_FORMAT.format(weight);

        }else{
            String aux = String.valueOf((int)weight);
            // Pads on the left with two spaces per missing character, up to five characters: 42
            // becomes six spaces followed by "42". Values of five or more characters are left
            // unchanged.
            if(aux.length() < 5){
                aux = AppUtils.stringRepeat("  ", 5 - aux.length())+aux;
            }

            rsl = aux;
        }

        return rsl;
    }
}
