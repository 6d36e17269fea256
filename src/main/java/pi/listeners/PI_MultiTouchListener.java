package pi.listeners;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.elvovik.slideshowwithmusic.R;

/**
 * Moves a caption with one finger and scales and turns it with two. A caption dropped on the
 * screen's delete target (R.id.ivRemoveView) is removed; a tap without a move is a click.
 */
public class PI_MultiTouchListener implements View.OnTouchListener {

    private final PI_OnTextStickerListeners listener;
    private final View removeView;
    private final int touchSlop;
    private boolean moved;
    private float downX, downY, lastX, lastY, lastSpan;
    private double lastAngle;

    /** The activity is the listener and holds the delete target. */
    public PI_MultiTouchListener(Activity activity) {
        listener = (PI_OnTextStickerListeners) activity;
        removeView = activity.findViewById(R.id.ivRemoveView);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The fingers in the parent's coordinates, which do not change as the view moves.
        float[] p = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            p[2 * i] = event.getX(i);
            p[2 * i + 1] = event.getY(i);
        }
        v.getMatrix().mapPoints(p);
        for (int i = 0; i < p.length; i += 2) {
            p[i] += v.getLeft();
            p[i + 1] += v.getTop();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onTextFocusChanged(v);
                moved = false;
                downX = lastX = p[0];
                downY = lastY = p[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
                lastAngle = Math.atan2(p[3] - p[1], p[2] - p[0]);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on moving the view.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = p[2 * stays];
                lastY = p[2 * stays + 1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && event.getPointerCount() == 1 && Math.hypot(p[0] - downX, p[1] - downY) <= touchSlop) {
                    break;
                }
                if (!moved) {
                    moved = true;
                    listener.onTextHoldAndMove(v);
                }
                if (event.getPointerCount() > 1) {
                    float span = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
                    double angle = Math.atan2(p[3] - p[1], p[2] - p[0]);
                    v.setScaleX(v.getScaleX() * span / lastSpan);
                    v.setScaleY(v.getScaleY() * span / lastSpan);
                    v.setRotation(v.getRotation() + (float) Math.toDegrees(angle - lastAngle));
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    v.setTranslationX(v.getTranslationX() + p[0] - lastX);
                    v.setTranslationY(v.getTranslationY() + p[1] - lastY);
                    lastX = p[0];
                    lastY = p[1];
                }
                listener.onTextRemovedAnimation(overRemoveView(event));
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    v.performClick();
                    break;
                }
                // The drag ends either way; dropped on the delete target, the view goes too.
                listener.onRemoveHold(v);
                if (overRemoveView(event)) {
                    listener.onTextRemoved(v);
                }
                break;
        }
        return true;
    }

    private boolean overRemoveView(MotionEvent event) {
        int[] location = new int[2];
        removeView.getLocationOnScreen(location);
        float x = event.getRawX() - location[0], y = event.getRawY() - location[1];
        return x >= 0 && y >= 0 && x < removeView.getWidth() && y < removeView.getHeight();
    }
}
