// Stand-in for EasyViewIndicator's GridLayoutSnapHelper (the library is not served by any registry here).
package com.kingfisher.easyviewindicator;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class GridLayoutSnapHelper extends SnapHelper {
    private final int pageSize;

    public GridLayoutSnapHelper(int pageSize) { this.pageSize = Math.max(1, pageSize); }

    private static int offset(RecyclerView.LayoutManager lm, View v) {
        return lm.canScrollHorizontally() ? lm.getDecoratedLeft(v) - lm.getPaddingLeft()
                : lm.getDecoratedTop(v) - lm.getPaddingTop();
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager lm, View target) {
        int d = offset(lm, target);
        return lm.canScrollHorizontally() ? new int[]{d, 0} : new int[]{0, d};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        View best = null;
        int bestDist = Integer.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View c = lm.getChildAt(i);
            int d = Math.abs(offset(lm, c));
            if (lm.getPosition(c) % pageSize == 0 && d < bestDist) { best = c; bestDist = d; }
        }
        return best;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
        int first = Integer.MAX_VALUE, count = lm.getItemCount();
        for (int i = 0; i < lm.getChildCount(); i++) {
            View c = lm.getChildAt(i);
            int end = lm.canScrollHorizontally() ? lm.getDecoratedRight(c) - lm.getPaddingLeft()
                    : lm.getDecoratedBottom(c) - lm.getPaddingTop();
            if (end > 0) first = Math.min(first, lm.getPosition(c));
        }
        if (count == 0 || first == Integer.MAX_VALUE) return RecyclerView.NO_POSITION;
        int page = first / pageSize + ((lm.canScrollHorizontally() ? velocityX : velocityY) > 0 ? 1 : 0);
        return Math.min(page, (count - 1) / pageSize) * pageSize;
    }
}
