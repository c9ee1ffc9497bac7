/*
 * Shows the code sets the presenter loads for a brand and type, one row per set. A tap builds a
 * new remote from the set and opens its naming page. mCodeSets is replaced by each loaded list and
 * read by position on a tap, so rows and sets share one order. A failed load only shows a network
 * error and leaves the list as it was.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.support.injection.helper.ActivityHelper;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.presenter.IrCodeSetSelectPresenter;
import cn.com.broadlink.unify.app.android_ir.view.IIrCodeSetSelectView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.IRElectricTypes;
import cn.com.broadlink.unify.libs.ircode.data.GetIrCodeSetListResult;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Third step of adding a phone IR remote: one of the library's code sets of the brand
 * ("INTENT_BRAND") for the type ("INTENT_TYPE"). The picked set's keys, each at the set's carrier
 * frequency, go with the new remote to its naming.
 */
@Route(path = "/ir/codeset")
public class IrCodeSetSelectActivity extends TitleActivity implements IIrCodeSetSelectView {

    /**
     * Set by ActivityHelper.inject in onCreate, before attachView.
     */
    public IrCodeSetSelectPresenter mPresenter;

    @BLViewInject(id = R.id.lv_ir_list)
    public ListView mListView;

    private int mType;
    private String mBrand;
    private List<GetIrCodeSetListResult.IrCodeSet> mCodeSets = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        mPresenter.attachView(this);
        setContentView(R.layout.activity_ir_list);
        setBackBlackVisible();
        // TV when INTENT_TYPE is missing; the brand goes unchanged into the title, the request and
        // the new remote's name.
        mType = getIntent().getIntExtra("INTENT_TYPE", IRElectricTypes.TV);
        mBrand = getIntent().getStringExtra("INTENT_BRAND");
        setTitle(mBrand);
        mListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                toSetName(mCodeSets.get(position));
            }
        });
        // Loaded after the tap listener is in place; the rows appear in onCodeSetListLoaded.
        mPresenter.loadCodeSetList(mType, mBrand);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching makes the presenter drop an answer that arrives after the page is gone.
        mPresenter.detachView();
    }

    @Override
    public void onCodeSetListLoaded(List<GetIrCodeSetListResult.IrCodeSet> codeSets) {
        mCodeSets = codeSets;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < codeSets.size(); i++) {
            // Row text comes from common_ir_code_set with the set's 1-based number and its key
            // count; for example, the third set with 12 keys gets 3 and 12.
            names.add(BLMultiResourceFactory.text(R.string.common_ir_code_set, i + 1, codeSets.get(i).keys.size()));
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onCodeSetListFailed() {
        BLToastUtils.show(this, BLMultiResourceFactory.text(R.string.common_general_network_error));
    }

    /** The new remote, named after its brand and type until the user names it. */
    private void toSetName(GetIrCodeSetListResult.IrCodeSet codeSet) {
        IRDeviceInfo deviceInfo = new IRDeviceInfo();
        // A fresh random id on each tap, so the remote is new to the family store and matches no
        // saved device.
        deviceInfo.setId(UUID.randomUUID().toString());
        deviceInfo.setType(mType);
        // For example, brand "Sony" with a TV type gives "Sony" followed by a space and the shown
        // TV type name.
        deviceInfo.setName(mBrand + " " + IrDeviceTypeActivity.typeName(mType));
        ArrayList<IRCodeFunctionInfo> codes = new ArrayList<>();
        for (IRCodeFunctionInfo key : codeSet.keys) {
            // Each key gets the set's frequency written into it, because the remote page transmits
            // every key at the key's own frequency.
            key.frequency = codeSet.frequency;
            codes.add(key);
        }
        // The naming page saves the device together with these keys, then lists the device on the
        // home page.
        ARouter.getInstance().build("/ir/name")
                .withParcelable("INTENT_DEVICE_INFO", deviceInfo)
                .withSerializable("INTENT_IR_CODES", codes)
                .navigation(this);
    }
}
