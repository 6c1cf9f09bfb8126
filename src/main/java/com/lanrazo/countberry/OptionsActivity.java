/*
 * Options screen with entries for device reset, settings, locally stored weights and logs. Reset,
 * the serial log viewer and, when the API host is a valid IP address, settings open only after an
 * UnlockDialog: settings and the log set a flag before opening it, reset sets none, and onUnlock
 * reads the flags to decide what to do. A reset clears device data and scale configurations, and
 * each of its callbacks leads to HomeActivity; a settings screen that returns RESULT_OK closes
 * this screen with the same result.
 */
package com.lanrazo.countberry;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.Dialogs.UnlockDialog;
import com.lanrazo.countberry.Entity.AppProperties;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.ScaleConfiguration;
import com.lanrazo.countberry.Interfaces.IUnlockDialogResult;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.Repository.ScaleConfigurationHttpCallbackHttp;
import com.lanrazo.countberry.Utils.NetworkUtils;
import com.lanrazo.countberry.Utils.ViewUtils;

import java.util.Objects;

public class OptionsActivity extends AppCompatActivity implements IUnlockDialogResult {
    /**
     * Request code that onActivityResult matches to the settings screen, whether it was opened
     * from onShowSettings or from onUnlock.
     */
    private static final int SETTINGS_REQUEST_CODE = 99;
    private RequestQueue requestQueue;
    private UnlockDialog unlockDialog = null;
    private ProgressBar progressBar;
    /**
     * These two flags tell onUnlock which action the open dialog was for; with neither set, an
     * unlock resets the device.
     */
    private boolean isUnlockSetting = false;
    private boolean isUnlockLog = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Opciones");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A single Volley queue for this screen, handed to the scale configuration delete request.
        requestQueue = Volley.newRequestQueue(this);

        progressBar = findViewById(R.id.progress);

        TextView tv = findViewById(R.id.tvLog);
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        tv.setText("SOFIA METRICS VERSION: V" + versionName);
        // The version label has a long-press handler that leads to the serial log, behind the
        // unlock dialog.
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onClickLog();
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClickReset(View view) {
        new AlertDialog.Builder(this)
                .setMessage("¿Desea restablecer los datos configurados del dispositivo.?")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Sets no flag, so an unlock started from here falls through to
                        // clearDataBases.
                        showModalUnlock();
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                })
                .show();
    }

    public void onClickRefreshLines(View view) {
        onBackPressed();
    }

    public void showModalUnlock() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (unlockDialog == null) {
                    unlockDialog = new UnlockDialog(OptionsActivity.this, OptionsActivity.this, true);
                    unlockDialog.setCancelable(false);
                    // The flags belong to this dialog: cleared when it closes, unlocked or left.
                    unlockDialog.setOnDismissListener(dialog -> {
                        isUnlockSetting = false;
                        isUnlockLog = false;
                    });
                    unlockDialog.show();
                    unlockDialog = null;
                }
            }
        });

    }

    /**
     * Reset the device data and scale configurations, then return to the home activity.
     */
    private void clearDataBases() {
        int deviceReset = DeviceData.resetDevice(this);

        // The value from resetDevice is passed on unchanged to the scale configuration delete.
        resetSetting(deviceReset);
    }

    private void resetSetting(int deviceReset) {
        // All three callbacks hide the progress bar and return home, so the reset ends on
        // HomeActivity whether the delete succeeds, reports an exception or gets an HTTP error.
        ScaleConfiguration.deleteScaleConfigurations(
                this,
                requestQueue,
                deviceReset,
                new ScaleConfigurationHttpCallbackHttp() {
                    @Override
                    public void onSuccess() {
                        ViewUtils.hideProgressBar(getWindow(), progressBar);
                        returnHome();
                    }

                    @Override
                    public void onError(Exception exception) {
                        ViewUtils.hideProgressBar(getWindow(), progressBar);
                        returnHome();

                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        ViewUtils.hideProgressBar(getWindow(), progressBar);
                        returnHome();
                    }
                });
    }

    /**
     * Return to HomeActivity
     */
    private void returnHome() {
        //Clear data from object
        DeviceData.clearData(this);

        // HomeActivity starts only after DeviceData.clearData, and finish removes this screen so
        // back does not return to it.
        Intent intentHome = new Intent(this, HomeActivity.class);
        startActivity(intentHome);
        finish();
    }

    public void onShowSettings(View v) {
        // Without a valid IP host in HttpConnection.HOST_URL, settings open directly; otherwise
        // the unlock dialog guards them.
        String[] hostAndPort = NetworkUtils.getHostAndPortFromUrl(HttpConnection.HOST_URL);
        boolean isValid = NetworkUtils.checkValidIpAddress(hostAndPort[0]);

        if (!isValid) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        } else {
            isUnlockSetting = true;
            showModalUnlock();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK from settings is passed back to the screen that started this one, which then
        // closes; any other result leaves it open.
        if (requestCode == SETTINGS_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }


    public void onClickPesosSincronizar(View view) {
        Intent intent = new Intent(this, LocalDetailWeightActivity.class);
        startActivity(intent);
    }

    public void onClickLogApp(View view) {
        Intent intent = new Intent(this, LogAppActivity.class);
        startActivity(intent);
    }

    public void onClickLog() {
        isUnlockLog = true;
        showModalUnlock();
    }

    /**
     * Copies the API URL and network port from AppProperties into the static
     * HttpConnection.HOST_URL and NetworkUtils.SocketPort, which the host checks here and in
     * CustomAccessibilityService read.
     */
    public void setAppProperties() {
        AppProperties properties = AppProperties.getProperties(this);
        HttpConnection.HOST_URL = properties.getApiUrl();
        NetworkUtils.SocketPort = properties.getNetworkPort();
    }

    @Override
    public void onUnlock(boolean unlocked) {
        // A failed unlock does nothing here.
        if (unlocked) {
            // Each flag is cleared after use and when its dialog closes, so only an unlock that
            // comes from onClickReset reaches clearDataBases.
            if (isUnlockSetting) {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                isUnlockSetting = false;
            } else if (isUnlockLog) {
                Intent intent = new Intent(this, LogActivity.class);
                startActivity(intent);
                isUnlockLog = false;
            } else
                clearDataBases();
        }
    }
}
