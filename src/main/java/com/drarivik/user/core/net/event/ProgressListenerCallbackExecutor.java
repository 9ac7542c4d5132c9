/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.drarivik.user.core.net.event;

public class ProgressListenerCallbackExecutor
{
}
