/*
 * Robolectric tests for the photo editor. Most of them open it the way a user does: the launcher's
 * Edit photo button picks a file, and the editor is started with the intent that pick produced.
 * Filters, captions and stickers are then applied by clicks and touches, and each is checked
 * through drawn pixels, visibility or the saved JPEG. The saved path goes back to the launcher,
 * which adds the photo to the static PI_Cons.savebmp1. Static helpers (sample size, EXIF degrees,
 * centred overlay) and PI_FilterHelper are checked directly with worked numbers.
 */
package com.elvovik.slideshowwithmusic;

import static com.elvovik.slideshowwithmusic.PI_TestSupport.assertColor;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.at;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.draw;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.item;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.photo;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.pick;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import pi.Stickerview.PI_StickerView;
import pi.util.PI_FileUtils;
import pi.view.PI_FilterHelper;

@RunWith(RobolectricTestRunner.class)
public class PI_ImageEditorActivityTest {

    /**
     * NEGATIVE is PHOTO under the negative filter, 255 minus each channel: 255 - 200 = 55, 255 -
     * 100 = 155 and 255 - 50 = 205.
     */
    static final int PHOTO = Color.rgb(200, 100, 50);
    static final int NEGATIVE = Color.rgb(55, 155, 205);
    // The backgrounds of the marked and the other thumbnails.
    static final int HIGHLIGHTER = 0xFFFF9800;
    static final int IMAGEBOX = 0xFFB0BEC5;

    /** The photo editor, opened from the launcher's Edit photo on this photo. */
    static PI_ImageEditorActivity open(File photo) {
        // setupActivity takes the launcher through create, start and resume, so its buttons work.
        PI_MainActivity main = Robolectric.setupActivity(PI_MainActivity.class);
        // The intent returned for the editor must carry the picked file's path as IMAGE_SOURCE.
        Intent editor = pick(main, R.id.edit_photo, photo);
        assertEquals(photo.getPath(), editor.getStringExtra("IMAGE_SOURCE"));
        return PI_TestSupport.start(PI_ImageEditorActivity.class, editor);
    }

