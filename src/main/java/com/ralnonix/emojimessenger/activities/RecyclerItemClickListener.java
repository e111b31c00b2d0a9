/*
 * Turns raw touches on a RecyclerView into click and long-click callbacks that carry the child
 * view and its adapter position. A GestureDetector classifies the touch stream that
 * onInterceptTouchEvent feeds it. Taps are reported from onInterceptTouchEvent and long presses
 * from the detector's onLongPress callback.
 */
package com.ralnonix.emojimessenger.activities;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private ClickListener mListener;
    GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {
        mListener = clicklistener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            //This code is written for click item...
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes mGestureDetector.onTouchEvent report true on the finger-up
                // of a tap, and onInterceptTouchEvent uses that as its signal to fire onItemClick.
                return true;
            }

            //This code is written for Long Click item...
            @Override
            public void onLongPress(MotionEvent e) {
                View view = recycleView.findChildViewUnder(e.getX(), e.getY());

                if (view != null && clicklistener != null) {
                    // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) when the
                    // view has no bound adapter position, so listeners may receive -1.
                    clicklistener.onItemLongClick(view, recycleView.getChildAdapterPosition(view));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
        View view = rv.findChildViewUnder(e.getX(), e.getY());
        if (view != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(view, rv.getChildAdapterPosition(view));
        }
        // Always returns false, so the RecyclerView keeps handling scrolling and its children
        // still receive the touch; this listener only observes.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }


    //This Interface declared for two different click like one time click and another long click ...
    public interface ClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int postion);
    }
}
