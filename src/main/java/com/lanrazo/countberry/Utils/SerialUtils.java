package com.lanrazo.countberry.Utils;

public class SerialUtils {


    public static final int SIZE_BUFFER = 32;

    public static final String NEW_TRAMA_U = "U";
    public static final String NEW_TRAMA_O = "O";
    public static final String NEW_TRAMA_P = "P";

    public static final int DEFAULT_STABLE_COUNTER = 2;

    public static final String DEFAULT_SERIAL_PORT = "/dev/ttyS0";
    public static final int DEFAULT_SERIAL_BAUD = 9600;

    public static String getWeightIndicatorFromSerialInput(String serialInput) {
        return (serialInput != null && serialInput.length() >= 1) ? serialInput.substring(0, 1) : "I";
    }

    public static String getKeyPressedFromSerialInput(String serialInput) {
        return (serialInput != null && serialInput.length() >= 1) ? serialInput.substring(serialInput.length() - 1) : "";
    }

    public static String getWeightFromSerialInput(String serialInput) {
        return (serialInput != null && serialInput.length() >= 3) ? serialInput.substring(1, serialInput.length() - 1) : "0";
    }
    public static String decodeData(String data, int indicatorValue, int stateCode){

        if(data==null){
            return "";
        }

        String aux = "";
        aux = checkSofiaScaleDataFrame(data);                if(!aux.equals("")) return aux;
        aux = checkTScaleDataFrame(data);                 if(!aux.equals("")) return aux;
        aux = checkACSScaleDataFrame(data);                 if(!aux.equals("")) return aux;
        aux = checkIND221ScaleDataFrame(data);                 if(!aux.equals("")) return aux;
        aux = checkPlatformScaleDataFrame(data);           if(!aux.equals("")) return aux;
        aux = checkIND231ScaleDataFrame(data);               if(!aux.equals("")) return aux;
        aux = checkDphDataFrame(data, indicatorValue, stateCode);                      if(!aux.equals("")) return aux;
        aux = checkInTramaDataFrame(data);                    if(!aux.equals("")) return aux;
        aux = checkSuperSsDataFrame(data, indicatorValue, stateCode);                      if(!aux.equals("")) return aux;

        return "";
    }


    public static boolean checkValidWeightDataFrame(String data){

        if( data.length() < 3){
            return false;
        }

        boolean isWeightIndicatorsOK = (data.charAt(0) == 'E'
                || data.charAt(0) == 'I'
                || String.valueOf(data.charAt(0)).equals("P")
                || String.valueOf(data.charAt(0)).equals("O")
                || String.valueOf(data.charAt(0)).equals("U"));

        boolean isErrorWeight = data.contains("-9999")
                || data.contains("-3333");

        if( isWeightIndicatorsOK && !isErrorWeight ){
            return true;
        } else {
            return false;
        }
    }

