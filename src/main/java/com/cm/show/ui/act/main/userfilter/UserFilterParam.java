package com.cm.show.ui.act.main.userfilter;

/**
 * Parameters affecting the user search, including the maximum search time, the max and the min age, and the gender and the maximum and minimum distances.
 * 
 * 
 */
public final class UserFilterParam {
    //--------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------
    /** The lower boundary of the age of the user in this version, inclusive. */
    public static final int AGE_MIN_LIMIT = 14;

    /** The higher boundary of the age of the user in this version, inclusive. */
    public static final int AGE_MAX_LIMIT = 55;

    /**
     * 18 by default.
     */
    public static final int DEFAULT_AGE_MIN = AGE_MIN_LIMIT + 4;

    /**
     * 30 by default.
     */
    public static final int DEFAULT_AGE_MAX = AGE_MIN_LIMIT + 16;

    private static final int DISTANCE_CHINA_MAX_LIMIT = 3000;

    //--------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------
    /** Maximum search time */
    long maxSt;

    /** User's gender */
    byte gender;

    /** Minimum age of the user */
    int ageMin;

    /** Maximum age of the user */
    int ageMax;

    /** Minimum distance of the user, in kilo meters */
    int distanceMin;

    /** Maximum distance of the user, in kilo meters */
    int distanceMax;

    /** User's longitude */
    float longitude;

    /** User's latitude */
    float latitude;

    /**
     * Forces a distance into [minLimit, 3000]. For example, (20, 50) gives 50, (5000, 50) gives
     * 3000, and (1500, 1000) stays 1500. A minLimit above 3000 would win over the cap, since it is
     * checked first.
     */
    public static int clampDistance(int distance, int minLimit) {
        if (distance < minLimit) {
            distance = minLimit;
        } else if (distance > DISTANCE_CHINA_MAX_LIMIT) {
            distance = DISTANCE_CHINA_MAX_LIMIT;
        }
        return distance;
    }

    //--------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------
    @Override
    public final Object clone() {
        // Delegates to copy() instead of super.clone(), so no CloneNotSupportedException can arise
        // and all fields are copied.
        return copy();
    }

    /**
     * Returns a new instance holding the same eight field values as this one.
     */
    public final UserFilterParam copy() {
        UserFilterParam param = new UserFilterParam();
        param.copyFrom(this);
        return param;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(UserFilterParam.class.getSimpleName()).append("]: ");
        sb.append("MaxST(").append(maxSt).append(")").append(" ").
        append("Location(").append(longitude).append(", ").append(latitude).append(")").append(" ").
        append("Gender(").append(gender).append(")").append(" ").
        append("AgeMin(").append(ageMin).append(")").append(" ").
        append("AgeMax(").append(ageMax).append(")").append(" ").
        append("DistanceMin(").append(distanceMin).append(")").append(" ").
        append("DistanceMax(").append(distanceMax).append(")");
        return sb.toString();
    }

    /**
     * Copy data from specified instance.
     * 
     * @param other the instance to copy from.
     * @return false if the instance is null; true otherwise.
     */
    public final boolean copyFrom(UserFilterParam other) {
        // Null is the only case that leaves this instance untouched.
        if (null == other) {
            return false;
        }

        // Every field is copied. A new field must be added here as well, or copy() and clone()
        // will silently drop it.
        this.maxSt = other.maxSt;
        this.gender = other.gender;
        this.ageMin = other.ageMin;
        this.ageMax = other.ageMax;
        this.distanceMin = other.distanceMin;
        this.distanceMax = other.distanceMax;
        this.longitude = other.longitude;
        this.latitude = other.latitude;

        return true;
    }

    /**
     * Set user gender. Any value other than male (1) or female (2) becomes 0.
     * 
     * @param gender the gender of the user
     */
    public final void setGender(byte gender) {
        // Normalizes any code other than 1 (male) or 2 (female) to 0 (any).
        if (1 != gender && 2 != gender) {
            gender = 0;
        }

        this.gender = gender;
    }

    /**
     * Set location of the user.
     * 
     * @param longitude the Longitude of the user's location
     * @param latitude the latitude of the user's location
     */
    public final void setLocation(float longitude, float latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
