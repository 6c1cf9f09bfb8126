/*
 * Assembles the app's runtime settings by combining defaults with values stored in SQLite, keyed
 * by integer property ids. getProperties reads each default from an Android string resource and
 * falls back to a hard-coded value when that read fails. It then loads the stored map and passes
 * both to the full constructor, which calls one setter per field. Each map-based setter prefers
 * the stored value over the default: flags mean true only for the string "1", and numeric values
 * are parsed, clamped and kept at their default if parsing fails. Callers then read the results
 * through the getters.
 */
package com.lanrazo.countberry.Entity;

import android.content.Context;
import android.content.res.Resources;

import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Utils.NetworkUtils;
import com.lanrazo.countberry.Utils.SerialUtils;

import java.util.Map;

/**
 * Holds one settings snapshot; the setters are public, so callers can overwrite a field after
 * construction without touching the stored properties.
 */
public class AppProperties {

    /**
     * Device type codes compared by isTouch; K is the only code here that isTouch treats as
     * non-touch.
     */
    public static final String ANDROID_DEVICE = "A";
    public static final String RASP_TOUCH_DEVICE = "R";
    public static final String RASP_KEYPAD_DEVICE = "K";
    public static final String UBUNTU_X86_TOUCH_DEVICE = "U";
    public static final String UBUNTU_ARM_TOUCH_DEVICE = "M";

    /**
     * Codes for how a repeated or wrong weight is handled; setSaveRepeatedWeight and
     * setSaveWrongWeight fall back to SAVE_WEIGHT when no value is stored.
     */
    public static final String SAVE_WEIGHT = "1";
    public static final String SAVE_AS_RIGHT_WEIGHT = "0";
    public static final String NOT_SAVE_WEIGHT = "-1";

    //Saving sources
    public static final String AUTO_SAVING = "A";
    public static final String BUTTON_SAVING = "B";
    public static final String FAST_SAVING = "F";
    public static final String STABLE_SAVING = "T";
    public static final String SCANNER_SAVING = "S";

    /**
     * Taken from the device_id string resource, or "1" when that resource cannot be read; it never
     * comes from the stored map.
     */
    private String deviceId;
    /**
     * Both construction paths shown pass "A" (ANDROID_DEVICE), so isTouch returns true for
     * instances built through getProperties.
     */
    private String typeDevice;
    private String apiUrl;
    private String updateUrl;
    private boolean requestOperator;
    private boolean requestWorkDay;
    private boolean requestMaxAllowedBoxes;
    private boolean requestIdleThread;
    private boolean showUnderWeightConfirmation;
    private boolean showOverWeightConfirmation;
    private boolean autoTare;
    /**
     * Set only by setTrafficLightStyleIndicator, together with trafficLightStyleIndicator; at most
     * one of the two is true.
     */
    private boolean interfaceThree;
    private String serialPort;
    private int serialBaud;
    private String networkInterface;
    private int networkPort;
    private int minBerriesToAddOrSub;
    /**
     * Holds the stored string unchecked, so it can be a value other than the three SAVE_* codes.
     */
    private String saveRepeatedWeight;
    /**
     * Stored as a fraction, not a percentage; for example 0.95 stands for 95 percent, and
     * getMinWeightThreshold2 converts it back.
     */
    private double minWeightThreshold;
    private double maxWeightThreshold;
    private double onSaveWeightThreshold;
    /**
     * Expected to be one of the saving source letters above, but the stored text is used without
     * any check against them.
     */
    private String savingSource;
    private boolean saveOnStableWeight;
    private boolean showCorrectWeightConfirmation;
    private boolean showRepeatedWeightConfirmation;
    /**
     * Never below 1000 once set from the map; the default is 5000.
     */
    private int confirmationDuration;
    private String saveWrongWeight;
    private long minWeighingMillisecondsTime;
    private long minMillisecondsTimeBetweenWeights;
    private boolean packagingEdition;
    private boolean automaticTurn;
    private boolean trafficLightStyleIndicator;
    private boolean autoSelect;
    private boolean autoLock;
    /**
     * Read from the map as a plain int with no range check; the default comes from
     * SerialUtils.DEFAULT_STABLE_COUNTER.
     */
    private int stableCounter;
    private boolean autoSelectNewPacking;
    private boolean showTareButton;
    private boolean blockingTable;
    private boolean isScannerPackaging;

