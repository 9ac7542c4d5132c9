/*
 * Gson-mapped response holding a code, a list of ShineCardBean and an upack string. createFromJSON
 * parses the text and then calls prepare. prepare sends upack to ShineReportManager and prepares
 * each non-null card. createCardList turns the cards into BaseCard items through CardBuilder. A
 * bean filled through setData is not prepared until prepare is called.
 */
package com.cm.show.ui.act.main;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.main.data.ShineCardBean;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.CardBuilder;
import com.cm.show.report.ShineReportManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Shine接口裸数据bean
 *
 */
public final class ShineListBean implements KeepBase {

    private String code;
    private ArrayList<ShineCardBean> data;
    private String upack;

    /**
     * 创建.
     *
     * @param s json串
     * @return 解析结果，失败时为null
     */
    public static ShineListBean createFromJSON(String s) {
        ShineListBean result = null;
        // Null or empty input returns null without calling Gson.
        if (!TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            try {
                result = gson.fromJson(s, ShineListBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (result != null) {
                result.prepare();
            }
        }
        return result;
    }

    public final void prepare() {
        // upack is sent only when data has at least one entry, so a response with no cards reports
        // nothing.
        if (data != null && !data.isEmpty()) {
            ShineReportManager.getInstance().sendUpack(this.upack);
            for (ShineCardBean bean : data) {
                if (bean != null) {
                    bean.prepare();
                }
            }
        }
    }

    /**
     * 创建卡片item列表
     * @return 卡片列表
     */
    public final List<BaseCard> createCardList() {
        // data is passed on unchanged, so CardBuilder may receive null or an empty list.
        return CardBuilder.buildFromShineCards(data);
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final ArrayList<ShineCardBean> getData() {
        return data;
    }

    public final void setData(ArrayList<ShineCardBean> data) {
        this.data = data;
    }
}
