/*
 * Drives Kind_menu, opened from the launcher's kind button with the owner typed in, through its
 * add, select, delete and finish buttons. Each step is checked against both the on-screen list and
 * the kinds DBHelper stores for that owner. Empty or repeated input, and delete with nothing
 * selected, must leave the list unchanged and show a toast.
 */
package com.example.goldenmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KindMenuTest {
    private Kind_menu openFor(String owner) {
        return Robolectric.buildActivity(Kind_menu.class, StartTest.open(R.id.kind_bnt, owner, "")).setup().get();
    }

    private void add(Kind_menu menu, String kind) {
        ((EditText) menu.findViewById(R.id.et_addtxt)).setText(kind);
        menu.findViewById(R.id.add_bnt).performClick();
    }

    @Test
    public void addsSelectsAndDeletesAKind() {
        Kind_menu menu = openFor("老王");
        ListView list = menu.findViewById(R.id.kindshow);
        add(menu, "金");
        add(menu, "银");
        DBHelper db = new DBHelper(menu, 4);
        // A kind with the same text for another owner, written directly to the database, must not
        // show in the list, and it must survive when 老王's copy is deleted.
        db.kindinsert(db, "银", "小李");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("[金, 银]", db.querytype(db, "老王").toString());

        // Position 1 is 银, the second kind added; the tap puts it in checkedtxt, which the delete
        // button then acts on.
        list.performItemClick(null, 1, 1);
        assertEquals("银", ((TextView) menu.findViewById(R.id.checkedtxt)).getText().toString());
        menu.findViewById(R.id.delet_bnt).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("金", list.getAdapter().getItem(0));
        assertEquals("[金]", db.querytype(db, "老王").toString());
        assertEquals("[银]", db.querytype(db, "小李").toString());

        menu.findViewById(R.id.finish).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void emptyRepeatedAndUnselectedAreRefusedWithAToast() {
        Kind_menu menu = openFor("老王");
        ListView list = menu.findViewById(R.id.kindshow);
        add(menu, "");
        assertEquals("输入新类别", ShadowToast.getTextOfLatestToast());
        add(menu, "金");
        add(menu, "金");
        assertEquals("类别重复", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        // Nothing has been selected in this test, so delete must only warn.
        menu.findViewById(R.id.delet_bnt).performClick();
        assertEquals("选择编辑类", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
    }
}
