/*
 * Face states; their declaration order sets how compareCardContent orders cards.
 */
package com.cm.show.pages.personal.utils;

public enum PersonalPostCard$FaceType
{
    FACE_UPLOADING,
    FACE_ADVERTISE,
    FACE_NORMAL
}