    // A photo larger than the screen is decoded sampled and turned by its EXIF
    // orientation; it shows with the filter row open.
    @Test
    public void opensPhotoSampledAndTurned() throws Exception {
        // The 2400x4000 photo has its top 400 rows blue, so its turn can be seen after decoding.
        Bitmap source = Bitmap.createBitmap(2400, 4000, Bitmap.Config.ARGB_8888);
        source.eraseColor(PHOTO);
        int[] blueTop = new int[2400 * 400];
        Arrays.fill(blueTop, Color.BLUE);
        source.setPixels(blueTop, 0, 2400, 0, 0, 2400, 400);
        File file = File.createTempFile("turned", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // EXIF orientation 6 asks for a 90-degree clockwise turn.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        PI_ImageEditorActivity editor = open(file);
        // Sampled by 2 and turned clockwise: the blue top edge is now on the right.
        assertEquals(2000, editor.bitmap.getWidth());
        assertEquals(1200, editor.bitmap.getHeight());
        assertColor(Color.BLUE, editor.bitmap.getPixel(1990, 600));
        assertColor(PHOTO, editor.bitmap.getPixel(10, 600));

        View shown = editor.findViewById(R.id.ivSelectedImage);
        // The centre of the image view is drawn to check that the decoded photo is really shown.
        assertColor(PHOTO, draw(shown).getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        RecyclerView filters = editor.findViewById(R.id.rvFilters);
        assertEquals(View.VISIBLE, filters.getVisibility());
        // Twelve thumbnails, one for each filter position from 0 to 11.
        assertEquals(12, filters.getAdapter().getItemCount());
        // A file that is no image closes the editor.
        assertTrue(open(File.createTempFile("empty", ".jpg")).isFinishing());
    }

    /**
     * Opens the text panel, types the text, confirms with OK and idles. It returns the last child
     * of the caption layer, or null when the layer is empty.
     */
    static TextView addCaption(PI_ImageEditorActivity editor, String text) {
        editor.findViewById(R.id.imgEditText).performClick();
        ((EditText) editor.findViewById(R.id.ectCaption)).setText(text);
        editor.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layer = editor.findViewById(R.id.flMainLayout);
        // A refused caption only returns null if the layer was empty before, as it is on a freshly
        // opened editor.
        return layer.getChildCount() == 0 ? null : (TextView) layer.getChildAt(layer.getChildCount() - 1);
    }

    // A thumbnail tapped is marked and the photo shows through its filter; the tab
    // toggles the row.
    @Test
    public void filterThumbnailMarksItselfAndFiltersThePhoto() throws Exception {
        PI_ImageEditorActivity editor = open(photo(PHOTO, 400, 300));
        // Thumbnail 3 is the negative filter.
        item(editor, R.id.rvFilters, 3).performClick();
        View shown = editor.findViewById(R.id.ivSelectedImage);
        assertColor(NEGATIVE, draw(shown).getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // Pixel (1, 1) lies on the thumbnail's background: the tapped one turns orange, and the
        // others keep the grey box colour.
        assertEquals(HIGHLIGHTER, draw(item(editor, R.id.rvFilters, 3)).getPixel(1, 1));
        assertEquals(IMAGEBOX, draw(item(editor, R.id.rvFilters, 0)).getPixel(1, 1));

        View filters = editor.findViewById(R.id.rvFilters);
        // The filter tab hides the open row and shows it again.
        editor.findViewById(R.id.imgEditFilter).performClick();
        assertEquals(View.GONE, filters.getVisibility());
        editor.findViewById(R.id.imgEditFilter).performClick();
        assertEquals(View.VISIBLE, filters.getVisibility());
    }

    @Test
    public void getFilterGivesTwelveDifferentFiltersAndNullOutside() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Positions outside 0 to 11 give null.
        assertNull(PI_FilterHelper.getFilter(context, -1));
        assertNull(PI_FilterHelper.getFilter(context, 12));
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        pixel.eraseColor(PHOTO);
        HashSet<Integer> colours = new HashSet<>();
        // One pixel of PHOTO is run through each filter, with a fresh GPUImage for each position.
        for (int position = 0; position < 12; position++) {
            GPUImage image = new GPUImage(context);
            image.setFilter(PI_FilterHelper.getFilter(context, position));
            image.setImage(pixel);
            colours.add(image.getBitmapWithFilterApplied().getPixel(0, 0));
        }
        // Twelve different results mean no two filters agree on this colour, and one of them, the
        // None filter, leaves it as it is.
        assertEquals(12, colours.size());
        assertTrue(colours.contains(PHOTO));
    }

    // OK adds the caption, white, size 40, first font; a blank one is refused; the colour
    // bar and the font row change it.
    @Test
    public void captionIsAddedColouredAndGivenAFont() throws Exception {
        PI_ImageEditorActivity editor = open(photo(PHOTO, 400, 300));
        // A caption of only spaces is refused with a toast, and nothing is added.
        assertNull(addCaption(editor, "   "));
        assertEquals("Please add some text", ShadowToast.getTextOfLatestToast());

        // A new caption is white, 40 sp and in the first font of the font row.
        TextView caption = addCaption(editor, "Hello");
        assertEquals("Hello", caption.getText().toString());
        assertEquals(Color.WHITE, caption.getCurrentTextColor());
        assertEquals(40 * editor.getResources().getDisplayMetrics().scaledDensity, caption.getTextSize(), 0.5);
        assertSame(((TextView) item(editor, R.id.rvFonts, 0)).getTypeface(), caption.getTypeface());
        // After OK the input is cleared and the text panel is hidden.
        assertEquals("", ((EditText) editor.findViewById(R.id.ectCaption)).getText().toString());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_rel).getVisibility());

        // The colour bar shows once a caption exists.
        View bar = editor.findViewById(R.id.csbColorPicker);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A touch at the bar's left end gives black.
        touch(editor, MotionEvent.ACTION_DOWN, at(bar, 0, 10));
        assertEquals(Color.BLACK, caption.getCurrentTextColor());
        // The bar runs black, red, yellow, green, ...: three sevenths along is green.
        touch(editor, MotionEvent.ACTION_MOVE, at(bar, (bar.getWidth() - 1) * 3 / 7f, 10));
        touch(editor, MotionEvent.ACTION_UP, at(bar, (bar.getWidth() - 1) * 3 / 7f, 10));
        // The colour is taken once the finger lifts at green.
        assertColor(Color.GREEN, caption.getCurrentTextColor());

        // Tapping the third font gives the caption that same Typeface object.
        TextView font = (TextView) item(editor, R.id.rvFonts, 2);
        font.performClick();
        assertSame(font.getTypeface(), caption.getTypeface());
    }

