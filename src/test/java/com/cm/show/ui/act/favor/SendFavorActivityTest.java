/*
 * Opens the note composer with the extras it reads and checks the result it returns. OK finishes
 * with the trimmed text, and back finishes with an empty text, both under the same result code.
 */
package com.cm.show.ui.act.favor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cmcm.shine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "say hi" note composer, opened by an intent naming it (nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class SendFavorActivityTest {

    /**
     * Recipient "42", gender "1" and page byte 1 as extras; setup() runs it through to resumed.
     */
    private static SendFavorActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendFavorActivity.class)
                .putExtra("open_id_to", "42").putExtra("send_to_gender", "1").putExtra("extra_pagefrom", (byte) 1);
        return Robolectric.buildActivity(SendFavorActivity.class, intent).setup().get();
    }

    @Test
    public void returnsTheTrimmedNoteOnOkAndAnEmptyOneOnBack() {
        SendFavorActivity activity = open();
        // Gender "1" shows the male variant of the description.
        assertEquals(activity.getString(R.string.favor_success_desc_male),
                ((TextView) activity.findViewById(R.id.descTv)).getText().toString());
        // OK stays disabled while the input is empty.
        assertFalse(activity.okButton.isEnabled());
        activity.contentInput.setText("  hi there  ");
        assertTrue(activity.okButton.isEnabled());
        // With this 12-character input the remaining-length counter shows 132.
        assertEquals("132", activity.lengthView.getText().toString());
        activity.findViewById(R.id.btnOkTv).performClick();
        assertTrue(activity.isFinishing());
        // Result code 4610 is what OK returns, and back returns it too.
        assertEquals(4610, shadowOf(activity).getResultCode());
        // The two leading and two trailing spaces are trimmed from the returned note.
        assertEquals("hi there", shadowOf(activity).getResultIntent().getStringExtra("send_favor_content"));

        SendFavorActivity other = open();
        other.contentInput.setText("never sent");
        // Back drops the typed text and returns "" under the same code.
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertEquals(4610, shadowOf(other).getResultCode());
        assertEquals("", shadowOf(other).getResultIntent().getStringExtra("send_favor_content"));
    }
}