    /**
     * Fallback used when getProperties throws; it passes hard-coded defaults, including an empty
     * API URL where getProperties would use a local host URL.
     */
    AppProperties(Context context){
        this("1",
                "A",
                "",
                "/dev/ttyS0",
                NetworkUtils.DEFAULT_NETWORK_PORT,
                "wlan0",
                "A",
                Property.getPropertiesFromSQLite(context));
    }

    /**
     * Entry point for building settings; each resource read sits in its own try, so one missing or
     * bad resource replaces only that default and leaves the others intact.
     */
    public static AppProperties getProperties(Context context)
    {
        try {
            Resources resources = context.getResources();

            String deviceId;
            try{
                deviceId = resources.getString(R.string.device_id);
            } catch (Exception e){
                e.printStackTrace();
                deviceId = "1";
            }

            String defaultApiUrl;
            try {
                defaultApiUrl = resources.getString(R.string.default_host);
            } catch (Exception e){
                e.printStackTrace();
                defaultApiUrl = "http://127.0.0.1:5000/";
            }

            int defaultNetworkPort;
            try{
                // The port resource is a string, so a non-numeric value such as "abc" makes
                // parseInt throw and selects NetworkUtils.DEFAULT_NETWORK_PORT.
                defaultNetworkPort = Integer.parseInt(resources.getString(R.string.network_port));
            } catch (Exception e){
                e.printStackTrace();
                defaultNetworkPort = NetworkUtils.DEFAULT_NETWORK_PORT;
            }

            String defaultNetworkInterface;
            try{
                defaultNetworkInterface = resources.getString(R.string.network_interface);
            } catch (Exception e){
                e.printStackTrace();
                defaultNetworkInterface = "wlan0";
            }

            String defaultSerialPort;
            try{
                defaultSerialPort = resources.getString(R.string.serial_port);
            } catch (Exception e){
                e.printStackTrace();
                defaultSerialPort = "/dev/ttyS0";
            }

            String defaultSavingSource;
            try{
                defaultSavingSource = resources.getString(R.string.default_source);
            } catch (Exception e){
                e.printStackTrace();
                defaultSavingSource = "A";
            }

            // Stored values are keyed by Property id constants; the setters check each key with
            // containsKey before calling get, so an absent entry means the default is used.
            Map<Integer, Property> properties = Property.getPropertiesFromSQLite(context);


            // The device type is fixed to "A" here rather than read from resources or the map.
            return new AppProperties(deviceId,
                    "A",
                    defaultApiUrl,
                    defaultSerialPort,
                    defaultNetworkPort,
                    defaultNetworkInterface,
                    defaultSavingSource,
                    properties);
        }
        catch (Exception e)
        {
            // Reached only for an exception outside the individual resource reads, for example
            // from the SQLite load.
            e.printStackTrace();
            return new AppProperties(context);
        }
    }


