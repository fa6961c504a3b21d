package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for com.iarcuschin.simpleratingbar.SimpleRatingBar, which the package registry does not
 * serve. Only what the app calls: five stars, a rating set in code or by touch (whole stars), an
 * indicator mode that ignores touch, and a listener told of ratings the user picks.
 */
public class SimpleRatingBar extends View {
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private boolean indicator;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        super(context);
    }

    /**
     * Layout attributes such as the star count, size and colours are ignored in this stub, while
     * the library reads them.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Touch gives whole stars only; for example, a lift at 0.45 of the width gives
            // ceil(2.25) = 3. The library rounds to its step size instead.
            setRating((float) Math.ceil(event.getX() * STARS / getWidth()));
            if (listener != null) {
                listener.onRatingChanged(this, rating, true);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        float r = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < STARS; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                double a = Math.PI / 5 * p - Math.PI / 2;
                float len = p % 2 == 0 ? r : r * 0.4f;
                float x = cell * i + cell / 2f + (float) (Math.cos(a) * len);
                float y = getHeight() / 2f + (float) (Math.sin(a) * len);
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            // Stars are filled only whole, so a rating of 2.5 shows three stars, where the library
            // fills the last star in part.
            paint.setColor(i < Math.round(rating) ? Color.rgb(255, 193, 7) : Color.LTGRAY);
            canvas.drawPath(star, paint);
        }
    }
}
