/*
 * Shows MenuItem titles and subtitles in a RecyclerView and passes a tapped item to the
 * IMenuItemResult given at construction. The list starts empty and is replaced whole by
 * updateData, which rebinds every row; each bind stores the item and the callback in the row
 * holder that handles the click.
 */
package com.lanrazo.countberry.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.countberry.Entity.MenuItem;
import com.lanrazo.countberry.Interfaces.IMenuItemResult;
import com.lanrazo.countberry.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 and nothing is drawn before the first
     * updateData.
     */
    private List<MenuItem> data = new ArrayList<>();
    private final LayoutInflater inflater;
    private final IMenuItemResult iMenuItemResult;

    public MenuAdapter(Context context, IMenuItemResult iMenuItemResult) {
        this.inflater = LayoutInflater.from(context);
        this.iMenuItemResult = iMenuItemResult;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.menu_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).setItems(data.get(position), iMenuItemResult);
    }

    public int getItemCount() {
        return data.size();
    }

    public void updateData(List<MenuItem> data) {
        // The given list is kept by reference and every row is rebound.
        this.data = data;
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText;
        TextView subTitleText;

        Context context;
        MenuItem model;

        IMenuItemResult _iMenuItemResult;

        MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleText = itemView.findViewById(R.id.title);
            subTitleText = itemView.findViewById(R.id.subtitle);

            itemView.setOnClickListener(this);
        }

        void setItems(MenuItem data, IMenuItemResult iMenuItemResult) {
            this.model = data;
            this._iMenuItemResult = iMenuItemResult;
            // A null title or subtitle is shown as an empty string; holders are reused, so leaving
            // the text unset would show the previous item's text.
            if (data.getTitle() != null)
                titleText.setText(data.getTitle());
            else
                titleText.setText("");

            if (data.getSubtitle() != null)
                subTitleText.setText(data.getSubtitle());
            else
                subTitleText.setText("");
        }

        @Override
        public void onClick(View v) {
            // Sends the item from the latest bind, so a reused holder always reports the item it
            // currently shows.
            if (_iMenuItemResult != null)
                _iMenuItemResult.onMenuItemPicked(model);
        }
    }
}
