/*
 * Holds the chosen interest tags two ways, a name map for lookups and a list for order, plus a
 * snapshot of the tags chosen when the page opened. onCreate fills all three from the Intent and
 * builds the list shown, chosen tags first; the adapter gets the same map object, not a copy. On
 * back, if notifyTagsChanged was called since the last send, setResultTags compares the current
 * choice with the snapshot, queues one request per difference and makes the current choice the new
 * snapshot.
 */
package com.cm.show.pages.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ListView;

import com.cm.common.http.HttpManager;
import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.cm.show.pages.personal.model.UserTagBean;
import com.cm.show.pages.personal.model.UserTagBean$Tag;
import com.cm.show.pages.personal.request.RequestUpdateUserTags;
import com.cm.show.pages.personal.utils.UserTagUtils;
import com.cm.show.ui.act.usercenter.ChooseInterestTagAdapter;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Lets the login user choose interest tags from UserTag.json. Leaving after a change sends each
 * added and removed tag to the server and returns the chosen tags (result 4144, extra
 * "resutl_extra_tag_list") to a caller that started it for result (request 2339).
 */
public class ChooseInterestTagActivity extends ShineBaseActivity {
    private static final String EXTRA_TAG_LIST = "extra_tag_list";
    private static final String EXTRA_SOURCE = "extra_source";
    private static final String UPDATE_TAG_URL = "http://server.example/tag/updateUserTag?";

    /** Chosen tags by name; kept in step with selectedList. */
    final HashMap<String, UserTag> tagMap = new HashMap<>();
    /** Chosen tags, the latest first. */
    final LinkedList<UserTag> selectedList = new LinkedList<>();
    boolean tagsChanged;
    /** The tags chosen when the page opened. */
    private final HashMap<String, UserTag> originalTags = new HashMap<>();
    byte source;

    public static void start(Activity activity, List<UserTag> tags, byte source) {
        // Only the Activity and Fragment forms ask for a result; the Context form starts the page
        // without one.
        activity.startActivityForResult(createIntent(activity, tags, source), 2339);
    }

    public static void start(Fragment fragment, List<UserTag> tags, byte source) {
        fragment.startActivityForResult(createIntent(fragment.getActivity(), tags, source), 2339);
    }

    public static void start(Context context, List<UserTag> tags, byte source) {
        context.startActivity(createIntent(context, tags, source));
    }

    private static Intent createIntent(Context context, List<UserTag> tags, byte source) {
        final Intent intent = createIntent(context, ChooseInterestTagActivity.class, (byte) 0);
        if (null != tags) {
            // Copied into an ArrayList so the extra is Serializable; with null tags no extra is
            // put and the page opens with nothing chosen.
            intent.putExtra(EXTRA_TAG_LIST, new ArrayList<>(tags));
        }
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    static void notifyTagsChanged(ChooseInterestTagActivity activity) {
        // Sets the flag that onBackPressed reads; while it stays false, backing out sends nothing
        // and sets no result.
        activity.tagsChanged = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_interest_tag);

        final ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.withTitleBack().withTitleText().setTitleText(getString(R.string.add_interests_title));
        titleLayout.setOnComponentClicked(new ChooseInterestTagTitleClickListener(this));

        final Intent intent = getIntent();
        this.source = intent.getByteExtra(EXTRA_SOURCE, (byte) 0);
        final Serializable extra = intent.getSerializableExtra(EXTRA_TAG_LIST);
        // The instanceof test also rejects a missing extra. Entries with a null tag, an empty name
        // or a name already seen are skipped, so for [A, A, B] the first A and B are kept; each
        // element must be a UserTag or the cast throws.
        if (extra instanceof List) {
            for (Object o : (List<?>) extra) {
                final UserTag tag = (UserTag) o;
                if (null != tag && !TextUtils.isEmpty(tag.getName()) && !this.tagMap.containsKey(tag.getName())) {
                    this.tagMap.put(tag.getName(), tag);
                    this.selectedList.addLast(tag);
                    this.originalTags.put(tag.getName(), tag);
                }
            }
        }

        // The chosen tags come first, then the rest of UserTag.json.
        final ArrayList<UserTag> allTags = new ArrayList<>(this.selectedList);
        final UserTagBean bean = UserTagUtils.getUserTag();
        if (null != bean && null != bean.getData()) {
            for (UserTagBean$Tag item : bean.getData()) {
                // Tags already chosen are left out here, so each name appears once; each new
                // UserTag copies only name and category. A null bean or data list leaves only the
                // chosen tags.
                if (null != item && !TextUtils.isEmpty(item.getName()) && !this.tagMap.containsKey(item.getName())) {
                    final UserTag tag = new UserTag();
                    tag.setName(item.getName());
                    tag.setCategory(item.getCategory());
                    allTags.add(tag);
                }
            }
        }
        final ChooseInterestTagAdapter adapter = new ChooseInterestTagAdapter(this, allTags, this.tagMap);
        adapter.listener = new ChooseInterestTagSelectionListener(this);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        if (this.tagsChanged) {
            setResultTags();
        }
        super.onBackPressed();
    }

    /**
     * Sends the added (op "1") and removed (op "2") tags to the server and sets the chosen tags as
     * the result.
     */
    final void setResultTags() {
        // Cleared first, so a later back press sends again only after a new change.
        this.tagsChanged = false;
        final String now = String.valueOf(System.currentTimeMillis());
        // Added tags are the chosen ones absent from the snapshot: for a snapshot {A, B} and a
        // choice {B, C}, C goes with op "1" here and A with op "2" in the next loop.
        for (UserTag tag : this.selectedList) {
            if (!this.originalTags.containsKey(tag.getName())) {
                // Only an empty pubtime is filled, with the current time in milliseconds as text.
                if (TextUtils.isEmpty(tag.getPubtime())) {
                    tag.setPubtime(now);
                }
                HttpManager.getInstance().enqueue(new RequestUpdateUserTags(UPDATE_TAG_URL, tag, "1"));
            }
        }
        for (UserTag tag : this.originalTags.values()) {
            if (!this.tagMap.containsKey(tag.getName())) {
                HttpManager.getInstance().enqueue(new RequestUpdateUserTags(UPDATE_TAG_URL, tag, "2"));
            }
        }
        // Taking the current choice as the new snapshot keeps a second call from sending the same
        // requests again.
        this.originalTags.clear();
        this.originalTags.putAll(this.tagMap);

        final Intent data = new Intent();
        data.putExtra("resutl_extra_tag_list", new ArrayList<>(this.selectedList));
        setResult(4144, data);
    }

    final void finishPage() {
        finishWithAnimation();
    }
}
