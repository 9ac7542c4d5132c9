package com.cm.show.ui.act.main.userfilter;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.locate.LocateManager;
import com.cm.show.locate.UserLocation;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.ui.RangeSeekBar;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

/**
 * The activity for the user to set the user filter.
 * 
 */
public class UserFilterActivity extends ShineBaseActivity implements View.OnClickListener {
    private static final String TAG = UserFilterActivity.class.getSimpleName(); 
    
    //--------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------
    /** The gender value for unlimited */
    private static final byte GENDER_UNLIMITED = 0;
    
    //--------------------------------------------------------------
    // Views
    //--------------------------------------------------------------
    /** The background view of the radio group for user gender */
    private UserFilterRadioGrpBgView genderSelectorBg;

    /** The text view for unlimited gender */
    private TextView genderAllView;

    /** The text view for female gender */
    private TextView genderFemaleView;

    /** The text view for male gender */
    private TextView genderMaleView;

    /** The text view for the low boundary of the age */
    TextView ageLeftText;

    /** The text view for the high boundary of the age */
    TextView ageRightText;

    /** The seekbar for the age boundaries */
    private RangeSeekBar ageRangeSeekBar;

    /** The text view for the max distance */
    TextView distanceText;

    /** The seekbar for the distance range */
    private SeekBar distanceSeekBar;

    /** The view to let the user triggers searching */
    private FrameLayout scanButton;

    //--------------------------------------------------------------
    // UI States for views
    //--------------------------------------------------------------
    FilterTextHandler filterState;

    /** Whether the page is still being set up */
    boolean initializing;

    //--------------------------------------------------------------
    // Filter params of the current session
    //--------------------------------------------------------------
    /** The selected gender */
    private byte gender = GENDER_UNLIMITED;

    /** The minimum age */
    int minAge = UserFilterParam.DEFAULT_AGE_MIN;

    /** The maximum age */
    int maxAge = UserFilterParam.DEFAULT_AGE_MAX;

    /** The distance range - 0 km */
    private int distanceMin = 0;

    /** The maximum distance, in km */
    int distanceKm = 100;

    /** Distance range of the slider, in km */
    int distanceRangeMin = 50;
    
    int distanceRangeMax = 3000;

    //--------------------------------------------------------------
    // Others
    //--------------------------------------------------------------
    /** The parameter for the current activity */
    private UserFilterParam filterParam;

    /** The listener triggered when the user operates on the distance slider */
    private SeekBar.OnSeekBarChangeListener distanceSeekListener = new DistanceSeekListener(this);

    //--------------------------------------------------------------
    // Activity Lifecycle
    //--------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The report at the end of this method passes pageFrom, so the layout is set and the
        // intent read before anything else runs.
        setContentView(R.layout.user_filter_activity_layout);
        readPageFromIntent();
        
        filterState = new FilterTextHandler(this, (byte) 0);
        initializing = true;

        // Only US version uses different distance range.
        if ("US".equalsIgnoreCase(LocateManager.getInstance().getCountryCode())) {
            // The initial slider progress below is computed from this pair of bounds, so they must
            // be set before that calculation.
            distanceRangeMin = 1000;
            distanceRangeMax = 3000;
        }

        // Set the appearance of the views as well as listener for views
        ShineActCustomTitleLayout shineActCustomTitleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
        shineActCustomTitleLayout.withTitleBack().withTitleText();
        shineActCustomTitleLayout.setTitleText(getResources().getString(R.string.modify_selection));
        shineActCustomTitleLayout.setOnComponentClicked(new TitleActionListener(this));

        genderSelectorBg = (UserFilterRadioGrpBgView) findViewById(R.id.gender_selector_bg);
        genderAllView = (TextView) findViewById(R.id.gender_all);
        genderFemaleView = (TextView) findViewById(R.id.gender_female);
        genderMaleView = (TextView) findViewById(R.id.gender_male);

        ageLeftText = (TextView) findViewById(R.id.age_left_tv);
        ageRightText = (TextView) findViewById(R.id.age_right_tv);
        ageRangeSeekBar = (RangeSeekBar) findViewById(R.id.ageRangeSeekBar);

