/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.cmcm.push;

public class PushCommandResult {
}
