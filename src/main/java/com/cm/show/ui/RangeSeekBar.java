/*
 * Draws a horizontal two-thumb slider over an integer range read from styled attributes,
 * defaulting to 0 to 100, and lets the user drag either thumb. Values map linearly onto x between
 * the centres of the end thumbs, each inset by thumbPadding; valueToX and xToValue share the same
 * per-unit width. On touch down the view records which thumb was hit. Each move is converted to a
 * value, and a move is rejected if it leaves the absolute range or shrinks the gap below
 * minInterval. The listener hears only about pairs that differ from the last pair reported.
 */
package com.cm.show.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cm.common.common.DimenUtils;
import com.cmcm.shine.R;

/**
 * A double slider view that let user select a range
 */
public final class RangeSeekBar extends View {
	private static final String TAG = RangeSeekBar.class.getSimpleName();

	// two value used to calculate 
	private int  				absoluteMin;
	private int  				absoluteMax;

	// lastMinValue and lastMaxValue to detected change
	private int   				lastMinValue 						= 0;
	private int   				lastMaxValue 						= 0;
	/**
	 * The current selection; lastMinValue and lastMaxValue hold the last pair passed to
	 * notifyRangeChanged.
	 */
	private int 				minValue, maxValue;
	private boolean         	leftPressed, rightPressed;
	
	private Drawable leftThumb;
	private Drawable rightThumb;
	
	private int lineWidth;
	private int thumbPadding;
	
	// not used region color
	private int defaultColor;
	// the selected range color
	private	int selectedColor;
	// halo color of a pressed thumb
	private	int rangeColor;
	// the minimal distance between two min and max value
	private	int minInterval;
	
	private Paint paint;
	
	// listener
	private RangeSeekBar$OnRangeSeekBarChangeListener changeListener;
	
	public RangeSeekBar(Context context) {
		this(context, null);
	}

	public RangeSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RangeSeekBar(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		// allows focus events
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		// Attributes are read by position within the styleable array: two thumbs, three colours,
		// the absolute bounds and the minimum interval.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
		
		leftThumb = a.getDrawable(0);
		rightThumb = a.getDrawable(1);
		selectedColor = a.getColor(2, Color.parseColor("#FF7129"));
		defaultColor = a.getColor(3, Color.parseColor("#979797"));
		rangeColor = a.getColor(4, Color.parseColor("#60979797"));
		absoluteMin = a.getInt(5, 0);
		absoluteMax = a.getInt(6, 100);
		minInterval = a.getInt(7, 0);
		a.recycle();
		
		lineWidth = DimenUtils.dipToPx(context, 2.0F);
		thumbPadding = DimenUtils.dipToPx(context, 3.0F);
		
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(lineWidth);
		// calculate min an max value
		this.setRange(absoluteMin, absoluteMax);
	}

	public void setOnRangeSeekBarChangeListener(RangeSeekBar$OnRangeSeekBarChangeListener listener) {
		this.changeListener = listener;
	}

