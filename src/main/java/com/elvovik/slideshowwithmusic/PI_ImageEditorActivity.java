/*
 * An Android activity that opens the image file named in its launching intent, decodes it scaled
 * to the screen, rotates it by its EXIF orientation and shows it in a GPU filter view. Over that
 * image the user can pick a filter, add text captions with a font and color, and place stickers;
 * text views and sticker views go into flMainLayout. Text views share one multi-touch listener,
 * which reports holds, moves and removals back through the PI_OnTextStickerListeners callbacks.
 * Menu clicks switch which panel is visible: the filter list, the fonts list with the color bar,
 * the caption box or the sticker sheet. On done, saveImage applies the filter at index pos to the
 * decoded bitmap, draws a capture of rlMain centered on it, writes a JPEG, returns its path and
 * finishes. A full wake lock is acquired in onResume and released in onPause.
 */
package com.elvovik.slideshowwithmusic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import pi.Stickerview.PI_StickerView;
import pi.adapters.PI_ImageEffectsAdapter;
import pi.adapters.PI_NewFontsAdapter;
import pi.adapters.PI_NewStickerAdapter;
import pi.listeners.PI_ItemClickSupport;
import pi.listeners.PI_MultiTouchListener;
import pi.listeners.PI_OnTextStickerListeners;
import pi.org.insta.PI_InstaFilter;
import pi.util.PI_FileUtils;
import pi.util.PI_StickersAndFontsUtils;
import pi.util.PI_Utils;
import pi.view.PI_ColorSeekBar;
import pi.view.PI_FilterHelper;

