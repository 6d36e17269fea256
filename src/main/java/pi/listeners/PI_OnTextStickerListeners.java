package pi.listeners;

import android.view.View;

/** What PI_MultiTouchListener tells the screen about a caption being touched and dragged. */
public interface PI_OnTextStickerListeners {
    void onRemoveHold(View selectedView);

    void onTextFocusChanged(View txtView);

    void onTextHoldAndMove(View selectedView);

    void onTextRemoved(View selectedView);

    void onTextRemovedAnimation(boolean overRemoveView);
}
