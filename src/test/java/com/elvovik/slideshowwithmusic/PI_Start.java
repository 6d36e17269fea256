package com.elvovik.slideshowwithmusic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the launcher under Robolectric, the app's host, and writes a
 * PNG screenshot of its screen to the path in the system property "screenshot".
 */
@RunWith(RobolectricTestRunner.class)
public class PI_Start {
    @Test
    public void start() throws Exception {
        PI_MainActivity activity = Robolectric.setupActivity(PI_MainActivity.class);
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File(System.getProperty("screenshot"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of PI_MainActivity: " + file.getAbsolutePath());
    }
}