        distanceText = (TextView) findViewById(R.id.distance_tv);
        distanceSeekBar = (SeekBar) findViewById(R.id.distance_seekbar);

        scanButton = (FrameLayout) findViewById(R.id.scan_btn);

        // Three columns for the three gender labels, in the order all, female, male; column 0 is
        // "all".
        genderSelectorBg.setCount(3);
        genderSelectorBg.setIndexChecked(0);

        ageRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeChangeListener(this));

        genderAllView.setOnClickListener(this);
        genderFemaleView.setOnClickListener(this);
        genderMaleView.setOnClickListener(this);

        distanceSeekBar.setOnSeekBarChangeListener(distanceSeekListener);

        scanButton.setOnClickListener(this);

        // Starts from a copy of the stored filter params.
        filterParam = UserFilterManager.getInstance().param.copy();

        // setGender recolors the three labels and moves the background highlight, so it must run
        // after those views are found above.
        setGender(filterParam.gender);
        minAge = filterParam.ageMin;
        maxAge = filterParam.ageMax;
        distanceKm = filterParam.distanceMax;

        ageLeftText.setText(String.valueOf(minAge));
        ageRightText.setText(formatAge(maxAge));
        // Shows for example "100km".
        distanceText.setText(String.valueOf(distanceKm + "km"));

        int seekBarProgress = 0;
        if (distanceKm >= distanceRangeMin) {
            // Maps the distance linearly onto 0..100. For example, 100 km in the 50..3000 range
            // gives (50 / 2950) * 100 = 1.69, truncated to 1. For a US range of 1000..3000, 1500
            // km gives 25.
            seekBarProgress = (int) ((distanceKm - distanceRangeMin) * 1.0f / (distanceRangeMax - distanceRangeMin) * 100);
        } else {
            // Distances below the lower bound put the slider at its start.
            seekBarProgress = 0;
        }

        distanceSeekBar.setProgress(seekBarProgress);

        // Clamped to 14..55 before being handed to the range bar. These clamped values are also
        // what the scan button saves.
        minAge = clampAge(minAge);
        maxAge = clampAge(maxAge);
        ageRangeSeekBar.setRange(minAge, maxAge);

        // Action 2 is reported on opening the page. The user-specific fields are all zero here;
        // the scan button reports action 1 with real values.
        UserFilterInfocReporter.report(pageFrom, (byte) 2, (byte) 0, (byte) 0, (byte) 0, (short) 0, (byte) 0, (byte) 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!LocateManager.getInstance().locationAvailable) {
            // The counter is persisted and bumped before the dialog shows. That caps the prompt at
            // three showings in total, across every resume while no location is known.
            int count = ServiceConfigManager.getInstance().getInt("gps_check_dialog_count", 0);
            if (count < 3) {
                ServiceConfigManager.getInstance().putInt("gps_check_dialog_count", ++count);

                View view = View.inflate(this, com.cmcm.shine.R.layout.gps_check_dialog, null);
                AlertDialog dialog = new AlertDialog.Builder(UserFilterActivity.this).setView(view).setCancelable(true).create();
                view.findViewById(com.cmcm.shine.R.id.ok_button).setOnClickListener(new DialogDismissListener(this, dialog));
                dialog.show();
            }
        }
    }

    //--------------------------------------------------------------
    // Static Utilities
    //--------------------------------------------------------------
    /**
     * The slider has reported its first position, set from the stored filter: from now on its
     * changes are the user's.
     */
    static void markInitialized(UserFilterActivity activity) {
        activity.initializing = false;
    }

    private static int clampAge(int age) {
        // Keeps an age within 14..55 inclusive.
        if (age < UserFilterParam.AGE_MIN_LIMIT) {
            age = UserFilterParam.AGE_MIN_LIMIT;
        } else if (age > UserFilterParam.AGE_MAX_LIMIT) {
            age = UserFilterParam.AGE_MAX_LIMIT;
        }
        return age;
    }

    //--------------------------------------------------------------
    // Implements View.OnClickListener
    //--------------------------------------------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.gender_all:
            // Gender codes: 0 any, 1 male, 2 female.
            setGender((byte) 0);
            break;
        case R.id.gender_female:
            setGender((byte) 2);
            break;
        case R.id.gender_male:
            setGender((byte) 1);
            break;
        case R.id.scan_btn:
        	// Reports the search
        	ShineLoginUserInfo user = LoginDataHelper.getInstance().getLoginUserInfo();
        	if(user!=null && user.getGender()!=null && user.getBirthday()!=null){
        		byte age = (byte)ShineUIHelper.getAge(user.getBirthday());
        		byte gender = Byte.parseByte(user.getGender());
        		byte genders = 0;
        		// The report encodes the chosen filter differently: "any" becomes 3, while male
        		// and female keep 1 and 2.
        		switch (this.gender) {
                case 1:
                	genders = 1;
                	break;
                case 2:
                	genders = 2;
                	break;
                case 0:
                	genders = 3;
                	break;
        		}
        		// Only logged-in users with a gender and birthday are reported. The search below
        		// proceeds either way.
        		UserFilterInfocReporter.report(pageFrom, (byte) 1, age, gender, genders, (short) distanceKm, (byte) minAge, (byte) maxAge);
        	}  

        	
            // Collects user input and update the filter param
            filterParam.setGender(gender);
            filterParam.ageMin = minAge;
            filterParam.ageMax = maxAge;
            filterParam.distanceMin = distanceMin;
            filterParam.distanceMax = distanceKm;
            UserLocation userLocation = LocateManager.getInstance().getUserLocation();
            // The location is narrowed to float, the type the filter param and the stored history
            // use.
            filterParam.setLocation((float) userLocation.longitude, (float) userLocation.latitude);

            UserFilterManager filterManager = UserFilterManager.getInstance();
            // Once the filter param is copied, stores it as the history
            if (filterManager.param.copyFrom(filterParam)) {
                final UserFilterParam param = filterManager.param;
                final ServiceConfigManager serviceConfigManager = ServiceConfigManager.getInstance();
                // These keys must match the ones read back in the UserFilterManager constructor.
                serviceConfigManager.putInt("user_filter_history_gender", param.gender);
                serviceConfigManager.putInt("user_filter_history_age_min", param.ageMin);
                serviceConfigManager.putInt("user_filter_history_age_max", param.ageMax);
                serviceConfigManager.putInt("user_filter_history_distance_min", param.distanceMin);
                serviceConfigManager.putInt("user_filter_history_distance_max", param.distanceMax);
                serviceConfigManager.putFloat("user_filter_history_loc_log", param.longitude);
                serviceConfigManager.putFloat("user_filter_history_loc_lat", param.latitude);
            }

            // The results of the saved filter show next.
            startActivity(ShineBaseActivity.createIntent(this, UserFilterResultAct.class, (byte) 1));
            finishWithAnimation();
            break;
        }
    }

    //--------------------------------------------------------------
    // Helper Methods
    //--------------------------------------------------------------
    private void setGender(byte newGender) {
        // Unlike UserFilterParam.setGender, the value is not normalized. A code other than 0, 1 or
        // 2 leaves all labels gray and the highlight where it was.
        this.gender = newGender;
        Resources res = getResources();
        int selColor = res.getColor(R.color.shine_yellow);
        int normalColor = res.getColor(R.color.user_filter_gray);

        genderAllView.setTextColor(newGender == 0 ? selColor : normalColor);
        genderFemaleView.setTextColor(newGender == 2 ? selColor : normalColor);
        genderMaleView.setTextColor(newGender == 1 ? selColor : normalColor);

        // Background columns run all, female, male, so female is column 1 and male is column 2.
        switch (newGender) {
        case 0:
            genderSelectorBg.setIndexChecked(0);
            break;
        case 2:
            genderSelectorBg.setIndexChecked(1);
            break;
        case 1:
            genderSelectorBg.setIndexChecked(2);
            break;
        }
    }

    /**
     * Ages at or above the 55 limit show as "55+". For example, 30 gives "30" and 55 gives "55+".
     */
    static String formatAge(int newAge) {
        String age = String.valueOf(newAge);
        if (newAge >= 55) {
            age = "55+";
        }

        return age;
    }
}
