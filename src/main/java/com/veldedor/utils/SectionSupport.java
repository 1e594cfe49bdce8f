/*
 * Draws a copy of the nearest group header over the top of a RecyclerView, using one cached holder
 * rather than the list's own rows. On each draw it walks back from the first visible row to the
 * closest header, binds and lays that header out at the list's width when the position or width
 * changed, and shifts it up as the next header scrolls into its space.
 */
package com.veldedor.utils;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the topmost group drawn at the top of the list; the next header pushes it
 * up. The adapter implements SectionCallback to say which view types are headers.
 */
public class SectionSupport extends RecyclerView.ItemDecoration {

    public interface SectionCallback {
        boolean isHeaderViewType(int viewType);
    }

    private final SectionCallback callback;
    private RecyclerView.ViewHolder headerHolder;
    private int boundPosition = RecyclerView.NO_POSITION;

    public SectionSupport(SectionCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int headerPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        // When no header comes before the first visible row, nothing is drawn.
        while (headerPosition >= 0 && !isHeader(adapter, headerPosition)) {
            headerPosition--;
        }
        if (headerPosition < 0) {
            return;
        }
        int viewType = adapter.getItemViewType(headerPosition);
        // The adapter creates this holder but the list never attaches it, so it lives across draws
        // and is replaced only when the header view type changes.
        if (headerHolder == null || headerHolder.getItemViewType() != viewType) {
            headerHolder = adapter.createViewHolder(parent, viewType);
            boundPosition = RecyclerView.NO_POSITION;
        }
        View header = headerHolder.itemView;
        // Binding and measuring are skipped while the same position is shown at the same width, so
        // a resize still lays the header out again.
        if (boundPosition != headerPosition || header.getWidth() != parent.getWidth()) {
            adapter.onBindViewHolder(headerHolder, headerPosition);
            boundPosition = headerPosition;
            // A positive fixed height is used exactly; match_parent and wrap_content are negative,
            // so in those cases the header takes its content height.
            int height = header.getLayoutParams() != null && header.getLayoutParams().height > 0
                    ? View.MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), height);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        int offset = 0;
        // The first header whose top is below the list top pushes the copy up. With a 40px header
        // and the next header at top 25, offset is 25 - 40 = -15; at top 60 it stays 0.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (child.getTop() > 0 && position != RecyclerView.NO_POSITION && isHeader(adapter, position)) {
                offset = Math.min(0, child.getTop() - header.getHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(0, offset);
        header.draw(canvas);
        canvas.restore();
    }

    private boolean isHeader(RecyclerView.Adapter adapter, int position) {
        return callback.isHeaderViewType(adapter.getItemViewType(position));
    }
}
