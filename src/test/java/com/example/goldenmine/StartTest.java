/*
 * Checks that each of the launcher's four buttons starts the expected screen and passes on what
 * was typed into the owner and kind fields. Its open helper is also used by the other tests to
 * build the intent a screen is started with.
 */
package com.example.goldenmine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Types owner and kind into the launcher and taps a button; answers the screen it opens. */
    static Intent open(int button, String owner, String kind) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.et_owner)).setText(owner);
        ((EditText) main.findViewById(R.id.et_kind)).setText(kind);
        main.findViewById(button).performClick();
        // The target screen is not started; the recorded intent is returned so a caller can pass
        // it to Robolectric.buildActivity.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreenWithTheTypedOwnerAndKind() {
        Intent kinds = open(R.id.kind_bnt, "老王", "矿石");
        assertEquals(Kind_menu.class.getName(), kinds.getComponent().getClassName());
        assertEquals("老王", kinds.getStringExtra("ownername"));

        Intent[] screens = {open(R.id.camera_bnt, "老王", "矿石"), open(R.id.album_bnt, "老王", "矿石"),
                open(R.id.delete_bnt, "老王", "矿石")};
        String[] classes = {Add_Material.class.getName(), Add_Material.class.getName(), Delete.class.getName()};
        // Delete receives no "t" extra, and getStringExtra answers null for a key that is absent.
        String[] t = {"t", "o", null};
        for (int i = 0; i < 3; i++) {
            assertEquals(classes[i], screens[i].getComponent().getClassName());
            assertEquals(t[i], screens[i].getStringExtra("t"));
            assertEquals("老王", screens[i].getStringExtra("owner"));
            assertEquals("矿石", screens[i].getStringExtra("kind"));
        }
    }
}
