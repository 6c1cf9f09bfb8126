package com.lanrazo.countberry.Dialogs;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Utils.ViewUtils;

/**
 * Bottom sheet listing the keys of the weighing screen and what each does. The text is static in
 * its layout, so there is nothing to bind.
 */
public class HelpKeysDialog extends BottomSheetDialog {

    public HelpKeysDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_help_keys);

        ViewUtils.setBottomSheetExpanded(findViewById(ViewUtils.getBottomSheetResId()));
    }
}
