package com.cm.show.ui.request;

/**
 * Answer of a favor (follow) or unfavor request: the relation to the user afterwards.
 */
public class ShineFavorBean extends ShinePostBaseBean {
    private Data data;

    public static ShineFavorBean createFromJSON(String json) {
        return (ShineFavorBean) createFromJSON(ShineFavorBean.class, json);
    }

    public Data getData() {
        return data;
    }

    /** Valid when the server said "0" and sent the relation. */
    public boolean isValid() {
        return isSuccess() && data != null;
    }

    public static class Data {
        private String relation;

        public String getRelation() {
            return relation;
        }
    }
}
