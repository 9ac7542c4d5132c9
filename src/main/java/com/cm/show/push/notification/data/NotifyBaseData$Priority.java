package com.cm.show.push.notification.data;

// 消息优先级
public final class NotifyBaseData$Priority
{
}
