package com.cm.show.ui.act.register;

/**
 * Where the avatar of the profile being set up stands: none yet, taken from the account
 * (downloaded), picked and cropped by the user, or a download that failed.
 */
enum AvatarSource {
    NONE, DOWNLOADED, PICKED, FAILED
}
