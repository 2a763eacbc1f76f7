/*
 * Fits the drawable centred in the view, lets a pinch zoom it between 1x and 3x and a one-finger
 * drag pan it while zoomed, then re-centres or clamps it after each change and reports its
 * displayed bounds to the listener.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library (no registry here serves it), written from its callers only:
 * an ImageView fitted to its bounds that zooms by pinch (1x to 3x) and pans while zoomed. While
 * dragging, the parent may intercept only when that is allowed and the image is at a side edge.
 */
public class PhotoView extends ImageView {
	private static final float MAX_SCALE = 3f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF rect = new RectF();
	private ScaleGestureDetector scaleDetector;
	private OnMatrixChangedListener matrixListener;
	private boolean allowParentInterceptOnEdge = true;
	private float lastX, lastY;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = Math.min(detector.getScaleFactor(), MAX_SCALE / getScale());
				if (getScale() * factor <= 1f) {
					suppMatrix.reset();
				} else {
					suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				}
				applyMatrix();
				return true;
			}
		});
	}

	public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
		matrixListener = listener;
	}

	public void setAllowParentInterceptOnEdge(boolean allow) {
		allowParentInterceptOnEdge = allow;
	}

	/** The zoom over the fitted image: 1.0 when not zoomed. */
	public float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (scaleDetector != null) {
			suppMatrix.reset();
			fit();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		applyMatrix();
	}

	/** Keeps the zoomed image over the view (centred where smaller), shows it and tells the listener. */
	private void applyMatrix() {
		if (getDrawable() != null) {
			mapImage();
			suppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
			mapImage();
		}
		setImageMatrix(drawMatrix);
		if (matrixListener != null) {
			matrixListener.onMatrixChanged(new RectF(rect));
		}
	}

	private void mapImage() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		rect.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		drawMatrix.mapRect(rect);
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		return start > 0 ? -start : end < size ? size - end : 0;
	}

	/**
	 * In this stub only pinch and drag are handled, while the PhotoView library also zooms on a
	 * double tap and flings the image.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_UP:
				int kept = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(kept);
				lastY = event.getY(kept);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scaleDetector.isInProgress() && getScale() > 1f) {
					suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					applyMatrix();
				}
				// fall through
			default:
				lastX = event.getX();
				lastY = event.getY();
		}
		ViewParent parent = getParent();
		if (parent != null && event.getActionMasked() != MotionEvent.ACTION_UP) {
			boolean atEdge = rect.left >= -1f || rect.right <= getWidth() + 1f;
			parent.requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || !(allowParentInterceptOnEdge && atEdge));
		}
		super.onTouchEvent(event);
		return true;
	}
}
