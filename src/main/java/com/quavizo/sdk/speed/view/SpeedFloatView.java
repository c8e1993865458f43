/*
 * A full-size View that draws a 48dp square icon and lets the user drag it, tap it and have it
 * tuck half off the nearest side after idling. The icon's position lives in mRect: onMeasure
 * rebuilds it from the side and top offset saved in a private preferences file, touches move it,
 * and a release saves the side and top again. A handler drives the timing: the icon is shown 500
 * ms after construction, and 3 seconds later mSleepRunnable dims it and moves it half off-screen.
 * Each touch down cancels the pending sleep, and each release posts it again.
 */
package com.quavizo.sdk.speed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavizo.sdk.speed.utils.MResource;
import com.quavizo.sdk.speed.utils.SPUtils;

public class SpeedFloatView extends View {
    /**
     * 是否显示加速
     */
    public static boolean SHOW_SPEED = false;

    private Bitmap mBitmap = null;
    /**
     * Static, so all instances share one Paint, and each constructor replaces it.
     */
    private static Paint paint = new Paint();
    private Context mContext;
    private Handler mHandler = new Handler();
    private int mWidth;
    private SPUtils mSpUtils;
    private int mScreenWidth;// 屏幕宽度
    private int mScreenHeight;// 屏幕高度
    private int mStartX;// 开始的X坐标
    private int mStartY;// 开始的Y坐标
    private int deltaX;
    private int deltaY;
    private Rect mRect;

    /**
     * Key for the saved side flag: true means the right edge, and the default false means the left
     * edge.
     */
    private String keyAlign = "DRAG_VIEW_ALIGN_RIGHT";// 0为左 1为右
    /**
     * Key for the saved top offset in pixels; when it is unset, onMeasure uses a quarter of the
     * measured height.
     */
    private String keyPosition = "DRAG_VIEW_POSITION_TOP";
    private BitmapDrawable mFloatDrawable;
    private View.OnClickListener mClickListener;

    /**
     * Kept in a field so that the same instance can be passed to removeCallbacks on touch down.
     */
    private final Runnable mSleepRunnable = new Runnable() {
        @Override
        public void run() {
            sleep();
        }
    };

