/*
 * Reacts to registration download status callbacks: for callback type 3 it calls the stored
 * PushRegister's onReportSuccess when the status is 1000 and onReportFailure otherwise, passing
 * the register's current reportType. Types 1, 2 and others only reach CMPushLog. Exceptions,
 * including any thrown by the subclass callbacks, are caught and printed instead of reaching the
 * caller.
 */
package com.cmcm.push;

import com.cmcm.http.Download;

/**
* 结果上报回调接口
*
*/
final class RegisterDownloadObserver implements Download.DownloadObserver
{
  /**
   * The register whose instance field created this observer.
   */
  final PushRegister register;
  
  RegisterDownloadObserver(PushRegister pushregister)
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
                final String msgstring = (obj != null && obj instanceof String) ? (String)obj : "";
                instancelog = CMPushLog.getInstance();
                new StringBuilder("error msg = ").append(msgstring).append(" nType = ").append(ntype);
            }
            if(ntype == 1)
            {
                instancelog = CMPushLog.getInstance();
            } else
            if(ntype != 2) { 
                if(ntype == 3)
                {
                    if(nParam1 == 1000)
                    {
                        instancelog = CMPushLog.getInstance();
                        // reportType is the value last set by updateReportState, or TYPE_Reg by
                        // default.
                        register.onReportSuccess(register.reportType);
                    } else
                    {
                        instancelog = CMPushLog.getInstance();
                        register.onReportFailure(register.reportType);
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
