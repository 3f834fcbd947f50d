/*
 * Tests that the collections tab lists exactly three rows, Curated, Nature and Technology, and
 * that tapping each row's card starts the matching activity. The screen is a non-pro MainScreen,
 * closed by try-with-resources.
 */
package com.symelor.drapes.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symelor.drapes.R;
import com.symelor.drapes.activities.CuratedActivity;
import com.symelor.drapes.activities.MainScreen;
import com.symelor.drapes.activities.NatureActivity;
import com.symelor.drapes.activities.TechnologyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionsFragmentTest {
    @Test
    public void eachOfTheThreeRowsOpensItsCollection() {
        try (MainScreen screen = new MainScreen(false)) {
            // Switches the bottom navigation to the collections tab before reading its grid.
            screen.openTab(R.id.fragment_collections);
            RecyclerView rows = screen.grid();
            String[] names = {"Curated", "Nature", "Technology"};
            Class<?>[] screens = {CuratedActivity.class, NatureActivity.class, TechnologyActivity.class};
            // Exactly three children must be laid out, so every row below has a view holder.
            assertEquals(3, rows.getChildCount());
            for (int i = 0; i < 3; i++) {
                RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
                assertEquals(names[i], ((TextView) row.itemView.findViewById(R.id.collection_name)).getText().toString());
                // The click goes to card_view inside the row, which is what starts the collection.
                row.itemView.findViewById(R.id.card_view).performClick();
                // getNextStartedActivity consumes the start, so each round sees only the start
                // made by its own click.
                assertEquals(screens[i].getName(),
                        shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
