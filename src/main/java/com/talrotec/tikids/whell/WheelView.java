/*
 * Draws a vertical picker whose adapter items roll past a shaded centre band. Touches go through a
 * GestureDetector: a drag moves the items at once through scrollItems, and a fling starts the
 * Scroller, whose positions computeScroll feeds to scrollItems frame by frame. scrollItems keeps
 * scrollOffset under one item height by turning whole item heights into steps of currentItem,
 * wrapping them on a cyclic wheel and clamping them otherwise, and it tells the listeners on each
 * change. When a touch ends with no fling running, or when a fling finishes, snap settles on the
 * nearest item.
 */
package com.talrotec.tikids.whell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the adapter's items roll past a centre band, dragged or flung with the
 * finger, and the item in the band is the current one. A cyclic wheel wraps from its last item
 * to its first.
 */
public class WheelView extends View {

	/**
	 * onMeasure asks for room for five item heights.
	 */
	private static final int VISIBLE_ITEMS = 5;

	/** Item text size in sp. */
	public int textSize = 20;

	private ListWheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private final List listeners = new ArrayList();

	/** How far, in pixels, the items are scrolled past the current one. */
	private int scrollOffset;
	/**
	 * The Scroller's y at the previous frame, so computeScroll passes only the distance moved
	 * since then; onFling resets it to 0 because each fling starts at y 0.
	 */
	private int lastFlingY;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling so a touch catches the wheel where it is; returning true
				// lets the detector go on to report scrolls and flings.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is positive when the finger moves up, which raises scrollOffset and
				// moves on to later items.
				scrollItems((int) distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastFlingY = 0;
				// The velocity is negated to match onScroll's sign, so an upward fling gives a
				// rising y; the ends of a non-cyclic wheel are enforced in scrollItems, which
				// stops the fling there.
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -100000, 100000);
				// Drawing calls computeScroll, which advances the fling.
				invalidate();
				return true;
			}
		});
		itemPaint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(0x33000000);
	}

	/** Shows new items with the first one current; the change listeners are not told. */
	public void setAdapter(ListWheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollOffset = 0;
		scroller.forceFinished(true);
		requestLayout();
		invalidate();
	}

	public ListWheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Text drawn right of the current item, e.g. a unit. */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void addChangingListener(WheelChangeListener listener) {
		listeners.add(listener);
	}

	private int itemCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int itemHeight() {
		// Each row is twice the text size; for example, 20sp at a scaledDensity of 1.5 gives 60
		// px.
		return (int) (textSize * getResources().getDisplayMetrics().scaledDensity * 2);
	}

	/** Moves the items by dy pixels, stepping the current item each time a whole item passes. */
	private void scrollItems(int dy) {
		int count = itemCount();
		if (count == 0) {
			return;
		}
		int height = itemHeight();
		scrollOffset += dy;
		// Integer division truncates toward zero, so the offset keeps its sign and stays within
		// one height: with a height of 60, an offset of 10 and a dy of 115, the offset becomes
		// 125, which gives 2 steps and leaves 5.
		int steps = scrollOffset / height;
		scrollOffset -= steps * height;
		int item = currentItem + steps;
		if (cyclic) {
			// Java's % keeps the sign of the dividend, so the extra + count % count wraps
			// negatives: item -1 with 12 items becomes 11.
			item = ((item % count) + count) % count;
		} else {
			// Stops at the first and the last item.
			item = Math.max(0, Math.min(item, count - 1));
			// At an end, an offset pointing past it or steps that ran beyond it drop the offset
			// and stop any fling. For example, with item 0 current and a dy of -10, the offset
			// would otherwise be left at -10.
			if ((item == 0 && (scrollOffset < 0 || currentItem + steps < 0))
					|| (item == count - 1 && (scrollOffset > 0 || currentItem + steps > count - 1))) {
				scrollOffset = 0;
				scroller.forceFinished(true);
			}
		}
		// Listeners hear only real changes of item, not every pixel of movement.
		if (item != currentItem) {
			currentItem = item;
			for (int i = 0; i < listeners.size(); i++) {
				((WheelChangeListener) listeners.get(i)).onWheelChanged(this);
			}
		}
		invalidate();
	}

	/** Settles on the item nearest the centre band. */
	private void snap() {
		int height = itemHeight();
		// When the wheel is more than half an item off, it scrolls the remainder to finish the
		// step. With a height of 60, an offset of 40 sends 20, and an offset of -40 sends -20;
		// each reaches a full step. Otherwise the current item is kept.
		if (Math.abs(scrollOffset) > height / 2) {
			scrollItems(scrollOffset > 0 ? height - scrollOffset : -height - scrollOffset);
		}
		scrollOffset = 0;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps a scrolling parent from taking the drag away from the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		// A fling that has just started leaves the scroller running, so here only a plain drag
		// snaps; computeScroll snaps when the fling ends.
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			snap();
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollItems(y - lastFlingY);
			lastFlingY = y;
			if (scroller.isFinished()) {
				snap();
			} else {
				invalidate();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
		// The width is the widest item in characters, at least two, plus two more for margin, each
		// counted as the width of "0".
		int chars = adapter == null ? 2 : Math.max(adapter.getMaximumLength(), 2);
		int width = (int) (itemPaint.measureText("0") * (chars + 2));
		if (label != null) {
			width += (int) itemPaint.measureText(label);
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		itemPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
		int height = itemHeight();
		int centerY = getHeight() / 2;
		float labelWidth = label == null ? 0 : itemPaint.measureText(label);
		// Shifts the items left by half the label width, so the item and its label sit centred
		// together.
		float centerX = (getWidth() - labelWidth) / 2f;
		canvas.drawRect(0, centerY - height / 2f, getWidth(), centerY + height / 2f, bandPaint);

		int count = itemCount();
		// The ascent is negative, so this offset puts the text's vertical middle on the row's y.
		float baseline = -(itemPaint.ascent() + itemPaint.descent()) / 2f;
		// Enough rows to fill the view on each side, plus one for the row sliding in: a height of
		// 300 with 60 px rows gives rows -3 to 3.
		int half = getHeight() / height / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * height - scrollOffset;
			itemPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), centerX, y + baseline, itemPaint);
		}
		if (label != null) {
			itemPaint.setColor(Color.BLACK);
			itemPaint.setTextAlign(Paint.Align.LEFT);
			float itemWidth = count == 0 ? 0 : itemPaint.measureText(adapter.getItem(currentItem));
			// The label sits 4 px right of the current item's text; with no items, it starts at
			// the centre.
			canvas.drawText(label, centerX + itemWidth / 2f + 4, centerY + baseline, itemPaint);
			// Restores centring for the next frame's item texts.
			itemPaint.setTextAlign(Paint.Align.CENTER);
		}
	}
}
