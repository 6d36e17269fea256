/*
 * addTo puts one shared click listener on each item view as it attaches to the window, and
 * setOnItemClickListener, which can be chained, sets the receiver. A click before a receiver is
 * set is dropped. The position is read with getChildAdapterPosition at click time, so it reflects
 * the item's current place in the adapter.
 */
package pi.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Passes a click on an item view of a RecyclerView on as a click on that item's adapter position.
 */
public class PI_ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private OnItemClickListener onItemClickListener;

    private PI_ItemClickSupport(final RecyclerView recyclerView) {
        final View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Setting the listener on attach also covers recycled views, and it replaces any
                // click listener already on the item's root view.
                view.setOnClickListener(onClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static PI_ItemClickSupport addTo(RecyclerView recyclerView) {
        return new PI_ItemClickSupport(recyclerView);
    }

    public PI_ItemClickSupport setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