public class PI_ImageEditorActivity extends Activity implements
        PI_OnTextStickerListeners, View.OnClickListener,
        PI_ItemClickSupport.OnItemClickListener
{
    /**
     * Static reference to the latest created editor, assigned in onCreate.
     */
    public static Context act;
    ImageView focusedImageView;
    LinearLayout toolbar;
    EditText edtCaption;
    ImageView ok;
    FrameLayout flMainLayout;
    ImageView ivRemoveView;
    ImageView imgEditFilter, imgEditText, imgEditSticker;
    TextView focusedTextView;
    LinearLayout bottomSheet, captionLayout;

    RecyclerView rvFonts;
    RecyclerView rvStickers;

    PI_MultiTouchListener listener;
    PI_NewStickerAdapter stickerAdapter;
    PI_NewFontsAdapter fontsAdapter;

    /**
     * Names of the entries in the "sticker" assets folder, filled in onCreate; it stays null if
     * listing the folder throws.
     */
    public static String[] stickerlist;

    GPUImageView ivSelectedImage;
    /**
     * The one sticker in edit mode. It is static, so it is shared by every instance of this
     * activity.
     */
    public static PI_StickerView currentSticker;
    /**
     * Stickers in stacking order; onTop moves a sticker to the end, so the last entry is the one
     * brought to the front most recently.
     */
    private ArrayList<View> stickerViews;
    /**
     * Final composite written by saveImage: the filtered image with the capture drawn over it.
     */
    Bitmap savedBitmap;
    /**
     * Screen size from the resource display metrics, used as the target size when decoding the
     * source image.
     */
    int ScreenWidth;
    int ScreenHeight;
    ImageView done_editor;
    ImageView backimg_editor;

    DisplayMetrics metrics;
    PowerManager pm1;
    PowerManager.WakeLock wl;
    int divisionRatio = 1;

    WindowManager wm;
    Display display;
    int widthscreen;
    int heightscreen;

    String imagePath = null;
    /**
     * Index of the last filter tapped in rvFilters. saveImage rebuilds the same filter from it,
     * and it defaults to 0 until a filter is chosen.
     */
    int pos;

    PI_ColorSeekBar csbColorPicker;
    public static Bitmap image;
    /**
     * bitmap holds the decoded and rotated source image; copy holds the rlMain capture made during
     * saving.
     */
    Bitmap bitmap, copy;
    RecyclerView rvFilters;
    public static PI_ImageEffectsAdapter effectsAdapter;
    int height;
    int width;
    public static int[] effect = {R.drawable.ef1
            , R.drawable.ef2, R.drawable.ef3, R.drawable.ef4, R.drawable.ef5
            , R.drawable.ef6, R.drawable.ef7, R.drawable.ef8, R.drawable.ef9
            , R.drawable.ef10, R.drawable.ef11, R.drawable.ef12};

    int id;
    RelativeLayout layoutMain;
    RelativeLayout rlMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindView must run before init, because init sets visibility on views that bindView looks
        // up. init also creates fontsAdapter and listener, which setUpFontsAdapter and addText use
        // later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pi_activity_image_editor);
        act = PI_ImageEditorActivity.this;
        metrics = getResources().getDisplayMetrics();
        ScreenHeight = metrics.heightPixels;
        ScreenWidth = metrics.widthPixels;
        bindView();
        /*wake lock that keeps the screen on while editing*/
        pm1 = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wl = pm1.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
        stickerViews = new ArrayList<>();
        try {
            // Listing the assets can throw, in which case stickerlist keeps its previous value.
            stickerlist = getAssets().list("sticker");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // init may call finish when the image cannot be decoded, but onCreate does not stop, so
        // the listener and adapter setup below still run.
        init();
        addListener();
        setUpFontsAdapter();

        wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // A touch on flMainLayout itself takes the current sticker out of edit mode and returns
        // true, which consumes the event.
        flMainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (currentSticker != null)
                {
                    currentSticker.setInEdit(false);
                }
                return true;
            }
        });
        // This overwrites the metrics field read at the top of onCreate with the metrics of the
        // default display.
        display = wm.getDefaultDisplay();
        metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        widthscreen = metrics.widthPixels;
        heightscreen = metrics.heightPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wake lock is acquired with no timeout, so it stays held until onPause releases it.
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isHeld check avoids releasing a lock that is not held, which would throw.
        if (wl.isHeld()) {
            wl.release();
        }
    }

    void addListener() {
        // A color change applies only to the focused text view; with no text focused, the color is
        // dropped.
        csbColorPicker.setOnColorChangeListener(new PI_ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                if (focusedTextView != null) {
                    focusedTextView.setTextColor(color);
                }
            }
        });
        imgEditFilter.setOnClickListener(this);
        imgEditText.setOnClickListener(this);
        ok.setOnClickListener(this);
        imgEditSticker.setOnClickListener(this);
        rlMain.setOnClickListener(this);
        findViewById(R.id.ivbtnNavigation).setOnClickListener(this);
    }

    /**
     * Builds a sticker for the bitmap, sizes it to ivSelectedImage's current width and height,
     * centers it in flMainLayout, records it in stickerViews and makes it the one in edit mode.
     */
    private void addStickerView(Bitmap addBit) {
        final PI_StickerView stickerView = new PI_StickerView(this);
        stickerView.setBitmap(addBit);
        stickerView.setOperationListener(new PI_StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // A delete removes the sticker from both the list and the layout, so the two stay
                // in step.
                stickerViews.remove(stickerView);
                flMainLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(PI_StickerView stickerView) {
                currentSticker.setInEdit(false);
                currentSticker = stickerView;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onTop(PI_StickerView stickerView) {
                // Draws the sticker above the other views in flMainLayout and moves it to the end
                // of stickerViews; a sticker already last in the list returns early.
                stickerView.bringToFront();
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                // Example: with the list [A, B, C], onTop(A) finds index 0, removes A and appends
                // it, giving [B, C, A].
                PI_StickerView stickerTemp = (PI_StickerView) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), stickerTemp);
            }
        });
        // These parameters match the image view's size at the moment the sticker is added, so the
        // sticker's area covers the displayed image.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ivSelectedImage.getWidth(), ivSelectedImage.getHeight());
        lp.gravity = Gravity.CENTER;
        flMainLayout.addView(stickerView, lp);
        stickerViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps a single sticker in edit mode; currentSticker is static and shared across instances.
     */
    private void setCurrentEdit(PI_StickerView stickerView) {
        // On the first sticker there is no previous one to take out of edit mode.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = stickerView;
        currentSticker.setInEdit(true);
    }

    /**
     * Adds a new caption as a white 40sp TextView filling the image area. It becomes
     * focusedTextView and gets the shared multi-touch listener, so it can be dragged and removed.
     */
    void addText(String msg) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ivSelectedImage.getWidth(), ivSelectedImage.getHeight());
        lp.gravity = Gravity.CENTER;
        focusedTextView = new TextView(this);
        focusedTextView.setText(msg);
        focusedTextView.setTextColor(getResources().getColor(R.color.white));
        focusedTextView.setTextSize(40f);
        focusedTextView.setOnTouchListener(listener);
        // Tapping a caption makes it the focused text again and shows the color bar and font list
        // for it.
        focusedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusedTextView = (TextView) v;
                csbColorPicker.setVisibility(View.VISIBLE);
                rvFilters.setVisibility(View.GONE);
                rvFonts.setVisibility(View.VISIBLE);
                setFocus();
                imgEditText.setSelected(true);
            }
        });
        focusedImageView = null;
        // Applies the first font from PI_StickersAndFontsUtils.fonts. This has to come after
        // focusedTextView is set, because chenageFontStyle styles whichever text view is focused.
        chenageFontStyle(Typeface.createFromAsset(getAssets(), "fonts/" + PI_StickersAndFontsUtils.fonts[0]));
        flMainLayout.addView(focusedTextView, lp);
        rvFilters.setVisibility(View.GONE);
        rvFonts.setVisibility(View.VISIBLE);
    }

    void bindView() {
        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        toolbar = (LinearLayout) findViewById(R.id.toolbar_editor);
        ivSelectedImage = (GPUImageView) findViewById(R.id.ivSelectedImage);
        rvFilters = (RecyclerView) findViewById(R.id.rvFilters);
        csbColorPicker = (PI_ColorSeekBar) findViewById(R.id.csbColorPicker);
        rvStickers = (RecyclerView) findViewById(R.id.rvStickers);
        rvFonts = (RecyclerView) findViewById(R.id.rvFonts);
        edtCaption = (EditText) findViewById(R.id.ectCaption);
        ok = (ImageView) findViewById(R.id.ok);
        captionLayout = (LinearLayout) findViewById(R.id.layout_rel);
        flMainLayout = (FrameLayout) findViewById(R.id.flMainLayout);
        ivRemoveView = (ImageView) findViewById(R.id.ivRemoveView);
        layoutMain = (RelativeLayout) findViewById(R.id.rlMainEditor);
        bottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet);
        imgEditFilter = (ImageView) findViewById(R.id.imgEditFilter);
        imgEditText = (ImageView) findViewById(R.id.imgEditText);
        imgEditSticker = (ImageView) findViewById(R.id.imgEditSticker);
        done_editor = (ImageView) findViewById(R.id.done_editor);
        backimg_editor = (ImageView) findViewById(R.id.backimg_editor);
        // popuplayout sizes views found above, so it has to run after they are bound. The editor
        // starts with the filter icon pressed.
        popuplayout();
        resetMenuIcons();
        imgEditFilter.setImageResource(R.drawable.filter_press);

        backimg_editor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Back goes through onBackPressed, so an open panel closes first instead of the
                // activity ending at once.
                PI_Utils.hideKeyBoard(PI_ImageEditorActivity.this);
                onBackPressed();
            }
        });

        done_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*Done icon on click */
                if (currentSticker != null) {
                    // Edit mode is cleared before saveImage captures rlMain.
                    currentSticker.setInEdit(false);
                }
                PI_Utils.hideKeyBoard(PI_ImageEditorActivity.this);
                saveImage();
            }
        });

    }/*Bind View Close*/

    /**
     * Only the filter and text icons are reset; the sticker icon's image is left as it is.
     */
    void resetMenuIcons() {
        /*reset the filter and text menu icons to unpressed*/
        imgEditFilter.setImageResource(R.drawable.filter_unpress);
        imgEditText.setImageResource(R.drawable.text_unpress);
    }/*ResetMenuIcons close*/

    void focuseEdittext() {
        /*method to focus edittext while text add*/
        edtCaption.requestFocus();
        // The keyboard request is posted to the caption field and runs 100 ms after focus is
        // requested.
        edtCaption.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(edtCaption, 0);
            }
        }, 100);
    }/*Focuse Edittext Closed*/

    /**
     * Resolves a content URI string to a file path by reading the DATA column of the first row the
     * content resolver returns. When the query gives no cursor, the parsed URI's own path is
     * returned instead.
     */
    String getRealPathFromURI(String contentUri) {
        /*imageurl to path converter*/
        Uri contentUri1 = Uri.parse(contentUri);
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(contentUri1, null, null, null, null);
        if (cursor == null) {
            return contentUri1.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }/*getRealPath CLose*/

    void init() {
        listener = new PI_MultiTouchListener(this);
        fontsAdapter = new PI_NewFontsAdapter(this);
        imagePath = null;
        bitmap = null;
        releaseBitmapmain();
        releaseBitmapoverlay();
        releaseBitmap();
        // The IMAGE_SOURCE extra must be a file path, because it goes straight to
        // BitmapFactory.decodeFile and ExifInterface.
        imagePath = getIntent().getExtras().getString("IMAGE_SOURCE");
        // The image is decoded near screen size, not at full resolution; see calculateInSampleSize
        // for how the scale is picked.
        bitmap = decodeSampledBitmapFromFile(imagePath, ScreenWidth, ScreenHeight);
        // A file that does not decode as an image leaves nothing to edit.
        if (bitmap == null) {
            finish();
            return;
        }

        ExifInterface ei = null;
        try {
            ei = new ExifInterface(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the EXIF data could not be read, the image is treated as having normal orientation
        // and is not rotated.
        int orientation = ei == null ? ExifInterface.ORIENTATION_NORMAL : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        int rotationAngle = exifToDegrees(orientation);

        Matrix matrix = new Matrix();
        if (orientation != 0f) {
            matrix.preRotate(rotationAngle);
            // Rotating by 90 or 270 swaps the dimensions. For example, a 1500x2000 bitmap with
            // ROTATE_90 becomes 2000x1500, and the ratio below is chosen from those rotated
            // dimensions.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            System.gc();
        }
        float ratio = 0;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Example on a 1080x1920 screen: a landscape image gets 1920/1080, about 1.78; a portrait
        // image gets 1080/1920 = 0.5625; a square image gets 1.
        if (bitmap.getHeight() < bitmap.getWidth()) {
            ratio = (float) displayMetrics.heightPixels / displayMetrics.widthPixels;
        } else if (bitmap.getHeight() > bitmap.getWidth()) {
            ratio = (float) displayMetrics.widthPixels / displayMetrics.heightPixels;
        } else if (bitmap.getWidth() == bitmap.getHeight()) {
            ratio = (float) displayMetrics.widthPixels / displayMetrics.widthPixels;
        }
        ivSelectedImage.setRatio(ratio);
        ivSelectedImage.setImage(bitmap);
        toolbar.bringToFront();
        stickerAdapter = new PI_NewStickerAdapter(this);
        setUpStickerAdapter();
        // The editor opens with the filter list showing and the font list and color bar hidden.
        csbColorPicker.setVisibility(View.INVISIBLE);
        rvFonts.setVisibility(View.INVISIBLE);
        rvFilters.setVisibility(View.VISIBLE);
        setUpFilterAdapter();
        imgEditFilter.setSelected(true);
    }/*Init Close*/

    /**
     * Only the three rotation tags map to an angle; every other orientation value, including the
     * mirrored ones, returns 0.
     */
    static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }/*Exiftodegree Close*/

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, only fills outWidth and
     * outHeight and allocates no pixels. The second decodes with the computed inSampleSize.
     * decodeFile returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }/*Decode SampleBimap FromFile close*/

    /**
     * Returns a power of two. It doubles only while half the height and half the width, divided by
     * the current factor, both still exceed the request. Example: a 4000x6000 image with a request
     * of 1080x1920 gives halves 2000 and 3000; both exceed the request at factor 1, so the factor
     * becomes 2; at factor 2, 1500 is not above 1920, so it stops at 2 and decodes about
     * 2000x3000.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within the requested size in both dimensions keeps factor 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }/*CAlcualte Close*/

    /**
     * Draws bitmap2 centered on a copy of bitmap1. The result has bitmap1's size and config.
     * Example: a 1000x800 base and a 600x400 overlay put the overlay at left 200, top 200. A
     * larger overlay gets negative margins and is cropped at the edges.
     */
    public static Bitmap overlayBitmapToCenter(Bitmap bitmap1, Bitmap bitmap2) {
        int bitmap1Width = bitmap1.getWidth();
        int bitmap1Height = bitmap1.getHeight();
        int bitmap2Width = bitmap2.getWidth();
        int bitmap2Height = bitmap2.getHeight();
        float marginLeft = (float) (bitmap1Width * 0.5 - bitmap2Width * 0.5);
        float marginTop = (float) (bitmap1Height * 0.5 - bitmap2Height * 0.5);
        Bitmap overlayBitmap = Bitmap.createBitmap(bitmap1Width, bitmap1Height, bitmap1.getConfig());
        Canvas canvas = new Canvas(overlayBitmap);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, marginLeft, marginTop, null);
        return overlayBitmap;
    }/*OverLAyBitamp close*/

    void saveImage() {
        System.gc();

        // The filter chosen by index pos is rebuilt and applied off-screen to the decoded bitmap,
        // so the saved image does not depend on the on-screen view's pixels.
        PI_InstaFilter filter = PI_FilterHelper.getFilter(this, pos);
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(filter);
        gpuImage.setImage(bitmap);

        // The drawing cache of rlMain holds what is drawn over the image. Creating a bitmap from
        // it before disabling the cache keeps the capture available for the overlay.
        rlMain.setDrawingCacheEnabled(true);
        rlMain.buildDrawingCache(true);
        try {
            copy = Bitmap.createBitmap(rlMain.getDrawingCache());
            savedBitmap = overlayBitmapToCenter(gpuImage.getBitmapWithFilterApplied(), copy);
        } catch (Exception e) {
            savedBitmap = gpuImage.getBitmapWithFilterApplied();
        }
        rlMain.setDrawingCacheEnabled(false);

        if (!PI_FileUtils.TEMP_IMG_DIRECTORY.exists()) {
            PI_FileUtils.TEMP_IMG_DIRECTORY.mkdirs();
        }
        // The file name is the current time down to the second, in year, month, day, underscore,
        // hour, minute, second order. Two saves within the same second write to the same file, and
        // the second replaces the first.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
        String currentDateandTime = sdf.format(new Date());

        String fileName = currentDateandTime + ".jpeg";
        File mOutGalleryFile = new File(PI_FileUtils.TEMP_IMG_DIRECTORY, fileName);
        mOutGalleryFile.renameTo(mOutGalleryFile);
        String mCustomFilePath = PI_FileUtils.TEMP_IMG_DIRECTORY + "/" + fileName;
        boolean saved = false;
        try (FileOutputStream outputStream = new FileOutputStream(mOutGalleryFile)) {
            // JPEG quality 100. The compress result decides the activity result below.
            saved = savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // The media scanner broadcast registers the new file so media queries can find it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(mCustomFilePath))));
        } catch (Exception e) {
            saved = false;
            e.printStackTrace();
        }


        // The caller reads the saved file's path from the "ImgPath" extra with RESULT_OK; a failed
        // save gives RESULT_CANCELED.
        Intent returnIntent = new Intent();
        // The path is set even when saving failed; the result code tells the two cases apart.
        returnIntent.putExtra("ImgPath", mCustomFilePath);
        setResult(saved ? Activity.RESULT_OK : Activity.RESULT_CANCELED, returnIntent);

        ivSelectedImage.setVisibility(View.VISIBLE);
        // The cleanup after finish still runs in this call. It recycles only the capture and the
        // composite; the decoded bitmap is not recycled here.
        finish();

        System.gc();
        releaseBitmap();
        releaseBitmapoverlay();


    }/*SaveImage folder close*/

    /**
     * Each release method recycles its bitmap and sets the field to null, so calling one again
     * does nothing.
     */
    public void releaseBitmap() {
        if (copy != null) {
            copy.recycle();
            copy = null;
        }
    }
    public void releaseBitmapoverlay() {
        if (savedBitmap != null) {
            savedBitmap.recycle();
            savedBitmap = null;
        }
    }
    public void releaseBitmapmain() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }



    /**
     * Only the selected state of the three menu icons is cleared; their images are changed
     * elsewhere.
     */
    void setFocus() {
        /*clear the selection of all bottom menu icons*/
        imgEditFilter.setSelected(false);
        imgEditText.setSelected(false);
        imgEditSticker.setSelected(false);
    }/*SetFocus Close*/

    void setUpFilterAdapter() {
        rvFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectsAdapter = new PI_ImageEffectsAdapter(this);
        rvFilters.setAdapter(effectsAdapter);
        // Taps on filter items reach onItemClicked through this activity.
        PI_ItemClickSupport.addTo(rvFilters).setOnItemClickListener(this);
    }
    /*SetUpFilterAdapter Close*/

    void setUpFontsAdapter() {
        rvFonts.setHasFixedSize(true);
        rvFonts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFonts.setItemAnimator(new DefaultItemAnimator());
        rvFonts.setAdapter(fontsAdapter);
        /*SetUpFontadapter Close*/

    }

    void setUpStickerAdapter() {
        rvStickers.setHasFixedSize(true);
        // Stickers are shown in a grid of 4 columns.
        rvStickers.setLayoutManager(new GridLayoutManager(this, 4));
        rvStickers.setItemAnimator(new DefaultItemAnimator());
        rvStickers.setAdapter(stickerAdapter);
        /*SetUpStickerAdapter Close*/
    }

    /**
     * The sticker sheet is hidden before the new sticker is placed and put into edit mode.
     */
    public void addSticker(Bitmap addBit) {
        bottomSheet.setVisibility(View.GONE);
        addStickerView(addBit);
    }

    /**
     * Does nothing when no text view is focused.
     */
    public void chenageFontStyle(Typeface typeface) {
        if (focusedTextView != null) {
            focusedTextView.setTypeface(typeface);
        }
    }

    /**
     * The text tools are shown right away, and the keyboard for the given view is hidden 100 ms
     * later on that view's queue.
     */
    public void closeInput(final View view) {
        csbColorPicker.setVisibility(View.VISIBLE);
        rvFonts.setVisibility(View.VISIBLE);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }/*closeInor Close*/

    @Override
    public void onBackPressed() {
        /*onbackpress function */
        if (captionLayout.getVisibility() == View.VISIBLE || edtCaption.hasFocus() || bottomSheet.getVisibility() == View.VISIBLE) {
            captionLayout.setVisibility(View.GONE);
            PI_Utils.hideKeyBoard(this);
            bottomSheet.setVisibility(View.GONE);
            setFocus();
            imgEditFilter.setSelected(true);
        } else if (rvFonts.getVisibility() == View.VISIBLE) {
            rvFonts.setVisibility(View.GONE);
            imgEditText.setImageResource(R.drawable.text_unpress);
        } else if (rvFilters.getVisibility() == View.VISIBLE) {
            rvFilters.setVisibility(View.GONE);
            imgEditFilter.setImageResource(R.drawable.filter_unpress);
        } else {
            super.onBackPressed();
        }
    }
    /*backpress  Close*/

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The keyboard is hidden on every click, whichever view was tapped.
        PI_Utils.hideKeyBoard(this);
        // The text icon toggles the caption box. Opening it hides every other panel and focuses
        // the input.
        if (id == R.id.imgEditText) {
            resetMenuIcons();
            rvFilters.setVisibility(View.GONE);
            if (captionLayout.getVisibility() == View.VISIBLE) {
                captionLayout.setVisibility(View.GONE);
                imgEditText.setImageResource(R.drawable.text_unpress);
            } else {
                imgEditText.setImageResource(R.drawable.text_press);
                rvFilters.setVisibility(View.GONE);
                bottomSheet.setVisibility(View.GONE);
                csbColorPicker.setVisibility(View.GONE);
                rvFonts.setVisibility(View.GONE);
                captionLayout.setVisibility(View.VISIBLE);
                focuseEdittext();
            }
            setFocus();
            imgEditText.setSelected(true);

        } else if (id == R.id.imgEditSticker) {
            resetMenuIcons();
            csbColorPicker.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            captionLayout.setVisibility(View.GONE);
            PI_Utils.hideKeyBoard(this);
            setFocus();
            rvFilters.setVisibility(View.GONE);
            // A second tap on the sticker icon closes an open sheet and returns early.
            if (bottomSheet.getVisibility() == View.VISIBLE) {
                bottomSheet.setVisibility(View.GONE);
                rvFilters.setVisibility(View.GONE);
                return;
            }
            rvFilters.setVisibility(View.GONE);
            // This call gets layoutMain and the sheet before the sheet is made visible.
            PI_Utils.getScreenShot(layoutMain, this, bottomSheet);
            bottomSheet.setVisibility(View.VISIBLE);

        } else if (id == R.id.imgEditFilter) {
            resetMenuIcons();
            bottomSheet.setVisibility(View.GONE);
            csbColorPicker.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            captionLayout.setVisibility(View.GONE);
            // The filter icon toggles the filter list and sets the pressed or unpressed icon to
            // match.
            if (rvFilters.getVisibility() == View.GONE) {
                setFocus();
                imgEditFilter.setSelected(true);
                rvFilters.setVisibility(View.VISIBLE);
                imgEditFilter.setImageResource(R.drawable.filter_press);
                return;
            }
            setFocus();
            imgEditFilter.setImageResource(R.drawable.filter_unpress);
            rvFilters.setVisibility(View.GONE);

        } else if (id == R.id.rlMain) {
            resetMenuIcons();
            csbColorPicker.setVisibility(View.GONE);
            rvFonts.setVisibility(View.GONE);
            captionLayout.setVisibility(View.GONE);
            setFocus();
            imgEditFilter.setSelected(true);
            rvFilters.setVisibility(View.VISIBLE);
            imgEditText.setImageResource(R.drawable.text_unpress);
        } else if (id == R.id.ivbtnNavigation) {
            bottomSheet.setVisibility(View.GONE);
        } else if (id == R.id.ok) {
            // Blank or whitespace-only input only closes the keyboard and shows a toast. No
            // caption is added and the box stays open.
            if (edtCaption.getText().toString() == null ||
                    edtCaption.getText().toString().trim().length() <= 0) {
                closeInput(edtCaption);
                Toast.makeText(this, R.string.please_add_some_text
                        , Toast.LENGTH_SHORT).show();
            } else {
                closeInput(edtCaption);
                addText(edtCaption.getText().toString());
                captionLayout.setVisibility(View.GONE);
                edtCaption.setText("");
            }
        }
    }/*Click Close*/

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        System.gc();
        // The index is stored even when no filter exists for it, and saveImage will use that
        // index. A null filter leaves the view's current filter unchanged.
        pos = position;
        effectsAdapter.setSelectedItem(position);
        PI_InstaFilter filter = PI_FilterHelper.getFilter(this, position);
        if (filter != null) {
            ivSelectedImage.setFilter(filter);
        }
    }/*ItemCLickClose*/

    @Override
    public void onRemoveHold(View selectedView) {
        // Called when a drag ends. A text view brings back the text tools; any other view brings
        // back the filter icon. In both cases the toolbar returns and the delete target is hidden.
        if (selectedView instanceof TextView) {
            csbColorPicker.setVisibility(View.VISIBLE);
            rvFonts.setVisibility(View.VISIBLE);
            imgEditText.setImageResource(R.drawable.text_press);
            imgEditFilter.setImageResource(R.drawable.filter_unpress);
        } else {
            csbColorPicker.setVisibility(View.INVISIBLE);
            rvFonts.setVisibility(View.INVISIBLE);
            imgEditText.setImageResource(R.drawable.text_unpress);
            imgEditFilter.setImageResource(R.drawable.filter_press);
        }
        toolbar.setVisibility(View.VISIBLE);
        ivRemoveView.setVisibility(View.GONE);
    }/*Rempve Close*/

    @Override
    public void onTextFocusChanged(View txtView) {
        // Only text views change the focused text; other views are ignored.
        if (txtView instanceof TextView) {
            focusedTextView = (TextView) txtView;
            focusedTextView.setFocusableInTouchMode(true);
        }
    }/*Textfocus close*/

    @Override
    public void onTextHoldAndMove(View selectedView) {
        // Records whether a caption or an image view is being dragged. The toolbar and panels are
        // hidden while the delete target is shown above everything.
        if (selectedView instanceof TextView) {
            focusedTextView = (TextView) selectedView;
            focusedImageView = null;
        } else if (selectedView instanceof ImageView) {
            focusedImageView = (ImageView) selectedView;
            focusedTextView = null;
        }
        toolbar.setVisibility(View.INVISIBLE);
        ivRemoveView.setVisibility(View.VISIBLE);
        csbColorPicker.setVisibility(View.INVISIBLE);
        rvFonts.setVisibility(View.INVISIBLE);
        ivRemoveView.bringToFront();
        rvFilters.setVisibility(View.GONE);
        /*Hold close*/

    }

    @Override
    public void onTextRemoved(View selectedView) {
        if (selectedView instanceof TextView) {
            flMainLayout.removeView(selectedView);
        } else if (selectedView instanceof ImageView) {
            flMainLayout.removeView(selectedView);
        }
        // Stickers added by addStickerView are also children of flMainLayout, so they keep the
        // count above zero and the text tools stay in whatever state they were.
        if (flMainLayout != null && flMainLayout.getChildCount() == 0) {
            csbColorPicker.setVisibility(View.INVISIBLE);
            rvFonts.setVisibility(View.INVISIBLE);

        }
    }/*Remove close*/

    @Override
    public void onTextRemovedAnimation(boolean overRemoveView) {
        // overRemoveView selects the pressed or unpressed delete icon.
        if (overRemoveView) {
            ivRemoveView.setBackgroundColor(Color.TRANSPARENT);
            ivRemoveView.setImageResource(R.drawable.delete_press23);
        } else {
            ivRemoveView.setBackgroundColor(Color.TRANSPARENT);
            ivRemoveView.setImageResource(R.drawable.delete_unpress23);
        }
    }

    void popuplayout() {
        // Sizes are scaled from a 1080x1920 reference with integer division. Example on a 720x1280
        // screen: 100/1080 of the width gives 66 px and 100/1920 of the height gives 66 px. The
        // back and done buttons share this same params object.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 100 / 1080, (getResources().getDisplayMetrics().heightPixels) * 100 / 1920);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        backimg_editor.setLayoutParams(layoutParams1);
        done_editor.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 100 / 1080, (getResources().getDisplayMetrics().heightPixels) * 100 / 1920);
        layoutParams11.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivRemoveView.setLayoutParams(layoutParams11);

        // On that 720x1280 screen, the menu icons become 720*300/1080 = 200 px wide and
        // 1280*136/1920 = 90 px high, because the fraction is dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 300 / 1080, (getResources().getDisplayMetrics().heightPixels) * 136 / 1920);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgEditSticker.setLayoutParams(layoutParams);
        imgEditFilter.setLayoutParams(layoutParams);
        imgEditText.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 100 / 1080, (getResources().getDisplayMetrics().heightPixels) * 100 / 1920);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        ok.setLayoutParams(layoutParams2);


    }

}
