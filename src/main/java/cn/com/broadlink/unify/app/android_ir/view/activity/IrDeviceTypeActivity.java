/*
 * Lists the phone IR appliance types in the order of PHONE_IR_TYPES and opens the brand pick with
 * the tapped type. The rows are built from the array in order, so a row's position is the index of
 * its type. typeName is also used by the code set pick to name a new remote.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.IRElectricTypes;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of adding a phone IR remote: the appliance type, then its brand.
 */
@Route(path = "/ir/add")
public class IrDeviceTypeActivity extends TitleActivity {

    @BLViewInject(id = R.id.lv_ir_list)
    public ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_list);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_select_type));
        List<String> names = new ArrayList<>();
        // One row per type, in array order; the tap handler depends on this order.
        for (int type : IRElectricTypes.PHONE_IR_TYPES) {
            names.add(typeName(type));
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same array the rows were built from.
                ARouter.getInstance().build("/ir/brand")
                        .withInt("INTENT_TYPE", IRElectricTypes.PHONE_IR_TYPES[position])
                        .navigation(IrDeviceTypeActivity.this);
            }
        });
    }

    /** The shown name of a phone IR appliance type. */
    public static String typeName(int type) {
        // TV_BOX and FAN have their own names; any other type, TV included, gets the TV name.
        if (type == IRElectricTypes.TV_BOX) {
            return BLMultiResourceFactory.text(R.string.common_ir_type_tv_box);
        }
        return BLMultiResourceFactory.text(type == IRElectricTypes.FAN ? R.string.common_ir_type_fan : R.string.common_ir_type_tv);
    }
}
