/*
 * Lets the user change one numeric value, the threshold of a configuration, in a bottom sheet.
 * Holding the plus or minus button steps the field with the same growing schedule used for
 * configuration ranges, and minus never goes below zero. Save reads the field, passes it to the
 * caller's callback together with the configuration id it was given, and closes the dialog.
 * Storing the value is left to the caller.
 */
package com.lanrazo.countberry.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrazo.countberry.Interfaces.IEditThreshDialogResult;
import com.lanrazo.countberry.R;

public class UpdateThreshDialog extends BottomSheetDialog {

    private final Context _context;
    private final double _thresh;
    private final IEditThreshDialogResult _iEditThreshDialogResult;
    private EditText edThresh;
    /**
     * Not used here except to be passed back in onUpdateThresh, so the caller can tell which
     * configuration the value belongs to.
     */
    private int _configurationId;

    private Handler handler = new Handler();
    private Runnable iRunnable;
    private Runnable dRunnable;
    /**
     * Shared by both buttons. It counts the steps in the current hold and is reset on release.
     */
    private int pressedTime = 0;

    public UpdateThreshDialog(Context context, double thresh, int configurationId, IEditThreshDialogResult callerActivity){
        super(context);
        this._context = context;
        this._thresh = thresh;
        this._iEditThreshDialogResult = callerActivity;
        this._configurationId = configurationId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_thresh);
        initComponents();
    }

    private void initComponents() {
        AppCompatImageButton btnClose = findViewById(R.id.btnClose);
        edThresh = findViewById(R.id.etThresh);
        AppCompatImageButton jbRangeNegative = findViewById(R.id.jbRangeNegative);
        AppCompatImageButton jbRangePositive = findViewById(R.id.jbRangePositive);
        Button btnSave = findViewById(R.id.btnSave);

        edThresh.setText(String.valueOf(_thresh));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAction();
            }
        });

        // Same hold-to-repeat as UpdateConfigurationDialog. ACTION_DOWN steps once and starts a
        // one-second repeat, and ACTION_UP or ACTION_CANCEL stops it and resets the step schedule.
        jbRangePositive.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    onClickRangeIncrement();
                    handler.postDelayed(iRunnable, 1000);
                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    pressedTime = 0;
                    handler.removeCallbacks(iRunnable);
                }
                return true;
            }
        });

        jbRangeNegative.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    onClickRangeDecrement();
                    handler.postDelayed(dRunnable, 1000);
                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    pressedTime = 0;
                    handler.removeCallbacks(dRunnable);
                }
                return true;
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateThresh();
            }
        });

        iRunnable = new Runnable() {
            @Override
            public void run() {
                onClickRangeIncrement();
                handler.postDelayed(this, 1000);
            }
        };

        dRunnable = new Runnable() {
            @Override
            public void run() {
                onClickRangeDecrement();
                handler.postDelayed(this, 1000);
            }
        };
    }

    /**
     * The steps are ints on the same 1/10/25/50/100 schedule, with no upper limit. An unparseable
     * field counts as 0, so the first tap on an empty field shows 1.0.
     */
    private void onClickRangeIncrement() {
        pressedTime += 1;
        int i;
        if(pressedTime < 3){
            i = 1;
        } else if(pressedTime < 7){
            i = 10;
        } else if(pressedTime < 11){
            i = 25;
        } else if(pressedTime < 15){
            i = 50;
        } else{
            i = 100;
        }
        double thresh = getUpdatedThresh();
        thresh += i;
        edThresh.setText(String.valueOf(thresh));
    }

    /**
     * Clamps at zero. For example, 5 with a step of 10 shows 0.0.
     */
    private void onClickRangeDecrement() {
        pressedTime += 1;
        int d;
        if(pressedTime < 3){
            d = 1;
        } else if(pressedTime < 7){
            d = 10;
        } else if(pressedTime < 11){
            d = 25;
        } else if(pressedTime < 15){
            d = 50;
        } else{
            d = 100;
        }

        double thresh = getUpdatedThresh();
        thresh -= d;
        thresh = thresh < 0 ? 0 : thresh;
        edThresh.setText(String.valueOf(thresh));
    }

    /**
     * Falls back to 0, not -1, so an unparseable field is treated as zero both by the steppers and
     * on save.
     */
    private double getUpdatedThresh() {
        try {
            return Double.parseDouble(edThresh.getText().toString());
        } catch (Exception ignored){
            return 0;
        }
    }

    /**
     * getUpdatedThresh does not throw, so an unparseable field is saved as 0. The catch, with its
     * toast, handles exceptions thrown by the callback or by dismiss.
     */
    private void updateThresh() {
        try {
            double thresh = getUpdatedThresh();
            _iEditThreshDialogResult.onUpdateThresh(_configurationId, thresh);
            this.dismiss();
        } catch(Exception e){
            e.printStackTrace();
            Toast.makeText(getContext(), "Por favor ingrese un desgrane v\u00e1lido", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the dialog without calling the callback.
     */
    public void closeAction(){
        this.dismiss();
    }
}
