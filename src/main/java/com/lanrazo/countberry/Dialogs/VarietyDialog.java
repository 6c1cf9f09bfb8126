/*
 * Shows a list of varieties and reports the one the user picks to the caller. On open it shows a
 * progress bar and asks the server for varieties through a shared Volley queue. If that request
 * fails, it falls back to the list stored in SQLite. Each variety becomes a MenuItem in
 * MenuAdapter, and a pick is matched back to its Variety by id. The keypad keys 8 and 2 move focus
 * down and up the list and wrap at both ends, and the enter button picks only when exactly one
 * variety is listed.
 */
package com.lanrazo.countberry.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrazo.countberry.Adapters.MenuAdapter;
import com.lanrazo.countberry.Entity.MenuItem;
import com.lanrazo.countberry.Entity.Variety;
import com.lanrazo.countberry.Interfaces.IMenuDialogResult;
import com.lanrazo.countberry.Interfaces.IMenuItemResult;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Repository.VarietyHttpCallbackHttp;
import com.lanrazo.countberry.Utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class VarietyDialog extends BottomSheetDialog implements View.OnClickListener, IMenuItemResult {

    private final IMenuDialogResult _iMenuDialogResult;

    private MenuAdapter menuAdapter;

    RecyclerView recyclerView;

    /**
     * Holds the varieties behind the adapter rows. updateData replaces it, so it always matches
     * the last list shown.
     */
    private List<Variety> data = new ArrayList<>();

    private ProgressBar progressBar;
    private TextView noResultsText;

    /**
     * -1 means no row has focus yet. The first press of 8 moves to row 0, and the first press of 2
     * moves to the last row.
     */
    private int currentPosition = -1;
    // One queue for every opening of the dialog, so its worker threads start only once.
    private static RequestQueue requestQueue;

    public VarietyDialog(Context context, IMenuDialogResult callerActivity){
        super(context);
        this._iMenuDialogResult = callerActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker);
        initComponents();
        loadDataFromServer();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Finds the Variety with the same id as the tapped row. The dialog closes even when no variety
     * matches, and in that case no callback is made.
     */
    @Override
    public void onMenuItemPicked(MenuItem item) {
        for (Variety variety : data){
            if(variety.getId() == item.getId()){
                _iMenuDialogResult.onNewVarietyPicked(variety);
                break;
            }
        }
        this.dismiss();
    }

    private void initComponents() {
        progressBar = findViewById(R.id.progress);
        noResultsText = findViewById(R.id.noResults);
        AppCompatButton enterBtn = findViewById(R.id.keyEnter);

        menuAdapter = new MenuAdapter(getContext(), this);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            recyclerView.setAdapter(menuAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setNestedScrollingEnabled(false);
        }

        AppCompatImageButton btnClose = findViewById(R.id.close);

        if(btnClose != null){
            btnClose.setOnClickListener(this);
        }

        ViewUtils.setBottomSheetExpanded(findViewById(ViewUtils.getBottomSheetResId()));

        // Picks only when exactly one variety is listed. With none or several, enter does nothing.
        enterBtn.setOnClickListener(v -> {
            if(data.size() == 1) {
                _iMenuDialogResult.onNewVarietyPicked(data.get(0));
                dismiss();
            }
        });
    }

    /**
     * Every callback branch hides the progress bar shown here. Both error paths fall back to
     * SQLite and pass on their message.
     */
    private void loadDataFromServer() {

        ViewUtils.showProgressBar(getWindow(), progressBar);

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getContext());
        Variety.getVarietiesFromServer(getContext(), requestQueue, new VarietyHttpCallbackHttp() {
            @Override
            public void onSuccess(Variety variety) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);
            }

            @Override
            public void onSuccess(List<Variety> varieties) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);
                updateData(varieties);
            }

            @Override
            public void onError(Exception e) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);
                loadDataFromSQLite(e.getMessage());
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);
                loadDataFromSQLite(errorMessage);
            }
        });
    }

    /**
     * The list is shown even if it is empty, which also reveals the "no results" text. The error
     * is shown as a toast only when the stored list is empty too.
     */
    private void loadDataFromSQLite(String errorMessage) {
        List<Variety> varieties = Variety.getVarietiesFromSQLite(getContext());
        updateData(varieties);
        if(varieties.isEmpty()){
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void updateData(List<Variety> varieties){
        data = varieties;
        List<MenuItem> menuItems = new ArrayList<>();
        for (Variety variety : varieties){
            menuItems.add(new MenuItem(variety.getId(), variety.getName(), variety.getProduct().getName()));
        }
        // The adapter and data are updated together, so onKeyDown's count and nextViewItem's size
        // check refer to the same list.
        menuAdapter.updateData(menuItems);
        noResultsText.setVisibility(varieties.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles only key-down events for 8 and 2. For example, with 3 rows, 8 at row 2 wraps to 0
     * and 2 at row 0 wraps to 2. super.onKeyDown is still called and its result is returned, so
     * the default key handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int maxPositions = menuAdapter.getItemCount();
            switch (keyCode) {
                case KeyEvent.KEYCODE_8:
                    // tecla 8: siguiente elemento
                    this.currentPosition += 1;
                    if (this.currentPosition < maxPositions) {
                        nextViewItem(this.currentPosition);
                    } else {
                        this.currentPosition = 0;
                        nextViewItem(this.currentPosition);
                    }
                    break;
                case KeyEvent.KEYCODE_2:
                    // tecla 2: elemento anterior
                    this.currentPosition -= 1;
                    if (this.currentPosition < 0) {
                        this.currentPosition = maxPositions - 1;
                        nextViewItem(this.currentPosition);
                    } else {
                        nextViewItem(this.currentPosition);
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing for an empty or one-item list. findViewHolderForLayoutPosition returns null for
     * a row that is not laid out yet, which can happen while the smooth scroll is still running,
     * so focus is requested only when the holder exists.
     */
    private void nextViewItem(int i) {
        if (this.data.size() > 1 && i >= 0) {
            recyclerView.smoothScrollToPosition(i);
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        }
    }

}
