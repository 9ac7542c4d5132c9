/*
 * Queues server controller requests on an asynchronous consumer that the constructor builds with a
 * callback bound to this controller. requestController wraps each result callback in a
 * ConsumerItem and adds it to that queue, leaving the processing to the consumer instead of doing
 * it inline.
 */
package com.cm.show.application;

import com.cm.infoc.kinfoc.base.AsyncConsumerTask;
import com.cm.infoc.kinfoc.base.InfocServerControllerBase;

/**
 * 服务器控制连接和处理类
 */
public class CMInfocServerController extends InfocServerControllerBase {

    private static int sequence = 0;

    private final String baseUrl = "http://up.example/app_cn/";
    private final String controllerPath = "controller/controller.php";
    private final String controllerName = "dpr_con";

    static void reportPrivateDataResult(IResultCallback callback) {
        // A null callback is ignored; otherwise onResult is invoked directly on the caller's
        // thread.
        if (callback != null) {
            final CONTROLLERTYPE type = CONTROLLERTYPE.REP_PRIVATE_DATA;
            callback.onResult();
        }
    }

    public CMInfocServerController() {
        AsyncConsumerTask.Builder<ConsumerItem> builder = new AsyncConsumerTask.Builder<ConsumerItem>().setDefaults();
        builder.callback = new ControllerConsumerCallback(this);
        mConsumer = builder.build();
    }

    @Override
    public final void requestController(IResultCallback callback) {
        final ConsumerItem item = new ConsumerItem(this, callback);
        mConsumer.add(item);
    }
}
