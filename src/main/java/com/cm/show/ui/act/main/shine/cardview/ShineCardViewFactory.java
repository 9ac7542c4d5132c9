/*
 * Builds list rows made of two card views. getPairType maps both cards of a row to type codes and
 * packs them as left * 10 + right. createPairFrame unpacks that code and builds each side inside a
 * ShineCardLinearFrame. createCardView builds a single view straight from a card. getCardType
 * picks the code from the card's type and face data, and createSingleView turns a code into a view
 * or null.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.main.data.ui.FaceCard$FaceType;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.viewwrapper.DoubleViewWrapper;

/**
 * <pre>
 * shine应用中,列表卡片view的创建:
 * 每行由左右两个卡片组成, 单个卡片的内容由viewType决定
 * </pre>
 */
public final class ShineCardViewFactory {

    /**
     * 根据两个view合并被ShineCardLinearFrame包裹的view
     */
    public static View createPairFrame(Context context, int pairType) {
        if (context == null) {
            return null;
        }

        // For pair 14, the left type is 1 (camera) and the right is 4 (webp); a side of 0 gives a
        // null view.
        final byte leftType = (byte) (pairType / 10);
        final byte rightType = (byte) (pairType % 10);

        //创建`线性排列`
        final ShineCardLinearFrame linearFrame = new ShineCardLinearFrame(context);

        //创建左右view
        final View leftView = createSingleView(context, leftType);
        linearFrame.setLeftView(leftView);
        final View rightView = createSingleView(context, rightType);
        linearFrame.setRightView(rightView);

        return linearFrame;
    }

    /**
     * 两个卡片,合并后的模式
     */
    public static int getPairType(DoubleViewWrapper<BaseCard> doubleWrapper) {
        if (doubleWrapper == null) {
            // A null wrapper gives 0, which createPairFrame splits into two null sides.
            return 0;
        }
        //获取单个类型
        final BaseCard firstCard = doubleWrapper.getFirst();
        final BaseCard secondCard = doubleWrapper.getSecond();
        final byte type1 = getCardType(firstCard);
        byte type2 = getCardType(secondCard);

        //左侧为相机卡片而右侧为空时, 右侧使用webp卡片
        if (ShineCardViewFactory$Type.TYPE_CAMERA == type1 && 0 == type2) {
            // A camera card alone in its row gets a webp view on the right, so the pair becomes 14
            // instead of 10.
            type2 = ShineCardViewFactory$Type.TYPE_WEBP;
        }

        //pairType = 左侧类型 * 10 + 右侧类型
        final int pair = type1 * 10 + type2;
        return pair;
    }

    /**
     * Returns null for a null context, and also for a card whose code has no view.
     */
    public static View createCardView(Context context, BaseCard card) {
        if (context == null) {
            return null;
        }
        //获取单个类型
        final byte viewType = getCardType(card);
        //创建view
        return createSingleView(context, viewType);
    }

    public static byte getCardType(BaseCard card) {
        // 0 for a null card, a null type, or any type other than camera and face.
        if (card == null || card.type == null) {
            return 0;
        }
        byte cardType = 0;
        switch (card.type) {
            case CARD_CAMERA:
                cardType = ShineCardViewFactory$Type.TYPE_CAMERA;
                break;
            case CARD_FACE:
                FaceCard faceCard = (FaceCard) card;
                // Special face cards become activity (5) or tag (3) views; other face cards become
                // upload (2) while uploading and webp (4) otherwise.
                if (faceCard.isSpecial()) {
                    cardType = (ShineUIHelper.isActivityCard(faceCard) ? ShineCardViewFactory$Type.TYPE_ACTIVITY :
                            ShineCardViewFactory$Type.TYPE_TAG);
                } else {
                    if (FaceCard$FaceType.FACE_UPLOADING == faceCard.faceType) {
                        cardType = ShineCardViewFactory$Type.TYPE_UPLOAD;
                    } else {
                        cardType = ShineCardViewFactory$Type.TYPE_WEBP;
                    }
                }
                break;
            default:
                break;
        }
        return cardType;
    }

    /**
     * 创建一个ShineCardView
     */
    private static View createSingleView(Context context, byte type) {
        if (context == null) {
            return null;
        }

        // Unknown codes, including 0, fall through and return null.
        RelativeLayout view = null;
        switch (type) {
            case ShineCardViewFactory$Type.TYPE_CAMERA:
                view = new ShineCardCameraView(context);
                break;
            case ShineCardViewFactory$Type.TYPE_WEBP:
                view = new ShineCardWebpView(context);
                break;
            case ShineCardViewFactory$Type.TYPE_TAG:
                view = new ShineCardTagView(context);
                break;
            case ShineCardViewFactory$Type.TYPE_UPLOAD:
                view = new ShineCardUploadView(context);
                break;
            case ShineCardViewFactory$Type.TYPE_ACTIVITY:
                view = new ShineCardActivityView(context);
                break;
            default:
                break;
        }

        return view;
    }


}
