/*
 * Base for list adapters backed by a List: count, item lookup and position-based IDs are shared,
 * and subclasses supply getView. Every mutator notifies observers even when it ignores null or
 * empty input.
 */
package com.galmenia.gamewallet.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    
    protected List<T> items = new ArrayList<T>();

    @Override
    public int getCount() {
        return items == null? 0 : items.size();
    }

    protected List<T> getItems() {
    	return items;
    }
    
    @Override
    public T getItem(int position) {
    	// Past the end it returns null; a negative position still throws from List.get.
    	if(items==null || position >= items.size()){
    		return null;
    	}
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<T> items) {
        // Adopts the caller's list rather than copying it, so addItems later appends into that
        // list.
        if (items!=null && !items.isEmpty()) {
            this.items = items;
        }
        notifyDataSetChanged();
    }
    
    /**
     * Replace the items in the list
     */
    public void replaceItems(List<T> items) {
        if (items!=null && !items.isEmpty()) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
    
    public void addItems(List<T> tempItems) {
        if (tempItems!=null && !tempItems.isEmpty()) {
            items.addAll(tempItems);
        }
        notifyDataSetChanged();
    }

}
