/*
 * Collects a SKU code from an on-screen or hardware number pad, looks up the material for it on
 * the server, stores it in SQLite and hands it to the caller. Digits append to the text field and
 * relabel the close button, and delete removes the last digit. Enter or close submits the code, or
 * just dismisses the sheet when the field is empty. When the request fails, the code is looked up
 * in the local SQLite copy instead, and an error notification appears only when that also finds
 * nothing. Every server outcome ends by dismissing the sheet.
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
import com.lanrazo.countberry.Entity.Material;
import com.lanrazo.countberry.Interfaces.IMenuDialogResult;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Repository.MaterialHttpCallbackHttp;
import com.lanrazo.countberry.Utils.ViewUtils;

public class SkuDialog extends BottomSheetDialog implements View.OnClickListener {

    private TextView jTextField;
    private ProgressBar progressBar;
    private final IMenuDialogResult _iMenuDialogResult;
    /**
     * The context the caller passed in, kept for the error notification shown after the request.
     */
    private final Context _context;
    // One queue for every opening of the dialog, so its worker threads start only once.
    private static RequestQueue requestQueue;

    public SkuDialog(Context context, final IMenuDialogResult iMenuDialogResult) {
        super(context);
        this._iMenuDialogResult = iMenuDialogResult;
        this._context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_keypad);

        initComponents();
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();

        // keyEnter and close share closeAction, so the close button saves or exits depending on
        // whether a code has been typed.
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

            // Hardware keys mirror the on-screen pad. Key codes not listed here only reach the
            // default handling.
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

    private void initComponents() {

        // Buttons missing from the layout are skipped by the null check below rather than causing
        // a failure.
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

        TextView jTextView = findViewById(R.id.description);
        if (jTextView != null) jTextView.setText("Ingrese el código SKU");

        jTextField = findViewById(R.id.text);
        progressBar = findViewById(R.id.progress);

        ViewUtils.setBottomSheetExpanded(findViewById(ViewUtils.getBottomSheetResId()));
    }

    private void closeAction() {

        // Carriage returns and line feeds are stripped first, so "123\n" becomes "123", and a
        // field holding only line breaks counts as empty and just closes the sheet.
        final String text = jTextField.getText().toString().replaceAll("\r", "").replaceAll("\n", "");

        if (text.length() > 0) {

            addSkuToLocalConfigurations(text);
        } else {

            dismiss();
        }
    }

    private void addSkuToLocalConfigurations(String text) {

        // The field is cleared before the request starts, so the callbacks work from the captured
        // text and not from the field.
        jTextField.setText("");

        ViewUtils.showProgressBar(getWindow(), progressBar);

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getContext());

        Material.getMaterialFromServer(getContext(), requestQueue, text, new MaterialHttpCallbackHttp() {

            @Override
            public void onSuccess(final Material material) {

                ViewUtils.hideProgressBar(getWindow(), progressBar);

                // The material goes to the caller only if the SQLite write reports at least one
                // stored row. The sheet closes either way.
                final long storedRows = Material.addOrUpdateMaterialOnSQLite(getContext(), material);

                if (storedRows > 0) {

                    _iMenuDialogResult.onNewSkuPicked(material);
                }

                dismiss();
            }

            @Override
            public void onError(Exception exception) {

                ViewUtils.hideProgressBar(getWindow(), progressBar);
                // The typed code captured in text is reused for the local lookup, since the field
                // is already empty by now.
                skuErrorHandler(text, exception.getMessage());
                dismiss();
            }

            @Override
            public void onError(int statusCode, String message) {

                ViewUtils.hideProgressBar(getWindow(), progressBar);
                skuErrorHandler(text, message);
                dismiss();
            }
        });
    }

    private void skuErrorHandler(String sku, String message) {

        final Material materialFromSQLite = Material.getMaterialFromSQLiteByCode(getContext(), sku);

        // A stored material with that code is handed over as if the server had returned it. The
        // notification shows only when there is no stored copy either.
        if (materialFromSQLite != null) {

            _iMenuDialogResult.onNewSkuPicked(materialFromSQLite);
        } else {

            ViewUtils.showErrorNotification(_context, "ERROR", message);
        }
    }

    private void clearAction() {

        final String jTextFieldText = jTextField.getText().toString();

        String text;

        // Removes the last character, so "12" becomes "1". At one character or none, the field
        // empties and the close button goes back to "SALIR", so the label follows whether anything
        // is typed.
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

        // Appends the digit. The close button label then becomes "GUARDAR", which tells the user
        // that closeAction will now submit rather than exit.
        jTextField.setText(jTextFieldText + key);

        AppCompatButton closeBtn = findViewById(R.id.close);

        closeBtn.setText("GUARDAR");
    }
}
