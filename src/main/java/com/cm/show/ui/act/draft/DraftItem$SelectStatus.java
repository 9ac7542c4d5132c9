/*
 * An empty final class with no members.
 */
package com.cm.show.ui.act.draft;

public final class DraftItem$SelectStatus {}
