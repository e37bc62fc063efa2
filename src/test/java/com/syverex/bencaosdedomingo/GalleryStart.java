/*
 * Prints rather than asserts. Once the thumbnails have loaded, it reports the toolbar title, the
 * number of laid-out cells, the grid's column count and how many thumbnails received an image.
 */
package com.syverex.bencaosdedomingo;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's launcher screen under Robolectric and prints what it shows.
 * Run with: mvn -q test -Dtest=GalleryStart
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryStart {

    @Test
    public void start() throws Exception {
        Gallery186395 gallery = Screens.startGallery();
        RecyclerView grid = Screens.grid(gallery);

        int shown = 0;
        // getChildCount counts only the cells laid out on screen, not every photo in the adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Screens.thumbnail(gallery, i).getDrawable() != null) {
                shown++;
            }
        }
        System.out.println("Title: " + gallery.getSupportActionBar().getTitle());
        System.out.println("Grid cells: " + grid.getChildCount());
        System.out.println("Columns: " + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        System.out.println("Thumbnails with an image: " + shown);
    }
}
