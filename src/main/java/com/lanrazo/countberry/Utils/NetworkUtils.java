package com.lanrazo.countberry.Utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.lanrazo.countberry.Values.ErrorCode;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetworkUtils {

    //Puerto de red por defecto
    public static final int DEFAULT_NETWORK_PORT = 8888;

    //Nombre de la interfaz de red inalambrica
    public static final String WIRELESS_NETWORK_INTERFACE = "wlan0";

    //Nombre de la interfaz de red cableada
    public static final String WIRED_NETWORK_INTERFACE = "eth0";

    //Puerto del socket de escucha
    public static int SocketPort = DEFAULT_NETWORK_PORT;

    //Metodo que obtiene la ip y mac del dispositivo
    public static String[] getIpAndMacAddress(Context context, String interfaceName){

        String ipv4Address = "";
        String macAddress = "";

        try {

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            // La ip viene en orden little-endian
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

            byte[] ipByteAddress = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(ipAddress).array();
            InetAddress inetAddress = InetAddress.getByAddress(ipByteAddress);

            ipv4Address = inetAddress.getHostAddress();

            macAddress = wifiManager.getConnectionInfo().getMacAddress();

            //Verificando si la mac obtenida es valida
            if(!checkValidMacAddress(macAddress)){

                macAddress = NetworkUtils.getMacAddress(interfaceName, context);
            }

        } catch (Exception e) {

            e.printStackTrace();

            AppUtils.printErrorLog(ErrorCode.IP_ADDRESS_ERROR, e, context);
        }

        return new String[]{ipv4Address, macAddress};
    }

    //Metodo que obtiene el id unico del dispositivo
    public static String getDeviceUID(Context context){

        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //Metodo que obtiene la direccion MAC del dispositivo
    private static String getMacAddress(String interfaceName, Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

            return getDeviceUID(context);
        }

        try {

            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);

            if (networkInterface != null) {

                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                StringBuilder builder = new StringBuilder();

                for (int index = 0; index < hardwareAddress.length; index++) {

                    builder.append(String.format("%02X%s", hardwareAddress[index],
                            (index < hardwareAddress.length - 1) ? ":" : ""));
                }

                return String.valueOf(builder);
            }

        } catch (Exception e) {

            e.printStackTrace();

            AppUtils.printErrorLog(ErrorCode.MAC_ADDRESS_ERROR, e, context);
        }

        return "";
    }

    //Metodo que obtiene el host y el puerto de una url
    public static String[] getHostAndPortFromUrl(String url){

        String host;
        String port = "80";

        String[] vectorIpAndPort = url.split("//");

        if(vectorIpAndPort.length > 1){

            vectorIpAndPort = vectorIpAndPort[1].split(":");

            if(vectorIpAndPort.length > 1){

                host = vectorIpAndPort[0];

                vectorIpAndPort = vectorIpAndPort[1].split("/");

                port = vectorIpAndPort[0];
            }
            else{

                vectorIpAndPort = vectorIpAndPort[0].split("/");
                host = vectorIpAndPort[0];
            }
        }
        else{

            vectorIpAndPort = vectorIpAndPort[0].split("/")[0].split(":");
            host = vectorIpAndPort[0];

            if(vectorIpAndPort.length > 1) port = vectorIpAndPort[1];
        }

        return new String[]{host, port};
    }

    //Metodo que verifica si una direccion ip dada es valida
    public static boolean checkValidIpAddress(String ip){

        if(ip == null) return false;

        return (!ip.equals("") && !ip.equals("127.0.0.1"));
    }

    //Metodo que verifica si una direccion MAC dada es valida
    public static boolean checkValidMacAddress(String mac){

        if(mac == null) return false;

        return (!mac.isEmpty() && !mac.equals("02:00:00:00:00:00"));
    }
}
