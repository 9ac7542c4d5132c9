package com.drarivik.user.core.net.utils;

/**
 * The kinds of token JsonReader reads.
 */
public enum JsonToken {
	BEGIN_ARRAY,
	END_ARRAY,
	BEGIN_OBJECT,
	END_OBJECT,
	NAME,
	STRING,
	NUMBER,
	BOOLEAN,
	NULL,
	END_DOCUMENT
}
