/*
 * Consumer callback for an async consumer task. Each consumed object is cast to
 * InfocServerControllerBase.ConsumerItem. Only items of type 2 that carry data are passed to the
 * static CMInfocServerController.reportPrivateDataResult.
 */
package com.cm.show.application;

import com.cm.infoc.kinfoc.base.AsyncConsumerTask;
import com.cm.infoc.kinfoc.base.InfocServerControllerBase;

final class ControllerConsumerCallback implements AsyncConsumerTask.ConsumerCallback {
    final CMInfocServerController controller;

    ControllerConsumerCallback(CMInfocServerController controller2) {
        this.controller = controller2;
    }

    @Override
    public final void consume(Object obj) {
        InfocServerControllerBase.ConsumerItem consumerItem = (InfocServerControllerBase.ConsumerItem) obj;
        // Null items and items without data are dropped, and every type other than 2 is ignored.
        if (consumerItem != null && consumerItem.data != null) {
            switch (consumerItem.type) {
                case 2:
                    CMInfocServerController.reportPrivateDataResult(consumerItem.data);
                    return;
                default:
                    return;
            }
        }
    }
}
