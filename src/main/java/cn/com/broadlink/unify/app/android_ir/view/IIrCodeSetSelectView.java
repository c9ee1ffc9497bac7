package cn.com.broadlink.unify.app.android_ir.view;

import cn.com.broadlink.unify.libs.ircode.data.GetIrCodeSetListResult;

import java.util.List;

/**
 * The code set pick of a new phone IR remote.
 */
public interface IIrCodeSetSelectView {

    /** The brand's code sets from the library. */
    void onCodeSetListLoaded(List<GetIrCodeSetListResult.IrCodeSet> codeSets);

    /** The library could not be asked, or did not know the brand. */
    void onCodeSetListFailed();
}
