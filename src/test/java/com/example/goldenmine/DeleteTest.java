/*
 * Seeds two materials for 老王 and 矿石 and opens Delete through the launcher's delete button. It then
 * checks that tapping a grid cell removes both the cell's path from the adapter and its row from
 * the database.
 */
package com.example.goldenmine;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeleteTest {
    @Test
    public void aTapDeletesTheRowAndTheCell() {
        Context context = RuntimeEnvironment.getApplication();
        DBHelper db = new DBHelper(context, 4);
        for (String name : new String[]{"/mine/a.jpg", "/mine/b.jpg"}) {
            Material material = new Material();
            material.setName(name);
            material.setOwner("老王");
            material.setType("矿石");
            db.insert(db, material);
        }
        Delete delete = Robolectric.buildActivity(Delete.class, StartTest.open(R.id.delete_bnt, "老王", "矿石")).setup().get();
        GridView grid = delete.findViewById(R.id.delete_grid);
        assertEquals(2, grid.getAdapter().getCount());

        // Position 0 is a.jpg; afterwards the only cell and the only stored name must both be
        // b.jpg.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("/mine/b.jpg", grid.getAdapter().getItem(0));
        assertEquals("[/mine/b.jpg]", db.queryname(db).toString());
    }
}
