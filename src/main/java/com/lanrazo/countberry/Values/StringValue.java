/*
 * Holds the fixed Spanish text the device shows on screen: status banners, button captions, and
 * success and error messages, plus four methods that build status lines at call time. The three
 * server-line methods pass the URL to NetworkUtils.getHostAndPortFromUrl and keep only the first
 * element of its result, upper-cased. LAST_CONNECTION substitutes a placeholder for blank input.
 * All fields are static final strings, so the class holds no mutable state.
 */
package com.lanrazo.countberry.Values;

import com.lanrazo.countberry.Utils.NetworkUtils;

@SuppressWarnings({"SpellCheckingInspection", "unused"})
public class StringValue {

    // The two workday states are whole words, so placing one between SUCCESS_SET_WORKDAY_PREFIX
    // and SUCCESS_SET_WORKDAY_SUFFIX yields, for example, "TURNO CERRADO CON EXITO".
    public static final String WORKDAY_OPENED = "ABIERTO";
    public static final String WORKDAY_CLOSED = "CERRADO";

    public static final String ERROR_TITLE = "ERROR";
    public static final String EXIT = "SALIR";
    public static final String BACK = "ATRAS";
    public static final String SAVE = "GUARDAR";
    public static final String CLEAR = "BORRAR";
    public static final String TO_WEIGHT = "PESAR";
    public static final String RS232_ERROR = "ERROR DE CONEXION CON LA BALANZA";
    public static final String RS232_CONNECTING = "CONECTANDO...";
    public static final String PAUSED_DEVICE = "BLOQUEADO";
    public static final String AUTO_LOCK_WEIGHT = "BLOQUEADO PESO INCORRECTO";
    public static final String SERVER_CANNOT_CONNECTED = "NO SE PUDO CONECTAR AL SERVIDOR";
    public static final String SEARCHING_SCALE = "BUSCANDO BALANZA...";
    public static final String NO_AVAILABLE_CONFIGURATION = "ESPERANDO UNA CONFIGURACION";
    public static final String NO_AVAILABLE_WORKING_DAY = "APERTURAR TURNO";
    // The embedded newline splits this message over two lines in a multi-line TextView: "UND NO"
    // above "DISPONIBLES".
    public static final String NO_AVAILABLE_BOXES = "UND NO\nDISPONIBLES";
    public static final String NO_AVAILABLE_OPERATOR = "INICIAR SESION";
    public static final String NO_AVAILABLE_DEVICE_DATA = "EQUIPO NO CONFIGURADO";

    public static final String UPDATING_DEVICE = "ACTUALIZANDO...";
    public static final String DEVICE_UP_TO_DATE = "EL EQUIPO YA SE ENCUENTRA ACTUALIZADO";
    public static final String UPDATING_ERROR = "ERROR AL ACTUALIZAR";
    public static final String UPDATING_SUCCESS = "ACTUALIZACION";
    public static final String REBOOTING_DEVICE = "REINICIANDO...";

    public static final String UNASSIGNED_SERVER = "SERVIDOR NO ASIGNADO";
    // Builds the assigned-server line from element 0 of the array getHostAndPortFromUrl returns,
    // upper-cased. The port element is ignored, so two URLs that differ only in port give the same
    // text. What happens on a null or malformed URL is up to that parser.
    public static String ASSIGNED_SERVER(String url) {
        String[] hostAndPort = NetworkUtils.getHostAndPortFromUrl(url);
        return "SERVIDOR: " + hostAndPort[0].toUpperCase();
    }
    // Uses the same host extraction as ASSIGNED_SERVER with only the prefix changed; keep the
    // three server-line methods in step if the parsing changes.
    public static String SERVER_ONLINE(String url) {
        String[] hostAndPort = NetworkUtils.getHostAndPortFromUrl(url);
        return "CONECTADO A: " + hostAndPort[0].toUpperCase();
    }
    public static String SERVER_OFFLINE(String url) {
        String[] hostAndPort = NetworkUtils.getHostAndPortFromUrl(url);
        return "SIN CONEXION: " + hostAndPort[0].toUpperCase();
    }
    // Null, empty or whitespace-only input becomes "---", so LAST_CONNECTION(null) and
    // LAST_CONNECTION("  ") both give "ULT.CON: ---". Non-blank input is appended as given and not
    // trimmed, so " abc" yields "ULT.CON:  abc".
    public static String LAST_CONNECTION(String lastConnection) {
        // The null test must come first, because calling trim() on a null reference would throw
        // NullPointerException.
        if (lastConnection == null || lastConnection.trim().equals(""))
            lastConnection = "---";
        return "ULT.CON: " + lastConnection;
    }

    public static final String SUCCESS_ADD_PRODUCTION_RIGHT_WEIGHT = "PESO CORRECTO GUARDADO";
    public static final String SUCCESS_ADD_PRODUCTION_UNDER_WEIGHT = "BAJO PESO GUARDADO";
    public static final String SUCCESS_ADD_PRODUCTION_OVER_WEIGHT = "SOBRE PESO GUARDADO";
    public static final String SUCCESS_ADD_PRODUCTION_REPEATED_WEIGHT = "PESO REPETIDO GUARDADO";

    public static final String ERROR_ADD_PRODUCTION_TO_SERVER = "ERROR GUARDAR PRODUCCIÓN";

