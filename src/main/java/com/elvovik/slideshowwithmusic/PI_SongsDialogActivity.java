package com.elvovik.slideshowwithmusic;

import android.app.Activity;

import java.util.ArrayList;

public class PI_SongsDialogActivity extends Activity {
    /** Paths of the chosen songs; the lyrics editor clears it on back. */
    public static ArrayList<String> pathList = new ArrayList<>();
}
