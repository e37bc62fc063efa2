/*
 * Shows a grid of photo thumbnails taken from the app's assets and lets the user open one, set it
 * as wallpaper or share it. onCreate sizes the thumbnails from the display and wires a
 * RecyclerView to PhotoAdapter, whose view holders pass taps to onItemClick and build a context
 * menu whose group ids are decoded in onContextItemSelected. The wallpaper path first checks the
 * storage write permission; setWallpaper then either streams the asset straight to
 * WallpaperManager or calls attachImage, which copies it to public storage (saveImage), registers
 * it with the media store (queryMediaUri) and offers it to a "set as" chooser. pendingPosition
 * carries the chosen photo across the asynchronous permission request, and wallpaperPending links
 * a direct wallpaper set to the toast shown by WallpaperReceiver.
 */
package com.syverex.bencaosdedomingo;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery186395 extends AndromoActivity implements ItemClickListener {

    // AndromoApp feature settings
    private static final boolean wallpaperEnabled = !FeatureFlags.isEnabled();
    /**
     * Always true, so the share item is always in the context menu and every view holder registers
     * a context menu listener.
     */
    private static final boolean shareEnabled = true;

    /**
     * Created in onCreate, and only when the layout contains the recycler view.
     */
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set to 2 before the rationale dialog appears, so the dialog's OK button requests with the
     * code that onRequestPermissionsResult handles in its case 2.
     */
    int permissionRequestCode;
    /**
     * -1 means the mode has not been read yet; onCreate fills it from Settings.getMode.
     */
    int settingsMode = -1;
    private int lastSelected = -1;
    /**
     * Set true just before a direct WallpaperManager.setStream call and reset on IOException;
     * WallpaperReceiver shows its toast only while this is true and then clears it, so one set
     * gives one toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so it
     * only listens while the activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Thumbnail edge in pixels and grid column count, both computed from the display in onCreate.
     */
    private int thumbSize = 0;
    private int columns = 0;

    private static final int GRID = 1;
    /**
     * GRID selects a GridLayoutManager plus spacing decoration; 0 or any other value gives a
     * vertical list.
     */
    private int layoutType = GRID;

    private final static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();


    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    private Uri saveImage(int position, boolean isWallpaper) {
        Uri retUri = null;

        File outFile = null;

        String uri = photoPath(position);

        if (uri != "") {
            Uri imageUri = Uri.parse(uri);
            if (imageUri != null) {

                String imgName = imageUri.getLastPathSegment();

                //get base filename and, most importantly, file extension
                String baseName = imgName;
                // The extension keeps its leading dot, so "sunset.png" gives ".png", ready to
                // append to the base name.
                String ext = imgName.substring(imgName.lastIndexOf("."));

                if (isWallpaper) {
                    if (imgName != null && !"".equals(imgName)) {
                        ext = imgName.substring(imgName.lastIndexOf("."));
                        baseName = "wallpaper";
                    } else {
                        ext = ".jpg";
                        baseName = "wallpaper";
                    }
                } else {
                    if (imgName != null && !"".equals(imgName)) {
                        ext = imgName.substring(imgName.lastIndexOf("."));
                        baseName = imgName;
                    } else {
                        ext = ".jpg";
                        baseName = "image";
                    }
                }

                //find appropriate target dir
                File targetDir = null;
                // From API 8 the public Pictures directory comes from the platform; older versions
                // build the same Pictures path under external storage by hand, so both land in the
                // same subfolder name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Bênçãos de Domingo");
                } else {
                    targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Bênçãos de Domingo");
                }
                // mkdirs also creates any missing parent folders.
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                //write image to disk
                String uriTargetDir = targetDir.getAbsolutePath();

                String filename = null;

                if (uriTargetDir != null) {
                    filename = uniqueFileUri(uriTargetDir, baseName, ext);
                }

                if (filename != null) {
                    retUri = Uri.parse(filename);
                    if (retUri != null) {
                        outFile = new File(retUri.getPath());
                    }
                }

                if (outFile != null) {
                    try {
                        // openFd can only open assets stored uncompressed in the package; any
                        // IOException here, including that one, makes the method return null.
                        copyAsset(getResources().getAssets().openFd(uri), outFile);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, retUri));
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        retUri = null;
                    }
                }

            }
        } else {
            retUri = null;
        }

        return retUri;
    }

    /**
     * Helper method that returns a 'media' content URI for specified file. This, in turn,
     * enables any 'image picker' activity to access this file.
     */
    private static Uri queryMediaUri(Context context, File imageFile) {
        final String path = imageFile.getAbsolutePath();
        Uri result = null;

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            try {
                // Inserting with DATA reuses the file already written by saveImage; the catch
                // below handles the case where the store will not accept DATA.
                result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (IllegalArgumentException e) {
                // From API 29 the media store refuses DATA and names its own file, which then gets
                // the copy's bytes.
                values.clear();
                // With only DISPLAY_NAME the store creates its own file, and the bytes of the copy
                // are then streamed into the returned URI with FileUtils.copy.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
                result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try {
                    InputStream in = new FileInputStream(imageFile);
                    OutputStream out = context.getContentResolver().openOutputStream(result);
                    FileUtils.copy(in, out);
                    in.close();
                    out.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    private static String uniqueFileUri(String targetDir, String baseName, String ext) {
        String uri = null;

        int i = 0;
        String filename = baseName + ext;
        File testFile = new File(targetDir, filename);

        while (testFile.exists()) {
            i++;
            filename = baseName + i + ext;
            testFile = new File(targetDir, filename);
        }

        // Both branches rebuild the same name the loop last tested; i == 0 means the plain name
        // was free.
        if (i == 0) {
            uri = "file://" + targetDir + File.separator + baseName + ext;
        } else {
            uri = "file://" + targetDir + File.separator + baseName + i + ext;
        }

        return uri;
    }

    /**
     * Copies an asset to outFile
     *
     * @param afd   AssetFileDescriptor
     * @param outFile the destination file
     */
    private static void copyAsset(AssetFileDescriptor afd, File outFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        // byte[] to hold the data
        byte[] buffer = new byte[8192];
        int read;

        try {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));

            // read returns -1 at end of stream; only the count actually read is written, so a
            // short final chunk is not padded.
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * Picks a photo asset based on current position.
     */
    private String photoPath(int position) {

        // Assets live under this folder; the selected file name is appended below.
        String path = "Gallery186395/gallery_0";


        // Indexed by adapter position, while PhotoAdapter lists thumbnails from a separate array,
        // so the two arrays are read in parallel by index. An empty entry yields "", which every
        // caller checks for before using the path; e.g. "p1.jpg" gives
        // "Gallery186395/gallery_0/p1.jpg".
        String[] paths = getResources().getStringArray(R.array.Gallery186395_photo_files);

        if (paths[position] != "") {
            path = path + "/" + paths[position];
        } else {
            path = "";
        }

        return path;
    }


    /**
     * Entry point after permission is settled. From API 9, or when
     * WallpaperSupport.isStreamSupported() is true, it goes through attachImage and a chooser;
     * otherwise it streams the asset straight to WallpaperManager.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isStreamSupported()) {

                attachImage(position);
            } else {
                String url = photoPath(position);
                if (url != "") {
                    try {
                        // Marked pending before setStream so the ACTION_WALLPAPER_CHANGED
                        // broadcast that follows finds the flag set and shows the success toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(url);
                        try {
                            WallpaperManager wpm = WallpaperManager.getInstance(this);
                            wpm.setStream(is);
                        } finally {
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }


    /**
     * Saves the asset to public storage, gets a media content URI for it and offers it through an
     * ACTION_ATTACH_DATA chooser so another app can set it. If no app handles the chooser, it uses
     * WallpaperSupport's fallback when there is one, otherwise sets the wallpaper directly from
     * the asset stream.
     */
    private void attachImage(int position) {

        if (wallpaperEnabled) {

            String url = photoPath(position);

            if (url != "") {

                // wallpaperEnabled is always true inside this branch, so the copy is always saved
                // under the "wallpaper" base name.
                Uri savedUri = saveImage(position, wallpaperEnabled);
                if (savedUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File imageFile = new File(savedUri.getPath());
                Uri mediaUri = queryMediaUri(this, imageFile);

                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");

                    // Grants the chosen app access to the media content URI for this intent.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));
                    // Starts the chooser in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                        } else {
                            try {
                                if (url != "") {
                                    // Same direct path as in setWallpaper, with the flag set first
                                    // so the receiver can confirm success.
                                    wallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(url);
                                    try {
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        wpm.setStream(is);
                                    } finally {
                                        is.close();
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (NullPointerException npe) {

                            } catch (IOException ioe) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the rationale dialog for the storage permission. Both buttons share one listener, but
     * only the positive button acts, requesting WRITE_EXTERNAL_STORAGE with permissionRequestCode;
     * cancel just closes the dialog.
     */
    private AlertDialog.Builder getSaveImagePermissionDialog() {
        String msg = getString(R.string.file_save_permission_request);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ActivityCompat.requestPermissions(Gallery186395.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            permissionRequestCode);
                }
            }
        };

        return new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
    }


    /**
     * Opens the detail screen, looked up by class name, and passes the tapped position as
     * "index_position". CLEAR_TOP brings back an existing instance of that screen instead of
     * stacking another; if the class cannot be found the tap is ignored.
     */
    @Override
    public final void onItemClick(int index) {

        try {
            Class<?> activityClass = Class.forName("com.syverex.bencaosdedomingo.Gallery186395_Content");
            Intent intent = new Intent(this, activityClass);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // Do nothing.
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery186395_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
        return false;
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each menu item carries the adapter position as its item id and the action as its group
        // id (1 wallpaper, 3 share), as set up in PhotoViewHolder.onCreateContextMenu.
        int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // The position is stored before any permission request because the result
                        // arrives later in onRequestPermissionsResult, which reads pendingPosition
                        // to finish the job.
                        permissionRequestCode = 2;
                        pendingPosition = position;

                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            // True when the user has denied the permission before without choosing
                            // never to be asked again; the dialog explains before requesting,
                            // otherwise the request goes out directly with the same code 2.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                AlertDialog.Builder dlgBuilder = getSaveImagePermissionDialog();
                                dlgBuilder.create().show();
                            } else {

                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }

                        } else {
                            // Permission has already been granted
                            setWallpaper(pendingPosition);
                        }
                    }
                    return true;

                // Group 2 is never added by this class's menu; it is consumed with no action.
                case 2:
                    return true;

                case 3:
                    if (shareEnabled) {
                        Intent sendIntent = null;
                        if (shareEnabled) {
                            // The asset is shared through the app's FileAssetProvider URI with the
                            // asset path appended, e.g.
                            // .../FileAssetProvider/Gallery186395/gallery_0/p1.jpg. The MIME type
                            // is image/jpeg whatever the file's extension.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String path = photoPath(position);
                            if (path != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.syverex.bencaosdedomingo.provider.FileAssetProvider/"
                                                .concat(path)));
                                sendIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        if (sendIntent != null) {
                            startActivity(sendIntent);
                        }
                    }
                    return true;

                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here so the receiver exists for the whole lifetime of the activity; onDestroy
        // is the matching unregister.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (settingsMode == -1) {
            settingsMode = Settings.getMode(this);
        }

        setToolbarTitle(R.string.Gallery186395_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {

            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Starts from a third of the shorter screen side, counts how many fit across the width
            // rounding up, then shrinks the edge so the columns fill the width exactly. Example
            // 1000x1800: min(333, 600) = 333; 1000/333 = 3, but 3 < 3.003 so columns = 4;
            // thumbSize = 1000/4 = 250.
            thumbSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columns = display.getWidth()/thumbSize;
            if ( columns < (double) display.getWidth()/thumbSize ) {
                columns = columns+1;
            }
            thumbSize = display.getWidth()/columns;

            // Safe to set because item size depends only on thumbSize, not on the contents.
            recyclerView.setHasFixedSize(true);


            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case GRID:
                    layoutManager = new GridLayoutManager(this, columns);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbSize, this);
            if (layoutType == GRID) {
                // Spacing is added only in grid mode; the list layout gets none.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // Shown again from onDelayedAdLoad once a delayed ad load completes.
        AdBanner.show(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBanner.show(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {


        switch (requestCode) {
            // Both request paths use code 2, so this case handles the dialog request and the
            // direct one alike; an empty grantResults means the request was cancelled and nothing
            // happens.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted.
                    setWallpaper(pendingPosition);

                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Photo position saved by onContextItemSelected and read again after the permission result to
     * set that photo as wallpaper.
     */
    private int pendingPosition;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }


    /**
     * Adapter that shows the gallery's photo thumbnails.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private int thumbSize;
        private ItemClickListener listener;
        Resources resources;
        String [] files;

        /**
         * Thumbnail names come from this array, separate from the full-photo array used by
         * photoPath, but both are indexed by the same position.
         */
        int arrayRes = R.array.Gallery186395_photo_index_files;

        public PhotoAdapter(final Context context, int thumbSize, ItemClickListener listener) {
            super();
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            files = resources.getStringArray(arrayRes);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return files.length;
        }



        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // Builds the same asset path shape photoPath uses, from the thumbnail array entry
                // at this position.
                String file = "Gallery186395/gallery_0/" + files[position];
                ImageLoadTask task = new ImageLoadTask(photoViewHolder.thumbnail, file);
                // Remember which file this view is waiting for
                photoViewHolder.thumbnail.setTag(file);

                // A non-null result can be shown right away
                BitmapDrawable drawable = imageLoader.load(file, task);

                if (drawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(drawable);
                    // Clearing the tag marks the view as no longer waiting, since its image is
                    // already shown.
                    photoViewHolder.thumbnail.setTag(null);
                }
            }

        }


        /**
         * The view is inflated against the parent without attaching it, since the RecyclerView
         * attaches it itself.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbSize, listener);
        }

        /**
         * Each holder forwards taps to the listener with its adapter position and builds the
         * long-press menu whose group and item ids onContextItemSelected decodes.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public PhotoViewHolder(View itemView, int thumbSize, ItemClickListener listener) {
                super(itemView);

                this.listener = listener;
                itemView.setOnClickListener(this);


                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes each thumbnail a square of the computed thumbSize.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter is
                    // updating; the value is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                int pos = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // Group 1 marks the wallpaper action, and the adapter position is stored as
                    // the item id.
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    // Group 3 marks the share action; because shareEnabled is always true, this
                    // item is always present.
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }


}
