/*
 * Declares an empty final class with no members.
 */
package com.cm.show.pages.message.view;

public final class MessageTipsMatch$ComponentID {
}
