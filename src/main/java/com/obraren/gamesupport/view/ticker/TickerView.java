package com.obraren.gamesupport.view.ticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * A text whose characters roll to their new values, as on a counter. It reads android:textSize and
 * android:textColor; the rolling characters are the digits (others are swapped in).
 */
public class TickerView extends View {

    private static final char[] CHARACTERS = "\u00000123456789".toCharArray();
    private static final long ANIMATION_DURATION = 1000;
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TickerMetrics metrics;
    private final TickerColumn column;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float animatedSoFar;
    private String text = "";

    public TickerView(Context context) {
        this(context, null);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, ATTRS);
        paint.setTextSize(attributes.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                getResources().getDisplayMetrics())));
        paint.setColor(attributes.getColor(1, Color.BLACK));
        attributes.recycle();
        metrics = new TickerMetrics(paint);
        column = new TickerColumn(metrics);
        column.setCharacterList(CHARACTERS);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> scrollTo((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrollTo(1f);
            }
        });
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        metrics.invalidate();
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        setText(text, true);
    }

    /**
     * Shows the text, rolling each character from what is shown now when animate is true.
     */
    public void setText(String text, boolean animate) {
        this.text = text == null ? "" : text;
        animator.cancel();
        column.updateText(this.text.toCharArray());
        column.resetAll();
        animatedSoFar = 0f;
        if (animate) {
            animator.start();
        } else {
            scrollTo(1f);
        }
    }

    private void scrollTo(float fraction) {
        column.scrollBy(fraction - animatedSoFar);
        animatedSoFar = fraction;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(column.getTotalWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.getCharHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        float x = (getWidth() - getPaddingLeft() - getPaddingRight() - column.getTotalWidth()) / 2f;
        canvas.translate(getPaddingLeft() + x, getPaddingTop());
        canvas.clipRect(-x, 0, getWidth(), metrics.getCharHeight());
        column.drawText(canvas, paint);
        canvas.restore();
    }
}
