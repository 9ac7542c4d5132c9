/*
 * Post card whose comparison with another video-webp card depends only on the face type.
 */
package com.cm.show.pages.personal.utils;

import java.io.Serializable;

public class PersonalPostCard
    extends PersonalBaseCard
    implements Serializable
{

    private PersonalPostCard$FaceType faceType;

    @Override
    protected final int compareCardContent(PersonalBaseCard personalbasecard)
    {
        // Compares only against CARD_VIDEO_WEBP cards, which are cast to PersonalPostCard; null or
        // any other type returns 0.
        if (personalbasecard != null && personalbasecard.cardType == PersonalBaseCard$CardType.CARD_VIDEO_WEBP)
        {
            int i = faceType.ordinal();
            // Orders cards by enum ordinal: for example, FACE_NORMAL (2) against FACE_UPLOADING
            // (0) returns 1, the reverse returns -1, and equal types return 0.
            return i != ((PersonalPostCard)personalbasecard).faceType.ordinal() ? i <= ((PersonalPostCard)personalbasecard).faceType.ordinal() ? -1 : 1 : 0;
        } else
        {
            return 0;
        }
    }

}
