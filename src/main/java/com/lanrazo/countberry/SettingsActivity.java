/*
 * Loads the stored app properties into a settings form, lets the user edit them, and writes them
 * back as a list of Property records. initComponents binds every widget and fills it from
 * AppProperties, plus a time-zone name from the "active_log" preferences. On save, onClickSave
 * either calls saveData directly or first opens a kiosk-password dialog whose accept button calls
 * saveData. The dialog opens when the blocking-table box is ticked and the host taken from
 * HttpConnection.HOST_URL fails checkValidIpAddress. saveData runs validate, turns the widgets
 * into properties through generatePropertiesList, stores them in SQLite and finishes with
 * RESULT_OK.
 */
package com.lanrazo.countberry;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.Entity.AppProperties;
import com.lanrazo.countberry.Entity.Property;
import com.lanrazo.countberry.Utils.NetworkUtils;
import com.lanrazo.countberry.Utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class SettingsActivity extends AppCompatActivity {

    /**
     * The text fields on this line and the next two are saved with all space characters removed.
     * Every widget field stays null until initComponents binds it, so no handler may run before
     * onCreate has finished.
     */
    TextInputEditText apiUrlInput, networkInterfaceInput, serialPortInput, serialBaudInput, stableCounterInput, alertDuration;
    TextInputEditText saveWeightThreshold, maxWeightThreshold, minWeightThreshold, minBerry;
    TextInputEditText minTimeBetweenWeight, minWeighingTime;
    /**
     * On save, savingSourceInput is stored as the codes "F", "B" or "A", and screenStyle as "1",
     * "2" or "0".
     */
    RadioGroup savingSourceInput, screenStyle;
    CheckBox CbAutoLock, autoSelectPackaging, autoTare, alertSaveUnder, alertSaveCorrect, alertSaveRepeated, alertSaveOver, packingEdition;
    CheckBox saveOnStableWeight, saveOnWrongWeight, saveRepeatedWeight;
    CheckBox requestOperator, requestMaxAllowedBox, requestWorkDay;
    CheckBox automaticTurn, showTareButton, blockingTable, isScannerPackaging;
    /**
     * Bound to the "active_log" file, which holds only the zone name here; the kiosk password goes
     * to a separate file opened inside the dialog.
     */
    SharedPreferences sharedPreferences;
    EditText etNameZone;
    /**
     * Key of the zone name inside "active_log". NAME_ZONE_DEFAULT fills the field when nothing has
     * been stored yet.
     */
    public static final String KEY_NAME_ZONE = "ZONE";
    public static final String NAME_ZONE_DEFAULT = "America/Lima";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // requireNonNull throws if the theme provides no action bar, so the unchecked
        // getSupportActionBar call on the next line is reached only when one exists.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Ajustes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // findViewById returns null before a layout is set, which is why binding comes after
        // setContentView.
        initComponents();
        ViewUtils.hideKeyboard(this, getWindow());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the back button, leaving without saving
        // anything.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClickSave(View v){
        ViewUtils.hideKeyboard(this, getWindow());
        //when is modo kiosk
        if(blockingTable.isChecked() && !NetworkUtils.checkValidIpAddress(NetworkUtils.getHostAndPortFromUrl(HttpConnection.HOST_URL)[0])){
            showDialogModeKiosk();
        }else{
            saveData();
        }
    }

    private void saveData(){
        // If any required field fails, nothing is written and the screen stays open showing field
        // errors. On success, the launching activity receives RESULT_OK.
        if(validate()){
            // generatePropertiesList also writes the zone name to preferences as a side effect, so
            // the zone is stored only after validation passes.
            Property.savePropertiesOnSQLite(this, generatePropertiesList());
            Toast.makeText(this, "Guardado exitosamente", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initComponents() {
        apiUrlInput = findViewById(R.id.apiUrl);
        networkInterfaceInput = findViewById(R.id.networkInterface);
        serialPortInput = findViewById(R.id.serialPort);
        serialBaudInput = findViewById(R.id.serialBaud);
        stableCounterInput = findViewById(R.id.stableCounter);
        savingSourceInput = findViewById(R.id.savingSource);
        CbAutoLock = findViewById(R.id.automatickLock);
        autoSelectPackaging = findViewById(R.id.autoSelectPackaging);
        autoTare = findViewById(R.id.autoTare);
        alertSaveUnder = findViewById(R.id.alertSaveUnder);
        alertSaveCorrect = findViewById(R.id.alertSaveCorrect);
        alertSaveRepeated = findViewById(R.id.alertSaveRepeated);
        alertSaveOver = findViewById(R.id.alertSaveOver);
        alertDuration = findViewById(R.id.alertDuration);
        packingEdition = findViewById(R.id.packingEdition);
        screenStyle = findViewById(R.id.screenStyle);

        saveOnStableWeight = findViewById(R.id.saveOnStableWeight);
        saveOnWrongWeight = findViewById(R.id.saveOnWrongWeight);
        saveRepeatedWeight = findViewById(R.id.saveRepeatedWeight);

        minTimeBetweenWeight = findViewById(R.id.minTimeBetweenWeights);
        minWeighingTime = findViewById(R.id.minWeighingTime);

        requestOperator = findViewById(R.id.requestOperator);
        requestMaxAllowedBox = findViewById(R.id.requestMaxAllowedBoxes);
        requestWorkDay = findViewById(R.id.requestWorkDay);
        automaticTurn = findViewById(R.id.automaticTurn);

        saveWeightThreshold = findViewById(R.id.saveWeightThreshold);
        maxWeightThreshold = findViewById(R.id.maxWeightThreshold);
        minWeightThreshold = findViewById(R.id.minWeightThreshold);
        minBerry = findViewById(R.id.minBerry);

        showTareButton = findViewById(R.id.showTareButton);

        blockingTable = findViewById(R.id.blockingTable);

        etNameZone = findViewById(R.id.etZone);

        isScannerPackaging = findViewById(R.id.chPackagingDetector);

        sharedPreferences = getSharedPreferences("active_log", Context.MODE_PRIVATE);

        AppProperties appProperties = AppProperties.getProperties(this);
        apiUrlInput.setText(appProperties.getApiUrl());
        networkInterfaceInput.setText(appProperties.getNetworkInterface());
        serialPortInput.setText(appProperties.getSerialPort());
        serialBaudInput.setText(String.valueOf(appProperties.getSerialBaud()));
        stableCounterInput.setText(String.valueOf(appProperties.getStableCounter()));
        CbAutoLock.setChecked(appProperties.getAutoLock());
        autoSelectPackaging.setChecked(appProperties.getAutoSelectNewPacking());
        autoTare.setChecked(appProperties.isAutoTare());
        // Any stored saving-source value other than "F" or "B" selects the standard option. Saving
        // writes that option back as "A", so an unknown code becomes "A" after one save.
        if(appProperties.getSavingSource().equals("F")){
            ((RadioButton)findViewById(R.id.optFast)).setChecked(true);
        }else if(appProperties.getSavingSource().equals("B")){
            ((RadioButton)findViewById(R.id.btnSave)).setChecked(true);
        }else{
            ((RadioButton)findViewById(R.id.optStandard)).setChecked(true);
        }
        alertSaveUnder.setChecked(appProperties.isShowUnderWeightConfirmation());
        alertSaveCorrect.setChecked(appProperties.isShowCorrectWeightConfirmation());
        alertSaveRepeated.setChecked(appProperties.isShowRepeatedWeightConfirmation());
        alertSaveOver.setChecked(appProperties.isShowOverWeightConfirmation());
        alertDuration.setText(String.valueOf(appProperties.getConfirmationDuration()));
        packingEdition.setChecked(appProperties.isPackagingEdition());
        // The traffic-light flag is tested first, so when both it and interface-three are set, the
        // second screen is selected and saving stores "1".
        if(appProperties.isTrafficLightStyleIndicator()){
            ((RadioButton)findViewById(R.id.screenTwo)).setChecked(true);
        }else if(appProperties.isInterfaceThree()){
            ((RadioButton)findViewById(R.id.screenThree)).setChecked(true);
        }else{
            ((RadioButton)findViewById(R.id.screenOne)).setChecked(true);
        }

        saveOnStableWeight.setChecked(appProperties.isSaveOnStableWeight());
        // Only the exact string "1" ticks these two boxes; "0", "true" or anything else leaves
        // them unticked. A null value here would make equals throw.
        saveOnWrongWeight.setChecked(appProperties.getSaveWrongWeight().equals("1"));
        saveRepeatedWeight.setChecked(appProperties.getSaveRepeatedWeight().equals("1"));
        minTimeBetweenWeight.setText(String.valueOf(appProperties.getMinMillisecondsTimeBetweenWeights()));
        minWeighingTime.setText(String.valueOf(appProperties.getMinWeighingMillisecondsTime()));
        requestOperator.setChecked(appProperties.isRequestOperator());
        requestMaxAllowedBox.setChecked(appProperties.isRequestMaxAllowedBoxes());
        requestWorkDay.setChecked(appProperties.isRequestWorkDay());
        automaticTurn.setChecked(appProperties.isAutomaticTurn());

        saveWeightThreshold.setText(String.valueOf(appProperties.getOnSaveWeightThreshold2()));
        maxWeightThreshold.setText(String.valueOf(appProperties.getMaxWeightThreshold2()));
        minWeightThreshold.setText(String.valueOf(appProperties.getMinWeightThreshold2()));
        minBerry.setText(String.valueOf(appProperties.getMinBerriesToAddOrSub()));

        showTareButton.setChecked(appProperties.isShowTareButton());

        blockingTable.setChecked(appProperties.isBlockingTable());

        isScannerPackaging.setChecked(appProperties.isScannerPackaging());

        // The zone is the only setting read from preferences rather than from AppProperties.
        String nameZone =
                sharedPreferences.getString(KEY_NAME_ZONE, NAME_ZONE_DEFAULT);
        etNameZone.setText(nameZone);
    }

    private List<Property> generatePropertiesList(){
        List<Property> propertyList = new ArrayList<>();
        // One Calendar is shared, so every property in a single save gets the same created and
        // updated timestamp.
        Calendar now = Calendar.getInstance();
        // replaceAll(" ", "") strips only space characters, wherever they appear: " 96 00 "
        // becomes "9600", while tabs or newlines stay. requireNonNull throws NullPointerException
        // if a field has no Editable.
        propertyList.add(generateProperty(Property.API_URL_ID, Objects.requireNonNull(apiUrlInput.getText()).toString().replaceAll(" ", ""), now));
        propertyList.add(generateProperty(Property.NETWORK_INTERFACE_ID, Objects.requireNonNull(networkInterfaceInput.getText()).toString().replaceAll(" ", ""), now));
        propertyList.add(generateProperty(Property.SERIAL_PORT_ID, Objects.requireNonNull(serialPortInput.getText()).toString().replaceAll(" ", ""), now));
        propertyList.add(generateProperty(Property.SERIAL_BAUD_ID, Objects.requireNonNull(serialBaudInput.getText()).toString().replaceAll(" ", ""), now));
        propertyList.add(generateProperty(Property.STABLE_COUNTER_ID, Objects.requireNonNull(stableCounterInput.getText()).toString().replaceAll(" ", ""), now));

        propertyList.add(generateProperty(Property.AUTO_LOCK_ID, CbAutoLock.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.AUTO_SELECT_NEW_CONFIG_ID, autoSelectPackaging.isChecked()?"1":"0", now));
        // optFast gives "F" and btnSave gives "B". Every other case, including no selection (id
        // -1), gives "A".
        propertyList.add(generateProperty(Property.SAVE_SOURCE_ID, (savingSourceInput.getCheckedRadioButtonId() == R.id.optFast)?"F":((savingSourceInput.getCheckedRadioButtonId() == R.id.btnSave)?"B":"A"), now));
        propertyList.add(generateProperty(Property.AUTO_TARE_ID, autoTare.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.ALERT_ON_SAVE_UNDER_ID, alertSaveUnder.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.ALERT_ON_SAVE_CORRECT_ID, alertSaveCorrect.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.ALERT_ON_SAVE_REPEATED_ID, alertSaveRepeated.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.ALERT_ON_SAVE_OVER_ID, alertSaveOver.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.ALERT_DURATION_ID, Objects.requireNonNull(alertDuration.getText()).toString().replaceAll(" ", ""), now));
        propertyList.add(generateProperty(Property.PACKAGING_EDITION_ID, packingEdition.isChecked()?"1":"0", now));
        // screenTwo gives "1", screenThree gives "2", and anything else, including no selection,
        // gives "0".
        propertyList.add(generateProperty(Property.TRAFFIC_LIGHT_INDICATOR_STYLE_ID, (screenStyle.getCheckedRadioButtonId() == R.id.screenTwo)?"1":(screenStyle.getCheckedRadioButtonId() == R.id.screenThree?"2":"0"), now));
        propertyList.add(generateProperty(Property.SAVE_ON_STABLE_WEIGHT_ID, saveOnStableWeight.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.SAVE_WRONG_ID, saveOnWrongWeight.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.SAVE_REPEATED_ID, saveRepeatedWeight.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.MIN_TIME_BETWEEN_WEIGHTS_ID, Objects.requireNonNull(minTimeBetweenWeight.getText()).toString().replaceAll(" ", ""), now));
        propertyList.add(generateProperty(Property.MIN_WEIGHING_TIME_ID, Objects.requireNonNull(minWeighingTime.getText()).toString().replaceAll(" ", ""), now));
        propertyList.add(generateProperty(Property.REQUEST_OPERATOR_ID, requestOperator.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.REQUEST_MAX_ALLOWED_BOXES_ID, requestMaxAllowedBox.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.REQUEST_WORK_DAY_ID, requestWorkDay.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.AUTOMATIC_TURN_ID, automaticTurn.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.SAVE_WEIGHT_THRESHOLD_ID, Objects.requireNonNull(saveWeightThreshold.getText()).toString().replaceAll(" ", ""), now));
        propertyList.add(generateProperty(Property.MAX_WEIGHT_THRESHOLD_ID, Objects.requireNonNull(maxWeightThreshold.getText()).toString().replaceAll(" ", ""), now));
        propertyList.add(generateProperty(Property.MIN_WEIGHT_THRESHOLD_ID, Objects.requireNonNull(minWeightThreshold.getText()).toString().replaceAll(" ", ""), now));
        propertyList.add(generateProperty(Property.MIN_BERRY_ID, Objects.requireNonNull(minBerry.getText()).toString().replaceAll(" ", ""), now));
        propertyList.add(generateProperty(Property.SHOW_TARE_BUTTON_ID, showTareButton.isChecked()?"1":"0", now));
        propertyList.add(generateProperty(Property.BLOCKING_TABLE_ID, blockingTable.isChecked()?"1":"0", now));

        // The zone name goes to preferences rather than into the list, and it is stored as typed,
        // spaces included. apply updates the in-memory preferences at once and writes to disk in
        // the background.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_NAME_ZONE, etNameZone.getText().toString());
        editor.apply();

        propertyList.add(generateProperty(Property.SCANNER_PACKAGING_ID, isScannerPackaging.isChecked()?"1":"0", now));

        return propertyList;
    }

    /**
     * Every record gets createdAt equal to updatedAt. This method does not look up whether a row
     * with the same id already exists.
     */
    private Property generateProperty(int id, String value, Calendar now){
        Property property = new Property();
        property.setId(id);
        property.setValue(value);
        property.setCreatedAt(now.getTime());
        property.setUpdatedAt(now.getTime());
        return property;
    }

    private boolean validate(){
        // Every check runs instead of returning at the first failure, so all invalid fields show
        // their errors at once. A field that is now valid clears any error left from an earlier
        // attempt.
        boolean validated = true;
        if(!Objects.requireNonNull(apiUrlInput.getText()).toString().contains("http")){
            apiUrlInput.setError("Ingrese una URL válida");
            validated = false;
        }else{
            apiUrlInput.setError(null);
        }

        // Emptiness is judged after removing spaces, so "   " counts as empty. No value is parsed,
        // so "abc" in the baud field passes. Alert duration, thresholds, berry count and timing
        // fields are not checked here at all.
        if(Objects.requireNonNull(networkInterfaceInput.getText()).toString().replaceAll(" ", "").equals("")){
            networkInterfaceInput.setError("Ingrese una interfaz válida");
            validated = false;
        }else{
            networkInterfaceInput.setError(null);
        }

        if(Objects.requireNonNull(serialPortInput.getText()).toString().replaceAll(" ", "").equals("")){
            serialPortInput.setError("Ingrese un puerto válido");
            validated = false;
        }else{
            serialPortInput.setError(null);
        }

        if(Objects.requireNonNull(serialBaudInput.getText()).toString().replaceAll(" ", "").equals("")){
            serialBaudInput.setError("Ingrese un valor válido");
            validated = false;
        }else{
            serialBaudInput.setError(null);
        }

        if(Objects.requireNonNull(stableCounterInput.getText()).toString().replaceAll(" ", "").equals("")){
            stableCounterInput.setError("Ingrese un valor válido");
            validated = false;
        }else{
            stableCounterInput.setError(null);
        }

        return validated;
    }

    /**
     * Asks for a kiosk password and a consent tick before saving with blocking-table on. The only
     * exits are accept or cancel.
     */
    private void showDialogModeKiosk(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("CONTRASEÑA MODO KIOSCO");
        builder.setMessage("Escriba una contraseña para desbloquear el modo KIOSCO cuando esté activado");

        // Crear un LinearLayout para organizar el EditText y el CheckBox
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(50, 20, 50, 20); // Espaciado alrededor del layout

        // EditText para la contraseña
        EditText input = new EditText(this);
        // The text class has to be combined with the password variation for the characters to be
        // masked.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint("Escriba una contraseña.");
        input.setTextColor(getResources().getColor(android.R.color.black));
        layout.addView(input);

        // CheckBox para aceptar términos y condiciones
        CheckBox acceptCheckBox = new CheckBox(this);

        acceptCheckBox.setText("Al activar el modo KISCO acepta los terminos y condiciones.");
        layout.addView(acceptCheckBox);

        TextView viewTerms = new TextView(this);
        viewTerms.setText("Ver termiminos y condiciones");
        viewTerms.setTextColor(getResources().getColor(R.color.repeatedWeightColor));
        viewTerms.setPadding(0, 10, 0, 0);
        viewTerms.setTextSize(14);
        viewTerms.setClickable(true);
        viewTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // Tapping the text opens the terms page in whichever app handles ACTION_VIEW.
        // startActivity throws ActivityNotFoundException if no app does.
        viewTerms.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/politica-de-privacidad/")));
        });
        layout.addView(viewTerms);
        builder.setView(layout);

        // Configurar los botones
        builder.setPositiveButton("Aceptar", null); // El listener se configura después

        // Cancelling unticks blocking-table and saves nothing. The user must press save again, and
        // that press skips the dialog because the box is now off.
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                blockingTable.setChecked(false);
            }
        });

        // Evitar que se cierre con clics fuera del diálogo
        builder.setCancelable(false);

        // getButton returns null until the dialog is shown, so the button is fetched after show().
        // Replacing the button's own click listener afterwards means clicking accept no longer
        // dismisses the dialog automatically, which is why dismiss is called by hand.
        AlertDialog dialog = builder.create();
        dialog.show();

        // Deshabilitar el botón de "Aceptar" por defecto
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The button stays disabled until the consent box is ticked, and unticking disables it
        // again through the listener below.
        positiveButton.setEnabled(false); // Deshabilitado por defecto

        // Habilitar el botón solo si el CheckBox está marcado
        acceptCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> positiveButton.setEnabled(isChecked));

        // Configurar el comportamiento del botón positivo después de que el diálogo se muestra
        positiveButton.setOnClickListener(v -> {
            // Obtener la contraseña ingresada
            String password = input.getText().toString();

            // This local variable shadows the field and opens a different preferences file. Any
            // text, including an empty string, is stored as the password, and it is written before
            // saveData runs, so it stays stored even when validation then fails.
            SharedPreferences sharedPreferences = getSharedPreferences("custom_accessibility", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("PASSWORD_DEFAULT", password);
            editor.apply();

            // On valid input saveData finishes the activity. dismiss runs either way, so after a
            // failed validation the dialog closes, the field errors show, and blocking-table is
            // still ticked.
            saveData();

            // Cerrar el diálogo manualmente
            dialog.dismiss();
        });
    }
}
