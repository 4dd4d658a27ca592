/*
 * Drives the search screen in Robolectric. A user with two bound devices is set up, then names are
 * typed into the search field, the search button is pressed, and the test waits until the result
 * list matches. The rows helper reads item texts from the one RecyclerView, which shows either
 * history or results. A second SearchActivity is built afterwards and must see the history left by
 * the first, so the two builds must happen in this order.
 */
package com.example.android.alarm_system.search;

import static com.example.android.alarm_system.mine.device.DeviceJobsTest.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;

import com.example.android.alarm_system.Backend;
import com.example.android.alarm_system.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Collects the text of each adapter row that has an item_search_tv view. Rows without that
     * view are skipped, so a list with none of them gives an empty list.
     */
    static List<String> rows(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (row(rv, i).findViewById(R.id.item_search_tv) != null) names.add(text(row(rv, i), R.id.item_search_tv));
        }
        return names;
    }

    /**
     * A null found means no result rows are expected, as for the blank query.
     */
    static void search(SearchActivity s, String name, String found) {
        s.mEt.setText(name);
        click(s.findViewById(R.id.search_btn));
        Backend.await(() -> rows(s.mRv).equals(found == null ? Arrays.asList() : Arrays.asList(found)));
    }

    @Test
    public void searchesAndKeepsHistory() throws Exception {
        String uid = login("13700000401");
        bind(uid, 1, "厨房灭火器", 100);
        bind(uid, 2, "客厅报警器", 100);
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Arrays.asList(), rows(s.mRv));
        // A query of only spaces counts as blank: no rows appear and a hint is shown instead.
        search(s, "  ", null);
        assertEquals("请输入设备名称", hint());

        search(s, "厨房", "厨房灭火器");
        search(s, "报警", "客厅报警器");
        // Repeating the first query checks that history holds no duplicates; the later assertion
        // expects it once, in its first position.
        search(s, "厨房", "厨房灭火器");

        // next time: the earlier searches, once each, in the order first made; a tap searches again
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Arrays.asList("厨房", "报警"), rows(again.mRv));
        click(row(again.mRv, 1));
        assertEquals("报警", again.mEt.getText().toString());
        Backend.await(() -> rows(again.mRv).equals(Arrays.asList("客厅报警器")));
    }
}
