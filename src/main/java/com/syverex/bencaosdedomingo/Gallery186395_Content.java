/*
 * Photo detail screen: it reads the tapped cell's position from its Intent, builds that photo's
 * asset path and asks the shared ImageLoader for it. A cached image is set at once. Otherwise an
 * ImageLoadTask decodes it later and sets it only if the view's tag still names that path. Up goes
 * to the first class in the activity_000_classes array that can be loaded and is not this screen.
 */
package com.syverex.bencaosdedomingo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

public class Gallery186395_Content extends AndromoActivity {

    /**
     * One instance serves every screen; it has no fields and only looks up the parent class.
     */
    private final static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();


    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery186395_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Content";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery186395_activity_title);

        // The gallery passes the tapped cell's position
        int position = getIntent().getIntExtra("index_position", 0);
        // A missing extra falls back to index 0, the first photo; a position outside this array
        // throws.
        String[] files = getResources().getStringArray(R.array.Gallery186395_photo_files);

        ImageView photo = (ImageView) findViewById(R.id.photo);

        if (photo != null) {
            String file = "Gallery186395/gallery_0/" + files[position];
            ImageLoadTask task = new ImageLoadTask(photo, file);
            // Remember which file this view is waiting for
            photo.setTag(file);

            // A non-null result can be shown right away
            BitmapDrawable drawable = ImageLoader.getInstance(this).load(file, task);

            if (drawable != null) {
                photo.setImageDrawable(drawable);
                photo.setTag(null);
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }
}
