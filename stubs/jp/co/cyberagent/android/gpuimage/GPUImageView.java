/*
 * Stand-in for GPUImageView of the GPUImage library (jp.co.cyberagent.android:gpuimage), whose
 * OpenGL renderer cannot run here: it shows the image, fitted and centred, through the filter's
 * colour change on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends View {

    private float ratio;
    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width to height of the view; 0 measures it as a plain view. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width / ratio <= height) {
            height = Math.round(width / ratio);
        } else {
            width = Math.round(height * ratio);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        float left = (getWidth() - image.getWidth() * scale) / 2, top = (getHeight() - image.getHeight() * scale) / 2;
        RectF target = new RectF(left, top, getWidth() - left, getHeight() - top);
        canvas.drawBitmap(image, null, target, GPUImage.paint(filter));
    }
}
