/*
 * Lets the user edit a configuration's weight range as two fields, "from" and "until", and save it
 * with its weight breakdown recomputed. Single taps on the from and until buttons step one field
 * by 5. Holding a range button steps both fields together, with steps that grow the longer it is
 * held. Save checks the range, writes the new gross weight, upper limit, threshold and dehydration
 * into the same Configuration object, stores it with addOrUpdateOnSQLite, hands it to the caller's
 * callback and closes the dialog.
 */
package com.lanrazo.countberry.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Interfaces.IEditConfigurationDialogResult;
import com.lanrazo.countberry.R;

public class UpdateConfigurationDialog extends BottomSheetDialog {

    private final Context _context;
    private final IEditConfigurationDialogResult _iEditConfigurationDialogResult;
    private Configuration _conConfiguration;
    private TextView lbDescription;
    private EditText edFrom;
    private EditText edUntil;
    private TextView lbWeightUnit;

    /**
     * A Handler made without a Looper argument is tied to the looper of the thread that builds the
     * dialog, so the repeat runnables run on that thread and can update the EditTexts.
     */
    private Handler handler = new Handler();
    private Runnable iRunnable;
    private Runnable dRunnable;
    /**
     * Counts the steps taken in the current hold and picks the step size. Both range buttons share
     * it, and every release sets it back to 0.
     */
    private int pressedTime = 0;

    /**
     * Working values that updateConfiguration fills in before copying them onto the configuration.
     */
    private double grossWeight;
    private double netWeight;
    private double tareWeight;
    private double thresh;
    private double dehydration;
    private double lowerWeightLimit;
    private double upperWeightLimit;

