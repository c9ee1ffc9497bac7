/*
 * Turns the box remote into a TV remote. keys() adds three volume keys to the base map, so the
 * base onViewCreated binds them together with the other keys. Afterwards this class shows the TV
 * key row and wires the channel list button.
 */
package cn.com.broadlink.unify.app.roku.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.roku.IRokuControlRequester;

import roku.model.RkKeyCode;

import java.util.Map;

/**
 * The remote of a Roku TV: the box remote plus the volume keys and the channel list.
 */
public class RKTVRemoteFragment extends RKBoxRemoteFragment {

    public static RKTVRemoteFragment newInstance() {
        return new RKTVRemoteFragment();
    }

    @Override
    public Map<Integer, RkKeyCode> keys() {
        // The base returns a new map on each call, so the three volume keys follow its twelve
        // keys, and the base's own map is not changed.
        Map<Integer, RkKeyCode> keys = super.keys();
        keys.put(R.id.btn_rk_volume_down, RkKeyCode.VOLUME_DOWN);
        keys.put(R.id.btn_rk_volume_mute, RkKeyCode.VOLUME_MUTE);
        keys.put(R.id.btn_rk_volume_up, RkKeyCode.VOLUME_UP);
        return keys;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // This must run first: the base binds every key from the overridden keys(), including the
        // volume keys, before the TV row is shown.
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ll_rk_tv_keys).setVisibility(View.VISIBLE);
        // Unlike the base buttons, this click casts getActivity() at click time and does not keep
        // a reference from view creation.
        view.findViewById(R.id.btn_rk_channels).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IRokuControlRequester) getActivity()).toChannelListPage();
            }
        });
    }
}
