/*
 * Shows the stocks of one watch group, the entry at positionGroupStock in Utils.mDataGroupStock,
 * and keeps their prices live. onResume either asks for the user's group list (key 63) and then
 * the group's details, or asks for the details (key 67) straight from the cached group. Network
 * callbacks store the response in resultByte and post a code to mHandler. mHandler decodes it,
 * binds the list adapter and moves realtime registration from every issue code to this group's
 * codes. Pushed packets from SocketManagerAuto are split, decoded as AUTO11 and merged into the
 * matching row. Adding or deleting a stock resends every group (key 64) and then reloads.
 */
package com.lorvidor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.StockMyGroupDetailsAdapter;
import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.DSO100010_LIST;
import com.lorvidor.Protocol.DSO.DSO100010_RECV;
import com.lorvidor.Protocol.DSO.DSO100010_SEND;
import com.lorvidor.Protocol.DSO.DSO100011_LIST;
import com.lorvidor.Protocol.DSO.DSO100011_SEND;
import com.lorvidor.Protocol.DSO.DSO100012_LIST;
import com.lorvidor.Protocol.DSO.DSO100012_RECV;
import com.lorvidor.Protocol.DSO.DSO100012_SEND;
import com.lorvidor.Protocol.DSO.SYS7FF3_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.ibs.mts.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs as a child screen of a TabGroupActivity and serves as its own click listener.
 */
public class StockGroupDetailsActivity extends LorviDorActivity implements View.OnClickListener {
	
	/**
	 * Rebuilt, not updated, whenever the list switches between view mode and edit mode.
	 */
	private StockMyGroupDetailsAdapter mAdapter = null;
	
	/**
	 * Set in onCreate to the latest created instance, so other screens can reach it statically.
	 */
	public static StockGroupDetailsActivity instance;
	
	private TabGroupActivity tabGroupActivity;
	private Context mContext;
	
	private LinearLayout layoutName;
	private Button btnAddStock;
	private Button btnEditStock;
	private Button btnDone;
	private ListView listGroupDetails;
	
	/**
	 * Chosen in onResume: true loads the details from the cached group, false fetches the group
	 * list again first.
	 */
	public static boolean checkGroupDetail;
	/**
	 * Index into Utils.mDataGroupStock. It must be valid whenever that list is non-empty, because
	 * several paths call get() with it unchecked.
	 */
	public static int positionGroupStock;
	public static ArrayList<String> Stklist;
	public static String groupName;
	
	private TextView txtGroupName;
	
	/**
	 * Message codes for mHandler, one per kind of response or mode switch.
	 */
	private static final int LOAD_DATA_GROUP = 1;
	private static final int RECEIVE_AUTO = 4;
	private static final int LOAD_GROUP_DETAILS = 0;
	private static final int LOAD_GROUP_DETAILS_EDIT = 2;
	private static final int LOAD_GROUP_DETAILS_DONE = 3;
	
	/**
	 * The last complete response body. A network callback sets it before posting to mHandler, and
	 * the LOAD_DATA_GROUP case clears it after decoding.
	 */
	private byte[] resultByte;
	/**
	 * Expected total length of a multi-chunk detail response; -1 means it is not known yet. Each
	 * handled case resets it, so the next request reads its length afresh.
	 */
	private int numByte = -1;
	
	/**
	 * Every issue code from JStatus. It is used only to unregister realtime updates before this
	 * group's codes are registered.
	 */
	private ArrayList<String> rootDataList;
	
	private ArrayList<DSO100012_LIST> mDataDetails = new ArrayList<DSO100012_LIST>();
	/**
	 * Created on the thread that builds the activity, so every case, including list edits, runs
	 * there. Returning false lets Handler's own no-op handleMessage follow.
	 */
	public Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_GROUP:
				
				numByte = -1;
				// Drops any queued duplicate of this code, so a burst of responses is decoded only
				// once.
				mHandler.removeMessages(LOAD_DATA_GROUP);
				DSO100010_RECV recMsg = new DSO100010_RECV();
				recMsg.decoding(resultByte);
				
				Utils.mDataGroupStock = recMsg.getDSO100010_LIST();
				
