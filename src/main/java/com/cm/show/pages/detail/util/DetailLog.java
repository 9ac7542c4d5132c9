package com.cm.show.pages.detail.util;

/**
 * 详情页Log
 *
 */

public class DetailLog {
}
