/*
 * Draws dotted divider lines between the cells of a grid with spanCount columns: a vertical line
 * right of each cell not in the last column and a horizontal line under each cell not in the last
 * row. getItemOffsets reserves lineWidth of space for those lines and caches the item count and
 * the row count derived from it. onDraw reads that cached rowCount, so it depends on offsets
 * having been computed for the current adapter size.
 */
package com.quavafen.weather;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.sceneadsdk.util.display.DisplayUtils;

public class LifeIndexItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TAG = "LifeIndexItemDecoration";
    /**
     * Half a dp in pixels, used both as stroke width and as the gap reserved right of and below
     * each cell.
     */
    private int lineWidth = DisplayUtils.dp2px(0.5f);
    private int lineColor = Color.parseColor("#26ffffff");
    /**
     * Holds the small circle passed to the dash effect as its stamp; onDraw then resets and reuses
     * this same object to trace each line.
     */
    Path dotPath = new Path();
    private Paint paint;

    private int itemCount;
    private double rowCount;
    private int spanCount;

    public LifeIndexItemDecoration(int spanCount){
        this.spanCount = spanCount;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        dotPath.addCircle(0f, 0f, 2f, Path.Direction.CW);
        // Stamps the 2-pixel-radius circle every 10 pixels along each path, rotated to follow it,
        // so lines look dotted rather than solid.
        paint.setPathEffect(new PathDashPathEffect(dotPath, 10f, 0F, PathDashPathEffect.Style.ROTATE));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The item and row counts are read again whenever the adapter's count changes.
        if(itemCount != parent.getAdapter().getItemCount()){
            itemCount = parent.getAdapter().getItemCount();
            // Rounds up so a partial last row counts: 10 items with spanCount 4 give ceil(2.5) = 3
            // rows.
            rowCount = Math.ceil(itemCount * 1f / spanCount);
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Made 1-based so the column and row tests work with modulo and ceil; with spanCount 4,
        // index 3 becomes position 4 and 4 % 4 == 0 marks the last column.
        int position = params.getViewLayoutPosition() + 1;

        //针对每个 Item 的右侧和底部的分割线均留出对应的空白区域
        if(position % spanCount == 0){
            outRect.right = 0;
        }else{
            outRect.right = lineWidth;
        }

        // With 10 items and spanCount 4, positions 9 and 10 give ceil(2.25) = 3 and ceil(2.5) = 3,
        // equal to rowCount, so the last row gets no bottom gap.
        if(Math.ceil(position * 1f / spanCount)  == rowCount){
            outRect.bottom = 0;
        }else{
            outRect.bottom = lineWidth;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect rect = new Rect(0, 0, 0, 0);
            //绘制右侧分割线
            int position = parent.getChildLayoutPosition(child) + 1;
            if(position % spanCount != 0){
                dotPath.reset();
                // The vertical line starts 5 pixels below the child's top and runs lineWidth past
                // its bottom so it meets the horizontal line.
                dotPath.moveTo(child.getRight(), child.getTop() + 5);
                dotPath.lineTo(child.getRight(), child.getBottom() + lineWidth);
                c.drawPath(dotPath, paint);
            }
            //绘制底部分割线
            if(Math.ceil(position * 1f / spanCount) != rowCount){
                dotPath.reset();
                dotPath.moveTo(child.getLeft(), child.getBottom());
                // Runs from the child's left edge to lineWidth past its right edge, covering the
                // gap column reserved by getItemOffsets.
                dotPath.lineTo(child.getRight() + lineWidth , child.getBottom() + lineWidth);
                c.drawPath(dotPath, paint);
            }
        }
    }
}
