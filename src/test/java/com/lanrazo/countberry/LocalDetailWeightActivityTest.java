/*
 * Stores weighings in SQLite through Production, opens LocalDetailWeightActivity, and reads its
 * grid back as a map from card title to the card's total and detail texts. A row with a turn type
 * groups under that type, and a row without one groups under its work day. After one more row is
 * saved, the test presses the screen's refresh button, and the rebuilt cards must show it. The
 * helpers build rows, read cards, sort detail lines and press the button, and each one asserts
 * what it relies on.
 */
package com.lanrazo.countberry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.lanrazo.countberry.Entity.Production;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weighings kept in SQLite, one card per turn (the turn type of an automatic turn, else the
 * work day) with the count per turn date.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDetailWeightActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cardsPerTurnWithCountsPerDateAndRefresh() {
        // As SerialConnectionThread saves them: automatic turn (type and date), else the work day.
        save("1", "05/01/2025", null);
        // The same turn and date saved twice must be counted as two records for that date, not
        // merged.
        save("1", "05/01/2025", null);
        save("1", "06/01/2025", null);
        save("2", "05/01/2025", null);
        // With no turn type and no date, the row lands on the card of work day 7, and that card's
        // detail text stays empty (see the last assertion of this block).
        save(null, null, "7");

        LocalDetailWeightActivity activity = Robolectric.setupActivity(LocalDetailWeightActivity.class);
        Map<String, String[]> cards = cards(activity);
        // The titles come back sorted by the TreeMap, so this checks the set of cards and not
        // their order in the grid.
        assertEquals("[Turno N° 1, Turno N° 2, Turno N° 7]", cards.keySet().toString());
        // Turn 1 holds three rows: two on 05/01 and one on 06/01.
        assertEquals("Total registros: 3", cards.get("Turno N° 1")[0]);
        // Dates show as day/month only, and the lines are sorted first because their order on the
        // card is not asserted.
        assertEquals("[Fecha: 05/01, Registros: 2, Fecha: 06/01, Registros: 1]", sorted(cards.get("Turno N° 1")[1]));
        assertEquals("Total registros: 1", cards.get("Turno N° 2")[0]);
        assertEquals("[Fecha: 05/01, Registros: 1]", sorted(cards.get("Turno N° 2")[1]));
        assertEquals("Total registros: 1", cards.get("Turno N° 7")[0]);
        assertEquals("", cards.get("Turno N° 7")[1]);

        // The screen does not change until the refresh button rebuilds it.
        save("2", "06/01/2025", null);
        click(activity, "ACTUALIZAR");
        cards = cards(activity);
        assertEquals(3, cards.size());
        assertEquals("Total registros: 2", cards.get("Turno N° 2")[0]);
        // Turn 2 now has one record on each of two dates, which makes its total of 2.
        assertEquals("[Fecha: 05/01, Registros: 1, Fecha: 06/01, Registros: 1]", sorted(cards.get("Turno N° 2")[1]));
    }

    private void save(String typeTurnId, String dateTurn, String workDayId) {
        Production production = new Production();
        production.setTypeTurnId(typeTurnId);
        production.setDateTurn(dateTurn);
        production.setWorkDayId(workDayId);
        production.addProductionToSQLite(app);
    }

    /** Title -> {total, details} of each card. */
    private static Map<String, String[]> cards(LocalDetailWeightActivity activity) {
        GridLayout grid = activity.findViewById(R.id.grid_layout);
        // Keying by title in a TreeMap makes the result independent of the order in which the grid
        // adds its cards.
        Map<String, String[]> cards = new TreeMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            cards.put(text(card, R.id.tv_title), new String[]{text(card, R.id.tv_total_weight), text(card, R.id.tv_details)});
        }
        return cards;
    }

    private static String sorted(String details) {
        // Each detail entry is one line, so splitting on newlines and sorting gives a comparison
        // that does not depend on order.
        String[] lines = details.split("\n");
        Arrays.sort(lines);
        return Arrays.toString(lines);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static void click(LocalDetailWeightActivity activity, String text) {
        ViewGroup root = activity.findViewById(R.id.main);
        // The button is taken by its position, the first child of the root's first child; the next
        // assertion on its text fails if the layout moves it.
        View button = ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(text, ((TextView) button).getText().toString());
        button.performClick();
        // Runs the main-looper work that the click queued, so the cards are rebuilt before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
