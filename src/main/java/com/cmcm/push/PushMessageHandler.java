/*
 * Declares an abstract class with no members, so it adds no behaviour.
 */
package com.cmcm.push;

public abstract class PushMessageHandler {
}
