/*
 * Drives ListDialog under Robolectric with two JSON rows and a callback that records what it
 * reports. Each closed dialog's result intent goes to results. Each row or selection tap goes to
 * picks as a double, a colon and the row's JSON.
 */
package net.welbedex.secure.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.welbedex.secure.lockit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** net.welbedex.secure.tools.ListDialog: selection, re-sends, Cancel, back and bad lists. */
@RunWith(RobolectricTestRunner.class)
public class PurposeListDialogTest {
    private final List<Intent> results = new ArrayList<>();
    private final List<String> picks = new ArrayList<>();
    private ListDialog dialog;

    @Before
    public void setUp() {
        dialog = new ListDialog(RuntimeEnvironment.getApplication(), "Purposes", new ListDialog.ResultInterface() {
            @Override
            public void result(Intent intent) {
                results.add(intent);
            }

            @Override
            public void DoIt(String result, double childClicked) {
                // A double prints with a decimal point, so id 9 reads 9.0 and the no-row value -1
                // reads -1.0.
                picks.add(childClicked + ":" + result);
            }
        });
        dialog.AddItems("[{\"id\":4,\"tinc_mesh_name\":\"m4\",\"kind\":\"k4\",\"description\":\"four\"},"
                + "{\"id\":9,\"tinc_mesh_name\":\"m9\",\"kind\":\"k9\",\"description\":\"nine\"}]");
        dialog.show();
    }

    private LinearLayout list() {
        return dialog.findViewById(R.id.llList);
    }

    @Test
    public void tapsSelectReSendAndCancelReportsNothingChosen() {
        // Text that is not a JSON list, fed after the two good rows, must leave those rows as they
        // were.
        dialog.AddItems("not a list");
        assertEquals("a bad list keeps the rows", 2, list().getChildCount());
        assertEquals("m9", ((TextView) list().getChildAt(1).findViewById(R.id.tvText)).getText().toString());

        // The first tap on a row reports its id. A second tap on it, or a tap on the selected
        // text, reports -1, still carrying the row's JSON.
        list().getChildAt(1).performClick();
        String nine = "{\"id\":9,\"tinc_mesh_name\":\"m9\",\"kind\":\"k9\",\"description\":\"nine\"}";
        assertEquals("nine", ((TextView) dialog.findViewById(R.id.tvSelected)).getText().toString());
        list().getChildAt(1).performClick();
        dialog.findViewById(R.id.tvSelected).performClick();
        assertEquals(List.of("9.0:" + nine, "-1.0:" + nine, "-1.0:" + nine), picks);

        dialog.findViewById(R.id.bCancel).performClick();
        assertFalse(dialog.isShowing());
        // Closing without a pick reports an empty string and -1. The default 0 given to
        // getIntExtra tells an absent extra apart from -1.
        assertEquals("", results.get(0).getStringExtra("resultS"));
        assertEquals(-1, results.get(0).getIntExtra("resultI", 0));
    }

    @Test
    public void saveReportsThePickAndBackReportsNone() {
        list().getChildAt(0).performClick();
        dialog.findViewById(R.id.bSave).performClick();
        assertEquals(4, results.get(0).getIntExtra("resultI", 0));
        // The regex keeps only the tinc_mesh_name value, so the check holds whatever else the
        // returned JSON holds and in whatever order.
        assertEquals("m4", results.get(0).getStringExtra("resultS").replaceAll(".*\"tinc_mesh_name\":\"(\\w+)\".*", "$1"));

        // The dialog is shown again so that back has an open dialog to close; its report lands
        // second in results.
        dialog.show();
        dialog.onBackPressed();
        assertEquals(-1, results.get(1).getIntExtra("resultI", 0));
    }
}
