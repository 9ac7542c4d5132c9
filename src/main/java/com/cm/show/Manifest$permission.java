/*
 * Declares an empty final class with no fields or methods.
 */
package com.cm.show;

public final class Manifest$permission {
}
