/*
 * Unlocks the device from a number pad in one of two ways: by checking an operator code on the
 * server, or by comparing a typed PIN with values loaded through KeysCodesUtils. onCreate loads
 * those key values before initComponents, which puts them in the label of the PIN radio button.
 * The checked radio button decides which check closeAction runs. Both checks report success
 * through onUnlock(true) and dismiss the sheet, while a failure shows a toast and leaves the sheet
 * open for another try. With an empty field, the sheet closes only when it was built with isFinish
 * set.
 */
package com.lanrazo.countberry.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrazo.countberry.Entity.User;
import com.lanrazo.countberry.Interfaces.IUnlockDialogResult;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Repository.UserHttpCallbackHttp;
import com.lanrazo.countberry.Utils.KeysCodesUtils;
import com.lanrazo.countberry.Utils.ViewUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class UnlockDialog extends BottomSheetDialog implements View.OnClickListener {

    private TextView jTextField;
    private RadioButton rbUserCode;
    private RadioButton rbPin;
    private ProgressBar progressBar;
    private final IUnlockDialogResult _iUnlockDialogResult;
    /**
     * Entries whose values, joined in list order, form the expected PIN. When null, the PIN button
     * keeps its layout text.
     */
    List<Map.Entry<String, String>> keysCode;
    private Context _context;
    /**
     * When true, an empty submit closes the sheet. When false, the sheet stays open until an
     * unlock succeeds.
     */
    private boolean isFinish;
    // One queue for every opening of the dialog, so its worker threads start only once.
    private static RequestQueue requestQueue;

    public UnlockDialog(Context context, final IUnlockDialogResult iUnlockDialogResult, boolean isFinish) {
        super(context);

        this._context = context;
        this._iUnlockDialogResult = iUnlockDialogResult;
        this.isFinish = isFinish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_keypad_unlock);

        // Must run before initComponents, which reads keysCode to label the PIN button.
        keysCode = KeysCodesUtils.getKeysCodeJson(getContext());

        initComponents();
    }

    private void initComponents() {

        final int[] keys = {
                R.id.key1,
                R.id.key2,
                R.id.key3,
                R.id.key4,
                R.id.key5,
                R.id.key6,
                R.id.key7,
                R.id.key8,
                R.id.key9,
                R.id.clear,
                R.id.key0,
                R.id.close,
                R.id.keyEnter,
        };

        for (int id : keys) {

            AppCompatButton keypadBtn = findViewById(id);
            if (keypadBtn != null) keypadBtn.setOnClickListener(this);
        }

        rbUserCode = findViewById(R.id.rbUserCode);
        rbPin = findViewById(R.id.rbPin);
        jTextField = findViewById(R.id.text);
        progressBar = findViewById(R.id.progress);

        if (keysCode != null) {

            // The label text comes from the same keysCode entries that loginKeysCode joins into
            // the expected PIN.
            final String keysPin = KeysCodesUtils.getString(keysCode);

            rbPin.setText("Pin: " + keysPin);
        }

        ViewUtils.setBottomSheetExpanded(findViewById(ViewUtils.getBottomSheetResId()));
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();

        switch (id) {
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
            case R.id.key0:
                addKeyAction("0");
                break;
            case R.id.keyEnter:
            case R.id.close:
                closeAction();
                break;
            case R.id.clear:
                clearAction();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (keyCode) {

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
                case KeyEvent.KEYCODE_0:
                    addKeyAction("0");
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

    private void closeAction() {

        final String text = jTextField.getText().toString().replaceAll("\r", "").replaceAll("\n", "");

        if (!text.isEmpty()) {

            // When rbUserCode is checked, the text goes to the server as an operator code.
            // Otherwise, whether the PIN button or neither button is checked, it is compared
            // locally as a PIN.
            if (rbUserCode.isChecked()) {
                addOperatorToLocalConfigurations(text);
            } else {
                loginKeysCode(text);
            }

        } else {

            if (isFinish) {
                dismiss();
            }
        }
    }

    private void addOperatorToLocalConfigurations(String text) {

        // The field is cleared before the request, so after an error the user starts typing from
        // empty.
        jTextField.setText("");

        ViewUtils.showProgressBar(getWindow(), progressBar);

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getContext());

        User.unLockDevice(getContext(), requestQueue, text, new UserHttpCallbackHttp() {
            @Override
            public void onSuccess(JSONObject data) {
                // Success reports the unlock to the caller before the sheet is dismissed.
                _iUnlockDialogResult.onUnlock(true);
                dismiss();
            }

            @Override
            public void onError(Exception exception) {
                // On either error overload the sheet stays open and only a toast reports the
                // message, so the code can be typed again.
                ViewUtils.hideProgressBar(getWindow(), progressBar);
                Toast.makeText(_context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int httpCode, String message) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);
                Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loginKeysCode(String text) {

        StringBuilder stringBuilder = new StringBuilder();

        // With no keys code loaded the expected PIN is empty, which a typed PIN never matches.
        if (keysCode != null) {
            for (Map.Entry<String, String> entry : keysCode) {
                // Values are joined in list order with no separator, so entries with values "12"
                // and "34" give the PIN "1234".
                stringBuilder.append(entry.getValue());
            }
        }

        // An exact string match is needed, so a shorter or longer entry fails, for example "123"
        // against "1234".
        boolean isSame = Objects.equals(text, stringBuilder.toString());

        if (isSame) {

            _iUnlockDialogResult.onUnlock(true);
            dismiss();
        } else {

            Toast.makeText(_context, "Pin invalido \uD83D\uDE12", Toast.LENGTH_SHORT).show();
        }
    }

    private void clearAction() {

        final String jTextFieldText = jTextField.getText().toString();

        String text;

        // Removes the last typed character. Once one character or none is left, the field empties
        // and the close button goes back to "SALIR".
        if (jTextFieldText.length() > 1) {

            text = jTextFieldText.substring(0, jTextFieldText.length() - 1);
        } else {

            AppCompatButton closeBtn = findViewById(R.id.close);
            closeBtn.setText("SALIR");

            text = "";
        }

        jTextField.setText(text);
    }

    private void addKeyAction(String key) {

        final String jTextFieldText = jTextField.getText().toString();

        // Appends the digit and relabels close to "GUARDAR", so the close button now submits to
        // closeAction instead of just exiting.
        jTextField.setText(jTextFieldText + key);

        AppCompatButton closeBtn = findViewById(R.id.close);

        closeBtn.setText("GUARDAR");
    }
}
