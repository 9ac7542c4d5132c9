/*
 * Opens the tag editor directly by an explicit intent and clicks its two buttons; neither click
 * finishes it or starts any activity.
 */
package com.cm.show.pages.personal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cmcm.shine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug tag editor, opened by an intent naming it (nothing in the app starts it); its buttons do nothing. */
@RunWith(RobolectricTestRunner.class)
public class UserTagEditorActicityTest {

    @Test
    public void opensWithItsTwoButtonsWhichDoNothing() {
        UserTagEditorActicity activity = Robolectric.buildActivity(UserTagEditorActicity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserTagEditorActicity.class)).setup().get();
        activity.findViewById(R.id.getBt).performClick();
        activity.findViewById(R.id.updateBt).performClick();
        assertFalse(activity.isFinishing());
        // Null means the application recorded no started activity after the clicks.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
