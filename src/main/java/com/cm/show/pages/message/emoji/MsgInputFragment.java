/*
 * Message input bar with three states held in panelState: 0 with keyboard and emoji panel both
 * hidden, 1 with the soft keyboard, and 2 with the emoji pager. Field touches, checkbox clicks,
 * resize events from EventBus and hideEmojiPanel all go through setPanelState. Its visibility
 * changes and height reports to keyboardStatusListener run on short posted delays.
 */
package com.cm.show.pages.message.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.show.pages.detail.event.DetailResizedEvent;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.pages.message.emoji.data.EmojiDef;
import com.cm.show.pages.message.emoji.pageindicator.ViewPagerChangeListener;
import com.cm.show.pages.message.emoji.pageindicator.ViewPagerIndicator;
import com.cm.show.pages.message.emoji.view.EmojiEditText;
import com.cm.show.pages.message.util.MessageReportUtil;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class MsgInputFragment extends Fragment
    implements android.view.View.OnClickListener
{

    public MsgInputFragment()
    {
        // Later values are negative: either a resize size below zero or the emoji pager height
        // negated.
        keyboardHeight = 0;
    }

    private void hideSoftKeyboard()
    {
        // Any failure, such as getActivity() returning null after detach, is swallowed, so hiding
        // is best-effort.
        try
        {
            ((InputMethodManager)getActivity().getSystemService("input_method")).hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
        catch (Exception exception) { }
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.send_button:
        {
            // Text is cleared only when a listener exists, and only after it has run, so the
            // listener can still read getInputText.
            if (sendClickListener != null)
            {
                sendClickListener.onClick(sendButton);
                inputView.setText("");
            }
            break;
        }
        case R.id.emoji_switch_checkbox:
        {
            if (panelState == 0 || panelState == 1)
            {
                // The click is reported only when the host is ChatActivity, using its otherOpenId.
                if (getActivity() instanceof ChatActivity)
                    MessageReportUtil.reportClick(((ChatActivity)getActivity()).otherOpenId, "5");
                setPanelState(2);
            } else
            if (panelState == 2)
                setPanelState(1);
            break;
        }
        default:
            break;
        }

    }

    /**
     * EventBus delivers this on the main thread by its method-name convention while the fragment
     * is registered. A negative size is stored and selects state 1. A size of zero or more moves
     * state 1 to 0 and leaves state 2 untouched.
     */
    public void onEventMainThread(DetailResizedEvent event)
    {
        if (event.newSize < 0)
        {
            keyboardHeight = event.newSize;
            setPanelState(1);
        } else
        if (panelState == 1)
            setPanelState(0);
    }

    public void onPause()
    {
        super.onPause();
        EventBus.getDefault().unregister(pageIndicator);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registered only between onResume and onPause, so events posted while paused are missed. Keep
     * these calls paired with onPause.
     */
    public void onResume()
    {
        super.onResume();
        EventBus.getDefault().register(pageIndicator);
        EventBus.getDefault().register(this);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return View.inflate(getActivity(), R.layout.shine_message_input_view, null);
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        switchCheckBox = (CheckBox)view.findViewById(R.id.emoji_switch_checkbox);
        switchCheckBox.setOnClickListener(this);
        inputView = (EmojiEditText)view.findViewById(R.id.emoji_input_view);
        inputView.setOnTouchListener(new InputTouchListener(MsgInputFragment.this));
        inputView.addTextChangedListener(new InputTextWatcher(MsgInputFragment.this));
        // editorActionListener is read once here, so it must be assigned before the view is
        // created.
        inputView.setOnEditorActionListener(editorActionListener);
        sendButton = (TextView)view.findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
        emojiContainer = (RelativeLayout)view.findViewById(R.id.emoji_view_pager_container);
        viewPager = (ViewPager)view.findViewById(R.id.emoji_view_pager);
        viewPager.setOnPageChangeListener(new ViewPagerChangeListener());
        // Six grid pages in fixed order, one per emoji set. The adapter uses the manager holding
        // this fragment, not a child manager.
        pagerAdapter = new MsgPagerAdapter(getFragmentManager(), Arrays.asList(new MsgGridFragment[] {
            MsgGridFragment.newInstance(EmojiDef.FACES), MsgGridFragment.newInstance(EmojiDef.FACES_AND_MOODS), MsgGridFragment.newInstance(EmojiDef.GIFTS_AND_SWEETS), MsgGridFragment.newInstance(EmojiDef.FOOD_AND_DRINKS), MsgGridFragment.newInstance(EmojiDef.CELEBRATIONS), MsgGridFragment.newInstance(EmojiDef.NATURE_AND_SKY)
        }));
        pageIndicator = (ViewPagerIndicator)view.findViewById(R.id.emoji_view_pager_indicator);
        // Bound once the transaction adding this panel is over: the linked ViewPager (support r7)
        // fills an attached pager at once, and its adapter would run the fragment manager again.
        viewPager.post(new Runnable() {
            public void run()
            {
                viewPager.setAdapter(pagerAdapter);
                pageIndicator.setViewPager(viewPager);
            }
        });
        panelState = 0;
    }

    /**
     * Does nothing when state equals panelState, so repeated events do not repost the delayed
     * steps. Values other than 0, 1 and 2 are ignored. It needs onViewCreated to have run.
     */
    public final void setPanelState(int state)
    {
        if (panelState != state)
        {
            switch(state) {
            case 0:
                panelState = 0;
                switchCheckBox.setChecked(false);
                hideSoftKeyboard();
                emojiContainer.setVisibility(8);
                if (keyboardStatusListener != null)
                    keyboardStatusListener.onKeyboardHidden();
                break;
            case 1:
                panelState = 1;
                switchCheckBox.setChecked(false);

                try {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService("input_method");
                    inputView.requestFocus();
                    imm.showSoftInput(inputView, 2);
                } catch (Exception exception) {}

                // INVISIBLE keeps the panel's space while the keyboard opens. The panel is removed
                // at 100 ms, and the stored height is reported at 300 ms.
                emojiContainer.setVisibility(4);
                inputView.postDelayed(new HideEmojiPanelRunnable(MsgInputFragment.this), 100L);
                inputView.postDelayed(new NotifyKeyboardHeightRunnable(MsgInputFragment.this), 300L);
                break;
            case 2:
                panelState = 2;
                switchCheckBox.setChecked(true);
                // The keyboard goes first. The panel appears at 200 ms, and the pager height is
                // measured and reported at 300 ms.
                hideSoftKeyboard();
                inputView.postDelayed(new ShowEmojiPanelRunnable(MsgInputFragment.this), 200L);
                inputView.postDelayed(new UpdateKeyboardHeightRunnable(MsgInputFragment.this), 300L);
                break;
            }
        }
    }

    /**
     * Removes every newline, not only those at the edges, and then trims. For example, "hi" plus a
     * newline plus " there " gives "hi there".
     */
    public final String getInputText()
    {
        String s = inputView.getText().toString();
        if (s != null)
            s = s.replace("\n", "").trim();
        return s;
    }

    /**
     * Returns true when it closed something, including the keyboard in state 1.
     */
    public final boolean hideEmojiPanel()
    {
        if (panelState != 0)
        {
            setPanelState(0);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Ignores null text and calls made before the view exists. The caret is placed after the last
     * character.
     */
    public final void setInputText(String text)
    {
        if (inputView != null && text != null)
        {
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    public android.view.View.OnClickListener sendClickListener;
    public android.widget.TextView.OnEditorActionListener editorActionListener;
    private EmojiEditText inputView;
    public MsgInputFragment$KeyboardStatusListener keyboardStatusListener;
    private int panelState;
    private CheckBox switchCheckBox;
    TextView sendButton;
    RelativeLayout emojiContainer;
    ViewPager viewPager;
    private MsgPagerAdapter pagerAdapter;
    private ViewPagerIndicator pageIndicator;
    int keyboardHeight; /* = 0 */


}
