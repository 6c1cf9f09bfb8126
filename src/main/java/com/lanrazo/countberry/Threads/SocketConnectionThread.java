/*
 * Runs a background TCP listener that takes one-line commands, picks a handler from a
 * three-character option code and applies the command to the device's SQLite data, the home screen
 * and, for several commands, the remote server. run() accepts one connection at a time, reads one
 * line and closes the socket. getDataFromSocketMessage then splits the bracketed fields into a
 * list, and handlers read that list by position. Handlers that need server data chain asynchronous
 * HTTP callbacks and fall back to SQLite copies when a request fails; a new configuration passes
 * through material, variety and origin lookups before it is stored. Handlers share the
 * HomeActivity taken from the constructor's Context and report results through its notifications
 * and error line.
 */
package com.lanrazo.countberry.Threads;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.Line;
import com.lanrazo.countberry.Entity.Material;
import com.lanrazo.countberry.Entity.Operator;
import com.lanrazo.countberry.Entity.Origin;
import com.lanrazo.countberry.Entity.Production;
import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.Entity.ScaleConfiguration;
import com.lanrazo.countberry.Entity.ScaleWorkDay;
import com.lanrazo.countberry.Entity.TurnPause;
import com.lanrazo.countberry.Entity.Variety;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.Repository.ConfigurationHttpCallbackHttp;
import com.lanrazo.countberry.Repository.DeviceHttpCallbackHttp;
import com.lanrazo.countberry.Repository.MaterialHttpCallbackHttp;
import com.lanrazo.countberry.Repository.OperatorHttpCallbackHttp;
import com.lanrazo.countberry.Repository.OriginHttpCallbackHttp;
import com.lanrazo.countberry.Repository.ProductionHttpCallbackHttp;
import com.lanrazo.countberry.Repository.PropertyHttpCallbackHttp;
import com.lanrazo.countberry.Repository.ScaleConfigurationHttpCallbackHttp;
import com.lanrazo.countberry.Repository.ScaleWorkDayHttpCallbackHttp;
import com.lanrazo.countberry.Repository.TurnPauseHttpCallbackHttp;
import com.lanrazo.countberry.Repository.VarietyHttpCallbackHttp;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.NetworkUtils;
import com.lanrazo.countberry.Utils.ViewUtils;
import com.lanrazo.countberry.Values.ErrorCode;
import com.lanrazo.countberry.Values.StringValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends Thread so the blocking accept loop stays off the caller's thread; start() runs run(),
 * and cancel() stops it from another thread.
 */
public class SocketConnectionThread extends Thread {

    /**
     * Option codes. run() compares the first three characters of the message against these
     * constants, after the first two characters of the received line have been dropped. Every code
     * must be exactly three characters long. A message whose code matches none of them is read and
     * logged but not acted on.
     */
    private static final String SET_SERVER_CONNECTION_DATA_OPTION = "*1*";
    private static final String SET_NEW_CONFIGURATION_OPTION = "*3*";
    /**
     * Public because it is also passed to HomeActivity.loadMainVariables after the server confirms
     * an operator change, so the screen reload can tell this case from a null argument.
     */
    public static final String SET_OPERATOR_OPTION = "*4*";
    private static final String SET_WORKDAY_OPTION = "*5*";
    private static final String SET_FTP_CONNECTION_DATA_OPTION = "*6*";
    private static final String SET_CHAT_MESSAGE_OPTION = "*8*";
    private static final String SET_MAX_ALLOWED_BOXES_OPTION = "*9*";
    /**
     * Options 10 to 16 use forms like "10*", and option 13 uses "*13". Matching is exact, so the
     * sender must use these three-character forms.
     */
    private static final String SET_VARIETY_AND_ORIGIN_OPTION = "*13";
    private static final String SHUTDOWN_OPTION = "*7*";
    private static final String CLONE_REMOTE_CONFIGURATIONS_OPTION = "*2*";
    private static final String SET_PAUSE_RESTART_OPTION = "10*";
    private static final String SET_ACCUMULATED_BOXES_OPTION = "11*";
    private static final String RESET_PRODUCTION_COUNTERS_OPTION = "12*";
    private static final String RESET_ALL_CONFIGURATIONS_OPTION = "14*";
    private static final String RESET_DEVICE = "15*";
    private static final String GET_REGISTERED_DATA = "16*";

    private static final String UPDATE_APP_OPTION = "*0*";

    /**
     * _context and _homeActivity hold the same object seen as two types. The constructor's cast
     * needs the Context to be a HomeActivity; otherwise construction throws ClassCastException.
     */
    private final Context _context;
    private final HomeActivity _homeActivity;
    /**
     * Created at the start of run() and closed by cancel(). It is null before run() starts, so
     * cancel() called earlier only clears the running flag.
     */
    private ServerSocket serverSocket;
    /**
     * volatile because cancel() writes it from another thread while run() reads it on each pass of
     * the loop.
     */
    private volatile boolean _isRunning;

    public SocketConnectionThread(Context context) {
        this._context = context;
        this._homeActivity = (HomeActivity) _context;
        _isRunning = true;
    }

