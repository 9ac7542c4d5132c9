/*
 * Screen that shows the interest tag editor layout and hands its get and update buttons to two
 * separate click listeners, each given this activity.
 */
package com.cm.show.pages.personal;

import android.os.Bundle;

import com.cm.show.pages.BaseActivity;
import com.cmcm.shine.R;

public class UserTagEditorActicity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_tag_editor_layout);
        findViewById(R.id.getBt).setOnClickListener(new UserTagEditorClickListener(this));
        findViewById(R.id.updateBt).setOnClickListener(new UserTagEditorClickListener2(this));
    }
}