    public UpdateConfigurationDialog(Context context, IEditConfigurationDialogResult callerActivity, Configuration conConfiguration){
        super(context);
        this._context = context;
        this._conConfiguration = conConfiguration;
        this._iEditConfigurationDialogResult = callerActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_configuration);
        initComponents();
    }

    private void initComponents() {
        lbDescription = findViewById(R.id.lbDescription);
        AppCompatImageButton btnClose = findViewById(R.id.btnClose);
        edFrom = findViewById(R.id.etFrom);
        edUntil = findViewById(R.id.etUntil);
        lbWeightUnit = findViewById(R.id.lbWeightUnit);
        AppCompatImageButton jbFromNegative = findViewById(R.id.jbFromNegative);
        AppCompatImageButton jbFromPositive = findViewById(R.id.jbFromPositive);
        AppCompatImageButton jbUntilNegative = findViewById(R.id.jbUntilNegative);
        AppCompatImageButton jbUntilPositive = findViewById(R.id.jbUntilPositive);
        AppCompatImageButton jbRangeNegative = findViewById(R.id.jbRangeNegative);
        AppCompatImageButton jbRangePositive = findViewById(R.id.jbRangePositive);
        Button btnSave = findViewById(R.id.btnSave);

        lbDescription.setText(_conConfiguration.getDescription());
        double from = _conConfiguration.getGrossWeight();
        edFrom.setText(String.valueOf(from));
        // The until field shows the top of the range, while the configuration stores only its
        // width above gross. For example, gross 100 and upper limit 20 display as 120.
        double until = _conConfiguration.getGrossWeight() + _conConfiguration.getUpperWeightLimit();
        edUntil.setText(String.valueOf(until));
        lbWeightUnit.setText("U.M: " + _conConfiguration.getUnit().getAbbreviation());

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAction();
            }
        });

        jbFromPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFromIncrement();
            }
        });

        jbFromNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFromDecrement();
            }
        });

        jbUntilPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickUntilIncrement();
            }
        });

        jbUntilNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickUntilDecrement();
            }
        });

        // Press-and-hold. ACTION_DOWN applies one step at once and schedules iRunnable one second
        // later, and iRunnable re-posts itself every second. ACTION_UP or ACTION_CANCEL removes it
        // and resets pressedTime, so the next press starts again at step 1. Returning true consumes
        // the touch.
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
                updateConfiguration();
            }
        });

        // The runnables are created after the touch listeners, which works because the listeners
        // read iRunnable and dRunnable only when a touch arrives, and initComponents has finished
        // by then.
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

    private void onClickFromIncrement(){
        onClickFromIncrement(5);
    }

    /**
     * Steps only when the field parses to a non-negative number, so an empty or unparseable field
     * makes getFrom return -1 and the tap does nothing.
     */
    private void onClickFromIncrement(double i) {
        double from = getFrom();
        if(from >= 0){
            edFrom.setText(String.valueOf(from + i));
        }
    }

    private void onClickFromDecrement(){
        onClickFromDecrement(5);
    }


    /**
     * Clamps at zero. For example, from 3 with a step of 5 becomes 0, not -2.
     */
    private void onClickFromDecrement(double d) {
        double from = getFrom();
        if(from >= 0){
            from -= d;
            from = from < 0 ? 0 : from;
            edFrom.setText(String.valueOf(from));
        }
    }

    private void onClickUntilIncrement(){
        onClickUntilIncrement(5);
    }

    private void onClickUntilIncrement(double i){
        double until = getUntil();
        if(until >= 0){
            edUntil.setText(String.valueOf(until + i));
        }
    }

    private void onClickUntilDecrement(){
        onClickUntilDecrement(5);
    }

    /**
     * Keeps until strictly above from. For example, from 10 and until 12 with a step of 5 gives 7,
     * which is not above 10, so until becomes 11.
     */
    private void onClickUntilDecrement(double d){
        double until = getUntil();
        double from = getFrom();
        if(from >= 0 && until >= 0){
            until -= d;
            if(until <= from){
                until = from + 1;
            }
            edUntil.setText(String.valueOf(until));
        }
    }

    /**
     * With pressedTime at 1–2 the step is 1, at 3–6 it is 10, at 7–10 it is 25, at 11–14 it is 50,
     * and from 15 it is 100. The first step comes on press and then one each second, so the step
     * reaches 10 after two seconds of holding and 100 after fourteen.
     */
    private void onClickRangeIncrement() {
        pressedTime += 1;
        double i;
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

        // Both fields move by the same amount, so the width of the range stays the same.
        onClickFromIncrement(i);
        onClickUntilIncrement(i);
    }

    private void onClickRangeDecrement() {
        pressedTime += 1;
        double d;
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

        // From is lowered first because onClickUntilDecrement reads the new from. When from is
        // clamped at zero, the range narrows. For example, from 2 and until 12 with a step of 10
        // gives from 0 and until 2.
        onClickFromDecrement(d);
        onClickUntilDecrement(d);
    }

    /**
     * An unparseable field reads as -1 and fails the check, as does an until that is equal to or
     * below from.
     */
    private void updateConfiguration() {

        double until = getUntil();
        double from  = getFrom();

        if(from >= 0 && until >= 0 && until > from) {

            grossWeight = from;
            netWeight = _conConfiguration.getNetWeight();
            tareWeight = _conConfiguration.getTareWeight();
            dehydration = _conConfiguration.getDehydration();
            // The upper limit is stored as the width above gross. For example, until 120 and from
            // 100 give 20.
            upperWeightLimit = until - grossWeight;

            // The threshold is what remains of gross after dehydration, tare and net. If it would
            // be negative, it is set to 0 and dehydration takes up the shortfall, then tare, then
            // net. In every branch the four parts add up to gross. For example, gross 100, net 80,
            // tare 15 and dehydration 10 give a threshold of -5, which becomes threshold 0 and
            // dehydration 5.
            this.thresh = this.grossWeight - dehydration - tareWeight - netWeight;
            if(this.thresh < 0) {
                this.thresh = 0;
                this.dehydration = this.grossWeight - tareWeight - netWeight;
                if(this.dehydration < 0){
                    this.dehydration = 0;
                    this.tareWeight = this.grossWeight - this.netWeight;
                    if(this.tareWeight < 0) {
                        this.tareWeight = 0;
                        this.netWeight = this.grossWeight;
                    }
                }
            }

            _conConfiguration.setGrossWeight(grossWeight);
            _conConfiguration.setNetWeight(netWeight);
            _conConfiguration.setTareWeight(tareWeight);
            _conConfiguration.setUpperWeightLimit(upperWeightLimit);
            // Each save sets the lower limit back to 0.
            _conConfiguration.setLowerWeightLimit(0);
            _conConfiguration.setThresh(thresh);
            _conConfiguration.setDehydration(dehydration);

            // The record is stored before the callback runs, and the callback receives the same
            // object this dialog changed.
            _conConfiguration.addOrUpdateOnSQLite(_context);
            _iEditConfigurationDialogResult.onUpdateConfiguration(_conConfiguration);
            this.dismiss();

        } else {
            Toast.makeText(_context, "El rango no es correcto", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns -1 for text that Double.parseDouble rejects, including an empty field. Callers treat
     * any negative value as invalid, so a typed negative number is blocked in the same way.
     */
    private double getFrom() {
        try {
            return Double.parseDouble(edFrom.getText().toString());
        } catch (Exception ignored){
            return -1;
        }
    }

    private double getUntil() {
        try {
            return Double.parseDouble(edUntil.getText().toString());
        } catch(Exception ignored){
            return -1;
        }
    }

    /**
     * Public so that code outside the dialog can close it without saving.
     */
    public void closeAction(){
        this.dismiss();
    }

}
