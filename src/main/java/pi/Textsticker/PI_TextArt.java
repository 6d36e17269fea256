package pi.Textsticker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvovik.slideshowwithmusic.R;

/**
 * A text box that the user types into. In edit state it shows a frame and a close button, which
 * removes the box. A drag moves the box; every touch, a drag or a tap, ends as a click on the box
 * and puts it back in edit state.
 */
public class PI_TextArt extends RelativeLayout {

    public interface OnCloseListener {
        void close();
    }

    public TextView textViewArt;
    private final View frame;
    private final View closeButton;
    private final int touchSlop;
    private OnCloseListener onCloseListener;
    private boolean editing = true;
    private boolean dragging;
    private float downX, downY, lastX, lastY;

    public PI_TextArt(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pi_text_art, this, true);
        textViewArt = (TextView) findViewById(R.id.text_art);
        frame = findViewById(R.id.text_art_frame);
        closeButton = findViewById(R.id.text_art_close);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(PI_TextArt.this);
                if (onCloseListener != null) {
                    onCloseListener.close();
                }
            }
        });
    }

    public void setText(String text) {
        textViewArt.setText(text);
    }

    public void setTextColor(int color) {
        textViewArt.setTextColor(color);
    }

    public void setTextSize(int size) {
        textViewArt.setTextSize(size);
    }

    public void setTypeface(Typeface typeface) {
        textViewArt.setTypeface(typeface);
    }

    public void setOnCloseListner(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /** Leaves edit state: frame and close button hidden, and the text can no longer take focus. */
    public void disableAll() {
        setEditing(false);
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        frame.setVisibility(editing ? VISIBLE : INVISIBLE);
        closeButton.setVisibility(editing ? VISIBLE : INVISIBLE);
        if (editing) {
            textViewArt.setFocusableInTouchMode(true);
        } else {
            textViewArt.setFocusable(false);
        }
    }

    // Out of edit state the box takes every touch; in edit state the text keeps its taps, for
    // typing, and the box takes only a drag.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getRawX();
            downY = lastY = event.getRawY();
            dragging = false;
        }
        return !editing || (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    setTranslationX(getTranslationX() + x - lastX);
                    setTranslationY(getTranslationY() + y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                setEditing(true);
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
