package com.cm.show.push.notification.data;

// 消息类型
public final class NotifyBaseData$Type
{
}
