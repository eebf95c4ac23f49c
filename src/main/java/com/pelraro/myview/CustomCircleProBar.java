package com.pelraro.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows a percentage: a grey full circle with a coloured arc of percent * 360 / 100
 * degrees starting at the top. The number itself is shown by a TextView laid over it.
 */
public class CustomCircleProBar extends View {
    /**
     * One Paint draws both arcs; onDraw switches its colour before each drawArc call.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent;

    public CustomCircleProBar(Context context) {
        this(context, null);
    }

    public CustomCircleProBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 10dp converted to pixels, so a density of 3 gives a 30px ring.
        paint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the ring inside the square.
        float half = paint.getStrokeWidth() / 2;
        // The ring sits in the largest centred square. A 300x200 view gives a 200px square offset
        // 50px from the left.
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFE91E63);
        // The sweep starts at -90 degrees (the top) and uses float division, so 25 gives 90
        // degrees and 33 gives 118.8 rather than a truncated value.
        canvas.drawArc(oval, -90, percent * 360f / 100, false, paint);
    }
}
