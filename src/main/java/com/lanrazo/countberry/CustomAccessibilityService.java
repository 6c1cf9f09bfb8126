/*
 * Keeps the device in a kiosk mode: when a window from any package other than the keyboard or this
 * app comes to the front, it overlays a password dialog, and a wrong entry lets the dialog show
 * again on the next such window. Other classes reach the running service through getInstance and
 * switch blocking with updateBlockingState; blocking starts off. The boolean fields form one state
 * machine shared by onAccessibilityEvent, the dialog buttons and openApp.
 */
package com.lanrazo.countberry;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.lanrazo.countberry.DataAccess.HttpConnection;
import com.lanrazo.countberry.Utils.KeysCodesUtils;
import com.lanrazo.countberry.Utils.NetworkUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CustomAccessibilityService extends AccessibilityService {
    /**
     * Set in onServiceConnected and cleared in onDestroy, so getInstance returns null while no
     * instance of this service is connected.
     */
    private static CustomAccessibilityService instance; // Track service instance
    private static final String DEFAULT_PACKAGE_NAME = "com.lanrazo.countberry";
    public static final String KEY_PASSWORD_DEFAULT = "PASSWORD_DEFAULT";
    public static final String NAME_PREFERENCE = "custom_accessibility";
    /**
     * Loaded again each time the dialog opens; loginKeysCode builds the expected code from it, and
     * while it is null no code can unlock.
     */
    List<Map.Entry<String, String>> keysCode;
    /**
     * Set true only by a correct password; while true, foreign windows pass without a dialog, and
     * an allowed window sets it back to false, so an unlock lasts until the user returns to this
     * app or the keyboard.
     */
    private boolean isLocked = false; // Track if the app is locked
    private boolean isShowDialog = false; // Track if the unlock dialog is showing
    /**
     * Set by the Cancel button so that exactly one following foreign-window event is skipped,
     * after which the flag is cleared.
     */
    private boolean isCancel = false; // Track if the unlock dialog was cancelled
    /**
     * Starts true, so nothing is blocked until updateBlockingState(false) is called.
     */
    private boolean isDisableBlocking = true; // Track if blocking is disabled
    private boolean isInitService = false;

    public static CustomAccessibilityService getInstance() {
        return instance;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only window-state changes act here, even though onServiceConnected also subscribes to
        // focus and click events.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && !isDisableBlocking) {
            String packageName = String.valueOf(event.getPackageName());

            // Windows from these two packages never raise the dialog, and they reset isLocked and
            // isShowDialog.
            List<String> allowedPackages = Arrays.asList("com.android.inputmethod.latin", DEFAULT_PACKAGE_NAME);
            // Every event is ignored while a dialog is up, and showExitDialog sets this flag
            // before building one, so at most one dialog is open at a time.
            if (!isShowDialog) {
                if (!allowedPackages.contains(packageName)) {
                    if (!isLocked) {
                        if (!isCancel)
                            showExitDialog();
                        else
                            isCancel = false;
                    }

                }else {
                    // Coming back to an allowed package ends any unlock, so the next foreign
                    // window is blocked again.
                    isLocked = false;
                    isShowDialog = false;
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    protected void onServiceConnected() {
        instance = this; // Save reference to the current instance

        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // The 100 ms timeout is the minimum gap between two notifications of the same event type.
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED | AccessibilityEvent.TYPE_VIEW_FOCUSED | AccessibilityEvent.TYPE_VIEW_CLICKED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
        info.notificationTimeout = 100;
        setServiceInfo(info);
    }

    /**
     * Builds a new dialog on every call; a title is set only when keys code data loads, and it
     * includes the code text only when the host of HttpConnection.HOST_URL passes
     * checkValidIpAddress.
     */
    private void showExitDialog() {
        isShowDialog = true;
        // Create the AlertDialog builder
        keysCode = KeysCodesUtils.getKeysCodeJson(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog_Alert));
        if (keysCode != null) {
            String keysCodeString = KeysCodesUtils.getString(keysCode);

            String[] hostAndPort = NetworkUtils.getHostAndPortFromUrl(HttpConnection.HOST_URL);
            boolean isValid = NetworkUtils.checkValidIpAddress(hostAndPort[0]);

            if (!isValid) {
                builder.setTitle("MODO KIOSCO ACTIVADO");
            } else {
                builder.setTitle("MODO KIOSCO ACTIVADO (" + keysCodeString + ") PARA DESBLOQUEAR");
            }
        }

        builder.setMessage("Introduce la contraseña para desbloquear:");

        // Create the EditText to enter the password
        final EditText input = new EditText(this);
        // The password variation masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        input.setTextColor(getResources().getColor(android.R.color.black));
        builder.setView(input);

        // Add the unlock button
        builder.setPositiveButton("Desbloquear", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String textInput = input.getText().toString();
                String[] hostAndPort = NetworkUtils.getHostAndPortFromUrl(HttpConnection.HOST_URL);
                boolean isValid = NetworkUtils.checkValidIpAddress(hostAndPort[0]);

                // The same host check picks the mode: without a valid IP host the entry must equal
                // the password stored under KEY_PASSWORD_DEFAULT, and if none is stored the
                // comparison with null fails; otherwise the keys code is required.
                if (!isValid) {
                    SharedPreferences prefs = getSharedPreferences(NAME_PREFERENCE, MODE_PRIVATE);
                    String passwordDefault = prefs.getString(KEY_PASSWORD_DEFAULT, null);
                    if (textInput.equals(passwordDefault)) {
                        isLocked = true;
                    }
                } else {
                    isLocked = loginKeysCode(textInput);
                }

                // Cleared whatever the result, so after a wrong password the next foreign window
                // opens a new dialog.
                isShowDialog = false;
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Cancel does not unlock; it brings this app back to the front instead.
                openApp();
            }
        });

        // Create and show the dialog
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);  // Prevent dismissing by back button

        // Required for overlaying system windows
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service has no activity window to attach a dialog to, so the dialog is given an
            // overlay window type, the newer one on Android O and later.
            dialog.getWindow().setType((WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        // Show the dialog
        dialog.show();
    }

    private void openApp() {
        // isCancel makes onAccessibilityEvent skip the next foreign-window event once.
        isCancel = true;
        isLocked = false;
        isShowDialog = false;

        PackageManager pm = getApplicationContext().getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launcher activity; in
        // that case nothing is started.
        Intent intent = pm.getLaunchIntentForPackage(DEFAULT_PACKAGE_NAME);
        if (intent != null) {
            getApplicationContext().startActivity(intent);
        }
    }

    /**
     * The expected code is the entry values of keysCode concatenated in list order. For example,
     * values "4", "7" and "1" give "471". With no keys code loaded, no input unlocks.
     */
    private boolean loginKeysCode(String texInput) {
        if (keysCode == null) return false;
        StringBuilder sbKeysCode = new StringBuilder();
        for (Map.Entry<String, String> key : keysCode) {
            sbKeysCode.append(key.getValue());
        }

        String code = sbKeysCode.toString();
        return Objects.equals(texInput, code);
    }

    /**
     * The argument is stored as isDisableBlocking, so true turns blocking off and false turns it
     * on.
     */
    public void updateBlockingState(boolean isActive) {
        isDisableBlocking = isActive;
        isInitService = true;
    }

    /**
     * Reports whether updateBlockingState has been called on this instance.
     */
    public boolean isInitSer() {
        return isInitService;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null; // Clear instance
    }

}
