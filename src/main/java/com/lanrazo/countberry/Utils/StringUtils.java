package com.lanrazo.countberry.Utils;

public class StringUtils {

    /**
     * Check if a string is null. If it is, replace it by an empty string,
     * otherwise remove its single quotes.
     */
    public static String replaceNullValueByEmptyString(String value){

        if(value == null){
            return "";
        }
        else{
            // replaceAll removes every single quote anywhere, not just surrounding ones.
            return value.replaceAll("'","");
        }

    }
}
