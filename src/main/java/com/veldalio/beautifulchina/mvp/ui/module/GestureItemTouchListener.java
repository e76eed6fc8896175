/*
 * Turns raw touch events on a RecyclerView into item taps and long presses. Both touch callbacks
 * pass every event to one GestureDetectorCompat. Its listener finds the child view under the touch
 * point, converts it to an adapter position, and calls onItemClick or onLongPress. Subclasses must
 * implement onItemClick, while onLongPress does nothing unless it is overridden.
 */
package com.veldalio.beautifulchina.mvp.ui.module;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class GestureItemTouchListener implements RecyclerView.OnItemTouchListener {

	private GestureDetectorCompat mGestureDetector;
	private RecyclerView recyclerView;

	public GestureItemTouchListener(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		mGestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new GestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		// Returning false never claims the gesture, so child views and the RecyclerView's own
		// scrolling still receive the events.
		return false;
		// return false上传不拦截
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean b) {

	}

	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
	}

	public void onLongPress(RecyclerView.ViewHolder vh, int position) {

	}

	public abstract void onItemClick(RecyclerView.ViewHolder vh, int position);

	/**
	 * It is an inner class so it can reach recyclerView and the outer callbacks.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent motionEvent) {

			// Returns null when the tap lands between or past the items, and in that case no
			// callback is made.
			View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

			if (childView != null) {
				// position is the item's position in the adapter's data.
				int position = recyclerView.getChildAdapterPosition(childView);
				onItemClick(recyclerView.getChildViewHolder(childView), position);
			}
			// Returns true whether or not a child was hit.
			return true;
		}

		@Override
		public void onLongPress(MotionEvent motionEvent) {

			View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

			if (childView != null) {
				int position = recyclerView.getChildAdapterPosition(childView);
				// The outer class name is needed here because this class's own
				// onLongPress(MotionEvent) would otherwise hide the outer method.
				GestureItemTouchListener.this.onLongPress(recyclerView.getChildViewHolder(childView), position);
			}
		}
	}
}
