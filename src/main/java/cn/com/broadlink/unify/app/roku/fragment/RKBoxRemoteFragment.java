/*
 * Builds the Roku box remote screen from its layout and wires its buttons to the host activity.
 * onViewCreated walks the map from keys() and gives each button a click that passes that key's ECP
 * string to the activity's controlButton. It also wires the keyboard and app list buttons. A
 * subclass adds buttons by overriding keys(); the base binding loop then picks them up with no
 * other change. The host activity must implement IRokuControlRequester, because it is cast to that
 * type as soon as the view exists.
 */
package cn.com.broadlink.unify.app.roku.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.roku.IRokuControlRequester;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import roku.model.RkKeyCode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The remote of a Roku box: each key button sends its ECP key through the page that holds the
 * fragment (an IRokuControlRequester), which also opens the keyboard field and the app list.
 */
public class RKBoxRemoteFragment extends BaseFragment {

    public static RKBoxRemoteFragment newInstance() {
        return new RKBoxRemoteFragment();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_rk_remote;
    }

    /** The key buttons shown and the key each sends. */
    public Map<Integer, RkKeyCode> keys() {
        // A new LinkedHashMap on each call keeps the buttons in insertion order and gives an
        // override a map it may add to, without touching any other caller's map.
        Map<Integer, RkKeyCode> keys = new LinkedHashMap<>();
        keys.put(R.id.btn_rk_back, RkKeyCode.BACK);
        keys.put(R.id.btn_rk_home, RkKeyCode.HOME);
        keys.put(R.id.btn_rk_up, RkKeyCode.UP);
        keys.put(R.id.btn_rk_down, RkKeyCode.DOWN);
        keys.put(R.id.btn_rk_left, RkKeyCode.LEFT);
        keys.put(R.id.btn_rk_right, RkKeyCode.RIGHT);
        keys.put(R.id.btn_rk_select, RkKeyCode.SELECT);
        keys.put(R.id.btn_rk_replay, RkKeyCode.INSTANT_REPLAY);
        keys.put(R.id.btn_rk_info, RkKeyCode.INFO);
        keys.put(R.id.btn_rk_rev, RkKeyCode.REV);
        keys.put(R.id.btn_rk_play, RkKeyCode.PLAY);
        keys.put(R.id.btn_rk_fwd, RkKeyCode.FWD);
        return keys;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is looked up once, when the view is created, and every listener below keeps
        // that reference.
        final IRokuControlRequester requester = (IRokuControlRequester) getActivity();
        for (final Map.Entry<Integer, RkKeyCode> key : keys().entrySet()) {
            // Every id in keys() must exist in the inflated layout; for a missing id, findViewById
            // returns null and setOnClickListener throws.
            view.findViewById(key.getKey()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // What is sent is the enum's value string, not the enum constant itself.
                    requester.controlButton(key.getValue().value);
                }
            });
        }
        view.findViewById(R.id.btn_rk_keyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requester.openInputTexts();
            }
        });
        view.findViewById(R.id.btn_rk_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requester.toAppListPage();
            }
        });
    }
}
