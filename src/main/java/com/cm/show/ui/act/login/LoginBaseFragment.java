/*
 * Provides two helpers shared by the login fragments; both return false when the fragment has no
 * activity or its activity is finishing.
 */
package com.cm.show.ui.act.login;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cm.show.pages.login.utils.NetworkUtil;
import com.cm.show.pages.uicomm.CustomToast;
import com.cmcm.shine.R;

public class LoginBaseFragment extends Fragment {
    /**
     * Check network available
     *
     * @return boolean
     */
    protected final boolean checkNetworkWithToast() {
        // Returns true only when the network is available; when it is not, a network-error toast
        // is shown.
        boolean result = false;
        Activity activity = getActivity();
        if (null != activity && !activity.isFinishing()) {
            boolean isNetAvailable = NetworkUtil.isNetworkAvailable(activity);
            if (!isNetAvailable) {
                CustomToast.showResId(R.string.message_for_network_error);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Hide keyboard
     */
    protected final boolean hideKeyboard() {
        // Hides the keyboard only when some view has focus, using that view's window token, and
        // returns the input method manager's result.
        boolean result = false;
        Activity activity = getActivity();
        if (null != activity && !activity.isFinishing()) {
            View focus = activity.getCurrentFocus();
            if (null != focus) {
                InputMethodManager manager
                        = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != manager) {
                    result = manager.
                            hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
        return result;
    }
}
