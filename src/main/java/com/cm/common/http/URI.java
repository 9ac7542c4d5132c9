/*
 * Classifies a URL string by its leading scheme and resolves a reference against a current page
 * URL. detectScheme compares the first characters of the trimmed string case-insensitively and
 * returns one of the private scheme codes, falling back to relative. resolve takes that code and,
 * for relative references, builds a result from the current URL's directory, root or parent
 * directories. Any exception in resolve becomes an empty string.
 */
package com.cm.common.http;

/**
 * URI 解析工具类
 */
public class URI {
	// constants
	private static final int SCHEME_RELATIVE = 0;
	private static final int SCHEME_HTTP = 1;
	private static final int SCHEME_WTAI = 2;
	private static final int SCHEME_MAILTO = 3;
	private static final int SCHEME_JAVASCRIPT = 4;
	private static final int SCHEME_HTTPS = 5;

	public static short detectScheme(String url) {
		int uriScheme = SCHEME_RELATIVE;

		// 判断url的类型
		char[] url_temp = url.trim().toCharArray();

		// http
		if ((url_temp[0] == 'h' || url_temp[0] == 'H')
				&& (url_temp[1] == 't' || url_temp[1] == 'T')
				&& (url_temp[2] == 't' || url_temp[2] == 'T')
				&& (url_temp[3] == 'p' || url_temp[3] == 'P')) {
			if ((url_temp[4] == 's' || url_temp[4] == 'S')) {
				uriScheme = SCHEME_HTTPS;
			} else {
				uriScheme = SCHEME_HTTP;
			}
		}

		// wtai
		else if ((url_temp[0] == 'w' || url_temp[0] == 'W')
				&& (url_temp[1] == 't' || url_temp[1] == 'T')
				&& (url_temp[2] == 'a' || url_temp[2] == 'A')
				&& (url_temp[3] == 'i' || url_temp[3] == 'I')) {
			uriScheme = SCHEME_WTAI;
		}
		// mailto
		else if ((url_temp[0] == 'm' || url_temp[0] == 'M')
				&& (url_temp[1] == 'a' || url_temp[1] == 'A')
				&& (url_temp[2] == 'i' || url_temp[2] == 'I')
				&& (url_temp[3] == 'l' || url_temp[3] == 'L')
				&& (url_temp[4] == 't' || url_temp[4] == 'T')
				&& (url_temp[5] == 'o' || url_temp[5] == 'O')) {
			uriScheme = SCHEME_MAILTO;
		}
		// javascript
		else if ((url_temp[0] == 'j' || url_temp[0] == 'J')
				&& (url_temp[1] == 'a' || url_temp[1] == 'A')
				&& (url_temp[2] == 'v' || url_temp[2] == 'V')
				&& (url_temp[3] == 'a' || url_temp[3] == 'A')
				&& (url_temp[4] == 's' || url_temp[4] == 'S')
				&& (url_temp[5] == 'c' || url_temp[5] == 'C')
				&& (url_temp[6] == 'r' || url_temp[6] == 'R')
				&& (url_temp[7] == 'i' || url_temp[7] == 'I')
				&& (url_temp[8] == 'p' || url_temp[8] == 'P')
				&& (url_temp[9] == 't' || url_temp[9] == 'T')) {
			uriScheme = SCHEME_JAVASCRIPT;
		}

		return (short) uriScheme;
	}

	// 需要处理的URI
	// myHtml.easp
	// /yantai/myHtml.asp
	// ../cssjs/style.css
	// ../../cssjs/style.css

	public static String resolve(String sRefURI, short scheme, String sCurURL) {
		try {
			boolean bAbsUrl = false;
			switch (scheme) {
			case SCHEME_HTTP:
			case SCHEME_HTTPS:
				bAbsUrl = true;
				break;
			case SCHEME_RELATIVE:
				bAbsUrl = false;
				break;
			default:
				// Schemes other than relative, http and https, such as mailto, come back
				// unchanged.
				return sRefURI;
			}

			if (sRefURI == null || sRefURI.length() <= 0) {
				return null;
			}
			// 去除左右空格
			String sRawRefURI = sRefURI;
			int n = 0;
			n = sRefURI.trim().length();
			if (n != 0) {
				n = 0;
				sRefURI = sRefURI.trim();
			} else {
				return sRefURI;
			}

			if (sCurURL == null || sCurURL.length() <= 0) {
				sCurURL = "";
			} else {
				// 去除左右空格
				n = sCurURL.trim().length();
				if (n != 0) {
					n = 0;
					sCurURL = sCurURL.trim();
				} else {
					return sRawRefURI;
				}
			}

			// 当前url的实际路径(不包括查询参数)
			int nQueryIndex = -1;
			// 去除？后生产
			nQueryIndex = sCurURL.indexOf('?');
			if (nQueryIndex > 0) {
				sCurURL = sCurURL.substring(0, nQueryIndex);
			}

			// 最终结果
			String sResolveUrl = null;
			// 文件路径url
			if (bAbsUrl == false) {
				n = 0;
				// http://
				if (sCurURL.toLowerCase().startsWith("http")) {
					n = 8;
				}

				int nFirstSlashIndex = (n > 0) ? sCurURL.indexOf('/', n) : sCurURL
						.indexOf('/', 0);
				if (nFirstSlashIndex <= 0) {
					nFirstSlashIndex = sCurURL.length();
				}

				int nLastSlashIndex = sCurURL.lastIndexOf('/');
				if (nLastSlashIndex < n) {
					nLastSlashIndex = sCurURL.length();
				}
				String sCurPath = null;

				if (sRefURI.length() > 0 && sRefURI.charAt(0) == '/') {
					sCurPath = sCurURL.substring(0, nFirstSlashIndex);
				} else if (sRefURI.length() > 0 && sRefURI.charAt(0) != '.') {
					sCurPath = sCurURL.substring(0, nLastSlashIndex);
				} else {
					// Counts and strips each leading ../; the check needs more than three
					// characters left, so a bare ../ is not stripped.
					int nPathLayer = -1;
					n = 0;
					while (n == 0) {
						nPathLayer++;
						if (sRefURI.length() > 3) {
							n = sRefURI.substring(0, 3).compareTo("../");
							if (n == 0) {
								sRefURI = sRefURI.substring(3, sRefURI.length());
							}
						} else {
							n = -1;
						}
					}
					sCurPath = sCurURL.substring(0, nLastSlashIndex);
					while (nPathLayer-- > 0) {
						int nSlashIndex = sCurPath.lastIndexOf('/');
						if (nSlashIndex > 0 && (nSlashIndex >= 8 || !sCurURL.toLowerCase().startsWith("http"))) {
							sCurPath = sCurPath.substring(0, nSlashIndex);
						}
					}
				}

				// Joins base and reference with exactly one slash between them.
				if (sRefURI.charAt(0) == '/' || sCurPath.endsWith("/")) {
					if (sRefURI.charAt(0) == '/' && sCurPath.endsWith("/")) {
						sResolveUrl = sCurPath
								+ sRefURI.substring(1, sRefURI.length());
					} else {
						sResolveUrl = sCurPath + sRefURI;
					}
				} else {
					sResolveUrl = sCurPath + "/" + sRefURI;
				}
			}
			// 绝对路径
			else {
				sResolveUrl = sRefURI;
			}

			return sResolveUrl;

		} catch (Exception e) {
			return "";
		}
	}
}
