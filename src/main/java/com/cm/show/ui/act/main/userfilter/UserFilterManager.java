/*
 * Holds one shared filter parameter for the process behind a lazily created double-checked
 * singleton, and seeds it from the stored filter history. The constructor reads each history key
 * with a default, passes gender through setGender, and clamps the maximum distance against a floor
 * that depends on the country code. The activity copies this param before editing and copies the
 * edits back when a search starts.
 */
package com.cm.show.ui.act.main.userfilter;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.locate.LocateManager;

/**
 * User filter manager.
 * 
 * 
 */
public final class UserFilterManager {
    /** The singleton instance. */
    private static volatile UserFilterManager instance;

    /** The parameter of the user filter. */
    UserFilterParam param = new UserFilterParam();

    //--------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------

    /**
     * The singleton method of the user filter manager.
     * 
     * @return singleton instance of the user filter manager.
     */
    public static final UserFilterManager getInstance() {
        // The volatile field lets this unlocked fast path see a fully built instance once it is
        // published.
        if (instance != null) {
            return instance;
        } else {
            synchronized (UserFilterManager.class) {
                // Checked again under the lock, so two threads racing past the first check build
                // only one manager.
                if (instance == null) {
                    instance = new UserFilterManager();
                }
            }

            return instance;
        }
    }

    /** The private constructor of the user filter manager. */
    private UserFilterManager() {
        UserFilterParam param = this.param;
        ServiceConfigManager configManager = ServiceConfigManager.getInstance();

        param.setGender((byte) configManager.getInt("user_filter_history_gender", 0));
        param.ageMin = configManager.getInt("user_filter_history_age_min", UserFilterParam.DEFAULT_AGE_MIN);
        param.ageMax = configManager.getInt("user_filter_history_age_max", UserFilterParam.DEFAULT_AGE_MAX);

        param.distanceMin = configManager.getInt("user_filter_history_distance_min", 0);
        if ("US".equalsIgnoreCase(LocateManager.getInstance().getCountryCode())) {
            // For the US the default is 1500 km with a floor of 1000, so a stored 800 becomes 1000
            // and a stored 5000 becomes the 3000 ceiling.
            param.distanceMax = UserFilterParam.clampDistance(configManager.getInt("user_filter_history_distance_max", 1500), 1000);
        } else {
            // Elsewhere the default is 100 km and the floor is 50.
            param.distanceMax = UserFilterParam.clampDistance(configManager.getInt("user_filter_history_distance_max", 100), 50);
        }

        param.setLocation(configManager.getFloat("user_filter_history_loc_log"), configManager.getFloat("user_filter_history_loc_lat"));
    }
}
