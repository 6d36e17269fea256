/*
 * Robolectric tests that drive the lyrics frame editor only through its views, with clicks, drags,
 * touches and dialog buttons, and then check what shows: drawn pixels, view counts, visibility,
 * saved JPEG frames and the static lists in PI_Cons and PI_SongsDialogActivity. Each scenario
 * starts from lyricsEditor over the nine NINE colours, one colour per photo. After any step whose
 * effect is posted, the main looper is idled before the assertions run. addSticker and pickColour
 * wrap the gestures that several tests repeat. bitmapResize is also checked directly for its
 * sizing arithmetic.
 */
package com.elvovik.slideshowwithmusic;

import static com.elvovik.slideshowwithmusic.PI_TestSupport.assertColor;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.at;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.drag;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.draw;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.item;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.lyricsEditor;
import static com.elvovik.slideshowwithmusic.PI_TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import pi.Textsticker.PI_TextArt;

@RunWith(RobolectricTestRunner.class)
public class PI_EditActivityTest {

    /**
     * Red rises by 20 and blue falls by 20 from one photo to the next, while green stays at 100,
     * so a single pixel tells which photo a frame came from: NINE[0] is (40, 100, 200) and NINE[8]
     * is (200, 100, 40).
     */
    static final int[] NINE = {Color.rgb(40, 100, 200), Color.rgb(60, 100, 180), Color.rgb(80, 100, 160),
            Color.rgb(100, 100, 140), Color.rgb(120, 100, 120), Color.rgb(140, 100, 100),
            Color.rgb(160, 100, 80), Color.rgb(180, 100, 60), Color.rgb(200, 100, 40)};
    // The first sticker in assets/sticker/ is a circle of this colour, 128 pixels wide.
    static final int CIRCLE = Color.rgb(0xE5, 0x39, 0x35);

