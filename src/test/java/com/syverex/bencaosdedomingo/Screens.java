package com.syverex.bencaosdedomingo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Drives the app's screens in tests as a user would.
 */
final class Screens {

    static final String FOLDER = "Gallery186395/gallery_0/";

    private Screens() {
    }

    /** Starts the launcher screen and waits until its thumbnails are shown. */
    static Gallery186395 startGallery() throws InterruptedException {
        Gallery186395 gallery = Robolectric.buildActivity(Gallery186395.class).setup().get();
        RecyclerView grid = grid(gallery);
        for (int i = 0; i < grid.getChildCount(); i++) {
            waitForImage(thumbnail(gallery, i));
        }
        return gallery;
    }

    static RecyclerView grid(Gallery186395 gallery) {
        return (RecyclerView) gallery.findViewById(R.id.recycler);
    }

    static ImageView thumbnail(Gallery186395 gallery, int position) {
        return (ImageView) grid(gallery).getChildAt(position).findViewById(R.id.thumbnail);
    }

    /** Runs the main looper until the loader has set the view's image. */
    static void waitForImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Long-presses a cell and returns the context menu it shows. */
    static AlertDialog longPress(Gallery186395 gallery, int position) {
        grid(gallery).getChildAt(position).performLongClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Long-presses a cell and picks the menu item at that index (0 wallpaper, 1 share). */
    static void pick(Gallery186395 gallery, int position, int item) {
        shadowOf(longPress(gallery, position)).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String photo(Gallery186395 gallery, int position) {
        return FOLDER + gallery.getResources().getStringArray(R.array.Gallery186395_photo_files)[position];
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
