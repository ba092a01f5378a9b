/*
 * Draws an image clipped to a rounded rectangle whose four corners can differ. The constructor
 * reads the radii once from XML attributes, and onSizeChanged rebuilds the rounded path to the
 * view's size. draw paints that path into an off-screen layer, then draws the image into a second
 * layer blended with SRC_IN, so only image pixels inside the path remain.
 */
package com.quavafen.study.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavafen.study.R;

/**
 * 带圆角的imageview
 */
public class RoundImageView extends AppCompatImageView {
    /**
     * 画笔
     */
    private final Paint maskPaint = new Paint();
    /**
     * Opaque black paint for the shape. Only its coverage matters, because SRC_IN keeps the
     * image's colours where the shape is drawn.
     */
    private final Paint fillPaint = new Paint();

    /**
     * 圆角大小
     */
    float radius;
    /**
     * Each corner falls back to imgRadius when its own attribute is absent. With imgRadius 8 and
     * imgTopLeftRadius 0, the top-left corner is square and the other three use 8.
     */
    float topLeftRadius;
    float topRightRadius;
    float bottomLeftRadius;
    float bottomRightRadius;

    /**
     * 圆角path
     */
    private Path clipPath;

    /**
     * view大小
     */
    private RectF clipRect;

    /**
     * 四个圆角的大小
     */
    private float[] cornerRadii;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XmStudyRoundImageView);
        this.radius = typedArray.getDimension(R.styleable.XmStudyRoundImageView_imgRadius, 0f);
        this.topLeftRadius = typedArray.getDimension(R.styleable.XmStudyRoundImageView_imgTopLeftRadius,
                radius);
        this.topRightRadius = typedArray.getDimension(R.styleable.XmStudyRoundImageView_imgTopRightRadius,
                radius);
        this.bottomLeftRadius = typedArray.getDimension(R.styleable.XmStudyRoundImageView_imgBottomLeftRadius,
                radius);
        this.bottomRightRadius = typedArray.getDimension(R.styleable.XmStudyRoundImageView_imgBottomRightRadius,
                radius);
        typedArray.recycle();

        this.clipPath = new Path();
        this.clipRect = new RectF();

        // Path.addRoundRect expects the corners clockwise: top-left, top-right, bottom-right, bottom-left
        cornerRadii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};

        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Reset first so the path from the previous size is not kept next to the new one. The
        // radii were fixed in the constructor, so only the bounds change here.
        clipPath.reset();
        clipRect.set(0, 0, w, h);
        clipPath.addRoundRect(clipRect,cornerRadii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // 使用离屏缓冲
        canvas.saveLayer(clipRect, fillPaint, Canvas.ALL_SAVE_FLAG);

        // 绘制圆角矩形
        canvas.drawPath(clipPath, fillPaint);

        // 设置离屏缓冲透明区域的绘制模式SRC_IN
        canvas.saveLayer(clipRect, maskPaint, Canvas.ALL_SAVE_FLAG);

        // 绘制图片
        super.draw(canvas);

        // 恢复离屏缓冲区
        canvas.restore();
        // The first restore merges the image layer into the shape layer using SRC_IN, and the
        // second merges the clipped result onto the real canvas. Each saveLayer needs its own
        // matching restore.
        canvas.restore();
    }
}
