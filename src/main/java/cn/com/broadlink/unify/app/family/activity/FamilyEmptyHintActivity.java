/*
 * Gives a user with no family two ways forward: the create button starts the name-entry screen of
 * family creation, and the join button opens the QR-scanning page by its route path. The screen
 * keeps no state and has no presenter, so it only sets its layout and title and attaches the two
 * click listeners.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.common.route.util.RouteNavigator;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Shown instead of the home page while the user belongs to no family: create a family, or scan a
 * family's invitation code to join it.
 */
public class FamilyEmptyHintActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_homeset_no_family_hint)
    public TextView mTvHint;
    @BLViewInject(id = R.id.btn_create, textKey = R.string.common_homeset_create_family)
    public Button   mBtnCreate;
    @BLViewInject(id = R.id.btn_join, textKey = R.string.common_homeset_join_family)
    public Button   mBtnJoin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_empty_hint);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_family_management));

        mBtnCreate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(FamilyEmptyHintActivity.this, FamilyCreateNameEditActivity.class));
            }
        });
        mBtnJoin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The scanner is reached through a route string rather than a class, so this
                // screen needs none of the scanning page's classes.
                RouteNavigator.navigate("/common/scanQRCode");
            }
        });
    }
}
