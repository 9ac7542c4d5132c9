/*
 * Gives the home search entry a pressed look: touch down sets the pressed icon background, and
 * release or cancel restores the normal one.
 */
package com.cm.show.pages.main.activity;

import android.view.MotionEvent;
import android.view.View;

import com.cmcm.shine.R;

final class SearchEnterTouchListener implements View.OnTouchListener
{
    final MainFragment fragment;
    
    SearchEnterTouchListener(final MainFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                fragment.searchEnterIcon.setBackgroundResource(R.drawable.search_home_enter_pressed_ico);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.searchEnterIcon.setBackgroundResource(R.drawable.search_home_enter_ico);
                break;
            default:
                break;
        }
        // Returns false so the touch is not consumed and MainFragment's click listener on the same
        // layout still opens search.
        return false;
    }
}
