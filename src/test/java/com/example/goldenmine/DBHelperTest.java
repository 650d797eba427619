/*
 * Exercises DBHelper's owner, kind and material tables against the Robolectric application
 * context, passing the helper itself as each method's first argument. One test walks inserts,
 * queries and deletes across all three tables. The other checks that a repeated owner or material
 * name is refused and the first row is kept.
 */
package com.example.goldenmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own helper.
     */
    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication(), 4);

    private Material material(String name, String owner, String type) {
        Material material = new Material();
        material.setName(name);
        material.setOwner(owner);
        material.setType(type);
        return material;
    }

    @Test
    public void storesAndQueriesOwnersKindsAndMaterials() {
        assertTrue(db.ownerinsert(db, "老王"));
        assertTrue(db.ownerinsert(db, "小李"));
        db.ownerdelete(db, "小李");
        assertEquals("[老王]", db.queryowner(db).toString());

        assertTrue(db.kindinsert(db, "金", "老王"));
        // Kinds are stored per owner: the same kind for 小李 is accepted even though that owner was
        // deleted, and it does not appear in 老王's list.
        assertTrue(db.kindinsert(db, "金", "小李"));
        assertEquals("[金]", db.querytype(db, "老王").toString());

        db.insert(db, material("/mine/a.jpg", "老王", "金"));
        db.insert(db, material("/mine/b.jpg", "老王", "银"));
        db.insert(db, material("/mine/c.jpg", "小李", "金"));
        // queryname lists every name regardless of owner, here in insert order.
        assertEquals("[/mine/a.jpg, /mine/b.jpg, /mine/c.jpg]", db.queryname(db).toString());
        assertEquals(3, db.allName_query(db).size());
        assertEquals("[/mine/a.jpg]", db.owner_type_toName_query(db, "老王", "金").toString());
        Material found = db.owner_type_query(db, new String[]{"小李", "金"}).get(0);
        assertEquals("/mine/c.jpg", found.getName());
        assertEquals("银", db.name_query(db, "/mine/b.jpg").get(0).getType());
        assertEquals("老王", db.materials_name_query(db, "/mine/b.jpg").getOwner());
        // An unknown name gives a Material whose fields are null, not a null Material.
        assertNull(db.materials_name_query(db, "/mine/x.jpg").getName());

        db.delete(db, "/mine/a.jpg");
        assertFalse(db.repeat_query(db, "/mine/a.jpg"));
        assertEquals(2, db.queryname(db).size());
    }

    @Test
    public void ownerinsertAndInsertRefuseRepeats() {
        assertTrue(db.ownerinsert(db, "老王"));
        assertFalse(db.ownerinsert(db, "老王"));
        assertEquals(1, db.queryowner(db).size());

        db.insert(db, material("/mine/a.jpg", "老王", "金"));
        // The same name under another owner and type is dropped. insert returns nothing, so the
        // test reads back the owner to see that the first row was kept.
        db.insert(db, material("/mine/a.jpg", "小李", "银"));
        assertEquals(1, db.queryname(db).size());
        assertEquals("老王", db.materials_name_query(db, "/mine/a.jpg").getOwner());
    }
}
