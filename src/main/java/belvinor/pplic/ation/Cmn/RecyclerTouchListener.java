/*
 * Turns single taps on RecyclerView rows into OnItemClickListener callbacks. Every touch reaches
 * onInterceptTouchEvent, which finds the row under the touch and passes the event to a
 * GestureDetector. When the detector reports a completed single tap, the listener receives that
 * row's view and adapter position. It always returns false, so the RecyclerView keeps the event
 * stream and scrolling still works.
 */
package belvinor.pplic.ation.Cmn;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener itemClickListener;

    public RecyclerTouchListener(Context context, OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        gestureDetector = new GestureDetector(context, new MyGestureListener());
    }

    GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View clickedView = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // The detector sees only events that land over a row, because the null checks run first.
        if (clickedView != null && itemClickListener != null && gestureDetector.onTouchEvent(event)) {
            // The position can be RecyclerView.NO_POSITION (-1) when the row is not yet bound by a
            // pending layout.
            itemClickListener.onItemClick(clickedView, recyclerView.getChildAdapterPosition(clickedView));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    /**
     * Returning true from onSingleTapUp makes the detector report the finger-up of a tap, which
     * triggers the click above.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
