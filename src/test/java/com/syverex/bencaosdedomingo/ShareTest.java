/*
 * Tests the long-press photo menu and sharing through FileAssetProvider. The menu must hold two
 * items, wallpaper then share, with the group and item ids shown. Picking share must start a
 * chooser around an image/jpeg SEND Intent whose stream URI is the provider authority plus the
 * asset path. Reading that URI must give the asset's bytes. A URI that names no asset must fail
 * with FileNotFoundException.
 */
package com.syverex.bencaosdedomingo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void longPressOffersWallpaperAndShareForThatCell() throws Exception {
        Gallery186395 gallery = Screens.startGallery();

        AlertDialog menu = Screens.longPress(gallery, 2);

        assertEquals("Opções da foto", shadowOf(menu).getTitle().toString());
        ListAdapter items = menu.getListView().getAdapter();
        assertEquals(2, items.getCount());
        MenuItem wallpaper = (MenuItem) items.getItem(0);
        MenuItem share = (MenuItem) items.getItem(1);
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(3, share.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        assertEquals(2, share.getItemId());
    }

    @Test
    public void shareSendsThePhotoThatTheReceivingAppCanRead() throws Exception {
        Gallery186395 gallery = Screens.startGallery();
        byte[][] received = new byte[2][];

        for (int position = 0; position < 2; position++) {
            // Index 1 in the long-press menu is the share item.
            Screens.pick(gallery, position, 1);

            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            String path = Screens.photo(gallery, position);
            // The provider drops the path's leading slash, so this URI opens the asset at exactly
            // that path.
            assertEquals("content://com.syverex.bencaosdedomingo.provider.FileAssetProvider/" + path, stream.toString());

            received[position] = Screens.read(gallery.getContentResolver().openInputStream(stream));
            assertArrayEquals(Screens.read(gallery.getAssets().open(path)), received[position]);
        }
        // Two positions must give different bytes, which shows the URI path selects the file.
        assertFalse(Arrays.equals(received[0], received[1]));
    }

    @Test(expected = FileNotFoundException.class)
    public void sharedUriOfNoAssetIsNotFound() throws Exception {
        // openAssetFile turns the IOException from openFd on a missing asset into
        // FileNotFoundException.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(
                Uri.parse("content://com.syverex.bencaosdedomingo.provider.FileAssetProvider/Gallery186395/gallery_0/none.jpg"));
    }
}
