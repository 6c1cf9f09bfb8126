/*
 * Shows a bottom sheet listing the configurations for this device and reports the one picked. On
 * creation it asks the server for the list using the device id from stored device data. If the
 * server fails, it falls back to configurations stored on the device. The data field, replaced by
 * updateData, backs the shown rows and is searched by every pick path. A pick can come from a row
 * click matched by id, or from the enter button when one entry is listed, while keys 2 and 8 move
 * focus through the rows with wraparound.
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
import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Entity.DeviceData;
import com.lanrazo.countberry.Entity.MenuItem;
import com.lanrazo.countberry.Interfaces.IMenuDialogResult;
import com.lanrazo.countberry.Interfaces.IMenuItemResult;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Repository.ConfigurationHttpCallbackHttp;
import com.lanrazo.countberry.Utils.ViewUtils;
import com.lanrazo.countberry.Utils.WeightUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationDialog extends BottomSheetDialog implements View.OnClickListener, IMenuItemResult {

    private final IMenuDialogResult _iMenuDialogResult;
    private final Context _context;

    private MenuAdapter menuAdapter;
    private ProgressBar progressBar;
    private TextView noResultsText;
    /**
     * Holds the configurations behind the shown rows; rows and entries are matched by id.
     */
    private List<Configuration> data = new ArrayList<>();
    /**
     * -1 means no row has keyboard focus yet, so the first press of 8 moves to row 0 and the first
     * press of 2 to the last row.
     */
    private int currentPosition = -1;
    // One queue for every opening of the dialog, so its worker threads start only once.
    private static RequestQueue requestQueue;

    RecyclerView recyclerView;

    public ConfigurationDialog(Context context, IMenuDialogResult iMenuDialogResult) {
        super(context);

        _iMenuDialogResult = iMenuDialogResult;
        _context = context;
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

    @Override
    public void onMenuItemPicked(MenuItem _menuItem) {
        // Menu rows carry the configuration id, so the first configuration with that id is
        // reported; the dialog closes whether or not a match was found.
        for(Configuration item:data){
            if(item.getId() == _menuItem.getId()){
                _iMenuDialogResult.onNewConfigurationPicked(item);
                break;
            }
        }
        dismiss();
    }

    private void initComponents() {
        progressBar = findViewById(R.id.progress);
        noResultsText = findViewById(R.id.noResults);
        menuAdapter = new MenuAdapter(getContext(), this);
        recyclerView = findViewById(R.id.recycler);
        AppCompatButton keyEnter = findViewById(R.id.keyEnter);

        if (recyclerView != null) {
            recyclerView.setAdapter(menuAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setNestedScrollingEnabled(false);
        }

        AppCompatImageButton close = findViewById(R.id.close);
        if (close != null) {
            close.setOnClickListener(this);
        }

        ViewUtils.setBottomSheetExpanded(findViewById(ViewUtils.getBottomSheetResId()));

        keyEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter button only picks when exactly one configuration is listed; with none
                // or several it does nothing and the dialog stays open.
                if(data.size() == 1){
                    _iMenuDialogResult.onNewConfigurationPicked(data.get(0));
                    dismiss();
                }
            }
        });
    }

    private void loadDataFromServer() {
        ViewUtils.showProgressBar(getWindow(), progressBar);

        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getContext());
        // The request needs the device id from the locally stored device data; without it an error
        // is shown and the dialog closes with no request sent.
        DeviceData deviceData = DeviceData.getDeviceDataFromSQLite(getContext());

        if(deviceData != null){
            Configuration.getConfigurationsFromServerByDeviceId(getContext(), requestQueue, deviceData.getDeviceId(),
                    new ConfigurationHttpCallbackHttp() {
                        @Override
                        public void onSuccess(Configuration configuration) {
                            // The single-configuration callback only hides the progress bar and
                            // leaves the list unchanged.
                            ViewUtils.hideProgressBar(getWindow(), progressBar);
                        }

                        @Override
                        public void onSuccess(List<Configuration> configurations) {
                            ViewUtils.hideProgressBar(getWindow(), progressBar);
                            updateData(configurations);
                        }

                        @Override
                        public void onError(Exception e) {
                            ViewUtils.hideProgressBar(getWindow(), progressBar);
                            // Any server failure falls back to the locally stored configurations,
                            // passing on the error text for display if that list is empty.
                            loadDataFromSQLite(e.getMessage());
                        }

                        @Override
                        public void onError(int errorCode, String error) {
                            ViewUtils.hideProgressBar(getWindow(), progressBar);
                            loadDataFromSQLite(error);
                        }
                    });
        }else{
            ViewUtils.showErrorNotification(_context, "EQUIPO NO CONFIGURADO", "");
            dismiss();
        }
    }

    private void loadDataFromSQLite(String message) {
        // This local list shadows the field; updateData is what stores it in the field.
        List<Configuration> data = Configuration.getAllConfigurationsFromSQLite(getContext());
        updateData(data);
        // The toast appears only when the local fallback is empty too, so with stored entries the
        // server error is not shown.
        if(data.isEmpty()){
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private void updateData(List<Configuration> data) {
        this.data = data;
        List<MenuItem> items = new ArrayList<>();
        for(Configuration item : data){
            // Each row's second line is the weight range built from gross weight, upper and lower
            // limits and unit, and its id is the configuration id later used to resolve a pick.
            String weight =  WeightUtils.getWeightRange(
                    item.getGrossWeight(),
                    item.getUpperWeightLimit(),
                    item.getLowerWeightLimit(),
                    item.getUnit()
            );
            items.add(new MenuItem(item.getId(), item.getDescription(), weight));
        }
        menuAdapter.updateData(items);
        noResultsText.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys 2 and 8 move focus up and down the list; super is still called, so every key also
        // gets the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int dataSize = menuAdapter.getItemCount();
            switch (keyCode) {
                case KeyEvent.KEYCODE_2:
                    currentPosition--;
                    if (currentPosition < 0) {
                        // With 3 rows, pressing 2 at row 0 gives -1, so focus wraps to row 2.
                        currentPosition = dataSize - 1;
                        nextViewItem(currentPosition);
                    }else{
                        nextViewItem(currentPosition);
                    }
                    break;
                case KeyEvent.KEYCODE_8:
                    currentPosition++;
                    // With 3 rows, pressing 8 at row 2 gives 3, which is not below 3, so focus
                    // wraps to row 0; with no rows the position ends at -1 or 0 and nextViewItem
                    // ignores it.
                    if (currentPosition < dataSize) {
                        nextViewItem(currentPosition);
                    } else {
                        currentPosition = 0;
                        nextViewItem(currentPosition);
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void nextViewItem(int nextPosition) {
        // Focus moves only when more than one configuration is listed. The scroll is animated, so
        // the target row may not be laid out yet; findViewHolderForAdapterPosition then returns
        // null and focus stays where it was on that press.
        if(data.size() > 1 && nextPosition >= 0){
            recyclerView.smoothScrollToPosition(nextPosition);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(nextPosition);
            if (viewHolder != null) {
                viewHolder.itemView.requestFocus();
            }
        }
    }
}
