/*
 * Tells taps from drags on a floating icon by handling every touch in dispatchTouchEvent. A down
 * records the raw screen position. Once a move goes farther than the system touch slop, the
 * gesture counts as a drag, and each move passes raw coordinates to the listener. An up that never
 * became a drag is reported as a click.
 */
package com.quavizo.sdk.speed.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class IconLayout extends LinearLayout {
    private boolean mIsMove;
    private OnIconMoveListener mOnIconMoveListener;
    private PointF mPointDown;
    private PointF mPointMove;

    public interface OnIconMoveListener {
        void onClick();

        void onMove(float rawX, float rawY);
    }

    public IconLayout(Context context) {
        super(context);
        this.mPointDown = new PointF();
        this.mPointMove = new PointF();
    }

    /**
     * Each axis difference is truncated to int before squaring, and so is the result. For example,
     * (0,0) to (3.9,4.9) gives dx 3 and dy 4, so the distance is 5.
     */
    public static int distance(PointF start, PointF end) {
        int dx = (int) Math.abs(start.x - end.x);
        return (int) Math.sqrt(Math.pow(dx, 2.0d) + Math.pow((int) Math.abs(start.y - end.y), 2.0d));
    }

    private void onFloatingIconMove(MotionEvent motionEvent) {
        if (this.mOnIconMoveListener != null) {
            this.mOnIconMoveListener.onMove(motionEvent.getRawX(), motionEvent.getRawY());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mIsMove = false;
                this.mPointDown.x = motionEvent.getRawX();
                this.mPointDown.y = motionEvent.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // There is no break here, so the up case falls through to the cancel case's break.
                if (!this.mIsMove && this.mOnIconMoveListener != null) {
                    this.mOnIconMoveListener.onClick();
                }
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE:
                this.mPointMove.x = motionEvent.getRawX();
                this.mPointMove.y = motionEvent.getRawY();
                if (!this.mIsMove) {
                    // Moves within the slop are consumed without calling onMove, so small finger
                    // jitter before a drag starts never moves the icon.
                    if (distance(this.mPointDown, this.mPointMove) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        return true;
                    }
                    this.mIsMove = true;
                }
                onFloatingIconMove(motionEvent);
                break;
            default:
                return true;
        }
        // Always returns true and never calls super, so child views receive no touch events.
        return true;
    }

    public void setOnIconMoveListener(OnIconMoveListener onIconMoveListener) {
        this.mOnIconMoveListener = onIconMoveListener;
    }
}
