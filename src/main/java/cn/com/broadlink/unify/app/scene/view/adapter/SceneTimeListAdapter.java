/*
 * Shows a list of scene time choices, each a name and a time text, and puts a check icon on the
 * rows whose flag is set in a boolean array indexed by row position. The array has five slots, and
 * the row styling treats position 0 as the first row and position 4 as the last, so the list is
 * built for exactly five items.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;

import java.util.Arrays;
import java.util.List;

public class SceneTimeListAdapter extends BLBaseRecyclerAdapter<SceneTimeListAdapter.SceneTimeBean> {

    /**
     * Holds one flag per row. onBindViewHolder reads mSelectionArray[position], so a sixth row
     * would throw ArrayIndexOutOfBoundsException.
     */
    public boolean[] mSelectionArray = new boolean[5];

    public SceneTimeListAdapter(List<SceneTimeBean> datas) {
        super(datas);
        Arrays.fill(mSelectionArray,false);
        mSelectionArray[0] = true;
    }

    /**
     * Keeps the caller's array object itself rather than a copy, so a change made on either side
     * shows up on the next bind.
     */
    public SceneTimeListAdapter(List<SceneTimeBean> datas, boolean[] mSelectionArray) {
        super(datas);
        this.mSelectionArray = mSelectionArray;
    }

    public boolean[] getSelectionArray() {
        return mSelectionArray;
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_scene_time_list;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.tv_name,mBeans.get(position).name);
        holder.setText(R.id.tv_state,mBeans.get(position).time);
        holder.setVisible(R.id.iv_check,mSelectionArray[position]);
        // The first row shows the top line and no divider. The last row (position 4) shows no
        // divider. Every row in between shows a divider and no top line.
        if(position == 0){
            holder.setVisible(R.id.v_line,true);
            holder.setVisible(R.id.v_divide,false);
        }else{
            holder.setVisible(R.id.v_line,false);
            if(position == 4){
                holder.setVisible(R.id.v_divide,false);
            }else{
                holder.setVisible(R.id.v_divide,true);
            }
        }

    }

    public static class SceneTimeBean{

        public String name;
        public String time;

        public SceneTimeBean(String name, String time) {
            this.name = name;
            this.time = time;
        }
    }
}
