/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.cm.show.pages.main.request.param;

public class CommonParam {
}
