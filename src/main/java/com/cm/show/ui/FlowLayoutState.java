/*
 * Mutable record of line height, line count and line width for a flow layout pass, tied to one
 * ShineFlowLayout.
 */
package com.cm.show.ui;

/**
 * @description : 计算流式布局用
 */

final class FlowLayoutState {
    
	int           lineHeight;
	int           lineCount;
	int           lineWidth;
	final ShineFlowLayout layout;

	private FlowLayoutState(final ShineFlowLayout layout) {
		this.layout = layout;
	}

	FlowLayoutState(final ShineFlowLayout layout, final byte ignored) {
		this(layout);
	}

}
