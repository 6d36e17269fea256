/*
 * Shows one sample row per file named in PI_StickersAndFontsUtils.fonts, loading the Typeface from
 * assets/fonts/ on each bind. A tap sends that font to the hosting editor: chenageFontStyle1 on
 * PI_EditActivity, or chenageFontStyle on any other context, which is cast to
 * PI_ImageEditorActivity. The context passed in must therefore be one of those two activities.
 */
package pi.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvovik.slideshowwithmusic.PI_EditActivity;
import com.elvovik.slideshowwithmusic.PI_ImageEditorActivity;
import com.elvovik.slideshowwithmusic.R;

import pi.util.PI_StickersAndFontsUtils;

/**
 * One sample text per font in assets/fonts/; a tap hands that font to the hosting editor.
 */
public class PI_NewFontsAdapter extends RecyclerView.Adapter<PI_NewFontsAdapter.ViewHolder> {

    private final Context context;

    public PI_NewFontsAdapter(Context context) {
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View view) {
            super(view);
            // The root of the item layout is itself the TextView.
            textView = (TextView) view;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pi_font_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A new Typeface is created on every bind, and the final local is what the click listener
        // captures, so each row sends its own font.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + PI_StickersAndFontsUtils.fonts[position]);
        holder.textView.setTypeface(typeface);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof PI_EditActivity) {
                    ((PI_EditActivity) context).chenageFontStyle1(typeface);
                } else {
                    ((PI_ImageEditorActivity) context).chenageFontStyle(typeface);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return PI_StickersAndFontsUtils.fonts.length;
    }
}
