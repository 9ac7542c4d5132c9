/*
 * Face card kinds; ordinal order sorts uploading, then advertise, then normal.
 */
package com.cm.show.pages.main.data.ui;

public enum FaceCard$FaceType {
	FACE_UPLOADING, FACE_ADVERTISE, FACE_NORMAL
}