    private static String checkSofiaScaleDataFrame(String data) {

        if (data.length() < 3) {
            return "";
        }

        if (data.charAt(0) == 'E' || data.charAt(0) == 'I') {

            String aux = data.replaceAll("\u0000", "")
                    .replaceAll("E", "")
                    .replaceAll("I", "")
                    .replaceAll("C", "");

            try {
                Double.parseDouble(aux);
                return data.replaceAll("\u0000", "");

            } catch (Exception e) {
            }
        }
        return "";
    }
    private static String checkTScaleDataFrame(String data){

        if(data.contains("ST,") || data.contains("US,") || data.contains("ST ") ||data.contains("US ")){

            String[]aux = data.split( ( !data.contains(",") ) ? " " : "," );
            if(aux.length>1){
                try{


                    String ini = (aux[0].replaceAll(" ", "").equals("ST"))?"E":"I";
                    for(int i=1; i<aux.length; i++){

                        if(aux[i].contains(".")){
                            double kg = Double.parseDouble(aux[i].toUpperCase()
                                    .replaceAll("\u0000", "")
                                    .replaceAll("\\.", "")
                                    .replaceAll(" ", "")
                                    .replaceAll("KG", "")
                            );

                            return ini+((int)kg)+"0" ;
                        }
                    }


                } catch (Exception e){}

            }

        }

        return "";
    }
    private static String checkACSScaleDataFrame(String data){

        int tens = 0, units = 0, thousands = 0, hundreds = 0;

        if( data.length() > 0 && (data.charAt(0) == 'D' || data.charAt(0) == '\u0004' || data.charAt(0) == 'd' || data.charAt(0) == '$' || data.charAt(0) =='A' || data.charAt(0) =='\u0001' || data.charAt(0) =='a' || data.charAt(0) =='!' )) {


            boolean isNibbleReverse = (data.length() == 9
                    && data.charAt(4) == '\u0010'
                    && data.charAt(8) == '\u0008');
            if (data.length() > 1) {

                if(isNibbleReverse){
                    tens = (data.charAt(1) %16);
                    units = (data.charAt(1) /16);
                } else {
                    tens = (data.charAt(1) /16);
                    units = (data.charAt(1) %16);
                }

            }
            if (data.length() > 2) {
                if(isNibbleReverse){
                    thousands = (data.charAt(2) %16);
                    hundreds = (data.charAt(2) /16);
                } else {
                    thousands = (data.charAt(2) /16);
                    hundreds = (data.charAt(2) %16);
                }

            }else{
                thousands = 0;
                hundreds = 0;
            }

            int multi = ( data.charAt(0) == 'd' || data.charAt(0) == '$' || data.charAt(0) == 'a' || data.charAt(0) == '!')? -1 : 1 ;

            return ((data.charAt(0) == '\u0004' || data.charAt(0) == '$' || data.charAt(0) == '\u0001' || data.charAt(0) == '!')?"I":"E")+(multi*((thousands * 1000) + (hundreds * 100) + (tens * 10) + units))+"0";
        }
        return "";
    }
    private static String checkIND221ScaleDataFrame(String data){

        if((data.length()>4 && data.charAt(0) == '\u0002' ) && (data.charAt(1) == '='|| data.charAt(1) == ','|| data.charAt(1) == '5' )){


            String body = data.substring(3);

            boolean finish = false;
            String weight = "";
            for(int i=0; i<body.length(); i++){

                if(Character.isDigit(body.charAt(i))){
                    weight+=body.charAt(i);
                    finish = true;

                }else if(finish){
                    break;
                }
            }


            int multi = (data.charAt(2)=='6'|| data.charAt(2)=='3'|| data.charAt(2)=='>' || data.charAt(2)==';')? -1 : 1;
            String start = (data.charAt(2)=='9'|| data.charAt(2)=='8'|| data.charAt(2)=='>' || data.charAt(2)==';')? "I" : "E";

            try{
                double kg = Double.parseDouble(weight);
                return start+(kg*multi)+"0";

            }catch (Exception e){ }

        }

        return "";
    }
    private static String checkPlatformScaleDataFrame(String data){

        if (data.length() < 3) {
            return "";
        }

        if ((data.charAt(0) == 'S' || data.charAt(0) == 'U')) {

            String aux = data.replaceAll("\u0000", "")
                    .replaceAll("S", "")
                    .replaceAll("U", "");

            try {
                Double.parseDouble(aux);
                return data.replaceAll("\u0000", "").replaceAll("S", "E").replaceAll("U", "I")+"000";

            } catch (Exception e) {
            }
        }
        return "";

    }
    private static String checkIND231ScaleDataFrame(String data){

        if(data.contains("=0") || data.contains("=1") || data.contains("=9") || data.contains("=8") || data.contains("=6") || data.contains("=3")|| data.contains("=>")|| data.contains("=;")){

            String[] aux = data.split(" ");
            if(aux.length>1){
                String ini = (aux[0].contains("=6") || aux[0].contains("=3") || aux[0].contains("=>") || aux[0].contains("=;"))? "-" : "";
                return parseToSofiaWeight( (ini+aux[1]), ( (aux[0].contains("=0") || aux[0].contains("=1") || aux[0].contains("=6") || aux[0].contains("=3")) ? true:false ) );

            }
        }
        return "";
    }
    private static String checkDphDataFrame(String data, int indicatorValue, int stateCode){

        if(data.contains("= ") || data.contains("=-") ){

            String aux;
            int firstEquals = data.indexOf("=");
            int secondEquals = data.indexOf("=", firstEquals + 1);

            if(secondEquals>firstEquals){
                aux = data.substring(firstEquals+1, secondEquals);

            }else{
                aux = data.substring(firstEquals+1);
            }

            return parseToSofiaWeight(aux, indicatorValue, stateCode);
        }

        return "";
    }
    private static String checkSuperSsDataFrame(String data, int indicatorValue, int stateCode){

        if(data.startsWith("wn")){
            return parseToSofiaWeight(data, indicatorValue, stateCode);
        }

        return "";
    }

    private static String parseToSofiaWeight(String aux, boolean isStable ){
        return parseToSofiaWeight(aux, 1, (isStable ? 2 : 0) );
    }
    private static String parseToSofiaWeight(String aux, int indicatorValue, int stateCode ){
        StringBuilder sb = new StringBuilder();

        for(int i =0; i<aux.length();i++){
            if(Character.isDigit(aux.charAt(i)) || aux.charAt(i) == '-'){
                sb.append(aux.charAt(i));
            }
        }

        aux = sb.toString();
        if(!aux.equals("") && !aux.equals("-")){

            try{
                Double.parseDouble(aux);
                String ini = (stateCode >indicatorValue)?"E":"I";
                return ini+aux+"0";

            }catch (Exception e){ }
        }

        return "";
    }


    public static String checkInTramaDataFrame(String data){

        try {
            if(data.startsWith("IN") && data.length()>10){
                int dotIndex = data.lastIndexOf(".");
                int spaceIndex = data.lastIndexOf(" ");

                char c[] = data.toCharArray();
                String weight = data.substring(spaceIndex+1).trim();
                return c[(dotIndex+1)] +""+( (int)(Double.parseDouble(weight)*10) )+"0";
            }

        }catch (Exception e){}

        return "";
    }

}
