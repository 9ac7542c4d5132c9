/*
 * Registry record pairing a handler with its id, an optional class name for reflective creation,
 * and a status that starts at -1.
 */
package com.cmcm.push.commonmsg;

import com.cmcm.push.pushapi.IPushHandle;

final class HandleEntry
{
  public HandleEntry(FunctionHandleManager manager, IPushHandle handle, int id)
  {
    this.manager = manager;
    this.handle = handle;
    this.id = id;
    status = -1;
  }

  final FunctionHandleManager manager;
  IPushHandle handle;
  String className;
  int id;
  int status;
}
