/*
 * Declares an empty class with no fields or methods.
 */
package com.cm.show.application;

public class ExceptionLog {
}
