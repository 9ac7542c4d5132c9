/*
 * Abstract base for list entries, tagging each with a byte type fixed at construction.
 */
package com.cm.show.ui.act.main.personal;

abstract class MainPersonalListData
{
    public MainPersonalListData(byte type)
    {
        this.type = type;
    }

    private final byte type;

    public static final class Type
    {
    }
}
