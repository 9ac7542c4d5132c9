package com.drarivik.user.core.net.utils;

/** 反序列化标记 */
enum JsonScope {

	/** 空的数组*/
	EMPTY_ARRAY,

	/** 非空的数组*/
	NONEMPTY_ARRAY,

	/** 空的对象*/
	EMPTY_OBJECT,

	/** 期望对象的name值*/
	DANGLING_NAME,

	/** 非空的对象 */
	NONEMPTY_OBJECT,

	/** 空文档 */
	EMPTY_DOCUMENT,

	/** 非空文档 */
	NONEMPTY_DOCUMENT,

	/** 已关闭 */
	CLOSED;
}
