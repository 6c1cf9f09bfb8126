/*
 * Shows a bottom sheet list of origins fetched from the server, and falls back to the local SQLite
 * copy when the request fails; the origin the user picks goes back to the caller. onCreate
 * inflates the layout, wires the views and then starts the load. Both load paths end in
 * updateData, which replaces the origin list and rebuilds the adapter's menu items from it. A pick
 * arrives either through onMenuItemPicked, matched by id, or through the enter button when exactly
 * one origin is listed, and both paths dismiss the sheet. Keypad keys move focus through the rows.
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
import com.lanrazo.countberry.Entity.Origin;
import com.lanrazo.countberry.Interfaces.IMenuDialogResult;
import com.lanrazo.countberry.Interfaces.IMenuItemResult;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Repository.OriginHttpCallbackHttp;
import com.lanrazo.countberry.Utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class OriginDialog extends BottomSheetDialog implements View.OnClickListener, IMenuItemResult {

    private final IMenuDialogResult _iMenuDialogResult;
    /**
     * Holds the origins now on screen. onMenuItemPicked and the enter button look picks up here,
     * so this list must stay in step with the adapter's items; updateData keeps it so by building
     * both from the same list.
     */
    private List<Origin> data;
    private MenuAdapter menuAdapter;
    /**
     * Index of the row reached with the keypad. It starts at -1, so the first "8" press gives 0
     * and lands on the first row, while the first "2" press gives -2 and wraps to the last row.
     */
    private int currentPosition;
    private TextView noResultsText;
    private ProgressBar progressBar;
    RecyclerView recyclerView;
    // One queue for every opening of the dialog, so its worker threads start only once.
    private static RequestQueue queue;

    public OriginDialog(Context context, IMenuDialogResult iMenuDialogResult) {
        super(context);
        data = new ArrayList<>();
        currentPosition = -1;
        this._iMenuDialogResult = iMenuDialogResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_picker);

        // The views must exist before loading, because the callbacks and updateData write to
        // progressBar, noResultsText and the adapter.
        initComponents();

        loadDataFromServer();
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public void onMenuItemPicked(MenuItem menuItem) {

        for (Origin origin : data) {

            // Matching is by id, so the first origin with that id wins. If no origin matches,
            // nothing is reported, but the sheet still closes below.
            if (origin.getId() == menuItem.getId()) {

                _iMenuDialogResult.onNewOriginPicked(origin);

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

        AppCompatImageButton closeImage = findViewById(R.id.close);
        if (closeImage != null) closeImage.setOnClickListener(this);

        ViewUtils.setBottomSheetExpanded(findViewById(ViewUtils.getBottomSheetResId()));

        // The enter button acts only when the list holds exactly one origin, picking it without a
        // tap on the row. With zero or several origins a press does nothing.
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (data.size() == 1) {

                    _iMenuDialogResult.onNewOriginPicked(data.get(0));

                    dismiss();
                }
            }
        });
    }

    private void loadDataFromServer() {

        ViewUtils.showProgressBar(getWindow(), progressBar);

        // Created on the first load and kept in the static field, so later openings reuse it.
        if (queue == null)
            queue = Volley.newRequestQueue(getContext());

        Origin.getOriginsFromServer(getContext(), queue, new OriginHttpCallbackHttp() {

            @Override
            public void onSuccess(Origin data) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);
            }

            @Override
            public void onSuccess(List<Origin> data) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);
                updateData(data);
            }

            @Override
            public void onError(Exception exception) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);
                // Both error overloads fall back to the stored origins and pass the error text
                // along, so it can be shown if nothing is stored.
                loadDataFromSQLite(exception.getMessage());
            }

            @Override
            public void onError(int statusCode, String message) {
                ViewUtils.hideProgressBar(getWindow(), progressBar);
                loadDataFromSQLite(message);
            }
        });
    }

    private void loadDataFromSQLite(String message) {

        List<Origin> originList = Origin.getOriginsFromSQLite(getContext());

        updateData(originList);

        // The error toast appears only when the local copy is empty too. With stored origins the
        // failure is silent and the stored list is shown.
        if (originList.isEmpty()) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private void updateData(List<Origin> originList) {

        // Replaces the list rather than appending to it, so each load shows only its own result.
        data = originList;

        List<MenuItem> menuItems = new ArrayList<>();

        for (Origin element : data) {
            // Each origin becomes a MenuItem carrying its id, which is how onMenuItemPicked maps a
            // picked row back to its origin.
            menuItems.add(new MenuItem(element.getId(), element.getName(), element.getCode()));
        }

        menuAdapter.updateData(menuItems);
        noResultsText.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // The wrap bound comes from the adapter. For example, with 5 rows and the position at
            // 4, an "8" press gives 5, which is not below 5, so the position wraps to 0.
            final int maxItemSize = menuAdapter.getItemCount();

            // Keypad "2" moves the selection up, "8" moves it down, wrapping around
            switch (keyCode) {

                case KeyEvent.KEYCODE_2: {
                    currentPosition--;
                    if (currentPosition < 0) {
                        currentPosition = (maxItemSize - 1);
                        nextViewItem(currentPosition);
                    } else {
                        nextViewItem(currentPosition);
                    }
                }
                break;

                case KeyEvent.KEYCODE_8: {
                    currentPosition++;
                    if (currentPosition < maxItemSize) {
                        nextViewItem(currentPosition);
                    } else {
                        currentPosition = 0;
                        nextViewItem(currentPosition);
                    }
                }
                break;
            }
        }

        // The key always goes on to the default handling as well, so these keys are not consumed
        // here.
        return super.onKeyDown(keyCode, event);
    }

    private void nextViewItem(final int index) {

        // With zero or one origins there is nothing to move between. A negative index is ignored
        // too, such as the -1 that wrapping an empty list produces from maxItemSize - 1.
        if (data.size() <= 1 || index < 0) {
            return;
        }

        recyclerView.smoothScrollToPosition(index);

        // The holder is null while the row is not laid out, for example while it is still off
        // screen during the smooth scroll. In that case focus stays where it was for this press.
        final RecyclerView.ViewHolder view = recyclerView.findViewHolderForLayoutPosition(index);

        if (view != null) {

            view.itemView.requestFocus();
        }
    }
}