    /**
     * Clicks the image inside the sticker list's item at the given position, which adds that
     * sticker to the sticker layer.
     */
    static void addSticker(PI_EditActivity editor, int position) {
        ((ImageView) item(editor, R.id.sticker_recycleview, position).findViewById(R.id.sticker_img)).performClick();
        // Idling runs whatever the click posted, so the new sticker is in place before the caller
        // draws or touches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the open colour picker to the colour and confirms it. */
    static AlertDialog pickColour(int color) {
        // Takes the most recent dialog, so this must be called straight after the click that
        // opened the picker.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Child 0 of the slider row is skipped; children 1 to 4 get one channel each, in the order
        // given by shifts.
        LinearLayout sliders = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // Each shift pulls one byte of the ARGB int: 16 for red, 8 for green, 0 for blue and 24
        // for alpha. For example, 0x80FF0000 sets 255, 0, 0 and 128; the unsigned shift keeps
        // alpha positive when its top bit is set.
        int[] shifts = {16, 8, 0, 24};
        for (int i = 0; i < shifts.length; i++) {
            ((SeekBar) sliders.getChildAt(i + 1)).setProgress((color >>> shifts[i]) & 0xFF);
        }
        // Confirming, then idling, lets the picked colour reach the text box before the caller
        // asserts on it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    // Stickers are added in edit mode, dragged, scaled by the handle, taken out of edit
    // by a touch beside them and removed by the delete handle.
    @Test
    public void stickersMoveScaleLeaveEditAndDelete() throws Exception {
        // The frame is 720x1280, so its centre is (360, 640).
        PI_EditActivity editor = lyricsEditor(NINE);
        ViewGroup stickers = editor.findViewById(R.id.stickerrelate);
        // The sticker tab shows a list with one item for each file in the sticker asset folder.
        editor.findViewById(R.id.sticker_iv).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.recycle_relate).getVisibility());
        assertEquals(editor.getAssets().list("sticker").length,
                ((RecyclerView) editor.findViewById(R.id.sticker_recycleview)).getAdapter().getItemCount());

        // The 720x1280 frame holds the sticker centred: corners (296, 576) and (424, 704); the
        // delete handle sits on the first.
        addSticker(editor, 0);
        View circle = stickers.getChildAt(0);
        // (282, 576) is 14 pixels left of the sticker's top-left corner, where the delete handle
        // is drawn; a painted pixel there shows the new sticker is in edit mode.
        assertNotEquals(0, draw(circle).getPixel(282, 576));
        // The drag starts on the sticker's centre and moves it 200 pixels to the right.
        drag(editor, at(stickers, 360, 640), at(stickers, 560, 640));
        Bitmap moved = draw(circle);
        assertColor(CIRCLE, moved.getPixel(560, 640));
        // The old centre is now transparent, so the sticker was moved and not drawn twice.
        assertEquals(0, moved.getPixel(360, 640));
        // The handle dragged twice as far from the centre doubles the sticker.
        drag(editor, at(stickers, 624, 704), at(stickers, 688, 768));
        // After the move, the scale handle is at (624, 704), which is (64, 64) from the centre
        // (560, 640). Dropping it at (688, 768) doubles that distance, so the circle becomes 256
        // wide. Its radius of 128 now reaches (660, 640), 100 pixels right of the centre, which
        // the old radius of 64 did not.
        assertColor(CIRCLE, draw(circle).getPixel(660, 640));

        addSticker(editor, 1);
        View square = stickers.getChildAt(1);
        // Adding a second sticker takes the first out of edit mode. The scaled circle's top-left
        // corner is (432, 512), so its handle spot at (418, 512) is now empty.
        assertEquals(0, draw(circle).getPixel(418, 512));
        // The new square appears centred and in edit mode, with its handle at the same spot the
        // circle's handle had before.
        assertNotEquals(0, draw(square).getPixel(282, 576));
        // A tap at (40, 40) lands beside every sticker, so it clears edit mode on the square as
        // well.
        touch(editor, MotionEvent.ACTION_DOWN, at(stickers, 40, 40));
        touch(editor, MotionEvent.ACTION_UP, at(stickers, 40, 40));
        assertEquals(0, draw(square).getPixel(282, 576));

        // Tapping the square's centre puts it back into edit mode, and touching its top-left
        // corner, where the delete handle is, removes it.
        touch(editor, MotionEvent.ACTION_DOWN, at(stickers, 360, 640));
        touch(editor, MotionEvent.ACTION_UP, at(stickers, 360, 640));
        touch(editor, MotionEvent.ACTION_DOWN, at(stickers, 296, 576));
        // Only the circle is left, and it is still the same view object.
        assertEquals(1, stickers.getChildCount());
        assertSame(circle, stickers.getChildAt(0));
    }

