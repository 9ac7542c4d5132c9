/*
 * Plays back a recorded video whose path comes from the fragment arguments. Setup happens in
 * onViewCreated: the viewer gets audio and the URL, a gradient cover is applied, and the tip and
 * save-draft buttons are wired only for a valid login. onResume starts a timer and playback,
 * onPause reports the elapsed preview time and pauses, and onDestroy releases the viewer.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cm.show.navigate.ShineNavigation;
import com.cm.show.pages.uicomm.Mp4Viewer;
import com.cm.show.report.scene.CameraPreviewTimeConsume;
import com.cm.show.ui.LinearGradientRectShape;
import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;

public class Mp4PreviewFragment extends Fragment {
    private View rootView;
    private String infoFile;
    /**
     * Times each visible period of the preview for reporting.
     */
    private CameraPreviewTimeConsume previewTimeConsume = new CameraPreviewTimeConsume();

    public Mp4Viewer mp4Viewer;
    /**
     * Set only at the end of onViewCreated, so it reads true once the viewer and buttons are
     * configured.
     */
    public boolean viewCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        if (bd != null) {
            // infoFile stays null when there are no arguments or no such key, and it is passed to
            // setVideoUrl as is.
            infoFile = bd.getString("key_webp_info_file");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the same root view is then searched in onViewCreated.
        rootView = inflater.inflate(R.layout.mp4_preview_fragment, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mp4Viewer = (Mp4Viewer) rootView.findViewById(R.id.mp4_view);
        mp4Viewer.setSupportAudio(true);
        mp4Viewer.setVideoUrl(infoFile);
        View coverView = rootView.findViewById(R.id.coverView);
        // The gradient runs from fully transparent to opaque black along the vertical axis.
        ShapeDrawable drawable = new ShapeDrawable(new LinearGradientRectShape(LinearGradientRectShape.Gravity.VERTICAL, Color.parseColor("#00000000"), Color.parseColor("#FF000000")));
        coverView.setBackgroundDrawable(drawable);

        View tipTextBtn = rootView.findViewById(R.id.tag_tip_btn);
        View saveDraftBtn = rootView.findViewById(R.id.camera_btm_draft_btn);
        // Logged-out users get both buttons hidden and no click listeners attached.
        if (!ShineNavigation.checkLoginValid()) {
            ShineUIHelper.setVisibility(tipTextBtn, View.GONE);
            ShineUIHelper.setVisibility(saveDraftBtn, View.GONE);
        } else {
            tipTextBtn.setOnClickListener(new ShowKeyboardClickListener(this));
            saveDraftBtn.setOnClickListener(new SaveDraftClickListener(this));
        }

        viewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start time is reset on each resume, so every visible period is timed and reported
        // separately by onPause.
        previewTimeConsume.startTime = SystemClock.uptimeMillis();
        // Relies on onViewCreated having run first to assign mp4Viewer.
        mp4Viewer.play();
    }

    @Override
    public void onPause() {
        // The timer is paused and reported before the fragment and viewer pause.
        previewTimeConsume.pause();
        previewTimeConsume.report();
        super.onPause();
        mp4Viewer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the viewer's playback resources after the fragment is destroyed; the viewer
        // should not be used after this.
        mp4Viewer.release();
    }
}