    /**
     * No setter below reads a field that another setter writes, so their order can change without
     * affecting the result. The network port is the one numeric value that takes no map entry and
     * always uses the given default.
     */
    AppProperties(String deviceId,
            String typeDevice,
            String defaultApiUrl,
            String defaultSerialPort,
            int defaultNetworkPort,
            String defaultNetworkInterface,
            String defaultSavingSource,
            Map<Integer, Property> properties){
        setDeviceId(deviceId);
        setTypeDevice(typeDevice);
        setApiUrl(defaultApiUrl, properties);
        setUpdateUrl(properties);
        setRequestOperator(properties);
        setRequestWorkDay(properties);
        setRequestMaxAllowedBoxes(properties);
        setRequestIdleThread(properties);
        setSerialPort(defaultSerialPort, properties);
        setSerialBaud(properties);
        setNetworkInterface(defaultNetworkInterface, properties);
        // Unlike the serial port and network interface, the port has no stored override; only the
        // resource value or its fallback is used.
        setNetworkPort(defaultNetworkPort);
        setAutoTare(properties);
        setMinBerriesToAddOrSub(properties);
        setSaveRepeatedWeight(properties);
        setShowCorrectWeightConfirmation(properties);
        setShowRepeatedWeightConfirmation(properties);
        setShowUnderWeightConfirmation(properties);
        setShowOverWeightConfirmation(properties);
        setMinWeightThreshold(properties);
        setMaxWeightThreshold(properties);
        setOnSaveWeightThreshold(properties);
        setSavingSource(defaultSavingSource, properties);
        setSaveOnStableWeight(properties);
        setConfirmationDuration(properties);
        setSaveWrongWeight(properties);
        setMinWeighingMillisecondsTime(properties);
        setMinMillisecondsTimeBetweenWeights(properties);
        setAutomaticTurn(properties);
        setPackagingEdition(properties);
        setTrafficLightStyleIndicator(properties);
        setAutoSelectConfig(properties);
        setAutoBlock(properties);
        setStableCounter(properties);
        setAutoSelectNewPacking(properties);
        setShowTareButton(properties);
        setBlockingTable(properties);
        setIsScannerPackaging(properties);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTypeDevice() {
        return typeDevice;
    }

    public void setTypeDevice(String typeDevice) {
        this.typeDevice = typeDevice;
    }

    /**
     * Matches by string equality on typeDevice, so a null type would throw here; every code except
     * RASP_KEYPAD_DEVICE counts as touch.
     */
    public boolean isTouch(){
        return typeDevice.equals(RASP_TOUCH_DEVICE) ||
                typeDevice.equals(UBUNTU_X86_TOUCH_DEVICE) ||
                typeDevice.equals(UBUNTU_ARM_TOUCH_DEVICE) ||
                typeDevice.equals(ANDROID_DEVICE);
    }

    public String getApiUrl() {
        return apiUrl;
    }

    /**
     * A stored entry wins even when its value is empty, because only the presence of the key is
     * checked.
     */
    public void setApiUrl(String defaultApiUrl, Map<Integer, Property> properties) {
        this.apiUrl = properties.containsKey(Property.API_URL_ID) ?
                properties.get(Property.API_URL_ID).getValue() : defaultApiUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * Defaults to an empty string when no update URL is stored.
     */
    public void setUpdateUrl(Map<Integer, Property> properties) {
        this.updateUrl = properties.containsKey(Property.UPDATE_URL_ID) ?
                properties.get(Property.UPDATE_URL_ID).getValue() : "";
    }

    public boolean isRequestOperator() {
        return requestOperator;
    }

    /**
     * Same pattern as the other flags: a missing key or any value other than exactly "1" (for
     * example "true" or "0") gives false.
     */
    public void setRequestOperator(Map<Integer, Property> properties) {
        this.requestOperator = properties.containsKey(Property.REQUEST_OPERATOR_ID) &&
                properties.get(Property.REQUEST_OPERATOR_ID).getValue().equals("1");
    }

    public boolean isRequestWorkDay() {
        return requestWorkDay;
    }

    public void setRequestWorkDay(Map<Integer, Property> properties) {
        this.requestWorkDay = properties.containsKey(Property.REQUEST_WORK_DAY_ID) &&
                properties.get(Property.REQUEST_WORK_DAY_ID).getValue().equals("1");
    }

    public boolean isRequestMaxAllowedBoxes() {
        return requestMaxAllowedBoxes;
    }

    public void setRequestMaxAllowedBoxes(Map<Integer, Property> properties) {
        this.requestMaxAllowedBoxes = properties.containsKey(Property.REQUEST_MAX_ALLOWED_BOXES_ID) &&
                properties.get(Property.REQUEST_MAX_ALLOWED_BOXES_ID).getValue().equals("1");
    }

    public boolean isRequestIdleThread() {
        return requestIdleThread;
    }

    public void setRequestIdleThread(Map<Integer, Property> properties) {
        this.requestIdleThread = properties.containsKey(Property.REQUEST_IDLE_THREAD_ID) &&
                properties.get(Property.REQUEST_IDLE_THREAD_ID).getValue().equals("1");
    }

    /**
     * Overload used during construction; the single-argument version below replaces the port
     * directly and ignores the map.
     */
    public void setSerialPort(String defaultSerialPort, Map<Integer, Property> properties) {
        this.serialPort = properties.containsKey(Property.SERIAL_PORT_ID) ?
                properties.get(Property.SERIAL_PORT_ID).getValue() : defaultSerialPort;
    }

    public void setSerialPort(String serialPort) {
        this.serialPort = serialPort;
    }

    public String getSerialPort() {
        return serialPort;
    }

    /**
     * A stored value such as "9600x" fails to parse, and the default from
     * SerialUtils.DEFAULT_SERIAL_BAUD is kept; any integer that does parse, including zero or a
     * negative number, is accepted.
     */
    public void setSerialBaud(Map<Integer, Property> properties) {
        int serialBaud = SerialUtils.DEFAULT_SERIAL_BAUD;
        if(properties.containsKey(Property.SERIAL_BAUD_ID)) {
            try {
                serialBaud = Integer.parseInt(properties.get(Property.SERIAL_BAUD_ID).getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.serialBaud = serialBaud;
    }

    public int getSerialBaud() {
        return serialBaud;
    }

    public void setNetworkInterface(String defaultNetworkInterface, Map<Integer, Property> properties) {
        this.networkInterface = properties.containsKey(Property.NETWORK_INTERFACE_ID) ?
                properties.get(Property.NETWORK_INTERFACE_ID).getValue() : defaultNetworkInterface;
    }

    public String getNetworkInterface() {
        return networkInterface;
    }

    public int getNetworkPort() {
        return networkPort;
    }

    public void setNetworkPort(int networkPort) {
        this.networkPort = networkPort;
    }

    public void setAutoTare(Map<Integer, Property> properties) {
        this.autoTare = properties.containsKey(Property.AUTO_TARE_ID) &&
                properties.get(Property.AUTO_TARE_ID).getValue().equals("1");
    }

    public boolean isAutoTare() {
        return autoTare;
    }

    /**
     * Defaults to 0 when the key is missing or the value does not parse; a negative number is
     * accepted as is.
     */
    public void setMinBerriesToAddOrSub(Map<Integer, Property> properties) {
        int minBerriesToAddOrSub = 0;
        if(properties.containsKey(Property.MIN_BERRY_ID)) {
            try {
                minBerriesToAddOrSub = Integer.parseInt(properties.get(Property.MIN_BERRY_ID).getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.minBerriesToAddOrSub = minBerriesToAddOrSub;
    }

    public int getMinBerriesToAddOrSub() {
        return minBerriesToAddOrSub;
    }

    public void setSaveRepeatedWeight(Map<Integer, Property> properties) {
        this.saveRepeatedWeight = properties.containsKey(Property.SAVE_REPEATED_ID) ?
                properties.get(Property.SAVE_REPEATED_ID).getValue() : SAVE_WEIGHT;
    }

    public String getSaveRepeatedWeight() {
        return saveRepeatedWeight;
    }

    public void setShowCorrectWeightConfirmation(Map<Integer, Property> properties) {
        this.showCorrectWeightConfirmation = properties.containsKey(Property.ALERT_ON_SAVE_CORRECT_ID) &&
                properties.get(Property.ALERT_ON_SAVE_CORRECT_ID).getValue().equals("1");
    }

    public boolean isShowCorrectWeightConfirmation() {
        return showCorrectWeightConfirmation;
    }

    public void setShowRepeatedWeightConfirmation(Map<Integer, Property> properties) {
        this.showRepeatedWeightConfirmation = properties.containsKey(Property.ALERT_ON_SAVE_REPEATED_ID) &&
                properties.get(Property.ALERT_ON_SAVE_REPEATED_ID).getValue().equals("1");
    }

    public boolean isShowRepeatedWeightConfirmation() {
        return showRepeatedWeightConfirmation;
    }

    /**
     * Default-on flag: true when the key is absent, and false only when a stored value other than
     * "1" exists.
     */
    public void setShowUnderWeightConfirmation(Map<Integer, Property> properties) {
        this.showUnderWeightConfirmation = !properties.containsKey(Property.ALERT_ON_SAVE_UNDER_ID) ||
                properties.get(Property.ALERT_ON_SAVE_UNDER_ID).getValue().equals("1");
    }

    public boolean isShowUnderWeightConfirmation() {
        return showUnderWeightConfirmation;
    }

    /**
     * Default-on like the under-weight flag: a missing entry enables the confirmation.
     */
    public void setShowOverWeightConfirmation(Map<Integer, Property> properties) {
        this.showOverWeightConfirmation = !properties.containsKey(Property.ALERT_ON_SAVE_OVER_ID) ||
                properties.get(Property.ALERT_ON_SAVE_OVER_ID).getValue().equals("1");
    }

    public boolean isShowOverWeightConfirmation() {
        return showOverWeightConfirmation;
    }

    /**
     * Converts a stored percentage to a fraction and keeps it in [0, 0.99]. For example "90" gives
     * 0.9, "100" gives 1.0, which is lowered to 0.99, and "-5" gives -0.05, which is raised to 0;
     * unparseable text keeps 0.95.
     */
    public void setMinWeightThreshold(Map<Integer, Property> properties) {
        double minWeightThreshold = 0.95;
        if(properties.containsKey(Property.MIN_WEIGHT_THRESHOLD_ID)) {
            try {
                minWeightThreshold = Double.parseDouble(properties.get(Property.MIN_WEIGHT_THRESHOLD_ID).getValue()) / 100.0;
                if (minWeightThreshold >= 1) {
                    minWeightThreshold = 0.99;
                } else if (minWeightThreshold < 0) {
                    minWeightThreshold = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.minWeightThreshold = minWeightThreshold;
    }

    public double getMinWeightThreshold() {
        return minWeightThreshold;
    }

    /**
     * Returns the threshold as a percentage again, so the default 0.95 comes back as about 95.
     */
    public double getMinWeightThreshold2() {
        return minWeightThreshold * 100;
    }

    /**
     * Keeps the fraction above 1: "110" gives 1.1, while "100" or "80" gives 1.01. There is no
     * upper bound, and unparseable text keeps the default 1.05.
     */
    public void setMaxWeightThreshold(Map<Integer, Property> properties) {
        double maxWeightThreshold = 1.05;
        if(properties.containsKey(Property.MAX_WEIGHT_THRESHOLD_ID)) {
            try {
                maxWeightThreshold = Double.parseDouble(properties.get(Property.MAX_WEIGHT_THRESHOLD_ID).getValue()) / 100.0;
                if (maxWeightThreshold <= 1)
                    maxWeightThreshold = 1.01;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.maxWeightThreshold = maxWeightThreshold;
    }

    public double getMaxWeightThreshold() {
        return maxWeightThreshold;
    }

    public double getMaxWeightThreshold2() {
        return maxWeightThreshold*100;
    }

    /**
     * Percentage to fraction with only a lower bound: "10" gives 0.1, which is also the default,
     * "-3" gives 0, and large values such as "250" stay 2.5.
     */
    public void setOnSaveWeightThreshold(Map<Integer, Property> properties) {
        double onSaveWeightThreshold = 0.1;
        if(properties.containsKey(Property.SAVE_WEIGHT_THRESHOLD_ID)) {
            try {
                onSaveWeightThreshold = Double.parseDouble(properties.get(Property.SAVE_WEIGHT_THRESHOLD_ID).getValue()) / 100.0;
                if (onSaveWeightThreshold < 0)
                    onSaveWeightThreshold = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.onSaveWeightThreshold = onSaveWeightThreshold;
    }

    public double getOnSaveWeightThreshold() {
        return onSaveWeightThreshold;
    }

    public double getOnSaveWeightThreshold2() {
        return onSaveWeightThreshold*100;
    }

    /**
     * The default passed in comes from the default_source resource, falling back to "A"
     * (AUTO_SAVING).
     */
    public void setSavingSource(String defaultSavingSource, Map<Integer, Property> properties) {
        this.savingSource = properties.containsKey(Property.SAVE_SOURCE_ID) ?
                properties.get(Property.SAVE_SOURCE_ID).getValue() : defaultSavingSource;

    }

    public String getSavingSource() {
        return savingSource;
    }

    public void setSaveOnStableWeight(Map<Integer, Property> properties) {
        this.saveOnStableWeight = properties.containsKey(Property.SAVE_ON_STABLE_WEIGHT_ID) &&
                properties.get(Property.SAVE_ON_STABLE_WEIGHT_ID).getValue().equals("1");
    }

    public boolean isSaveOnStableWeight() {
        return saveOnStableWeight;
    }

    /**
     * Raises small values to 1000: "500" gives 1000 and "3000" stays 3000; if parseInt throws, the
     * assignment is skipped and 5000 remains.
     */
    public void setConfirmationDuration(Map<Integer, Property> properties) {
        int confirmationDuration = 5000;
        if(properties.containsKey(Property.ALERT_DURATION_ID)) {
            try {
                confirmationDuration = Integer.parseInt(properties.get(Property.ALERT_DURATION_ID).getValue());
                if (confirmationDuration < 1000)
                    confirmationDuration = 1000;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        this.confirmationDuration = confirmationDuration;
    }

    public int getConfirmationDuration() {
        return confirmationDuration;
    }

    /**
     * Like setSaveRepeatedWeight, this stores the raw string and defaults to SAVE_WEIGHT ("1").
     */
    public void setSaveWrongWeight(Map<Integer, Property> properties) {
        this.saveWrongWeight = properties.containsKey(Property.SAVE_WRONG_ID) ?
                properties.get(Property.SAVE_WRONG_ID).getValue() : SAVE_WEIGHT;
    }

    public String getSaveWrongWeight(){
        return this.saveWrongWeight;
    }

    /**
     * Negative stored values become 0, so "-10" gives 0; a missing key or unparseable text also
     * leaves 0.
     */
    public void setMinWeighingMillisecondsTime(Map<Integer, Property> properties) {
        long minWeighingMillisecondsTime = 0;
        if(properties.containsKey(Property.MIN_WEIGHING_TIME_ID)) {
            try{
                minWeighingMillisecondsTime = Long.parseLong(properties.get(Property.MIN_WEIGHING_TIME_ID).getValue());
                if(minWeighingMillisecondsTime < 0)
                    minWeighingMillisecondsTime = 0;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        this.minWeighingMillisecondsTime = minWeighingMillisecondsTime;
    }

    public long getMinWeighingMillisecondsTime() {
        return minWeighingMillisecondsTime;
    }

    /**
     * Same rules as setMinWeighingMillisecondsTime: values are clamped at 0 from below, with no
     * upper limit.
     */
    public void setMinMillisecondsTimeBetweenWeights(Map<Integer, Property> properties) {
        long minMillisecondsTimeBetweenWeights = 0;
        if(properties.containsKey(Property.MIN_TIME_BETWEEN_WEIGHTS_ID)) {
            try{
                minMillisecondsTimeBetweenWeights = Long.parseLong(properties.get(Property.MIN_TIME_BETWEEN_WEIGHTS_ID).getValue());
                if(minMillisecondsTimeBetweenWeights < 0)
                    minMillisecondsTimeBetweenWeights = 0;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        this.minMillisecondsTimeBetweenWeights = minMillisecondsTimeBetweenWeights;
    }

    public long getMinMillisecondsTimeBetweenWeights() {
        return minMillisecondsTimeBetweenWeights;
    }

    public void setAutomaticTurn(Map<Integer, Property> properties) {
        this.automaticTurn = properties.containsKey(Property.AUTOMATIC_TURN_ID) &&
                properties.get(Property.AUTOMATIC_TURN_ID).getValue().equals("1");
    }

    public boolean isAutomaticTurn() {
        return automaticTurn;
    }

    public void setPackagingEdition(Map<Integer, Property> properties) {
        this.packagingEdition = properties.containsKey(Property.PACKAGING_EDITION_ID) &&
                properties.get(Property.PACKAGING_EDITION_ID).getValue().equals("1");
    }

    public boolean isPackagingEdition() {
        return packagingEdition;
    }

    /**
     * Only "1" or "2" changes anything, and each sets the two fields as a pair. A missing key or
     * any other value leaves both fields as they were, which on a new instance is false.
     */
    public void setTrafficLightStyleIndicator(Map<Integer, Property> properties) {
        if(properties.containsKey(Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID)) {
            String value = properties.get(Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID).getValue();
            // A null stored value would make this switch throw, because switching on a null String
            // raises an exception.
            switch (value) {
                case "1":
                    this.trafficLightStyleIndicator = true;
                    this.interfaceThree = false;
                    break;
                case "2":
                    this.trafficLightStyleIndicator = false;
                    this.interfaceThree = true;
                    break;
            }
        }
    }

    public boolean isTrafficLightStyleIndicator() {
        return this.trafficLightStyleIndicator;
    }

    public boolean isInterfaceThree(){
        return this.interfaceThree;
    }


    /**
     * Reads AUTO_SELECT_NEW_CONFIG_ID, the same key as setAutoSelectNewPacking, so autoSelect and
     * autoSelectNewPacking always end up equal after construction.
     */
    public void setAutoSelectConfig(Map<Integer, Property> properties){
        this.autoSelect = properties.containsKey(Property.AUTO_SELECT_NEW_CONFIG_ID) &&
                properties.get(Property.AUTO_SELECT_NEW_CONFIG_ID).getValue().equals("1");
    }

    public boolean isAutoSelectConfig(){
        return this.autoSelect;
    }

    /**
     * Writes the autoLock field, which both isAutoBlock and getAutoLock return.
     */
    public void setAutoBlock(Map<Integer, Property> properties){
        this.autoLock = properties.containsKey(Property.AUTO_LOCK_ID) &&
                properties.get(Property.AUTO_LOCK_ID).getValue().equals("1");
    }

    public boolean isAutoBlock(){
        return this.autoLock;
    }

    /**
     * Accepts any integer that parses; text that fails to parse keeps
     * SerialUtils.DEFAULT_STABLE_COUNTER.
     */
    public void setStableCounter(Map<Integer, Property> properties){
        int stableCounter = SerialUtils.DEFAULT_STABLE_COUNTER;
        if(properties.containsKey(Property.STABLE_COUNTER_ID)) {
            try {
                stableCounter = Integer.parseInt(properties.get(Property.STABLE_COUNTER_ID).getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.stableCounter = stableCounter;
    }

    public int getStableCounter(){
        return this.stableCounter;
    }

    /**
     * Returns the same field as isAutoBlock.
     */
    public boolean getAutoLock(){
        return this.autoLock;
    }

    /**
     * Uses the same property id as setAutoSelectConfig, so the two flags cannot differ when both
     * are set from the same map.
     */
    public void setAutoSelectNewPacking(Map<Integer, Property> properties){
        this.autoSelectNewPacking = properties.containsKey(Property.AUTO_SELECT_NEW_CONFIG_ID) &&
                properties.get(Property.AUTO_SELECT_NEW_CONFIG_ID).getValue().equals("1");
    }

    public boolean getAutoSelectNewPacking(){
        return this.autoSelectNewPacking;
    }

    public boolean isShowTareButton(){
        return this.showTareButton;
    }

    /**
     * Default-on flag: the tare button is shown unless a stored value other than "1" exists.
     */
    public void setShowTareButton(Map<Integer, Property> properties){
        this.showTareButton = !properties.containsKey(Property.SHOW_TARE_BUTTON_ID) ||
                properties.get(Property.SHOW_TARE_BUTTON_ID).getValue().equals("1");
    }

    public boolean isBlockingTable(){
        return this.blockingTable;
    }

    /**
     * Default-off flag: true only when the key is present with the value "1".
     */
    public void setBlockingTable(Map<Integer, Property> properties){
        this.blockingTable = properties.containsKey(Property.BLOCKING_TABLE_ID) &&
                properties.get(Property.BLOCKING_TABLE_ID).getValue().equals("1");
    }

    /**
     * Default-off flag like setBlockingTable; its getter is isScannerPackaging, not a get-prefixed
     * name.
     */
    public void setIsScannerPackaging(Map<Integer, Property> properties){
        this.isScannerPackaging = properties.containsKey(Property.SCANNER_PACKAGING_ID) &&
                properties.get(Property.SCANNER_PACKAGING_ID).getValue().equals("1");
    }

    public boolean isScannerPackaging(){
        return this.isScannerPackaging;
    }
}
