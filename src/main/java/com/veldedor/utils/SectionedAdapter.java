package com.veldedor.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of groups, each shown as one header row (view type -2) followed by its child rows (view
 * type -1).
 */
public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getGroupCount();

    public abstract int getChildCount(int section);

    public abstract void onBindGroupViewHolder(VH holder, int section);

    /** absolutePosition is the adapter position of the row. */
    public abstract void onBindChildViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getGroupCount(); section++) {
            count += 1 + getChildCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? -2 : -1;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] location = locate(position);
        if (location[1] < 0) {
            onBindGroupViewHolder(holder, location[0]);
        } else {
            onBindChildViewHolder(holder, location[0], location[1], position);
        }
    }

    /** {section, child index in it or -1 for the header}. */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getGroupCount(); section++) {
            if (position == start) {
                return new int[]{section, -1};
            }
            int children = getChildCount(section);
            if (position <= start + children) {
                return new int[]{section, position - start - 1};
            }
            start += 1 + children;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }
}
