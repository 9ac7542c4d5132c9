/*
 * Lays out children left to right, wrapping to a new row when the next child plus
 * horizontalDivider would exceed the width limit. onMeasure fills rows with ChildInfo records
 * holding each child's index and margin-inclusive size, and fills rowHeights with each row's
 * tallest child. onLayout reads both lists to place each child vertically centred in its row. The
 * lists are created in onAttachedToWindow and set to null in onDetachedFromWindow, so measure and
 * layout run only while the view is attached. GONE children are skipped in both passes.
 */
package com.cm.show.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ShineFlowLayout extends ViewGroup {

	private static final String TAG = ShineFlowLayout.class.getSimpleName();
	private List<List<ChildInfo>> 	rows;					// 子View 信息
	private List<Integer> 			rowHeights;				// 每行高度
	private int 					horizontalDivider;		// 同一行子View之间的间隔
	private int 					verticalDivider;		// 行间隔距离

	public ShineFlowLayout(Context context) {
		this(context, null);
	}

	public ShineFlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShineFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 同一行子View之间的间隔
	 */
	public void setHorizontalDivider(int horizontalDivider) {
		// Negative values are ignored, and the previous spacing, initially 0, is kept.
		if(horizontalDivider >= 0) {
			this.horizontalDivider = horizontalDivider;
		}
	}

	/**
	 * 行间隔距离
	 */
	public void setVerticalDivider(int verticalDivider) {
		if(verticalDivider >=0) {
			this.verticalDivider = verticalDivider;
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		rows 			= new ArrayList<List<ChildInfo>>();
		rowHeights 		= new ArrayList<Integer>();
	}
	
	@Override
	public void onDetachedFromWindow() {
		clearRows();
		rowHeights.clear();
		
		rows  = null;
		rowHeights  = null;
		
		super.onDetachedFromWindow();
	}
	
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Default and inflated params are MarginLayoutParams, which the casts in measure and
		// layout rely on.
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// The row lists are rebuilt from scratch on every measure pass.
		clearRows();
		rowHeights.clear();
		
		List<ChildInfo> row = null;
		int width = 0;
		int height = 0;
		int maxWidth = 0;
		int rowIndex = 0;
		// index counts visible children within the current row and resets to 0 when a row wraps,
		// so the first child of each row gets no divider.
		int index = -1;
		int count  = getChildCount();
		
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			
			if(!isVisibleView(child)) {
				continue;
			}
			
			++index;

			// measureChild accounts for this layout's padding but not the child's margins, which
			// are added to the recorded size just below.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			if (null != lp) {
				childWidth += lp.leftMargin + lp.rightMargin;
				childHeight = lp.topMargin + childHeight +	lp.bottomMargin;
			}

			boolean newRow = false;
			int needWidth = index == 0 ? width + childWidth	: width + horizontalDivider + childWidth;
			// For example, with wSize 300, a divider of 10 and a 250 px row, a 60 px child needs
			// 320, so it wraps. The first child of a row never wraps, even if it is wider than
			// wSize, and an UNSPECIFIED width keeps every child on one row.
			if (index > 0 && MeasureSpec.UNSPECIFIED != wMode && needWidth > wSize) {
				newRow = true;
			}

			if (newRow) {
				if (width > maxWidth) {
					maxWidth = width;
				}
				width = childWidth;
				index = 0;

				// The finished row's height is stored before the new row starts from this child's
				// height.
				rowHeights.add(Integer.valueOf(height));
				height = childHeight;
				++rowIndex;
			} else {
				width += index == 0 ? childWidth : horizontalDivider + childWidth;
				height = Math.max(height, childHeight);
			}

			ChildInfo childInfo = new ChildInfo();
			childInfo.index = i;
			childInfo.width = childWidth;
			childInfo.height = childHeight;
			if (newRow) {
				// The first visible child never starts a new row, so row is not null here.
				if (!rows.contains(row)) {
					rows.add(row);
				}
				row = null;
			}

			if (null == row) {
				row = new ArrayList<ChildInfo>();
				rows.add(row);
			}

			row.add(childInfo);
		}

		// Counts the last row, which never passes through the wrap branch.
		if (width > maxWidth) {
			maxWidth = width;
		}
		
		// With no visible children the height stays 0 and no row height is added.
		if(height > 0) {
			rowHeights.add(Integer.valueOf(height));
		}
		
		int innerH =  0;
		for (Integer h : rowHeights) {
			innerH += h.intValue();
		}
		
		// rowIndex counts wraps, so three rows add two vertical dividers.
		innerH += verticalDivider * rowIndex;
		int outterH = MeasureSpec.EXACTLY == hMode ? hSize : innerH;
		int outterW = MeasureSpec.EXACTLY == wMode ? wSize : maxWidth;

		setMeasuredDimension(outterW, outterH);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions are measured from this view's own top-left corner; the l and t arguments are
		// not used.
		int left = 0;
		int top = 0;
		int index = -1;
		for (List<ChildInfo> row : rows) {
			++index;
			if(null == row || row.isEmpty()) {
				continue;
			}
			
			// A row with no stored height, or a height of zero or less, is skipped entirely.
			int h =  rowHeights.size() <= index ? 0 : rowHeights.get(index).intValue();
			if(h  <= 0) {
				// 高度0的行直接跳过
				continue;
			}
			
			for (ChildInfo childInfo : row) {
				View child = getChildAt(childInfo.index);
				
				if(!isVisibleView(child)) {
					continue;
				}
				
				// The child is centred in the row; a 50 px row with a 30 px child gives a 10 px
				// offset.
				int childTop = top + ((h - childInfo.height) / 2);
				// A non-zero left means an earlier child in this row was placed, so the divider
				// goes before this one.
				if(left != 0) {
					left += horizontalDivider;
				}
				
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int childLeft = left + lp.leftMargin;
				int childTopM = childTop + lp.topMargin;
				child.layout(childLeft, childTopM, childLeft + child.getMeasuredWidth(),	childTopM + child.getMeasuredHeight());

				// The cursor advances by the margin-inclusive width recorded during measure.
				left += childInfo.width;
			}
			
			// The next row starts lower only if something was placed in this row.
			if(left != 0) {
				top += h + verticalDivider;
				left = 0;
			}
		}
	}

	/**
	 * 判断View 是否可显示
	 */
	private static boolean isVisibleView(final View child) {
		return (null != child) && (View.GONE != child.getVisibility());
	}
	
	/**
	 * 清空所有行
	 */
	private final void clearRows() {
		// Each inner list is emptied before the outer list is cleared.
		for (List<ChildInfo> row : rows) {
			row.clear();
		}
		rows.clear();
	}
	
}
