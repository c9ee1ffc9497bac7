package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * Answer to an appliance list request.
 */
public class QueryDevApplianceInfoResult extends BaseResult {
}
