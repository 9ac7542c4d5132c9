/*
 * Dialog fragment that shows the chat_un_match_tip layout as its content view.
 */
package com.cm.show.pages.message.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.shine.R;

public class UnMatchTipFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With a null root, the layout's own root layout_ attributes are not applied against a
        // parent.
        return inflater.inflate(R.layout.chat_un_match_tip, null);
    }
}