    /**
     * Binds the listening port once, then serves one command per connection until _isRunning turns
     * false. A failure inside one request is logged and the loop goes on to the next accept. Only
     * a failure to create the ServerSocket, such as a port already in use, ends the thread through
     * the outer catch.
     */
    @Override
    public void run() {
        Socket socket;
        try {
            serverSocket = new ServerSocket(NetworkUtils.SocketPort);
            while (_isRunning) {
                try {
                    // Blocks until a client connects. Closing serverSocket from cancel() makes
                    // this throw; the inner catch logs it before the loop checks _isRunning again.
                    socket = serverSocket.accept();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Only the first line is read. If the client closes without sending a line,
                    // readLine returns null and the substring below throws NullPointerException,
                    // which is logged and skipped.
                    String line = bufferedReader.readLine();
                    // The socket is closed before any handling, so no reply goes back to the
                    // sender and a slow handler does not hold the connection open.
                    socket.close();
                    // Drops the first two characters of the line. A line shorter than two
                    // characters throws StringIndexOutOfBoundsException here, and the command is
                    // skipped.
                    String message = line.substring(2);

                    AppUtils.printLineLog(_context);
                    AppUtils.printMessageLog("SOCKET: " + message, _context);

                    // The option is the first three characters after the dropped prefix. For
                    // example, the line "xy*4*<1>..." gives the message "*4*<1>..." and the option
                    // "*4*". A message shorter than three characters throws and is logged.
                    String opcion = message.substring(0,3);
                    AppUtils.printMessageLog("OPCION: " + opcion, _context);
                    AppUtils.printLineLog(_context);

                    // Dispatch has two stages. This switch maps the code string to a number, and
                    // the next switch calls the handler. The value -1 (no match) falls through
                    // both switches with no action.
                    int optionId = -1;
                    switch (opcion) {
                        case UPDATE_APP_OPTION:
                            optionId = 0;
                            break;
                        case SET_SERVER_CONNECTION_DATA_OPTION:
                            optionId = 1;
                            break;
                        case CLONE_REMOTE_CONFIGURATIONS_OPTION:
                            optionId = 2;
                            break;
                        case SET_NEW_CONFIGURATION_OPTION:
                            optionId = 3;
                            break;
                        case SET_OPERATOR_OPTION:
                            optionId = 4;
                            break;
                        case SET_WORKDAY_OPTION:
                            optionId = 5;
                            break;
                        case SET_FTP_CONNECTION_DATA_OPTION:
                            optionId = 6;
                            break;
                        case SHUTDOWN_OPTION:
                            optionId = 7;
                            break;
                        case SET_CHAT_MESSAGE_OPTION:
                            optionId = 8;
                            break;
                        case SET_MAX_ALLOWED_BOXES_OPTION:
                            optionId = 9;
                            break;
                        case SET_PAUSE_RESTART_OPTION:
                            optionId = 10;
                            break;
                        case SET_ACCUMULATED_BOXES_OPTION:
                            optionId = 11;
                            break;
                        case RESET_PRODUCTION_COUNTERS_OPTION:
                            optionId = 12;
                            break;
                        case SET_VARIETY_AND_ORIGIN_OPTION:
                            optionId = 13;
                            break;
                        case RESET_ALL_CONFIGURATIONS_OPTION:
                            optionId = 14;
                            break;
                        case RESET_DEVICE:
                            optionId = 15;
                            break;
                        case GET_REGISTERED_DATA:
                            optionId = 16;
                            break;
                    }

                    // Each handler that takes data gets the whole message.
                    // getDataFromSocketMessage cuts off the option and the trailing characters
                    // itself, so the message must not be trimmed beforehand.
                    switch (optionId) {
                        case 0:
                            updateAppAction(getDataFromSocketMessage(message));
                            break;
                        case 1:
                            setServerConnectionDataAction(getDataFromSocketMessage(message));
                            break;
                        case 2:
                            cloneRemoteConfigurationsToLocalDatabase(getDataFromSocketMessage(message));
                            break;
                        case 3:
                            setNewConfigurationAction(getDataFromSocketMessage(message));
                            break;
                        case 4:
                            setOperatorAction(getDataFromSocketMessage(message));
                            break;
                        case 5:
                            setWorkdayAction(getDataFromSocketMessage(message));
                            break;
                        case 6:
                            setFtpConnectionDataAction(getDataFromSocketMessage(message));
                            break;
                        case 7:
                            shutDownDeviceAction();
                            break;
                        case 8:
                            setChatMessageAction(getDataFromSocketMessage(message));
                            break;
                        case 9:
                            setMaxAllowedBoxesAction(getDataFromSocketMessage(message));
                            break;
                        case 10:
                            setPauseRestartAction(getDataFromSocketMessage(message));
                            break;
                        case 11:
                            setAccumulatedBoxesAction(getDataFromSocketMessage(message));
                            break;
                        case 12:
                            resetProductionCountersAction(getDataFromSocketMessage(message));
                            break;
                        case 13:
                            setVarietyAndOriginAction(getDataFromSocketMessage(message));
                            break;
                        case 14:
                            resetConfigurationsAll(getDataFromSocketMessage(message));
                            break;
                        case 15:
                            resetDevice(getDataFromSocketMessage(message));
                            break;
                        case 16:
                            setGetRegisteredData();
                            break;
                    }
                } catch (Exception e) {
                    // Failures of a single request end up here and are only logged, with nothing
                    // shown on screen. These include parse errors, runtime errors thrown from
                    // handlers and missing device data in handlers that read it outside their own
                    // try.
                    AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                }
            }
        } catch (Exception e) {
            // Reached when the ServerSocket cannot be created, which ends run() and the thread.
            AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
        }
    }

