/*
 * A custom 3x3 pattern view: each touch event adds any dot under the finger, and onDraw paints the
 * dots and the path. Dots are numbered 0 to 8 row by row, so a gesture is a string of distinct
 * single digits in drawing order. The gesture string is the only shared state between touch
 * handling and drawing. On ACTION_UP the string is reported to the listener and cleared, and
 * invalidate redraws the pad empty for the next attempt.
 */
package player.weofas.shipin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3x3 gesture pad: draws the nine dots and the drawn path, and reports the dot indexes (0-8, as
 * a string of digits) when the finger lifts.
 */
public class GesturePadView extends View {
    public interface OnGestureListener {
        void onGesture(String gesture);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder gesture = new StringBuilder();
    private float touchX, touchY;
    private OnGestureListener listener;

    public GesturePadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    private float dotX(int i) {
        // Column i % 3 maps to 1/6, 3/6 or 5/6 of the width; on a 600 px wide view the dots sit at
        // 100, 300 and 500.
        return getWidth() * (i % 3 * 2 + 1) / 6f;
    }

    private float dotY(int i) {
        // Row i / 3 works the same way vertically; dot 5 is column 2, row 1, at (5/6 width, 1/2
        // height).
        return getHeight() * (i / 3 * 2 + 1) / 6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawn radius is one sixteenth of the shorter side, 37.5 px on a 600 px square.
        float r = Math.min(getWidth(), getHeight()) / 16f;
        for (int i = 0; i < 9; i++) {
            // A dot is coloured blue when it is already part of the gesture and grey when it is
            // not.
            paint.setColor(gesture.indexOf(String.valueOf(i)) >= 0 ? 0xFF1E88E5 : 0xFF9E9E9E);
            canvas.drawCircle(dotX(i), dotY(i), r, paint);
        }
        paint.setColor(0xFF1E88E5);
        for (int k = 0; k < gesture.length(); k++) {
            int a = gesture.charAt(k) - '0';
            // The last segment runs from the last dot to the finger's current position, so the
            // line follows the finger until the next dot is reached.
            float x = k + 1 < gesture.length() ? dotX(gesture.charAt(k + 1) - '0') : touchX;
            float y = k + 1 < gesture.length() ? dotY(gesture.charAt(k + 1) - '0') : touchY;
            canvas.drawLine(dotX(a), dotY(a), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        // The hit radius is twice the drawn radius, 75 px on a 600 px square, which is still less
        // than half the 200 px dot spacing, so one touch point hits at most one dot.
        float hit = Math.min(getWidth(), getHeight()) / 8f;
        for (int i = 0; i < 9; i++) {
            // Only sampled positions are tested, so a dot crossed between two touch events is not
            // added, and a dot already in the gesture is never added twice.
            if (Math.hypot(touchX - dotX(i), touchY - dotY(i)) < hit && gesture.indexOf(String.valueOf(i)) < 0) {
                gesture.append(i);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            String drawn = gesture.toString();
            // Cleared before the listener is called, so the next touch starts a fresh gesture and
            // the redraw below shows an empty pad.
            gesture.setLength(0);
            // A lift that touched no dot reports nothing.
            if (listener != null && drawn.length() > 0) {
                listener.onGesture(drawn);
            }
        }
        invalidate();
        // Consuming every event, including ACTION_DOWN, is what keeps the MOVE and UP events
        // coming to this view.
        return true;
    }
}
