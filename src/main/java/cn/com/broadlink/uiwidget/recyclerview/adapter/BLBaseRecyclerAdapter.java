package cn.com.broadlink.uiwidget.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list of beans. Each row is inflated from layoutId(viewType): by
 * default the layout given to the constructor, or a subclass's layoutId(). Subclasses bind rows in
 * onBindViewHolder after calling super, which wires the row's click and long click to the
 * listeners with the row's adapter position (-1 while the row has none).
 */
public abstract class BLBaseRecyclerAdapter<T> extends RecyclerView.Adapter<BLBaseViewHolder> {

    public List<T>              mBeans;
    public int                  mLayoutId;
    public OnClickListener      mOnItemClickListener;
    public OnLongClickListener  mOnItemLongClickListener;

    public BLBaseRecyclerAdapter(List<T> beans) {
        this(beans, 0);
    }

    public BLBaseRecyclerAdapter(List<T> beans, int layoutId) {
        mBeans = beans;
        mLayoutId = layoutId;
    }

    /** Row layout for all view types; the constructor's layout unless overridden. */
    public int layoutId() {
        return mLayoutId;
    }

    /** Row layout for the given view type; layoutId() unless overridden. */
    public int layoutId(int viewType) {
        return layoutId();
    }

    public T getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public int getItemCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public BLBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId(viewType), parent, false);
        return new BLBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BLBaseViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onLongClick(holder.getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListener(OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    public interface OnLongClickListener {
        boolean onLongClick(int position);
    }
}
