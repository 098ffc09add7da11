/*
 * Generic RecyclerView adapter base that keeps a list of items and leaves view creation and
 * binding to subclasses through createItemViewHolder and bindItemViewHolder. setItems replaces the
 * list and refreshes the whole view, and the item count comes from that list, reading zero while
 * it is null. On each bind, the holder's root view gets a click handler that forwards the bound
 * position to the optional item click listener. Holders extend the inner ItemViewHolder, whose
 * constructor binds annotated views with ButterKnife.
 */
package com.tornenor.tech.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bririvan.cc.common.listener.OnItemClickListener;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    public OnItemClickListener itemClickListener;
    public Context context;
    /**
     * Stays null until setItems is called. getDataSize handles that, but getItem indexes the list
     * directly, so callers need a non-null list and a position below getDataSize().
     */
    List<T> items;
    protected LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setItems(List<T> items) {
        this.items = items;
        // Full refresh, since the new list may differ at every position.
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public int getDataSize() {
        return this.items != null ? this.items.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createItemViewHolder can only return ItemViewHolder instances.
        bindItemViewHolder((ItemViewHolder) holder, position);
        // The listener is reinstalled on every bind, so a click reports the position this holder
        // was last bound to. The second argument passed to onItemClick is always null here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, null, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    public abstract ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(ItemViewHolder holder, int position);

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. The ButterKnife
     * bind in the constructor fills the subclass's annotated fields as soon as the holder is
     * built.
     */
    public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public abstract void bindData(int position);
    }
}