    // The sticker tab opens the sheet over a screenshot; a sticker tapped is added and
    // closes it; the tab again or the close button close it.
    @Test
    public void stickerSheetAddsStickersAndCloses() throws Exception {
        PI_ImageEditorActivity editor = open(photo(PHOTO, 400, 300));
        View sheet = editor.findViewById(R.id.bottom_sheet);
        View tab = editor.findViewById(R.id.imgEditSticker);
        // The sheet opens over a screenshot as wide as rlMainEditor, set as its background.
        tab.performClick();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        Bitmap screenshot = ((BitmapDrawable) sheet.getBackground()).getBitmap();
        assertEquals(editor.findViewById(R.id.rlMainEditor).getWidth(), screenshot.getWidth());
        // One sticker item for each file in the sticker asset folder.
        assertEquals(editor.getAssets().list("sticker").length,
                ((RecyclerView) editor.findViewById(R.id.rvStickers)).getAdapter().getItemCount());

        // Picking a sticker closes the sheet and puts a PI_StickerView into the caption layer.
        item(editor, R.id.rvStickers, 0).performClick();
        assertEquals(View.GONE, sheet.getVisibility());
        assertTrue(((ViewGroup) editor.findViewById(R.id.flMainLayout)).getChildAt(0) instanceof PI_StickerView);

        // The tab opens the sheet, and a second press closes it.
        tab.performClick();
        tab.performClick();
        assertEquals(View.GONE, sheet.getVisibility());
        // Reopened, the sheet also closes by the navigation button.
        tab.performClick();
        editor.findViewById(R.id.ivbtnNavigation).performClick();
        assertEquals(View.GONE, sheet.getVisibility());
    }

