/*
 * Touch listener for the following and follower layouts: it greys both labels while pressed,
 * restores their normal colours on release or cancel, and on release opens PersonalFollowActivity
 * with mode 1 for my_favor_layout or 2 for favor_me_layout.
 */
package com.cm.show.pages.personal.fragment;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cm.show.ui.act.follow.PersonalFollowActivity;
import com.cmcm.shine.R;

final class PersonalCenterFollowTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        // If either label is null no case runs and false is returned, so the touch is not consumed
        // and neither tint nor navigation happens.
        if (myFavorText != null && favorMeText != null)
            switch (motionevent.getAction()) {
                default:
                    break;

                // Consuming the down event is what makes the later up and cancel events reach this
                // listener.
                case 0: // ACTION_DOWN
                    myFavorText.setTextColor(Color.parseColor("#BDBDBD"));
                    favorMeText.setTextColor(Color.parseColor("#BDBDBD"));
                    return true;

                case 1: // ACTION_UP
                    // Release always restores the same pair of colours, black and light gray,
                    // whichever layout was touched.
                    myFavorText.setTextColor(fragment.getResources().getColor(R.color.personal_center_black));
                    favorMeText.setTextColor(fragment.getResources().getColor(R.color.personal_center_light_gray));
                    if (view.getId() == R.id.my_favor_layout)
                        PersonalFollowActivity.start(fragment.getActivity(), (byte) 1);
                    else
                    if (view.getId() == R.id.favor_me_layout)
                        PersonalFollowActivity.start(fragment.getActivity(), (byte) 2);
                    return true;

                // Cancel resets the colours but opens nothing.
                case 3: // ACTION_CANCEL
                    myFavorText.setTextColor(fragment.getResources().getColor(R.color.personal_center_black));
                    favorMeText.setTextColor(fragment.getResources().getColor(R.color.personal_center_light_gray));
                    return true;
            }
        // Move and any other action reach here and are left unconsumed.
        return false;
    }

    private TextView favorMeText;
    private TextView myFavorText;
    final PersonalCenterFragment fragment;

    public PersonalCenterFollowTouchListener(PersonalCenterFragment personalcenterfragment, TextView textview, TextView textview1) {
        fragment = personalcenterfragment;
        myFavorText = textview;
        favorMeText = textview1;
    }
}
