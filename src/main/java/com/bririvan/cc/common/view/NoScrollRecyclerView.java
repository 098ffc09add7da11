/*
 * Wraps a RecyclerView built in code inside a RelativeLayout and forwards layout manager, adapter
 * and decoration calls to it, so the list can sit inside another scrolling container.
 */
package com.bririvan.cc.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NoScrollRecyclerView extends RelativeLayout {
    private RecyclerView recyclerView;
    public NoScrollRecyclerView(Context context) {
        this(context,null);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        // With nested scrolling off, the list does not dispatch nested scroll events to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Full width, with the height wrapping the items.
        addView(recyclerView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
    
    public RecyclerView getRecyclerView(){
        return recyclerView;
    }
    
    /**
     * Only a LinearLayoutManager or a subclass of it is accepted here.
     */
    public void setLayoutManager(LinearLayoutManager layout){
        if(recyclerView != null) {
            recyclerView.setLayoutManager(layout);
        }
    }
    
    public void setAdapter(RecyclerView.Adapter adapter){
        if(recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }
    
    public void addItemDecoration(RecyclerView.ItemDecoration decor){
        if(recyclerView != null) {
            recyclerView.addItemDecoration(decor);
        }
    }
}
