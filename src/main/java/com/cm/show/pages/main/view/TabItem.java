/*
 * A tab view: selecting it shows an arrow child and marks a text child as selected, and it stores
 * a plain index for its owner.
 */
package com.cm.show.pages.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.shine.R;

public class TabItem extends LinearLayout {

    private int index;

    /**
     * Passes a null attribute set to the two-argument constructor.
     */
    public TabItem(Context context) {
        super(context, null);
    }

    public TabItem(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Does not call super, so only the text child's selected state changes. Children tab_arrow and
     * tab_text must exist, or findViewById returns null and this throws. An unselected arrow is
     * INVISIBLE, so it keeps its space.
     */
    @Override
    public void setSelected(boolean selected) {
        View arrow = findViewById(R.id.tab_arrow);
        View text = findViewById(R.id.tab_text);
        if (selected){
            arrow.setVisibility(VISIBLE);
        }else{
            arrow.setVisibility(INVISIBLE);
        }
        text.setSelected(selected);
    }
    public void setText(CharSequence text ){
        TextView textView=(TextView)findViewById(R.id.tab_text);
        textView.setText(text);
    }

    /**
     * The index is only stored here; the caller assigns it and reads it back.
     */
    public void setIndex(int index){
        this.index=index;
    }

    public int getIndex(){
        return index;
    }
}
