package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;

import java.util.List;

/**
 * The IR code library's brands of one appliance type (name and famousstatus of each).
 */
public class GetIrBrandListResult extends BaseResult {

    public List<IRBrandInfo> brands;
}
