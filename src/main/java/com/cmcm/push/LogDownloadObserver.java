/*
 * Handles status callbacks for report downloads by branching on the callback type and status code,
 * reaching CMPushLog in each branch; unlike RegisterDownloadObserver it never calls back into its
 * PushRegister. Any exception inside the handler is caught and its stack trace printed, so nothing
 * propagates to the caller of onStatusChanged.
 */
package com.cmcm.push;

import com.cmcm.http.Download;

/**
* 结果上报回调接口
*
*/
final class LogDownloadObserver implements Download.DownloadObserver
{
 final PushRegister register;
 LogDownloadObserver(PushRegister pushregister)
 {
  super();
  register = pushregister;
 }

    @Override
    public final void onStatusChanged(int ntype, int nParam1, Object obj)
    {

        try
        {
            CMPushLog instancelog = CMPushLog.getInstance();
            new StringBuilder("ntype=").append(ntype).append(" nParam1=").append(nParam1);

            // status 1000 means success
            if(nParam1 != 1000)
            {
                // A null or non-String payload becomes an empty message.
                final String msgstring = (obj != null && obj instanceof String) ? (String)obj : "";
                instancelog = CMPushLog.getInstance();
                new StringBuilder("error msg = ").append(msgstring).append(" nType = ").append(ntype);
            }
            if(ntype == 1)
            {
                instancelog = CMPushLog.getInstance();
            } else
            if(ntype != 2) { 
                // Only type 3 separates success (status 1000) from failure here.
                if(ntype == 3)
                {
                    if(nParam1 == 1000)
                    {
                        instancelog = CMPushLog.getInstance();
                    } else
                    {
                        instancelog = CMPushLog.getInstance();
                    }
                } 
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
