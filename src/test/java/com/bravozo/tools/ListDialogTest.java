/*
 * Robolectric test of ListDialog. The dialog is shown with three items and the row at position 1
 * is clicked through its ListView. The callback must get one Intent carrying the text under
 * resultS and the position under resultI, and the dialog must already be closed when the callback
 * runs.
 */
package com.bravozo.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** com.bravozo.tools.ListDialog: a tap reports the text and position, after closing. */
@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {
    @Test
    public void tapReportsTextAndPositionAndCloses() {
        List<Intent> results = new ArrayList<>();
        // A one-slot array lets the callback reach the dialog, which does not exist yet when the
        // lambda is written.
        ListDialog[] dialog = new ListDialog[1];
        // Records isShowing inside the callback, which proves the dialog closes before it reports.
        List<Boolean> showingAtResult = new ArrayList<>();
        dialog[0] = new ListDialog(RuntimeEnvironment.getApplication(), "Pick", res -> {
            results.add(res);
            showingAtResult.add(dialog[0].isShowing());
        });
        dialog[0].AddItems(new ArrayList<>(List.of("one", "two", "three"))).show();
        ListView list = findList(dialog[0].getWindow().getDecorView());
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertEquals(1, results.size());
        assertEquals("two", results.get(0).getStringExtra("resultS"));
        assertEquals(1, results.get(0).getIntExtra("resultI", -1));
        assertFalse(dialog[0].isShowing());
        assertEquals(List.of(false), showingAtResult);
    }

    /**
     * Depth-first search of the view tree for the first ListView; it returns null when there is
     * none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
