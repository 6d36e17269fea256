/*
 * Keeps one sticker bitmap on screen through a single Matrix that maps bitmap coordinates to view
 * coordinates, and drawing, hit tests and handle positions are all derived from it. The bitmap
 * must be set before the first layout, because onSizeChanged centres it then. onTouchEvent decides
 * on ACTION_DOWN between delete, scale and rotate, or drag, and applies each later move to the
 * matrix. It reports taps to the OperationListener, which must be set before a touch lands on the
 * sticker or a handle.
 */
package pi.Stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.elvovik.slideshowwithmusic.R;

/**
 * One sticker, drawn centred in a view that fills its container. In edit mode it also shows a
 * frame, a delete handle at the top-left corner and a scale and rotate handle at the
 * bottom-right one. Touches outside the sticker are left to the views below.
 */
public class PI_StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(PI_StickerView stickerView);

        void onTop(PI_StickerView stickerView);
    }

    /**
     * The touch mode is chosen on ACTION_DOWN and kept until the gesture ends.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int SCALE_ROTATE = 2;

    private final Bitmap deleteHandle;
    private final Bitmap resizeHandle;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private boolean inEdit;
    private int mode = NONE;
    /**
     * The previous finger position in view coordinates, updated after every event, so each move
     * applies only the change since the last event.
     */
    private float lastX, lastY;
    private OperationListener operationListener;

    public PI_StickerView(Context context) {
        super(context);
        deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        resizeHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_resize);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout, with an old size of 0x0, centres the bitmap, so later resizes
        // keep the user's placement; for example, a 720x1280 view and a 200x100 bitmap translate
        // by (260, 590).
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /** The sticker's corners in this view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Corners in bitmap coordinates, clockwise from top-left; mapPoints transforms them in
        // place, so any scale and rotation are included.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // Steps i = 0, 2, 4, 6 join each corner to the next one, and the modulo closes the
            // last edge from bottom-left back to top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            // The handles are centred on the mapped top-left corner (c[0], c[1]) and bottom-right
            // corner (c[4], c[5]), so they follow the sticker's rotation.
            canvas.drawBitmap(deleteHandle, c[0] - deleteHandle.getWidth() / 2f, c[1] - deleteHandle.getHeight() / 2f, null);
            canvas.drawBitmap(resizeHandle, c[4] - resizeHandle.getWidth() / 2f, c[5] - resizeHandle.getHeight() / 2f, null);
        }
    }

    private static boolean onHandle(Bitmap handle, float handleX, float handleY, float x, float y) {
        // A handle hit is an upright box of the handle's own size centred on the corner, whatever
        // the sticker's rotation.
        return Math.abs(x - handleX) <= handle.getWidth() / 2f && Math.abs(y - handleY) <= handle.getHeight() / 2f;
    }

    private boolean onSticker(float x, float y) {
        // The touch is mapped back into bitmap coordinates through the inverse matrix, so the test
        // follows scale and rotation; it counts when it falls within 0..width and 0..height.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested before resize and ends the touch there without setting a mode.
                if (inEdit && onHandle(deleteHandle, c[0], c[1], x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && onHandle(resizeHandle, c[4], c[5], x, y)) {
                    mode = SCALE_ROTATE;
                } else if (onSticker(x, y)) {
                    mode = DRAG;
                    operationListener.onTop(this);
                    // Out of edit mode, the first touch also asks the listener to put this sticker
                    // into edit mode, but the drag still starts with that same touch.
                    if (!inEdit) {
                        operationListener.onEdit(this);
                    }
                } else {
                    // Returning false on ACTION_DOWN means this view gets no more events of the
                    // gesture, so views below can take it.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    // Scales by the change of the finger's distance from the centre and turns
                    // by the change of its angle around it.
                    float[] corner = corners();
                    // The midpoint of the top-left and bottom-right corners is the sticker's
                    // centre for any scale or rotation.
                    float cx = (corner[0] + corner[4]) / 2, cy = (corner[1] + corner[5]) / 2;
                    // Example: a finger moving from 100 to 150 px from the centre gives a scale of
                    // 1.5, and its angle going from 0 to π/2 turns the sticker by 90 degrees.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                invalidate();
                break;
            // ACTION_UP, ACTION_CANCEL and any other action end the gesture.
            default:
                mode = NONE;
                break;
        }
        // The position is recorded on ACTION_DOWN too, so the first move measures from the touch
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
