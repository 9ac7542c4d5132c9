/*
 * Has no members and serves as the element type of the post data packages' lists.
 */
package com.cm.show.pages.personal.model;

public class UserPostDataItem {
}
