package com.elvovik.slideshowwithmusic;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Bitmaps shared between the screens: the source photos of the slideshow, the frames that the
 * lyrics editor saves, and a list that the lyrics editor clears on back.
 */
public class PI_Cons {
    public static ArrayList<Bitmap> savebmp1 = new ArrayList<>();
    public static ArrayList<Bitmap> savelyricsbmp1 = new ArrayList<>();
    public static ArrayList<Bitmap> bitmapimg1 = new ArrayList<>();
}
