/*
 * Loading stages of a face card; FaceCard starts at LOADING_STATIC_PIC.
 */
package com.cm.show.pages.main.data.ui;

public enum FaceCard$LoadingType {
	LOADING_STATIC_PIC, LOADING_MP4, LOADING_FINISHED
}
