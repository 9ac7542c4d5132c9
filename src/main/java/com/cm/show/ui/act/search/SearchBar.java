/*
 * Search bar view that inflates search_bar_view into itself. It reports clicks on its back area,
 * clear area and search button, and the keyboard search action, to one listener as byte ids 1, 2
 * and 3. A SearchBarTextWatcher switches the search button between a yellow, clickable look and a
 * gray, unclickable one as the input gains or loses text. getKeyWord returns the trimmed input,
 * and the listener is dropped when the view leaves its window.
 */
package com.cm.show.ui.act.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.RoundRectShape;
import com.cmcm.shine.R;

public class SearchBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Package-visible so SearchBarEditorListener can fire the search id through it; it is checked
     * for null before each use.
     */
    SearchBar$OnComponentClickListener clickListener;

    private FrameLayout backLayout;

    EditText inputEdit;

    FrameLayout clearLayout;

    TextView searchButton;

    private LinearLayout inputContainer;

    public SearchBar(Context paramContext) {
        this(paramContext, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.search_bar_view, this);

        backLayout = (FrameLayout) findViewById(R.id.search_back_layout);
        inputEdit = (EditText) findViewById(R.id.search_et);
        clearLayout = (FrameLayout) findViewById(R.id.search_clear_layout);
        searchButton = (TextView) findViewById(R.id.search_btn);
        inputContainer = (LinearLayout) findViewById(R.id.search_input_container);

        // Both button backgrounds are built once with 4dp corners and handed to the text watcher,
        // which swaps between them.
        ShapeDrawable actionDrawable =
                new ShapeDrawable(new RoundRectShape(0, 0, getResources().getColor(R.color.shine_yellow),
                        DimenUtils.dipToPx(context, 4.0F)));
        ShapeDrawable inactiveDrawable =
                new ShapeDrawable(new RoundRectShape(0, 0, Color.parseColor("#999999"),
                        DimenUtils.dipToPx(context, 4.0F)));
        // Starts gray, matching the empty input.
        searchButton.setBackgroundDrawable(inactiveDrawable);
        inputEdit.addTextChangedListener(new SearchBarTextWatcher(this, actionDrawable, inactiveDrawable));
        inputEdit.setOnEditorActionListener(new SearchBarEditorListener(this));

        inputContainer.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, 0, Color.WHITE, DimenUtils
                .dipToPx(context, 4.0F))));

        backLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Must come after setOnClickListener, which makes the view clickable again; the button
        // stays unclickable until the text watcher sees input.
        this.searchButton.setClickable(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the listener stops a detached bar from calling into, or holding on to, the
        // activity.
        clickListener = null;
        super.onDetachedFromWindow();
    }

    public void setOnComponentClickListener(SearchBar$OnComponentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back_layout:
                if (null != clickListener) {
                    clickListener.onComponentClick((byte) 1);
                }
                break;
            case R.id.search_clear_layout:
                // Emptying the text also makes the text watcher gray out the button and hide the
                // clear area, before id 2 is sent.
                this.inputEdit.setText("");
                if (null != clickListener) {
                    clickListener.onComponentClick((byte) 2);
                }
                break;
            case R.id.search_btn:
                if (null != clickListener) {
                    clickListener.onComponentClick((byte) 3);
                }
                break;
            default:
                break;
        }
    }

    public String getKeyWord() {
        // Leading and trailing whitespace is removed, so "  cat " gives "cat" and input of only
        // spaces gives "".
        return this.inputEdit.getText().toString().trim();
    }

}
