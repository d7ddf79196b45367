// Stand-in for EasyViewIndicator's AnyViewIndicator (the library is not served by any registry here).
package com.kingfisher.easyviewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AnyViewIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemCount, currentPosition;

    public AnyViewIndicator(Context context) { this(context, null); }

    public AnyViewIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setItemCount(int count) { itemCount = Math.max(0, count); invalidate(); }

    public void setCurrentPosition(int position) { currentPosition = position; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(h, 6 * getResources().getDisplayMetrics().density) / 2f, step = 4 * r;
        float x = getPaddingLeft() + (w - step * (itemCount - 1)) / 2f, y = getPaddingTop() + h / 2f;
        for (int i = 0; i < itemCount; i++, x += step) {
            paint.setColor(i == currentPosition ? 0xFFFE6135 : 0xFFCCCCCC);
            canvas.drawCircle(x, y, r, paint);
        }
    }
}
