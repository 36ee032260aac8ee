/*
 * Sets per-cell offsets for a grid RecyclerView so that every column stays the same width while
 * spacing separates the columns. getItemOffsets works out a compensation from the parent width and
 * then chooses left and right insets from the item's column. The previousWasFirstColumn field
 * carries state from one call to the next, so a middle cell's insets depend on the cells being
 * measured in layout order.
 */
package com.brirolix.allvideodownloder.activity.WhatsappPack;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean previousWasFirstColumn = false;

    public GridSpacingItemDecoration(int spacing, int spanCount) {

        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(final Rect outRect, @NonNull View view, final RecyclerView parent, RecyclerView.State state) {
        // Splits the spacing between neighbouring cells so every column keeps the same width
        final int colWidth = parent.getWidth()/spanCount;
        // Worked example with parent width 1000, spacing 4 and spanCount 2: colWidth is 500,
        // totalSpace is 996, viewWidth is 498 and compensation is 2. Position 0 gets right 2 and
        // position 1 gets left 2, which makes a 4 px gap between them.
        final float totalSpace = parent.getWidth() - spacing * (spanCount - 1);
        final int viewWidth = (int)(totalSpace / spanCount);
        final int compensation = colWidth - viewWidth;

        final RecyclerView.LayoutParams lm = (RecyclerView.LayoutParams)view.getLayoutParams();
        final int pos = lm.getViewLayoutPosition();

        // Only the first row has no top inset, and each later row is pushed down by the full
        // spacing.
        if(pos < spanCount)
            outRect.top = 0;
        else
            outRect.top = spacing;

        if(pos % spanCount == 0) {
            outRect.left = 0;
            outRect.right = compensation;
            previousWasFirstColumn = true;
        }
        else if((pos + 1) % spanCount == 0) {
            previousWasFirstColumn = false;
            outRect.left = compensation;
            outRect.right = 0;
        }
        else if(previousWasFirstColumn) {
            previousWasFirstColumn = false;
            outRect.left = spacing - compensation;
            outRect.right = ((pos + 2) % spanCount == 0) ? spacing - compensation : spacing / 2;
        }
        else if((pos + 2) % spanCount == 0) {
            previousWasFirstColumn = false;
            outRect.left = spacing / 2;
            outRect.right = spacing - compensation;
        }
        else {
            previousWasFirstColumn = false;
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }

        // The bottom is always 0 because the gap between rows comes only from the next row's top
        // inset.
        outRect.bottom = 0;
    }
}
