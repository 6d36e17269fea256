/*
 * Shows each file named in PI_ImageEditorActivity.stickerlist from assets/sticker/, reusing the
 * effects adapter's item layout and holder, and decodes the bitmap on every bind. A tap passes
 * that same decoded bitmap to addSticker of the hosting PI_ImageEditorActivity, which the context
 * must be.
 */
package pi.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvovik.slideshowwithmusic.PI_ImageEditorActivity;
import com.elvovik.slideshowwithmusic.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * One item per sticker in assets/sticker/; a tap adds that sticker to the photo editor.
 */
public class PI_NewStickerAdapter extends RecyclerView.Adapter<PI_ImageEffectsAdapter.ViewHolder> {

    private final Context context;

    public PI_NewStickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PI_ImageEffectsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PI_ImageEffectsAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.pi_stickercategory_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(PI_ImageEffectsAdapter.ViewHolder holder, int position) {
        // Stays null when the asset cannot be opened or decoded; the row then shows no image, and
        // a tap passes null to addSticker.
        Bitmap decoded = null;
        try (InputStream in = context.getAssets().open("sticker/" + PI_ImageEditorActivity.stickerlist[position])) {
            decoded = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        final Bitmap sticker = decoded;
        holder.imageView.setImageBitmap(sticker);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PI_ImageEditorActivity) context).addSticker(sticker);
            }
        });
    }

    @Override
    public int getItemCount() {
        return PI_ImageEditorActivity.stickerlist.length;
    }
}
