/*
 * Final class with no members and no constructor of its own.
 */
package com.cm.show.pages.personal.request;

public final class PersonalVideoRequest$Type {
}
