/*
 * Turns raw touches on a RecyclerView into row-level tap and long-press callbacks through a
 * GestureDetector. onInterceptTouchEvent feeds every touch to the detector and reports a tap on
 * the row under the finger. Long presses are reported from the detector's own callback, which
 * finds the row under the press point itself.
 */
package com.veldedor.interfaces;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on a row as onItemClick and a long press as onItemLongClick, with the
 * row's view and adapter position. Touches still reach the rows.
 */
public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        // The detector keeps per-gesture state, so one listener instance must serve only one
        // RecyclerView.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report the lifting of a single tap as handled,
                // and that handled result is what triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is looked up again at the press point, because onLongPress is called by
                // the detector without a row.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A press on empty space, or on a row without an adapter position, gives
                // NO_POSITION and is ignored.
                int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION) {
                    RecyclerClickListener.this.listener.onItemLongClick(child, position);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Every touch goes through the detector, and only an event it reports as handled while
        // over a row counts as a tap.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Returning false means the RecyclerView never takes over the gesture, so scrolling and
        // the rows' own handling go on as usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
