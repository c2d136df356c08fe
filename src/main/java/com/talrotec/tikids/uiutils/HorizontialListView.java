/*
 * A horizontally scrolling AdapterView that keeps as children only the item views overlapping its
 * width and queues the rest for reuse. Every touch goes to a GestureDetector built with
 * HorizontalListGestureListener. fling starts the Scroller and requests a layout. onLayout then
 * takes the scroller's position, recycles views that moved off either edge, asks the adapter for
 * views to fill gaps on the right and then the left, and positions all children. leftViewIndex and
 * rightViewIndex bracket the adapter positions on screen, and after each layout the scroll
 * listener learns whether items lie past either edge.
 */
package com.talrotec.tikids.uiutils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontialListView extends AdapterView{

	protected ListAdapter adapter;
	/**
	 * Scroll position the current child positions reflect. onLayout shifts children by the
	 * difference between this and scrollX.
	 */
	protected int layoutScrollX;
	protected Scroller scroller;
	protected int scrollX;
	private int itemSpacing = 10;
	public boolean scrollEnabled = true;
	OnItemClickListener itemClickListener;
	OnItemLongClickListener itemLongClickListener;
	OnItemSelectedListener itemSelectedListener;
	/**
	 * Adapter position just before the first shown child, -1 when item 0 is shown. rightViewIndex
	 * is the position just after the last shown child.
	 */
	int leftViewIndex = -1;
	private int rightViewIndex = 0;
	private GestureDetector gestureDetector;
	/**
	 * Stays Integer.MAX_VALUE until the last adapter item has been added, so scrolling right is
	 * unbounded until the content's end is known.
	 */
	private int maxScrollX = Integer.MAX_VALUE;
	/**
	 * x of the first child's left edge, kept in step as children are removed or prepended.
	 */
	private int leftEdgeX = 0;
	/**
	 * Views removed off-screen, handed back to the adapter as convertView.
	 */
	private Queue recycledViews = new LinkedList();
	private OnStateChangeListener scrollListener;
	/**
	 * Set by the data observer so the rebuild happens in the next onLayout with the scroll
	 * position kept.
	 */
	boolean resetRequested = false;
	private boolean firstLayout = true;
	private int displayOffset = 0;

	// constructor
	public HorizontialListView( Context context, AttributeSet attrs ) {
		super(context, attrs );
		reset();
	}
	
	private void addAndMeasureChild( final View child, final int viewPos ){
		LayoutParams params = child.getLayoutParams();
		
		if ( params == null ){
			// Items without their own params fill the list; the measure below caps them at the
			// list's size anyway.
			params = new LayoutParams( 
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT );
		}
		// The final true suppresses a new layout request, since this runs inside onLayout. viewPos
		// -1 appends and 0 prepends.
		addViewInLayout( child, viewPos, params, true );
		
		final int itemWidth = getWidth();
		child.measure(
			MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.AT_MOST),
			MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}
	
	/**
	 * Reset all fields to their initial values.  
	 */
	synchronized void reset(){
		leftViewIndex = -1;
		rightViewIndex = 0;
		leftEdgeX = 0;
		layoutScrollX = 0;
		scrollX = 0;
		maxScrollX = Integer.MAX_VALUE;
		// New Scroller and GestureDetector on every reset, which drops any fling in progress.
		scroller = new Scroller( getContext() );
		
		gestureDetector = new GestureDetector( getContext(), new HorizontalListGestureListener(this));
	}
	/**
	 * Clear all child views and relayout.
	 */
	final synchronized void clearAndRelayout(){
		reset();
		removeAllViewsInLayout();
		requestLayout();
	}
	final void notifyScrollState(){
		if ( this.scrollListener != null ){
			boolean showPrev = false;
			boolean showNext = false;
			if ( this.getChildCount() > 0 ){
				final View firstChild = this.getChildAt(0);
				showPrev = ( firstChild != null ) 
						&& ( firstChild.getLeft() < 0 );
				final View lastChild = this.getChildAt( this.getChildCount() - 1 );
				showNext = ( lastChild != null ) 
						&& ( lastChild.getRight() > this.getWidth() );
			}
			// Unshown adapter items before leftViewIndex or from rightViewIndex on also count as
			// more content, even when the shown children fit.
			showPrev = ( this.leftViewIndex >= 0 ) ? true : showPrev;
			showNext = ( this.rightViewIndex < this.adapter.getCount() ) ? true : showNext;
			this.scrollListener.onStateChanged( showPrev, showNext );
		}
	}
	
	public final void setListAdapter( ListAdapter adapter){
		if ( this.adapter != null) {
			// Detaching from the old adapter stops its changes from triggering layouts here.
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(dataSetObserver);
		clearAndRelayout();
	}
	
	/**
	 * Set the listener that is told whether items lie beyond the left
	 * and right edges of this list.
	 */
	public final void setScrollListener(OnStateChangeListener scrollListener ){
		this.scrollListener = scrollListener;
	}
	
	protected final boolean stopScroll(){
		scroller.forceFinished( true );
		return true;
	}
	
	protected final boolean fling( final float velocityX ){
		synchronized( this ){
			// Velocity is negated because a swipe to the left (negative x velocity) must raise
			// scrollX, and the end position is bounded to 0..maxScrollX.
			scroller.fling( scrollX, 0, (int)-velocityX, 0, 0, maxScrollX, 0, 0 );
		}
		requestLayout();
		return true;
	}
	
	@Override
	public boolean dispatchTouchEvent( final MotionEvent ev ){
		// Children see the event first, and the gesture detector sees it even if a child consumed
		// it. Either result marks it handled.
		boolean handled = super.dispatchTouchEvent( ev );
		handled |= gestureDetector.onTouchEvent( ev );
		return handled;
	}

	private DataSetObserver dataSetObserver = new DataSetObserver(){

		@Override
		public void onChanged() {
			// Defers the rebuild to onLayout, which keeps the scroll position; onInvalidated
			// instead drops views and position at once.
			resetRequested = true;
			invalidate();
			requestLayout();
		}
		@Override
		public void onInvalidated() {
			reset();
			removeAllViewsInLayout();
			invalidate();
			requestLayout();
		}
	};
	
	@Override
	public Adapter getAdapter() {
		return this.adapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	protected synchronized void onLayout( boolean changed, 
										  int left, 
										  int top, 
										  int right, 
										  int bottom ){
		super.onLayout( changed, left, top, right, bottom );
		if ( adapter == null ) {
			return;
		}
		if ( resetRequested ){
			// store current scroll position.
			final int currentScrollX = layoutScrollX;
			// clear all views
			reset();
			removeAllViewsInLayout();

			// restore current scroll position
			scrollX = currentScrollX;
			resetRequested = false;
		}
		// While a fling runs, computeScrollOffset advances the scroller and scrollX follows it.
		if (scroller.computeScrollOffset()) {
			this.scrollX = scroller.getCurrX();
		}
		
		/*  validate scroll position and stop scrolling if it
		 *  has reached a limit. 
		 */
		if ( scrollX <= 0 ){		// reset view to start
			scrollX = 0;
			scroller.forceFinished( true );
		}
		if ( scrollX >= maxScrollX ){	// reset view to end
			scrollX = maxScrollX;
			scroller.forceFinished( true );
		}
		// Shift applied to every child this pass: layoutScrollX 100 and scrollX 130 give dx -30,
		// moving all children 30 px left.
		final int dx = layoutScrollX - scrollX;
		
		// remove views from offscreen to the left of the list.
		View first = this.getChildAt(0);
		final int width = this.getWidth();
		// A child whose shifted right edge is at or left of 0 is recycled, and leftEdgeX moves
		// past its width plus spacing so the next child's left edge is known.
		while ( first != null && (first.getRight() + dx) <= 0 ){
			leftEdgeX += first.getMeasuredWidth() + itemSpacing;
			recycledViews.offer( first );
			removeViewInLayout( first );
			leftViewIndex++;
			first = this.getChildAt(0);
		}
		
		// remove views from offscreen to the right of the list.
		View last = getChildAt( this.getChildCount() - 1 );
		while ( last != null && (last.getLeft()+dx ) >= this.getWidth() ){
			recycledViews.offer( last );
			removeViewInLayout( last );
			// Lowering rightViewIndex makes the fill loop fetch this item again once it comes back
			// into view.
			rightViewIndex--;
			last = getChildAt( this.getChildCount() - 1 );
		}	
		
		// add views to fill width at right of list
		int edge = 0;
		View child = getChildAt(this.getChildCount() - 1);
		// get last visible items right edge
		if ( child != null ){
			edge = child.getRight();
		}

		// edge is the last child's unshifted right edge, plus spacing for each child added here.
		// Items are appended until the shifted edge reaches the width or the adapter runs out.
		while ( ((edge + dx) < width ) && (rightViewIndex < this.adapter.getCount() ) ) {
			child = this.adapter.getView( rightViewIndex, 
					                      (View)recycledViews.poll(), 
					                      this );
			addAndMeasureChild( child, -1 );
			edge += child.getMeasuredWidth() + itemSpacing;

			// check if this is the last view and set the scroll limit
			if ( rightViewIndex == (this.adapter.getCount() - 1) ){
				// Content end in scroll coordinates minus the view width. layoutScrollX 0, edge
				// 1210 and width 480 give 730, and content narrower than the view clamps to 0.
				maxScrollX = this.layoutScrollX + edge - width;
			}
			if ( maxScrollX < 0 ){
				maxScrollX = 0;
			}
			rightViewIndex++;
		}

		// add views to fill width at left of list
		child = getChildAt(0);
		edge = 0;
		// get first visible items left edge
		if ( child != null ){
			edge = child.getLeft();
		}
		// Earlier items are prepended while the first child's shifted left edge is still right of
		// 0.
		while ( ((edge + dx) > 0 ) && (leftViewIndex >= 0) ) {
			child = this.adapter.getView( leftViewIndex, 
					                      (View)recycledViews.poll(), 
					                      this  );
			addAndMeasureChild( child, 0 );
			edge -= child.getMeasuredWidth();
	
			leftViewIndex--;
			leftEdgeX -= child.getMeasuredWidth() + itemSpacing;
		}
		
		/*  position all views according to current scroll position.
		 */
		if ( this.getChildCount() > 0 ){
			// Children are placed left to right from the first child's new left edge, itemSpacing
			// apart, each at its measured size from the top.
			leftEdgeX += dx;
		    int childLeft = leftEdgeX;
		    for (int i=0; i < this.getChildCount(); i++){
		    	child = this.getChildAt(i);
		    	final int childWidth = child.getMeasuredWidth();
		    	child.layout( childLeft, 
		    			      0, 
		    			      childLeft + childWidth, 
		    			      child.getMeasuredHeight() );
		    	childLeft += ( childWidth + itemSpacing );
		    }
			} 	
		layoutScrollX = scrollX;
		// While the scroller is still running, the notice is posted to run after this layout pass
		// instead of during it.
		if ( scroller.isFinished() ){
			notifyScrollState();
		}
		else {
			post(new Runnable(){
				public void run() {
					HorizontialListView.this.notifyScrollState();
				};
			});
		}
		return;
	}
	
    @Override
    public void setAdapter(Adapter adapter) {
            setListAdapter((ListAdapter) adapter);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
            this.itemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
            this.itemSelectedListener = listener;
    }

    @Override
    public void setSelection(int index) {

    }

}
