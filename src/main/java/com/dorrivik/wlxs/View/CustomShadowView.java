/*
 * View that draws a black rounded rectangle, 200 by 200 pixels with corner radii of 75, from its
 * top-left corner on a software layer.
 */
package com.dorrivik.wlxs.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomShadowView extends View {
    private Paint mPaint = new Paint();

    public CustomShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 1、设置画笔颜色
        mPaint.setColor(Color.BLACK);
        // 2、关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 3、画一个圆角矩形
        RectF rect = new RectF(0, 0, 200, 200);
        // The size and radii are fixed pixel values and do not depend on the view's measured
        // width, height or screen density.
        canvas.drawRoundRect(rect, 75, 75, mPaint);
    }
}
