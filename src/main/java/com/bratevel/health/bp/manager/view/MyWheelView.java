/*
 * A vertical number picker: it stacks the items of a NumberRange as text lines, draws the centre
 * item in the selected paint with an optional unit label beside it, and brackets it with two
 * lines. Measuring builds the paints and StaticLayouts, and drawing shifts the multi-line layout
 * by scrollOffset during a drag. Touches feed a GestureDetector with WheelGestureListener.
 * finishScroll, the Scroller and WheelScrollHandler messages 0 and 1 settle the wheel, and
 * onScrollStopped rebuilds the text and calls changeListener.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.bratevel.health.bp.manager.R;
import com.bratevel.health.bp.manager.adapter.NumberRange;

public class MyWheelView
  extends View
{
  /**
   * Static, like fontSize and textOffsetY, so every wheel shares it; initView overwrites it from a
   * dimension resource each time a wheel is constructed.
   */
  private static int itemSpacing = 30;
  private TextPaint selectedPaint;
  private StaticLayout normalLayout;
  private TextPaint normalPaint;
  private StaticLayout selectedLayout;
  private StaticLayout unitLayout;
  private static int fontSize = 30;
  private String unitText;
  private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
  private GestureDetector gestureDetector;
  int lastScrollValue;
  /**
   * Set by startScrolling and cleared in onScrollStopped; while set, newly built layouts keep the
   * centre item in the moving text.
   */
  boolean scrolling = false;
  /**
   * Pixel offset of the text from its rest position; a positive value moves the content down,
   * toward earlier items. resetLayouts sets it back to zero.
   */
  int scrollOffset = 0;
  NumberRange adapter = null;
  int currentIndex = 0;
  private static int textOffsetY = 6;
  private int maxItemWidth = 0;
  private int unitWidth = 0;
  private int visibleItems = 5;
  /**
   * Filled once from the layout's line spacing and never cleared, so later font or range changes
   * keep the first measured height.
   */
  private int cachedItemHeight = 0;
  boolean cyclic = false;
  private final int stateIdle = 0;
  private final int stateScrolling = 1;
  public WheelChangeListener changeListener;
  private int lineColor = getResources().getColor(R.color.green_bg_color);
  Scroller scroller;
  Handler handler = new WheelScrollHandler(this);
  
  public MyWheelView(Context context)
  {
    super(context);
    initView(context);
  }
  
  public MyWheelView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }
  
  public MyWheelView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);
  }
  
  /**
   * This also builds the paints and layouts, so drawing depends on it having run.
   */
  private int measureWidth(int width, int widthMode)
  {
    if (this.normalPaint == null)
    {
      this.normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.normalPaint.density = getResources().getDisplayMetrics().density;
      this.normalPaint.setTextSize(fontSize);
      this.normalPaint.setFakeBoldText(true);
      this.normalPaint.setColor(getResources().getColor(R.color.lightgray_bg_color));
    }
    if (this.selectedPaint == null)
    {
      this.selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
      this.selectedPaint.density = getResources().getDisplayMetrics().density;
      this.selectedPaint.setTextSize(fontSize);
      this.selectedPaint.setFakeBoldText(true);
      this.selectedPaint.setColor(getResources().getColor(R.color.yellow_bg_color));
    }
    int itemHeight = getItemHeight();
    String sample = "1";
    Rect textBounds = new Rect();
    this.normalPaint.getTextBounds(sample, 0, sample.length(), textBounds);
    // Vertical inset that centres a digit in an item, less the wheel_padding dimension. Before
    // normalLayout exists, getItemHeight falls back to getHeight()/visibleItems, which is 0 before
    // the first layout, so the first result can be negative.
    textOffsetY = (itemHeight - textBounds.height()) / 2 - (int)getResources().getDimension(R.dimen.wheel_padding);
    int maxLength = getMaxItemLength();
    if (maxLength > 0)
    {
      // Width for maxLength characters, each counted as the rounded-up width of "0". For example,
      // 3 characters with a 17.2 px zero give 3*18 = 54, and the 10 added below makes 64.
      this.maxItemWidth = ((int)(maxLength * FloatMath.ceil(Layout.getDesiredWidth("0", this.normalPaint))));
    }
    else
    {
      this.maxItemWidth = 0;
    }
    this.maxItemWidth = (10 + this.maxItemWidth);
    this.unitWidth = 0;
    if ((this.unitText != null) && (this.unitText.length() > 0))
    {
      this.unitWidth = ((int)FloatMath.ceil(Layout.getDesiredWidth(this.unitText, this.selectedPaint)));
    }
    boolean fitToWidth;
    if (widthMode == View.MeasureSpec.EXACTLY)
    {
      fitToWidth = true;
    }
    else
    {
      // The wanted width is the items, the unit and 20 px, plus 8 when a unit is shown. Only an
      // AT_MOST limit below it makes the view fit the given width; otherwise this minimum is used,
      // even under a larger limit.
      int desiredWidth = this.maxItemWidth + this.unitWidth + 20;
      int minWidth = Math.max(this.unitWidth > 0 ? desiredWidth + 8 : desiredWidth, getSuggestedMinimumWidth());
      if ((widthMode == View.MeasureSpec.AT_MOST) && (width < minWidth))
      {
        fitToWidth = true;
      }
      else
      {
        width = minWidth;
        fitToWidth = false;
      }
    }
    if (fitToWidth)
    {
      // 28 px of margins and gap come off. With a unit, the rest is split in proportion: width
      // 200, item 64 and unit 36 give 172, then item 110 and unit 62.
      int available = width - 8 - 20;
      if (available <= 0)
      {
        this.unitWidth = 0;
        this.maxItemWidth = 0;
      }
      if (this.unitWidth > 0)
      {
        this.maxItemWidth = ((int)((double)this.maxItemWidth * available / (this.maxItemWidth + this.unitWidth)));
        this.unitWidth = (available - this.maxItemWidth);
      }
      else
      {
        this.maxItemWidth = (available + 8);
      }
    }
    if (this.maxItemWidth > 0) {
      createLayouts(this.maxItemWidth, this.unitWidth);
    }
    return width;
  }
  
  private String buildText(boolean includeCurrent)
  {
    StringBuilder builder = new StringBuilder();
    // For five visible items range is 3, giving seven lines from currentIndex-3 to currentIndex+3
    // joined by six newlines, one line more above and below the visible five.
    int range = this.visibleItems / 2 + 1;
    for (int index = this.currentIndex - range; index <= this.currentIndex + range; index++)
    {
      // Missing items leave empty lines, and so does the centre item when includeCurrent is false,
      // so every item keeps its line position.
      if ((includeCurrent) || (index != this.currentIndex))
      {
        String text = getItemText(index);
        if (text != null) {
          builder.append(text);
        }
      }
      if (index < this.currentIndex + range) {
        builder.append("\n");
      }
    }
    return builder.toString();
  }
  
  private void initView(Context context)
  {
    this.gestureDetector = new GestureDetector(context, this.gestureListener);
    this.gestureDetector.setIsLongpressEnabled(false);
    this.scroller = new Scroller(context);
    fontSize = (int)getResources().getDimension(R.dimen.wheel_fontsize);
    itemSpacing = (int)getResources().getDimension(R.dimen.wheel_item);
  }
  
  // Moves the wheel by the given pixel offset and selects the item that ends up in the middle
  void doScroll(int delta)
  {
    int newIndex = 0;
    this.scrollOffset += delta;
    // Counts whole items covered by the offset. For example, item height 40 and offset 95 give 2,
    // and a positive offset targets currentIndex-2.
    int itemsMoved = this.scrollOffset / getItemHeight();
    int targetIndex = this.currentIndex - itemsMoved;
    if ((this.cyclic) && (this.adapter.getCount() > 0))
    {
      while (targetIndex < 0) {
        targetIndex += this.adapter.getCount();
      }
      newIndex = targetIndex % this.adapter.getCount();
    }
    else if (this.scrolling)
    {
      // While scrolling, itemsMoved is clamped to stop at the first or last item, so the leftover
      // offset stays small.
      if (targetIndex < 0)
      {
        itemsMoved = this.currentIndex;
      }
      else if (targetIndex >= this.adapter.getCount())
      {
        // Past the end, for example currentIndex 7 of 10 with itemsMoved -5, the move becomes -2
        // and newIndex becomes 9.
        itemsMoved = this.currentIndex - this.adapter.getCount() + 1;
        newIndex = this.adapter.getCount() - 1;
      }
      else
      {
        newIndex = targetIndex;
      }
    }
    else
    {
      // Outside a scroll only the index is clamped. itemsMoved still counts the items dragged past
      // the end.
      newIndex = Math.min(Math.max(targetIndex, 0), this.adapter.getCount() - 1);
    }
    // Saved because scrollToItem resets the layouts, which zeroes scrollOffset; the consumed items
    // are then taken off the saved value, so offset 95 with height 40 and two items leaves 15.
    int offset = this.scrollOffset;
    if (newIndex != this.currentIndex) {
      scrollToItem(newIndex);
    } else {
      invalidate();
    }
    this.scrollOffset = (offset - getItemHeight() * itemsMoved);
    if (this.scrollOffset > getHeight()) {
      // Only an offset above the view height is folded, so height 200 and 450 give 250; negative
      // offsets are left as they are.
      this.scrollOffset = (this.scrollOffset % getHeight() + getHeight());
    }
  }
  
  final void scrollToItem(int index)
  {
    // Does nothing with no range or an empty one. Out-of-range indexes are dropped unless the
    // wheel is cyclic, where -1 in 10 items becomes 9.
    if ((this.adapter != null) && (this.adapter.getCount() != 0))
    {
      if ((index < 0) || (index >= this.adapter.getCount()))
      {
        if (!this.cyclic) {
          return;
        }
        while (index < 0) {
          index += this.adapter.getCount();
        }
        index %= this.adapter.getCount();
      }
      if (index != this.currentIndex)
      {
        // Index changes made here do not call changeListener; only onScrollStopped notifies it.
        resetLayouts();
        this.currentIndex = index;
        invalidate();
      }
    }
  }
  
  private void createLayouts(int itemWidth, int unitLayoutWidth)
  {
    // A layout is kept and widened when its width is at most itemWidth, and rebuilt only when it
    // is wider. Its text therefore changes only after resetLayouts nulls it.
    if ((this.normalLayout != null) && (this.normalLayout.getWidth() <= itemWidth))
    {
      this.normalLayout.increaseWidthTo(itemWidth);
    }
    else
    {
      // The text is right-aligned against the unit when there is one and centred otherwise;
      // itemSpacing is added between lines.
      this.normalLayout = new StaticLayout(buildText(this.scrolling), this.normalPaint, itemWidth,
          unitLayoutWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1.0F, itemSpacing, false);
    }
    if ((this.selectedLayout != null) && (this.selectedLayout.getWidth() <= itemWidth))
    {
      this.selectedLayout.increaseWidthTo(itemWidth);
    }
    else
    {
      String selectedText;
      if (this.adapter != null) {
        selectedText = this.adapter.formatAt(this.currentIndex);
      } else {
        selectedText = null;
      }
      this.selectedLayout = new StaticLayout(selectedText == null ? "" : selectedText, this.selectedPaint, itemWidth,
          unitLayoutWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1.0F, itemSpacing, false);
    }
    if (unitLayoutWidth > 0)
    {
      if ((this.unitLayout != null) && (this.unitLayout.getWidth() <= unitLayoutWidth)) {
        this.unitLayout.increaseWidthTo(unitLayoutWidth);
      } else {
        this.unitLayout = new StaticLayout(this.unitText, this.selectedPaint, unitLayoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, itemSpacing, false);
      }
    }
  }
  
  private String getItemText(int index)
  {
    String text = null;
    if ((this.adapter != null) && (this.adapter.getCount() != 0))
    {
      int count = this.adapter.getCount();
      // Returns null for no range, an empty one, or an out-of-range index when not cyclic. Cyclic
      // wraps, so with 10 items -3 gives 7 and 12 gives 2.
      if (((index >= 0) && (index < count)) || (this.cyclic))
      {
        while (index < 0) {
          index += count;
        }
        int position = index % count;
        return this.adapter.formatAt(position);
      }
    }
    return text;
  }
  
  final void postScrollMessage(int what)
  {
    // Queued messages 0 and 1 are removed first, so the new message replaces any pending scroll
    // step.
    cancelScrollMessages();
    this.handler.sendEmptyMessage(what);
  }
  
  void startScrolling()
  {
    if (!this.scrolling) {
      this.scrolling = true;
    }
  }
  
  private void resetLayouts()
  {
    this.normalLayout = null;
    this.selectedLayout = null;
    this.scrollOffset = 0;
  }
  
  private int getMaxItemLength()
  {
    NumberRange range = this.adapter;
    int length;
    if (range == null)
    {
      length = 0;
    }
    else
    {
      // A positive getWidth is used as is. Otherwise the longest formatted text is taken from
      // items currentIndex-half up to, but not including, currentIndex+visibleItems, capped at the
      // count: for five items and currentIndex 10, positions 8 to 14.
      length = range.getWidth();
      if (length <= 0)
      {
        int half = this.visibleItems / 2;
        int position = Math.max(this.currentIndex - half, 0);
        String longest = null;
        for (; position < Math.min(this.currentIndex + this.visibleItems, range.getCount()); position++)
        {
          String text = range.formatAt(position);
          if ((text != null) && ((longest == null) || (longest.length() < text.length()))) {
            longest = text;
          }
        }
        if (longest != null) {
          return longest.length();
        }
        return 0;
      }
    }
    return length;
  }
  
  final int getItemHeight()
  {
    if (this.cachedItemHeight != 0) {
      return this.cachedItemHeight;
    }
    if ((this.normalLayout != null) && (this.normalLayout.getLineCount() > 2))
    {
      int i = this.normalLayout.getLineTop(2);
      int j = this.normalLayout.getLineTop(1);
      this.cachedItemHeight = (i - j);
      return this.cachedItemHeight;
    }
    return getHeight() / this.visibleItems;
  }
  
  final void cancelScrollMessages()
  {
    this.handler.removeMessages(0);
    this.handler.removeMessages(1);
  }
  
  final void finishScroll()
  {
    if (this.adapter != null)
    {
      this.lastScrollValue = 0;
      int offset = this.scrollOffset;
      int itemHeight = getItemHeight();
      // Non-cyclic, a positive offset (toward the previous item) may snap only while currentIndex > 0,
      // and a negative one only while currentIndex < count - 1.
      boolean canMove = offset > 0 ? this.currentIndex > 0 : this.currentIndex < this.adapter.getCount() - 1;
      // Past half an item, the offset is pushed one item plus 1 px the other way. With height 40,
      // offset 25 and currentIndex above 0 this gives -16, while offset 15 stays 15.
      if (((this.cyclic) || (canMove)) && (Math.abs((float)offset) > itemHeight / 2.0F))
      {
        if (offset < 0) {
          offset += itemHeight + 1;
        } else {
          offset -= itemHeight + 1;
        }
      }
      if (Math.abs(offset) > 1)
      {
        // The remaining offset runs through the scroller over 400 ms and message 1 is posted;
        // within 1 px the wheel stops at once.
        this.scroller.startScroll(0, 0, 0, offset, 400);
        postScrollMessage(1);
      }
      else
      {
        onScrollStopped();
      }
    }
  }
  
  void postStartMessage()
  {
    postScrollMessage(0);
  }
  
  public final NumberRange getRange()
  {
    return this.adapter;
  }
  
  public final void setCurrentItem(int index)
  {
    scrollToItem(index);
  }
  
  public final void setRange(NumberRange range)
  {
    this.adapter = range;
    resetLayouts();
    invalidate();
  }
  
  public final boolean isLastSelected()
  {
    return (this.adapter == null) || (this.currentIndex == this.adapter.getCount() - 1);
  }
  
  public final String getCurrentValue()
  {
    return getItemText(this.currentIndex);
  }
  
  public final String getCurrentValueText()
  {
    // Uses formatLabel rather than the formatAt text that getCurrentValue returns, and needs a
    // range to be set.
    return this.adapter.formatLabel(this.currentIndex);
  }
  
  public final int getCurrentNumber()
  {
    // Integer.parseInt throws NumberFormatException when the label is not a plain integer.
    return Integer.parseInt(getCurrentValueText());
  }
  
  final void onScrollStopped()
  {
    // Because scrolling is cleared before resetLayouts, the next normalLayout leaves the centre
    // line blank for selectedLayout to fill.
    if (this.scrolling) {
      this.scrolling = false;
    }
    resetLayouts();
    invalidate();
    if (this.changeListener != null) {
      this.changeListener.onWheelChanged(this);
    }
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.normalLayout == null)
    {
      // A zero maxItemWidth means no measure has set it, so the view measures against its current
      // width as EXACTLY; otherwise only the layouts are rebuilt.
      if (this.maxItemWidth == 0) {
        measureWidth(getWidth(), View.MeasureSpec.EXACTLY);
      } else {
        createLayouts(this.maxItemWidth, this.unitWidth);
      }
    }
    if (this.maxItemWidth > 0)
    {
      canvas.save();
      canvas.translate(10.0F, textOffsetY);
      canvas.save();
      // Shifts the text up one line so the extra top line sits above the view, then follows the
      // drag.
      canvas.translate(0.0F, -this.normalLayout.getLineTop(1) + this.scrollOffset);
      this.normalPaint.drawableState = getDrawableState();
      this.normalLayout.draw(canvas);
      canvas.restore();
      Rect lineBounds = new Rect();
      // With even line heights, line visibleItems/2 of the unshifted layout sits where the shifted
      // layout shows its centre line, so the unit and selected text land on the centre item.
      this.normalLayout.getLineBounds(this.visibleItems / 2, lineBounds);
      if (this.unitLayout != null)
      {
        canvas.save();
        // The unit sits 8 px right of the item text and does not follow scrollOffset, so it stays
        // in place while the selected text moves.
        canvas.translate(this.normalLayout.getWidth() + 8, lineBounds.top);
        this.unitLayout.draw(canvas);
        canvas.restore();
      }
      if (this.selectedLayout != null)
      {
        canvas.save();
        canvas.translate(0.0F, lineBounds.top + this.scrollOffset);
        this.selectedLayout.draw(canvas);
        canvas.restore();
      }
      canvas.restore();
    }
    int centerY = getHeight() / 2;
    int halfItemHeight = getItemHeight() / 2;
    // With height 200 and items of 40, the lines run at y 80 and 120, as wide as the item text and
    // centred horizontally.
    int left = (getWidth() - this.maxItemWidth) / 2;
    int textColor = this.selectedPaint.getColor();
    this.selectedPaint.setColor(this.lineColor);
    canvas.drawLine(left, centerY - halfItemHeight, this.maxItemWidth + left, centerY - halfItemHeight, this.selectedPaint);
    canvas.drawLine(left, centerY + halfItemHeight, this.maxItemWidth + left, centerY + halfItemHeight, this.selectedPaint);
    // The selected and unit layouts share this paint, so their text colour comes back.
    this.selectedPaint.setColor(textColor);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    int measuredWidth = measureWidth(widthSize, widthMode);
    if (heightMode != View.MeasureSpec.EXACTLY)
    {
      int desiredHeight;
      if (this.normalLayout == null) {
        desiredHeight = 0;
      } else {
        // Five items of 40 px, a textOffsetY of 6 and spacing 10 give 200 - 12 - 10 = 178.
        desiredHeight = Math.max(getItemHeight() * this.visibleItems - textOffsetY * 2 - itemSpacing, getSuggestedMinimumHeight());
      }
      if (heightMode == View.MeasureSpec.AT_MOST) {
        heightSize = Math.min(desiredHeight, heightSize);
      } else {
        heightSize = desiredHeight;
      }
    }
    setMeasuredDimension(measuredWidth, heightSize);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Snapping runs only when the detector did not consume the up.
    // Returning true keeps the rest of the gesture coming here.
    if ((this.adapter != null) && (!this.gestureDetector.onTouchEvent(event)) && (event.getAction() == MotionEvent.ACTION_UP)) {
      finishScroll();
    }
    return true;
  }
}
