/*
 * Stand-in for InfocServerControllerBase of the maker's reporting library com.cm.infoc.kinfoc (not
 * served): the app's link to the report server's controller, set once at start.
 */
package com.cm.infoc.kinfoc.base;

public abstract class InfocServerControllerBase {

    public interface IResultCallback {
        void onResult();
    }

    public enum CONTROLLERTYPE {
        REP_PRIVATE_DATA(2);

        public final int value;

        CONTROLLERTYPE(int value) {
            this.value = value;
        }
    }

    /** One controller request waiting in the queue: its type and the callback to answer. */
    public static class ConsumerItem {
        public final InfocServerControllerBase controller;
        public final int type;
        public final IResultCallback data;

        public ConsumerItem(InfocServerControllerBase controller, IResultCallback callback) {
            this.controller = controller;
            this.type = CONTROLLERTYPE.REP_PRIVATE_DATA.value;
            this.data = callback;
        }
    }

    private static InfocServerControllerBase instance;

    protected AsyncConsumerTask<ConsumerItem> mConsumer;

    public static synchronized void setInstance(InfocServerControllerBase controller) {
        instance = controller;
    }

    public abstract void requestController(IResultCallback callback);
}
