/*
 * Draws a loading indicator: a bar that grows outward from the horizontal centre and fades as it
 * widens, then starts narrow again. While the view is visible, a Handler loop invalidates it every
 * frameDelay milliseconds. Each onDraw advances progress by 30 pixels. onSizeChanged supplies the
 * width and height that onDraw scales by, and visibility and detach events stop or restart the
 * loop.
 */
package player.weofas.shipin.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class VideoLoadingProgressbar extends View {
    private Paint paint;
    private int width;
    private int height;
    /**
     * The bar's current length in pixels. It starts at progressStart and wraps back to it.
     */
    private int progress = 100;
    private int progressStart = 100;
    private int color = Color.WHITE;
    private Handler handler;
    private int frameDelay = 20;

    public VideoLoadingProgressbar(Context context) {
        this(context, null);
    }

    public VideoLoadingProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadingProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);

        // Each message redraws the view and queues the next one, so at 20 ms this gives about 50
        // redraws a second.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
                sendEmptyMessageDelayed(1, frameDelay);
            }
        };

        if (getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessageDelayed(1, frameDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending messages so the loop stops invalidating a view that is no longer in a
        // window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With width 400, progress goes 130, 160, … 400; then 430 exceeds the width and wraps to
        // 100. At 130, alpha = 255 − 130·255/400 = 255 − 82 = 173.
        progress += 30;
        if (progress > width) {
            progress = progressStart;
        }
        int alpha = 255 - progress * 255 / width;
        // The floor of 30 keeps the widest bars faintly visible instead of fully transparent.
        if (alpha < 30) {
            alpha = 30;
        }
        paint.setAlpha(alpha);
        // The line is centred on width/2 with length progress. Its stroke width equals the view
        // height from onSizeChanged, so it fills the bar vertically.
        canvas.drawLine(width / 2F - progress / 2F, 0, width / 2F + progress / 2F, height, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        paint.setStrokeWidth(h);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            handler.sendEmptyMessageDelayed(1, frameDelay);
        } else {
            // Any visibility other than VISIBLE removes pending messages, which stops the loop
            // until the view is visible again.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
