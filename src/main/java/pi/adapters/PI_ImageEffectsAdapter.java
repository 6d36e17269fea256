/*
 * Binds PI_ImageEditorActivity.effect, one drawable resource per filter, to thumbnails, and the
 * item count follows that array's length. setSelectedItem stores the highlighted position and
 * rebinds every item, so the old highlight clears.
 */
package pi.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvovik.slideshowwithmusic.PI_ImageEditorActivity;
import com.elvovik.slideshowwithmusic.R;

/**
 * One thumbnail per filter of the photo editor; the selected one is highlighted. Taps reach the
 * editor through PI_ItemClickSupport.
 */
public class PI_ImageEffectsAdapter extends RecyclerView.Adapter<PI_ImageEffectsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts at 0, so the first filter shows highlighted until another is set.
     */
    private int selectedItem;

    public PI_ImageEffectsAdapter(Context context) {
        this.context = context;
    }

    /** An item of pi_stickercategory_item1, which the sticker adapter shows too. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.sticker_img);
        }
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.pi_stickercategory_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageView.setImageResource(PI_ImageEditorActivity.effect[position]);
        // The background is set on every bind in both cases, because a recycled holder would
        // otherwise keep a previous highlight.
        holder.imageView.setBackgroundResource(position == selectedItem ? R.drawable.highlighter : R.drawable.imagebox);
    }

    @Override
    public int getItemCount() {
        return PI_ImageEditorActivity.effect.length;
    }
}
