/*
 * Edit field that shows emoji codes in its text as image spans and takes taps from
 * EmojiFaceIconClickedEvent while attached to a window. Every text change reruns
 * EmojiHelper.addEmojiSpans over the whole editable at the configured image size. A tapped item of
 * type 0 replaces the selection with its code. Any other type deletes the selection, or the
 * character or emoji span before the cursor. Selection edges that fall inside an emoji span are
 * widened to the whole span first.
 */
package com.cm.show.pages.message.emoji.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.message.emoji.data.EmojiHelper;
import com.cm.show.pages.message.emoji.data.EmojiItem;
import com.cm.show.pages.message.emoji.event.EmojiFaceIconClickedEvent;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

public class EmojiEditText extends EditText {

    private int imageWidth;
    private int imageHeight;

    public EmojiEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Reads index 0 as width and index 1 as height from the EmojiTextView styleable, each
     * defaulting to 20dp; built without attributes, both stay 0.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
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
    }

    /**
     * Rescans the full editable rather than only the changed range, so spans follow every edit at
     * the current size.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        EmojiHelper.addEmojiSpans(getContext(), this.getText(), imageWidth, imageHeight);
    }

    /**
     * The view receives taps only while attached; detaching unregisters it so the bus stops
     * delivering to it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EmojiFaceIconClickedEvent event) {
        EmojiItem item = event.item;
        if (item == null) {
            return;
        }
        Editable editable = this.getText();
        int length = editable.length();
        int cursorStart = this.getSelectionStart();
        int cursorEnd = this.getSelectionEnd();

        // Push selection edges strictly inside a span out to its edges; with a span at 3..7 and
        // the cursor at 5, start becomes 3 and end becomes 7, so an insert replaces the whole
        // emoji.
        EmojiImageSpan[] spans = editable.getSpans(0, length, EmojiImageSpan.class);
        for (EmojiImageSpan span : spans) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            if (start < cursorStart && end > cursorStart) {
                cursorStart = start;
            }
            if (start < cursorEnd && end > cursorEnd) {
                cursorEnd = end;
            }
        }

        if (event.item.type == 0) { // 代替 emoji 表情位置的插入文本
            // Min and max cover a selection made backwards, where start exceeds end.
            editable.replace(Math.min(cursorStart, cursorEnd), Math.max(cursorStart, cursorEnd),
                    item.code, 0, item.code.length());
        } else { // DEL 图标
            // With no selection, a span that ends at or around the cursor is deleted whole; with a
            // span at 2..6 and the cursor at 6, the range becomes 2..6.
            if (cursorStart == cursorEnd) {
                spans = editable.getSpans(0, length, EmojiImageSpan.class);
                for (EmojiImageSpan span : spans) {
                    int start = editable.getSpanStart(span);
                    int end = editable.getSpanEnd(span);
                    if (start < cursorStart && end >= cursorStart) {
                        cursorStart = start;
                    }
                }
                // Steps back one character only when no span matched; at position 0 the range
                // stays empty and nothing is deleted.
                if (cursorStart == cursorEnd && cursorStart > 0) {
                    cursorStart--;
                }
            }
            editable.delete(Math.min(cursorStart, cursorEnd), Math.max(cursorStart, cursorEnd));
        }
    }

    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Changing the size affects spans built at the next text change, not ones already in place.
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
