/*
 * Lists the names of the groups held in Utils.mDataGroupStock. A tap stores the row's position and
 * a flag in StockGroupDetailsActivity's static fields, then finishes. The choice is handed back
 * through that shared static state, not a result intent.
 */
package com.lorvidor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Protocol.DSO.DSO100010_LIST;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.util.ArrayList;

/**
 * Lists the loaded watch-list groups (Utils.mDataGroupStock). Picking one makes
 * StockGroupDetailsActivity show that group when it resumes.
 */
public class StockGroupActivity extends LorviDorActivity {

	private Context mContext;
	private ListView listGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_group);
		mContext = this;
		initView();
	}

	private void initView() {
		if (listGroup == null) {
			listGroup = (ListView) findViewById(R.id.stock_group_list);
		}
		ArrayList<String> names = new ArrayList<String>();
		// Names are added in the order of Utils.mDataGroupStock, so a list position is also an
		// index into that list.
		for (DSO100010_LIST group : Utils.mDataGroupStock) {
			names.add(group.getGrpnm());
		}
		listGroup.setAdapter(new PopupAdapter(mContext, names));
		listGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only these two statics carry the choice back; the position indexes
				// Utils.mDataGroupStock and the flag tells the detail screen a new group was
				// picked.
				StockGroupDetailsActivity.positionGroupStock = position;
				StockGroupDetailsActivity.checkGroupDetail = true;
				finish();
			}
		});
	}
}
