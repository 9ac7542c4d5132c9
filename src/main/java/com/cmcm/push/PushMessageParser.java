/*
 * Declares an abstract class with no members or state of its own.
 */
package com.cmcm.push;

public abstract class PushMessageParser {
}
