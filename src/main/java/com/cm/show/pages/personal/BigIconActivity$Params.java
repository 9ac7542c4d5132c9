package com.cm.show.pages.personal;

/**
 * What the big avatar viewer shows: the small avatar (shown at once) and the big one (loaded),
 * and from: 1 for one's own avatar, 2 for another user's.
 */
public final class BigIconActivity$Params {
    public String smallUrl;
    public String bigUrl;
    public byte from;
}
