// Stand-in for CircleProgressBar (per.lzh.circleprogressbar), not served: draws the percent as an arc.
package per.lzh.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a stroked arc clockwise from the top, sweeping 360 times percent degrees; setPercent
 * triggers a redraw.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12);
        paint.setColor(0xFF2E9E5B);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(6, 6, getWidth() - 6, getHeight() - 6, -90, 360 * percent, false, paint);
    }
}
