/*
 * Draws a button whose own content is shrunk toward the top-left so that a rounded badge with a
 * count fits in the top-right corner. draw scales and shifts the canvas for the button's normal
 * drawing, restores it, then drawBadge paints the badge at full size. setNotificationNumber stores
 * the count, flags the cached badge rectangle when the count changes, and requests a redraw. A
 * count of zero or less shows no badge.
 */
package com.veldalio.beautifulchina.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.veldalio.beautifulchina.R;

public class NotificationButton extends AppCompatButton {
    private int notificationNumber;//通知数字
    /**
     * Also sets the badge size: every badge is 2 * badgeRadius tall, and its width grows in steps
     * of badgeRadius with the digit count.
     */
    private float badgeRadius = 20;//徽章圆角弧度
    private int badgeColor;//背景颜色
    private int textColor;//字体颜色
    private Paint paint;
    private RectF badgeRect;
    private boolean rectDirty;//数字是否变化

    /**
     * Reads no attributes, so badgeRadius keeps its field value of 20 and both colors stay at the
     * int default 0.
     */
    public NotificationButton(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public NotificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public NotificationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.notButton);
        // When an attribute is absent the defaults are 10 px for the radius, red for the badge and
        // white for the digits.
        badgeRadius = typedArray.getDimension(R.styleable.notButton_notBadgeRadius, 10);
        badgeColor = typedArray.getColor(R.styleable.notButton_notBadgeColor, Color.RED);
        textColor = typedArray.getColor(R.styleable.notButton_notTextColor, Color.WHITE);
        paint = new Paint();
        paint.setAntiAlias(true);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {

        canvas.save();
        //以下为对该按钮内容整体的修饰,使得徽章得以在按钮内全部显示。

        canvas.scale((getWidth() - badgeRadius) / getWidth(), (getHeight() - badgeRadius) / getHeight());//对画布进行缩放
        // The translation is applied after the scale, so it is in scaled units: with height 100
        // and radius 20 the real shift is 20 * 0.8 = 16 px.
        canvas.translate(0, badgeRadius);//按钮内容整体向下平移消除上边切割误差

        super.draw(canvas);
        // Restoring first keeps the badge at full size and in view coordinates.
        canvas.restore();
        drawBadge(canvas);
    }

    /**
     * 在右上角绘制带数字的徽章
     *
     * @param canvas
     */
    private void drawBadge(Canvas canvas) {
        if (notificationNumber > 0) {
            paint.setColor(badgeColor);

            // The rectangle is cached between frames and rebuilt only when it is missing or
            // setNotificationNumber has flagged a changed count.
            if (badgeRect == null || rectDirty) {
                // One digit gives a 2r-wide badge, which is a circle; two digits give 3r and more
                // give 4r. For example, r=10 and count 42 give a rect from width-30 to width and
                // from 0 to 20.
                if (notificationNumber  < 10) {
                    badgeRect = new RectF(getWidth() - 2 * badgeRadius,
                            0,
                            getWidth(),
                            2 * badgeRadius);
                } else if (notificationNumber< 100) {
                    badgeRect = new RectF(getWidth() - 3 * badgeRadius,
                            0,
                            getWidth(),
                            2 * badgeRadius);
                } else {
                    badgeRect = new RectF(getWidth() - 4 * badgeRadius,
                            0,
                            getWidth(),
                            2 * badgeRadius);
                }
            }
            canvas.drawRoundRect(badgeRect,
                    badgeRadius,
                    badgeRadius,
                    paint);//轮廓
            paint.setColor(textColor);
            paint.setTextSize(badgeRadius * 3 / 2);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centers the font's top-to-bottom span on the rectangle: a rect 0..20 with top -14
            // and bottom 4 gives (20 + 10) / 2 = 15.
            int baseline = (int) ((badgeRect.bottom + badgeRect.top - fontMetrics.bottom - fontMetrics.top) / 2);//使文字居于badgeRect的正中间。若要修改可在此处。
            // Because of CENTER alignment, this x is the center of the right-aligned rectangle;
            // the +1 and -2 nudge the digits slightly.
            canvas.drawText(String.valueOf(notificationNumber),
                    getWidth() - badgeRect.width() / 2 + 1,
                    baseline - 2,
                    paint);//文字
        }

    }

    /**
     * 设置通知数字的方法。传入的数字若变化则重设矩形。
     */
    public void setNotificationNumber(int notificationNumber) {
        // An unchanged value does not flag the rectangle, so the same count is just redrawn with
        // the cached bounds.
        if (notificationNumber != this.notificationNumber) {
            rectDirty = true;
        }
        this.notificationNumber = notificationNumber;
        invalidate();
    }
}
