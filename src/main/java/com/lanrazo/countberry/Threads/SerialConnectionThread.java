/*
 * Reads a weighing scale over a serial port, assembles incoming bytes into text frames, and turns
 * valid frames into on-screen weights and saved production records on HomeActivity. Each valid
 * frame passes a chain of gate checks. It is then tared, displayed, and handed to one saving
 * routine chosen by the saving-source property. The saving routines share flag fields and three
 * timers across frames: a weighing starts when a frame rises above a fraction of the lower limit,
 * later frames record a candidate weight and its class, and the weighing ends when a frame falls
 * back below. onSaveWeight, also the ISaveWeight callback, updates counters, writes to SQLite and
 * releases the busy flag. The constructor must open the port for run to do anything, and cancel
 * stops the loop.
 */
package com.lanrazo.countberry.Threads;

import android.content.Context;
import android.serialport.SerialPort;

import com.lanrazo.countberry.Entity.AppProperties;
import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.LastWeight;
import com.lanrazo.countberry.Entity.Line;
import com.lanrazo.countberry.Entity.Production;
import com.lanrazo.countberry.Entity.Size;
import com.lanrazo.countberry.Entity.Unit;
import com.lanrazo.countberry.Interfaces.ISaveWeight;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.Principal.MainPanel;
import com.lanrazo.countberry.Repository.LastWeightHttpCallback;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.DateUtils;
import com.lanrazo.countberry.Utils.SerialUtils;
import com.lanrazo.countberry.Utils.ViewUtils;
import com.lanrazo.countberry.Utils.WeightUtils;
import com.lanrazo.countberry.Values.ErrorCode;

import java.io.InputStream;

/**
 * Handed to SnackBarThread as its ISaveWeight target, so onSaveWeight and onCancel can be entered
 * from outside the read loop while it keeps changing the same fields.
 */
public class SerialConnectionThread extends Thread implements ISaveWeight {
    private final Context _context;
    /**
     * Same object as _context. The cast in the constructor sits outside the try block, so a
     * context that is not a HomeActivity throws there.
     */
    private final HomeActivity _homeActivity;
    private SerialPort _serialPort;
    /**
     * Volatile so that cancel(), called from another thread, is seen by the while loop in run on
     * its next check.
     */
    private volatile boolean _isRunning;
    /**
     * Collects characters across reads until concatSerialInput reports a complete frame. run
     * resets it to empty after handling each complete frame.
     */
    private String data = "";
    private SnackBarThread _snackBarThread;
    /**
     * Key read from the previous frame, so a key held across many frames triggers its action only
     * once.
     */
    private String _lastOptionButtonPressed = "";
    //--Control weighing validations
    private int _flagNotRepeatedWeight = 0;
    private int _flagProcessWeight = 0;
    private int _flagOverOrUnderWeight = 0;
    private int _flagStableWeight = 0;
    /**
     * Candidate weight for the current weighing, with the tare already subtracted. Every path that
     * sets _flagProcessWeight to RIGHT or WRONG also sets this value.
     */
    private double _weightToSave = 0;
    /**
     * Manual save state: UNSET, then START from onSaveWeightManually, then DONE after the save. It
     * goes back to UNSET when the weight drops below the save threshold.
     */
    private int _saveWeightManually = 0;
    /**
     * _saveTare is a one-shot request taken by the next accepted frame. _stringTare keeps the raw
     * weight text from the scale at that moment, and "0" means no tare.
     */
    private boolean _saveTare = false;
    private String _stringTare = "0";
    //--
    private boolean _busyThread = false;
    /**
     * _weighingTimer and _noWeighingTimer are epoch milliseconds, and 0 means not running.
     * _betweenWeightsTimer is the last measured gap in milliseconds between the end of one
     * weighing and the start of the next.
     */
    private long _weighingTimer = 0;
    private long _noWeighingTimer = 0;
    private long _betweenWeightsTimer = 0;

    /**
     * Reloaded from preferences on every loop pass. When auto-block is on, false blocks all
     * weighing until the flag is saved back as true.
     */
    public boolean _flagWeight = true;

    /**
     * The port name and baud rate come from AppProperties. On any failure the port stays null and
     * _isRunning stays false, so run returns at once. The error is logged and the value -3.333 is
     * sent to the weight label.
     */
    public SerialConnectionThread(Context context) {
        super();
        _context = context;
        _homeActivity = (HomeActivity) context;

        try {
            AppProperties appProperties = AppProperties.getProperties(context);

            SerialPort.Builder builder = SerialPort.newBuilder(appProperties.getSerialPort(), appProperties.getSerialBaud());
            _serialPort = builder.build();
            _isRunning = true;
            _homeActivity.showSimpleMessage("BUSCANDO BALANZA...");
            _homeActivity.SetVisibilityRange(false);
            // Seeds the between-weights gap with the configured minimum, so the very first
            // weighing passes the between-weights check.
            setBetweenWeightsTimerDifference(_homeActivity.getAppProperties().getMinMillisecondsTimeBetweenWeights());
        }catch (Exception e) {
            e.printStackTrace();
            _serialPort=null;
            _isRunning = false;
            AppUtils.printErrorLog(ErrorCode.SERIAL_THREAD_ERROR, e, context);
            _homeActivity.updateWeightLabelContent(-3.333);
        }
    }