    /**
     * Stops the listener from another thread. Closing the socket unblocks a pending accept(), and
     * clearing _isRunning keeps the loop from waiting for another connection.
     */
    public void cancel() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
                serverSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        _isRunning = false;
    }

    private void updateAppAction(List<String> data) {
        if (data.size() >=4) {
            String isStart = data.get(0);
            String version = data.get(1);
            String forceUpdate = data.get(2);
            String showDialog = data.get(3);

        }
    }

    /**
     * Command *1* needs at least 14 fields: field 1 is the host, field 5 the numeric device code
     * and field 6 the device name. It stores the device identity, replaces HttpConnection.HOST_URL
     * with the received host and downloads this device's properties. The screen shows the server
     * as online only after those properties are saved.
     */
    private void setServerConnectionDataAction(List<String> data) {
        if (data.size() >=14) {
            String isStart = data.get(0);
            String host = data.get(1);
            String contentKey = data.get(2);
            String datetime = data.get(3);
            String auth = data.get(4);;
            String code = data.get(5);
            String name = data.get(6);
            String dbName = data.get(7);
            String dbUser = data.get(8);
            String dbPass = data.get(9);
            String ftpHost = data.get(10);
            String ftpPort = data.get(11);
            String ftpUser = data.get(12);
            String ftpPass = data.get(13);

            try {
                // Creates a fresh DeviceData when none is stored yet, so the first command on a
                // new device still saves an identity.
                DeviceData _deviceData = DeviceData.getDeviceDataFromSQLite(_context);
                if (_deviceData == null) {
                    _deviceData = new DeviceData();
                }
                // A non-numeric code throws NumberFormatException before anything is saved, and
                // the catch shows ERROR SET DATA INICIAL.
                _deviceData.setDeviceId(Integer.parseInt(code));
                _deviceData.setDeviceName(name);

                // The properties request is sent only when the SQLite update reports at least one
                // affected row.
                if (DeviceData.updateDeviceDataOnSQLite(_context, _deviceData) > 0) {
                    int deviceId = Integer.parseInt(code);
                    String deviceMac = _homeActivity.getDeviceMac();
                    RequestQueue requestQueue = _homeActivity.getRequestQueue();

                    // Assigned before the request is built and read again in onSuccess for the
                    // SERVER_ONLINE message, so both refer to the received host.
                    HttpConnection.HOST_URL = host;
                    Property.getPropertiesFromServer(_context, requestQueue, deviceId, deviceMac, new PropertyHttpCallbackHttp() {
                        @Override
                        public void onSuccess(List<Property> properties) {
                            // A save that affects no rows counts as a failed connection even
                            // though the HTTP call succeeded. On success, setAppProperties and
                            // then loadMainVariables apply the saved values to the screen.
                            if (Property.savePropertiesOnSQLite(_context, properties) > 0) {
                                _homeActivity.updateErrorMessageContent(StringValue.SERVER_ONLINE(HttpConnection.HOST_URL));
                                ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "DATOS DE CONEXION RECIBIDOS CON EXITO");
                                _homeActivity.setAppProperties();
                                _homeActivity.loadMainVariables(null);
                            } else {
                                _homeActivity.updateErrorMessageContent("NO SE PUDO CONECTAR AL SERVIDOR");
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            _homeActivity.updateErrorMessageContent("NO SE PUDO CONECTAR AL SERVIDOR");
                        }

                        @Override
                        public void onError(int statusCode, String responseText) {
                            _homeActivity.updateErrorMessageContent("NO SE PUDO CONECTAR AL SERVIDOR");
                        }
                    });
                } else {
                    _homeActivity.updateErrorMessageContent("ERROR SET DATA INICIAL");
                }
            } catch (Exception e) {
                _homeActivity.updateErrorMessageContent("ERROR SET DATA INICIAL");
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
            }
        }
    }

    /**
     * Command *2* needs at least three fields before it acts. It downloads the server's active
     * configurations and stores each one in SQLite.
     */
    private void cloneRemoteConfigurationsToLocalDatabase(List<String> data) {
        if (data.size() >=3) {
            String isStart = data.get(0);
            String host = data.get(1);
            String device = data.get(2);

            try {
                Configuration.getActiveConfigurationsFromServer(_context, _homeActivity.getRequestQueue(), new ConfigurationHttpCallbackHttp() {

                    @Override
                    public void onSuccess(Configuration configuration) {}

                    @Override
                    public void onError(Exception e) {
                        _homeActivity.updateErrorMessageContent("ERROR GET CONFIGURACIONES");
                    }

                    @Override
                    public void onError(int statusCode, String responseText) {
                        _homeActivity.updateErrorMessageContent("ERROR GET CONFIGURACIONES");
                    }

                    @Override
                    public void onSuccess(List<Configuration> configurations) {
                        // Stores configurations in list order and stops at the first one that
                        // cannot be saved. The earlier ones stay stored and the error is shown.
                        for (Configuration mConfig: configurations) {
                            if (mConfig.addOrUpdateOnSQLite(_context) <= 0) {
                                _homeActivity.updateErrorMessageContent("ERROR GET CONFIGURACIONES");
                                return;
                            }
                        }
                        // An empty list from the server produces neither a success notification
                        // nor an error.
                        if (configurations.size() > 0) {
                            ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "CONFIGURACIONES CARGADAS CON EXITO");
                        }
                    }
                });
            } catch (Exception e) {
                _homeActivity.updateErrorMessageContent("ERROR GET CONFIGURACIONES");
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
            }
        }
    }

    /**
     * Command *3* needs 12 fields: 1 is the configuration id, 2 the auto-select flag, 4 the SKU, 5
     * the key number, and 7 and 8 the variety and origin ids. A server copy passes through
     * checkSetSku, checkSetVariety, checkSetOrigin and insertNewConfiguration, in that order. If
     * the server request fails, tryInsertNewConfigurationFromSQLite builds the configuration from
     * local data instead.
     */
    private void setNewConfigurationAction(List<String> data) {
        if (data.size() >=12) {
            String isStart = data.get(0);
            String configId = data.get(1);
            String setSimpleConfiguration = data.get(2);
            String status = data.get(3);
            String sku = data.get(4);
            String keyNumber = data.get(5);
            String configName = data.get(6);
            String varietyId = data.get(7);
            String originId = data.get(8);
            String barcode = data.get(9);
            String grossWeight = data.get(10);
            String netWeight = data.get(11);

            try {
                // Only the exact string "1" asks for the configuration to become the active one.
                // Any other value still selects it when HomeActivity has no configurations loaded.
                boolean autoSelect = setSimpleConfiguration.equals("1");

                DeviceData _deviceData = DeviceData.getDeviceDataFromSQLite(_context);
                // Without stored device data nothing is sent and no message is shown, because the
                // server lookup needs the device id.
                if (_deviceData != null) {
                    // configId is parsed here before the request. A non-numeric id throws into the
                    // catch below, so the offline fallback never sees an unparsable id.
                    Configuration.getConfigurationFromServer(_context, _homeActivity.getRequestQueue(), Integer.parseInt(configId), _deviceData.getDeviceId(), new ConfigurationHttpCallbackHttp() {

                        @Override
                        public void onSuccess(List<Configuration> configurations) {}

                        @Override
                        public void onSuccess(Configuration configuration) {
                            // A gross weight of 0 marks the server's configuration as unusable and
                            // ends the chain with CONFIGURACION INVALIDA. The local fallback is
                            // not tried in that case.
                            if (configuration.getGrossWeight() != 0) {
                                // The key number from the command replaces the server's value
                                // before the chain continues.
                                configuration.setKeyNumber(keyNumber);
                                checkSetSku(configuration, sku, varietyId, originId, keyNumber, autoSelect);
                            } else {
                                _homeActivity.updateErrorMessageContent("CONFIGURACION INVALIDA");
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            // Any server failure, whether thrown or an HTTP status, falls back to
                            // the SQLite copy with the same arguments.
                            tryInsertNewConfigurationFromSQLite(configId,sku,varietyId, originId, keyNumber, autoSelect);
                        }

                        @Override
                        public void onError(int statusCode, String responseText) {
                            tryInsertNewConfigurationFromSQLite(configId,sku,varietyId, originId, keyNumber, autoSelect);
                        }
                    });
                }
            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR SET NUEVA CONFIGURACION");
            }
        }
    }

    /**
     * First link of the chain: attaches the material for the SKU, and an empty SKU skips the
     * lookup. A material found on the server is also saved to SQLite. If the server fails, the
     * local material is used when present; otherwise the configuration keeps the material it came
     * with. Every path continues to checkSetVariety.
     */
    private void checkSetSku(final Configuration configuration, final String sku, final String varietyId, final String originId, final String keyNumber, final boolean autoSelect) {
        if (!sku.equals("")) {
            Material.getMaterialFromServer(_context, _homeActivity.getRequestQueue(), sku, new MaterialHttpCallbackHttp() {

                @Override
                public void onSuccess(Material material) {
                    Material.addOrUpdateMaterialOnSQLite(_context, material);
                    configuration.setMaterial(material);
                    checkSetVariety(configuration, varietyId, originId, keyNumber, autoSelect);
                }

                @Override
                public void onError(Exception e) {
                    Material material = Material.getMaterialFromSQLiteByCode(_context, sku);
                    if (material != null) {
                        configuration.setMaterial(material);
                    }
                    checkSetVariety(configuration, varietyId, originId, keyNumber, autoSelect);
                }

                @Override
                public void onError(int statusCode, String responseText) {
                    Material material = Material.getMaterialFromSQLiteByCode(_context, sku);
                    if (material != null) {
                        configuration.setMaterial(material);
                    }
                    checkSetVariety(configuration, varietyId, originId, keyNumber, autoSelect);
                }
            });
        } else {
            checkSetVariety(configuration, varietyId, originId, keyNumber, autoSelect);
        }
    }

    /**
     * Second link: looks up a variety only when the configuration has none. A server result is
     * saved locally. On failure the code uses the stored variety, or a Variety holding only the
     * received id when none is stored. So the chain does not stop here for a missing variety.
     */
    private void checkSetVariety(final Configuration configuration, final String varietyId, final String originId, final String keyNumber, final boolean autoSelect) {
        if (configuration.getVariety() == null) {
            Variety.getVarietyFromServer(_context, _homeActivity.getRequestQueue(), Integer.parseInt(varietyId), new VarietyHttpCallbackHttp() {

                @Override
                public void onSuccess(List<Variety> varieties) {}

                @Override
                public void onSuccess(Variety variety) {
                    Variety.addOrUpdateVarietyOnSQLite(_context, variety);
                    configuration.setVariety(variety);
                    checkSetOrigin(configuration, originId, keyNumber, autoSelect);
                }

                @Override
                public void onError(Exception e) {
                    Variety variety = Variety.getVarietyFromSQLite(_context, Integer.parseInt(varietyId));
                    if (variety != null) {
                        configuration.setVariety(variety);
                    } else {
                        variety = new Variety();
                        variety.setId(Integer.parseInt(varietyId));
                        configuration.setVariety(variety);
                    }
                    checkSetOrigin(configuration, originId, keyNumber, autoSelect);
                }

                @Override
                public void onError(int statusCode, String responseText) {
                    Variety variety = Variety.getVarietyFromSQLite(_context, Integer.parseInt(varietyId));
                    if (variety != null) {
                        configuration.setVariety(variety);
                    } else {
                        variety = new Variety();
                        variety.setId(Integer.parseInt(varietyId));
                        configuration.setVariety(variety);
                    }
                    checkSetOrigin(configuration, originId, keyNumber, autoSelect);
                }
            });
        } else {
            checkSetOrigin(configuration, originId, keyNumber, autoSelect);
        }
    }

    /**
     * Third link: follows the same pattern as checkSetVariety for the origin. A missing origin is
     * replaced by an Origin holding only the id, and every path ends in insertNewConfiguration.
     */
    private void checkSetOrigin(final Configuration configuration, final String originId, final String keyNumber, final boolean autoSelect) {
        if (configuration.getOrigin() == null) {
            Origin.getOriginFromServer(_context, _homeActivity.getRequestQueue(), Integer.parseInt(originId), new OriginHttpCallbackHttp() {

                @Override
                public void onSuccess(List<Origin> origins) {}

                @Override
                public void onSuccess(Origin origin) {
                    Origin.addOrUpdateOriginOnSQLite(_context, origin);
                    configuration.setOrigin(origin);
                    insertNewConfiguration(configuration, keyNumber, autoSelect);
                }

                @Override
                public void onError(Exception e) {
                    Origin origin = Origin.getOriginFromSQLite(_context, Integer.parseInt(originId));
                    if (origin != null) {
                        configuration.setOrigin(origin);
                    } else {
                        origin = new Origin();
                        origin.setId(Integer.parseInt(originId));
                        configuration.setOrigin(origin);
                    }
                    insertNewConfiguration(configuration, keyNumber, autoSelect);
                }

                @Override
                public void onError(int statusCode, String responseText) {
                    Origin origin = Origin.getOriginFromSQLite(_context, Integer.parseInt(originId));
                    if (origin != null) {
                        configuration.setOrigin(origin);
                    } else {
                        origin = new Origin();
                        origin.setId(Integer.parseInt(originId));
                        configuration.setOrigin(origin);
                    }
                    insertNewConfiguration(configuration, keyNumber, autoSelect);
                }
            });
        } else {
            insertNewConfiguration(configuration, keyNumber, autoSelect);
        }
    }

    /**
     * Final link for a configuration that came from the server. response carries the result
     * through three stages: the quick-access slot update, the SQLite save and, when needed, the
     * last-config update. Each stage runs only if the value so far is positive.
     */
    private void insertNewConfiguration(Configuration configuration, String keyNumber, boolean autoSelect) {
        int response = DeviceData.updateQuickAccessConfigurationListOnSQLite(_context, Integer.parseInt(keyNumber), configuration.getId());
        if (response > 0) {
            // The positive return value becomes the configuration's key number, replacing the one
            // from the command; for example, a return of 3 gives the key "3". clearKeysForKey runs
            // with that key before the configuration is saved under it.
            configuration.setKeyNumber(String.valueOf(response));
            Configuration.clearKeysForKey(_context, configuration.getKeyNumber());
            response = configuration.addOrUpdateOnSQLite(_context);
        }

        if (response > 0) {
            // The configuration becomes the last selected one when auto-select was asked for or
            // the screen has no configurations yet. The result of that update replaces response,
            // so a non-positive value there leads to an error message although the configuration
            // is already stored.
            if (autoSelect || _homeActivity.getConfigurations().isEmpty()) {
                response = DeviceData.updateLastConfigIdOnSQLite(_context, configuration.getId());
            }
            _homeActivity.loadLocalConfigurations();
        }

        // Only after full success is the slot assignment sent to the server. Errors from that
        // request are only logged, and the success notification does not wait for it.
        if (response > 0) {
            ScaleConfiguration _scaleConfiguration = new ScaleConfiguration(_context, configuration.getId(), configuration.getKeyNumber());
            _scaleConfiguration.updateScaleConfigurationOnServer(_context, _homeActivity.getRequestQueue(), new ScaleConfigurationHttpCallbackHttp() {
                @Override
                public void onSuccess() {}

                @Override
                public void onError(Exception e) {
                    AppUtils.printErrorLog(e.getMessage(), _context);
                }

                @Override
                public void onError(int statusCode, String responseText) {
                    AppUtils.printErrorLog(responseText, _context);
                }
            });
            ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "CONFIGURACION CARGADA CON EXITO");
            _homeActivity.loadMainVariables(null);
        } else if (response == -1) {
            ViewUtils.showErrorNotification(_context, "ERROR", "LA CONFIGURACION SELECCIONADA YA SE ENCUENTRA EN OTRA POSICION");
        } else {
            _homeActivity.updateErrorMessageContent("ERROR SET NUEVA CONFIGURACION");
        }
    }

    /**
     * Offline version of the configuration chain: builds everything from SQLite, using the same
     * placeholder rules for variety and origin. Unlike insertNewConfiguration, it saves the
     * configuration before updating the quick-access slot, keeps the key number from the command
     * and sends nothing to the server. A configuration id that is not stored locally ends with
     * ERROR SET NUEVA CONFIGURACION.
     */
    private void tryInsertNewConfigurationFromSQLite(final String configId, final String sku, final String varietyId, final String originId, final String keyNumber, final boolean autoSelect) {
        Configuration configuration = Configuration.getConfigurationFromSQLite(_context, Integer.parseInt(configId));
        if (configuration != null) {
            configuration.setKeyNumber(keyNumber);

            if (!sku.equals("")) {
                Material material = Material.getMaterialFromSQLiteByCode(_context, sku);
                if (material != null) {
                    configuration.setMaterial(material);
                }
            }

            Variety variety = Variety.getVarietyFromSQLite(_context, Integer.parseInt(varietyId));
            if (variety != null) {
                configuration.setVariety(variety);
            } else {
                variety = new Variety();
                variety.setId(Integer.parseInt(varietyId));
                configuration.setVariety(variety);
            }

            Origin origin = Origin.getOriginFromSQLite(_context, Integer.parseInt(originId));
            if (origin != null) {
                configuration.setOrigin(origin);
            } else {
                origin = new Origin();
                origin.setId(Integer.parseInt(originId));
                configuration.setOrigin(origin);
            }

            int response = configuration.addOrUpdateOnSQLite(_context);
            if (response > 0) {
                response = DeviceData.updateQuickAccessConfigurationListOnSQLite(_context, Integer.parseInt(keyNumber), configuration.getId());
            }

            if (response > 0) {
                if (autoSelect || _homeActivity.getConfigurations().isEmpty()) {
                    response = DeviceData.updateLastConfigIdOnSQLite(_context, configuration.getId());
                }
                _homeActivity.loadLocalConfigurations();
            }

            if (response > 0) {
                ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "CONFIGURACION CARGADA CON EXITO");
                _homeActivity.loadMainVariables(null);
            } else if (response == -1) {
                ViewUtils.showErrorNotification(_context, "ERROR", "LA CONFIGURACION SELECCIONADA YA SE ENCUENTRA EN OTRA POSICION");
            } else {
                _homeActivity.updateErrorMessageContent("ERROR SET NUEVA CONFIGURACION");
            }
        } else {
            _homeActivity.updateErrorMessageContent("ERROR SET NUEVA CONFIGURACION");
        }
    }

    /**
     * Command *4* needs five fields; field 1 is the operator's DNI. Assigning an operator or
     * clearing one also resets the production counters.
     */
    private void setOperatorAction(List<String> data) {
        if (data.size() >=5) {
            String isStart = data.get(0);
            String operatorDNI = data.get(1);
            String shiftType = data.get(2);
            String sendMeasurement = data.get(3);
            String sendWeight = data.get(4);

            // Read outside the try. Without stored device data this throws NullPointerException,
            // which reaches run()'s inner catch and is only logged, with no message on screen.
            int deviceId = DeviceData.getDeviceDataFromSQLite(_context).getDeviceId();

            try {
                Operator.getOperatorFromServer(_context, _homeActivity.getRequestQueue(), operatorDNI, deviceId, new OperatorHttpCallbackHttp() {
                    @Override
                    public void onSuccess(Operator operator) {
                        // A successful response with no operator logs the current operator out by
                        // storing id 0.
                        if (operator == null) {
                            if (DeviceData.updateLastOperatorOnSQLite(_context, 0) > 0) {
                                DeviceData.resetProductionCountersOnSQLite(_context);
                                ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "Session cerrada con exito");
                                _homeActivity.loadMainVariables(SET_OPERATOR_OPTION);
                            }
                        } else {
                            if (Operator.addOrUpdateOperatorOnSQLite(_context, operator) > 0) {
                                if (DeviceData.updateLastOperatorOnSQLite(_context, operator.getId()) > 0) {
                                    DeviceData.resetProductionCountersOnSQLite(_context);
                                    // The display name is the last name in upper case followed by
                                    // the first name in lower case.
                                    String operarioName = operator.getLastName().toUpperCase() + " " + operator.getFirstName().toLowerCase();
                                    ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "OPERARIO: " + operarioName + ", ASIGNADO CON EXITO");
                                    _homeActivity.loadMainVariables(SET_OPERATOR_OPTION);
                                }
                            } else {
                                _homeActivity.updateErrorMessageContent("ERROR SET OPERARIO");
                            }
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        // On server failure the operator is looked up locally by DNI. This
                        // fallback reloads the screen with null instead of SET_OPERATOR_OPTION. An
                        // unknown DNI shows ERROR SET OPERARIO.
                        Operator operator = Operator.getOperatorFromSQLiteByDni(_context, operatorDNI);
                        if (operator != null) {
                            if (DeviceData.updateLastOperatorOnSQLite(_context, operator.getId()) > 0) {
                                DeviceData.resetProductionCountersOnSQLite(_context);
                                String operarioName = operator.getLastName().toUpperCase() + " " + operator.getFirstName().toLowerCase();
                                ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "OPERARIO: " + operarioName + ", ASIGNADO CON EXITO");
                                _homeActivity.loadMainVariables(null);
                            }
                        } else {
                            _homeActivity.updateErrorMessageContent("ERROR SET OPERARIO");
                        }
                    }

                    @Override
                    public void onError(int statusCode, String responseText) {
                        Operator operator = Operator.getOperatorFromSQLiteByDni(_context, operatorDNI);
                        if (operator != null) {
                            if (DeviceData.updateLastOperatorOnSQLite(_context, operator.getId()) > 0) {
                                DeviceData.resetProductionCountersOnSQLite(_context);
                                String operarioName = operator.getLastName().toUpperCase() + " " + operator.getFirstName().toLowerCase();
                                ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "OPERARIO: " + operarioName + ", ASIGNADO CON EXITO");
                                _homeActivity.loadMainVariables(null);
                            }
                        } else {
                            _homeActivity.updateErrorMessageContent("ERROR SET OPERARIO");
                        }
                    }
                });
            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR SET OPERARIO");
            }
        }
    }

    /**
     * Command *5* needs six fields; field 1 is the new workday id and field 4 the status.
     */
    private void setWorkdayAction(List<String> data) {
        if (data.size() >=6) {
            String isStart = data.get(0);
            String newWorkDay = data.get(1);
            String startDateTime = data.get(2);
            String endDateTime = data.get(3);
            String status = data.get(4);
            String shortcut = data.get(5);

            try {
                // Status "C" closes the workday by storing 0, whatever field 1 holds. Any other
                // status parses field 1: for example, status "A" with "57" stores 57, and a
                // non-numeric id ends in the catch.
                int workDay = status.equals("C") ? 0 : Integer.parseInt(newWorkDay);

                if (DeviceData.updateLastWorkDayOnSQLite(_context, workDay) > 0) {
                    if (workDay == 0) {
                        // Closing the workday also clears the production counters. The change is
                        // then reported to the server, and failures there are only logged.
                        DeviceData.resetProductionCountersOnSQLite(_context);
                    }

                    ScaleWorkDay _scaleWorkDay = new ScaleWorkDay(_context, workDay);
                    _scaleWorkDay.updateScaleWorkDayOnServer(_context, _homeActivity.getRequestQueue(), new ScaleWorkDayHttpCallbackHttp() {
                        @Override
                        public void onSuccess() {}

                        @Override
                        public void onError(Exception e) {
                            AppUtils.printErrorLog(e.getMessage(), _context);
                        }

                        @Override
                        public void onError(int statusCode, String responseText) {
                            AppUtils.printErrorLog(responseText, _context);
                        }
                    });

                    // Raised on both opening and closing, and only after the local workday update
                    // affected rows.
                    _homeActivity.setUploadProductionToServer(true);
                    String responseMessage = "TURNO " + (status.equals("C") ? "CERRADO" : "ABIERTO") + " CON EXITO";
                    ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", responseMessage);
                    _homeActivity.loadMainVariables(null);

                    // Logout comes last, after the screen has been reloaded with the closed
                    // workday.
                    if (workDay == 0) {
                        _homeActivity.logoutAction();
                    }
                } else {
                    _homeActivity.updateErrorMessageContent("ERROR SET TURNO");
                }
            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR SET TURNO");
            }
        }
    }

    /**
     * Command *6* needs 19 fields, in a different order from *1*: host is field 0, device code and
     * name are fields 10 and 11, and line id and name are fields 6 and 7. Like *1*, it saves the
     * device identity and downloads properties. It then decides whether the app must restart.
     */
    private void setFtpConnectionDataAction(List<String> data) {
        if (data.size() >=19) {
            String host = data.get(0);
            String contentKey = data.get(1);
            String datetime = data.get(2);
            String auth = data.get(3);
            String isStart = data.get(4);
            String lineCode = data.get(5);
            String lineId = data.get(6);
            String lineName = data.get(7);
            String multiline = data.get(8);
            String deviceStatus = data.get(9);
            String deviceCode = data.get(10);
            String deviceName = data.get(11);
            String dbName = data.get(12);
            String dbUser = data.get(13);
            String dbPass = data.get(14);
            String ftpHost = data.get(15);
            String ftpPort = data.get(16);
            String ftpUser = data.get(17);
            String ftpPass = data.get(18);

            try {
                DeviceData _deviceData = DeviceData.getDeviceDataFromSQLite(_context);
                if (_deviceData == null) {
                    _deviceData = new DeviceData();
                }

                // Taken before the new properties are saved, so the comparisons below see the old
                // values.
                Map<Integer, Property> prevProperties = Property.getPropertiesFromSQLite(_context);

                _deviceData.setDeviceId(Integer.parseInt(deviceCode));
                _deviceData.setDeviceName(deviceName);

                if (DeviceData.updateDeviceDataOnSQLite(_context, _deviceData) > 0) {
                    int deviceId = Integer.parseInt(deviceCode);
                    String deviceMac = _homeActivity.getDeviceMac();
                    RequestQueue requestQueue = _homeActivity.getRequestQueue();

                    HttpConnection.HOST_URL = host;
                    Property.getPropertiesFromServer(_context, requestQueue, deviceId, deviceMac, new PropertyHttpCallbackHttp() {
                        @Override
                        public void onSuccess(List<Property> properties) {
                            if (Property.savePropertiesOnSQLite(_context, properties) > 0) {
                                ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "DATOS DE CONEXION FTP RECIBIDOS CON EXITO");
                                _homeActivity.setAppProperties();
                                _homeActivity.loadMainVariables(null);
                                _homeActivity.updateErrorMessageContent(StringValue.SERVER_ONLINE(HttpConnection.HOST_URL));

                                // A restart is needed when the traffic-light style or automatic
                                // turn property arrives with a value that differs from the stored
                                // one, or that was not stored before. For example, a stored style
                                // "1" and a new "2" restart the app, while equal values do not. A
                                // property missing from the new list leaves the decision
                                // unchanged.
                                boolean forceRestart = false;

                                Property property = getProperty(properties, Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID);
                                if (property != null) {
                                    if (prevProperties.containsKey(Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID)) {
                                        Property prevProp = prevProperties.get(Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID);
                                        if (prevProp != null && !prevProp.getValue().equals(property.getValue())) {
                                            forceRestart = true;
                                        }
                                    } else {
                                        forceRestart = true;
                                    }
                                }

                                property = getProperty(properties, Property.AUTOMATIC_TURN_ID);
                                if (property != null) {
                                    if (prevProperties.containsKey(Property.AUTOMATIC_TURN_ID)) {
                                        Property prevProp = prevProperties.get(Property.AUTOMATIC_TURN_ID);
                                        if (prevProp != null && !prevProp.getValue().equals(property.getValue())) {
                                            forceRestart = true;
                                        }
                                    } else {
                                        forceRestart = true;
                                    }
                                }

                                // A line id of "" or "0" assigns no line and stores nothing.
                                // Otherwise one Line with an empty code and the received name is
                                // saved, and its id is written to shared preferences.
                                if (!lineId.isEmpty() && !lineId.equals("0")) {
                                    try {
                                        int lId = Integer.parseInt(lineId);

                                        List<Line> lines = new ArrayList<>();
                                        Line line = new Line();
                                        line.setId(lId);
                                        line.setCode("");
                                        line.setName(lineName);
                                        lines.add(line);

                                        Line.addOrUpdateOnSQLite(_context, lines);
                                        Line.AddOrUpdateSharePreferences(_context, lId);

                                        // a newly assigned line always requires a restart
                                        forceRestart = true;
                                    } catch (Exception e) {
                                        // invalid line data: keep the previous restart decision
                                    }
                                }

                                // ResetApp runs only after the properties and line are saved and
                                // the screen has been reloaded.
                                if (forceRestart) {
                                    _homeActivity.ResetApp();
                                }
                            } else {
                                _homeActivity.updateErrorMessageContent("NO SE PUDO CONECTAR AL SERVIDOR");
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            _homeActivity.updateErrorMessageContent("NO SE PUDO CONECTAR AL SERVIDOR");
                        }

                        @Override
                        public void onError(int statusCode, String responseText) {
                            _homeActivity.updateErrorMessageContent("NO SE PUDO CONECTAR AL SERVIDOR");
                        }
                    });
                } else {
                    _homeActivity.updateErrorMessageContent("ERROR SET UPDATE");
                }
            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR SET UPDATE");
            }
        }
    }

    /**
     * Scans the whole list and returns the last property with the given id. Returns null when none
     * matches or the list is empty.
     */
    private Property getProperty(List<Property> properties, int propertyKey) {
        Property property = null;
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).getId() == propertyKey) {
                property = properties.get(i);
            }
        }
        return property;
    }

    private void shutDownDeviceAction() {

    }

    /**
     * Command *8* needs five fields; field 1 is the message text. Field 4 equal to "S" clears
     * earlier messages before the new one is added.
     */
    private void setChatMessageAction(List<String> data) {
        if (data.size() >=5) {
            String isStart = data.get(0);
            String message = data.get(1);
            String type = data.get(2);
            String code = data.get(3);
            String clearOldMessages = data.get(4);

            try {
                if (clearOldMessages.equals("S")) {
                    _homeActivity.clearChatMessage();
                }
                _homeActivity.addChatMessage(message);
                ViewUtils.showSuccessNotification(_context, "NUEVO MENSAJE", message.toUpperCase());
            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR SET CHAT");
            }
        }
    }

    /**
     * Command *9* needs six fields. Field 3 is added to the allowed box count, not put in its
     * place, first in SQLite and then in memory. For example, 100 allowed plus "20" gives 120, and
     * a negative value lowers the count.
     */
    private void setMaxAllowedBoxesAction(List<String> data) {
        if (data.size() >=6) {
            String isStart = data.get(0);
            String status = data.get(1);
            String boxType = data.get(2);
            String availableBoxes = data.get(3);
            String operatorShortcut = data.get(4);
            String timestamp = data.get(5);

            try {
                if (DeviceData.incrementAllowedBoxesOnSQLite(_context, Integer.parseInt(availableBoxes)) > 0) {
                    ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "UNIDADES DISPONIBLES ACTUALIZADAS CON EXITO");
                    _homeActivity.setMaxAllowedBoxes(_homeActivity.getMaxAllowedBoxes() + Integer.parseInt(availableBoxes));
                    _homeActivity.updateAvailableBoxesContent();
                } else {
                    _homeActivity.updateErrorMessageContent("ERROR SET MAX UND");
                }
            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR SET MAX UND");
            }
        }
    }

    /**
     * Command *10* needs four fields. Status "P" pauses the device; any other status resumes it
     * and shows PESAR. Field 1 is the event id, which is confirmed to the server afterwards.
     */
    private void setPauseRestartAction(List<String> data) {
        if (data.size() >=4) {
            String isStart = data.get(0);
            String eventId = data.get(1);
            String message = data.get(2);
            String status = data.get(3);

            try {
                // Read first, so missing device data fails before the pause state changes. A
                // non-numeric event id throws only after the state has changed: the pause or
                // resume still applies while ERROR SET PAUSA is shown.
                int deviceId = DeviceData.getDeviceDataFromSQLite(_context).getDeviceId();
                if (status.equals("P")) {
                    ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "EQUIPO BLOQUEADO");
                    _homeActivity.setDevicePaused(true);
                } else {
                    ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "EQUIPO DESBLOQUEADO");
                    _homeActivity.setDevicePaused(false);
                    _homeActivity.showSimpleMessage("PESAR");
                }

                TurnPause.putTurnPauseConfirm(_context, _homeActivity.getRequestQueue(), Integer.parseInt(eventId), deviceId, new TurnPauseHttpCallbackHttp() {
                    @Override
                    public void onSuccess() {}

                    @Override
                    public void onError(Exception e) {
                        AppUtils.printErrorLog(e.getMessage(), _context);
                    }

                    @Override
                    public void onError(int statusCode, String responseText) {
                        AppUtils.printErrorLog(responseText, _context);
                    }
                });

            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR SET PAUSA");
            }
        }
    }

    /**
     * Command *11* needs four fields. Field 3 is added to the production count in SQLite and then
     * in memory; for example, production 40 plus "5" gives 45.
     */
    private void setAccumulatedBoxesAction(List<String> data) {
        if (data.size() >=4) {
            String type = data.get(0);
            String isStart = data.get(1);
            String message = data.get(2);
            String boxes = data.get(3);

            try {
                if (DeviceData.incrementProductionOnSQLite(_context, Integer.parseInt(boxes)) > 0) {
                    ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "TOTAL UND ACTUALIZADA CON EXITO");
                    _homeActivity.setProduction(_homeActivity.getProduction() + Integer.parseInt(boxes));
                    _homeActivity.updateAvailableBoxesContent();
                } else {
                    _homeActivity.updateErrorMessageContent("ERROR SET TOTAL UND");
                }
            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR SET TOTAL UND");
            }
        }
    }

    /**
     * Command *12* needs at least three fields before it acts. It clears the counters locally,
     * zeroes production and allowed boxes on screen, then reports the reset to the server. The
     * server is not told when the local reset fails.
     */
    private void resetProductionCountersAction(List<String> data) {
        if (data.size() >=3) {
            String type = data.get(0);
            String isStart = data.get(1);
            String message = data.get(2);

            try {
                if (DeviceData.resetProductionCountersOnSQLite(_context) > 0) {
                    ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "PRODUCCION REINICIADA CON EXITO");
                    _homeActivity.setProduction(0);
                    _homeActivity.setMaxAllowedBoxes(0);
                    _homeActivity.updateAvailableBoxesContent();

                    // Missing device data throws here after the local reset has already happened.
                    // The counters stay cleared while ERROR RESET UND is shown.
                    int deviceId = DeviceData.getDeviceDataFromSQLite(_context).getDeviceId();

                    DeviceData.putDeviceReset(_context, _homeActivity.getRequestQueue(), deviceId, new DeviceHttpCallbackHttp() {

                        @Override
                        public void onSuccess(DeviceData deviceData) {}

                        @Override
                        public void onError(Exception e) {
                            AppUtils.printErrorLog(e.getMessage(), _context);
                        }

                        @Override
                        public void onError(int statusCode, String responseText) {
                            AppUtils.printErrorLog(responseText, _context);
                        }
                    });
                } else {
                    _homeActivity.updateErrorMessageContent("ERROR RESET UND");
                }
            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR RESET UND");
            }
        }
    }

    /**
     * Command *13* needs six fields; fields 3 and 4 are the variety and origin ids. They are
     * parsed before any request, so a non-numeric id fails at once.
     */
    private void setVarietyAndOriginAction(List<String> data) {
        if (data.size() >=6) {
            String isStart = data.get(0);
            String isAll = data.get(1);
            String message = data.get(2);
            String varietyId = data.get(3);
            String originId = data.get(4);
            String operatorCode = data.get(5);

            try {
                checkSetOnlyVariety(Integer.parseInt(varietyId), Integer.parseInt(originId));
            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR SET VARIEDAD Y PREDIO");
            }
        }
    }

    /**
     * Command *14* needs at least three fields before it acts. It clears the stored configuration
     * list and then runs Configuration.clearAllKeys. After that it reports to the server and
     * reloads the screen.
     */
    private void resetConfigurationsAll(List<String> data) {
        if (data.size() >=3) {
            try {
                DeviceData.clearConfigurations(_context);
                Configuration.clearAllKeys(_context);

                ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "PRODUCCION REINICIADA CON EXITO");

                // The device id is read after the local clear and the success notification.
                // Missing device data therefore leaves the configurations cleared and shows ERROR
                // RESET UND without contacting the server.
                int deviceId = DeviceData.getDeviceDataFromSQLite(_context).getDeviceId();
                DeviceData.putResetConfigurationsAll(_context, _homeActivity.getRequestQueue(), deviceId, new DeviceHttpCallbackHttp() {

                    @Override
                    public void onSuccess(DeviceData deviceData) {}

                    @Override
                    public void onError(Exception e) {
                        AppUtils.printErrorLog(e.getMessage(), _context);
                    }

                    @Override
                    public void onError(int statusCode, String responseText) {
                        AppUtils.printErrorLog(responseText, _context);
                    }
                });

                _homeActivity.loadMainVariables(null);

            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR RESET UND");
            }
        }
    }

    /**
     * Command *15* needs at least three fields before it acts. DeviceData.resetDevice returns the
     * device id, and a negative value means failure. On success, the server's scale configurations
     * for that id are deleted and the app restarts without waiting for the deletion callback.
     */
    private void resetDevice(List<String> data) {
        if (data.size() >=3) {
            try {
                int deviceId = DeviceData.resetDevice(_context);

                if (deviceId < 0) {
                    _homeActivity.updateErrorMessageContent("OCURRI\u00d3 UN ERROR AL ELIMINAR LAS CONFIGURACIONES");
                    return;
                }

                ScaleConfiguration.deleteScaleConfigurations(_context, _homeActivity.getRequestQueue(), deviceId, new ScaleConfigurationHttpCallbackHttp() {

                    @Override
                    public void onSuccess() {}

                    @Override
                    public void onError(Exception e) {
                        AppUtils.printErrorLog(e.getMessage(), _context);
                    }

                    @Override
                    public void onError(int statusCode, String responseText) {
                        AppUtils.printErrorLog(responseText, _context);
                    }
                });

                ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "PRODUCCION REINICIADA CON EXITO");
                _homeActivity.ResetApp();

            } catch (Exception e) {
                AppUtils.printErrorLog(ErrorCode.SOCKET_THREAD_ERROR, e, _context);
                _homeActivity.updateErrorMessageContent("ERROR RESET UND");
            }
        }
    }

    /**
     * Pulls out the values between < and >, in order. The message must be longer than six
     * characters; its first three characters (the option) and last three characters are cut off
     * first. For example, "*4*<a><b>xyz" becomes "<a><b>" and yields ["a", "b"]. A shorter message
     * returns an empty list, which fails every handler's size check, so nothing happens.
     */
    private List<String> getDataFromSocketMessage(String socketMessage) {
        List<String> data = new ArrayList<>();

        if (socketMessage.length() > 6) {
            socketMessage = socketMessage.substring(3, socketMessage.length() - 3);

            // collect every value enclosed in <...>
            while(socketMessage.contains("<") && socketMessage.contains(">")) {
                // Each pass takes the first < and the first >, keeps the text between them and
                // continues after the >. Trace for "<b>": start is 0 and end is 2, so the item is
                // "b". end + 1 equals the length, so the rest becomes ">", which has no < and ends
                // the loop.
                int start = socketMessage.indexOf("<");
                int end = socketMessage.indexOf(">");

                // A > that comes before the first <, as in "x>y<z", clears the rest and stops, so
                // any values after it are lost. Empty brackets "<>" add an empty string, and
                // "<a<b>" yields "a<b".
                if (start + 1< socketMessage.length() && end > start) {
                    String item = socketMessage.substring(start + 1, end);
                    data.add(item);

                    if(end + 1 < socketMessage.length()) {
                        socketMessage = socketMessage.substring(end + 1);
                    } else {
                        if (end <= socketMessage.length()) {
                            socketMessage = socketMessage.substring(end);
                        } else {
                            socketMessage = "";
                        }
                    }
                } else {
                    socketMessage = "";
                }
            }
        }

        return data;
    }

    /**
     * Command *16* sends every production stored in SQLite, together with the device id, to
     * Production.getAllProductionsLocal. Nothing is shown on screen for its outcome. Missing
     * device data throws before the request and is only logged by run().
     */
    private void setGetRegisteredData() {

        int deviceId = DeviceData.getDeviceDataFromSQLite(_context).getDeviceId();

        List<Production> offlineProductions = Production.listAllProductionsFromSQLite(_context);
        Production.getAllProductionsLocal(
                _context,
                _homeActivity.getRequestQueue(),
                offlineProductions,
                deviceId,
                new ProductionHttpCallbackHttp() {

                    @Override
                    public void onSuccess(Production production) {}

                    @Override
                    public void onError(Exception e) {}

                    @Override
                    public void onError(int statusCode, String response) {}
                }
        );

    }

    /**
     * First step of command *13*: confirms that the variety is known. A variety found on the
     * server is saved locally; when the server fails, the SQLite copy is checked instead. Unlike
     * checkSetVariety there is no placeholder: an unknown variety stops with ERROR SET VARIEDAD Y
     * PREDIO before the origin is checked.
     */
    private void checkSetOnlyVariety(final int varietyId, final int originId) {
        Variety.getVarietyFromServer(_context, _homeActivity.getRequestQueue(), varietyId, new VarietyHttpCallbackHttp() {

            @Override
            public void onSuccess(List<Variety> varieties) {}

            @Override
            public void onSuccess(Variety variety) {
                Variety.addOrUpdateVarietyOnSQLite(_context, variety);
                checkSetOnlyOrigin(varietyId, originId);
            }

            @Override
            public void onError(Exception e) {
                Variety variety = Variety.getVarietyFromSQLite(_context, varietyId);
                if (variety != null) {
                    checkSetOnlyOrigin(varietyId, originId);
                } else {
                    _homeActivity.updateErrorMessageContent("ERROR SET VARIEDAD Y PREDIO");
                }
            }

            @Override
            public void onError(int statusCode, String responseText) {
                Variety variety = Variety.getVarietyFromSQLite(_context, varietyId);
                if (variety != null) {
                    checkSetOnlyOrigin(varietyId, originId);
                } else {
                    _homeActivity.updateErrorMessageContent("ERROR SET VARIEDAD Y PREDIO");
                }
            }
        });
    }

    /**
     * Second step: makes the same check for the origin. updateVarietyAndOriginForAllConfigurations
     * runs only when both ids are known.
     */
    private void checkSetOnlyOrigin(final int varietyId, final int originId) {
        Origin.getOriginFromServer(_context, _homeActivity.getRequestQueue(), originId, new OriginHttpCallbackHttp() {

            @Override
            public void onSuccess(List<Origin> origins) {}

            @Override
            public void onSuccess(Origin origin) {
                Origin.addOrUpdateOriginOnSQLite(_context, origin);
                updateVarietyAndOriginForAllConfigurations(varietyId, originId);
            }

            @Override
            public void onError(Exception e) {
                Origin origin = Origin.getOriginFromSQLite(_context, originId);
                if (origin != null) {
                    updateVarietyAndOriginForAllConfigurations(varietyId, originId);
                } else {
                    _homeActivity.updateErrorMessageContent("ERROR SET VARIEDAD Y PREDIO");
                }
            }

            @Override
            public void onError(int statusCode, String responseText) {
                Origin origin = Origin.getOriginFromSQLite(_context, originId);
                if (origin != null) {
                    updateVarietyAndOriginForAllConfigurations(varietyId, originId);
                } else {
                    _homeActivity.updateErrorMessageContent("ERROR SET VARIEDAD Y PREDIO");
                }
            }
        });
    }

    /**
     * Writes the variety and origin pair into the stored configurations in one SQLite call. A
     * result of 0 or less shows the error and skips the screen reload.
     */
    private void updateVarietyAndOriginForAllConfigurations(int varietyId, int originId) {
        int result = Configuration.updateVarietyAndOriginForAllConfigurationsOnSQLite(_context, varietyId, originId);
        if (result > 0) {
            ViewUtils.showSuccessNotification(_context, "OPERACION EXITOSA", "VARIEDAD Y PREDIO ACTUALIZADOS CON EXITO");
            _homeActivity.loadMainVariables(null);
        } else {
            _homeActivity.updateErrorMessageContent("ERROR SET VARIEDAD Y PREDIO");
        }

    }

}
