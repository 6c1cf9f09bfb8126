/*
 * Shows a keypad bottom sheet where an operator types a numeric code and then logs in with it.
 * On-screen buttons and hardware keys lead to the same three actions: append a digit, erase one,
 * or submit. A submit with a code asks the server for the operator by code and device id, stores a
 * found operator locally and reports the login through ILoginDialogResult. On a server error it
 * falls back to a locally stored operator with that code. The close button's label switches
 * between SALIR and GUARDAR as the field empties or fills, and the dialog closes after each
 * outcome.
 */
package com.lanrazo.countberry.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.Operator;
import com.lanrazo.countberry.Interfaces.ILoginDialogResult;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Repository.OperatorHttpCallbackHttp;
import com.lanrazo.countberry.Utils.ViewUtils;

public class LoginDialog extends BottomSheetDialog implements View.OnClickListener {
    private Context _context;
    private final ILoginDialogResult _iLoginDialogResult;

    private TextView codeText;
    private ProgressBar progressBar;
    // One queue for every opening of the dialog, so its worker threads start only once.
    private static RequestQueue requestQueue;

    public LoginDialog(Context context, ILoginDialogResult iLoginDialogResult) {
        super(context);
        _context = context;
        _iLoginDialogResult = iLoginDialogResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_keypad);

