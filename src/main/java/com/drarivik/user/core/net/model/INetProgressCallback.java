package com.drarivik.user.core.net.model;

/**
 * 这里用来做扩展，目前支持处理不了进度回传
 *
 */
public interface INetProgressCallback {

}
