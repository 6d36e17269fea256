package pi.org.insta;

import android.graphics.ColorMatrix;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** A photo filter of the photo editor: the colour change that it makes to every pixel. */
public class PI_InstaFilter extends GPUImageFilter {
    public PI_InstaFilter(ColorMatrix colorMatrix) {
        super(colorMatrix);
    }
}