	/**
	 * Sets the selected min and max value
	 */
	public void setRange(int min, int max) {
		// Each bound is compared separately and stored exactly as given, without clamping. The
		// constructor's 0..100 call changes only maxValue, and because no listener exists yet,
		// notifyRangeChanged just records the pair.
		boolean changed = false;
		
		if(minValue != min) {
			minValue = min;
			changed = true;
		}
		
		if(maxValue != max) {
			maxValue = max;
			changed = true;
		}
		
		if(changed) {
			notifyRangeChanged();
			invalidate();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean processed = true;
		// Masking drops the pointer-index bits so that only the action type is switched on.
		int action = (event.getAction() & MotionEvent.ACTION_MASK);
		
		switch(action) {
		// when the pointer touch the screen
		case MotionEvent.ACTION_DOWN: 
			float x = event.getX();
			float y = event.getY();
			
			// keep the parent from intercepting once a thumb is grabbed
			boolean needed = false;
			// The left thumb is tested first and wins when both thumbs' bounds contain the point.
			// The bounds are the ones set in drawThumb during the last draw.
			if(isThumbTouched(leftThumb, x, y)) {
				needed = leftPressed = true;
			} else if(isThumbTouched(rightThumb, x, y)) {
				needed = rightPressed = true;
			}
			
			if(needed) {
				requestParentNoIntercept();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Both flags are cleared and the view redrawn so the pressed halo disappears.
			leftPressed = rightPressed = false;
			postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if(!(leftPressed || rightPressed)) {
				break;
			}
			
			// The result is truncated toward zero. For example, with the line starting at 20 px
			// and 5 px per unit, x = 47 gives 27 / 5 = 5.4, which becomes 5 plus absoluteMin.
			int value = xToValue(event.getX());
			// value 小于 min 或大于 max ，不处理
			if(value < absoluteMin || value > absoluteMax) {
				break;
			}
			
			boolean updated = false;
			int oldMinValue = minValue;
			int oldMaxValue = maxValue;
			
			// Only the grabbed thumb moves, and the left thumb is checked first.
			if(leftPressed && minValue != value) {
				minValue = value;
				updated  = true;
			}
			else if(rightPressed && maxValue != value) {
				maxValue  = value;
				updated = true;
			}
			
			// The move is rolled back if the gap would fall below minInterval. For example, with
			// min 20, max 40 and minInterval 15, dragging the right thumb to 33 leaves a gap of
			// 13, so both values are restored. Any minInterval of zero or more also keeps the
			// thumbs from crossing.
			if(updated && ((maxValue - minValue) < minInterval)) {
				minValue = oldMinValue;
				maxValue = oldMaxValue;
				updated = false;
			}
			
			if(updated) {
				requestParentNoIntercept();
				processed = true;
				
				notifyRangeChanged();
				postInvalidate();
			}
			break;
		default:
			// All other actions fall through to View's default handling.
			processed = super.onTouchEvent(event);
		}
		
		return processed;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

		int padding = thumbPadding * 2;
        int width = wSize;
        int height;
        
        // Height is the taller thumb, or the line width if that is larger, plus thumbPadding on
        // both sides. Two 40 px thumbs with 6 px padding give 52. An EXACTLY height spec overrides
        // this, while width is always the spec size.
        height = Math.max(leftThumb.getIntrinsicHeight(), rightThumb.getIntrinsicHeight());
        height = Math.max(height, lineWidth);
        height += padding;
        
        if (MeasureSpec.EXACTLY == hMode) {
            height = hSize;
        }
        
        setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w = getWidth(), h = getHeight();
		if ((w <= 0) || (h <= 0)) {
			return;
		}
		
		// The full track and the selected segment are both drawn along the vertical centre.
		float centerY = h / 2f;
		paint.setColor(defaultColor);
		// draw default line
		canvas.drawLine(valueToX(absoluteMin), centerY, valueToX(absoluteMax), centerY, paint);
		
		float minX = valueToX(minValue);
		float maxX = valueToX(maxValue);
		paint.setColor(selectedColor);
		// draw selected line
		canvas.drawLine(minX, centerY, maxX, centerY, paint);
		
		// draw thumb
		drawThumb(canvas, leftThumb, minX, centerY, leftPressed);
		drawThumb(canvas, rightThumb, maxX, centerY, rightPressed);
	}
	
	private void drawThumb(Canvas canvas, Drawable thumb, float centerX, float centerY, boolean pressed) {
		int wThumb = thumb.getIntrinsicWidth();
		int hThumb = thumb.getIntrinsicHeight();
		
		// Each thumb is centred on its value's x at its intrinsic size, truncated to whole pixels.
		int l = (int)(centerX - wThumb / 2f);
		int t = (int)(centerY - hThumb / 2f);
		
		if(pressed && thumbPadding > 0) {
			// 把图片看成正方形,画指定半径的圆
			float radius = Math.max(wThumb, hThumb) / 2f;
			// The halo radius is half the thumb's larger side plus thumbPadding. onDraw resets the
			// paint colour before each line, so rangeColor is not carried over into the lines.
			paint.setColor(rangeColor);
			canvas.drawCircle(l + wThumb / 2f, t + hThumb / 2f, radius + thumbPadding, paint);
		}
		
		thumb.setBounds(l, t, l + wThumb, t + hThumb);
		thumb.draw(canvas);
	}
	
	private static boolean isThumbTouched(Drawable thumb, float x, float y) {
		return thumb.getBounds().contains((int)x, (int)y);
	}
	
	/**
	 * convert value to x coordinate
	 */
	private float valueToX(int value) {
		// For example, a 300 px width with 40 px thumbs and 6 px padding spans 26 to 274 px,
		// giving 2.48 px per unit over 0..100. Value 50 then maps to 26 + 124 = 150.
		return getLineStartX() + (value - absoluteMin) * getWidthUnit();
	}
	/**
	 * 根据 x 坐标获取对应的值
	 */
	private int xToValue(float x) {
		return (int)((x - getLineStartX()) / getWidthUnit() + absoluteMin);
	}
	
	private float getWidthUnit() {
		float start = getLineStartX();
		float end = getLineStopX();
		int unitLength = absoluteMax - absoluteMin;
		
		return (end - start)/ unitLength;
	}
	
	private float getLineStartX() {
		return thumbPadding + leftThumb.getIntrinsicWidth() / 2f;
	}
	
	private float getLineStopX() {
		return getWidth() - (thumbPadding + rightThumb.getIntrinsicWidth() / 2f);
	}
	
	private void requestParentNoIntercept() {
		if(null != getParent()) {
			// Keeps scrolling parents from taking over the gesture while a thumb is being dragged.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}
	
	private void notifyRangeChanged() {
		// The last pair is updated even when no listener is set, so a listener added later hears
		// only about later changes.
		if(lastMinValue != minValue || lastMaxValue != maxValue) {
			if(null != changeListener) {
				changeListener.onRangeChanged(minValue, maxValue);
			}
			lastMinValue = minValue;
			lastMaxValue = maxValue;
		} 
	}
	
}
