package com.lanrazo.countberry.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.lanrazo.countberry.Entity.TypeSupply;
import com.lanrazo.countberry.Entity.Unit;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Values.ErrorCode;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {

    private static final int LINE_LOG_LENGTH = 50;

    //Metodo que obtiene la descripcion del item de la configuracion
    public static String getConfigDescription(String desc, double grossWeight, double upperWeightLimit,
                                              double lowerWeightLimit, Unit unit) {

        String format = "\n";
        String shortDesc = desc;

        if(desc.length() > 32){

            shortDesc = desc.substring(0,32) + "...";
        }

        return shortDesc + format + WeightUtils.getWeightRange(grossWeight, upperWeightLimit, lowerWeightLimit,
                unit);
    }

    //Metodo que obtiene el icono de una configuracion dado su tipo
    public static Drawable getConfigIcon(Context context, TypeSupply type) {

        if(type == null)
            return ContextCompat.getDrawable(context, R.drawable.img_plastico);

        switch (type.getId()) {

            case 1:
                return ContextCompat.getDrawable(context, R.drawable.img_carton);

            case 2:
                return ContextCompat.getDrawable(context, R.drawable.img_madera);

            default:
                return ContextCompat.getDrawable(context, R.drawable.img_plastico);
        }
    }

    //Metodo que encripta un texto
    public static String encrypt(String plainText) {

        try {

            SecretKeySpec secretKeySpec = getSecretKeySpec();

            if(secretKeySpec != null) {

                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

                byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));

                return new String(Base64.encode(encryptedBytes, Base64.DEFAULT));
            }

        }
        catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                IllegalBlockSizeException | BadPaddingException e) {

            e.printStackTrace();
        }

        return plainText;
    }

    //Metodo que obtiene la clave secreta para encryptar un texto
    private static SecretKeySpec getSecretKeySpec(){

        try {

            //Obteniendo la clave desde un password
            byte[] key = "SECRET_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

            //Obteniendo la clave segura
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            key = sha.digest(key);
            key = Arrays.copyOf(key, 16);

            return new SecretKeySpec(key, "AES");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    //Metodo que imprime un mensaje en el logcat y lo añade al log del dispositivo
    public static void printMessageLog(String log, Context context){

        if(log != null) {

            System.out.println(log);
            LogUtils.appendLog(context, log);
        }
    }

    //Metodo que imprime un error en el logcat y lo añade al log del dispositivo
    public static void printErrorLog(String[] error, Context context){

        if(error.length == 2){

            printErrorLog("Error " + error[0] + ": " + error[1], context);
        }
    }

    //Metodo que imprime un error en el logcat y lo añade al log del dispositivo
    public static void printErrorLog(String error, Context context){

        printTitleLog("ERROR", context);
        printMessageLog(error, context);
        printLineLog(context);
    }

    //Metodo que imprime un error en el logcat y lo añade al log del dispositivo
    public static void printErrorLog(String[] error, Exception e, Context context) {

        if (error.length == 2) {

            if (e != null) {

                printTitleLog("ERROR", context);

                printMessageLog("Error " + error[0] + ": " + error[1], context);

                if (e instanceof SQLException) {

                    printMessageLog("Estado: " + ((SQLException) e).getSQLState(), context);
                    printMessageLog("Codigo del error: " + ((SQLException) e).getErrorCode(), context);
                    printMessageLog("Mensaje: " + e.getMessage(), context);
                }
                else{

                    String mensaje = e.getMessage();

                    if(mensaje != null)
                        printMessageLog(mensaje, context);
                    else
                        printMessageLog(e.toString(), context);

                    printMessageLog(Arrays.toString(e.getStackTrace()), context);
                }

                printLineLog(context);
            }
        }
    }

    //Metodo que imprime un error en el logcat y lo añade al log del dispositivo
    public static void printErrorLog(String error, Exception e, Context context) {

        String[] undefinedError = ErrorCode.UNDEFINED_ERROR.clone();

        if(error != null) {

            if (undefinedError.length == 2) {

                undefinedError[1] = error;

                printErrorLog(undefinedError, e, context);
            }
        }
    }

    //Metodo que imprime un mensaje con formato de titulo
    public static void printTitleLog(String data, Context context){

        if(data != null) {

            int count = ((LINE_LOG_LENGTH - (data.length() + 2)) / 2);

            if(count <= 0) count = 1;

            printMessageLog(stringRepeat("=", count) + " " + data + " " +
                    stringRepeat("=", count), context);
        }
    }

    //Metodo que imprime una linea de largo <LINE_LOG_LENGTH>
    public static void printLineLog(Context context){

        printMessageLog(stringRepeat("=", LINE_LOG_LENGTH), context);
    }

    //Metodo que imprime una string <n> veces
    public static String stringRepeat(String data, int count){

        String result = "";

        if(data != null){

            for(int i = 0; i < count; i++){

                result = result + data;
            }
        }

        return result;
    }

    //Metodo que reemplaza strings vacias o nulas por un valor dado
    public static String emptyStringReplace(String data, String replace){

        if(data == null || data.equals("")) return replace;

        return data;
    }

    //Metodo que verifica si el servicio de accesibilidad esta activado
    public static boolean isAccessibilityServiceEnabled(Context context,
                                                        String accessibilityService) {

        String prefString = context.getPackageName() + "/" + accessibilityService;

        int accessibilityEnabled = 0;

        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        if(accessibilityEnabled == 1) {

            String savedSettingsValue = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            if (!TextUtils.isEmpty(savedSettingsValue)) {

                TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
                simpleStringSplitter.setString(savedSettingsValue);

                while (simpleStringSplitter.hasNext()) {

                    String name = simpleStringSplitter.next();

                    if (name.equalsIgnoreCase(prefString)) {
                        return true;
                    }

                }

            }
        }

        return false;
    }
}
