/*
 * List item carrying count, index and total; passes type 2 to its base class.
 */
package com.cm.show.ui.act.main.personal;

final class MainPersonalStatData extends MainPersonalListData {
    int count;
    int index;
    int total;

    public MainPersonalStatData() {
        super((byte) 2);
    }
}
