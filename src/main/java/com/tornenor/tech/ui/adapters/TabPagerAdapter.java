/*
 * Indicator pager adapter that pairs each title with a prebuilt page layout. Tabs are inflated
 * simple text views, and pages come straight from the supplied view list. The tab count follows
 * the titles array, so titles and views need matching lengths and order. The setters only swap the
 * references and do not notify the pager.
 */
package com.tornenor.tech.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririvan.cc.common.utils.DimenUtils;
import com.bririvan.cc.common.view.viewpagerindicator.indicator.IndicatorViewPager;
import com.tornenor.tech.R;
import com.tornenor.tech.base.BririVanBaseLayout;

import java.util.List;

public class TabPagerAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter{
    private Context context;
    private String[] titles;
    private List<BririVanBaseLayout> views;
    private LayoutInflater inflater;
    public TabPagerAdapter(Context context,String[] titles,List<BririVanBaseLayout> views) {
        this.context = context;
        this.titles = titles;
        this.views = views;
        inflater = LayoutInflater.from(context);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setViews(List<BririVanBaseLayout> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // Null titles give zero tabs, so the views list is never read.
        return titles==null?0:titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_simple_tab,container,false);
        }
        TextView textView = (TextView)convertView;
        textView.setText(titles[position]);
        // Converts 10dp to pixels for the current density and applies it as horizontal padding on
        // every bind.
        int dp10 = DimenUtils.dpToPx(context,10.0F);
        textView.setPadding(dp10,0,dp10,0);
        return convertView;
    }

    @Override
    public View getViewForPage(int position, View convertView, ViewGroup container) {
        if(convertView == null){
            convertView  = views.get(position);
            // If the page is still attached, it is removed from this container before being
            // returned, since the pager adds it again.
            if(convertView.getParent() != null){
                container.removeView(convertView);
            }
        }
        return convertView;
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }
}
