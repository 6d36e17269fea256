/*
 * Helpers that make solid-colour JPEG photos, run the launcher's picker round trip, start
 * activities, replay touches and compare colours within a tolerance. pick turns photo files into
 * the Intent the launcher starts next, and lyricsEditor chains photo, pick and start to open the
 * lyrics editor. Touch helpers work in screen coordinates, which at supplies, and idle the main
 * looper after each event.
 */
package com.elvovik.slideshowwithmusic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photos, the launcher's photo picker, touches and pixels, for the tests. */
final class PI_TestSupport {

    /**
     * Even at quality 100, JPEG shifts colours slightly, which is why pixel checks use
     * assertColor.
     */
    static File photo(int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Taps a launcher button, answers its photo picker with the photos; returns what it starts. */
    static Intent pick(PI_MainActivity main, int button, File... photos) {
        main.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent picker = shadow.getNextStartedActivity();
        Intent result = new Intent();
        // One photo goes back as the result's data; several go back as ClipData, the first item
        // holding the first photo and the loop adding the rest. With no photos at all, photos[0]
        // throws.
        if (photos.length == 1) {
            result.setData(Uri.fromFile(photos[0]));
        } else {
            ClipData clip = ClipData.newRawUri(null, Uri.fromFile(photos[0]));
            for (int i = 1; i < photos.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(photos[i])));
            }
            result.setClipData(clip);
        }
        shadow.receiveResult(picker, Activity.RESULT_OK, result);
        // Null when the launcher started nothing after the result, as with too few photos for a
        // slideshow.
        return shadow.getNextStartedActivity();
    }

    /**
     * setup() runs the activity through create, start and resume before it is returned.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The lyrics editor, opened from the launcher's Slideshow with photos of these colours. */
    static PI_EditActivity lyricsEditor(int... colors) throws IOException {
        // Emptied first so the editor sees only these colours, not photos from an earlier pick.
        PI_Cons.savebmp1.clear();
        File[] photos = new File[colors.length];
        for (int i = 0; i < colors.length; i++) {
            photos[i] = photo(colors[i], 72, 128);
        }
        return start(PI_EditActivity.class, pick(Robolectric.setupActivity(PI_MainActivity.class), R.id.slideshow, photos));
    }

    /** The item view at position of a RecyclerView of the activity, once laid out. */
    static View item(Activity activity, int list, int position) {
        // Idling first lets pending layout run; a position that was never laid out has no view
        // holder, and reading its itemView then throws.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static void touch(Activity activity, int action, float[] at) {
        // Down time, event time and meta state are all 0; the point is in screen coordinates, as
        // at returns.
        MotionEvent event = MotionEvent.obtain(0, 0, action, at[0], at[1], 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        // Idling after each event runs whatever the touch posted before the next event arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void drag(Activity activity, float[] from, float[] to) {
        touch(activity, MotionEvent.ACTION_DOWN, from);
        // Four moves at quarter steps; from (0, 0) to (100, 40) they pass (25, 10), (50, 20), (75,
        // 30), (100, 40), so the last move lands on the point the UP then uses.
        for (int step = 1; step <= 4; step++) {
            touch(activity, MotionEvent.ACTION_MOVE, new float[]{from[0] + (to[0] - from[0]) * step / 4, from[1] + (to[1] - from[1]) * step / 4});
        }
        touch(activity, MotionEvent.ACTION_UP, to);
    }

    /** The screen point at x, y of view. */
    static float[] at(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Adds the view's offset on screen to the point inside the view.
        return new float[]{location[0] + x, location[1] + y};
    }

    static Bitmap draw(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out; a width
        // or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Colours equal but for JPEG's small changes. */
    static void assertColor(int expected, int actual) {
        // Each channel, alpha included, may differ by at most 15: expected 0xFFFF0000 against
        // 0xFFF00808 passes, red being off by 15 and green and blue by 8.
        assertTrue(String.format("expected %08x, was %08x", expected, actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 16
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16
                        && Math.abs(Color.alpha(expected) - Color.alpha(actual)) < 16);
    }
}