				// With no groups, no detail request goes out and the list keeps what it showed
				// before.
				if(Utils.mDataGroupStock.size() > 0) {
					
					loadDetailGroupStock(Utils.mDataGroupStock.get(positionGroupStock).getStklist());
					
				}
				resultByte = null;
				
				break;
				
			case LOAD_GROUP_DETAILS:
				numByte = -1;
				mHandler.removeMessages(LOAD_GROUP_DETAILS);
				DSO100012_RECV recMsg100012 = new DSO100012_RECV();
				recMsg100012.decoding(resultByte);
				
				mDataDetails = recMsg100012.getDSO100012_LIST();
				
				txtGroupName.setText(Utils.mDataGroupStock.get(positionGroupStock).getGrpnm());
				// Removes rows whose name is null or blank. The i-- re-checks the element that
				// shifts into slot i: names ["A","","  ","B"] become ["A","B"].
				for(int i = 0; i < mDataDetails.size(); i++) {
					if(mDataDetails.get(i).sname == null || mDataDetails.get(i).sname.trim().length() == 0) {
						mDataDetails.remove(i);
						i--;
					}
				}
				
				// The third argument is false here and in the done case, and true in the edit
				// case; that flag is the only difference between the modes.
				mAdapter = new StockMyGroupDetailsAdapter(mContext, mDataDetails, false);
				listGroupDetails.setAdapter(mAdapter);
				
				// unregister all auto groups, then register the stocks of this group
				removeAllAutogroup();
				break;
				
			case LOAD_GROUP_DETAILS_EDIT:
				// edit stock of my group
				
				numByte = -1;
				mHandler.removeMessages(LOAD_GROUP_DETAILS_EDIT);
				
				for(int i = 0; i < mDataDetails.size(); i++) {
					if(mDataDetails.get(i).sname == null || mDataDetails.get(i).sname.trim().length() == 0) {
						mDataDetails.remove(i);
						i--;
					}
				}
				mAdapter = new StockMyGroupDetailsAdapter(mContext, mDataDetails, true);
				listGroupDetails.setAdapter(mAdapter);
				
				break;
			
			case LOAD_GROUP_DETAILS_DONE:
				// complete stock of my group
				
				numByte = -1;
				mHandler.removeMessages(LOAD_GROUP_DETAILS_EDIT);
				
				mAdapter = new StockMyGroupDetailsAdapter(mContext, mDataDetails, false);
				listGroupDetails.setAdapter(mAdapter);
				
				break;
			case RECEIVE_AUTO:
				// The handler already runs on the main thread, so runOnUiThread runs this at once
				// rather than queuing it.
				final AUTO11 auto11Item = (AUTO11) msg.obj;
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(auto11Item == null || mDataDetails == null || mDataDetails.size() <= 0 || mAdapter == null) {
							return;
						}
						DSO100012_LIST itemCode = null;
						// The counter advances before each comparison, so after a break it holds
						// the matched index. With no match it ends at size-1 while itemCode stays
						// null, which is why both are checked below.
						int postionData = -1;
						for(DSO100012_LIST detailItem : mDataDetails) {
							postionData = postionData + 1;
							String sName = returnStock(detailItem.sname);
							// Compares only the code before the first space in the row name, so a
							// row named "AAA Corp" matches ShortCode "AAA".
							if(sName.trim().equals(auto11Item.ShortCode.trim())) {
								itemCode = detailItem;
								break;
							}
						}
						
