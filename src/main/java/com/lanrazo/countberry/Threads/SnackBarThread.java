/*
 * Shows a timed confirmation snackbar for a weight about to be saved and turns its outcome into an
 * ISaveWeight call. run builds the message and colours from the production's weight type and the
 * unit, shows the snackbar for the configured confirmation duration, then keeps the thread alive
 * in a one-second sleep loop. Only a timeout saves the weight; every other dismissal cancels it.
 * stopProcess needs run to have created the snackbar first, and the context must be a
 * HomeActivity.
 */
package com.lanrazo.countberry.Threads;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.lanrazo.countberry.Entity.Production;
import com.lanrazo.countberry.Entity.Unit;
import com.lanrazo.countberry.Interfaces.ISaveWeight;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.Utils.ColorUtils;
import com.lanrazo.countberry.Utils.WeightUtils;

public class SnackBarThread extends Thread {

    private final ISaveWeight _iSaveWeight;
    private final int _timeLimit;
    private final HomeActivity _homeActivity;
    private final Context _context;
    private volatile boolean _isRunning;
    private final Production _production;
    private final Unit _unit;
    private Snackbar _snackbar;

    public SnackBarThread(Context context, Production production, Unit unit, ISaveWeight iSaveWeight) {
        this._context = context;
        this._homeActivity = ((HomeActivity) context);
        this._production = production;
        this._unit = unit;
        this._iSaveWeight = iSaveWeight;
        // Used as the snackbar duration, which Snackbar.make takes in milliseconds when the value
        // is positive.
        this._timeLimit = _homeActivity.getAppProperties().getConfirmationDuration();
    }

    @Override
    public void run() {
        this._isRunning = true;

        String message = getSnackBarMessage();

        _snackbar = Snackbar.make(_homeActivity.getCoordinatorLayout(), message, _timeLimit);
        _snackbar.setBackgroundTint(getSnackBarBackgroundColor());
        _snackbar.setTextColor(getSnackBarTextColor());
        _snackbar.setActionTextColor(getSnackBarTextColor());
        _snackbar.setAction("CANCELAR", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the action dismisses the snackbar, which cancels the save in onDismissed
            }
        });
        _snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // DISMISS_EVENT_TIMEOUT fires only when the duration runs out. Action clicks,
                // swipes, a manual dismiss from stopProcess and replacement by another snackbar
                // all lead to onCancel.
                if (event == DISMISS_EVENT_TIMEOUT) {
                    _iSaveWeight.onSaveWeight(_production, _unit);
                } else {
                    _iSaveWeight.onCancel();
                }
            }
        });
        _snackbar.show();

        // Interrupts are printed and ignored, so only stopProcess ends the loop, within about a
        // second.
        while (_isRunning) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopProcess(){
        // A manual dismiss reaches onDismissed and cancels the save, unless the snackbar has
        // already timed out and saved.
        this._snackbar.dismiss();
        this._isRunning = false;
    }

    private String getSnackBarMessage() {
        // The gross weight is converted to the selected unit before formatting. This gives a
        // message such as "¡ALERTA! GUARDANDO BAJO PESO DE " followed by the formatted weight.
        double weight = WeightUtils.setWeightToCurrentUnit(_production.getRealGrossWeight(), _unit);
        String weightTypeName = getTypeWeightName();
        String formattedWeight = WeightUtils.getFormattedWeight(weight, _unit, true);
        return "¡ALERTA! GUARDANDO " + weightTypeName + " DE " + formattedWeight + "...    ";
    }

    private String getTypeWeightName() {
        // Any id other than the repeated, under and over ones, including the correct one, gets the
        // default label and, below, the right-weight background.
        switch (_production.getTypeWeightId()) {
            case WeightUtils.REPEATED_TYPE_WEIGHT_ID: return "PESO REPETIDO";
            case WeightUtils.UNDER_TYPE_WEIGHT_ID: return "BAJO PESO";
            case WeightUtils.OVER_TYPE_WEIGHT_ID: return "SOBRE PESO";
            default: return "PESO CORRECTO";
        }
    }

    private int getSnackBarBackgroundColor() {

        switch (_production.getTypeWeightId()) {
            case WeightUtils.REPEATED_TYPE_WEIGHT_ID: return ColorUtils.getRepeatedWeightColor(_context);
            case WeightUtils.UNDER_TYPE_WEIGHT_ID: return ColorUtils.getUnderWeightColor(_context);
            case WeightUtils.OVER_TYPE_WEIGHT_ID: return ColorUtils.getOverWeightColor(_context);
            default: return ColorUtils.getRightWeightColor(_context);
        }
    }

    private int getSnackBarTextColor() {
        int color;

        // Right weight (1) and under weight (3) use the primary text color
        if (_production.getTypeWeightId() == WeightUtils.CORRECT_TYPE_WEIGHT_ID || _production.getTypeWeightId() == WeightUtils.UNDER_TYPE_WEIGHT_ID) {
            color = ColorUtils.getPrimaryTextColor(_context);
        } else {
            // Repeated, over and any unknown weight type get white text, so an unknown id pairs
            // the right-weight background with white text.
            color = ColorUtils.getWhiteColor(_context);
        }

        return color;
    }
}
