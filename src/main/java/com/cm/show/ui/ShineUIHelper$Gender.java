package com.cm.show.ui;

/**
 * Gender as the server writes it ("1" male, "2" female) turned into the byte reports use.
 */
public final class ShineUIHelper$Gender {
    public static final byte UNKNOWN = 0;
    public static final byte MALE = 1;
    public static final byte FEMALE = 2;

    private ShineUIHelper$Gender() {
    }

    /**
     * "1" gives 1, "2" gives 2, anything else (null, empty, unknown) 0.
     */
    public static byte parse(String gender) {
        if ("1".equals(gender)) {
            return MALE;
        }
        if ("2".equals(gender)) {
            return FEMALE;
        }
        return UNKNOWN;
    }
}
