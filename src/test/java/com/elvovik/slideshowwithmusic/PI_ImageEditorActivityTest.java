package com.elvovik.slideshowwithmusic;

import static com.elvovik.slideshowwithmusic.PI_TestSupport.assertColor;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.draw;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.photo;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.pick;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PI_ImageEditorActivityTest {

    static final int PHOTO = Color.rgb(200, 100, 50);

    /** The photo editor, opened from the launcher's Edit photo on this photo. */
    static PI_ImageEditorActivity open(File photo) {
        PI_MainActivity main = Robolectric.setupActivity(PI_MainActivity.class);
        Intent editor = pick(main, R.id.edit_photo, photo);
        assertEquals(photo.getPath(), editor.getStringExtra("IMAGE_SOURCE"));
        return PI_TestSupport.start(PI_ImageEditorActivity.class, editor);
    }

    // JOBS 6: a photo larger than the screen is decoded sampled and turned by its EXIF
    // orientation; it shows with the filter row open.
    @Test
    public void opensPhotoSampledAndTurned() throws Exception {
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
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        PI_ImageEditorActivity editor = open(file);
        // Sampled by 2 and turned clockwise: the blue top edge is now on the right.
        assertEquals(2000, editor.bitmap.getWidth());
        assertEquals(1200, editor.bitmap.getHeight());
        assertColor(Color.BLUE, editor.bitmap.getPixel(1990, 600));
        assertColor(PHOTO, editor.bitmap.getPixel(10, 600));

        View shown = editor.findViewById(R.id.ivSelectedImage);
        assertColor(PHOTO, draw(shown).getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        RecyclerView filters = editor.findViewById(R.id.rvFilters);
        assertEquals(View.VISIBLE, filters.getVisibility());
        assertEquals(12, filters.getAdapter().getItemCount());
    }

    @Test
    public void calculateInSampleSizeKeepsBothSidesAtLeastRequested() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 3000;
        options.outHeight = 4000;
        assertEquals(2, PI_ImageEditorActivity.calculateInSampleSize(options, 1080, 1920));
        assertEquals(4, PI_ImageEditorActivity.calculateInSampleSize(options, 500, 500));
        assertEquals(1, PI_ImageEditorActivity.calculateInSampleSize(options, 3000, 4000));
        // Only one side over the request: halving would take the other below it.
        assertEquals(1, PI_ImageEditorActivity.calculateInSampleSize(options, 2000, 4000));
    }

    @Test
    public void exifToDegreesTurnsOnlyPureRotations() {
        assertEquals(90, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_90));
        assertEquals(180, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_180));
        assertEquals(270, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_ROTATE_270));
        assertEquals(0, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_NORMAL));
        assertEquals(0, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_TRANSPOSE));
        assertEquals(0, PI_ImageEditorActivity.exifToDegrees(ExifInterface.ORIENTATION_UNDEFINED));
    }

    @Test
    public void overlayBitmapToCenterCentresTheOverlayAndClipsIt() {
        Bitmap base = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        base.eraseColor(Color.WHITE);
        Bitmap small = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        small.eraseColor(Color.RED);
        Bitmap result = PI_ImageEditorActivity.overlayBitmapToCenter(base, small);
        assertEquals(100, result.getWidth());
        assertEquals(60, result.getHeight());
        assertEquals(Color.RED, result.getPixel(40, 25));
        assertEquals(Color.RED, result.getPixel(59, 34));
        assertEquals(Color.WHITE, result.getPixel(39, 25));
        assertEquals(Color.WHITE, result.getPixel(60, 35));

        Bitmap large = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        large.eraseColor(Color.BLUE);
        assertEquals(Color.BLUE, PI_ImageEditorActivity.overlayBitmapToCenter(base, large).getPixel(0, 0));
    }
}
