package com.elvovik.slideshowwithmusic;

import android.app.Application;

public class PI_MyApplication extends Application {
    /** The size of the output video, which the lyrics editor gives each frame. */
    public static int VIDEO_WIDTH = 720, VIDEO_HEIGHT = 1280;
}
