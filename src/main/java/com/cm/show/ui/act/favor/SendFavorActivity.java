/*
 * Screen where the user writes an optional favor message to another user. onCreate builds the
 * views only when readPageFromIntent succeeds. It then reads the target open id and gender from
 * the intent extras. OK and back both finish with result code 4610 and a send_favor_content extra:
 * the typed text on OK, an empty string on back. Each of them also sends a chat-request report,
 * with action 2 for OK and 3 for back, and onResume sends action 1.
 */
package com.cm.show.ui.act.favor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.register.RegisterBtmBtn;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.report.ShineInfocReporter$shine_msg_chat_request;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

public class SendFavorActivity extends ShineBaseActivity implements View.OnClickListener {
    private Context context;
    private RelativeLayout containerLayout;
    private TextView descView;
    EditText contentInput;
    RegisterBtmBtn okButton;
    TextView lengthView;
    
    /**
     * Open id from the open_id_to extra; it stays empty when the extra is missing.
     */
    private String openIdTo = "";
	/**
	 * Report code derived from the inherited pageFrom; it is passed to every chat-request report.
	 */
	private byte pageFrom2 = 0;
	/**
	 * Becomes 1 when OK is pressed with non-empty trimmed text, otherwise 0. A back press reports
	 * whatever value it last held.
	 */
	private byte hasContent = 0;
	/**
	 * Gender string from send_to_gender, parsed to a byte for reports; it is "0" when the extra is
	 * missing.
	 */
	private String sendToGender = "0";

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_send_favor);
        context = this;
        // Views and listeners are set up only when the page data from the intent reads
        // successfully.
        if (readPageFromIntent()) {
            ShineActCustomTitleLayout headstrong = (ShineActCustomTitleLayout)findViewById(R.id.titleLayout);
            headstrong.withTitleText().setTitleText(getResources().getString(R.string.greet_title));
            headstrong.withTitleBack().setOnComponentClicked(new TitleBackListener(this));

            containerLayout = (RelativeLayout)findViewById(R.id.containerLayout);
            containerLayout.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, Color.WHITE, Color.WHITE, DimenUtils.dipToPx(context, 3.0F))));
            descView = (TextView)findViewById(R.id.descTv);
            contentInput = (EditText)findViewById(R.id.conEt);
            lengthView = (TextView)findViewById(R.id.lengthTv);
            contentInput.addTextChangedListener(new ContentLengthWatcher(this));
            // Asks for the soft keyboard to be shown when the window opens.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            okButton = (RegisterBtmBtn)findViewById(R.id.btnOkTv);
            // Starts disabled; ContentLengthWatcher enables it once text is entered.
            okButton.setEnabled(false);
            okButton.setBtnText(R.string.favor_success_btn);
            okButton.setOnClickListener(this);
            
            Intent intentFromAs = this.getIntent();
            if (intentFromAs != null){
            	String gender = intentFromAs.getStringExtra("send_to_gender");
            	// Only the value "1" swaps the description text; any other value keeps the
            	// layout's text.
            	if ((gender != null) && !TextUtils.isEmpty(gender) && "1".equals(gender)){
                	descView.setText(R.string.favor_success_desc_male);
            	}
            }
            
            Intent intent = this.getIntent();
    		if (intent != null) {
    			String met = intent.getStringExtra("open_id_to");
    			if (met != null) {
    				openIdTo = met;
    			}
    			// Converts the inherited pageFrom, filled in before this point, into the code that
    			// chat-request reports use.
    			pageFrom2 = ShineInfocReporter$shine_msg_chat_request.fromPage(pageFrom);
    			
    			met = intent.getStringExtra("send_to_gender");
    			if (met != null) {
    				sendToGender = met;
    			}
    			
    		}
        }
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.btnOkTv:
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard, which closes it while it is open, before the screen
                // leaves.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Set before the report below, so that report records whether a message was
                // written.
                hasContent = (byte) (TextUtils.isEmpty(getContent()) ? 0 : 1);
                Intent intent = new Intent();
                intent.putExtra("send_favor_content", getContent());
                // The caller receives result code 4610 and reads the message from
                // send_favor_content.
                setResult(4610, intent);
                // finish() only schedules teardown, so the report afterwards can still read this
                // activity's fields.
                exitWithResult();
                ShineInfocReporter.reportMsgChatRequest(ShineUIHelper.getGender(), (byte)2, pageFrom2, hasContent, MainUtils.parseByte(sendToGender), openIdTo);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed () {
        // Back returns the same result code with empty content, so the caller gets no message.
        Intent intent = new Intent();
        intent.putExtra("send_favor_content", "");
        setResult(4610, intent);
        exitWithResult();
        ShineInfocReporter.reportMsgChatRequest(ShineUIHelper.getGender(), (byte)3, pageFrom2, hasContent, MainUtils.parseByte(sendToGender), openIdTo);
        super.onBackPressed();
    }

    /**
     * Trimmed input text, empty when only whitespace was typed; the watcher and the OK handler
     * both depend on it.
     */
    public final String getContent () {
        return contentInput.getText().toString().trim();
    }

    /**
     * Finishes the screen and replaces the exit animation with the static_anim and
     * slide_bottom_out resources.
     */
    private void exitWithResult () {
        this.finish();
        this.overridePendingTransition(R.anim.static_anim, R.anim.slide_bottom_out);
    }

    @Override
    public void onDestroy () {
    	super.onDestroy();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Sends action 1 each time the screen returns to the foreground, not only on first
    	// display.
    	ShineInfocReporter.reportMsgChatRequest(ShineUIHelper.getGender(), (byte)1, pageFrom2, hasContent, MainUtils.parseByte(sendToGender), openIdTo);
    }

}
