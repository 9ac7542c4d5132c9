/*
 * Declares an empty class with no constants or members.
 */
package com.cm.show.pages.login;

public class LoginConstants {
}
