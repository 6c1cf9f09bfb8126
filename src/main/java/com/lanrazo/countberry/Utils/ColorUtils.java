package com.lanrazo.countberry.Utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lanrazo.countberry.R;

public class ColorUtils {

    //Metodo que obtiene el color desde su id
    public static int getColorFromResourceId(Context context, int resourceId) {

        return ContextCompat.getColor(context, resourceId);
    }

    //Metodo que obtiene el color blanco
    public static int getWhiteColor(Context context){

        return getColorFromResourceId(context, R.color.white);
    }

    //Metodo que obtiene el color verde
    public static int getGreenColor(Context context){

        return getColorFromResourceId(context, R.color.green);
    }

    //Metodo que obtiene el color rojo
    public static int getRedColor(Context context){

        return getColorFromResourceId(context, R.color.red);
    }

    //Metodo que obtiene el color primario del texto
    public static int getPrimaryTextColor(Context context){

        return getColorFromResourceId(context, R.color.colorPrimaryText);
    }

    //Metodo que obtiene el color del texto seleccionado
    public static int getSelectedTextColor(Context context, boolean selected){

        if(selected)
            return getRedColor(context);
        else
            return getPrimaryTextColor(context);
    }

    //Metodo que obtiene el color del texto seleccionado
    public static int getSelectedTextColor2(Context context, boolean selected){

        if(selected)
            return getWhiteColor(context);
        else
            return getPrimaryTextColor(context);
    }

    //Metodo que obtiene el color del peso correcto
    public static int getRightWeightColor(Context context){

        return getColorFromResourceId(context, R.color.rightWeightColor);
    }

    //Metodo que obtiene el color del peso repetido
    public static int getRepeatedWeightColor(Context context){

        return getColorFromResourceId(context, R.color.repeatedWeightColor);
    }

    //Metodo que obtiene el color cian
    public static int getCyanColor(Context context){

        return getColorFromResourceId(context, R.color.cyan);
    }

    //Metodo que obtiene el color de bajo peso
    public static int getUnderWeightColor(Context context){

        return getColorFromResourceId(context, R.color.underWeightColor);
    }

    //Metodo que obtiene el color de sobre peso
    public static int getOverWeightColor(Context context){

        return getColorFromResourceId(context, R.color.overWeightColor);
    }

    //Metodo que obtiene el color de fondo
    public static int getBackgroundColor(Context context){

        return getColorFromResourceId(context, R.color.colorBackground);
    }

}
