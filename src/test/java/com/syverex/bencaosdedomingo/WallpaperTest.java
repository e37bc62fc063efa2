/*
 * Tests the wallpaper item of the long-press menu under the storage permission. With permission, a
 * pick copies the asset into a Pictures subfolder and starts a chooser around an ATTACH_DATA
 * Intent; its media-store URI reads back the same bytes. A second pick writes wallpaper1.jpg
 * instead of overwriting. Without permission, the pick first requests it with code 2, after a
 * rationale dialog when the system asks for one. When no app takes ATTACH_DATA, the wallpaper is
 * set directly, and a success toast follows only the resulting change broadcast.
 */
package com.syverex.bencaosdedomingo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Index of the wallpaper item in the long-press menu; share is index 1.
     */
    private static final int WALLPAPER = 0;

    /**
     * Folder where the copied photo is expected; the first copy is wallpaper.jpg and the next is
     * wallpaper1.jpg.
     */
    private final File folder = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Bênçãos de Domingo");

    /**
     * The permission is granted or denied after the gallery has started, so only later actions see
     * it.
     */
    private Gallery186395 startGallery(boolean granted) throws Exception {
        Gallery186395 gallery = Screens.startGallery();
        if (granted) {
            shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        } else {
            shadowOf(gallery.getApplication()).denyPermissions(STORAGE);
        }
        return gallery;
    }

    @Test
    public void withPermissionTheCopyGoesToTheSetAsChooser() throws Exception {
        Gallery186395 gallery = startGallery(true);
        byte[] asset = Screens.read(gallery.getAssets().open(Screens.photo(gallery, 1)));

        Screens.pick(gallery, 1, WALLPAPER);

        assertArrayEquals(asset, Screens.read(new FileInputStream(new File(folder, "wallpaper.jpg"))));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        Uri media = attach.getData();
        assertTrue(media.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // The app that sets the wallpaper reads the photo through the media store
        assertArrayEquals(asset, Screens.read(gallery.getContentResolver().openInputStream(media)));

        // A second pick while wallpaper.jpg exists must write wallpaper1.jpg with photo 2's bytes.
        Screens.pick(gallery, 2, WALLPAPER);
        assertArrayEquals(Screens.read(gallery.getAssets().open(Screens.photo(gallery, 2))),
                Screens.read(new FileInputStream(new File(folder, "wallpaper1.jpg"))));
    }

    @Test
    public void withoutPermissionItIsAskedForFirst() throws Exception {
        Gallery186395 gallery = startGallery(false);

        Screens.pick(gallery, 0, WALLPAPER);
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // The system's permission screen
        shadowOf(gallery).getNextStartedActivity();

        // Denied or cancelled: nothing happens
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result array is how a cancelled request arrives, and it must be ignored just
        // like a denial.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[0]);
        assertNull(shadowOf(gallery).getNextStartedActivity());

        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(new File(folder, "wallpaper.jpg").exists());
    }

    @Test
    public void rationaleDialogOkAsksForThePermission() throws Exception {
        Gallery186395 gallery = startGallery(false);
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);

        Screens.pick(gallery, 0, WALLPAPER);
        // With a rationale due, the pick shows a dialog instead of requesting the permission at
        // once.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectly() throws Exception {
        Gallery186395 gallery = startGallery(true);
        // With checkActivities on, starting an Intent that no installed activity handles throws
        // ActivityNotFoundException, so the pick takes the direct-set path.
        shadowOf(gallery.getApplication()).checkActivities(true);

        Screens.pick(gallery, 1, WALLPAPER);

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap expected = BitmapFactory.decodeStream(gallery.getAssets().open(Screens.photo(gallery, 1)));
        assertTrue(wallpaper.sameAs(expected));
        // No toast yet: the success message waits for the wallpaper-changed broadcast.
        assertNull(ShadowToast.getLatestToast());

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWallpaperChangeFromElsewhereShowsNoToast() throws Exception {
        Gallery186395 gallery = startGallery(true);

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        // A change broadcast that no pick from this screen caused must stay silent.
        assertNull(ShadowToast.getLatestToast());
    }
}
