/*
 * Checks the path from a grid tap to the photo screen and back. For positions 1 and 2 it taps a
 * cell and checks the started Intent's target, position extra and CLEAR_TOP flag. It then builds
 * the photo screen from that Intent and compares the shown bitmap with the decoded asset. Finally
 * it presses Up and expects a CLEAR_TOP Intent back to the gallery.
 */
package com.syverex.bencaosdedomingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    @Test
    public void tapOpensThatPhotoAndUpReturnsToTheGallery() throws Exception {
        Gallery186395 gallery = Screens.startGallery();

        for (int position = 1; position <= 2; position++) {
            Screens.grid(gallery).getChildAt(position).performClick();
            Intent intent = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Gallery186395_Content.class.getName(), intent.getComponent().getClassName());
            assertEquals(position, intent.getIntExtra("index_position", -1));
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

            // setup drives the activity through create, start and resume, so onCreate has already
            // started the image load.
            Gallery186395_Content content = Robolectric.buildActivity(Gallery186395_Content.class, intent).setup().get();
            ImageView photo = (ImageView) content.findViewById(R.id.photo);
            Screens.waitForImage(photo);

            Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            Bitmap expected = BitmapFactory.decodeStream(content.getAssets().open(Screens.photo(gallery, position)));
            assertTrue("photo " + position, shown.sameAs(expected));

            assertTrue(content.isParentReachable());
            // The home item reaches onOptionsItemSelected, which resolves the parent from the
            // activity_000_classes array.
            shadowOf(content).clickMenuItem(android.R.id.home);
            Intent up = shadowOf(content).getNextStartedActivity();
            assertEquals(Gallery186395.class.getName(), up.getComponent().getClassName());
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
