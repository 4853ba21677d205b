/*
 * Draws the adapter's items as rows around currentItem and turns vertical drags into item changes.
 * onMeasure and onDraw share the column width taken from the adapter's longest text plus the label
 * width. A touch records its start in downY and downItem, and each move calls drag, which picks
 * the nearest item through setCurrentItem and keeps a pixel offset for drawing; release clears the
 * offset. Changing listeners hear every item change, and scrolling listeners hear one start and
 * one finish per drag.
 */
package com.demo.ChuangGo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling wheel picker. It shows visibleItems rows of the adapter's items around the current
 * one, marks the current row with a bar and bold text followed by the label, and is scrolled by a
 * vertical drag: one row height (itemHeight, twice the text size) of drag moves one item, up for
 * the next items.
 */
public class WheelView extends View {
	/** Text size in sp; rows are twice as high. */
	private static final int TEXT_SIZE = 24;
	private static final int BAR_COLOR = 0x3300A0E0;

	private WheelAdapter adapter;
	private String label;
	private int visibleItems = 5;
	private int currentItem = 0;
	private final Paint itemPaint;
	private final Paint currentPaint;
	private final Paint barPaint;
	private final int itemHeight;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	// Drag state: where the finger went down, the item then, and the drawing offset in pixels.
	private float downY;
	private int downItem;
	private int offset;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
				context.getResources().getDisplayMetrics());
		// At least 1 so the divisions by itemHeight in drag never divide by zero.
		itemHeight = Math.max(1, (int) (textSize * 2));
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		// Copies the gray, centred paint, so the current row differs only in colour and boldness.
		currentPaint = new Paint(itemPaint);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setFakeBoldText(true);
		barPaint = new Paint();
		barPaint.setColor(BAR_COLOR);
	}

	/**
	 * Sets the adapter; the current item goes back to 0 if it is out of the new range.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// With no adapter the count is 0, so currentItem is set back to 0.
		if (currentItem >= getCount()) {
			currentItem = 0;
		}
		// Layout is requested because the measured width depends on the adapter's longest text.
		requestLayout();
		invalidate();
	}

	/**
	 * Sets the text drawn after the current item.
	 */
	public void setLabel(String label) {
		this.label = label;
		// The label width is part of the measured width, so layout is requested again.
		requestLayout();
		invalidate();
	}

	/**
	 * Sets how many rows are shown.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		// The measured height is count rows, so a new layout is needed.
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to index and calls the changing listeners. An index out of range or equal to the
	 * current one does nothing.
	 */
	public void setCurrentItem(int index) {
		// Keeps currentItem inside 0..count-1 and stops listeners from hearing a change that
		// changes nothing.
		if (index < 0 || index >= getCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		// A copy lets a listener add listeners while it is being called.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemsWidth() {
		int length = adapter == null ? 0 : adapter.getMaximumLength();
		// Uses the width of "W" for every character as a wide estimate: a longest text of 3
		// characters gets three "W" widths, rounded up.
		return (int) Math.ceil(length * currentPaint.measureText("W"));
	}

	private int getLabelWidth() {
		return label == null ? 0 : (int) Math.ceil(currentPaint.measureText(label));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Adds one itemHeight of spare width beside the items and the label.
		int width = getItemsWidth() + getLabelWidth() + itemHeight + getPaddingLeft() + getPaddingRight();
		// Example: 5 visible items with 32-px text make rows of 64 px, so 320 px plus padding.
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		int itemsWidth = getItemsWidth();
		// Centres the block of item column plus label in the space inside the padding, then moves
		// to the middle of the item column because items are drawn centre-aligned.
		int itemsX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()
				- getLabelWidth() - itemsWidth) / 2 + itemsWidth / 2;
		// ascent is negative, so this half-height shift puts the text's visual middle on the given
		// y.
		float baseline = -(currentPaint.ascent() + currentPaint.descent()) / 2;
		// The highlight bar is one row high, centred on the middle and spanning the full width.
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, barPaint);
		// One row beyond each visible half is drawn so that rows sliding in during a drag already
		// show: 5 visible items give rows -3 to 3, seven in all, and null items past the ends are
		// skipped.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = adapter == null ? null : adapter.getItem(currentItem + i);
			if (text != null) {
				float y = centerY + i * itemHeight + offset + baseline;
				canvas.drawText(text, itemsX, y, i == 0 ? currentPaint : itemPaint);
			}
		}
		if (label != null) {
			// currentPaint also draws the centred items, so its alignment is switched to left for
			// the label and restored afterwards.
			currentPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, itemsX + itemsWidth / 2, centerY + baseline, currentPaint);
			currentPaint.setTextAlign(Paint.Align.CENTER);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the view is disabled or has no items, it does not take the gesture.
		if (!isEnabled() || getCount() == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null) {
				// Stops a scrolling parent from taking the vertical drag as its own scroll.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			downY = event.getY();
			downItem = currentItem;
			// offset and scrolling start fresh for each gesture; a tap with no movement never sets
			// scrolling, so no scrolling listener is called.
			offset = 0;
			scrolling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			drag(event.getY());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a real lift applies its final position; a cancelled gesture keeps the item
			// reached by the last move.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				drag(event.getY());
			}
			// The current item is already the nearest one, so settling only drops the offset.
			offset = 0;
			invalidate();
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
					listener.onScrollingFinished(this);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Follows the finger at y: the item whose row is nearest the center becomes current.
	 */
	private void drag(float y) {
		// The whole drag is measured from the down point, not from the previous move, so rounding
		// errors do not add up.
		int dy = Math.round(y - downY);
		// Scrolling starts at the first non-zero move, and the started listeners are called once
		// per gesture.
		if (dy == 0 && !scrolling) {
			return;
		}
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
		// Rounds |dy| to the nearest number of rows. With itemHeight 64, dy -100 gives (100 + 32)
		// / 64 = 2 steps, and an upward drag selects later items, so item = downItem + 2.
		int steps = (Math.abs(dy) + itemHeight / 2) / itemHeight;
		int item = downItem + (dy < 0 ? steps : -steps);
		item = Math.max(0, Math.min(getCount() - 1, item));
		// The offset is the part of the drag not used up by whole rows, clamped to half a row: in
		// the example, -100 + 2 × 64 = 28. At the last item a further pull of -200 is clamped to
		// -32, so the wheel stops instead of moving on.
		offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, dy + (item - downItem) * itemHeight));
		setCurrentItem(item);
		invalidate();
	}
}
