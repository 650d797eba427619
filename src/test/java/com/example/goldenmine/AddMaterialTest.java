/*
 * Drives Add_Material under Robolectric, opened through the launcher's camera or album button with
 * owner 老王 and kind 矿石, and checks what each activity result leaves in the database. Each test
 * feeds a result to the launch the screen made, reads the rows back through a new DBHelper, and
 * expects the screen to be finishing whether anything was stored or not. Stored names must be
 * files directly inside the public "mine" dir of temp external storage. Album tests register
 * GalleryStandIn under the MediaStore authority so that picked content URIs resolve to file paths.
 */
package com.example.goldenmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddMaterialTest {
    /**
     * Static, so every test in the class reuses the first temp dir.
     */
    private static Path sdcard;
    private File mine;

    /**
     * As on a phone: storage mounted, and the public dirs lie in it, where the FileProvider's
     * external-path points. One dir for all tests, since FileProvider keeps the first root it saw.
     */
    @Before
    public void mountStorage() throws IOException {
        if (sdcard == null) sdcard = Files.createTempDirectory("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        // Every stored path is expected to have this dir as its parent; the tests compare
        // getParent() with its path.
        mine = Environment.getExternalStoragePublicDirectory("mine");
    }

    private Add_Material open(int button) {
        // The intent comes from tapping the real launcher button, so these tests also depend on
        // the extras MainActivity sends. setup() runs the screen to resumed, and by then it has
        // already made its camera or picker launch.
        return Robolectric.buildActivity(Add_Material.class, StartTest.open(button, "老王", "矿石")).setup().get();
    }

    private ArrayList<String> stored(Activity activity) {
        // A new helper on the activity's context reads the names Add_Material wrote for the owner
        // and kind it was opened with.
        DBHelper db = new DBHelper(activity, 4);
        return db.owner_type_toName_query(db, "老王", "矿石");
    }

    @Test
    public void cameraResultStoresOneRow() {
        Add_Material add = open(R.id.camera_bnt);
        // The camera intent must carry EXTRA_OUTPUT as a content URI under the app's FileProvider
        // authority.
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.example.goldenmine.fileprovider", output.getAuthority());

        // The result has no data Intent, so the stored path can only come from the output URI the
        // launch named.
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ArrayList<String> names = stored(add);
        assertEquals(1, names.size());
        assertEquals(mine.getPath(), new File(names.get(0)).getParent());
        assertTrue(add.isFinishing());
    }

    @Test
    public void cameraCancelStoresNothing() {
        Add_Material add = open(R.id.camera_bnt);
        Intent camera = shadowOf(add).getNextStartedActivity();
        // A cancelled camera must write no row, yet still finish the screen.
        shadowOf(add).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(0, stored(add).size());
        assertTrue(add.isFinishing());
    }

    private Uri galleryImage(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 JPEG at quality 90 gives the file a non-zero length, so a copy of it can be
            // checked by its length.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // GalleryStandIn keeps the DATA path and answers a URI ending in its 1-based index, e.g.
        // the first image inserted answers an id of 1.
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void albumResultStoresEachPickedImageAsANewJpegAndRow() throws Exception {
        // The provider has to be registered before the result arrives, or the picked URIs cannot
        // be queried for their paths.
        Robolectric.setupContentProvider(GalleryStandIn.class, MediaStore.AUTHORITY);
        Add_Material add = open(R.id.album_bnt);
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // Two ClipData items, the multi-select form; two rows are expected, each a new file in
        // mine rather than the cache path, with non-zero length.
        ClipData picked = ClipData.newRawUri("", galleryImage(add, "a.jpg"));
        picked.addItem(new ClipData.Item(galleryImage(add, "b.jpg")));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, result);

        ArrayList<String> names = stored(add);
        assertEquals(2, names.size());
        for (String name : names) {
            assertEquals(mine.getPath(), new File(name).getParent());
            assertTrue(new File(name).length() > 0);
        }
        assertTrue(add.isFinishing());
    }

    @Test
    public void albumResultWithoutClipDataStoresNothing() {
        Add_Material add = open(R.id.album_bnt);
        Intent pick = shadowOf(add).getNextStartedActivity();
        // RESULT_OK with an empty Intent that has neither ClipData nor data.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals(0, stored(add).size());
        assertTrue(add.isFinishing());
    }

    private void pickResult(Add_Material add, Intent result) {
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, result);
    }

    @Test
    public void albumSinglePickByDataUriIsStoredAlsoWithSlashesInTheLocaleDate() throws Exception {
        Robolectric.setupContentProvider(GalleryStandIn.class, MediaStore.AUTHORITY);
        Locale locale = Locale.getDefault();
        // Under Locale.JAPAN, a locale-formatted date contains slashes. A slash in a file name
        // built from it would put the file in a subfolder and fail the getParent check.
        Locale.setDefault(Locale.JAPAN);
        try {
            Add_Material add = open(R.id.album_bnt);
            pickResult(add, new Intent().setData(galleryImage(add, "a.jpg")));
            ArrayList<String> names = stored(add);
            assertEquals(1, names.size());
            assertEquals(mine.getPath(), new File(names.get(0)).getParent());
            assertTrue(add.isFinishing());
        } finally {
            // Locale.setDefault is JVM-wide, so the old default is restored even when an assertion
            // fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void albumPickThatCantBeCopiedStoresNothing() throws Exception {
        Robolectric.setupContentProvider(GalleryStandIn.class, MediaStore.AUTHORITY);
        Path other = Files.createTempDirectory("other");
        // Points the public dir at a separate dir, so the folder-to-file swap below happens
        // outside the shared sdcard dir.
        ShadowEnvironment.setExternalStoragePublicDirectory(other);
        Add_Material add = open(R.id.album_bnt);
        // The copy can't be written: "mine" has become a file, not a folder.
        Files.delete(other.resolve("mine"));
        // The delete above throws unless opening the screen has already left a "mine" folder. The
        // empty file put in its place makes writing the copy fail, so no row may be stored.
        Files.createFile(other.resolve("mine"));
        Intent result = new Intent();
        result.setClipData(ClipData.newRawUri("", galleryImage(add, "a.jpg")));
        pickResult(add, result);
        assertEquals(0, stored(add).size());
        assertTrue(add.isFinishing());
    }
}
