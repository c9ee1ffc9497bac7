/*
 * Runs Roku discovery on a background thread each time search is called: once on start and again
 * from the reload button. It then drops devices already stored in the IR database under their IP.
 * The result is handled on the UI thread. An empty result shows a no-device message with the
 * reload button, while new devices open the add-list route and this screen finishes.
 */
package cn.com.broadlink.unify.app.product.view.activity.roku;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.roku.utils.RKDeviceController;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.IRElectricTypes;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import roku.discovery.RokuManager;
import roku.model.RkDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the network for Roku devices that the current family has not added yet. The ones found
 * are listed on the discovered-devices page (/product/addlist, "type" 1), where one is picked and
 * named; when none answers the page says so and offers to search again.
 */
@Route(path = "/product/rokudevice")
public class FindRokuDeviceActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_roku_search, textKey = R.string.common_roku_searching)
    public TextView mTvSearch;
    @BLViewInject(id = R.id.btn_roku_search, textKey = R.string.common_general_button_reload)
    public Button mBtnSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_roku_device);
        setTitle(BLMultiResourceFactory.text(R.string.common_wifi_add_device_title));
        setBackBlackVisible();
        mBtnSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                search();
            }
        });
        search();
    }

    private void search() {
        mTvSearch.setText(BLMultiResourceFactory.text(R.string.common_roku_searching));
        // The reload button stays hidden while a search runs. It reappears only when a search
        // finds nothing, so two searches are not started from it at once.
        mBtnSearch.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RKDeviceController.getInstance();
                // Both the Roku device query and the database filter run on this worker thread,
                // off the UI thread.
                final ArrayList<IRDeviceInfo> found = newDevices(RokuManager.getInstance().getDevices());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen that is already finishing ignores the result, so nothing
                        // navigates after the user has left.
                        if (!isFinishing()) {
                            onSearched(found);
                        }
                    }
                });
            }
        }).start();
    }

    /** The devices found that the family does not have yet, as IR devices keyed by their address. */
    private ArrayList<IRDeviceInfo> newDevices(List<RkDeviceInfo> devices) {
        DBIRCodeHelper dbHelper = new DBIRCodeHelper();
        ArrayList<IRDeviceInfo> result = new ArrayList<>();
        for (RkDeviceInfo device : devices) {
            // A device counts as known when an IR device with its IP as id exists. The new entry
            // uses that same IP as its id, so a device already added at that address is skipped.
            if (dbHelper.getIrDeviceInfo(device.ip) == null) {
                IRDeviceInfo info = new IRDeviceInfo();
                info.setId(device.ip);
                info.setHost(device.host);
                info.setName(device.name);
                // TV and box devices get different IR types.
                info.setType(device.isTv ? IRElectricTypes.ROKU_TV : IRElectricTypes.ROKU_BOX);
                result.add(info);
            }
        }
        return result;
    }

    private void onSearched(ArrayList<IRDeviceInfo> found) {
        if (found.isEmpty()) {
            mTvSearch.setText(BLMultiResourceFactory.text(R.string.common_ir_ir_control_add_no_devie));
            mBtnSearch.setVisibility(View.VISIBLE);
        } else {
            ARouter.getInstance().build("/product/addlist")
                    .withParcelableArrayList("INTENT_ARRAY", found)
                    .withInt("type", 1)
                    .navigation(this);
            // Finishing after navigation means back from the add list does not return to this
            // search screen.
            finish();
        }
    }
}
