/*
 * Runs the main screen of a weighing station: it reads app properties to pick a layout, builds a
 * MainPanel, and shows the data held in SQLite (configurations, device record, operator,
 * counters). Each onResume reloads that data and starts four listener threads, and onPause cancels
 * them. Those threads and the Volley callbacks call back into the public setters and update
 * methods, which keep counters, weights and the current configuration in fields and post every
 * view change through runOnUiThread. Keypad keys, a barcode field, dialogs and OptionsActivity
 * change the selected configuration or the operator, and each change is written to SQLite before
 * loadMainVariables refreshes everything. setAppProperties must run before any layout or network
 * step, because both read what it loads.
 */
package com.lanrazo.countberry.Principal;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanrazo.countberry.CustomAccessibilityService;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.Dialogs.HelpKeysDialog;
import com.lanrazo.countberry.Dialogs.LoginDialog;
import com.lanrazo.countberry.Dialogs.MainMenuDialog;
import com.lanrazo.countberry.Dialogs.UnlockDialog;
import com.lanrazo.countberry.Dialogs.UpdateConfigurationDialog;
import com.lanrazo.countberry.Dialogs.UpdateThreshDialog;
import com.lanrazo.countberry.Entity.AppProperties;
import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.Material;
import com.lanrazo.countberry.Entity.Operator;
import com.lanrazo.countberry.Entity.OperatorProduction;
import com.lanrazo.countberry.Entity.Origin;
import com.lanrazo.countberry.Entity.Production;
import com.lanrazo.countberry.Entity.Size;
import com.lanrazo.countberry.Entity.Unit;
import com.lanrazo.countberry.Entity.Variety;
import com.lanrazo.countberry.Interfaces.IEditConfigurationDialogResult;
import com.lanrazo.countberry.Interfaces.IEditThreshDialogResult;
import com.lanrazo.countberry.Interfaces.ILoginDialogResult;
import com.lanrazo.countberry.Interfaces.IMenuDialogResult;
import com.lanrazo.countberry.Interfaces.ISaveButton;
import com.lanrazo.countberry.Interfaces.ISetCurrentConfiguration;
import com.lanrazo.countberry.Interfaces.IShowLoginDialog;
import com.lanrazo.countberry.Interfaces.IShowMenuDialog;
import com.lanrazo.countberry.Interfaces.IShowSettings;
import com.lanrazo.countberry.Interfaces.ISwipeOption;
import com.lanrazo.countberry.Interfaces.ITareButton;
import com.lanrazo.countberry.Interfaces.IUnlockDialogResult;
import com.lanrazo.countberry.OptionsActivity;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Repository.ConfigurationHttpCallbackHttp;
import com.lanrazo.countberry.Repository.DeviceHttpCallbackHttp;
import com.lanrazo.countberry.Repository.ProductionFromBalanzaHttpCallbackHttp;
import com.lanrazo.countberry.Threads.IdleConnectionThread;
import com.lanrazo.countberry.Threads.SerialConnectionThread;
import com.lanrazo.countberry.Threads.ServerConnectionThread;
import com.lanrazo.countberry.Threads.SocketConnectionThread;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.NetworkUtils;
import com.lanrazo.countberry.Utils.ViewUtils;
import com.lanrazo.countberry.Values.ErrorCode;
import com.lanrazo.countberry.Values.StringValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The activity passes itself as the listener for MainPanel buttons, the configuration list and
 * every dialog, so each interface method here is a callback from one of them.
 */
public class HomeActivity extends AppCompatActivity implements ISaveButton, ITareButton, IShowMenuDialog, IShowLoginDialog, ISetCurrentConfiguration, IMenuDialogResult, ILoginDialogResult, IShowSettings, IEditConfigurationDialogResult, IEditThreshDialogResult,ISwipeOption ,IUnlockDialogResult {
    /**
     * onActivityResult matches this code and restarts the activity only when OptionsActivity
     * returns RESULT_OK.
     */
    private static final int SETTINGS_REQUEST_CODE = 99; // Código para identificar la Activity
    /**
     * Matched in onRequestPermissionsResult, where a grant retries loadDeviceData.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 999;
    /**
     * Compared against the enabled accessibility services by
     * AppUtils.isAccessibilityServiceEnabled in onResume.
     */
    public static final String NAME_SERVICE_ACCESSIBILITY = "com.lanrazo.countberry.CustomAccessibilityService";
    /**
     * Each thread field is null while stopped. The start methods create a thread only when the
     * field is null, and the stop methods cancel it and null it, so each resume gets one fresh
     * instance.
     */
    private IdleConnectionThread _idleConnectionThread;
    private SerialConnectionThread _serialConnectionThread;
    private ServerConnectionThread _serverConnectionThread;
    private SocketConnectionThread _socketConnectionThread;
    private MainPanel mainPanel;
    private AppProperties _appProperties;
    /**
     * The device fields are filled by loadDeviceData (id, name) and setViewIP (ip, mac) and are
     * joined into the panel title.
     */
    private int _deviceId = 0;
    private String _deviceName = "";
    private String _deviceIp = "";
    private String _deviceMac = "";
    /**
     * Zero means no shift is open; checkAvailableWorkingDay then asks for one.
     */
    private int _workingDayId = 0;

    /**
     * Null when no configuration is selected. getGrossWeight, getUpperWeightLimit,
     * getLowerWeightLimit and isBerryAverageWeightSet read it without a null check.
     */
    private Configuration currentConfiguration = null;

    /**
     * Kept so loadLastConfigurationData can redraw the last weight in the unit of a newly selected
     * configuration.
     */
    private double _lastWeight = 0;
    /**
     * Total production, and the base passed with each of the four counters below when their labels
     * are updated.
     */
    private int _production = 0;
    private int _underCounter = 0;
    private int _overCounter = 0;
    private int _correctCounter = 0;
    private int _repeatCounter = 0;
    /**
     * The remaining count shown on screen is this value minus _production.
     */
    private int _maxAllowedBoxes = 0;
    /**
     * Null means no operator is logged in; onShowLoginDialog uses this to choose between login and
     * logout.
     */
    private Operator _operator = null;
    /**
     * Id of the selected configuration. selectCurrentConfiguration highlights it, and setKeyNumber
     * turns it back into a key number.
     */
    private int _lastConfigurationId = 0;

    /**
     * One Volley queue, created in onCreate, carries every server call made from this screen.
     */
    private RequestQueue _requestQueue;

    /**
     * Ordered by key, so element i is bound to keypad key i + 1; onSetCurrentConfiguration relies
     * on that mapping.
     */
    private List<Configuration> configurations = new ArrayList<>();

    /**
     * Both dialog flags are set just before the dialog is shown and cleared by its dismiss
     * listener.
     */
    private boolean _menuDialogOpen = false;
    private boolean _loginDialogOpen = false;
    /**
     * Volatile so a value written on one thread is visible to another without locking.
     */
    private volatile boolean _uploadProductionToServer = false;
    private boolean _deviceJustStart = true;
    /**
     * Makes requestLocationPermission ask only once per activity instance.
     */
    private boolean _locationHasRequested = false;
    private boolean _devicePaused = false;

    /**
     * Non-null until the first operator is set on the interface-three layout; setOperator nulls it
     * after the first production fetch.
     */
    private String initDataPieChart = "init";

    /**
     * Holds the unlock dialog while it is on screen, so showModalUnlock never stacks a second one;
     * onUnlock clears it.
     */
    private UnlockDialog unlockDialog = null;
    /**
     * Stored in the NAME_FILE preferences; a missing entry reads as true.
     */
    public static final String KEY_PREFERENCES_WEIGHT_INCORRECT = "INCORRECT_WEIGHT";
    public static final String NAME_FILE = "LOCAL_INFO";

