package cn.com.broadlink.unify.libs.private_data.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to a family private data query: the stored keys with their data.
 */
public class ResultPrivateDataInfo extends BaseResult {

    public List<ParamUpdatePrivateData> data = new ArrayList<>();

    public List<ParamUpdatePrivateData> getData() {
        return data;
    }

    public void setData(List<ParamUpdatePrivateData> data) {
        this.data = data;
    }
}
