/*
 * Robolectric tests of the launcher's two photo buttons. Each test taps a button, reads the picker
 * Intent the activity started, answers it through the shadow activity, then checks the Intent
 * started next. Picks add up in the static list PI_Cons.savebmp1, so the list is emptied before
 * each test.
 */
package com.elvovik.slideshowwithmusic;

import static com.elvovik.slideshowwithmusic.PI_TestSupport.assertColor;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.photo;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PI_MainActivityTest {

    @Before
    public void emptyPhotos() {
        // The list is static and outlives each activity, so photos from an earlier test would
        // otherwise change the counts checked below.
        PI_Cons.savebmp1.clear();
    }

    // Fewer than nine photos give a Toast; nine open the lyrics editor on the first.
    @Test
    public void slideshowOpensLyricsEditorWithNinePhotos() throws Exception {
        PI_MainActivity main = Robolectric.setupActivity(PI_MainActivity.class);
        main.findViewById(R.id.slideshow).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // One red 40 by 30 photo starts nothing; the Toast asks for the 8 still missing, 9 minus
        // 1.
        assertNull(pick(main, R.id.slideshow, photo(Color.RED, 40, 30)));
        assertEquals("Pick 8 more photos for the slideshow", ShadowToast.getTextOfLatestToast());

        File[] eight = new File[8];
        for (int i = 0; i < 8; i++) {
            eight[i] = photo(Color.BLUE, 40, 30);
        }
        // These eight join the red photo already held, giving 1 + 8 = 9, so this pick opens the
        // editor.
        Intent editor = pick(main, R.id.slideshow, eight);
        assertEquals(PI_EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(9, PI_Cons.savebmp1.size());

        // The editor is built from the very Intent the launcher started, extras included.
        ActivityController<PI_EditActivity> lyrics = Robolectric.buildActivity(PI_EditActivity.class, editor).setup();
        ImageView shown = lyrics.get().findViewById(R.id.main_imageview2);
        assertEquals(720, shown.getWidth());
        assertEquals(1280, shown.getHeight());
        // (20, 15) lies within a 40 by 30 photo and is red, so the editor shows the first photo
        // picked, not one of the blue ones; assertColor allows for JPEG's small colour changes.
        assertColor(Color.RED, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(20, 15));
        // The screen is kept on only while the editor is in front.
        lyrics.pause();
        // Pausing must release the wake lock that resuming takes again.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        lyrics.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    // A picker that answers with a content Uri: the photo editor gets MediaStore's file path.
    @Test
    public void editPhotoGivesTheEditorTheFilePathOfAContentUri() {
        PI_MainActivity main = Robolectric.setupActivity(PI_MainActivity.class);
        main.findViewById(R.id.edit_photo).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        // Unlike Slideshow, this picker lets the user pick only one photo.
        assertFalse(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        // Inserting a row into Robolectric's MediaStore yields a content Uri rather than a file
        // Uri.
        Uri photo = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The answer carries the Uri as data, not as ClipData, as a single-photo picker gives it.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(PI_ImageEditorActivity.class.getName(), editor.getComponent().getClassName());
        // MediaStore files the photo under Pictures/ with its own suffix.
        assertTrue(editor.getStringExtra("IMAGE_SOURCE").matches("/.*/Pictures/photo.*\\.jpg"));
    }
}