    public static final String SOCKET_THREAD_SUCCESS_OPERATION = "OPERACION EXITOSA";
    public static final String SUCCESS_SYNC_PRODUCTION = "PRODUCCION ACTUALIZADA CON EXITO";
    public static final String ERROR_SYNC_PRODUCTION = "ERROR AL SINCRONIZAR LA PRODUCCION";

    public static final String SUCCESS_SET_CHAT_MESSAGE = "NUEVO MENSAJE";
    public static final String ERROR_SET_CHAT_MESSAGE = "ERROR SET CHAT";

    public static final String SUCCESS_SET_NEW_CONFIGURATION = "CONFIGURACION CARGADA CON EXITO";
    public static final String ERROR_SET_NEW_CONFIGURATION = "ERROR SET NUEVA CONFIGURACION";

    public static final String SUCCESS_SET_SERVER_CONNECTION_DATA = "DATOS DE CONEXION RECIBIDOS CON EXITO";
    public static final String ERROR_SET_SERVER_CONNECTION_DATA = "ERROR SET DATA INICIAL";
    public static final String ERROR_SET_FTP_CONNECTION_DATA = "ERROR SET UPDATE";
    public static final String SUCCESS_SET_FTP_CONNECTION_DATA = "DATOS DE CONEXION FTP RECIBIDOS CON EXITO";

    public static final String SUCCESS_SET_TOTAL_PRODUCTION = "TOTAL UND ACTUALIZADA CON EXITO";
    public static final String ERROR_SET_TOTAL_PRODUCTION = "ERROR SET TOTAL UND";
    public static final String SUCCESS_SET_VARIETY_AND_ORIGIN = "VARIEDAD Y PREDIO ACTUALIZADOS CON EXITO";
    public static final String ERROR_SET_VARIETY_AND_ORIGIN = "ERROR SET VARIEDAD Y PREDIO";

    public static final String SUCCESS_SET_MAX_ALLOWED_BOXES = "UNIDADES DISPONIBLES ACTUALIZADAS CON EXITO";
    public static final String ERROR_SET_MAX_ALLOWED_BOXES = "ERROR SET MAX UND";

    // The prefix ends with ": " and the suffix starts with ", ", so wrapping "X" between them
    // gives "OPERARIO: X, ASIGNADO CON EXITO".
    public static final String SUCCESS_SET_OPERATOR_PREFIX = "OPERARIO: ";
    public static final String SUCCESS_SET_OPERATOR_SUFFIX = ", ASIGNADO CON EXITO";
    public static final String ERROR_SET_OPERATOR = "ERROR SET OPERARIO";

    // The prefix ends with a space and the suffix begins with one, so the word placed between them
    // needs no padding of its own.
    public static final String SUCCESS_SET_WORKDAY_PREFIX = "TURNO ";
    public static final String SUCCESS_SET_WORKDAY_SUFFIX = " CON EXITO";
    public static final String ERROR_SET_WORKDAY = "ERROR SET TURNO";
    public static final String SUCCESS_RESET_PRODUCTION = "PRODUCCION REINICIADA CON EXITO";
    public static final String ERROR_RESET_PRODUCTION = "ERROR RESET UND";

    public static final String SUCCESS_SET_PAUSE = "EQUIPO BLOQUEADO";
    public static final String SUCCESS_SET_RESTART = "EQUIPO DESBLOQUEADO";
    public static final String ERROR_SET_PAUSE = "ERROR SET PAUSA";

    // This has exactly the same text as ERROR_ADD_PRODUCTION_TO_SQLITE_TITLE, so a screen that
    // shows only the title reads the same for both failures.
    public static final String ERROR_SAVE_PRODUCTION_MANUALLY_TITLE = "ERROR AL GUARDAR EL PESO";
    public static final String ERROR_SAVE_PRODUCTION_MANUALLY_TIME_MESSAGE = "ERROR DE LIMITE DE TIEMPO DE PESADO";
    public static final String ERROR_SAVE_PRODUCTION_MANUALLY_PENDING_MESSAGE = "RETIRA EL EMPAQUE ACTUAL PARA GUARDAR UNO NUEVO";

    public static final String ERROR_ADD_PRODUCTION_TO_SQLITE_TITLE = "ERROR AL GUARDAR EL PESO";
    public static final String ERROR_ADD_PRODUCTION_TO_SQLITE_MESSAGE = "OCURRIÓ UN ERROR AL GUARDAR EL PESO";
    public static final String DONE_WEIGHT = "RETIRE EMPAQUE";
    public static final String ERROR_DELETE_CONFIGURATIONS_TO_SQLITE_MESSAGE = "OCURRIÓ UN ERROR AL ELIMINAR LAS CONFIGURACIONES";
    public static final String ERROR_NOT_FOUND_LOCAL_DATABASE = "ERROR BASE DE DATOS LOCAL";
    public static final String ERROR_GET_CONFIGURATIONS_FROM_SERVER = "ERROR GET CONFIGURACIONES";
    public static final String SUCCESS_GET_CONFIGURATIONS_FROM_SERVER = "CONFIGURACIONES CARGADAS CON EXITO";
    public static final String ERROR_INVALID_CONFIGURATION_KEY_NUMBER = "LA CONFIGURACION SELECCIONADA YA SE ENCUENTRA EN OTRA POSICION";
    public static final String ERROR_INVALID_CONFIGURATION = "CONFIGURACION INVALIDA";

}
