/*
 * Empty class with no fields, methods or constructors declared.
 */
package com.cm.show.ui.act.usertag.bean;

public final class UserTagBaseBean$Type {
}
