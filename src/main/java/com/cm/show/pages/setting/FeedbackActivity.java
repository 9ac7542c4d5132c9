/*
 * Collects a feedback message, a reply mail address and an optional picture, and submits them
 * through FeedbackRequest. A picture picked from the gallery is re-encoded as JPEG into one fixed
 * file under the user icon directory, and that path is passed with every request. The server's
 * answer comes back as a FeedbackEvent on EventBus, which this activity receives only between
 * onResume and onPause. When the activity is destroyed, it reports where the page was opened from
 * and whether sending succeeded.
 */
package com.cm.show.pages.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.login.utils.EmailAutoCompleteTextView;
import com.cm.show.pages.login.utils.SelectIconHelper;
import com.cm.show.pages.setting.event.FeedbackEvent;
import com.cm.show.pages.setting.request.FeedbackRequest;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;

public final class FeedbackActivity extends ShineBaseActivity implements View.OnClickListener {
    /**
     * Size argument passed to SelectIconHelper.loadBitmap when decoding a picked image.
     */
    private static int maxImageSize = 1024;
    /**
     * Fixed target file for the attached picture. It is set in the constructor and deleted on
     * create, after a successful send, and before each new write.
     */
    String imagePath;
    EditText messageInput;
    EmailAutoCompleteTextView emailInput;
    TextView messageCountView;
    private ImageView imageView;
    /**
     * Set only after a successful send; onDestroy reports 1 when it is true and 2 otherwise.
     */
    private boolean sent;

    /**
     * Validates the message and the mail address, then sends the feedback request.
     */
    static void sendFeedback(FeedbackActivity activity) {
        // An empty message, then an empty mail address, stops here with a toast, and nothing is
        // sent; the message is checked first.
        String message = activity.messageInput.getText().toString();
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(activity, activity.getText(R.string.feedback_hint), Toast.LENGTH_SHORT).show();
        } else {
            String email = activity.emailInput.getText().toString();
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(activity, activity.getText(R.string.feedback_mail_err_tip), Toast.LENGTH_SHORT).show();
            } else {
                activity.showLoadingDialog(R.string.photostrim_tag_str_loading);
                // The mail field is prefilled with ShineLoginUserInfo.getEmail() in onCreate. If
                // that value is left unchanged, getRealEmail() is sent instead; any other typed
                // text is sent as is.
                String realEmail = email.equals(ShineLoginUserInfo.getEmail())
                        ? ShineLoginUserInfo.getRealEmail() : email;
                ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
                // With a logged-in user, the identity is appended to the message: "Hi" with
                // nickname "a" and openid "b" becomes "Hi[nickname=a;openid=b]". The image path is
                // passed whether or not a picture was attached, and the reply arrives later in
                // onEventMainThread.
                FeedbackRequest.submitFeedback(userInfo != null
                        ? message + String.format("[nickname=%s;openid=%s]", userInfo.getNickname(), userInfo.getOpenid())
                        : message, realEmail, activity.imagePath, activity);
            }
        }
    }

    /**
     * Start the activity from a UI place
     */
    public static boolean startFeedbackActivity(Context context, byte pageFrom) {
        // The page-from byte travels in the intent. onCreate reads it back through
        // readPageFromIntent, and onDestroy maps it to a report value.
        Intent intent = createIntent(context, FeedbackActivity.class, pageFrom);
        context.startActivity(intent);
        return true;
    }

    public FeedbackActivity() {
        // The icon directory is joined directly to "pics", so it must end with a separator. For
        // example, "/d/" yields "/d/pics/feedback.jpg".
        imagePath = ShowApplication.getInstance().getUserIconDir() + "pics"
                + File.separatorChar + "feedback.jpg";
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        setPageFrom((byte) 20);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);

        // Read data from intent
        readPageFromIntent();

        SettingSubActTitleLayout titleLayout = (SettingSubActTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.setTitleText(getString(R.string.feedback_title));
        titleLayout.setMenuText(getString(R.string.feedback_send));
        titleLayout.setOnComponentClicked(new FeedbackTitleClickListener(this));
        messageInput = (EditText) findViewById(R.id.feedback_message_input);
        emailInput = (EmailAutoCompleteTextView) findViewById(R.id.feedback_mail);
        imageView = (ImageView) findViewById(R.id.feedback_image);
        messageCountView = (TextView) findViewById(R.id.feedback_message_input_count);

        imageView.setOnClickListener(this);
        emailInput.setText(ShineLoginUserInfo.getEmail());
        messageInput.addTextChangedListener(new FeedbackTextWatcher(this));

        showSoftInput2(null);
        // Removes a picture left from an earlier visit, so a send without a newly picked image
        // does not attach it.
        deleteImageFile();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registration covers only the resumed period; a FeedbackEvent posted while the activity
        // is paused is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        int feedbackFrom;
        // Only page source 1, which SettingActivity passes, maps to report code 4; every other
        // source reports 0.
        switch (pageFrom) {
            case 1:
                feedbackFrom = 4;
                break;
            default:
                feedbackFrom = 0;
                break;
        }
        byte result = sent ? (byte) 1 : (byte) 2;
        ShineInfocReporter.reportFeedbackPage((byte) feedbackFrom, result);
        super.onDestroy();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_image:
                // Clears SelectIconHelper's state before it opens the gallery picker.
                SelectIconHelper.reset();
                SelectIconHelper.pickFromGallery(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the current attachment file and preview untouched.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Only request code 3 is handled; any other code is ignored.
        switch (requestCode) {
            case 3:
                try {
                    // Any failure in decoding or writing is caught, printed and shown to the user,
                    // so the preview is not updated.
                    Bitmap newBitMap = SelectIconHelper.loadBitmap(this, data.getData(),
                            maxImageSize);
                    // The old file is deleted only after decoding has succeeded, so a failed
                    // decode keeps the previous attachment.
                    deleteImageFile();
                    File feedbackJPGFile = new File(imagePath);
                    // Creates the pics directory if it is absent; without it, the output stream
                    // below could not be opened.
                    feedbackJPGFile.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(feedbackJPGFile);
                    try {
                        // Quality 100 is the highest JPEG setting. The finally block closes the
                        // stream even if compression throws.
                        newBitMap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                    // The preview changes only after the file has been written, so the image shown
                    // matches the file that is sent.
                    imageView.setImageBitmap(newBitMap);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("Could not attach the picture.");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Deletes the attachment file if it exists; the boolean result of delete is ignored.
     */
    private void deleteImageFile() {
        File metaFile = new File(imagePath);
        if (metaFile.exists()) {
            metaFile.delete();
        }
    }

    /**
     * Runs on the main thread for each FeedbackEvent while the activity is registered. A null
     * feedback means failure: the screen stays open with its input so the user can retry. On
     * success, the flag read by onDestroy is set, the attachment file is removed and the activity
     * closes.
     */
    public final void onEventMainThread(FeedbackEvent event) {
        dismissLoadingDialog();
        if (event.feedback == null) {
            showToast("Sent failed.");
        } else {
            showToast(getText(R.string.feedback_send_success));
            sent = true;
            deleteImageFile();
            finishWithAnimation();
        }
    }
}
