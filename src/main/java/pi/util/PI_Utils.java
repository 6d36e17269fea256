/*
 * Two screen helpers: one closes the soft keyboard of an activity's window, and one copies a
 * view's current look onto another view's background.
 */
package pi.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class PI_Utils {

    public static void hideKeyBoard(Activity activity) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Draws view into a bitmap and sets that as the background of background. */
    public static void getScreenShot(View view, Activity activity, View background) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screenshot));
        background.setBackground(new BitmapDrawable(activity.getResources(), screenshot));
    }
}
