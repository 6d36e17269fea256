/*
 * Stand-in for the colour picker of com.1gravity:android-colorpicker, which no registry serves.
 */
package com.onegravity.colorpicker;

public interface ColorPickerListener {
    void onColorChanged(int color);

    void onDialogClosing();
}