    // A caption dragged moves, with the delete target shown meanwhile; a tap focuses it;
    // dropped on the delete target it is removed.
    @Test
    public void captionDragsAndIsRemovedOnTheDeleteTarget() throws Exception {
        PI_ImageEditorActivity editor = open(photo(PHOTO, 400, 300));
        TextView caption = addCaption(editor, "Hello");
        View toolbar = editor.findViewById(R.id.toolbar_editor);
        ImageView target = editor.findViewById(R.id.ivRemoveView);
        // (100, 100) inside the caption is where the drag starts.
        float[] start = at(caption, 100, 100);
        touch(editor, MotionEvent.ACTION_DOWN, start);
        // While a caption is being dragged, the toolbar hides and the delete target shows.
        touch(editor, MotionEvent.ACTION_MOVE, new float[]{start[0], start[1] + 50});
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, target.getVisibility());
        touch(editor, MotionEvent.ACTION_MOVE, new float[]{start[0], start[1] + 100});
        touch(editor, MotionEvent.ACTION_UP, new float[]{start[0], start[1] + 100});
        // Dropped 100 pixels lower, the caption's translationY is 100, within a pixel.
        assertEquals(100, caption.getTranslationY(), 1);
        // On release the toolbar returns and the target goes away again.
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.GONE, target.getVisibility());

        editor.findViewById(R.id.imgEditFilter).performClick();
        // A down and up at one point, with no move, counts as a tap: the colour bar and font row
        // show for the caption.
        touch(editor, MotionEvent.ACTION_DOWN, start);
        touch(editor, MotionEvent.ACTION_UP, start);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.csbColorPicker).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rvFonts).getVisibility());

        touch(editor, MotionEvent.ACTION_DOWN, start);
        touch(editor, MotionEvent.ACTION_MOVE, new float[]{start[0], start[1] + 50});
        // The centre of the delete target is used as the drop point.
        float[] bin = at(target, target.getWidth() / 2f, target.getHeight() / 2f);
        touch(editor, MotionEvent.ACTION_MOVE, bin);
        // Hovering over the target switches it to its pressed drawable.
        assertEquals(R.drawable.delete_press23, shadowOf(target.getDrawable()).getCreatedFromResId());
        touch(editor, MotionEvent.ACTION_UP, bin);
        // Dropped there, the caption is removed, so the layer is empty.
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.flMainLayout)).getChildCount());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }

    // Done saves the filtered photo with caption and sticker and returns its path; the
    // launcher adds it to the slideshow's photos.
    @Test
    public void doneSavesTheEditedPhotoForTheLauncher() throws Exception {
        // savebmp1 is static and shared between tests, so it is emptied first; the size checked
        // later then counts only this photo.
        PI_Cons.savebmp1.clear();
        PI_MainActivity main = Robolectric.setupActivity(PI_MainActivity.class);
        // The photo is 1080x608, so its saved width can be compared.
        Intent intent = pick(main, R.id.edit_photo, photo(PHOTO, 1080, 608));
        PI_ImageEditorActivity editor = PI_TestSupport.start(PI_ImageEditorActivity.class, intent);
        // The negative filter, a caption and the first sticker are all applied before Done.
        item(editor, R.id.rvFilters, 3).performClick();
        addCaption(editor, "Hello");
        editor.findViewById(R.id.imgEditSticker).performClick();
        item(editor, R.id.rvStickers, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.done_editor).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The saved path comes back as ImgPath and points into the temporary image folder.
        File saved = new File(shadowOf(editor).getResultIntent().getStringExtra("ImgPath"));
        assertEquals(PI_FileUtils.TEMP_IMG_DIRECTORY, saved.getParentFile());
        Bitmap edited = BitmapFactory.decodeFile(saved.getPath());
        // The saved photo keeps the photo's width.
        assertEquals(1080, edited.getWidth());
        // A corner pixel shows the negative colour, so the filter is baked into the file.
        assertColor(NEGATIVE, edited.getPixel(1070, 600));
        // The sticker's colour at the photo's centre shows the sticker was placed centred.
        assertColor(Color.rgb(0xE5, 0x39, 0x35), edited.getPixel(540, 304));
        // The top-left 300x160 area is searched for a near-white caption pixel. Neither the
        // negative photo (red 55) nor the sticker (red 229, blue 53) gets red and blue both above
        // 230.
        boolean captionShown = false;
        for (int x = 0; x < 300 && !captionShown; x++) {
            for (int y = 0; y < 160 && !captionShown; y++) {
                captionShown = Color.red(edited.getPixel(x, y)) > 230 && Color.blue(edited.getPixel(x, y)) > 230;
            }
        }
        assertTrue(captionShown);

        // Handing the editor's result back to the launcher adds the saved photo to savebmp1.
        shadowOf(main).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(1, PI_Cons.savebmp1.size());
        assertColor(NEGATIVE, PI_Cons.savebmp1.get(0).getPixel(1070, 600));
    }

    // Back closes the open layer first and leaves only when none is open.
    @Test
    public void backClosesOneLayerAtATime() throws Exception {
        PI_ImageEditorActivity editor = open(photo(PHOTO, 400, 300));
        // The layers are opened in order: the filter row is open from the start; the text tab
        // shows layout_rel; adding a caption shows the font row; the sticker tab shows the sheet.
        int[] layers = {R.id.rvFilters, R.id.layout_rel, R.id.rvFonts, R.id.bottom_sheet};
        for (int layer : layers) {
            if (layer == R.id.layout_rel) {
                editor.findViewById(R.id.imgEditText).performClick();
            } else if (layer == R.id.rvFonts) {
                addCaption(editor, "Hello");
            } else if (layer == R.id.bottom_sheet) {
                editor.findViewById(R.id.imgEditSticker).performClick();
            }
            // Each Back must hide only the layer just opened, and the editor must stay open.
            assertEquals(View.VISIBLE, editor.findViewById(layer).getVisibility());
            editor.onBackPressed();
            assertNotEquals(View.VISIBLE, editor.findViewById(layer).getVisibility());
            assertFalse(editor.isFinishing());
        }
        // With no layer left open, Back finishes the editor.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void calculateInSampleSizeKeepsBothSidesAtLeastRequested() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The source is 3000x4000.
        options.outWidth = 3000;
        options.outHeight = 4000;
        // Halving once gives 1500x2000, which still covers 1080x1920; halving again (750x1000)
        // would not, so the size is 2.
        assertEquals(2, PI_ImageEditorActivity.calculateInSampleSize(options, 1080, 1920));
        // A size of 4 gives 750x1000, and a size of 8 would give 375x500 with a width under 500,
        // so the size is 4.
        assertEquals(4, PI_ImageEditorActivity.calculateInSampleSize(options, 500, 500));
        // A request equal to the source needs no sampling.
        assertEquals(1, PI_ImageEditorActivity.calculateInSampleSize(options, 3000, 4000));
        // Only one side over the request: halving would take the other below it.
        assertEquals(1, PI_ImageEditorActivity.calculateInSampleSize(options, 2000, 4000));
    }

    @Test
    public void exifToDegreesTurnsOnlyPureRotations() {
        // Only the three plain turns give degrees. Transpose, which mirrors as well as turns,
        // gives 0, as do normal and undefined.
        assertEquals(90, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_90));
        assertEquals(180, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_180));
        assertEquals(270, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_270));
        assertEquals(0, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_NORMAL));
        assertEquals(0, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_TRANSPOSE));
        assertEquals(0, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_UNDEFINED));
    }

    @Test
    public void overlayBitmapToCenterCentresTheOverlayAndClipsIt() {
        // The overlay is centred at ((100 - 20) / 2, (60 - 10) / 2) = (40, 25), so it covers x 40
        // to 59 and y 25 to 34.
        Bitmap base = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        base.eraseColor(Color.WHITE);
        Bitmap small = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        small.eraseColor(Color.RED);
        Bitmap result = PI_ImageEditorActivity.overlayBitmapToCenter(base, small);
        assertEquals(100, result.getWidth());
        assertEquals(60, result.getHeight());
        // The corners just inside and just outside are checked to pin down the exact offset.
        assertEquals(Color.RED, result.getPixel(40, 25));
        assertEquals(Color.RED, result.getPixel(59, 34));
        assertEquals(Color.WHITE, result.getPixel(39, 25));
        assertEquals(Color.WHITE, result.getPixel(60, 35));

        // An overlay larger than the base gets negative offsets, (-50, -70), so the base's corner
        // shows the overlay's colour.
        Bitmap large = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        large.eraseColor(Color.BLUE);
        assertEquals(Color.BLUE, PI_ImageEditorActivity.overlayBitmapToCenter(base, large).getPixel(0, 0));
    }
}
