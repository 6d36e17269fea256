package pi.view;

import android.content.Context;
import android.graphics.ColorMatrix;

import pi.org.insta.PI_InstaFilter;

/** The filters behind the photo editor's thumbnails ef1 to ef12, in that order. */
public class PI_FilterHelper {

    /** Returns null for a position without a thumbnail. */
    public static PI_InstaFilter getFilter(Context context, int position) {
        ColorMatrix m = new ColorMatrix();
        switch (position) {
            case 0: // None: the photo as it is.
                break;
            case 1: // Grey
                m.setSaturation(0);
                break;
            case 2: // Sepia
                m.setSaturation(0);
                m.postConcat(scale(1.1f, 0.9f, 0.7f));
                break;
            case 3: // Negative
                m.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            case 4: // Vivid
                m.setSaturation(2);
                break;
            case 5: // Warm
                m.setScale(1.2f, 1f, 0.8f, 1f);
                break;
            case 6: // Cool
                m.setScale(0.8f, 1f, 1.2f, 1f);
                break;
            case 7: // Bright
                m.set(new float[]{1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0});
                break;
            case 8: // Dark
                m.setScale(0.6f, 0.6f, 0.6f, 1f);
                break;
            case 9: // Contrast
                m.set(new float[]{1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0});
                break;
            case 10: // Hue: red, green and blue trade places.
                m.set(new float[]{0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0});
                break;
            case 11: // Fade
                m.setSaturation(0.3f);
                break;
            default:
                return null;
        }
        return new PI_InstaFilter(m);
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix m = new ColorMatrix();
        m.setScale(red, green, blue, 1f);
        return m;
    }
}
