/*
 * Abstract list adapter for dialogs that holds its rows in an ArrayList. Subclasses must override
 * getView to build rows, since this version only returns the recycled view or null.
 */
package com.lorvidor.Util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * @Note data adapter for show with dialog
 */
public abstract class DataShowDialogAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected ArrayList<T> mData;
    protected LayoutInflater mInflater;

    public DataShowDialogAdapter(Context context, ArrayList<T> data){
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = data;
    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged for the view to
     * refresh.
     */
    public void setData(ArrayList<T> data){
        mData = data;
    }

    /**
     * Creates the list on first add, so the adapter can start with null data.
     */
    public void addData(T dateContent){
        if(mData == null)
            mData = new ArrayList<T>();
        mData.add(dateContent);
    }

    public int getCount(){
        return mData == null?0:mData.size();
    }

    /**
     * Positions past the end give null, but a negative position still reaches get and throws.
     */
    public Object getItem(int position){
        if (mData!=null && position<mData.size()){
            return mData.get(position);
        }
        return null;
    }

    public ArrayList<T> getData(){
        return mData;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (mData == null) {
            return null;
        }
        return convertView;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder{
    }
}
