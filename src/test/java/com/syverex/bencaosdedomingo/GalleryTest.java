/*
 * Robolectric tests of the gallery screen and of the stale-view check in ImageLoadTask. The first
 * test checks the title, one cell per photo, the column count, a loaded image in every thumbnail
 * and the absence of an Up arrow. The second runs a task whose view is tagged with another file.
 */
package com.syverex.bencaosdedomingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.Display;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void opensWithOneThumbnailPerPhoto() throws Exception {
        Gallery186395 gallery = Screens.startGallery();

        assertEquals("Bênçãos de Domingo", gallery.getSupportActionBar().getTitle().toString());
        int photos = gallery.getResources().getStringArray(R.array.Gallery186395_photo_index_files).length;
        assertEquals(photos, Screens.grid(gallery).getChildCount());

        // Columns: a third of the shorter side per cell, rounded up to fill the width
        Display display = gallery.getWindowManager().getDefaultDisplay();
        // Worked example: on a 480x800 display, thumb = min(160, 266) = 160, so columns = ceil(480
        // / 160) = 3.
        int thumb = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        int columns = (int) Math.ceil((double) display.getWidth() / thumb);
        assertEquals(columns, ((GridLayoutManager) Screens.grid(gallery).getLayoutManager()).getSpanCount());

        for (int i = 0; i < photos; i++) {
            assertNotNull("thumbnail " + i, Screens.thumbnail(gallery, i).getDrawable());
        }
        // The gallery is the home screen: no Up arrow
        assertFalse(gallery.isParentReachable());
    }

    @Test
    public void loadedImageSkipsAViewNowWaitingForAnotherFile() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoadTask task = new ImageLoadTask(view, Screens.FOLDER + "photo_1.jpg");
        view.setTag(Screens.FOLDER + "photo_2.jpg");

        task.execute();
        // FINISHED is set only after onPostExecute runs on the main looper, so the loop idles that
        // looper until then.
        while (task.getStatus() != AsyncTask.Status.FINISHED) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The tag names photo_2 while the task loaded photo_1, so onPostExecute neither sets the
        // image nor clears the tag.
        assertNull(view.getDrawable());
        assertEquals(Screens.FOLDER + "photo_2.jpg", view.getTag());
    }
}