    private Runnable checkServiceRunnable;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * activity, which is the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Guards startServiceChecker so only one polling chain exists at a time.
     */
    private boolean isCheckingService = false;

    /**
     * Assigned in onCreate and read in setTimeAndTimezone for the "ZONE" entry.
     */
    SharedPreferences sharedPreferences;

    /**
     * METODOS INICIALIZADORES
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inicializamos  las propiedades
        setAppProperties();
        // Seleccionar el diseño según la interfaz configurada
        if (isTrafficLightStyleIndicator()) {
            // setAppProperties has already run, so the layout checks read the loaded properties.
            // The traffic-light layout wins when both it and interface three are enabled.
            setContentView(R.layout.activity_home_small);
        } else if (isInterfaceThree()) {
            setContentView(R.layout.activity_home_interface3);
        } else {
            setContentView(R.layout.activity_home);
        }

        // Created before initMainView and onResume, because loadMainVariables can post a device
        // request through it.
        _requestQueue = Volley.newRequestQueue(this);
        initMainView();
       // Only on API 23 and later, and only when the blocking table is enabled, the system overlay
       // screen opens if the permission is missing. No result comes back here; onResume checks
       // canDrawOverlays again.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(isBlockingTable()){
                if (!Settings.canDrawOverlays(this))
                {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        }
       // onResume runs after onCreate, so setTimeAndTimezone always finds this assigned.
       sharedPreferences = getSharedPreferences("active_log", Context.MODE_PRIVATE);
    }

    /**
     * In scanner mode the hidden-keyboard EditText keeps focus and turns each scanned code ending
     * in Enter into a configuration selection. Otherwise the listeners are removed and normal
     * focus and keyboard behaviour come back.
     */
    private void onScannerPackaging() {
        EditText etScanner = findViewById(R.id.etScanner);
        if (_appProperties.isScannerPackaging()) {
            etScanner.requestFocus();
            etScanner.setVisibility(View.VISIBLE);
            etScanner.setShowSoftInputOnFocus(false);
            etScanner.setOnEditorActionListener((v, actionId, event) -> {
                // IME actions can arrive with a null event, so only real key events with
                // KEYCODE_ENTER select a configuration. Returning false leaves the default editor
                // handling in place.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    ViewUtils.hideKeyboard(this, getWindow());
                    String result = v.getText().toString().trim();
                    // The field is cleared after the lookup so the next scan starts empty.
                    onSelectConfiguration(result);
                    v.setText("");
                }
                return false;
            });
            ViewUtils.hideKeyboard(this, getWindow());
            // Taking focus back whenever it changes keeps every scan landing in this field.
            etScanner.setOnFocusChangeListener((v, hasFocus) -> {
                etScanner.requestFocus();
            });
        } else {
            // findViewById returns null when the layout has no etScanner, so this branch tolerates
            // such layouts.
            if (etScanner != null) {
                etScanner.setVisibility(View.GONE);
                etScanner.setOnEditorActionListener(null);
                etScanner.setOnFocusChangeListener(null);
                etScanner.clearFocus();
                etScanner.setShowSoftInputOnFocus(true);
            }
        }
    }

    /**
     * Scans the loaded list for the first configuration whose code equals the scanned text and
     * selects it through its key number. For example, a code matching the configuration with key
     * "3" selects the third entry. Unknown codes and an empty list change nothing.
     */
    public void onSelectConfiguration(String code) {
        if (!this.configurations.isEmpty()) {
            for (Configuration conf : this.configurations) {
                if (conf.getCode().equals(code)) {
                    onSetCurrentConfiguration(conf.getKeyNumber());
                    break;
                }
            }
        }
    }

    /**
     * The keypad drives the screen: 1–6 select a configuration, 0 opens the settings panel, DEL
     * opens OptionsActivity, 7 tares, 8 logs in or out, 9 opens the menu, Enter saves, "." shows
     * help, and Escape closes the panel.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false in scanner mode lets keys reach the focused scanner field instead of
        // these shortcuts.
        if (_appProperties.isScannerPackaging()) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                    mainPanel.onClickShowSetting();
                    break;
                case KeyEvent.KEYCODE_1:
                    onSetCurrentConfiguration("1");
                    break;
                case KeyEvent.KEYCODE_2:
                    onSetCurrentConfiguration("2");
                    break;
                case KeyEvent.KEYCODE_3:
                    onSetCurrentConfiguration("3");
                    break;
                case KeyEvent.KEYCODE_4:
                    onSetCurrentConfiguration("4");
                    break;
                case KeyEvent.KEYCODE_5:
                    onSetCurrentConfiguration("5");
                    break;
                case KeyEvent.KEYCODE_6:
                    onSetCurrentConfiguration("6");
                    break;
                case KeyEvent.KEYCODE_DEL:
                    onShowSettings();
                    break;
                case KeyEvent.KEYCODE_7:
                    onTareButton();
                    break;
                case KeyEvent.KEYCODE_8:
                    onShowLoginDialog();
                    break;
                case KeyEvent.KEYCODE_9:
                    onShowMenuDialog();
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    String savingWeightTypes = getAppProperties().getSavingSource();
                    // A manual save from Enter happens only when the saving source is "B" or "S";
                    // any other value, or null, makes Enter do nothing.
                    if (savingWeightTypes != null && (savingWeightTypes.equals("B") || savingWeightTypes.equals("S"))) {
                        onSaveButton();
                    }
                    break;
                case KeyEvent.KEYCODE_PERIOD:
                    showHelpKeys();
                    break;
                case KeyEvent.KEYCODE_ESCAPE:
                    mainPanel.onClickCloseSetting();
                    // Escape is the only handled key reported as not consumed.
                    return false;
            }
        }
        // Every other key, whether handled or not, is reported as consumed without calling super.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System bars can come back while dialogs or system screens have focus, so the immersive
        // flags are applied again each time focus returns.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded before the listeners start, so threads that call back into the setters
        // see the current configuration and device values.
        loadMainVariables(null);
        checkIpServer();
        startSocketConnectionThread();
        // Started on the UI thread like the others, so onPause always finds the listener it has
        // to stop.
        startSerialConnectionThread();
        startServerConnectionThread();
        startIdleConnectionThread();
        // The unlock modal appears only after false has been saved; a missing entry defaults to
        // true and shows nothing.
        if (!loadDataPreferences(this)) {
            showModalUnlock();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With the blocking table on, the accessibility settings open when overlays are
            // allowed but the service is off, and the checker sends false once the service is on.
            // With it off, the checker sends true.
            if (isBlockingTable()) {
                if (Settings.canDrawOverlays(this) && !AppUtils.isAccessibilityServiceEnabled(this, NAME_SERVICE_ACCESSIBILITY)) {
                    launchAccessibilitySettings();
                }
                if (AppUtils.isAccessibilityServiceEnabled(this, NAME_SERVICE_ACCESSIBILITY)) {
                    startServiceChecker(false);
                }
            } else {
             startServiceChecker(true);
            }
        }
        // Runs on every resume, so the prompt for automatic time keeps coming back until it is
        // enabled.
        setTimeAndTimezone();
        onScannerPackaging();
    }

    private void setTimeAndTimezone() {
        // The thread only posts work to the UI thread, so the settings read and the alarm manager
        // call both run on the UI thread. The try block covers only the posting.
        Thread thread = new Thread(() -> {
            try {
                runOnUiThread(() -> {
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    checkAndPromptForAutoTime();
                    if (alarmManager != null) {
                        // Falls back to the built-in zone id when no "ZONE" entry is stored.
                        String zoneWorkerAlarmManager = sharedPreferences.getString("ZONE", "America/Lima");
                        // The time zone is changed here only on API 25 and lower; on newer
                        // versions only the automatic-time check takes effect.
                        if ((Build.VERSION.SDK_INT <= 25)) {
                            alarmManager.setTimeZone(zoneWorkerAlarmManager);
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
        thread.start();
    }
    /**
     * AUTO_TIME reads 1 when automatic time is on, and a missing setting reads as 0. Any other
     * value opens the date settings and shows a long toast.
     */
    private void checkAndPromptForAutoTime() {
        int autoTime = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
        if (autoTime == 1) {
            return;
        }
        promptUserToEnableAutoTime();
        Toast.makeText(this, "La fecha y hora debe  establecerse autom\u00e1ticamente", Toast.LENGTH_LONG).show();
    }

    private void promptUserToEnableAutoTime() {
        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
        startActivity(intent);
    }

    private void startServiceChecker(boolean blockingState) {
        if (isCheckingService) {
            return;
        }
        isCheckingService = true;
        // The runnable reposts itself every 2000 ms until CustomAccessibilityService.getInstance()
        // returns an instance. It then delivers blockingState once and stops. The
        // isCheckingService flag keeps a second onResume from starting a parallel chain. onPause
        // stops the chain and onResume starts it again.
        checkServiceRunnable = new Runnable() {
            @Override
            public void run() {
                CustomAccessibilityService service = CustomAccessibilityService.getInstance();
                if (service != null) {
                    Log.d("service", "Service inicializado: " + service);
                    service.updateBlockingState(blockingState);
                    stopServiceChecker();
                } else {
                    handler.postDelayed(this, 2000);
                }
            }
        };
        // The first check also waits 2000 ms, so the state reaches the service no sooner than two
        // seconds after the chain starts.
        handler.postDelayed(checkServiceRunnable, 2000);
    }

    /**
     * Removing callbacks with the same runnable reference cancels any pending repost. It is called
     * by the runnable itself on success and by onPause.
     */
    private void stopServiceChecker() {
        if (!isCheckingService) {
            return;
        }
        isCheckingService = false;
        handler.removeCallbacks(checkServiceRunnable);
    }
    private void launchAccessibilitySettings() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        startActivity(intent);
    }

    /**
     * Static so any Context can read the flag from the NAME_FILE preferences; it returns true when
     * nothing has been saved yet.
     */
    public static boolean loadDataPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_FILE, MODE_PRIVATE);
        return preferences.getBoolean(KEY_PREFERENCES_WEIGHT_INCORRECT, true);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so a following
     * loadDataPreferences already sees the new value.
     */
    public static void saveData(Context context, boolean incorrectWeight) {
        SharedPreferences preferences = context.getSharedPreferences(NAME_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PREFERENCES_WEIGHT_INCORRECT, incorrectWeight);
        editor.apply();
    }

    @Override
    protected void onPause() {
        // Stopping every listener and the checker here pairs with onResume; each stop nulls its
        // field so the next resume builds new instances.
        super.onPause();
        stopSocketConnectionThread();
        stopSerialConnectionThread();
        stopServerConnectionThread();
        stopIdleConnectionThread();
        stopServiceChecker();
    }

    /**
     * Builds the panel and wires its buttons back to this activity. The save button depends on the
     * saving source, and the tare button appears only when the property allows it.
     */
    private void initMainView() {
        this.mainPanel = new MainPanel(this);
        this.mainPanel.initViewComponents();
        this.mainPanel.addSaveButton(getAppProperties().getSavingSource(), this);
        this.mainPanel.addTareButton(getAppProperties().isShowTareButton(), this);
        this.mainPanel.addShowMenuDialogButton(this);
        this.mainPanel.addShowLoginDialogButton(this);
        this.mainPanel.addShowSettingsButton(this);
    }

    /**
     * Replaces the list reference on the calling thread, then rebuilds the configuration items on
     * the UI thread, passing this activity as all three listeners.
     */
    public void loadLocalConfigurations() {
        configurations = Configuration.getConfigurationsFromSQLiteOrderByKey(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.addOrUpdateNewConfigViewItem(configurations, HomeActivity.this, HomeActivity.this, HomeActivity.this);
            }
        });
    }

    // Carga los datos del dispositivo desde SQLite o, si no existen, los solicita al servidor
    private void loadDeviceData(String data) {
        DeviceData deviceData = DeviceData.getDeviceDataFromSQLite(this);

        if (null != deviceData) {
            // The QR code is redrawn only when the stored id differs from the one already shown.
            if (getDeviceId() != deviceData.getDeviceId()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainPanel.updateQrCode(deviceData.getDeviceId());
                    }
                });

                setDeviceId(deviceData.getDeviceId());
            }
            setDeviceName(deviceData.getDeviceName());
            setLastConfigurationId(deviceData.getLastConfigurationId());
            // The stored last-operator id is resolved from SQLite, and data is passed through to
            // setOperator, where it decides whether production is fetched.
            setOperator(Operator.getOperatorFromSQLiteById(this, deviceData.getLastOperatorId()), data);
            setWorkingDayId(deviceData.getLastWorkDayId());
            setMaxAllowedBoxes(deviceData.getMaxAllowedBoxes());
            setProduction(deviceData.getTotalProduction());
        } else {
            // With no local device record, the MAC of the configured network interface identifies
            // this device to the server.
            String[] ipAndMac = NetworkUtils.getIpAndMacAddress(this, getAppProperties().getNetworkInterface());
            String mac = ipAndMac[1];
            if (NetworkUtils.checkValidMacAddress(mac)) {
                // On success the returned record is stored and loadMainVariables runs again, and
                // this time finds the record locally. Both error callbacks refresh the title and
                // show the not-configured message.
                DeviceData.postDeviceDataFromServer(this, _requestQueue, mac, new DeviceHttpCallbackHttp() {
                    @Override
                    public void onSuccess(DeviceData device) {
                        DeviceData.updateDeviceDataOnSQLite(HomeActivity.this, device);
                        loadMainVariables(null);
                    }

                    @Override
                    public void onError(Exception exception) {
                        setViewIP(); // Actualiza las vistas con la IP actual
                        showSimpleMessage("EQUIPO NO CONFIGURADO");
                    }

                    @Override
                    public void onError(int statusCode, String response) {
                        setViewIP(); // Actualiza las vistas con la IP actual
                        showSimpleMessage("EQUIPO NO CONFIGURADO");
                    }
                });
            } else {
                showSimpleMessage("EQUIPO NO CONFIGURADO");
                // An invalid MAC leads to a location permission request; a grant calls
                // loadDeviceData again from onRequestPermissionsResult.
                requestLocationPermission();
            }
        }
    }

    /**
     * Reads the last selected configuration from SQLite and fills every label from it, with "-",
     * "KG" or empty values where a part is missing. A configuration with an empty key number is
     * handled like no configuration.
     */
    private void loadLastConfigurationData() {
        Configuration config = Configuration.getLastSelectedConfiguration(this);
        if (null != config && !Objects.equals(config.getKeyNumber(), "")) {
            // Refrescamos los labels con los datos de la configuración
            updateDescriptionContent(config.getDescription());
            updateLbRangeContent(config.getGrossWeight(), config.getUpperWeightLimit(), config.getLowerWeightLimit(), config.getUnit());
            updateLbThreshContent(config.getThresh());
            if (config.getUnit() != null) {
                updateWeightUnitContent(config.getUnit().getAbbreviation());
            } else {
                updateWeightUnitContent("KG");
            }
            if (config.getProduct() != null) {
                updateProductNameContent(config.getProduct().getName());
            } else {
                updateProductNameContent("-");
            }
            if (config.getVariety() != null) {
                updateVarietyContent(config.getVariety());
                // For count-unit configurations the variety's sizes are loaded from SQLite and
                // attached first, so getCurrentSize can resolve the size whose average weight is
                // shown.
                if (config.isCountUnit()) {
                    List<Size> sizes = Size.getSizesFromSQLite(this,
                            config.getVariety().getId());
                    config.getVariety().setSizes(sizes);
                    Size size = config.getCurrentSize();
                    if (size != null) {
                        updateBerrySizeContent(size.getName());
                        updateBerryAverageWeightContent(size.getAverageWeight(), true);
                    } else {
                        updateBerrySizeContent("");
                        updateBerryAverageWeightContent(0.0, false);
                    }
                } else {
                    updateBerrySizeContent("");
                    updateBerryAverageWeightContent(0.0, false);
                }
            } else {
                updateVarietyContent(null);
                updateBerrySizeContent("");
                updateBerryAverageWeightContent(0.0, false);
            }
            if (config.getOrigin() != null) {
                updateOriginNameContent(config.getOrigin().getName());
            } else {
                updateOriginNameContent("-");
            }
            if (config.getMaterial() != null) {
                updateMaterialContent(config.getMaterial().getCode());
            } else {
                updateMaterialContent("-");
            }
            // Redraws the kept last weight in this configuration's unit.
            setLastWeight(_lastWeight, config.getUnit());
            // Stored last, after the labels have been queued, so getters and
            // updateWeightLabelContent use it from here on.
            setCurrentConfiguration(config);
        } else {
            // With no usable configuration every label returns to its empty value and the current
            // configuration becomes null. getBerryAverageWeight then falls back to 1.
            updateDescriptionContent("-");
            updateLbThreshContent(0.0);
            mainPanel.setLbRangeContent(0.0, 0.0, 0.0, null);
            updateWeightUnitContent("KG");
            updateProductNameContent("-");
            updateBerrySizeContent("");
            updateBerryAverageWeightContent(0.0, false);
            updateMaterialContent("-");
            updateOriginNameContent("-");
            updateVarietyContent(null);
            updateBerrySizeContent("");
            updateBerryAverageWeightContent(0.0, false);
            setCurrentConfiguration(null);
        }
    }

    /**
     * Highlights the configuration whose id loadDeviceData stored as the last selected one.
     */
    private void selectCurrentConfiguration() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateConfigViewNameItem(getLastConfigurationId());
            }
        });
    }

    /**
     * Refreshes the ip and mac fields and sets the panel title to "name / ip / mac / vversion",
     * with "-" for any empty part. For example, a device named B1 with no IP yet shows "B1 / - /
     * mac / vversion".
     */
    public void setViewIP() {
        try {
            String[] ipAndMac = NetworkUtils.getIpAndMacAddress(this, getAppProperties().getNetworkInterface());
            setDeviceIp(ipAndMac[0]);
            setDeviceMac(ipAndMac[1]);

            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String title = AppUtils.emptyStringReplace(getDeviceName(), "-") +
                            " / " + AppUtils.emptyStringReplace(getDeviceIp(), "-") +
                            " / " + AppUtils.emptyStringReplace(getDeviceMac(), "-") +
                            " / v" + AppUtils.emptyStringReplace(version, "-");
                    mainPanel.updateTitleLabelContent(title);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remaining units are max minus production. For example, max 100 with production 100 gives 0
     * and shows the message. After an operator login both values are 0, so the message also
     * appears then.
     */
    private void checkAvailableBoxes() {
        if (getAppProperties().isRequestMaxAllowedBoxes()) {
            updateAvailableBoxesContent();
            if ((getMaxAllowedBoxes() - getProduction()) <= 0) {
                showSimpleMessage("UND NO\nDISPONIBLES");
            }
        }
    }

    private void checkAvailableWorkingDay() {
        // The shift prompt appears only when no shift id is loaded, a shift is required, and turns
        // are not automatic.
        if (getWorkingDayId() == 0 && getAppProperties().isRequestWorkDay() && !getAppProperties().isAutomaticTurn()) {
            showSimpleMessage("APERTURAR TURNO");
        }
    }

    private void checkAvailableOperator() {
        // The login dialog opens on its own only on touch devices that require an operator and
        // have none logged in.
        if (getAppProperties().isRequestOperator() && getAppProperties().isTouch() && getOperator() == null) {
            onShowLoginDialog();
        }
    }

    /**
     * The order matters. Configurations load before device data because the key mapping uses them.
     * Device data sets the last configuration id, name, production and box limit, which
     * selectCurrentConfiguration, setViewIP and checkAvailableBoxes then read.
     */
    public void loadMainVariables(String data) {
        checkInterfaceThree();
        loadLocalConfigurations();
        loadDeviceData(data);
        loadLastConfigurationData();
        selectCurrentConfiguration();
        setViewIP();
        checkAvailableBoxes();
        checkAvailableWorkingDay();
        checkAvailableOperator();
        checkAutomaticTurn();
        checkVarietiesPicker();
    }

    private void checkIpServer() {
        // HOST_URL is set from the properties in setAppProperties; an empty value shows the
        // unassigned-server message in place of the address.
        if (HttpConnection.HOST_URL.equals("")) {
            updateErrorMessageContent("SERVIDOR NO ASIGNADO");
        } else {
            updateErrorMessageContent(StringValue.ASSIGNED_SERVER(HttpConnection.HOST_URL));
        }
    }

    /**
     * Each start method is a no-op while its thread already exists, so repeated resumes never run
     * two copies of a listener.
     */
    private void startSocketConnectionThread() {
        if (_socketConnectionThread == null) {
            _socketConnectionThread = new SocketConnectionThread(this);
            _socketConnectionThread.start();
            AppUtils.printLineLog(this);
            AppUtils.printMessageLog("Socket listener inicializado", this);
            AppUtils.printLineLog(this);
        }
    }

    /**
     * Cancels the socket listener and drops the reference so onResume creates a new one.
     */
    private void stopSocketConnectionThread() {
        if (_socketConnectionThread != null) {
            _socketConnectionThread.cancel();
            _socketConnectionThread = null;
            AppUtils.printLineLog(this);
            AppUtils.printMessageLog("Socket listener detenido", this);
            AppUtils.printLineLog(this);
        }
    }

    /**
     * The serial listener also serves onSaveButton and onTareButton, which do nothing while this
     * field is null.
     */
    private void startSerialConnectionThread() {
        if (_serialConnectionThread == null) {
            _serialConnectionThread = new SerialConnectionThread(this);
            _serialConnectionThread.start();
            AppUtils.printLineLog(this);
            AppUtils.printMessageLog("Serial listener inicializado", this);
            AppUtils.printLineLog(this);
        }
    }

    /**
     * After this runs, save and tare requests are ignored until the next resume.
     */
    private void stopSerialConnectionThread() {
        if (_serialConnectionThread != null) {
            _serialConnectionThread.cancel();
            _serialConnectionThread = null;
            AppUtils.printLineLog(this);
            AppUtils.printMessageLog("Serial listener detenido", this);
            AppUtils.printLineLog(this);
        }
    }

    /**
     * Server listener lifecycle, tied to onResume and onPause like the others.
     */
    private void startServerConnectionThread() {
        if (_serverConnectionThread == null) {
            _serverConnectionThread = new ServerConnectionThread(this);
            _serverConnectionThread.start();
            AppUtils.printLineLog(this);
            AppUtils.printMessageLog("Server listener inicializado", this);
            AppUtils.printLineLog(this);
        }
    }

    /**
     * Cancels the server listener and drops the reference.
     */
    private void stopServerConnectionThread() {
        if (_serverConnectionThread != null) {
            _serverConnectionThread.cancel();
            _serverConnectionThread = null;
            AppUtils.printLineLog(this);
            AppUtils.printMessageLog("Server listener detenido", this);
            AppUtils.printLineLog(this);
        }
    }

    /**
     * Idle listener lifecycle, tied to onResume and onPause like the others.
     */
    private void startIdleConnectionThread() {
        if (_idleConnectionThread == null) {
            _idleConnectionThread = new IdleConnectionThread(this);
            _idleConnectionThread.start();
            AppUtils.printLineLog(this);
            AppUtils.printMessageLog("Idle listener inicializado", this);
            AppUtils.printLineLog(this);
        }
    }

    /**
     * Cancels the idle listener and drops the reference.
     */
    private void stopIdleConnectionThread() {
        if (_idleConnectionThread != null) {
            _idleConnectionThread.cancel();
            _idleConnectionThread = null;
            AppUtils.printLineLog(this);
            AppUtils.printMessageLog("Idle listener detenido", this);
            AppUtils.printLineLog(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Verifica si el resultado proviene de la Activity (OptionsActivity)
        if (requestCode == SETTINGS_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                ResetApp();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // The first grant result and both location permissions must be granted before the
            // device lookup is retried; otherwise a short toast is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                loadDeviceData(null);
            } else {
                Toast.makeText(this, "Permiso para acceder a la dirección MAC denegado", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /** EVENTOS DEL MAIN VIEW **/
    /**
     * ALTERNATIVE EVENT
     **/
    @Override
    public void onSaveButton() {
        // Manual saves go to the serial listener; while paused the field is null and the request
        // is dropped.
        if (_serialConnectionThread != null) {
            _serialConnectionThread.onSaveWeightManually();
        }
    }

    @Override
    public void onTareButton() {
        // Tare requests also go to the serial listener, and nothing happens while it is stopped.
        if (_serialConnectionThread != null) {
            _serialConnectionThread.onTareButton();
        }
    }

    @Override
    public void onShowMenuDialog() {
        // The open flag is set before show and cleared on dismiss, so isMenuDialogOpen reports
        // true for as long as the menu is on screen.
        MainMenuDialog menuDialog = new MainMenuDialog(this, this);
        menuDialog.setOnDismissListener(dialog -> setMenuDialogOpen(false));
        setMenuDialogOpen(true);
        menuDialog.show();
    }

    public void showHelpKeys() {
        new HelpKeysDialog(this).show();
    }

    @Override
    public void onShowLoginDialog() {
        // Works as a toggle. With no operator the login dialog opens, posted through runOnUiThread
        // so it can be called from any thread. With an operator logged in it logs out.
        if (getOperator() == null) {
            // Mostramos la ventana de login
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginDialog loginDialog = new LoginDialog(HomeActivity.this, HomeActivity.this);
                    loginDialog.setOnDismissListener(dialog -> setLoginDialogOpen(false));
                    setLoginDialogOpen(true);
                    loginDialog.show();
                }
            });
        } else {
            // Cerrar sesion del operador actual
            logoutAction();
        }
    }

    /**
     * Clears the operator only when SQLite actually changes a row. The labels are then blanked and
     * the pie chart data and counts are reset on the UI thread.
     */
    public void logoutAction() {
        if (getOperator() != null && DeviceData.updateLastOperatorOnSQLite(this, 0) > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setOperator(null, "");
                    mainPanel.resetCountPieChar();
                    mainPanel.clearDataPieChart();
                    mainPanel.setDataPeiChart(null);
                }
            });
        }
    }

    /** EVENTOS DE LA TABLA DE CONFIGURACIONES **/
    @Override
    public void onSetCurrentConfiguration(String data) {
        try {
            // SetPicking de configuración
            int index = Integer.parseInt(data);
            if (index > 0 && index <= configurations.size()) {
                AppUtils.printLineLog(this);
                AppUtils.printMessageLog("Se selecciono la configuraci\u00f3n #" + data, this);
                int configurationId = configurations.get(index - 1).getId();
                // The id is saved as the last configuration before the field is set, so the reload
                // reads the new selection from SQLite.
                if (DeviceData.updateLastConfigIdOnSQLite(this, configurationId) > 0) {
                    AppUtils.printMessageLog("Se configuro exitosamente la configuracion Id: " + configurationId, this);
                    AppUtils.printLineLog(this);
                    setLastConfigurationId(configurationId);
                    loadMainVariables(null);
                } else {
                    AppUtils.printLineLog(this);
                }
            }
        } catch (Exception e) {
            AppUtils.printErrorLog(ErrorCode.CHANGE_CONFIGURATION_ERROR, e, this);
        }
    }

    /**
     * The variety is stored first. Only when both writes change rows does the screen reload; the
     * last configuration id goes to the bulk update.
     */
    @Override
    public void onNewVarietyPicked(Variety variety) {
        // Actualizar la variedad para todas las configuraciones
        if (Variety.addOrUpdateVarietyOnSQLite(this, variety) > 0 &&
                Configuration.updateVarietyForAllConfigurationsOnSQLite(this, variety.getId(), this._lastConfigurationId) > 0) {
            loadMainVariables(null);
        }
    }

    @Override
    public void onNewOriginPicked(Origin origin) {
        // Same two-step write as for varieties, but without a configuration id; the screen reloads
        // only when both change rows.
        if (Origin.addOrUpdateOriginOnSQLite(this, origin) > 0 &&
                Configuration.updateOriginForAllConfigurationsOnSQLite(this, origin.getId()) > 0) {
            loadMainVariables(null);
        }
    }

    /**
     * The key prompt appears only when 1 to 5 configurations exist. With none, or with 6 or more,
     * the new one takes the current key directly.
     */
    @Override
    public void onNewConfigurationPicked(Configuration configuration) {
        if (!configurations.isEmpty() && configurations.size() < 6) {
            showConfirmedKeyNumber(configuration);
        } else {
            setKeyNumber(configuration, false);
        }
    }

    private void showConfirmedKeyNumber(Configuration configuration) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmar teclado");
        builder.setMessage("¿Desea mantener el número en el teclado actual o usarlo en el siguiente teclado?");
        builder.setPositiveButton("Siguinete Teclado", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setKeyNumber(configuration, true);
            }
        });
        builder.setNegativeButton("Manter Teclado", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setKeyNumber(configuration, false);
            }
        });
        // Not cancelable, so one of the two key choices must be made.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Ignored when gross weight is 0. It copies the variety, origin and material ids of the last
     * selected configuration, gives a key when none is set, saves, binds the key in the
     * quick-access list, marks it selected, and reloads. Each step runs only if the one before
     * changed rows.
     */
    private void setKeyNumber(Configuration configuration, boolean nextKeyNumber) {
        if (configuration.getGrossWeight() != 0) {
            Configuration config = Configuration.getLastSelectedConfiguration(this);
            if (config != null) {
                if (config.getVariety() != null) {
                    Variety variety = new Variety();
                    variety.setId(config.getVariety().getId());
                    configuration.setVariety(variety);
                }
                if (config.getOrigin() != null) {
                    Origin origin = new Origin();
                    origin.setId(config.getOrigin().getId());
                    configuration.setOrigin(origin);
                }
                if (config.getMaterial() != null) {
                    Material material = new Material();
                    material.setId(config.getMaterial().getId());
                    configuration.setMaterial(material);
                }
            }
            if (configuration.getKeyNumber() == null) {
                int lastKey = 1;
                // Finds the key of the selected configuration as its position plus one, defaulting
                // to 1. For example, with 3 configurations and the selected one at index 1,
                // lastKey is 2, and "next" gives key "4".
                for (int i = 0; i < configurations.size(); i++) {
                    if (configurations.get(i).getId() == getLastConfigurationId()) {
                        lastKey = i + 1;
                    }
                }
                configuration.setKeyNumber(String.valueOf(nextKeyNumber ? (configurations.size() + 1) : lastKey));
            }
            int result = configuration.addOrUpdateOnSQLite(this);
            if (result > 0) {
                // Binds the key number to this configuration id in the device's quick-access list;
                // the key must be numeric text here.
                result = DeviceData.updateQuickAccessConfigurationListOnSQLite(this, Integer.parseInt(configuration.getKeyNumber()), configuration.getId());
            }

            if (result > 0) {
                if (DeviceData.updateLastConfigIdOnSQLite(this, configuration.getId()) > 0) {
                    loadMainVariables(null);
                }
            }
        }
    }

    @Override
    public void onNewSkuPicked(Material material) {
        // The material id is written to the stored configurations, and the screen reloads only if
        // a row changed.
        if (Configuration.updateSkuForAllConfigurationsOnSQLite(this, material.getId()) > 0) {
            loadMainVariables(null);
        }
    }

    /** EVENTOS DE LOGIN DIALOG **/
    @Override
    public void onNewOperatorLogin(Operator operator) {
        // A new login resets the production counters in SQLite and in memory. With the box limit
        // at 0 the remaining count shows 0.
        if (DeviceData.updateLastOperatorOnSQLite(this, operator.getId()) > 0) {
            DeviceData.resetProductionCountersOnSQLite(this);
            setProduction(0);
            setMaxAllowedBoxes(0);
            updateAvailableBoxesContent();
            // The "*4*" value makes setOperator fetch production on the interface-three layout
            // even after the first fetch.
            setOperator(operator, "*4*");
            setViewIP();
        }

    }

    @Override
    public void onShowSettings() {
        // Opened for a result so that a RESULT_OK brings the restart in onActivityResult.
        Intent intent = new Intent(this, OptionsActivity.class);
        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    /** METODOS DE ACTUALIZACION DE VALORES EN LABELS **/

    public void updateWeightLabelContent(double value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentConfiguration() != null) {
                    mainPanel.updateWeightLabelContent(value, getCurrentConfiguration().getTareWeight(), getCurrentConfiguration().getUnit(), getAppProperties().isAutoTare());
                } else {
                    mainPanel.updateWeightLabelContent(value, 0, null, getAppProperties().isAutoTare());
                }
            }
        });

    }

    public void showOkMessage(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.showOkMessage(text);
                // The colour indicator is set only in the traffic-light or interface-three
                // layouts; other layouts just show the text.
                if (isTrafficLightStyleIndicator() || isInterfaceThree()) mainPanel.setColorCorrectWeight();
            }
        });
    }

    public void showTakeOffMessage(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.showTakeOffMessage(text);
                // Same pattern, with the over-weight colour.
                if (isTrafficLightStyleIndicator() || isInterfaceThree()) mainPanel.setColorOverWeight();
            }
        });
    }

    public void showTackOnMessage(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.showTackOnMessage(text);
                // Same pattern, with the under-weight colour.
                if (isTrafficLightStyleIndicator() || isInterfaceThree()) mainPanel.setColorUnderWeight();
            }
        });
    }

    /**
     * Puts the indicator back to its default colour on the UI thread.
     */
    public void resetTackOnColor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.setColorDefault();
            }
        });
    }

    public void showDoneMessage(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.showDoneMessage(text);
            }
        });
    }

    public void showSimpleMessage(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.showSimpleMessage(text);
            }
        });
    }
    /**
     * Shows a non-cancelable unlock dialog. It is posted to the UI thread and skipped when one is
     * already open.
     */
    public void showModalUnlock() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (unlockDialog == null) {
                    unlockDialog = new UnlockDialog(HomeActivity.this, HomeActivity.this,false);
                    unlockDialog.setCancelable(false);
                    unlockDialog.show();
                }
            }
        });
    }

    /**
     * Like the other update methods here, the panel call is posted to the UI thread so listener
     * threads can call it directly.
     */
    public void updateLastServerSyncMessage(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateLastServerSyncMessage(text);
            }
        });
    }

    /**
     * Uses cyan as the default colour; the overload below takes any colour.
     */
    public void updateErrorMessageContent(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateErrorMessageContent(text,R.color.cyan);
            }
        });
    }
    public void updateErrorMessageContent(String text,int color) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateErrorMessageContent(text,color);
            }
        });
    }

    public void updateWeightUnitContent(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateWeightUnitContent(text);
            }
        });
    }

    public void updateDescriptionContent(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateDescriptionContent(text);
            }
        });
    }

    public void updateLbRangeContent(double grossWeight, double upperWeightLimit, double lowerWeightLimit, Unit unit) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.setLbRangeContent(grossWeight, upperWeightLimit, lowerWeightLimit, unit);
            }
        });
    }

    public void updateLbThreshContent(double thresh) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.setLbThreshContent(thresh);
            }
        });
    }

    public void updateProductNameContent(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateSpeciesNameContent(text);
            }
        });
    }

    public void updateVarietyContent(Variety variety) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateVarietyContent(variety);
            }
        });
    }

    public void updateOriginNameContent(String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateOriginContent(value);
            }
        });
    }

    public void updateBerrySizeContent(String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateBerrySizeContent(value);
            }
        });
    }

    public void updateBerryAverageWeightContent(double value, boolean isCountUnit) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateBerryAverageWeightContent(value, isCountUnit);
            }
        });
    }

    public void updateMaterialContent(String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateMaterialContent(value);
            }
        });
    }

    /**
     * Null dni and name, as sent by setOperator on logout, blank both labels.
     */
    public void updateOperatorContent(String dni, String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateOperatorDniContent(dni);
                mainPanel.updateOperatorNameContent(name);
            }
        });
    }

    /**
     * The difference is worked out when the runnable runs, from the fields at that moment. It can
     * be negative: max 50 with production 53 shows -3. Nothing is shown when the box limit is not
     * required.
     */
    public void updateAvailableBoxesContent() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getAppProperties().isRequestMaxAllowedBoxes()) {
                    mainPanel.updateAvailableBoxesContent((getMaxAllowedBoxes() - getProduction()));
                }
            }
        });
    }

    public void addChatMessage(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.addChatMessage(message);
            }
        });
    }

    public void clearChatMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.clearChatMessage();
            }
        });
    }

    /**
     * The ranking methods below forward one slot's text or colour to the panel on the UI thread;
     * slot 5 also takes a position.
     */
    public void updateRanking1Content(String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateRanking1Content(value);
            }
        });
    }

    public void updateRanking1Color() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateRanking1Color();
            }
        });
    }

    public void updateRanking2Content(String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateRanking2Content(value);
            }
        });
    }

    public void updateRanking2Color() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateRanking2Color();
            }
        });
    }

    public void updateRanking3Content(String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateRanking3Content(value);
            }
        });
    }

    public void updateRanking3Color() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateRanking3Color();
            }
        });
    }

    public void updateRanking4Content(String value) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateRanking4Content(value);
            }
        });
    }

    public void updateRanking4Color() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateRanking4Color();
            }
        });
    }

    /**
     * position is passed through to the panel together with the text.
     */
    public void updateRanking5Content(String value, int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateRanking5Content(value, position);
            }
        });
    }

    public void updateRanking5Color() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateRanking5Color();
            }
        });
    }

    /**
     * Clears every ranking slot at once.
     */
    public void clearRanking() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.clearRanking();
            }
        });
    }

    /**
     * SETTERS & GETTERS
     **/
    public CoordinatorLayout getCoordinatorLayout() {
        return this.mainPanel.getCoordinatorLayout();
    }

    /**
     * Besides loading the properties, it writes the static API URL and socket port that other
     * classes read, so it must run before any request or listener starts.
     */
    public void setAppProperties() {
        this._appProperties = AppProperties.getProperties(this);
        HttpConnection.HOST_URL = getAppProperties().getApiUrl();
        NetworkUtils.SocketPort = getAppProperties().getNetworkPort();
    }

    public AppProperties getAppProperties() {
        return this._appProperties;
    }

    /**
     * The matching getter is shouldUploadProductionToServer; the field is volatile for
     * cross-thread reads.
     */
    public void setUploadProductionToServer(boolean value) {
        this._uploadProductionToServer = value;
    }

    public boolean shouldUploadProductionToServer() {
        return this._uploadProductionToServer;
    }

    /**
     * Starts as true for each new activity instance.
     */
    public void setDeviceJustStart(boolean value) {
        this._deviceJustStart = value;
    }

    public boolean isDeviceJustStart() {
        return this._deviceJustStart;
    }

    public void setDevicePaused(boolean value) {
        this._devicePaused = value;
    }

    public boolean isDevicePaused() {
        return this._devicePaused;
    }

    public void setMenuDialogOpen(boolean value) {
        this._menuDialogOpen = value;
    }

    public boolean isMenuDialogOpen() {
        return this._menuDialogOpen;
    }

    public void setLoginDialogOpen(boolean value) {
        this._loginDialogOpen = value;
    }

    public boolean isLoginDialogOpen() {
        return this._loginDialogOpen;
    }

    public void setDeviceId(int value) {
        this._deviceId = value;
    }

    public int getDeviceId() {
        return this._deviceId;
    }

    public void setDeviceName(String value) {
        this._deviceName = value;
    }

    public String getDeviceName() {
        return this._deviceName;
    }

    public void setDeviceIp(String value) {
        this._deviceIp = value;
    }

    public String getDeviceIp() {
        return this._deviceIp;
    }

    public void setDeviceMac(String value) {
        this._deviceMac = value;
    }

    public String getDeviceMac() {
        return this._deviceMac;
    }

    /**
     * Shows "last first" as the name. On interface three, production is fetched when data is "*4*"
     * or on the first operator since creation; initDataPieChart is then nulled so later reloads
     * skip the fetch.
     */
    public void setOperator(Operator value, String data) {
        this._operator = value;
        if (null != value) {
            updateOperatorContent(value.getDni(), value.getLastName() + " " + value.getFirstName());
            if (isInterfaceThree() && (Objects.equals(data, "*4*") || initDataPieChart != null)) {
                initDataPieChart = null;
                getProductionForOperator(value.getDni());
            }

        } else {
            updateOperatorContent(null, null);
        }
    }

    public Operator getOperator() {
        return this._operator;
    }

    public void setCurrentConfiguration(Configuration configuration) {
        this.currentConfiguration = configuration;
    }

    public Configuration getCurrentConfiguration() {
        return this.currentConfiguration;
    }

    /**
     * Stores the shift id and shows it on the UI thread.
     */
    public void setWorkingDayId(int value) {
        this._workingDayId = value;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateWorkDayContent(value);
            }
        });
    }

    public int getWorkingDayId() {
        return this._workingDayId;
    }

    /**
     * These three limits need a selected configuration; with none, getCurrentConfiguration() is
     * null.
     */
    public double getGrossWeight() {
        return getCurrentConfiguration().getGrossWeight();
    }

    public double getUpperWeightLimit() {
        return getCurrentConfiguration().getUpperWeightLimit();
    }

    public double getLowerWeightLimit() {
        return getCurrentConfiguration().getLowerWeightLimit();
    }

    /**
     * Returns the current size's average weight, or 1 when no configuration or size is set.
     */
    public double getBerryAverageWeight() {
        if (getCurrentConfiguration() != null) {
            Size currentSize = getCurrentConfiguration().getCurrentSize();
            if (currentSize != null) {
                return currentSize.getAverageWeight();
            }
        }
        return 1;
    }

    /**
     * Needs a selected configuration, like the weight-limit getters.
     */
    public boolean isBerryAverageWeightSet() {
        return getCurrentConfiguration().isCountUnit();
    }

    /**
     * Returns the current size's deviation, or 0 when no configuration or size is set.
     */
    public double getBerryDeviationWeight() {
        if (getCurrentConfiguration() != null) {
            Size currentSize = getCurrentConfiguration().getCurrentSize();
            if (currentSize != null) {
                return currentSize.getDeviation();
            }
        }
        return 0;
    }

    public void setLastConfigurationId(int value) {
        this._lastConfigurationId = value;
    }

    public int getLastConfigurationId() {
        return this._lastConfigurationId;
    }


    /**
     * Replaces the list reference; key mapping in onSetCurrentConfiguration and setKeyNumber
     * follows whatever list is set.
     */
    public void setConfigurations(List<Configuration> configurations) {
        this.configurations = configurations;
    }

    public List<Configuration> getConfigurations() {
        return this.configurations;
    }

    /**
     * Stores the weight and redraws it in the given unit on the UI thread.
     */
    public void setLastWeight(double value, Unit unit) {
        this._lastWeight = value;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateLastWeightContent(value, unit);
            }
        });
    }

    public double getLastWeight() {
        return this._lastWeight;
    }

    /**
     * Stores production and updates its label. setMaxAllowedBoxes has no such redraw, so the
     * available-boxes label needs updateAvailableBoxesContent.
     */
    public void setProduction(int value) {
        this._production = value;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateProductionContent(value);
            }
        });
    }

    public int getProduction() {
        return this._production;
    }

    public int getUnderCounter() {
        return _underCounter;
    }

    /**
     * Each counter label gets its count together with the current production.
     */
    public void setUnderCounter(int value) {
        this._underCounter = value;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateLbUnderWeight(value, getProduction());
            }
        });
    }

    /**
     * Increments go through the setter so the label always follows the stored value.
     */
    public void addUnderCounter() {
        setUnderCounter(getUnderCounter() + 1);
    }

    public int getOverCounter() {
        return _overCounter;
    }

    public int getCorrectCounter() {
        return _correctCounter;
    }

    public int getRepeatCounter() {
        return _repeatCounter;
    }

    public void setOverCounter(int value) {
        this._overCounter = value;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateLbOverWeight(value, getProduction());
            }
        });
    }

    public void setCorrectCounter(int value) {
        this._correctCounter = value;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateLbCorrectWeight(value, getProduction());
            }
        });
    }

    public void setRepeatCounter(int value) {
        this._repeatCounter = value;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.updateLbRepeatWeight(value, getProduction());
            }
        });
    }

    /**
     * Same increment-through-setter pattern for the over, correct and repeat counters.
     */
    public void addOverCounter() {
        setOverCounter(getOverCounter() + 1);
    }

    public void addCorrectCounter() {
        setCorrectCounter(getCorrectCounter() + 1);
    }

    public void addRepeatCounter() {
        setRepeatCounter(getRepeatCounter() + 1);
    }

    /**
     * Only stores the limit; updateAvailableBoxesContent and checkAvailableBoxes read it.
     */
    public void setMaxAllowedBoxes(int value) {
        this._maxAllowedBoxes = value;
    }

    public int getMaxAllowedBoxes() {
        return this._maxAllowedBoxes;
    }

    public boolean isBlockingTable() {
        return this._appProperties.isBlockingTable();
    }

    public RequestQueue getRequestQueue() {
        return this._requestQueue;
    }

    /**
     * Adds the date and line pickers to the panel, passing whether turns are automatic.
     */
    public void checkAutomaticTurn() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainPanel.addDateTurn(HomeActivity.this, _appProperties.isAutomaticTurn());
                mainPanel.addLinePicker(HomeActivity.this, _appProperties.isAutomaticTurn());
            }
        });
    }

    /**
     * The varieties picker is added only on the traffic-light layout, built for the current
     * configuration.
     */
    public void checkVarietiesPicker() {
        if (isTrafficLightStyleIndicator()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainPanel.addVarietiesPicker(HomeActivity.this, getCurrentConfiguration());
                }
            });
        }
    }

    /**
     * Adds the range, pie chart and thresh widgets only on the interface-three layout.
     */
    public void checkInterfaceThree() {
        if (isInterfaceThree()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainPanel.addConfigRangeMinMaxLabel();
                    mainPanel.addPieChart();
                    mainPanel.addConfigThreshLabel(HomeActivity.this);
                }
            });
        }
    }

    private void requestLocationPermission() {
        if (!_locationHasRequested) {
            // Asks for fine and coarse location together; the flag keeps later failed lookups from
            // asking again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            _locationHasRequested = true;
        }
    }

    public boolean isAutomaticTurn() {
        return this._appProperties.isAutomaticTurn();
    }

    public boolean isTrafficLightStyleIndicator() {
        return this._appProperties.isTrafficLightStyleIndicator();
    }

    public boolean isInterfaceThree() {
        return this._appProperties.isInterfaceThree();
    }

    @Override
    public void onShowUpdateConfigurationDialog(Configuration configuration) {
        // Hides the keyboard before showing the dialog; saving comes back through
        // onUpdateConfiguration.
        UpdateConfigurationDialog configurationDialog = new UpdateConfigurationDialog(this, this, configuration);
        // Oculta el teclado al abrir el diálogo
        ViewUtils.hideKeyboard(configurationDialog.getWindow());
        configurationDialog.show();
    }

    @Override
    public void onUpdateConfiguration(Configuration configuration) {
        // Refreshes the local view before sending the update to the server. Server errors are
        // ignored, and success is only logged.
        loadMainVariables(null);
        Configuration.updateConfiguration(this, _requestQueue, configuration, configuration.getId(), new ConfigurationHttpCallbackHttp() {
            @Override
            public void onSuccess(Configuration updatedConfiguration) {
                Log.e("Update", "ActualizadoConrrectamente");
            }

            @Override
            public void onError(Exception error) {

            }

            @Override
            public void onSuccess(List<Configuration> configurations) {

            }

            @Override
            public void onError(int statusCode, String message) {

            }
        });
    }

    @Override
    public void onShowUpdateThreshDialog() {
        // The dialog edits the thresh of the last selected configuration from SQLite; with none
        // stored, nothing opens.
        Configuration configuration = Configuration.getLastSelectedConfiguration(this);
        if (configuration != null) {
            UpdateThreshDialog threshDialog = new UpdateThreshDialog(this, configuration.getThresh(), configuration.getId(), this);
            // Oculta el teclado al abrir el diálogo
            ViewUtils.hideKeyboard(threshDialog.getWindow());
            threshDialog.show();
        }
    }

    @Override
    public void onUpdateThresh(int configurationId, double threshWeight) {
        // Negative thresholds are rejected and 0 is accepted; the screen reloads only when the
        // update changes rows.
        if (threshWeight >= 0) {
            if (Configuration.updateThreshForAllConfigurationsOnSQLite(this, threshWeight, configurationId) > 0) {
                loadMainVariables(null);
            }
        }
    }

    public void SetVisibilityRange(boolean isVisibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Range visibility changes only while a configuration is selected.
                if (getCurrentConfiguration() != null) {
                    mainPanel.setVisibilityRange(isVisibility);
                }
            }
        });
    }

    /**
     * Starts a fresh instance and finishes this one, so onCreate runs again with the current
     * properties and layout.
     */
    public void ResetApp() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
        finish();

    }

    public void getProductionForOperator(String dni) {
        // Takes only the first production record returned and fills the pie chart and all five
        // counters from it. An empty list clears the chart; both error callbacks do nothing.
        Production.getProduction(this, this._requestQueue, dni, new ProductionFromBalanzaHttpCallbackHttp() {

            @Override
            public void onSuccess(List<OperatorProduction> operatorProductions) {
                if (operatorProductions.size() > 0) {
                    OperatorProduction operatorProduction = operatorProductions.get(0);
                    mainPanel.setDataPeiChart(operatorProduction);
                    setProduction(operatorProduction.getTotal());
                    setUnderCounter(operatorProduction.getUnderWeight());
                    setOverCounter(operatorProduction.getOverWeight());
                    setCorrectCounter(operatorProduction.getCorrects());
                    setRepeatCounter(operatorProduction.getRepeated());
                } else {
                    mainPanel.setDataPeiChart(null);
                    mainPanel.resetCountPieChar();
                    mainPanel.clearDataPieChart();
                }

            }

            @Override
            public void onError(Exception error) {

            }

            @Override
            public void onError(int statusCode, String message) {

            }
        });
    }

    public void verifyDataPieChart() {
        // Fetches production only when an operator is logged in and the chart has no data.
        if (_operator != null && mainPanel.getDataPeiChart() == null)
            getProductionForOperator(_operator.getDni());
    }

    @Override
    public void DeleteConfiguration(Configuration configuration) {
        // Asks before deleting. OK removes the configuration from the device's list, clears its
        // key and calls Configuration.updateKey before reloading. Cancel also reloads so the list
        // redraws.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeActivity.this);
                alertDialog.setCancelable(false);
                alertDialog.setMessage("¿Desea eliminar la configuración : " + configuration.getDescription() + " ?")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DeviceData.actionRemoveConfigurationForId(HomeActivity.this, configuration.getId());
                                Configuration.clearKeyForId(HomeActivity.this, configuration.getId());
                                Configuration.updateKey(HomeActivity.this);
                                loadMainVariables(null);

                            }
                        })
                        .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadMainVariables(null);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onUnlock(boolean incorrectWeight) {
        // Saves the chosen flag and drops the dialog reference so a later showModalUnlock can open
        // a new one.
        saveData(this, incorrectWeight);
        unlockDialog = null;
    }

    public void updateIpBalance() {
        // Needs the device record in SQLite for its id. It sends the ip and mac held by setViewIP,
        // and ignores every result.
        int id = DeviceData.getDeviceDataFromSQLite(this).getDeviceId();
        String ip = getDeviceIp();
        String macAddres = getDeviceMac();
        DeviceData.putUpdateBalanceIp(this, this._requestQueue, id, ip, macAddres, new DeviceHttpCallbackHttp() {
            @Override
            public void onError(int statusCode, String message) {

            }

            @Override
            public void onError(Exception error) {

            }

            @Override
            public void onSuccess(DeviceData deviceData) {
            }
        });
    }
}
