/*
 * Adds end ellipsis for multi-line text on Android before API 14 by cutting the text itself; on
 * newer versions it defers to TextView. On the first draw after any change to text, size, padding,
 * line spacing or max lines, it trims the laid-out text to the allowed line count, appends an
 * ellipsis character and keeps the full text so that getText still returns it.
 */
package com.bratevel.health.bp.manager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizeTextView extends TextView {

    private CharSequence untruncatedText;
    /**
     * ellipsisDone true means no manual pass is due; on API 14 and up it stays true so the
     * platform handles ellipsis.
     */
    private boolean ellipsisDone = !legacyEllipsis, singleLine;
    private int maxLines, ellipsisWidth;
    
    private static final boolean legacyEllipsis = Integer.parseInt(Build.VERSION.SDK) < 14;
    
    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }
    public EllipsizeTextView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }
    
    @Override
    public CharSequence getText() {
	return untruncatedText != null ? untruncatedText : super.getText();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
	if (legacyEllipsis && !ellipsisDone) {
	    ellipsisDone = true;
	    final Layout layout = super.getLayout();
	    // With no max lines set, the limit is one line.
	    final int lines = maxLines > 0 ? maxLines : 1;
	    if (layout.getLineCount() > lines) {
		if (ellipsisWidth == 0) {
		    ellipsisWidth = (int) getPaint().measureText("\u2026");
		}
		final CharSequence fullText = super.getText();
		final int width = layout.getWidth();
		int lineWidth = (int) layout.getLineWidth(lines - 1);
		int end = layout.getLineEnd(lines - 1);
		if (lineWidth + ellipsisWidth > width) {
		    lineWidth += ellipsisWidth;
		    lineWidth -= width;
		    int off = (int) (lineWidth/super.getTextSize());
		    if (lineWidth % super.getTextSize() != 0) {
			++off;
		    }
		    end-=off;
		}
		super.setText(fullText.subSequence(0, end) + "\u2026");
		// Saved after the cut, whose own onTextChanged clears it.
		untruncatedText = fullText;
	    }
	}
	super.onDraw(canvas);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	ellipsisDone = !legacyEllipsis;
	super.onSizeChanged(w, h, oldw, oldh);
    }
    
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
	ellipsisDone = !legacyEllipsis;
	untruncatedText = null;
	super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
    
    @Override
    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
	// On legacy versions, END is not passed to the platform; single-line mode is turned off so the
	// text wraps into lines that the manual pass can count.
	if (legacyEllipsis && ellipsize.equals(TextUtils.TruncateAt.END)) {
	    ellipsisDone = !legacyEllipsis;
	    if (singleLine) {
		setSingleLine(false);
	    }
	} else {
	    super.setEllipsize(ellipsize);
	    ellipsisDone = true;
	}
    }
    
    @Override
    public void setLineSpacing(final float add, final float mult) {
	ellipsisDone = !legacyEllipsis;
	super.setLineSpacing(add, mult);
    }
    
    @Override
    public void setMaxLines(int maxLines) {
	this.maxLines = maxLines;
	// A limit of one or less skips the manual pass until another change resets the flag.
	ellipsisDone = maxLines <= 1 || !legacyEllipsis;
	super.setMaxLines(maxLines);
    }
    
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
	ellipsisDone = false;
	super.setPadding(left, top, right, bottom);
    }
    
    @Override
    public void setSingleLine(boolean singleLine) {
	this.singleLine = singleLine;
	super.setSingleLine(singleLine);
    }
}
