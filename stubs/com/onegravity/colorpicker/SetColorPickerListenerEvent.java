/*
 * Stand-in for the colour picker of com.1gravity:android-colorpicker, which no registry serves:
 * keeps the listener of each open ColorPickerDialog by the id that show() returned.
 */
package com.onegravity.colorpicker;

import android.util.SparseArray;

public class SetColorPickerListenerEvent {

    private static final SparseArray<ColorPickerListener> LISTENERS = new SparseArray<>();

    public static void setListener(int dialogId, ColorPickerListener listener) {
        LISTENERS.put(dialogId, listener);
    }

    static ColorPickerListener getListener(int dialogId) {
        return LISTENERS.get(dialogId);
    }

    static void removeListener(int dialogId) {
        LISTENERS.remove(dialogId);
    }
}
