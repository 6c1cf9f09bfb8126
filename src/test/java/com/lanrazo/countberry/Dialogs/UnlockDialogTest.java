/*
 * Tests build an UnlockDialog directly on a themed context, with unlocks::add as its callback so
 * that every unlock records its boolean. They switch it to PIN mode and type a PIN worked out from
 * the keys shown on the PIN radio button and the keys_code.json asset. The correct PIN must call
 * back once with true and close the dialog. A PIN with its last digit changed must leave the
 * dialog open and show a toast.
 */
package com.lanrazo.countberry.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.widget.RadioButton;

import com.lanrazo.countberry.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The supervisor reads the keys shown next to the PIN radio, looks up their codes in the printed
 * table (the app's keys_code.json) and types them on the dialog's keypad.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockDialogTest {

    private static final int[] DIGITS = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4,
            R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};

    /**
     * Wraps the application in AppTheme so that the dialog's layout is inflated with the app's
     * theme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final List<Boolean> unlocks = new ArrayList<>();

    @Test
    public void rightPinUnlocks() throws Exception {
        UnlockDialog dialog = open();
        type(dialog, pinFor(dialog));

        assertEquals(List.of(true), unlocks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongPinDoesNotUnlock() throws Exception {
        UnlockDialog dialog = open();
        String pin = pinFor(dialog);
        char last = pin.charAt(pin.length() - 1);
        // Bumps the last digit by one, wrapping 9 to 0, so "1239" becomes "1230". The PIN then
        // differs in exactly one digit and stays all digits.
        type(dialog, pin.substring(0, pin.length() - 1) + (last == '9' ? '0' : (char) (last + 1)));

        assertTrue(unlocks.isEmpty());
        assertTrue(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pin invalido"));
    }

    private UnlockDialog open() {
        UnlockDialog dialog = new UnlockDialog(context, unlocks::add, false);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Selects PIN mode so that the keypad input is checked as a PIN.
        dialog.findViewById(R.id.rbPin).performClick();
        return dialog;
    }

    private String pinFor(UnlockDialog dialog) throws Exception {
        String shown = ((RadioButton) dialog.findViewById(R.id.rbPin)).getText().toString();
        assertTrue(shown, shown.startsWith("Pin: "));
        JSONObject table;
        try (InputStream in = context.getAssets().open("keys_code.json")) {
            // The "\A" delimiter makes the Scanner return the whole asset as one token.
            table = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
        StringBuilder pin = new StringBuilder();
        // The text after "Pin: " lists keys joined by " - ". Each key's code from the table is
        // appended, so "Pin: A - B" gives table[A] followed by table[B].
        for (String key : shown.substring("Pin: ".length()).split(" - ")) {
            pin.append(table.getString(key));
        }
        return pin.toString();
    }

    private void type(UnlockDialog dialog, String digits) {
        for (char digit : digits.toCharArray()) {
            dialog.findViewById(DIGITS[digit - '0']).performClick();
        }
        dialog.findViewById(R.id.keyEnter).performClick();
        // Idles so that the callback, the toast and any dismissal run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
