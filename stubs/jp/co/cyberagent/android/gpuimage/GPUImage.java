/*
 * Stand-in for GPUImage of the GPUImage library (jp.co.cyberagent.android:gpuimage), whose OpenGL
 * renderer cannot run here: it draws the image through the filter's colour change on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    private GPUImageFilter filter;
    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** A new bitmap: the image drawn through the filter. */
    public Bitmap getBitmapWithFilterApplied() {
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(image, 0, 0, paint(filter));
        return result;
    }

    /** A paint that draws through the filter; without one, the colours stay. */
    static Paint paint(GPUImageFilter filter) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (filter != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        }
        return paint;
    }
}
