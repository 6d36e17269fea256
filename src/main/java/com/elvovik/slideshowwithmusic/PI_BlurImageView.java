/*
 * An ImageView that adds no behaviour of its own to the platform class.
 */
package com.elvovik.slideshowwithmusic;

import android.content.Context;
import android.widget.ImageView;

public class PI_BlurImageView extends ImageView {
    public PI_BlurImageView(Context context) {
        super(context);
    }
}
