/*
 * Shows a fixed set of app icons in a four-column grid. A tap returns RESULT_OK with the chosen
 * icon's path and closes the page. Leaving any other way sets no result.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's library of device pictures. The chosen one goes back as "INTENT_ICON_PATH", in the
 * image loader's "drawable://" form.
 */
public class DevicePhotoLibraryActivity extends TitleActivity {

    /**
     * The grid shows the icons in this order. The values are resource ids, and an id becomes the
     * returned path.
     */
    private static final int[] ICONS = {R.mipmap.icon_homepage_equ, R.mipmap.icon_runlucky_device,
            R.mipmap.icon_powersupply_on, R.mipmap.icon_onekey_light_on, R.mipmap.icon_add_wifitv,
            R.mipmap.icon_add_infrared, R.mipmap.icon_add_virtualbutton};

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRvContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_icon));

        // The ids are boxed into a list because the adapter is generic over Integer. The list is
        // final because the click listener reads it.
        final List<Integer> icons = new ArrayList<>();
        for (int icon : ICONS) {
            icons.add(icon);
        }
        BLBaseRecyclerAdapter<Integer> adapter = new BLBaseRecyclerAdapter<Integer>(icons, R.layout.item_device_photo) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ((ImageView) holder.get(R.id.iv_icon)).setImageResource(getItem(position));
            }
        };
        adapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // The int id is appended in decimal after BLImageLoader.FLAG_DRAWABLE, giving a
                // path string the image loader can read.
                intent.putExtra("INTENT_ICON_PATH", BLImageLoader.FLAG_DRAWABLE + icons.get(position));
                setResult(RESULT_OK, intent);
                back();
            }
        });
        // With four columns, the seven icons fill one full row and three places of the next.
        mRvContent.setLayoutManager(new GridLayoutManager(this, 4));
        mRvContent.setAdapter(adapter);
    }
}
