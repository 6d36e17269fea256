/*
 * Stand-in for the filter base class of the GPUImage library (jp.co.cyberagent.android:gpuimage),
 * whose OpenGL renderer cannot run here. A filter is a colour change, held as a ColorMatrix, that
 * GPUImage and GPUImageView of this stand-in apply on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageFilter {

    private final ColorMatrix colorMatrix;

    public GPUImageFilter(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }
}
