package com.lanrazo.countberry.Values;

/**
 * Each constant is a two-element array: index 0 is the code as a string and index 1 is the
 * message. Codes are zero-padded to three digits except the "-1" fallback, so they compare as
 * strings rather than numbers.
 */
@SuppressWarnings("unused")
public class ErrorCode {

    // STATUS CODE
    /**
     * Error desconocido
     */
    public static final String[] UNDEFINED_ERROR = {"-1", "Error desconocido"};
    /**
     * Error al obtener la direccion IP
     */
    public static final String[] IP_ADDRESS_ERROR = {"001", "Error al obtener la direccion IP"};
    /**
     * Error al obtener la direccion Mac
     */
    public static final String[] MAC_ADDRESS_ERROR = {"001", "Error al obtener la direccion MAC"};
    /**
     * Error con hilo para la lectura de datos del puerto serial
     */
    public static final String[] SERIAL_THREAD_ERROR = {"002", "Error en el hilo serial"};
    /**
     * Error con hilo para la conexión con el servidor del microservicio
     */
    public static final String[] SERVER_THREAD_ERROR = {"003", "Error en el hilo de conexión con el servidor"};
    /**
     * Servidor del microservicio inaccesible
     */
    public static final String[] HOST_CONNECTION_ERROR = {"004", "Error de conexión con el servidor"};
    /**
     * Error con hilo para la el socket del cliente
     */
    public static final String[] SOCKET_THREAD_ERROR = {"005", "Error en el hilo socket"};
    /**
     * Error con hilo para el control de pantalla inactiva
     */
    public static final String[] IDLE_THREAD_ERROR = {"006", "Error en el hilo inactivo"};
    /**
     * Error al convertir la cadena de texto del peso a un valor numérico
     */
    public static final String[] CASTING_WEIGHT_ERROR = {"007", "Error al convertir el peso a un valor numerico"};
    /**
     * Error al procesar el peso
     */
    public static final String[] PROCESS_WEIGHT_ERROR = {"008", "Error al procesar el peso"};
    /**
     * Error al seleccionar la nueva configuración
     */
    public static final String[] CHANGE_CONFIGURATION_ERROR = {"009", "Error al seleccionar la configuracion"};
    /**
     * Error al ejecutar una consulta SQL al servidor MS SQL Server
     */
    public static final String[] SQLSERVER_QUERY_ERROR = {"010", "Error al ejecutar una consulta SQL"};
    /**
     * Error al consultar el código o la descripción del operario
     */
    public static final String[] SQLSERVER_OPERATOR_QUERY_ERROR = {"011", "Error al consultar el operario"};
    /**
     * Error de conexión con la base de datos local SQLite
     */
    public static final String[] SQLITE_CONNECTION_ERROR = {"012", "Error de conexión con base de datos local"};
    /**
     * Error al ejecutar una consulta con la base de datos local SQLite
     */
    public static final String[] SQLITE_QUERY_ERROR = {"013", "Error al ejecutar una consulta local"};
    /**
     * Error al eliminar la producción local SQLite
     */
    public static final String[] SQLITE_DELETE_PRODUCTION_ERROR = {"014", "Error al eliminar la producción local"};
    /**
     * Error al ejecutar el procedimiento para guardar una producción en el servidor
     */
    public static final String[] SQLSERVER_ADD_PRODUCTION_ERROR = {"015", "Error al guardar la produccion en el servidor"};
    /**
     * Error al actualizar la aplicación
     */
    public static final String[] APP_UPDATE_ERROR = {"100", "Error actualizar la aplicacion"};
    /**
     * Error al apagar el equipo desde consola
     */
    public static final String[] SHUTDOWN_ERROR = {"200", "Error al apagar el equipo"};

}
