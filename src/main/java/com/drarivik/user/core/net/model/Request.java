package com.drarivik.user.core.net.model;

/**
 * 一个网络请求
 *
 * @param <T> 数据体类型
 */
public interface Request<T> {

}
