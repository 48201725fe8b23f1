/*
 * RecyclerView that tells a listener when the view at child index 0 changes. onLayout and every
 * onScrolled run the same check: it compares the current first child with the one last reported,
 * and on a change it calls onChange with that view and its adapter position.
 */
package com.quarivik.ponepro.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Reports the first visible item each time a layout (the first one too) or scrolling brings
 * another one to the front.
 */
public class MyRecyclerView extends RecyclerView {
    private onItemScrollChangeListener mItemScrollChangeListener;
    /**
     * Holds the first child last reported, compared by identity so that the same view is not
     * reported twice.
     */
    private View mCurrentView;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemScrollChangeListener(onItemScrollChangeListener listener) {
        mItemScrollChangeListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The check runs after each layout with zero offsets, so a first child is reported without
        // any scrolling.
        onScrolled(0, 0);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        View first = getChildAt(0);
        // While no listener is set, mCurrentView is not updated, so the first check after setting
        // one reports the current first child.
        if (first != null && first != mCurrentView && mItemScrollChangeListener != null) {
            mCurrentView = first;
            mItemScrollChangeListener.onChange(first, getChildAdapterPosition(first));
        }
    }

    public interface onItemScrollChangeListener {
        void onChange(View view, int position);
    }
}
