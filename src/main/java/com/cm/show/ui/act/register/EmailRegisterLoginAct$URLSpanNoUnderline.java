/*
 * URLSpan that draws its link without an underline and in the policy link colour, and re-styles
 * the owner's text view after each click.
 */
package com.cm.show.ui.act.register;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.cmcm.shine.R;

final class EmailRegisterLoginAct$URLSpanNoUnderline
        extends URLSpan {
    final EmailRegisterLoginAct owner;

    public EmailRegisterLoginAct$URLSpanNoUnderline(EmailRegisterLoginAct activity, String url) {
        super(url);
        owner = activity;
    }

    @Override
    public final void onClick(View widget) {
        // Opens the URL first, then calls makeUrlsNoUnderline on the clicked TextView to rebuild
        // its link spans.
        super.onClick(widget);
        if ((widget instanceof TextView)) {
            owner.makeUrlsNoUnderline((TextView)widget);
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // The base call applies the default link style; the underline and colour are then
        // overridden.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(owner.getResources().getColor(R.color.registe_policy_url_color));
    }
}
