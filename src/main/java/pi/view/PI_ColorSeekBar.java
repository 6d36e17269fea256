/*
 * Paints a left-to-right gradient through eight evenly spaced colour stops, and on each touch
 * computes the same blend itself to report a colour. onSizeChanged rebuilds the shader for the new
 * width. colorAt interpolates linearly on the same pixel scale, so the reported colour matches
 * what is drawn under the finger.
 */
package pi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar of colours; touching or dragging along it picks the colour under the finger.
 */
public class PI_ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private final Paint paint = new Paint();
    private OnColorChangeListener onColorChangeListener;

    public PI_ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Null positions spread the stops evenly from x = 0 to x = w - 1.
        paint.setShader(new LinearGradient(0, 0, w - 1, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    /** The colour that the bar shows at x, blended between its two nearest stops. */
    int colorAt(int x) {
        // Example: with width 701 and x = 350, stop = 350 / 700 * 7 = 3.5, so i = 3 and t = 0.5,
        // halfway from green (0,255,0) to cyan (0,255,255), giving (0,255,128).
        float stop = (float) x / Math.max(1, getWidth() - 1) * (COLORS.length - 1);
        // The clamp keeps i + 1 in range at the right edge, where stop is 7, so i becomes 6 and t
        // becomes 1, giving white.
        int i = Math.min((int) stop, COLORS.length - 2);
        float t = stop - i;
        int from = COLORS[i], to = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    // The bar has no alpha bar: its position is always 255, opaque.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x is clamped to the bar, so a drag past either end keeps reporting that end's colour.
        int x = Math.max(0, Math.min(getWidth() - 1, Math.round(event.getX())));
        onColorChangeListener.onColorChangeListener(x, 255, colorAt(x));
        return true;
    }
}
