package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;

import java.util.List;

/**
 * The IR code library's code sets of one brand: each sent at its carrier frequency (Hz), with the
 * pattern of each key (name and pattern of each IRCodeFunctionInfo).
 */
public class GetIrCodeSetListResult extends BaseResult {

    public List<IrCodeSet> codesets;

    public static class IrCodeSet {

        public int frequency;

        public List<IRCodeFunctionInfo> keys;
    }
}
