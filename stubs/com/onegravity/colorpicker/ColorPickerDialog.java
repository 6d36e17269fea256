/*
 * Stand-in for the colour picker of com.1gravity:android-colorpicker, which no registry serves:
 * a dialog with a preview and a slider each for red, green, blue and, with the opacity bar, alpha,
 * starting from the initial colour. OK hands the colour to the listener that
 * SetColorPickerListenerEvent holds for the dialog's id; closing, either way, tells it too.
 */
package com.onegravity.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog {

    private static int lastId;
    private final Context context;
    private final boolean useOpacityBar;
    private int color;

    public ColorPickerDialog(Context context, int initialColor, boolean useOpacityBar) {
        this.context = context;
        this.color = initialColor;
        this.useOpacityBar = useOpacityBar;
    }

    /** Shows the dialog and returns its id. */
    public int show() {
        final int id = ++lastId;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // The bit offset of each channel in the colour: red, green, blue, alpha.
        for (final int shift : useOpacityBar ? new int[]{16, 8, 0, 24} : new int[]{16, 8, 0}) {
            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            bar.setProgress((color >>> shift) & 0xFF);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    color = (color & ~(0xFF << shift)) | (progress << shift);
                    preview.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SetColorPickerListenerEvent.getListener(id).onColorChanged(color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SetColorPickerListenerEvent.getListener(id).onDialogClosing();
                        SetColorPickerListenerEvent.removeListener(id);
                    }
                })
                .show();
        return id;
    }
}