    public SpeedFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mSpUtils = new SPUtils(context, "yq277_speed_float");
        // ready must run before the delayed active call, because active reads mFloatDrawable.
        this.ready();
        this.mWidth = this.dp2px(48);
        // The icon sits at the top-left until onMeasure replaces this rectangle.
        this.mRect = new Rect(0, 0, mWidth, mWidth);
        paint = new Paint();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                active();
                mHandler.postDelayed(mSleepRunnable, 3000);
            }
        }, 500);
    }

    /**
     * Rounds to the nearest pixel. For example, density 1.33 times 48 is 63.84, and adding 0.5
     * gives 64.34, which truncates to 64.
     */
    private int dp2px(int value) {
        return (int) (this.getContext().getResources().getDisplayMetrics().density * value
                + 0.5);
    }

    private void ready() {
        // The named drawable must exist and be a bitmap image, because the result is cast to
        // BitmapDrawable.
        this.mFloatDrawable = (BitmapDrawable) mContext.getResources().getDrawable(MResource.getResourceId(mContext, "drawable", "zqsdk_speed_action_float"));
    }

    public void active() {
        this.setBitmap(mFloatDrawable.getBitmap());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            Rect foreRect = new Rect();
            foreRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            canvas.drawBitmap(mBitmap, foreRect, this.mRect, paint);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawRect(this.mRect, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, so the view fills its container. That size then
        // serves as the screen bounds for clamping and sleeping.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        this.mScreenWidth = widthSize;
        this.mScreenHeight = heightSize;
        boolean isAlignRight = this.mSpUtils.getBoolean(this.keyAlign, false);
        int position = mSpUtils.getInt(this.keyPosition, this.mScreenHeight / 4);
        // For example, with a width of 1080 and an icon of 144, the right side gives left 936 and
        // right 1080.
        int left = isAlignRight ? this.mScreenWidth - this.mWidth : 0;
        int right = isAlignRight ? this.mScreenWidth : this.mWidth;
        int top = position;
        int bottom = position + this.mWidth;
        this.mRect = new Rect(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches inside the icon start a gesture. Returning false for other touches
                // lets them go to the views below.
                if (this.mRect.contains(x, y)) {
                    this.mStartX = x;
                    this.mStartY = y;
                    // The deltas keep the finger's offset inside the icon, so the icon does not
                    // jump to put its corner under the finger.
                    this.deltaX = x - this.mRect.left;
                    this.deltaY = y - this.mRect.top;
                    mHandler.removeCallbacks(mSleepRunnable);
                    this.setAlpha(1F);
                    this.active();
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                // The old rectangle is copied and joined with the new one, so invalidate repaints
                // both the area the icon left and the area it moved to.
                Rect fromRect = new Rect(this.mRect);
                this.mRect.left = x - deltaX;
                if (this.mRect.left < 0) {
                    this.mRect.left = 0;
                }
                this.mRect.top = y - deltaY;
                if (this.mRect.top < 0) {
                    this.mRect.top = 0;
                }
                this.mRect.right = this.mRect.left + this.mWidth;
                // Clamps to the right edge. For example, with a width of 1080, an icon of 144 and
                // a computed left of 1000, right would be 1144, so it becomes 1080 and left
                // becomes 936.
                if (this.mRect.right > this.mScreenWidth) {
                    this.mRect.right = mScreenWidth;
                    this.mRect.left = mScreenWidth - this.mWidth;
                }
                this.mRect.bottom = this.mRect.top + this.mWidth;
                if (this.mRect.bottom > this.mScreenHeight) {
                    this.mRect.bottom = mScreenHeight;
                    this.mRect.top = mScreenHeight - this.mWidth;
                }
                fromRect.union(this.mRect);
                invalidate(fromRect);
                return true;
            case MotionEvent.ACTION_UP:
                // The side is chosen by the icon's center. For example, left 500 with icon 144
                // puts the center at 572, which is at least 540 of 1080, so the icon goes right.
                // sleep uses the matching strict less-than test.
                this.mSpUtils.putBoolean(this.keyAlign, this.mRect.left + this.mWidth / 2 >= this.mScreenWidth / 2);
                // Only the top is saved. On the next onMeasure, left and right are recomputed from
                // the side flag, so the icon snaps flush to that edge.
                this.mSpUtils.putInt(this.keyPosition, this.mRect.top);
                this.active();
                mHandler.postDelayed(mSleepRunnable, 3000);
                // It counts as a tap only when the release is within 10 px of the down position on
                // both axes; otherwise it was just a drag.
                if (Math.abs(mStartX - x) >= 10 || Math.abs(y - mStartY) >= 10) {
                    // Do Nothing
                } else {
                    if (this.mClickListener != null) {
                        mClickListener.onClick(this);
                    }
                }
                return true;
        }
        // Other actions, such as cancel, are consumed without changes.
        return true;
    }

    /**
     * 等比裁剪bitmap
     */
    public void setBitmap(Bitmap bitmap) {
        // Center-crops to a square. For example, a 200x100 bitmap gives offsetX 50 and a 100x100
        // crop, which onDraw then scales into mRect.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width >= height) {
            int offsetX = (width - height) / 2;
            int offsetY = 0;
            this.mBitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, height, height);
        } else {
            int offsetX = 0;
            int offsetY = (height - width) / 2;
            this.mBitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, width, width);
        }
        invalidate();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.mClickListener = l;
    }

    /**
     * Moves the icon half past the nearer side and keeps its top and bottom. For example, with an
     * icon of 144 on the left, left becomes -72 and right becomes 72. Alpha drops to 0.6 until the
     * next touch down sets it back to 1.
     */
    public void sleep() {
        Rect fromRect = new Rect(this.mRect);
        int halfWidth = this.mWidth / 2;
        if (this.mRect.left + halfWidth < this.mScreenWidth / 2) {
            this.mRect.left = -halfWidth;
            this.mRect.right = halfWidth;
        } else {
            this.mRect.left = mScreenWidth - halfWidth;
            this.mRect.right = mScreenWidth + halfWidth;
        }
        fromRect.union(this.mRect);
        this.setAlpha(0.6F);
        invalidate(fromRect);
    }
}
