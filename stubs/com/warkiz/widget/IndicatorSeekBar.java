/*
 * Stand-in for the IndicatorSeekBar library's com.warkiz.widget.IndicatorSeekBar (not served):
 * a plain seek bar View with progress 0..100 set from the touch position, a drawn track and thumb,
 * and the library's listener.
 */
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndicatorSeekBar extends View {
    private static final int MAX = 100;

    /**
     * The listener: progress changed, tick section changed, touch started and touch ended.
     */
    public interface OnSeekChangeListener {
        /** Progress changed, by code or by the user's touch. */
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        /** The user let go of the bar. */
        void onStopTrackingTouch(IndicatorSeekBar seekBar);

        /** The user touched the bar; the thumb is on this tick. */
        void onStartTrackingTouch(IndicatorSeekBar seekBar, int tickIndex);

        /** The thumb moved onto another tick section; this bar has no ticks, so it is not called. */
        void onSectionChanged(IndicatorSeekBar seekBar, int tickIndex, String tickText, boolean fromUserTouch);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.GRAY);
        trackPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(2 * density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private void setProgress(int value, boolean fromUser) {
        value = Math.max(0, Math.min(MAX, value));
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) listener.onProgressChanged(this, progress, progress, fromUser);
        }
    }

    private int progressAt(float x) {
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (trackWidth <= 0) return progress;
        return Math.round((x - getPaddingLeft()) * MAX / trackWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, 0);
                setProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
                setProgress(progressAt(event.getX()), true);
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = left + (right - left) * progress / MAX;
        canvas.drawLine(left, y, right, y, trackPaint);
        canvas.drawLine(left, y, thumbX, y, progressPaint);
        canvas.drawCircle(thumbX, y, 6 * getResources().getDisplayMetrics().density, progressPaint);
    }
}