						if(postionData > -1 && itemCode != null) {
							// The merged row replaces the old one in place, and setData is told
							// which code changed.
							DSO100012_LIST mergeResult = itemCode.mergeFromAuto(auto11Item);
							mDataDetails.set(postionData, mergeResult);
							mAdapter.setData(mDataDetails, auto11Item.ShortCode);
							mAdapter.notifyDataSetChanged();
						}
						
						
					}
				});
				
				break;
			}
			
			return false;
		}
	});
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_my_group_details);
		instance = this;
		mContext = this;
		// Must come before any detail load, because removeAllAutogroup reads rootDataList.
		getDataList();
		
		initView();
		
		// The call carries no payload; it is used to attach the listener that parses the bodies
		// passed to it.
		SocketManagerAuto.getInstance(this).sendMessage(null, new MessageListener() {

			@Override
			public void onMessage(boolean success, String errorMsg, byte[] body) {
				if(!success) {
					return;
				}

				// Each packet starts with a 16-byte JPacketHeader whose size field counts the
				// whole packet. A 100-byte body holding packets of 40 and 60 gives slices 0–40 and
				// 40–100, and then mPos reaches 100 and the loop ends.
				int mPos = 0;
				try {
					while (true) {
						
						// A tail of 16 bytes or less is dropped, since it cannot hold more than a
						// header.
						if((body.length - mPos) <= 16) {
							break;
						}
						
						JPacketHeader packet = new JPacketHeader();
						packet.decoding(Utils.getSubByteArray(body, mPos, 16));

						int length = (Integer) packet.size.getValue();

						// A packet that claims to run past the end of the body stops parsing, and
						// the rest of the body is discarded.
						if(length + mPos <= body.length) {
							
							byte[] mNewBody = Utils.getSubByteArray(body, mPos, length);
							reciveAuto(mNewBody);
							mPos = length + mPos;
							
						} else {
							break;
						}
						
						if (mPos >= body.length) {
							// Each AUTO11 goes to the main looper in its own message, so mDataDetails
							// stays on one thread with the adapter.
							break;
						}
					}
				} catch (Exception e) {
					// Any parse error, including a packet too short for reciveAuto's offset check,
					// ends processing of this body only.
					e.printStackTrace();
				}
			}
		});
	}
	
	private void reciveAuto(byte[] body) {
		
		// Only packets whose byte at offset 21 is 17 (the same value as the 0x11 type used when
		// registering) are decoded; all others are ignored.
		if(body[21] == 17) {
			AUTO11 mAuto = new AUTO11();
			mAuto.decoding(body);

			// Hands the decoded tick to the main-thread handler instead of touching mDataDetails
			// here.
			mHandler.obtainMessage(RECEIVE_AUTO, mAuto).sendToTarget();
		}
	}
	
	@Override
	protected void onResume() {
		
		// On this path nothing is reloaded here; updateEditMyStock's success callback reloads
		// instead. If no groups are cached, both flags stay set for the next resume.
		if(Constant.checkGroupSearch && Constant.searchSym.length() > 0 ) {
			if(Utils.mDataGroupStock.size() > 0) {
				// The searched symbol is appended and the count raised together so stkcnt keeps
				// matching stklist. Clearing searchSym and checkGroupSearch stops a later resume
				// from adding it, or a symbol quoted meanwhile, again.
				Utils.mDataGroupStock.get(positionGroupStock).stklist.add(Constant.searchSym.trim());
				Utils.mDataGroupStock.get(positionGroupStock).stkcnt++;
				Constant.searchSym = "";
				Constant.checkGroupSearch = false;
				updateEditMyStock(Utils.mDataGroupStock);
			}
			
			super.onResume();
			return;
		}
		
		// Both branches end in a detail request, and its response re-registers realtime codes.
		if(checkGroupDetail) {
			loadDetailGroupStock(Utils.mDataGroupStock.get(positionGroupStock).getStklist());
		}else {
			loadMyStock(Constant.username);
		}
		
		super.onResume();
	}

	private void initView() {
		// The parent must be a TabGroupActivity; onClick uses it to open child screens inside the
		// tab.
		tabGroupActivity = (TabGroupActivity) getParent();
		
		// The null checks mean each view is looked up only once.
		if(layoutName == null) {
			layoutName = (LinearLayout) findViewById(R.id.stock_my_group_details_layout_name);
		}
		
		if(btnAddStock == null) {
			btnAddStock = (Button) findViewById(R.id.stock_my_group_details_btn_add_stock);
		}
		
		if(btnEditStock == null) {
			btnEditStock = (Button) findViewById(R.id.stock_my_group_details_btn_edit);
		}
		
		if(btnDone == null) {
			btnDone = (Button) findViewById(R.id.stock_my_group_details_btn_done);
		}
		
		if(listGroupDetails == null) {
			listGroupDetails = (ListView) findViewById(R.id.stock_my_group_details_list);
		}
		if(txtGroupName == null) {
			txtGroupName = (TextView) findViewById(R.id.stock_my_group_details_txt_name);
		}
		
		listener();
	}
	
	private void listener() {
		layoutName.setOnClickListener(this);
		btnAddStock.setOnClickListener(this);
		btnEditStock.setOnClickListener(this);
		btnDone.setOnClickListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void loadDetailGroupStock(ArrayList<String> mArrayCode) {
		
		DSO100012_SEND newSendMsg = new DSO100012_SEND();
		// Request key 67 asks for the details of the codes in mArrayCode. A build failure is
		// swallowed, and then nothing is sent.
		newSendMsg.setRequestKey(67);
		newSendMsg.setCodelist(mArrayCode);
		newSendMsg.setIdatakey(0);
		// One stream per request, captured by the listener, so the chunks of a single response
		// accumulate here.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		byte[] dataSend = null;
        try {
            dataSend = newSendMsg.build();
        } catch (Exception e) {

        }

        if (dataSend != null) {

            sendMessage(dataSend, new MessageListener() {

				@Override
				public void onMessage(boolean success, String errorMsg, byte[] body) {
					if (success) {
						
						if (body.length <= 21) {

							// 웬 티커가 한개도 없을 경우가 있더라? 그래로그 걍 넘어간다
							return;

						}

						if (numByte == -1) {
							// Reads the first 4 bytes of the first chunk as a big-endian int
							// (ByteBuffer's default), the expected total. If that is 500, chunks
							// of 300 and 200 bytes fire LOAD_GROUP_DETAILS after the second.
							numByte = ByteBuffer.wrap(ByteUtils.subbytes(body, 0, 4)).getInt();
						}

						try {
							outputStream.write(body);
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (outputStream.toByteArray().length >= numByte) {
							resultByte = outputStream.toByteArray();
							mHandler.sendEmptyMessage(LOAD_GROUP_DETAILS);
						}
					}
					
					
				}
			});
        }

	}
	
	private void getDataList() {
		rootDataList = new ArrayList<String>();
		if(JStatus.shared().issues != null) {
			for(HashMap<String, Object> item : JStatus.shared().issues) {
				// Takes the "CODE" value of every issue map. The list stays empty if JStatus has
				// no issues.
				rootDataList.add((String) item.get("CODE"));
			}
		}
	}
	
	private void removeAllAutogroup() {
		SYS7FF3_SEND sendMsg = new SYS7FF3_SEND();
		// Sends command 0x04 with type 0x11 for all issue codes; the reply is ignored.
		sendMsg.setCommand((byte) 0x04);
		sendMsg.setType((byte) 0x11);
		sendMsg.setStringNumByte(12);
		sendMsg.setItems(rootDataList);

		byte[] data = null;
		// With no issue codes this send is skipped, but registration below still runs. It is sent
		// at once, without waiting for the first reply.
		if(rootDataList.size() > 0) {
			try {
				data = sendMsg.build();
			} catch (Exception e) {

			}

			if (data != null) {
				sendMessage(data, new MessageListener() {

					@Override
					public void onMessage(boolean success, String errorMsg, byte[] body) {

					}
				});

			}
		}

		registerAllAutoGroup();
	}
	
	private void registerAllAutoGroup() {
		SYS7FF3_SEND sendMsg = new SYS7FF3_SEND();
		sendMsg.setCommand((byte) 0x03);
		sendMsg.setType((byte) 0x11);
		sendMsg.setStringNumByte(12);
		
		ArrayList<String> dataItem = new ArrayList<String>();
		
		// Registers, with command 0x03, the code before the first space of each row name ("AAA
		// Corp" gives "AAA"). Names are non-null because LOAD_GROUP_DETAILS removed blank rows
		// first.
		for(DSO100012_LIST item : mDataDetails) {
			String stockCode = item.sname.trim();
			int pos = stockCode.indexOf(" ");
			if(pos != -1) {
				stockCode = stockCode.substring(0, pos);
			}
			dataItem.add(stockCode);
		}
		
		sendMsg.setItems(dataItem);

		byte[] data = null;
		if (dataItem.size() > 0) {
			try {
				data = sendMsg.build();
			} catch (Exception e) {

			}

			if (data != null) {
				sendMessage(data, new MessageListener() {

					@Override
					public void onMessage(boolean success, String errorMsg, byte[] body) {

					}
				});

			}
		}
	}
	
	private String returnStock(String chkData) {
		// The input must be non-null. Callers pass names from mDataDetails, which has already had
		// null names removed.
		String stockCode = chkData.trim();
		int pos = stockCode.indexOf(" ");
		if(pos != -1) {
			stockCode = stockCode.substring(0, pos);
		}
		
		return stockCode;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the group chooser inside the tab with checkGroup set.
		case R.id.stock_my_group_details_layout_name:{
			Intent intent = new Intent(mContext, StockGroupActivity.class);
			intent.putExtra("checkGroup", true);
			tabGroupActivity.startChildActivity("StockGroupActivity", intent);
			break;
		}
		case R.id.stock_my_group_details_btn_add_stock:
			// Opens stock search with stockSearch set. A symbol left in Constant.searchSym with
			// checkGroupSearch set is added to the group in onResume.
			Intent intent = new Intent(mContext, SearchStockActivity.class);
			intent.putExtra("stockSearch", true);
			tabGroupActivity.startChildActivity("SearchStockActivity", intent);
			break;
			
		case R.id.stock_my_group_details_btn_edit:
			// Swaps the edit and done buttons. The handler then rebuilds the adapter in edit mode.
			btnEditStock.setVisibility(View.GONE);
			btnDone.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(LOAD_GROUP_DETAILS_EDIT);
			break;
		case R.id.stock_my_group_details_btn_done:
			btnDone.setVisibility(View.GONE);
			btnEditStock.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(LOAD_GROUP_DETAILS_DONE);
			break;

		default:
			break;
		}
	}

	public void deleteStock(int position) {
		
		// Removes the code and lowers stkcnt together so the count keeps matching the list, then
		// saves every group.
		Utils.mDataGroupStock.get(positionGroupStock).stklist.remove(position);
		Utils.mDataGroupStock.get(positionGroupStock).stkcnt--;
		updateEditMyStock(Utils.mDataGroupStock);
		
	}
	
	public void loadMyStock(String mHtsId) {
		
		DSO100010_SEND newSendMsg = new DSO100010_SEND();
		// Request key 63 fetches the user's groups. The whole response is taken as one body, with
		// no chunk joining.
		newSendMsg.setRequestKey(63);
		newSendMsg.setHtsid(mHtsId);
		
		byte[] dataSend = null;
        try {
            dataSend = newSendMsg.build();
        } catch (Exception e) {

        }

        if (dataSend != null) {

            sendMessage(dataSend, new MessageListener() {

				@Override
				public void onMessage(boolean success, String errorMsg, byte[] body) {
					if (success) {
						
						// Bodies of 21 bytes or less are treated as holding no groups and are
						// dropped.
						if (body.length > 21) {
							 resultByte = body;
							 mHandler.sendEmptyMessage(LOAD_DATA_GROUP);
						}
						
						if(body.length <= 21) {
							// 웬 티커가 한개도 없을 경우가 있더라? 그래로그 걍 넘어간다
						}
					}
					
				}
			});
        }

	}
	
	/**
	 * Sends every group, not just the edited one, converted one by one to DSO100011_LIST under key
	 * 64 and window 5180.
	 */
	public void updateEditMyStock(ArrayList<DSO100010_LIST> mData) {

		DSO100011_SEND newSendMsg = new DSO100011_SEND();
		newSendMsg.setRequestKey(64);
		newSendMsg.setWindowID(5180);
        newSendMsg.setHtsid(Constant.username);
        
        ArrayList<DSO100011_LIST> DSO100011_LIST = new ArrayList<DSO100011_LIST>();
        for(DSO100010_LIST item : mData){
            DSO100011_LIST item100011 = new DSO100011_LIST(item);
            DSO100011_LIST.add(item100011);
        }

        newSendMsg.setDSO100011_LIST(DSO100011_LIST);
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		byte[] dataSend = null;
        try {
            dataSend = newSendMsg.build();
        } catch (Exception e) {

        }

        if (dataSend != null) {

            sendMessage(dataSend, new MessageListener() {

				@Override
				public void onMessage(boolean success, String errorMsg, byte[] body) {
					if (success) {
						
						// On success it reloads the group list, which leads through
						// LOAD_DATA_GROUP to a fresh detail load and realtime re-registration.
						loadMyStock(Constant.username);
					}
				}
			});
        }
	}
}
