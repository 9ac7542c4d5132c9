/*
 * Text view that turns emoji codes into image spans whenever text is set. It copies the text into
 * a SpannableStringBuilder and passes that to EmojiHelper.addEmojiSpans at the configured size.
 * Sizes come from the EmojiTextView styleable, 20dp each by default.
 */
package com.cm.show.pages.message.emoji.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.message.emoji.data.EmojiHelper;
import com.cmcm.shine.R;

public class EmojiTextView extends TextView {

    private int imageWidth;
    private int imageHeight;

    public EmojiTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Without attributes the sizes stay 0 until the setters are called.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null || context == null) {
            return;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.EmojiTextView, 0, 0);
        if (a != null) {
            imageWidth = a.getDimensionPixelSize(
                    0,
                    DimenUtils.dipToPx(context, 20f));
            imageHeight = a.getDimensionPixelSize(
                    1,
                    DimenUtils.dipToPx(context, 20f));
            a.recycle();
        }
        // The super constructor sets XML text before the sizes are known, so apply it again.
        TypedArray textArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        CharSequence initialText = textArray.getText(0);
        textArray.recycle();
        // Empty or absent android:text skips the second pass.
        if (!TextUtils.isEmpty(initialText)) {
            setText(initialText);
        }
    }

    /**
     * Null or empty text passes through unchanged; any other text becomes a new spannable copy, so
     * the caller's CharSequence does not gain the spans.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence content = text;
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder textBuilder = new SpannableStringBuilder(text);
            EmojiHelper.addEmojiSpans(getContext(), textBuilder, imageWidth, imageHeight);
            content = textBuilder;
        }
        super.setText(content, type);
    }

    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * New sizes apply only to text set afterwards; spans already shown keep their size.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

}
