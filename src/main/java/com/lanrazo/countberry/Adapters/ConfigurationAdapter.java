/*
 * Shows a list of Configuration records in a RecyclerView, numbering each row by its position and
 * highlighting the row whose id matches the selected id. The owner builds the adapter with a list,
 * then calls updateData to swap the list and hand over the three callbacks for taps, long presses
 * and swipes; until that call the callbacks are null. Each bind copies the current callbacks into
 * the row holder, which reports a tap as the row's one-based number and a long press as the
 * Configuration itself. updateSelectedConfiguration stores the selected id in a static field that
 * binding reads, then redraws every row.
 */
package com.lanrazo.countberry.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.countberry.Entity.AppProperties;
import com.lanrazo.countberry.Entity.Configuration;
import com.lanrazo.countberry.Interfaces.IEditConfigurationDialogResult;
import com.lanrazo.countberry.Interfaces.IItemTouchHelperAdapter;
import com.lanrazo.countberry.Interfaces.ISetCurrentConfiguration;
import com.lanrazo.countberry.Interfaces.ISwipeOption;
import com.lanrazo.countberry.R;
import com.lanrazo.countberry.Utils.AppUtils;
import com.lanrazo.countberry.Utils.ColorUtils;

import java.util.List;

public class ConfigurationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IItemTouchHelperAdapter {

    /**
     * Static, so one selected id is shared by every adapter instance and read by the static
     * MyViewHolder during binding; it starts at 0, so a configuration with id 0 shows as selected
     * until an id is set.
     */
    private static int currentConfigurationId;
    private List<Configuration> data;
    private final LayoutInflater inflater;

    private ISetCurrentConfiguration iSetCurrentConfiguration;
    private IEditConfigurationDialogResult iEditConfigurationDialogResult;
    private ISwipeOption iSwipeOption;

    /**
     * The two arrays are parallel and indexed by position % 3, so each background is paired with
     * the text color at the same index, such as red with white.
     */
    private static final int[] bgColors = new int[]{R.color.red, R.color.yellow, R.color.green};
    private static final int[] txColors = new int[]{R.color.white, R.color.black, R.color.black};

    public ConfigurationAdapter(Context context, List<Configuration> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.configurations_adapter, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The callback fields are passed as they stand at bind time, so rows bound after updateData
     * use the new callbacks.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).setItems(data.get(position), iSetCurrentConfiguration,
                iEditConfigurationDialogResult, position);
    }

    public int getItemCount() {
        return data.size();
    }

    /**
     * The list reference and all three callbacks are replaced together, then every row is rebound
     * so none keeps an old callback.
     */
    public void updateData(List<Configuration> data, ISetCurrentConfiguration iSetCurrentConfiguration,
                           IEditConfigurationDialogResult iEditConfigurationDialogResult, ISwipeOption iSwipeOption) {
        this.data = data;
        this.iSetCurrentConfiguration = iSetCurrentConfiguration;
        this.iEditConfigurationDialogResult = iEditConfigurationDialogResult;
        this.iSwipeOption = iSwipeOption;
        notifyDataSetChanged();
    }

    /**
     * There is no per-row notification; the whole list is redrawn, so both the previously selected
     * row and the newly selected row update.
     */
    public void updateSelectedConfiguration(int configurationId) {
        currentConfigurationId = configurationId;
        this.notifyDataSetChanged();
    }

    /**
     * Reads the configuration now at the target position and logs its description; data is left in
     * its current order.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Configuration configuration = data.get(toPosition);
        Log.d("Remove Item", "onItemMove: " + configuration.getDescription());
    }

    @Override
    public void onItemDismiss(int position) {
        // The configuration at the swiped position goes to iSwipeOption, which is null until
        // updateData sets it; the adapter does not remove the item from data itself.
        Configuration configuration = data.get(position);
        iSwipeOption.DeleteConfiguration(configuration);
    }


    static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView lbKeyNumber, lbDescription;
        ImageView lbIcon;
        LinearLayout lbContainer;
        Configuration configuration;
        ISetCurrentConfiguration _iSetCurrentConfiguration;
        IEditConfigurationDialogResult _iEditConfigurationDialogResult;
        AppProperties _appProperties;
        Context context;
        String keyNumber;

        /**
         * App properties are read once, when the holder is created; the larger description size
         * for the traffic-light style is set only here and is never reset in setItems.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            _appProperties = AppProperties.getProperties(context);
            lbKeyNumber = itemView.findViewById(R.id.keyNumber);
            lbDescription = itemView.findViewById(R.id.description);
            lbIcon = itemView.findViewById(R.id.icon);
            lbContainer = itemView.findViewById(R.id.lbContainer);

            if (_appProperties.isTrafficLightStyleIndicator())
                lbDescription.setTextSize(35);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        void setItems(Configuration config, ISetCurrentConfiguration iSetCurrentConfiguration, IEditConfigurationDialogResult iEditConfigurationDialogResult, int position) {
            // The shown number is the position plus one; for example, position 4 shows "5" and
            // uses index 4 % 3 = 1, which gives a yellow circle with black text.
            keyNumber = String.valueOf(position + 1);
            this._iSetCurrentConfiguration = iSetCurrentConfiguration;
            this._iEditConfigurationDialogResult = iEditConfigurationDialogResult;
            lbKeyNumber.setText(keyNumber);
            lbKeyNumber.setTextColor(ColorUtils.getColorFromResourceId(context, txColors[position % 3]));

            // A circle drawable is fetched and tinted for each bind; if none is returned, the
            // number keeps whatever background it had before.
            Drawable _shape = ContextCompat.getDrawable(context, R.drawable.style_circle);
            if (_shape != null) {
                DrawableCompat.setTint(_shape, ColorUtils.getColorFromResourceId(context, bgColors[position % 3]));
                lbKeyNumber.setBackground(_shape);
            }

            AppUtils.printMessageLog("Cargando configuracion Id #" + (position + 1) + ": " + config.getId(), context);
            String description = AppUtils.getConfigDescription(config.getDescription(), config.getGrossWeight(), config.getUpperWeightLimit(),
                    config.getLowerWeightLimit(), config.getUnit());

            lbDescription.setText(description);
            // Holders are reused, so both the text color and the container background are set in
            // both cases; otherwise a previously selected outline would stay on a reused row.
            lbDescription.setTextColor(ColorUtils.getSelectedTextColor2(context, (config.getId() == currentConfigurationId)));
            if (config.getId() == currentConfigurationId) {
                lbContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.style_outlined_select));
            } else
                lbContainer.setBackground(null);

            Drawable icon = AppUtils.getConfigIcon(context, config.getTypeSupply());
            lbIcon.setImageDrawable(icon);

            configuration = config;
        }

        @Override
        public void onClick(View v) {
            // The callback receives the one-based row number as a string, not the configuration
            // id.
            if (_iSetCurrentConfiguration != null)
                _iSetCurrentConfiguration.onSetCurrentConfiguration(keyNumber);
        }

        @Override
        public boolean onLongClick(View view) {
            // Editing opens only when packaging edition is enabled; returning false reports the
            // long press as not consumed.
            if (_appProperties.isPackagingEdition())
                _iEditConfigurationDialogResult.onShowUpdateConfigurationDialog(configuration);

            return false;
        }
    }
}
