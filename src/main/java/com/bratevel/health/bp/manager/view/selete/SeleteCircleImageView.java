/*
 * Draws a portrait clipped to a circle, with a white disc behind it and a white ring on top, and
 * falls back to a default drawable when none is given or a file fails to decode. Its scale
 * animations are how rows show and hide their selected look.
 */
package com.bratevel.health.bp.manager.view.selete;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bratevel.health.bp.manager.AttrIds;
import com.bratevel.health.bp.manager.R;

public class SeleteCircleImageView extends View {

	private Paint strokePaint, fillPaint;
	private Path clipPath;
	private Drawable portrait;

	public SeleteCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();

		// Index 0 of AttrIds.attrSetB supplies the portrait; without it the default drawable is
		// used.
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.attrSetB);
		portrait = a.getDrawable(0);
		if (portrait == null) {
			portrait = getResources().getDrawable(R.drawable.iv_big_default_portrait);
		}
		a.recycle();
	}

	/**
	 * This constructor leaves the portrait null, so onDraw paints nothing until resetPortrait or
	 * setPortraitFromPath sets one.
	 */
	public SeleteCircleImageView(Context context) {
		super(context);
		initPaints();
	}

	private void initPaints() {
		fillPaint = new Paint();
		fillPaint.setColor(0xffffffff);
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeJoin(Paint.Join.BEVEL);
		fillPaint.setStrokeWidth(3);
		fillPaint.setStrokeMiter(1.0f);
		fillPaint.setDither(true);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// The stroke paint copies the fill settings, including the white colour and width 3, and
		// only switches to outline style.
		strokePaint = new Paint(fillPaint);
		strokePaint.setStyle(Paint.Style.STROKE);
		clipPath = new Path();
		setDrawingCacheEnabled(true);
	}

	public final void resetPortrait() {
		portrait = getResources().getDrawable(R.drawable.iv_big_default_portrait);
	}

	/**
	 * The duration is in ms; with fill-after the view stays at the scaled-out end state.
	 */
	public final void startScaleOutAnimation(int duration) {
		Animation zoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.ok_scale_out);
		zoomOut.setDuration(duration);
		zoomOut.setFillAfter(true);
		startAnimation(zoomOut);
	}

	/**
	 * A null path leaves the current portrait as it is, which is why bindData resets it first; a
	 * failed decode restores the default without calling invalidate.
	 */
	public final void setPortraitFromPath(String portraitPath) {
		if (portraitPath != null) {
			portrait = BitmapDrawable.createFromPath(portraitPath);
			if (portrait != null) {
				invalidate();
			} else {
				portrait = getResources().getDrawable(R.drawable.iv_big_default_portrait);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (portrait != null) {
			// For a width of 100 the disc has radius 47, the clip radius 45 and the ring radius
			// 44, so the ring sits just inside the clipped picture.
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 3, fillPaint);
			clipPath.addCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 5, Path.Direction.CCW);
			canvas.clipPath(clipPath, Region.Op.INTERSECT);
			canvas.drawPath(clipPath, fillPaint);
			portrait.setBounds(0, 0, getWidth(), getHeight());
			portrait.draw(canvas);
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 6, strokePaint);
		}
	}

}
