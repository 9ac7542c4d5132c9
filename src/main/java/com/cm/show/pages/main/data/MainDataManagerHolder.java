/*
 * Creates the single MainDataManager when getInstance first touches this class.
 */
package com.cm.show.pages.main.data;

final class MainDataManagerHolder
{
    static MainDataManager instance = new MainDataManager((byte) 0);
}
