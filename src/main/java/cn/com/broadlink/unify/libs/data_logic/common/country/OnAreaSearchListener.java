package cn.com.broadlink.unify.libs.data_logic.common.country;

import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaSearchInfo;

import java.util.List;

/**
 * Progress and outcome of an area search (AreaSearchHelper).
 */
public interface OnAreaSearchListener {

    void onKeyEmpty();

    void onLoading();

    void onSuccess(List<AreaSearchInfo> result);

    /** The search ended without a hit. */
    void onFailure();

    /** A newer search replaced this one. */
    void onCancel();
}
