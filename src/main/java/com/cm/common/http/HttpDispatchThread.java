/*
 * Takes HttpMsg items from the manager's pending queue under the manager's lock, waiting on that
 * lock while the queue is empty, and drops each one from the manager's id map. Each message gets
 * onStart, then calls to HttpManager.doRequest until one succeeds or the retries run out, then
 * onError with the last HttpException if all of them failed. The thread returns once
 * manager.running is false.
 */
package com.cm.common.http;

final class HttpDispatchThread extends Thread {
  /** 当前正在分发的HTTP消息 */
  private HttpMsg currentMsg = null;
  final HttpManager manager;

  HttpDispatchThread(HttpManager manager) {
    super();
    this.manager = manager;
  }

  /**
   * 不断从http消息队列读取消息进行处理，并分发到http worker
   */
  public final void run() {
    while (manager.running) {
      // 获取HTTP消息
      HttpMsg msg = null;
      synchronized (manager.lock) {
        do {
          if (!manager.pendingQueue.isEmpty()) {
            msg = manager.pendingQueue.poll();
            manager.messageById.remove(msg.id);
            this.currentMsg = msg; // record current msg
            break;
          }
          try {
            manager.lock.wait();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        } while (manager.running);
        if (msg == null) return;
      }

      if (msg.listener != null){
        msg.listener.onStart();
      }
      boolean httpSuccess = false;
      int times = 0;
      HttpException ee = null;
      // With the default maxRetries of 2, times runs 0, 1, 2, giving at most three attempts.
      while (times <=msg.maxRetries) {
        try {
          if (!KNetUtils.isNetworkAvailable()) {
            try {
              sleep(2000);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
          HttpManager.doRequest(msg);
          httpSuccess = true;
          break;
        } catch (HttpException e) {
          ee = e;
          times++;
          msg.retryCount = times;
          if (!msg.retried) {
            msg.retried = true;
          }
        }
      }

      if (!httpSuccess && msg.listener!=null){
        msg.listener.onError(ee);
      }
      currentMsg = null; // reset current msg
    }
  }
}
