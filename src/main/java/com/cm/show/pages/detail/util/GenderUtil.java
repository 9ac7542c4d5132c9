/*
 * Builds styled text for detail and profile screens: a user name or tag plus an inline icon,
 * decoded from a drawable resource and placed as an image span over a trailing or leading space
 * character. Gender icons are chosen from a string code and tag icons from a flag. Each
 * SpannableString builder returns null when the context is null or the main text is empty, so
 * callers must handle a null result.
 */
package com.cm.show.pages.detail.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.cm.show.pages.personal.view.VerticalImageSpan;
import com.cmcm.shine.R;

/**
 * 详情页user性别UI
 *
 */

public class GenderUtil {
    public static void setTextWithGenderIcon(final TextView textView, final String text, final String genderStr) {
        if (textView == null) {
            return;
        }
        // Without a gender code the plain text is shown with no icon.
        if (TextUtils.isEmpty(genderStr)) {
            textView.setText(text);
        } else {
            final Context context = textView.getContext();
            SpannableString spannableString = null;
            if (context != null && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(genderStr)) {
                ImageSpan genderIcon = (ImageSpan) createGenderIcon(context, genderStr);
                if (genderIcon != null) {
                    // The icon replaces the extra space appended after the text; for "Ann" the
                    // string becomes "Ann " and the span covers index 3 to 4.
                    int start = text.length();
                    spannableString = new SpannableString(text + " ");
                    spannableString.setSpan(genderIcon, start, start + 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            textView.setText(spannableString);
        }
    }

    private static Object createGenderIcon(final Context context, final String gender) {
        ImageSpan genderIcon = null;
        if (!TextUtils.isEmpty(gender)) {
            int iconId;
            // Only the code "2" selects the female icon; every other non-empty value, including
            // "1", gets the male icon.
            if (gender.equalsIgnoreCase("2")) {
                iconId = R.drawable.profile_icon_female3x;
            } else {
                iconId = R.drawable.profile_icon_male3x;
            }
            Bitmap b;
            // If decoding throws, null is returned in place of a span.
            try {
                b = BitmapFactory.decodeResource(context.getResources(), iconId);
            } catch (Exception ex) {
                return genderIcon;
            }
            genderIcon = new ImageSpan(context, b, ImageSpan.ALIGN_BASELINE);
        }

        return genderIcon;
    }

    public static SpannableString buildUsernameWithGender(final Context context, final String username, String userGender, String extraCharacter) {
        SpannableString ss = null;
        if (context == null || TextUtils.isEmpty(username)) {
        } else {
            if (extraCharacter == null) {
                extraCharacter = "";
            }
            Bitmap femaleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.profile_icon_female3x);
            Bitmap genderBitmap;
            // Here only "1" selects the male icon; null, empty and every other value get the
            // female bitmap, the reverse of the default in createGenderIcon.
            if (!TextUtils.isEmpty(userGender) && userGender.equalsIgnoreCase("1")) {
                genderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.profile_icon_male3x);
            } else {
                genderBitmap = femaleBitmap;
            }
            // Despite its name, this span carries whichever bitmap was chosen above.
            ImageSpan femaleIconSpan = new ImageSpan(context, genderBitmap, ImageSpan.ALIGN_BASELINE);
            // For username "Bob" and extraCharacter "!" this is "Bob !": the icon covers the space
            // at index 3, and the color and bold spans cover indices 0 to 3, leaving the extra
            // text unstyled.
            ss = new SpannableString(username + " " + extraCharacter);
            ss.setSpan(femaleIconSpan, username.length(), (username.length() + " ".length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.personal_center_username)), 0, username.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, username.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static SpannableString buildTagSpan(final Context context, final String tag_name, final boolean can_add) {
        SpannableString spannableString = null;
        if (context == null || TextUtils.isEmpty(tag_name)) {
        } else {
            // A tag "fun" becomes "#fun ", with the icon over the trailing space at index 4 and
            // the color span over "#fun".
            String tagName = "#" + tag_name;
            Bitmap tagBitmap;
            if (can_add) {
                tagBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.choose_tag_add3x);
            } else {
                tagBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.choose_tag_check3x);
            }
            ImageSpan tagSpan = new ImageSpan(context, tagBitmap, ImageSpan.ALIGN_BASELINE);
            spannableString = new SpannableString(tagName + " ");
            spannableString.setSpan(tagSpan, tagName.length(), (tagName.length() + " ".length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Addable tags get the choose_tag color with the add icon; the others are white with
            // the check icon.
            if (can_add) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.choose_tag)), 0, tagName.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 0, tagName.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static SpannableString buildInterestTagSpan(Context context, String interestTag, boolean is_selected) {
        SpannableString spannableString = null;
        if (context != null && !TextUtils.isEmpty(interestTag)) {
            VerticalImageSpan verticalImageSpan = new VerticalImageSpan(context, is_selected ? R.drawable.choose_interest_tag_down_selected : R.drawable.choose_interest_tag_add_normal);
            // The icon replaces only the first of three leading spaces, leaving two spaces before
            // the tag; "art" becomes "   art " with the span at index 0 to 1.
            String text = "   " + interestTag + " ";
            spannableString = new SpannableString(text);
            spannableString.setSpan(verticalImageSpan, 0, (" ".length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
