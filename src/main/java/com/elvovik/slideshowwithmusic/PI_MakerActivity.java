package com.elvovik.slideshowwithmusic;

import android.app.Activity;

/**
 * Started by the lyrics editor after the ninth frame, which it leaves in PI_Cons.savelyricsbmp1.
 */
public class PI_MakerActivity extends Activity {
}
