/*
 * Share targets; DEFAULT means the system chooser, and DEFAULT and SAVE always count as available.
 */
package com.cm.show.share;

public enum SnsShare$AppType {
    DEFAULT,
    INSTAGRAM,
    FACEBOOK,
    LINE,
    PATH,
    TWITTER,
    WHATSAPP,
    FACEBOOK_MESSENGER,
    SAVE;
}
