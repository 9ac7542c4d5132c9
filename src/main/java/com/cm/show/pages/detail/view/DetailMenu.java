/*
 * Popup-menu handler for the detail page covering report, delete and set-as-cover. It reads
 * request and resource fields from the activity. Report sends a request only for a logged-in user
 * but records the click statistic every time. Delete opens a confirmation dialog, and set-cover
 * acts only when the status is Normal.
 */
package com.cm.show.pages.detail.view;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.detail.request.ReportRequest;
import com.cm.show.pages.detail.util.DetailInfoC;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.personal.PersonalCenterHelper;
import com.cm.show.pages.uicomm.CustomToast;
import com.cmcm.shine.R;

public class DetailMenu implements PopupMenu.OnMenuItemClickListener{
    public final boolean isSelf;
    public DetailActivity activity;
    public View anchorView;

    public DetailMenu(DetailActivity activity, boolean isSelf) {
        this.activity = activity;
        this.isSelf = isSelf;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.detail_menu_report: {
                DetailActivity reportActivity = activity;
                ShineLoginUserInfo user = LoginDataHelper.getInstance().getLoginUserInfo();
                // With no logged-in user no report is sent, but the click is still counted below.
                if (user != null) {
                    ReportRequest.report(reportActivity.requestTime, reportActivity.resourceId, user.getNickname(),
                            reportActivity.openId, reportActivity.userName, "No reason");
                }
                DetailInfoC.reportReportClick();
            }
            break;
            case R.id.detail_menu_delete: {
                // Nothing is deleted here. The ok button's listener receives the dialog and this
                // menu.
                View contentView = View.inflate(activity, R.layout.detail_shine_delete_dialog, null);
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(contentView).setCancelable(true).show();
                contentView.findViewById(R.id.cancel_button).setOnClickListener(new DetailMenuDismissListener(this, dialog));
                contentView.findViewById(R.id.ok_button).setOnClickListener(new DetailMenuDeleteListener(this, dialog)
);
            }
            break;
            case R.id.detail_menu_set_cover:
                DetailActivity detailActivity = activity;
                // Status checks ignore case. Any status other than Refuse, Unaudited or Normal
                // does nothing.
                if("Refuse".equalsIgnoreCase(detailActivity.showStatus)) {
                    CustomToast.showResourceText(detailActivity, R.string.set_covor_error_unpublished);
                } else if("Unaudited".equalsIgnoreCase(detailActivity.showStatus)) {
                    CustomToast.showResourceText(detailActivity, R.string.set_cover_error_verifying);
                } else if("Normal".equalsIgnoreCase(detailActivity.showStatus)){
                    PersonalCenterHelper.getInstance();
                    PersonalCenterHelper.setCover(detailActivity.resourceId);
                }
        }
        // Returns true for every item, so the click is always treated as handled.
        return true;
    }
}