    @Override
    public void run() {
        // A null port means the constructor failed, and the thread ends without reading.
        if (_serialPort!=null){
            InputStream iStream = _serialPort.getInputStream();
            byte[] readBuffer;
            int size;
            // Counts how many frames in a row were identical. The count goes to decodeData with
            // the stable counter, and it wraps to 0 once it passes 1000, so it stays bounded.
            String oldReadBuffer="";
            int equalReceiveData=0;

            while (_isRunning) {
                // Read before every blocking read, even when no bytes arrive. A block written by
                // onSaveWeight therefore only lasts because it is also saved to preferences.
                _flagWeight =  HomeActivity.loadDataPreferences(_context);
                try {
                    readBuffer = new byte[SerialUtils.SIZE_BUFFER];
                    // InputStream.read blocks until bytes are available and returns -1 at end of
                    // stream. The size > 0 test skips both empty and end-of-stream results.
                    size = iStream.read(readBuffer);

                    if (size > 0) {
                        // A single byte completes a frame only when it is 10, 13 or 255. A read of
                        // two or more bytes always returns true, so everything buffered so far is
                        // handled as one frame.
                        if (concatSerialInput(readBuffer, size)) {
                            this.data = this.data.replaceAll("\n", "");
                            this.data = this.data.replaceAll("\r", "");

                            // Compared after the line breaks are removed. Example: three identical
                            // frames give counts 0, 1 and 2.
                            if(oldReadBuffer.equals(data) ) {
                                equalReceiveData++;
                                if(equalReceiveData > 1000) equalReceiveData=0;
                            }else {
                                oldReadBuffer = data;
                                equalReceiveData=0;
                            }

                            String decodedData = SerialUtils.decodeData(this.data,_homeActivity.getAppProperties().getStableCounter(),equalReceiveData);

                            if (SerialUtils.checkValidWeightDataFrame(decodedData)) {
                                // The gates are checked in order, and only the first match shows
                                // its message and stops processing. For the box quota, a maximum
                                // of 50 with production at 50 leaves 0 and blocks.
                                if (_homeActivity.getAppProperties().isAutoBlock() && !_flagWeight) {
                                    _homeActivity.showSimpleMessage("BLOQUEADO PESO INCORRECTO");
                                } else if (_homeActivity.getWorkingDayId() == 0 && _homeActivity.getAppProperties().isRequestWorkDay()) {
                                    _homeActivity.showSimpleMessage("APERTURAR TURNO");
                                } else if (_homeActivity.getOperator() == null && _homeActivity.getAppProperties().isRequestOperator()) {
                                    _homeActivity.showSimpleMessage("INICIAR SESION");
                                } else if (_homeActivity.getAppProperties().isRequestMaxAllowedBoxes() && (_homeActivity.getMaxAllowedBoxes() - _homeActivity.getProduction() <= 0)) {
                                    _homeActivity.showSimpleMessage("UND NO\nDISPONIBLES");
                                }else if (!_homeActivity.isDevicePaused()) {
                                    double weightInUnit;

                                    // Without a configuration the weight is converted with a null
                                    // unit.
                                    if (_homeActivity.getCurrentConfiguration() != null) {
                                        weightInUnit = WeightUtils.setWeightToCurrentUnit(
                                                SerialUtils.getWeightFromSerialInput(decodedData),
                                                _homeActivity.getCurrentConfiguration().getUnit(),
                                                _context
                                        );
                                    } else {
                                        weightInUnit = WeightUtils.setWeightToCurrentUnit(
                                                SerialUtils.getWeightFromSerialInput(decodedData),
                                                null,
                                                _context
                                        );
                                    }

                                    // A frame whose converted magnitude is 99999 or more is
                                    // dropped completely: no label update, no tare capture, no
                                    // saving.
                                    if (Math.abs(weightInUnit) < 99999) {
                                        // The tare is taken from the raw reading of this same
                                        // frame, which is then subtracted below. The label shows
                                        // about zero right after taring.
                                        if (_saveTare) {
                                            _stringTare = SerialUtils.getWeightFromSerialInput(decodedData);
                                            _saveTare = false;
                                            ViewUtils.showSuccessNotification(_context, "PESO TARADO", "SE TARÓ EL PESO EXITOSAMENTE");
                                        }

                                        // true converts the tare into the display unit to match
                                        // weightInUnit. The saving paths use getCurrentTare(false)
                                        // because they subtract from the raw parsed reading.
                                        double tare = getCurrentTare(true);
                                        weightInUnit = weightInUnit - tare;

                                        _homeActivity.updateWeightLabelContent(weightInUnit);

                                        // Gets the decoded raw frame, not the tared display value.
                                        // Each saving routine does its own tare subtraction.
                                        processInputFromSerialInterface(decodedData);
                                        _homeActivity.SetVisibilityRange(true);
                                    }
                                }
                                else
                                    _homeActivity.showSimpleMessage("BLOQUEADO");
                            }

                            // Cleared whether or not the frame was valid, so each complete frame
                            // starts from an empty buffer.
                            this.data = "";
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends only this pass of the loop, and the thread keeps reading.
                    // data is not cleared on this path.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles a multi-byte read by feeding each byte back through the single-byte case. Each byte
     * is masked to 0..255. Bytes 10, 13 and 255 end a frame and are never added to data, and any
     * other byte is added as a char. Example: reading the two bytes '5' then 13 one at a time adds
     * "5" and returns false, then returns true. A count of zero returns false.
     */
    private boolean concatSerialInput(byte[] readBuffer, int readChars) {
        if (readChars > 0) {
            if (readChars > 1) {
                for (int i = 0; i < readChars; i++) {
                    concatSerialInput(new byte[]{readBuffer[i]}, 1);
                }

                return true;
            }
            int buffer = readBuffer[0] & 0x00FF;

            if (buffer != 10 && buffer != 13 && buffer != 255) {
                data += ((char) buffer);
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * The port is closed before the flag is cleared. The loop only looks at _isRunning between
     * reads.
     */
    public void cancel() {
        if (_serialPort != null) _serialPort.tryClose();
        _isRunning = false;
    }

    @Override
    public void onSaveWeight(Production productionModel, Unit unit) {
        DeviceData.updateProductionOnSQLite(_context, productionModel.getProductionCounter());
        _homeActivity.setLastWeight(productionModel.getRealGrossWeight(),unit);
        _homeActivity.setProduction(productionModel.getProductionCounter());

        switch (productionModel.getTypeWeightId()) {
            case WeightUtils.CORRECT_TYPE_WEIGHT_ID:
                _homeActivity.addCorrectCounter();
                break;
            case WeightUtils.REPEATED_TYPE_WEIGHT_ID:
                _homeActivity.addRepeatCounter();
                break;
            case WeightUtils.UNDER_TYPE_WEIGHT_ID:
                _homeActivity.addUnderCounter();
                if(_homeActivity.getAppProperties().isAutoBlock()) _flagWeight=false;
                break;
            case WeightUtils.OVER_TYPE_WEIGHT_ID:
                _homeActivity.addOverCounter();
                if(_homeActivity.getAppProperties().isAutoBlock()) _flagWeight=false;
                break;
        }

        _homeActivity.updateAvailableBoxesContent();
        addNewWeightToLocalDatabase(productionModel, unit);
        // Also runs for device-classified and manual saves, which never set the busy flag, so the
        // value is simply false afterwards.
        _busyThread = false;

        // Must be saved because run reloads _flagWeight from preferences on every pass. Without
        // this, the block would be overwritten on the next iteration.
        HomeActivity.saveData(_context,_flagWeight);
        if(!_flagWeight)
            _homeActivity.showModalUnlock();
    }


    @Override
    public void onCancel() {
        _busyThread = false;
    }

    /**
     * Only acts from UNSET. The current weighing must have lasted the minimum weighing time, and
     * the last measured gap must meet the minimum between weights. Example: minimum 1500 ms and
     * the package on the scale for 1000 ms gives the time error. In START the call does nothing.
     * The save itself happens on the next manual-mode frame that is above the threshold.
     */
    public void onSaveWeightManually() {
        if (_saveWeightManually == WeightUtils.SAVE_WEIGHT_UNSET) {
            if (getWeighingTimerDifference() >= _homeActivity.getAppProperties().getMinWeighingMillisecondsTime() &&
                    getBetweenWeightsTimerDifference() >= _homeActivity.getAppProperties().getMinMillisecondsTimeBetweenWeights()) {
                _saveWeightManually = WeightUtils.SAVE_WEIGHT_START;
            } else {
                ViewUtils.showErrorNotification(_context, "ERROR AL GUARDAR EL PESO", "ERROR DE LIMITE DE TIEMPO DE PESADO");
            }
        } else if (_saveWeightManually == WeightUtils.SAVE_WEIGHT_DONE) {
            ViewUtils.showErrorNotification(_context, "ERROR AL GUARDAR EL PESO", "RETIRA EL EMPAQUE ACTUAL PARA GUARDAR UNO NUEVO");
        }
    }

    /**
     * Taken by the next frame in run that passes the gates and the 99999 range check.
     */
    public void onTareButton() {
        _saveTare = true;
    }

    /**
     * In non-touch mode, frames also carry keypad input. A null saving source does nothing beyond
     * that. "T" only reports stable weights and needs no configuration. Every other source needs a
     * configuration. "A" and "F" skip frames while the menu or login dialog is open, so their
     * state is not updated then. Any other value falls through to manual saving.
     */
    public void processInputFromSerialInterface(String inputSerial) {
        if (!_homeActivity.getAppProperties().isTouch()) processOptionFromSerialInterface(inputSerial);

        String savingSource = _homeActivity.getAppProperties().getSavingSource();

        if (savingSource != null) {
            if (savingSource.equals("T")) {
                stableSavingWeightFromSerialInterface(inputSerial);
            } else {
                if (_homeActivity.getCurrentConfiguration() == null) {
                    if (_homeActivity.getDeviceId() > 0)
                        _homeActivity.showSimpleMessage("ESPERANDO UNA CONFIGURACION");
                    else
                        _homeActivity.showSimpleMessage("EQUIPO NO CONFIGURADO");
                    return;
                }

                /*Frames starting with P, O or U carry a weight already classified by the device*/
                String deviceStrId = String.valueOf(inputSerial.charAt(0));

                if (deviceStrId.equals("P") || deviceStrId.equals("O") || deviceStrId.equals("U")) {
                    // Saved right away with zero timing values. This skips the busy flag, the
                    // confirmation, the tare and the weighing flags.
                    double weight = Double.parseDouble(SerialUtils.getWeightFromSerialInput(inputSerial));

                    Production productionModelToSave = getProductionModelToSave(
                            weight,
                            getTypeWeightId(deviceStrId),
                            0,
                            0);

                    onSaveWeight(productionModelToSave, _homeActivity.getCurrentConfiguration().getUnit());
                    return;
                } else if (savingSource.equals("A")) {
                    if (!_homeActivity.isMenuDialogOpen() && !_homeActivity.isLoginDialogOpen()) {
                        autoSavingWeightFromSerialInterface(inputSerial);
                    }
                } else if (savingSource.equals("F")) {
                    if (!_homeActivity.isMenuDialogOpen() && !_homeActivity.isLoginDialogOpen()) {
                        fastSavingWeightFromSerialInterface(inputSerial);
                    }
                } else {
                    manualSavingWeightFromSerialInterface(inputSerial);
                }
            }
        }
    }

    /**
     * Acts only when the key differs from the previous frame's key, and "0" counts as no key. "0"
     * is still recorded, so releasing a key and pressing it again fires again. "C" opens the menu
     * and "1" stops a pending confirmation. Other digits do nothing. Inputs shorter than two
     * characters are ignored and do not change the recorded key.
     */
    private void processOptionFromSerialInterface(String serialInput) {
        if (serialInput != null && serialInput.length() >= 2) {
            String caracter = SerialUtils.getKeyPressedFromSerialInput(serialInput);

            if (!caracter.equals(_lastOptionButtonPressed)) {
                if (!caracter.equals("0")) {
                    if (caracter.equals("C")) {
                        _homeActivity.onShowMenuDialog();
                    } else if (Character.isDigit(caracter.charAt(0))) {
                        if (caracter.equals("1")) {
                            if (_snackBarThread != null) _snackBarThread.stopProcess();
                        }
                    }
                }
            }

            _lastOptionButtonPressed = caracter;
        }
    }

    /**
     * Only stable frames count. The parsed reading is divided by 100, so a parsed 1250 becomes
     * 12.5. The weight is sent to the server only when it differs from the last weight, and server
     * errors are only logged. It is then stored as the last weight with no unit.
     */
    private void stableSavingWeightFromSerialInterface(String inputSerial) {
        String weightIndicator = SerialUtils.getWeightIndicatorFromSerialInput(inputSerial);
        if (WeightUtils.isWeightStable(weightIndicator)) {
            double weight = Double.parseDouble(SerialUtils.getWeightFromSerialInput(inputSerial)) / 100;
            if (_homeActivity.getLastWeight() != weight) {
                LastWeight lastWeight = new LastWeight(weight);

                lastWeight.addLastWeightToServer(_context, _homeActivity.getRequestQueue(), _homeActivity.getAppProperties().getDeviceId(), new LastWeightHttpCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int statusCode, String serviceMessage) {
                        AppUtils.printErrorLog(serviceMessage, _context);
                    }

                    @Override
                    public void onError(Exception e) {
                        AppUtils.printErrorLog("ERROR", e, _context);
                    }
                });

                _homeActivity.setLastWeight(weight,null);
            }
        }
    }

    /**
     * The save threshold is (gross - lower) * threshold. Example: gross 500, lower 10 and
     * threshold 0.5 give 245, and a reading above it means a package is on the scale. Timers start
     * only in UNSET, so one package is timed once. The guidance messages depend on where the
     * weight falls against [gross - lower, gross + upper]. A pending START saves on this frame
     * whatever the message is.
     */
    private void manualSavingWeightFromSerialInterface(String inputSerial) {
        int minBerriesToAddOrSub = _homeActivity.getAppProperties().getMinBerriesToAddOrSub();
        double onSaveWeightThreshold = _homeActivity.getAppProperties().getOnSaveWeightThreshold();

        String weightIndicator = SerialUtils.getWeightIndicatorFromSerialInput(inputSerial);
        double weightToSave = (Double.parseDouble(SerialUtils.getWeightFromSerialInput(inputSerial)) - getCurrentTare(false));
        double onSaveWeight = (_homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit()) * onSaveWeightThreshold;

        if (weightToSave > onSaveWeight) {
            if (_saveWeightManually == WeightUtils.SAVE_WEIGHT_UNSET) {
                startWeighingTimer();
                resetNoWeighingTimer();
            }

            if (weightToSave <= _homeActivity.getGrossWeight() + _homeActivity.getUpperWeightLimit()) {
                if (weightToSave >= _homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit()) {
                    _homeActivity.showOkMessage("RETIRE EMPAQUE");

                } else {
                    if (_homeActivity.isBerryAverageWeightSet()) {
                        // Berries to add is ceil((gross - lower - weight) / (average -
                        // deviation)). Example: gross 500, lower 10, weight 480, average 4 and
                        // deviation 1 give 10 / 3 = 3.33, which rounds up to 4. Any count not
                        // above the minimum shows the minimum instead.
                        int berries = (int) Math.ceil((_homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit() - weightToSave) / (_homeActivity.getBerryAverageWeight() - _homeActivity.getBerryDeviationWeight()));

                        if (berries > minBerriesToAddOrSub) {
                            _homeActivity.showTackOnMessage((berries > 0) ? (String.valueOf(berries)) : (""));
                        } else {
                            _homeActivity.showTackOnMessage(String.valueOf(minBerriesToAddOrSub));
                        }
                    } else {
                        _homeActivity.showTackOnMessage("");
                    }
                }
            } else {
                if (_homeActivity.isBerryAverageWeightSet()) {
                    // Berries to remove is counted from the lower bound: floor((weight - (gross -
                    // lower)) / (average + deviation)). Example: gross 500, lower 10, weight 520,
                    // average 4 and deviation 1 give 30 / 5 = 6.
                    int berries = (int) Math.floor((weightToSave - (_homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit())) / (_homeActivity.getBerryAverageWeight() + _homeActivity.getBerryDeviationWeight()));

                    if (berries >= minBerriesToAddOrSub) {
                        _homeActivity.showTakeOffMessage((berries > 0) ? (String.valueOf(berries)) : (""));
                    } else if (WeightUtils.isWeightStable(weightIndicator)) {
                        _homeActivity.showOkMessage("RETIRE EMPAQUE");
                    }
                } else {
                    _homeActivity.showTakeOffMessage("");
                }
            }

            // The configuration is known to be non-null here because
            // processInputFromSerialInterface returns earlier without one.
            if (_saveWeightManually == WeightUtils.SAVE_WEIGHT_START) {
                Production productionModelToSave = getProductionModelToSave(
                        weightToSave,
                        getTypeWeightId(weightToSave),
                        getWeighingTimerDifference(),
                        getBetweenWeightsTimerDifference());

                // Ends the weighing: the gap timer starts and the duration resets. Setting DONE
                // allows exactly one save per package, until the weight drops below the threshold.
                startNoWeighingTimer();
                resetWeighingTimer();
                onSaveWeight(productionModelToSave, _homeActivity.getCurrentConfiguration().getUnit());
                _saveWeightManually = WeightUtils.SAVE_WEIGHT_DONE;
            }
        } else {
            // Removing the package cancels a START that was never used and re-arms the state after
            // DONE.
            if (_saveWeightManually == WeightUtils.SAVE_WEIGHT_START || _saveWeightManually == WeightUtils.SAVE_WEIGHT_DONE)
                _saveWeightManually = WeightUtils.SAVE_WEIGHT_UNSET;

            _homeActivity.resetTackOnColor();
            _homeActivity.showSimpleMessage("");
        }
    }

    /**
     * Any code other than "O" or "U", "P" included, counts as correct.
     */
    private int getTypeWeightId(String deviceStrId) {
        switch (deviceStrId) {
            case "O":
                return WeightUtils.OVER_TYPE_WEIGHT_ID;
            case "U":
                return WeightUtils.UNDER_TYPE_WEIGHT_ID;
            default:
                return WeightUtils.CORRECT_TYPE_WEIGHT_ID;
        }
    }

    /**
     * When saveWrongWeight is "0", every weight is correct. Otherwise both bounds are inclusive.
     * Example: gross 500, lower 10 and upper 10 give 511 as over, 489 as under and 490 as correct.
     */
    private int getTypeWeightId(double weightToSave) {
        if (!_homeActivity.getAppProperties().getSaveWrongWeight().equals("0")) {
            if (weightToSave > _homeActivity.getGrossWeight() + _homeActivity.getUpperWeightLimit()) {
                return WeightUtils.OVER_TYPE_WEIGHT_ID;
            } else if (weightToSave < _homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit()) {
                return WeightUtils.UNDER_TYPE_WEIGHT_ID;
            }
        }

        return WeightUtils.CORRECT_TYPE_WEIGHT_ID;
    }

    /**
     * While the weight is above the save threshold, frames build the candidate for this weighing,
     * and unstable frames count too. The first frame below the threshold makes the decision. Once
     * a frame lands in range, RIGHT sticks: later under or over readings cannot downgrade it.
     * Readings outside the min and max thresholds set no flags.
     */
    private void fastSavingWeightFromSerialInterface(String inputSerial) {
        try {
            int minBerriesToAddOrSub = _homeActivity.getAppProperties().getMinBerriesToAddOrSub();
            double minWeightThreshold = _homeActivity.getAppProperties().getMinWeightThreshold();
            double maxWeightThreshold = _homeActivity.getAppProperties().getMaxWeightThreshold();
            double onSaveWeightThreshold = _homeActivity.getAppProperties().getOnSaveWeightThreshold();

            String weightIndicator = SerialUtils.getWeightIndicatorFromSerialInput(inputSerial);
            double weightToSave = (Double.parseDouble(SerialUtils.getWeightFromSerialInput(inputSerial)) - getCurrentTare(false));
            double onSaveWeight = (_homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit()) * onSaveWeightThreshold;
            if (weightToSave > onSaveWeight) {
                int berries;
                startWeighingTimer();
                resetNoWeighingTimer();

                if (weightToSave <= _homeActivity.getGrossWeight() + _homeActivity.getUpperWeightLimit()) {
                    if (weightToSave >= _homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit()) {
                        _homeActivity.showOkMessage("RETIRE EMPAQUE");

                        if (WeightUtils.isWeightStable(weightIndicator)) {
                            // A stable reading equal to the last saved weight marks the package as
                            // repeated, unless this weighing already saw a non-repeated wrong
                            // weight.
                            if (_flagNotRepeatedWeight != WeightUtils.NOT_REPEATED_WEIGHT && _homeActivity.getLastWeight() == weightToSave)
                                _flagNotRepeatedWeight = WeightUtils.REPEATED_WEIGHT;
                        }

                        _flagProcessWeight = WeightUtils.RIGHT_WEIGHT;

                        // Unstable in-range readings update the candidate only until a stable one
                        // has been seen. After that only stable readings replace it.
                        if (WeightUtils.isWeightStable(weightIndicator) || _flagStableWeight != WeightUtils.STABLE_WEIGHT)
                            _weightToSave = weightToSave;

                        if (WeightUtils.isWeightStable(weightIndicator))
                            _flagStableWeight = WeightUtils.STABLE_WEIGHT;
                    } else {
                        if (_homeActivity.isBerryAverageWeightSet()) {
                            berries = (int) Math.ceil((_homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit() - weightToSave) / (_homeActivity.getBerryAverageWeight() - _homeActivity.getBerryDeviationWeight()));

                            if (berries > minBerriesToAddOrSub) {
                                _homeActivity.showTackOnMessage((berries > 0) ? (String.valueOf(berries)) : (""));
                            } else {
                                _homeActivity.showTackOnMessage(String.valueOf(minBerriesToAddOrSub));
                            }
                        } else {
                            _homeActivity.showTackOnMessage("");
                        }

                        // Lowest weight still treated as an under-weight package: floor((gross -
                        // lower) * minThreshold). Example: 490 * 0.5 gives 245, and anything
                        // lighter sets no flag.
                        if (weightToSave >= (Math.floor((_homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit()) * minWeightThreshold))) {
                            if (_flagProcessWeight != WeightUtils.RIGHT_WEIGHT) {
                                _flagProcessWeight = WeightUtils.WRONG_WEIGHT;
                                _flagOverOrUnderWeight = WeightUtils.UNDER_WEIGHT;
                                _weightToSave = weightToSave;

                                if (_flagNotRepeatedWeight != WeightUtils.REPEATED_WEIGHT)
                                    _flagNotRepeatedWeight = WeightUtils.NOT_REPEATED_WEIGHT;
                            }
                        }
                    }
                } else {
                    berries = 0;

                    if (_homeActivity.isBerryAverageWeightSet()) {
                        berries = (int) Math.floor((weightToSave - (_homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit())) / (_homeActivity.getBerryAverageWeight() + _homeActivity.getBerryDeviationWeight()));

                        if (berries >= minBerriesToAddOrSub) {
                            _homeActivity.showTakeOffMessage((berries > 0) ? (String.valueOf(berries)) : (""));
                        } else if (WeightUtils.isWeightStable(weightIndicator)) {
                            _homeActivity.showOkMessage("RETIRE EMPAQUE");
                        }
                    } else {
                        _homeActivity.showTakeOffMessage("");
                    }

                    // Highest weight still treated as an over-weight package: ceil((gross + upper)
                    // * maxThreshold). Example: 510 * 1.5 gives 765.
                    if (weightToSave <= (Math.ceil((_homeActivity.getGrossWeight() + _homeActivity.getUpperWeightLimit()) * maxWeightThreshold))) {
                        if (_flagProcessWeight != WeightUtils.RIGHT_WEIGHT) {
                            if (_homeActivity.isBerryAverageWeightSet()) {
                                // A surplus of fewer berries than the minimum is accepted as
                                // RIGHT. _flagOverOrUnderWeight is still set to OVER, but RIGHT
                                // ignores it.
                                if (berries >= minBerriesToAddOrSub)
                                    _flagProcessWeight = WeightUtils.WRONG_WEIGHT;
                                else
                                    _flagProcessWeight = WeightUtils.RIGHT_WEIGHT;
                            } else {
                                _flagProcessWeight = WeightUtils.WRONG_WEIGHT;
                            }

                            _flagOverOrUnderWeight = WeightUtils.OVER_WEIGHT;
                            _weightToSave = weightToSave;

                            if (_flagNotRepeatedWeight != WeightUtils.REPEATED_WEIGHT)
                                _flagNotRepeatedWeight = WeightUtils.NOT_REPEATED_WEIGHT;
                        }
                    }
                }
            } else if (!_homeActivity.getAppProperties().isSaveOnStableWeight() || (_homeActivity.getAppProperties().isSaveOnStableWeight() && WeightUtils.isWeightStable(weightIndicator))) {
                checkWhetherWeightShouldRegister(weightIndicator);
            }
        } catch (Exception e) {
            // The error is logged, and the flags and timers stay as they were for the next frame.
            AppUtils.printErrorLog(ErrorCode.PROCESS_WEIGHT_ERROR, e, _context);
        }
    }

    /**
     * Same flow as fast saving, but only stable frames change the flags. There is no RIGHT guard,
     * so the last stable reading decides. A stable reading outside the min or max threshold sets
     * the result back to UNSET. Unstable in-range frames clear the OK message.
     */
    private void autoSavingWeightFromSerialInterface(String inputSerial) {
        try {
            int minBerriesToAddOrSub = _homeActivity.getAppProperties().getMinBerriesToAddOrSub();
            double minWeightThreshold = _homeActivity.getAppProperties().getMinWeightThreshold();
            double maxWeightThreshold = _homeActivity.getAppProperties().getMaxWeightThreshold();
            double onSaveWeightThreshold = _homeActivity.getAppProperties().getOnSaveWeightThreshold();

            String weightIndicator = SerialUtils.getWeightIndicatorFromSerialInput(inputSerial);
            int berries;
            double weightToSave = (Double.parseDouble(SerialUtils.getWeightFromSerialInput(inputSerial)) - getCurrentTare(false));
            double onSaveWeight = (_homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit()) * onSaveWeightThreshold;
            if (weightToSave > onSaveWeight) {
                startWeighingTimer();
                resetNoWeighingTimer();

                if (weightToSave <= _homeActivity.getGrossWeight() + _homeActivity.getUpperWeightLimit()) {
                    if (weightToSave >= _homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit()) {
                        if (WeightUtils.isWeightStable(weightIndicator)) {
                            _homeActivity.showOkMessage("RETIRE EMPAQUE");
                            if (_flagNotRepeatedWeight != WeightUtils.NOT_REPEATED_WEIGHT && _homeActivity.getLastWeight() == weightToSave)
                                _flagNotRepeatedWeight = WeightUtils.REPEATED_WEIGHT;
                            _flagProcessWeight = WeightUtils.RIGHT_WEIGHT;
                            _weightToSave = weightToSave;
                        } else {
                            _homeActivity.showOkMessage("");
                        }

                        // Logs the raw frame for every in-range reading, stable or not.
                        AppUtils.printMessageLog(inputSerial, _context);
                    } else {
                        if (_homeActivity.isBerryAverageWeightSet()) {
                            berries = (int) Math.ceil((_homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit() - weightToSave) / (_homeActivity.getBerryAverageWeight() - _homeActivity.getBerryDeviationWeight()));

                            if (berries > minBerriesToAddOrSub) {
                                _homeActivity.showTackOnMessage((berries > 0) ? (String.valueOf(berries)) : (""));
                            } else {
                                _homeActivity.showTackOnMessage(String.valueOf(minBerriesToAddOrSub));
                            }
                        } else {
                            _homeActivity.showTackOnMessage("");
                        }

                        if (WeightUtils.isWeightStable(weightIndicator)) {
                            if (weightToSave >= (Math.floor((_homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit()) * minWeightThreshold))) {
                                _flagProcessWeight = WeightUtils.WRONG_WEIGHT;
                                _flagOverOrUnderWeight = WeightUtils.UNDER_WEIGHT;
                                _weightToSave = weightToSave;

                                if (_flagNotRepeatedWeight != WeightUtils.REPEATED_WEIGHT)
                                    _flagNotRepeatedWeight = WeightUtils.NOT_REPEATED_WEIGHT;
                            } else {
                                // A stable reading under the minimum throws away any candidate set
                                // earlier in this weighing.
                                _flagProcessWeight = WeightUtils.UNSET_WEIGHT;
                            }
                        }
                    }
                } else {
                    berries = 0;

                    if (_homeActivity.isBerryAverageWeightSet()) {
                        berries = (int) Math.floor((weightToSave - (_homeActivity.getGrossWeight() - _homeActivity.getLowerWeightLimit())) / (_homeActivity.getBerryAverageWeight() + _homeActivity.getBerryDeviationWeight()));

                        if (berries >= minBerriesToAddOrSub) {
                            _homeActivity.showTakeOffMessage((berries > 0) ? (String.valueOf(berries)) : (""));
                        } else if (WeightUtils.isWeightStable(weightIndicator)) {
                            _homeActivity.showOkMessage("RETIRE EMPAQUE");
                        }
                    } else {
                        _homeActivity.showTakeOffMessage("");
                    }

                    if (WeightUtils.isWeightStable(weightIndicator)) {
                        if (weightToSave <= Math.ceil((_homeActivity.getGrossWeight() + _homeActivity.getUpperWeightLimit()) * maxWeightThreshold)) {
                            if (_homeActivity.isBerryAverageWeightSet()) {
                                if (berries >= minBerriesToAddOrSub) {
                                    _flagProcessWeight = WeightUtils.WRONG_WEIGHT;
                                } else {
                                    _flagProcessWeight = WeightUtils.RIGHT_WEIGHT;
                                }
                            } else {
                                _flagProcessWeight = WeightUtils.WRONG_WEIGHT;
                            }

                            _flagOverOrUnderWeight = WeightUtils.OVER_WEIGHT;
                            _weightToSave = weightToSave;
                            if (_flagNotRepeatedWeight != WeightUtils.REPEATED_WEIGHT) _flagNotRepeatedWeight = WeightUtils.NOT_REPEATED_WEIGHT;
                        } else {
                            _flagProcessWeight = WeightUtils.UNSET_WEIGHT;
                        }
                    }
                }
            } else if (!_homeActivity.getAppProperties().isSaveOnStableWeight() || (_homeActivity.getAppProperties().isSaveOnStableWeight() && WeightUtils.isWeightStable(weightIndicator))) {
                checkWhetherWeightShouldRegister(weightIndicator);
            }
        } catch (Exception e) {
            AppUtils.printErrorLog(ErrorCode.PROCESS_WEIGHT_ERROR, e, _context);
        }
    }

    /**
     * Decides whether the weighing saves, using its duration up to this first empty frame. RIGHT
     * saves as repeated only when the repeated flag is set and saveRepeatedWeight is "1", and
     * otherwise as correct. A repeated package with any other setting saves nothing. WRONG saves
     * with _flagOverOrUnderWeight as the type when saveWrongWeight is "1", as correct when it is
     * "0", and not at all for other values. Example: 800 ms against a 1000 ms minimum saves
     * nothing and shows the prompt.
     */
    private void checkWhetherWeightShouldRegister(String weightIndicator) {
        long weighingTimerDifference = getWeighingTimerDifference();

        if (_flagProcessWeight == WeightUtils.RIGHT_WEIGHT &&
                weighingTimerDifference >= _homeActivity.getAppProperties().getMinWeighingMillisecondsTime() &&
                getBetweenWeightsTimerDifference() >= _homeActivity.getAppProperties().getMinMillisecondsTimeBetweenWeights()) {
            if (_flagNotRepeatedWeight == WeightUtils.REPEATED_WEIGHT && _homeActivity.getAppProperties().getSaveRepeatedWeight().equals("1")) {
                startSaveWeightProcess(_weightToSave, WeightUtils.REPEATED_TYPE_WEIGHT_ID, weighingTimerDifference, getBetweenWeightsTimerDifference());
            } else if (_flagNotRepeatedWeight != WeightUtils.REPEATED_WEIGHT || _homeActivity.getAppProperties().getSaveRepeatedWeight().equals("0")) {
                startSaveWeightProcess(_weightToSave, WeightUtils.CORRECT_TYPE_WEIGHT_ID, weighingTimerDifference, getBetweenWeightsTimerDifference());
            }
        } else if (_flagProcessWeight == WeightUtils.WRONG_WEIGHT &&
                weighingTimerDifference >= _homeActivity.getAppProperties().getMinWeighingMillisecondsTime() &&
                getBetweenWeightsTimerDifference() >= _homeActivity.getAppProperties().getMinMillisecondsTimeBetweenWeights()) {
            if (_homeActivity.getAppProperties().getSaveWrongWeight().equals("1")) {
                startSaveWeightProcess(_weightToSave, _flagOverOrUnderWeight, weighingTimerDifference, getBetweenWeightsTimerDifference());
            } else if (_homeActivity.getAppProperties().getSaveWrongWeight().equals("0")) {
                startSaveWeightProcess(_weightToSave, WeightUtils.CORRECT_TYPE_WEIGHT_ID, weighingTimerDifference, getBetweenWeightsTimerDifference());
            }
        } else {
            if (WeightUtils.isWeightStable(weightIndicator)) {
                _homeActivity.showSimpleMessage("PESAR");
            } else {
                _homeActivity.showSimpleMessage("");
            }
        }

        // Runs after every decision, saved or not, so the next package starts with clean flags and
        // a new duration.
        _flagProcessWeight = WeightUtils.UNSET_WEIGHT;
        _flagNotRepeatedWeight = WeightUtils.UNSET_WEIGHT;
        _flagStableWeight = WeightUtils.UNSET_WEIGHT;
        _homeActivity.resetTackOnColor();
        // Keeps the earliest empty-frame time, because the timer is only set when it is 0.
        startNoWeighingTimer();
        resetWeighingTimer();
    }

    /**
     * Does nothing while running, so the first frame above the threshold marks the start.
     */
    private void startWeighingTimer() {
        if (_weighingTimer == 0) _weighingTimer = System.currentTimeMillis();
    }

    /**
     * Returns 0 when idle. A negative difference, from the clock going backwards, also becomes 0.
     */
    private long getWeighingTimerDifference() {
        if (_weighingTimer == 0) return 0;
        long difference = (System.currentTimeMillis() - _weighingTimer);
        return (difference < 0) ? (0) : (difference);
    }

    private void resetWeighingTimer() {
        _weighingTimer = 0;
    }

    private void startNoWeighingTimer() {
        if (_noWeighingTimer == 0) _noWeighingTimer = System.currentTimeMillis();
    }

    /**
     * Only acts while the gap timer runs. It stores the gap, then stops the timer. Example: the
     * scale empties at 10000 ms and the next package arrives at 12500 ms, giving a gap of 2500.
     */
    private void resetNoWeighingTimer() {
        if (_noWeighingTimer > 0) {
            setBetweenWeightsTimerDifference();
            _noWeighingTimer = 0;
        }
    }

    private void setBetweenWeightsTimerDifference() {
        long difference = (System.currentTimeMillis() - _noWeighingTimer);
        _betweenWeightsTimer = (difference < 0) ? (0) : (difference);
    }

    /**
     * Used only to seed the gap at construction.
     */
    private void setBetweenWeightsTimerDifference(long time) {
        _betweenWeightsTimer = time;
    }

    /**
     * Keeps the last measured gap and does not change during a weighing.
     */
    private long getBetweenWeightsTimerDifference() {
        return _betweenWeightsTimer;
    }

    /**
     * Ignored while an earlier save is awaiting confirmation. The busy flag is set before
     * dispatch, so a direct save clears it again at the end of onSaveWeight.
     */
    private void startSaveWeightProcess(double weightToSave, int typeWeightId, long weightingTimer, long betweenWeightsTimer) {

        if (!_busyThread) {
            Production productionModelToSave = getProductionModelToSave(weightToSave, typeWeightId, weightingTimer, betweenWeightsTimer);
            _busyThread = true;
            _homeActivity.showSimpleMessage("");
            checkDirectWeightSaveOrShowSnackBarAlert(productionModelToSave, typeWeightId);
        }
    }

    /**
     * Needs a current configuration, since it is read without a null check. Optional IDs are set
     * only when the matching sub-object exists. The counter is production + 1, and onSaveWeight
     * writes it back. An automatic turn takes its values from MainPanel. Otherwise a working-day
     * ID of 0 or less becomes null. createdAt is set only for device types "U", "M" or "A".
     */
    private Production getProductionModelToSave(double weightToSave, int typeWeightId, long weightingTimer, long betweenWeightsTimer) {
        Production productionModelToSave = new Production();
        productionModelToSave.setDeviceId(_homeActivity.getDeviceId());
        productionModelToSave.setDeviceName(_homeActivity.getDeviceName());
        productionModelToSave.setRealGrossWeight(weightToSave);
        Configuration configuration = _homeActivity.getCurrentConfiguration();
        productionModelToSave.setIdealGrossWeight(configuration.getGrossWeight());
        productionModelToSave.setIdealNetWeight(configuration.getNetWeight());
        productionModelToSave.setTareWeight(configuration.getTareWeight());
        productionModelToSave.setDehydrationWeight(configuration.getDehydration());
        productionModelToSave.setLowerWeightLimit(configuration.getLowerWeightLimit());
        productionModelToSave.setUpperWeightLimit(configuration.getUpperWeightLimit());
        productionModelToSave.setThresh(configuration.getThresh());

        if (configuration.getVariety() != null) {
            productionModelToSave.setVarietyId(String.valueOf(configuration.getVariety().getId()));
            Size size = configuration.getCurrentSize();

            if (size != null) {
                productionModelToSave.setAverageWeightSize(size.getAverageWeight());
                productionModelToSave.setSizeId(String.valueOf(size.getId()));
            }
        }

        productionModelToSave.setProductionCounter(_homeActivity.getProduction() + 1);
        productionModelToSave.setMetaData(null);

        if (configuration.getProduct() != null) {
            productionModelToSave.setProductId(String.valueOf(configuration.getProduct().getId()));
        }

        productionModelToSave.setConfigurationId(String.valueOf(configuration.getId()));

        if (_homeActivity.isAutomaticTurn()) {
            productionModelToSave.setDateTurn(MainPanel.DATE_TURN);
            productionModelToSave.setTypeTurnId(String.valueOf(MainPanel.TYPE_TURN_ID));
            productionModelToSave.setWorkDayId(null);
        } else {
            productionModelToSave.setTypeTurnId(null);
            productionModelToSave.setDateTurn(null);
            int workingDayId = _homeActivity.getWorkingDayId();
            productionModelToSave.setWorkDayId(workingDayId > 0 ? String.valueOf(workingDayId) : null);
        }

        if (configuration.getMaterial() != null) {
            productionModelToSave.setMaterialId(String.valueOf(configuration.getMaterial().getId()));
        }

        if (configuration.getUnit() != null) {
            productionModelToSave.setUnitId(String.valueOf(configuration.getUnit().getId()));
        }

        if (configuration.getOrigin() != null) {
            productionModelToSave.setOriginId(String.valueOf(configuration.getOrigin().getId()));
        }

        productionModelToSave.setTypeWeightId(typeWeightId);

        if (_homeActivity.getOperator() != null) {
            productionModelToSave.setOperatorWeigherId(String.valueOf(_homeActivity.getOperator().getId()));
        }

        if (_homeActivity.getAppProperties().getTypeDevice().equals("U") ||
                _homeActivity.getAppProperties().getTypeDevice().equals("M") ||
                _homeActivity.getAppProperties().getTypeDevice().equals("A")) {
            productionModelToSave.setCreatedAt(DateUtils.getCurrentUTCDatetime());
        }

        productionModelToSave.setWeighingTime(weightingTimer);
        productionModelToSave.setTimeBetweenWeights(betweenWeightsTimer);
        productionModelToSave.setLineId(Line.getIdSharePreferences(_context));

        return productionModelToSave;
    }

    /**
     * When a type's confirmation is off, the record saves at once on the calling thread. Otherwise
     * SnackBarThread takes over with this object as the callback. Unlisted type IDs always go to
     * the confirmation. The thread is kept so keypad "1" can stop it.
     */
    private void checkDirectWeightSaveOrShowSnackBarAlert(Production productionModelToSave, int typeWeightId) {
        switch (typeWeightId) {
            case WeightUtils.CORRECT_TYPE_WEIGHT_ID:
                if (!_homeActivity.getAppProperties().isShowCorrectWeightConfirmation()) {
                    onSaveWeight(productionModelToSave, _homeActivity.getCurrentConfiguration().getUnit());
                    return;
                }
                break;
            case WeightUtils.REPEATED_TYPE_WEIGHT_ID:
                if (!_homeActivity.getAppProperties().isShowRepeatedWeightConfirmation()) {
                    onSaveWeight(productionModelToSave, _homeActivity.getCurrentConfiguration().getUnit());
                    return;
                }
                break;
            case WeightUtils.UNDER_TYPE_WEIGHT_ID:
                if (!_homeActivity.getAppProperties().isShowUnderWeightConfirmation()) {
                    onSaveWeight(productionModelToSave, _homeActivity.getCurrentConfiguration().getUnit());
                    return;
                }
                break;
            case WeightUtils.OVER_TYPE_WEIGHT_ID:
                if (!_homeActivity.getAppProperties().isShowOverWeightConfirmation()) {
                    onSaveWeight(productionModelToSave, _homeActivity.getCurrentConfiguration().getUnit());
                    return;
                }
                break;
        }

        _snackBarThread = new SnackBarThread(_homeActivity, productionModelToSave, _homeActivity.getCurrentConfiguration().getUnit(), this);
        _snackBarThread.start();
    }

    /**
     * A positive row ID means the insert succeeded, which triggers the notification and marks data
     * for upload. The counters were already increased before this insert.
     */
    private void addNewWeightToLocalDatabase(Production productionModel, Unit unit) {
        long returnId = productionModel.addProductionToSQLite(_context);

        if (returnId > 0) {
            showWeightNotification(productionModel.getRealGrossWeight(), unit, productionModel.getTypeWeightId());
            _homeActivity.setUploadProductionToServer(true);
        } else {
            ViewUtils.showErrorNotification(_context, "ERROR AL GUARDAR EL PESO", "OCURRIÓ UN ERROR AL GUARDAR EL PESO");
        }
    }

    /**
     * The weight is converted to the unit before formatting. Type IDs not listed show no
     * notification.
     */
    private void showWeightNotification(double weight, Unit unit, int typeWeightId) {
        String formattedWeight = "PESO: " + WeightUtils.getFormattedWeight(WeightUtils.setWeightToCurrentUnit(weight, unit), unit, true);

        switch (typeWeightId) {
            case WeightUtils.CORRECT_TYPE_WEIGHT_ID:
                ViewUtils.showSuccessNotification(_context, "PESO CORRECTO GUARDADO", formattedWeight);
                break;
            case WeightUtils.REPEATED_TYPE_WEIGHT_ID:
                ViewUtils.showInfoNotification(_context, "PESO REPETIDO GUARDADO", formattedWeight);
                break;
            case WeightUtils.UNDER_TYPE_WEIGHT_ID:
                ViewUtils.showWarningNotification(_context, "BAJO PESO GUARDADO", formattedWeight);
                break;
            case WeightUtils.OVER_TYPE_WEIGHT_ID:
                ViewUtils.showErrorNotification(_context, "SOBRE PESO GUARDADO", formattedWeight);
                break;
        }
    }

    /**
     * true converts the tare text into the configuration's unit for display, and false parses it
     * raw for the saving paths. Any failure returns 0, which means no tare.
     */
    private double getCurrentTare(boolean isString) {
        try {
            if (isString) {
                if (_homeActivity.getCurrentConfiguration() != null) {
                    return WeightUtils.setWeightToCurrentUnit(_stringTare, _homeActivity.getCurrentConfiguration().getUnit(), _context);
                } else {
                    return WeightUtils.setWeightToCurrentUnit(_stringTare, null, _context);
                }
            } else {
                return Double.parseDouble(_stringTare);
            }
        } catch (Exception e) {
        }

        return 0;
    }
}
