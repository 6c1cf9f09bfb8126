/*
 * Shows productions stored in local SQLite as cards, one per turn, each with its record count and
 * a per-date breakdown. verifyProduction reloads and groups the list, then createViewCard fills
 * and adds one card per group; the refresh button repeats the whole pass.
 */
package com.lanrazo.countberry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrazo.countberry.Entity.Production;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LocalDetailWeightActivity extends AppCompatActivity {
    GridLayout gridLayout;
    List<Production> productions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_detail_weight);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Pensos guadados de forma local");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gridLayout = findViewById(R.id.grid_layout);

        verifyProduction();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClickRefresh(View view) {
        verifyProduction();
    }


    private void verifyProduction() {
        // The grid is emptied first so a refresh replaces cards instead of adding duplicates; with
        // no stored productions the grid stays empty.
        gridLayout.removeAllViews();
        productions = Production.listAllProductionsFromSQLite(this);

        Map<String, List<Production>> productionByTurn = new HashMap<>();

        if (!productions.isEmpty()) {
            for (Production production : productions) {
                // The grouping key is the work day id by default; a production that has a date and
                // a type turn id other than "0" is grouped by that type turn id instead.
                String turn = production.getWorkDayId();
                if (production.getDateTurn() != null && !production.getTypeTurnId().equals("0")) {
                    turn = production.getTypeTurnId();
                }

                if (!productionByTurn.containsKey(turn)) {
                    productionByTurn.put(turn, new ArrayList<>());
                }

                productionByTurn.get(turn).add(production);
            }

            // Crear tarjetas para cada turno
            LayoutInflater inflater = LayoutInflater.from(this);
            // HashMap iteration order is unspecified, so cards appear in no fixed order.
            for (Map.Entry<String, List<Production>> entry : productionByTurn.entrySet()) {
                createViewCard(inflater, entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The productions parameter hides the field of the same name and holds only this turn's group.
     */
    private void createViewCard(LayoutInflater inflater, String turn, List<Production> productions) {
        View cardView = inflater.inflate(R.layout.card_item, gridLayout, false);
        TextView tvTitle = cardView.findViewById(R.id.tv_title);
        TextView tvTotalWeight = cardView.findViewById(R.id.tv_total_weight);
        TextView tvDetails = cardView.findViewById(R.id.tv_details);

        tvTitle.setText("Turno N° " + turn);

        int sizeProductions = productions.size();
        // Counts every production in the group, including those without a date, which the details
        // below leave out.
        tvTotalWeight.setText("Total registros: " + sizeProductions);

        // Agrupar producciones por fecha
        Map<String, List<Production>> productionsByDate = new HashMap<>();

        for (Production production : productions) {
            String date = production.getDateTurn();
            if (date != null) {
                if (!productionsByDate.containsKey(date)) {
                    productionsByDate.put(date, new ArrayList<>());
                }
                productionsByDate.get(date).add(production);
            }
        }

        if (!productionsByDate.isEmpty()) {
            StringBuilder detailsBuilder = new StringBuilder();
            for (Map.Entry<String, List<Production>> entry : productionsByDate.entrySet()) {
                int recordsCount = entry.getValue().size();
                String date = entry.getKey();
                // Keeps only the first two slash-separated parts, so a value "A/B/C" shows as
                // "A/B"; the value needs at least one slash.
                String[] dateSplit = date.split("/");

                String formattedDate = dateSplit[0] + "/" + dateSplit[1];
                detailsBuilder.append("Fecha: " + formattedDate + ", Registros: " + recordsCount);
                detailsBuilder.append("\n");
            }

            // When no production in the group has a date, the details view keeps its layout
            // default text.
            tvDetails.setText(detailsBuilder);
        }

        gridLayout.addView(cardView);
    }
}
