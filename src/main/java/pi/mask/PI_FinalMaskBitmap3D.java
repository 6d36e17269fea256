package pi.mask;

/**
 * The masks through which the slideshow passes from one frame to the next. PI_THEMES lists the
 * ones each theme uses.
 */
public class PI_FinalMaskBitmap3D {

    public enum EFFECT {
        CIRCLE_IN,
        CIRCLE_OUT,
        CIRCLE_LEFT_TOP,
        CIRCLE_RIGHT_TOP,
        CIRCLE_LEFT_BOTTOM,
        CIRCLE_RIGHT_BOTTOM,
        CROSS_IN,
        DIAMOND_IN,
        DIAMOND_OUT,
        ECLIPSE_IN,
        FOUR_TRIANGLE,
        HORIZONTAL_COLUMN_DOWNMASK,
        OPEN_DOOR,
        PIN_WHEEL
    }
}
