/*
 * Adapts a list of records to rows showing code, last price, change rate, match volume, total
 * volume and matching time. The list is held by reference and replaced through setData, and
 * getCount treats a null list as empty. Each row is inflated once, its views are cached in a
 * ViewHolder, and they are refilled on every bind.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvidor.Protocol.DSO.DSO401005_DATA_LIST;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

public class MarketMatchingAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<DSO401005_DATA_LIST> dataList;
    private LayoutInflater inflater;

    public MarketMatchingAdapter(Context mContext, ArrayList<DSO401005_DATA_LIST> dataList) {
        // Stores the given list itself and fetches the layout inflater from the context once.
        this.mContext = mContext;
        this.dataList = dataList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does not redraw; call notifyDataSetChanged after it.
     */
    public void setData(ArrayList<DSO401005_DATA_LIST> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    /**
     * Reads the list directly, so a null list or an out-of-range position throws; callers have to
     * stay below getCount.
     */
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Every row reports id 0, so ids can't tell rows apart.
     */
    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * Views are looked up once at inflation. Every text and the rate color are rewritten on each
     * bind because a recycled row still carries another row's values.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.market_matching_list_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.tvCode = (AutofitTextView) convertView.findViewById(R.id.tv_code_matching_board_item);
            viewHolder.tvLast = (AutofitTextView) convertView.findViewById(R.id.tv_last_matching_board_item);
            viewHolder.tvRate = (AutofitTextView) convertView.findViewById(R.id.tv_change_rate_matching_board_item);
            viewHolder.tvTick = (AutofitTextView) convertView.findViewById(R.id.tv_tick_matching_board_item);
            viewHolder.Volume = (AutofitTextView) convertView.findViewById(R.id.tv_volume_matching_board_item);
            viewHolder.tvMatchingTime = (AutofitTextView) convertView.findViewById(R.id.tv_matching_time_matching_board_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvCode.setText(dataList.get(position).stkcd);
        dataList.get(position).change.getValue();

        // The last price, the match volume and the total volume all go through
        // Utils.formatStockVolume; Matchvol and volume pass through Long.valueOf first.
        viewHolder.tvLast.setText(Utils.formatStockVolume(dataList.get(position).last.getValue()));
        viewHolder.tvRate.setText(Utils.formatPriceRate((Double
                .valueOf(dataList.get(position).rate))));
        viewHolder.tvTick.setText(Utils.formatStockVolume(Long.valueOf(dataList.get(position).Matchvol)));
        viewHolder.Volume.setText(Utils.formatStockVolume(Long
                .valueOf(dataList.get(position).volume)));
        // matchingTime is shown as received, with no formatting.
        viewHolder.tvMatchingTime.setText(dataList.get(position).matchingTime);
        // Only the rate gets a color, chosen from the change's index by Utils.getBidOfferColor.
        viewHolder.tvRate.setTextColor(mContext.getResources().getColor(
                Utils.getBidOfferColor(dataList.get(position).change.getIndex())));

        return convertView;
    }

    /**
     * Holds the six text views of one row.
     */
    class ViewHolder {
        public AutofitTextView tvCode;
        public AutofitTextView tvLast;
        public AutofitTextView tvRate;
        public AutofitTextView Volume;
        public AutofitTextView tvTick;
        public AutofitTextView tvMatchingTime;
    }

    class MyAnimationListener implements Animation.AnimationListener {
        private ImageView imgFillBackground;

        public MyAnimationListener(ImageView imgFillBackground) {
            this.imgFillBackground = imgFillBackground;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            imgFillBackground.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.transparent));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

}
