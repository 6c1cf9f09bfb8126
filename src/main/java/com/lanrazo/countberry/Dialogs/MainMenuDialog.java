/*
 * Shows a bottom sheet menu that opens one of four pickers, for variety, origin, configuration and
 * sku, by its button or by keys 1 to 4. Each picker is handed the same IMenuDialogResult, so its
 * pick goes straight to whoever opened this menu. The menu dismisses itself right after showing
 * the chosen picker.
 */
package com.lanrazo.countberry.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrazo.countberry.Interfaces.IMenuDialogResult;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Utils.ViewUtils;

public class MainMenuDialog extends BottomSheetDialog implements View.OnClickListener {

    private final IMenuDialogResult _iMenuDialogResult;
    private final Context _context;

    public MainMenuDialog(Context context, IMenuDialogResult iMenuDialogResult) {
        super(context);

        _iMenuDialogResult = iMenuDialogResult;
        _context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_main_menu);

        initComponents();
    }

    @Override
    public void onClick(View v) {
        // Button clicks and the number keys in onKeyDown lead to the same four action methods.
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;
            case R.id.variety:
                varietyAction();
                break;
            case R.id.origin:
                originAction();
                break;
            case R.id.configuration:
                configurationAction();
                break;
            case R.id.sku:
                skuAction();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys 1 to 4 follow the order of the buttons; super is still called, so every key also
        // gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_1:
                varietyAction();
                break;
            case KeyEvent.KEYCODE_2:
                originAction();
                break;
            case KeyEvent.KEYCODE_3:
                configurationAction();
                break;
            case KeyEvent.KEYCODE_4:
                skuAction();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void varietyAction() {
        // The picker is shown first and this menu dismissed after; the picker keeps its own
        // reference to the result interface, so closing the menu does not cut off the pick.
        new VarietyDialog(getContext(), _iMenuDialogResult).show();
        dismiss();
    }

    private void originAction() {
        new OriginDialog(getContext(), _iMenuDialogResult).show();
        dismiss();
    }

    private void configurationAction() {
        new ConfigurationDialog(_context, _iMenuDialogResult).show();
        dismiss();
    }

    private void skuAction() {
        new SkuDialog(_context, _iMenuDialogResult).show();
        dismiss();
    }

    private void initComponents() {
        // The close control is an image button, so it is wired apart from these four.
        int[] buttonsList = {
                R.id.variety,
                R.id.origin,
                R.id.configuration,
                R.id.sku
        };

        for (int button : buttonsList) {
            AppCompatButton keyButton = findViewById(button);
            if (keyButton != null) {
                keyButton.setOnClickListener(this);
            }
        }

        AppCompatImageButton close = findViewById(R.id.close);
        if (close != null) {
            close.setOnClickListener(this);
        }

        // Opens the sheet fully expanded, the same call the other dialogs make.
        ViewUtils.setBottomSheetExpanded(findViewById(ViewUtils.getBottomSheetResId()));
    }
}
