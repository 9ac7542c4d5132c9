/*
 * Draws a two-tab header in which each tab has a container, a label and an underline. setSelected
 * paints the chosen tab's label white and shows its underline, while the other tab gets
 * UNSELECTED_COLOR and a hidden underline. A tap on a container selects that tab and then tells
 * the registered OnClickIndicatorListener, so the header redraws even when no listener is set.
 */
package com.cm.show.ui.act.login;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;

/**
 * 登入Pager Indicator
 */
public class LoginPagerIndicator extends LinearLayout implements View.OnClickListener {
    /**
     * Label color used for the tab that is not selected.
     */
    public static final int UNSELECTED_COLOR = Color.parseColor("#7FFFFFFF");
    private byte selectedTab;
    private RelativeLayout firstContainer;
    private RelativeLayout secondContainer;
    private TextView firstText;
    private TextView secondText;
    private View firstLine;
    private View secondLine;
    private OnClickIndicatorListener clickListener;

    /**
     * new instance
     *
     * @param context context
     */
    public LoginPagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * new instance
     *
     * @param context context
     * @param attrs AttributeSet
     */
    public LoginPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * new instance
     *
     * @param context context
     * @param attrs AttributeSet
     * @param defStyleAttr default value
     */
    public LoginPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout is inflated into this view, so its children are found with this view's own
        // findViewById.
        super(context, attrs, defStyleAttr);
        LayoutInflater
                .from(context)
                .inflate(R.layout.login_pager_indicator_view, this);
        firstContainer = (RelativeLayout) findViewById(R.id.indicator_container1);
        firstText = (TextView) findViewById(R.id.indicator_tv1);
        firstLine = findViewById(R.id.indicator_line1);
        secondContainer = (RelativeLayout) findViewById(R.id.indicator_container2);
        secondText = (TextView) findViewById(R.id.indicator_tv2);
        secondLine = findViewById(R.id.indicator_line2);

        firstContainer.setOnClickListener(this);
        secondContainer.setOnClickListener(this);
    }

    /**
     * This overloads View.setSelected(boolean) rather than overriding it. Any value other than 1
     * or 2 makes both tabs look unselected. INVISIBLE keeps the hidden underline's space, so the
     * labels do not shift when selection changes.
     */
    public void setSelected(byte tab) {
        selectedTab = tab;
        firstText.setTextColor(1 == selectedTab ? Color.WHITE : UNSELECTED_COLOR);
        ShineUIHelper.setVisibility(firstLine, 1 == selectedTab
                ? View.VISIBLE : View.INVISIBLE);
        secondText.setTextColor(2 != selectedTab ? UNSELECTED_COLOR : Color.WHITE);
        ShineUIHelper.setVisibility(secondLine, 2 != selectedTab
                ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Selection is applied before the listener is told, and taps on anything other than the
        // two containers are ignored.
        switch (v.getId()) {
            case R.id.indicator_container1:
                setSelected((byte) 1);
                if (null != clickListener) {
                    clickListener.onIndicatorClick((byte) 1);
                }
                break;
            case R.id.indicator_container2:
                setSelected((byte) 2);
                if (null != clickListener) {
                    clickListener.onIndicatorClick((byte) 2);
                }
                break;
            default:
                break;
        }
    }

    public void setOnClickIndicatorListener(OnClickIndicatorListener listener) {
        clickListener = listener;
    }

    /**
     * Receives the tapped tab number, 1 or 2, after the indicator has already redrawn.
     */
    public interface OnClickIndicatorListener {
        void onIndicatorClick(byte tab);
    }

    public static final class LoginType {
    }
}
