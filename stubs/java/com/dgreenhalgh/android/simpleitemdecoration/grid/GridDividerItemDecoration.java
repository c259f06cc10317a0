// Stand-in for simpleitemdecoration's GridDividerItemDecoration (no registry serves that
// library). Written from AlbumSearchActivity: new GridDividerItemDecoration(horizontal, vertical,
// columns) draws the horizontal drawable between the rows and the vertical drawable between the
// columns of a grid with that many columns.
package com.dgreenhalgh.android.simpleitemdecoration.grid;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable horizontal;
    private final Drawable vertical;
    private final int columns;

    public GridDividerItemDecoration(Drawable horizontal, Drawable vertical, int columns) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.columns = columns;
    }

    private boolean isLastColumn(int position) {
        return position % columns == columns - 1;
    }

    private boolean isLastRow(int position, RecyclerView parent) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position / columns >= (count - 1) / columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0,
                isLastColumn(position) ? 0 : vertical.getIntrinsicWidth(),
                isLastRow(position, parent) ? 0 : horizontal.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean lastColumn = isLastColumn(position);
            if (!lastColumn) {
                int left = child.getRight() + params.rightMargin;
                vertical.setBounds(left, child.getTop() - params.topMargin,
                        left + vertical.getIntrinsicWidth(), child.getBottom() + params.bottomMargin);
                vertical.draw(c);
            }
            if (!isLastRow(position, parent)) {
                int top = child.getBottom() + params.bottomMargin;
                int right = child.getRight() + params.rightMargin + (lastColumn ? 0 : vertical.getIntrinsicWidth());
                horizontal.setBounds(child.getLeft() - params.leftMargin, top,
                        right, top + horizontal.getIntrinsicHeight());
                horizontal.draw(c);
            }
        }
    }
}
