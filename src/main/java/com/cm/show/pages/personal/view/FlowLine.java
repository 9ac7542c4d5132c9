/*
 * Collects the views placed on one line of a flow layout and tracks that line's extent as views
 * are added. Each addView moves start and end along the main axis by the child's spacing and
 * length from FlowLayout.LayoutParams. It also grows the cross size to fit the thickest child plus
 * its spacing.
 */
package com.cm.show.pages.personal.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class FlowLine {

    final List<View> views = new ArrayList<View>();

    final int index;
    final FlowLayoutAttributes attributes;

    int start;
    int end;
    int extraLength = 0;
    int crossSize;
    int maxChildHeight;
    int count = 0;

    public FlowLine(int index, FlowLayoutAttributes attributes) {
        this.index = index;
        this.attributes = attributes;
    }

    public final void addView(int position, View view) {
        FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) view.getLayoutParams();

        views.add(position, view);
        // start and end describe only the view added last; end carries over as the running total.
        start = end + lp.spacingLength;
        end = start + lp.length;
        crossSize = Math.max(crossSize, lp.thickness + lp.spacingThickness);
        int childHeight = lp.thickness;
        maxChildHeight = Math.max(maxChildHeight, childHeight);


    }

    public final void addExtraLength(int val) {
        extraLength += val;
    }

}
