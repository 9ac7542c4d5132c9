/*
 * Holds one row of the INFOC_DELAY_CACHE table as two strings, a table name and its data, which
 * InfocDelayCacheDao binds and reads by column position; the no-argument constructor leaves both
 * null.
 */
package com.cm.show.pages.main.data.db.auto_gen;

public class InfocDelayCache extends com.cm.show.pages.main.data.db.auto_gen.DBKeep {

    private String table_name;
    private String data_string;

    public InfocDelayCache() {
    }

    public InfocDelayCache(String table_name, String data_string) {
        this.table_name = table_name;
        this.data_string = data_string;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getData_string() {
        return data_string;
    }

    public void setData_string(String data_string) {
        this.data_string = data_string;
    }

}