        initComponents();
    }

    @Override
    public void onClick(View v) {
        // Close and enter share one action, so close submits the code when something has been
        // typed and only dismisses when the field is empty.
        switch (v.getId()) {
            case R.id.close:
            case R.id.keyEnter:
                closeAction();
                break;
            case R.id.clear:
                clearAction();
                break;
            case R.id.key0:
                addKeyAction("0");
                break;
            case R.id.key1:
                addKeyAction("1");
                break;
            case R.id.key2:
                addKeyAction("2");
                break;
            case R.id.key3:
                addKeyAction("3");
                break;
            case R.id.key4:
                addKeyAction("4");
                break;
            case R.id.key5:
                addKeyAction("5");
                break;
            case R.id.key6:
                addKeyAction("6");
                break;
            case R.id.key7:
                addKeyAction("7");
                break;
            case R.id.key8:
                addKeyAction("8");
                break;
            case R.id.key9:
                addKeyAction("9");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware keys mirror the on-screen keypad: digits append, ENTER submits and DEL erases
        // the last character.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                    addKeyAction("0");
                    break;
                case KeyEvent.KEYCODE_1:
                    addKeyAction("1");
                    break;
                case KeyEvent.KEYCODE_2:
                    addKeyAction("2");
                    break;
                case KeyEvent.KEYCODE_3:
                    addKeyAction("3");
                    break;
                case KeyEvent.KEYCODE_4:
                    addKeyAction("4");
                    break;
                case KeyEvent.KEYCODE_5:
                    addKeyAction("5");
                    break;
                case KeyEvent.KEYCODE_6:
                    addKeyAction("6");
                    break;
                case KeyEvent.KEYCODE_7:
                    addKeyAction("7");
                    break;
                case KeyEvent.KEYCODE_8:
                    addKeyAction("8");
                    break;
                case KeyEvent.KEYCODE_9:
                    addKeyAction("9");
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    closeAction();
                    break;
                case KeyEvent.KEYCODE_DEL:
                    clearAction();
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initComponents() {
        // close and keyEnter are wired here too so they reach onClick; any id without a view in
        // the layout is skipped.
        int[] buttonsList = {
                R.id.key1, R.id.key2, R.id.key3,
                R.id.key4, R.id.key5, R.id.key6,
                R.id.key7, R.id.key8, R.id.key9,
                R.id.clear, R.id.key0, R.id.close, R.id.keyEnter
        };

        for (int button : buttonsList) {
            AppCompatButton keyButton = findViewById(button);
            if (keyButton != null) {
                keyButton.setOnClickListener(this);
            }
        }

        TextView description = findViewById(R.id.description);
        if (description != null) {
            description.setText("Ingrese su código de operario");
        }

        codeText = findViewById(R.id.text);
        progressBar = findViewById(R.id.progress);

        ViewUtils.setBottomSheetExpanded(findViewById(ViewUtils.getBottomSheetResId()));
    }

    private void closeAction() {
        // Carriage returns and line feeds are stripped first, so "4521\n" is sent as "4521" and a
        // field holding only line breaks counts as empty.
        String code = codeText.getText().toString().replaceAll("\r", "").replaceAll("\n", "");
        if(code.length() > 0){
            addOperatorToLocalConfigurations(code);
        }else{
            dismiss();
        }
    }

    private void addOperatorToLocalConfigurations(String dni) {
        // The field is cleared before the request starts, so the entered code lives on only in the
        // dni parameter used by the callbacks.
        codeText.setText("");
        // With no device data stored, the dialog is dismissed and no request is sent.
        int deviceId = 0;
        DeviceData deviceData = DeviceData.getDeviceDataFromSQLite(getContext());
        if(deviceData != null){
            deviceId = deviceData.getDeviceId();
        }else{
            ViewUtils.showErrorNotification(_context, "Error", "Equipo no configurado ... !!");
            dismiss();
            return;
        }
        ViewUtils.showProgressBar(getWindow(), progressBar);

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getContext());
        // The code is looked up on the server together with the device id; each callback hides the
        // progress bar and closes the dialog.
        Operator.getOperatorFromServer(getContext(), requestQueue, dni, deviceId, new OperatorHttpCallbackHttp() {
            @Override
            public void onSuccess(Operator operator) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);

                if(operator != null){
                    // The operator is stored locally first, and the login is reported only when
                    // that store returns an id above 0; otherwise nothing is reported or shown.
                    int operatorId = Operator.addOrUpdateOperatorOnSQLite(getContext(), operator);
                    if(operatorId > 0){
                        _iLoginDialogResult.onNewOperatorLogin(operator);
                    }
                }else{
                    // A null operator from the server is reported as not existing, with no local
                    // fallback.
                    ViewUtils.showErrorNotification(_context, "Error", "El operador no existe ... !!");
                }

                dismiss();
            }

            @Override
            public void onError(Exception e) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);
                // Both error kinds try the locally stored operator with the same code, so an
                // operator stored earlier, for example by a previous successful login here, can
                // still log in while the server fails.
                loginErrorHandler(dni, e.getMessage());
                dismiss();
            }

            @Override
            public void onError(int errorCode, String error) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);
                loginErrorHandler(dni, error);
                dismiss();
            }
        });
    }

    private void loginErrorHandler(String dni, String message) {
        // A local match counts as a login; only when none is found is the error message shown.
        Operator operator = Operator.getOperatorFromSQLiteByDni(getContext(), dni);
        if(operator != null){
            _iLoginDialogResult.onNewOperatorLogin(operator);
        }else{
            ViewUtils.showErrorNotification(_context, "ERROR", message);
        }
    }

    private void clearAction() {
        String text = codeText.getText().toString();
        // Drops the last character, so "123" becomes "12"; at one character or none the field
        // empties and the close button reads SALIR again, matching closeAction, which only
        // dismisses on an empty field.
        if (text.length() > 1) {
            text = text.substring(0, text.length() - 1);
        } else {
            text = "";
            AppCompatButton closeButton = findViewById(R.id.close);
            closeButton.setText("SALIR");
        }
        codeText.setText(text);
    }

    private void addKeyAction(String number) {
        String text = codeText.getText().toString();
        codeText.setText(text + number);

        AppCompatButton closeButton = findViewById(R.id.close);
        // Once any digit is typed the close button reads GUARDAR, since closeAction now submits
        // the code instead of just closing.
        closeButton.setText("GUARDAR");
    }
}
