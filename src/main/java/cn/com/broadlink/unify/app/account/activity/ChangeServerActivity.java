/*
 * Lets the user pick the server the app talks to before login. AppServiceManager supplies the
 * server list, which feeds a ChangeServerAdapter. The adapter's selection starts on the entry
 * whose host matches the currently configured server. Tapping a row only moves that selection. The
 * confirm button compares the chosen host with the current one; when they differ, it saves the new
 * host and default country code, restarts the SDK through the application and clears the product
 * database. In every case it returns RESULT_OK and closes.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.adapter.ChangeServerAdapter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.DBProductHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.List;

public class ChangeServerActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_tip, textKey = R.string.common_account_select_server_choice_before_login_server)
    public TextView mTvTip;
    @BLViewInject(id = R.id.rv_view)
    public RecyclerView mRvView;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_confirm_button)
    public Button mBtnNext;

    public List<APPServerInfo> mAppServerInfos;
    public ChangeServerAdapter mChangeServerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_server);
        // Order matters here. initData must fill mAppServerInfos before initView builds the
        // adapter from it, and setListener needs the adapter that initView creates.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        mAppServerInfos = AppServiceManager.getInstance().serverList(this);
    }

    private void initView() {
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_account_select_server_title));
        mRvView.setLayoutManager(new LinearLayoutManager(this));
        mChangeServerAdapter = new ChangeServerAdapter(mAppServerInfos);
        mRvView.setAdapter(mChangeServerAdapter);
        initSelectPosition();
    }

    private void initSelectPosition() {
        ServiceBaseInfo oldServiceBaseInfo = AppServiceManager.getInstance().serverInfo(this);

        // Falls back to row 0 when no host matches. With hosts [a, b, c] and current host c the
        // selection is 2; with current host d it stays 0.
        int position = 0;
        for (int i = 0; i < mAppServerInfos.size(); i++) {
            // Matching is by host string only, using equals on the list entry against the
            // configured server's host.
            if (mAppServerInfos.get(i).getHost().equals(oldServiceBaseInfo.getHost())) {
                position = i;
                break;
            }
        }
        mChangeServerAdapter.setSelectPosition(position);
    }

    private void setListener() {
        mChangeServerAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int i) {
                // An index of -1 is treated as no valid row and ignored, leaving the previous
                // selection in place.
                if (i == -1) {
                    return;
                }
                mChangeServerAdapter.setSelectPosition(i);
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceBaseInfo oldServiceBaseInfo = AppServiceManager.getInstance().serverInfo(ChangeServerActivity.this);
                int selectPosition = mChangeServerAdapter.getSelectPosition();
                // The selected position indexes the same list the adapter was built from, so the
                // two stay aligned as long as mAppServerInfos is not replaced.
                APPServerInfo newAppServerInfo = mAppServerInfos.get(selectPosition);
                // Confirming the server already in use skips the settings write, SDK restart and
                // database clear, and the screen simply closes.
                if (!newAppServerInfo.getHost().equals(oldServiceBaseInfo.getHost())) {
                    // Saves the new server first, so the SDK restart on the next line picks up the
                    // new host and country code.
                    APPSettingConfig.info().commmint(newAppServerInfo.getHost(),newAppServerInfo.getDefaultCountryCode());
                    ((UnifyApplication) getApplication()).restartBLSdk();
                    // Runs only on a host change, so product data stored while using the previous
                    // server is dropped.
                    new DBProductHelper(AppDBHelper.class).clearDB();
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
