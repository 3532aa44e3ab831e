/*
 * Adapts a list of index records to rows showing name, last value and change rate. The rate is
 * turned into text with Double.toString, cut to five characters with a half-up rounding step,
 * colored by how the text reads (zero, negative or positive) and shown with a percent sign.
 * getView and notifyDataSetChanged both lock on the list object that mData refers to at the time.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvidor.Protocol.DSO.DSO380010_RECV;
import com.lorvidor.Util.AutofitTextView;
import com.ibs.mts.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;

public class MarketInfoItemsBusinessAdapter extends BaseAdapter {
    /**
     * Uses the device's default locale, so the last value gets that locale's grouping and decimal
     * marks.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();
    private Context mContext;
    private LayoutInflater mInflater = null;
    private ArrayList<DSO380010_RECV> mData = new ArrayList<DSO380010_RECV>();

    /**
     * Replaces the list without redrawing; the caller has to call notifyDataSetChanged.
     */
    public void setData(ArrayList<DSO380010_RECV> data) {
        mData = data;
    }

    public MarketInfoItemsBusinessAdapter(Context context,
            ArrayList<DSO380010_RECV> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (mData == null)
            return 0;

        return mData.size();
    }

    /**
     * Returns the position itself, not the record at that position.
     */
    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Holds the lock on the current list object for the whole bind, the same lock
        // notifyDataSetChanged takes.
        synchronized (mData) {
            ViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.market_info_items_business,
                        null);
                viewHolder.txtName = (AutofitTextView) convertView
                        .findViewById(R.id.market_info_items_txtIndex_business);
                viewHolder.txtClose = (AutofitTextView) convertView
                        .findViewById(R.id.market_info_items_txtClose_business);
                viewHolder.txtChangePercent = (AutofitTextView) convertView
                        .findViewById(R.id.market_info_items_txtChg_business);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Past the end of the list, the view comes back as it was bound before, with no new
            // values.
            if (position >= mData.size())
                return convertView;

            if (mData != null && mData.size() > 0 && mData.size() > position) {
                String change = "";
            	try {
                    viewHolder.txtName.setText(mData.get(position).name);
                    // Double.toString gives text such as "0.0", "-1.5" or "1.2345", and every step
                    // below works on that text.
                    change = Double.toString(mData.get(position).rate);
                    // Cuts the rate text to five characters, e.g. 1.236 gives "1.236"; its last
                    // digit is 6, so it becomes "1.2" + "4" = "1.24", and 1.296 gives "1.30".
                    if (change.length() > 4) {
                    	change = change.substring(0, 5);
                    	String prefix_s = change.substring(0, 3);
                    	String digit2 = change.substring(4, 5);
                    	// The split counts characters, not digits. For example, -12.5 gives
                    	// "-12.5", digit1 is "." and digit2 is "5"; "-12." has scale 0, so HALF_UP
                    	// turns the rate into "-13". For 1234.5, digit2 is "." and parseInt
                    	// throws.
                    	String digit1 = change.substring(3, 4);
                    	// round up the last kept digit only when the dropped one is >= 5
                    	if (Integer.parseInt(digit2) >= 5)
                    		change = new BigDecimal(change).setScale(new BigDecimal(prefix_s + digit1).scale(), RoundingMode.HALF_UP).toPlainString();
                    }
                    // The color is decided on the text: exactly "0.0" is yellow, any text
                    // containing a minus is red, and anything else uses kPriceUpColor.
                    if (change.equals("0.0")) {// Khong doi
                    	viewHolder.txtChangePercent.setTextColor(mContext.getResources().getColor(R.color.yellow));	
                    } else if (change.contains("-")){ // Giam
                    	viewHolder.txtChangePercent.setTextColor(mContext.getResources().getColor(R.color.red));
                    } else { // Tang
                    	viewHolder.txtChangePercent.setTextColor(mContext.getResources().getColor(R.color.kPriceUpColor));
                    }
                } catch (Exception e) {
                    // A failure such as a point in the fifth place is printed. The row keeps the
                    // name already set, the rate text reached so far and the color it had before.
                    e.printStackTrace();
                }

                String formatedPriceByLocal = numberFormat
                        .format(mData.get(position).last.getValue());
                viewHolder.txtClose.setText(formatedPriceByLocal.trim());

                // Rates of four characters or fewer are shown as they are, with "%" added.
                change = change + ("%");
                // The trim removes surrounding whitespace before the rate with its "%" is shown.
                viewHolder.txtChangePercent.setText(change.trim());
            }

            return convertView;
        }
    }

    private class ViewHolder {
        private AutofitTextView txtName;
        private AutofitTextView txtClose;
        private AutofitTextView txtChangePercent;

    }

    /**
     * Takes the same lock as getView, so this call waits while another thread is binding a row.
     */
    @Override
    public void notifyDataSetChanged() {
        synchronized (mData) {
            super.notifyDataSetChanged();
        }
    }
}
