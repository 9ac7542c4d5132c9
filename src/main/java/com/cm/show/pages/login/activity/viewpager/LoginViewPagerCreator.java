/*
 * Package-private final class with no members or behaviour of its own.
 */
package com.cm.show.pages.login.activity.viewpager;

final class LoginViewPagerCreator {
}
