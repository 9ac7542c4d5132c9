/*
 * Creates the single MainDBManager, and so opens the database, on the first getInstance.
 */
package com.cm.show.pages.main.data.db;

final class MainDBManagerHolder
{
    static MainDBManager instance = new MainDBManager((byte) 0);
}
