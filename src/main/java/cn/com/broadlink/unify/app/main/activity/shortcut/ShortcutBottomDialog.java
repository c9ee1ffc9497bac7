/*
 * getInstance stores the shortcut file path and the device in the fragment arguments. initView
 * reads both back, parses the file into mShortcuts and lists each entry's name. A tap sends the
 * entry's param and value to the device through HomeEndpointShortcutHelper on an IO thread and
 * handles the result on the main thread. Success closes the dialog, a failed result shows its
 * error message, and an exception shows one fixed error text.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.dialog.BaseBottomSheetDialogFragment;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointShortcutHelper;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A device's shortcuts, from the bottom of the home page. The shortcut file (the product's
 * shortcut/config.json, or the file the shortcut table names) is a JSON array of entries
 * {"name": text, "param": device param, "value": number}; tapping one sets that param of the
 * device and closes the dialog.
 */
public class ShortcutBottomDialog extends BaseBottomSheetDialogFragment {

    /**
     * Argument keys; getInstance and initView must use the same ones.
     */
    private static final String ARG_PATH = "INTENT_PATH";
    private static final String ARG_DEVICE = "INTENT_DEVICE";

    public BLEndpointInfo mEndpointInfo;
    /**
     * Starts empty, so a file with no content gives an empty list instead of a null one.
     */
    public JSONArray mShortcuts = new JSONArray();

    public static ShortcutBottomDialog getInstance(String path, BLEndpointInfo endpointInfo) {
        ShortcutBottomDialog dialog = new ShortcutBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PATH, path);
        bundle.putParcelable(ARG_DEVICE, endpointInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getInflateResourceId() {
        return R.layout.dialog_shortcut;
    }

    @Override
    public void initView(View inflateView) {
        // Read from the arguments rather than kept in fields, so the values are still there when
        // the fragment is recreated.
        mEndpointInfo = getArguments().getParcelable(ARG_DEVICE);
        String content = BLFileIOUtils.readFile2String(getArguments().getString(ARG_PATH));
        // Only non-empty content is parsed; an empty read leaves the empty array set by the field
        // initializer.
        if (!TextUtils.isEmpty(content)) {
            mShortcuts = JSON.parseArray(content);
        }
        ((TextView) inflateView.findViewById(R.id.tv_title)).setText(mEndpointInfo.getFriendlyName());
        List<String> names = new ArrayList<>();
        // Names are collected in file order, so a list position equals the index in mShortcuts,
        // which the click handler relies on.
        for (int i = 0; i < mShortcuts.size(); i++) {
            names.add(mShortcuts.getJSONObject(i).getString("name"));
        }
        ListView listView = inflateView.findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject shortcut = mShortcuts.getJSONObject(position);
                // getIntValue gives 0 when "value" is absent; for example,
                // {"name":"On","param":"pwr","value":1} sends pwr set to 1.
                control(shortcut.getString("param"), shortcut.getIntValue("value"));
            }
        });
    }

    private void control(String param, int value) {
        // setDevStatus builds the control data from the single param and value. The call runs on
        // Schedulers.io, and the result comes back on the main thread, where dismiss and the error
        // display must run.
        HomeEndpointShortcutHelper.getInstance()
                .deviceControl(mEndpointInfo, EndpointControlDataUtils.setDevStatus(param, value))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BLStdControlResult>() {
                    @Override
                    public void accept(BLStdControlResult result) {
                        // A null result is treated as a failure and handed to errorMsgShow like
                        // any other failed result.
                        if (result != null && result.succeed()) {
                            dismiss();
                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any exception shows the same fixed message, not the cause, and the
                        // dialog stays open for another try.
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                    }
                });
    }
}