    // A text box is added, typed into, coloured, given a font and a size; an emptied box
    // goes when the next one is added; a dragged box is selected.
    @Test
    public void textBoxTakesTextColoursFontAndSize() throws Exception {
        // The text tab adds a text box preset to "abc" on a white background.
        PI_EditActivity editor = lyricsEditor(NINE);
        ViewGroup texts = editor.findViewById(R.id.textstickerrelate);
        editor.findViewById(R.id.text_iv).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bottomtext).getVisibility());
        PI_TextArt box = (PI_TextArt) texts.getChildAt(0);
        assertEquals("abc", box.textViewArt.getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) box.getBackground()).getColor());
        ((EditText) box.textViewArt).getText().append("de");
        // textViewArt is an EditText, so text appended through its Editable shows up in the box.
        assertEquals("abcde", box.textViewArt.getText().toString());

        editor.findViewById(R.id.textcolor).performClick();
        // The picker closes on confirm, and the opaque green goes to the text colour.
        AlertDialog first = pickColour(0xFF00C000);
        assertFalse(first.isShowing());
        assertEquals(0xFF00C000, box.textViewArt.getCurrentTextColor());
        editor.findViewById(R.id.textbgcolor).performClick();
        // The background button opens a new picker dialog rather than reusing the first one.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        pickColour(0x80FF0000);
        // The background keeps the half alpha (0x80) that was picked, not just the RGB part.
        assertEquals(0x80FF0000, ((ColorDrawable) box.getBackground()).getColor());

        editor.findViewById(R.id.fonts).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rvFonts1).getVisibility());
        // Taking the second font item, the box ends up with the very same Typeface object.
        TextView font = (TextView) item(editor, R.id.rvFonts1, 1);
        font.performClick();
        assertSame(font.getTypeface(), box.textViewArt.getTypeface());

        editor.findViewById(R.id.textsize).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.recycle_relate_textsize).getVisibility());
        ((SeekBar) editor.findViewById(R.id.textsize_seek)).setProgress(30);
        // The slider value is in sp: a progress of 30 gives 30 times scaledDensity pixels, checked
        // within half a pixel.
        assertEquals(30 * editor.getResources().getDisplayMetrics().scaledDensity, box.textViewArt.getTextSize(), 0.5);

        // Once its text is emptied, pressing the text tab twice leaves a single box, and it is not
        // the emptied one.
        box.textViewArt.setText("");
        editor.findViewById(R.id.text_iv).performClick();
        editor.findViewById(R.id.text_iv).performClick();
        assertEquals(1, texts.getChildCount());
        assertNotSame(box, texts.getChildAt(0));

        // A dragged box is the selected one, and the only one in edit state.
        shadowOf(Looper.getMainLooper()).idle();
        // This is the box left after the replacement, taken once the looper is idle.
        PI_TextArt dragged = (PI_TextArt) texts.getChildAt(0);
        // The first drag moves the box by (200, 200).
        drag(editor, at(dragged, 30, 30), at(dragged, 230, 230));
        editor.findViewById(R.id.text_iv).performClick();
        editor.findViewById(R.id.text_iv).performClick();
        View added = texts.getChildAt(1);
        // A second drag of 100 to the right on the first box, made after another box was added,
        // adds to its earlier shift, so translationX ends up above 200.
        drag(editor, at(dragged, 30, 30), at(dragged, 130, 30));
        assertTrue(dragged.getTranslationX() > 200);
        // selectview is static on PI_EditActivity and points at the box that was dragged last.
        assertSame(dragged, PI_EditActivity.selectview);
        // Only the selected box shows its text_art_frame; the newer box's frame is hidden.
        assertEquals(View.INVISIBLE, added.findViewById(R.id.text_art_frame).getVisibility());
        assertEquals(View.VISIBLE, dragged.findViewById(R.id.text_art_frame).getVisibility());
    }

    // Done saves photo, sticker and text as a 720x1280 frame, out of edit state, clears
    // them and shows the next photo; the ninth starts the maker.
    @Test
    public void doneSavesEachFrameAndTheNinthStartsTheMaker() throws Exception {
        // The frame gets one sticker (the circle) and one text box before Done is pressed.
        PI_EditActivity editor = lyricsEditor(NINE);
        editor.findViewById(R.id.sticker_iv).performClick();
        addSticker(editor, 0);
        editor.findViewById(R.id.text_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View done = editor.findViewById(R.id.done_editor);
        done.performClick();

        // Frames are written under external storage as img plus a five-digit index, starting at
        // img00000.jpg.
        File folder = new File(Environment.getExternalStorageDirectory(), "SlideshowWithMusic/templyrics");
        Bitmap frame = BitmapFactory.decodeFile(new File(folder, "img00000.jpg").getPath());
        assertEquals(720, frame.getWidth());
        assertEquals(1280, frame.getHeight());
        // The sticker's centre is saved at the frame's centre.
        assertColor(CIRCLE, frame.getPixel(360, 640));
        // The handle spot shows the photo colour, so the frame is saved without edit handles.
        assertColor(NINE[0], frame.getPixel(282, 576));
        // Near the top-left corner the text box's white background is saved.
        assertColor(Color.WHITE, frame.getPixel(14, 36));
        // The far corner shows the photo colour, so the photo fills the whole 720x1280 frame.
        assertColor(NINE[0], frame.getPixel(700, 1260));
        assertEquals(1, PI_Cons.savelyricsbmp1.size());
        // After saving, both overlay layers are emptied, ready for the next photo.
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.stickerrelate)).getChildCount());
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.textstickerrelate)).getChildCount());
        ImageView photo = editor.findViewById(R.id.main_imageview2);
        // The next photo shown is exactly the second bitmap in savebmp1.
        assertSame(PI_Cons.savebmp1.get(1), ((BitmapDrawable) photo.getDrawable()).getBitmap());
        ImageView backgroundColour = editor.findViewById(R.id.textbgcolor);
        // The background-colour button is set back to its unpressed drawable.
        assertEquals(R.drawable.textbgbttn_unpress, shadowOf(backgroundColour.getDrawable()).getCreatedFromResId());

        // Eight more presses of Done make nine in all, one for each NINE photo, with indexes 0 to
        // 8.
        for (int i = 1; i < 9; i++) {
            done.performClick();
        }
        // The last frame, img00008.jpg, shows the ninth photo's colour.
        assertColor(NINE[8], BitmapFactory.decodeFile(new File(folder, "img00008.jpg").getPath()).getPixel(10, 10));
        // The ninth Done starts the maker activity and finishes the editor.
        assertEquals(PI_MakerActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    // Back clears the shared lists and deletes the temporary audio.
    @Test
    public void backClearsSharedListsAndTempAudio() throws Exception {
        PI_EditActivity editor = lyricsEditor(NINE);
        // pathList and bitmapimg1 are static, so the test seeds them to see whether Back empties
        // them.
        PI_SongsDialogActivity.pathList.add("song.mp3");
        PI_Cons.bitmapimg1.add(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        File audio = new File(Environment.getExternalStorageDirectory(), "SlideshowWithMusic/audio");
        // mkdirs returning true shows the audio folder did not exist before this test.
        assertTrue(audio.mkdirs());
        assertTrue(new File(audio, "track.mp3").createNewFile());
        // Done adds a saved frame first, so savelyricsbmp1 is not empty when Back is checked.
        editor.findViewById(R.id.done_editor).performClick();

        editor.findViewById(R.id.backimg_editor).performClick();
        assertTrue(PI_SongsDialogActivity.pathList.isEmpty());
        assertTrue(PI_Cons.bitmapimg1.isEmpty());
        assertTrue(PI_Cons.savelyricsbmp1.isEmpty());
        assertTrue(PI_Cons.savebmp1.isEmpty());
        assertFalse(audio.exists());
        assertTrue(editor.isFinishing());
    }

    /**
     * The box is 720x1280, and the aspect ratio is kept. 2000x1000 is limited by width, giving
     * 720x360. 1000x3000 is limited by height: 1280/3000 of 1000 is 426.7, truncated to 426.
     * 600x1000 is limited by width at a scale of 1.2, giving 720x1200, because a height-limited
     * 768 would be too wide. 100x100 is scaled up to 720x720.
     */
    @Test
    public void bitmapResizeFitsTheVideoBoxKeepingTheShape() {
        // get() returns the activity without running onCreate, so bitmapResize needs no layout or
        // lifecycle.
        PI_EditActivity editor = Robolectric.buildActivity(PI_EditActivity.class).get();
        assertSize(720, 360, editor.bitmapResize(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888)));
        assertSize(426, 1280, editor.bitmapResize(Bitmap.createBitmap(1000, 3000, Bitmap.Config.ARGB_8888)));
        assertSize(720, 1200, editor.bitmapResize(Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888)));
        assertSize(720, 720, editor.bitmapResize(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Checks both sides of a bitmap at once.
     */
    static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width, bitmap.getWidth());
        assertEquals(height, bitmap.getHeight());
    }
}
