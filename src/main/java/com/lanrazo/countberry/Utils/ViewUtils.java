/*
 * Static helpers that act on Android windows and views from activity code: open a bottom sheet
 * fully, dismiss the soft keyboard, block touches while a progress bar shows, and raise toast
 * messages. showProgressBar and hideProgressBar work as a pair, because only hideProgressBar
 * clears the touch-blocking flag that showProgressBar sets.
 */
package com.lanrazo.countberry.Utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sdsmdg.tastytoast.TastyToast;
import com.lanrazo.countberry.Principal.HomeActivity;
import com.lanrazo.countberry.R;

public class ViewUtils {

    /**
     * setSkipCollapsed(true) tells the behavior not to stop at the collapsed state, so the sheet
     * rests fully expanded; a null view is ignored.
     */
    public static void setBottomSheetExpanded(View view){
        if(view!=null) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(view);
            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Closes the keyboard through the input method manager, using the window token of whichever
     * view currently has focus; with no focused view there is no token to pass, so nothing
     * happens.
     */
    public static void hideKeyboard(final Context activity, final Window window){

        if(activity!= null && window != null) {

            // Only hide when a view has focus:
            View view = window.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                if(imm!= null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Unlike the Context overload, this needs no focused view: it only sets the window's soft
     * input state to hidden instead of closing the keyboard by token.
     */
    public static void hideKeyboard(Window window){

        if(window!= null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touch events while the bar is visible, so no
     * other action can start. The flag stays set until hideProgressBar clears it. A null window
     * skips both steps.
     */
    public static void showProgressBar(Window window, ProgressBar pb){

        if(window!=null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            pb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses showProgressBar: it hides the bar and clears the touch-blocking flag so the window
     * takes input again.
     */
    public static void hideProgressBar(Window window, ProgressBar pb){

        if(window!=null) {
            pb.setVisibility(View.GONE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public static void showSuccessNotification(Context context, String title, String body){
        showNotification(context, title, body, 1);
    }

    public static void showInfoNotification(Context context, String title, String body){
        showNotification(context, title, body, 4);
    }

    public static void showWarningNotification(Context context, String title, String body){
        showNotification(context, title, body, 2);
    }

    public static void showErrorNotification(Context context, String title, String body){
        showNotification(context, title, body, 3);
    }

    /**
     * Only a HomeActivity context shows anything; any other context, null included, is silently
     * ignored. The toast is posted with runOnUiThread, so the public wrappers can be called from
     * any thread. The type value is passed to TastyToast as its style code.
     */
    private static void showNotification(Context context, String title, String body, int type){
        if(context instanceof HomeActivity){
            ((HomeActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TastyToast.makeText(context, title+"\n"+body, TastyToast.LENGTH_SHORT, type).show();
                }
            });
        }
    }

    public static int getBottomSheetResId(){
        return R.id.design_bottom_sheet;
    }
}
