/*
 * Declares an empty final class with no fields or methods.
 */
package com.cm.show.pages.uicomm;

public final class HttpDownload$Source
{
}
