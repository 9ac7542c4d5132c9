/*
 * Each filtering pass rebuilds the adapter from the text before the first "@", joined to every
 * listed domain that starts with what follows it. AutoCompleteTextView then shows those
 * suggestions, or the list closes when none match.
 */
package com.cm.show.pages.login.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An email field that, once "@" is typed, suggests the text completed with common mail domains.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private static final String[] DOMAINS = {
            "gmail.com", "yahoo.com", "hotmail.com", "outlook.com", "live.com", "aol.com",
            "icloud.com", "mail.ru", "qq.com", "163.com"
    };

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A threshold of 1 runs filtering after a single character, so the check for "@" sees
        // every edit.
        setThreshold(1);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String typed = text != null ? text.toString() : "";
        int at = typed.indexOf('@');
        // Closes the list when there is no "@", or when "@" comes first and leaves no name to
        // keep.
        if (at <= 0) {
            dismissDropDown();
            return;
        }
        String name = typed.substring(0, at);
        // Lowercased so "Gm" still matches; the name part keeps its case.
        String domainStart = typed.substring(at + 1).toLowerCase();
        List<String> suggestions = new ArrayList<String>();
        for (String domain : DOMAINS) {
            if (domain.startsWith(domainStart) && !domain.equals(domainStart)) {
                suggestions.add(name + "@" + domain);
            }
        }
        setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_dropdown_item_1line, suggestions));
        if (suggestions.isEmpty()) {
            dismissDropDown();
        } else {
            // Only the superclass's filtering, run against the new adapter, shows the drop-down.
            super.performFiltering(text, keyCode);
        }
    }
}
