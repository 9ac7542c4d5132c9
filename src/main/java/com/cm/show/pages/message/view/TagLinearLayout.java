package com.cm.show.pages.message.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.cmcm.shine.R;

import java.util.List;

public class TagLinearLayout extends LinearLayout {

    private int tagSpacing;

    private List<UserTag> tags;

    public TagLinearLayout(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public TagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public TagLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public TagLinearLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        initAttributes(context, attrs);
    }

    /**
     * Without attrs, as when the view is created in code, tagSpacing stays 0, so tags sit flush.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagLinearLayout, 0, 0);

            // first attribute of the styleable: spacing between tags
            tagSpacing = (int) a.getDimension(0, 0.0F);

            // Returns the TypedArray to its pool. It must not be read after this.
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size is used. Under an UNSPECIFIED spec it can be 0, which hides every child.
        int myWidth = MeasureSpec.getSize(widthMeasureSpec);

        int width = myWidth;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            measureChild(v, widthMeasureSpec, heightMeasureSpec);

            // Spacing is subtracted only for children after the first, matching their left margin.
            // Example: width 300, spacing 10, tags 100 and 120 leave 200 and then 70, so both
            // show; a third tag of 60 leaves 0, so it still fits and shows.
            width -= v.getMeasuredWidth();
            if (i != 0) {
                width -= tagSpacing;
            }

            // The test is 0 or greater, so a tag that exactly uses up the rest is shown.
            // Once width drops below 0 it only shrinks, so every later tag is hidden
            // too.
            if (width >= 0) {
                v.setVisibility(VISIBLE);
            } else {
                v.setVisibility(GONE);
            }
        }

        // Visibility is set first so that super.onMeasure skips the GONE tags.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setTags(List<UserTag> tags, boolean common) {
        // Clears earlier tags so that repeated calls do not stack views. A null list leaves the
        // layout empty.
        removeAllViews();

        this.tags = tags;
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                UserTag tag = tags.get(i);
                // Inflated with a null parent, so layout params are built and set explicitly
                // below.
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.message_tag_item, null);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only tags after the first get a left margin, so spacing appears only between
                // tags.
                if (i != 0) {
                    params.setMargins(tagSpacing, 0, 0, 0);
                }

                view.setLayoutParams(params);

                if (common) {
                    // Packed ARGB color ints. common picks this highlighted color and background.
                    view.setTextColor(-42401);
                    view.setBackgroundResource(R.drawable.message_common_tag_bg);
                } else {
                    view.setTextColor(-9934744);
                    view.setBackgroundResource(R.drawable.message_tag_bg);
                }

                view.setPadding(DimenUtils.dipToPx(getContext(), 8.0F), 0, DimenUtils.dipToPx(getContext(), 8.0F), 0);

                view.setText(tag.getName());

                addView(view);
            }
        }
    }

}
