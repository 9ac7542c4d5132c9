/*
 * Builds two endpoint URLs, for backup versions and user checks, by appending paths to
 * NetUtils.v1Address at class load.
 */
package com.drarivik.user.core.net.sdk;

import com.drarivik.user.core.net.http.NetUtils;

/**
 * 云查询
 *
 */
public class CloudChecker {

	private static final String BACKUP_VERSIONS_URL = NetUtils.v1Address + "/backup-versions";

	private static final String CHECK_USER_URL = NetUtils.v1Address + "/check_user";

	public CloudChecker() {
	}

}
