/*
 * Draws a horizontal bar whose left part is filled in proportion to progress/max, and turns
 * touches into a progress value. Down and move events inside the view's bounds map x to a step
 * from 0 to max. A changed value redraws and notifies the listener, while setProgress redraws
 * without notifying. The width and height saved in onMeasure are shared by drawing and touch
 * mapping.
 */
package com.quavizo.sdk.speed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class SpeedTouchedProgressBar extends View {
    private Context mContext;
    private Paint mPaint;
    private int progress = 0;
    /**
     * Starts at 1 so the divisions in drawing and touch mapping have a nonzero divisor before
     * setMax is called.
     */
    private int max = 1;
    private int width;
    private int height;
    private ProgressChangeListener listener;

    public SpeedTouchedProgressBar(Context context) {
        this(context, null);
    }

    public SpeedTouchedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedTouchedProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private int calculateProgress(float x) {
        Log.e("SpeedTouchedProgress", " x =  " + x);
        if (x > width) {
            x = width;
        }
        if (x < 0) {
            x = 0;
        }
        // Rounds to the nearest step; with width 400 and max 19, x = 100 gives round(4.75) = 5.
        int result = Math.round(x * max / width);
        return Math.max(0, Math.min(result, max));
    }

    private void init() {
        setBackgroundColor(Color.parseColor("#cccccc"));
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#A9E2FD"));
    }

    private boolean isInProgressBar(float x, float y) {
        // The edges count as inside, so a touch at x = width still maps to max.
        return (x >= 0 && y >= 0 && x <= width && y <= height);
    }

    private void updateProgress(int pProgress) {
        // Moves that stay within the same step cause no redraw and no repeated callback.
        if (this.progress != pProgress) {
            this.progress = pProgress;
            invalidate();
            if (listener != null) {
                listener.onProgressChange(this.progress);
            }
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        // The fill width uses integer division; width 400, progress 5 and max 19 give 2000 / 19 =
        // 105px.
        Rect rect = new Rect(0, 0, width * progress / max, height);
        canvas.drawRect(rect, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the spec sizes as the bar's extent for calculateProgress and for drawing.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (isInProgressBar(x, y)) {
                    updateProgress(calculateProgress(x));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isInProgressBar(x, y)) {
                    updateProgress(calculateProgress(x));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Ending the gesture leaves the last value from a down or move event in place.
                return false;
            }
        }
        // Touches outside the bounds and any other actions go to View's default handling.
        return super.onTouchEvent(event);
    }

    public void setListener(ProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int pos) {
        // Redraws without calling the listener, so programmatic updates do not come back through
        // onProgressChange.
        this.progress = pos;
        invalidate();
    }

    public interface ProgressChangeListener {
        void onProgressChange(int progress);
    }
}
