package com.lorvidor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lorvidor.Adapter.ForeignerBuySellStockAdapter;
import com.lorvidor.Protocol.DSO.DSO320020_LIST;
import com.lorvidor.Protocol.DSO.DSO320020_RECV;
import com.lorvidor.Protocol.DSO.DSO320020_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.ibs.mts.R;

import java.util.ArrayList;

public class ForeignerBuySellStockActivity extends LorviDorActivity implements
        View.OnClickListener {

    private Context mContext; //Khai báo biến ngữ cảnh của Activity
    private Button btnBsType; // Khai báo nút kiểu mua bán
    private Button btnMarketType; //Khai báo nút kiểu giao dịch
    private ListView lv; //Khai báo ListView dạng danh sách
    private String[] BsTypes; //Khai báo mảng đại diện cho kiểu mua bán dạng string
    private String[] MarketTypes; //Khai báo mảng đại diện cho kiểu giao dịch dạng string
    /**
     * Both indexes are sent directly as the request's type codes, so the order of BsTypes and
     * MarketTypes fixes which code each choice sends.
     */
    private int bsTypeIndex; //Khai báo biến đại diện cho loại kiểu mua bán dạng số
    private int marketTypeIndex; //Khai báo biến đại diện cho loại kiểu giao dịch dạng số
    /**
     * Paging token from the last reply that reported more pages; only page requests send it back.
     */
    private int status; //Trạng thái phân trang do server trả về
    private ArrayList<DSO320020_LIST> dataList; //Khai báo mảng kiểu ArrayList để lưu trữ dữ liệu từ Server trả về
    private ForeignerBuySellStockAdapter adapter; // Khai báo biểu đạt dữ liệu dạng adapter kiểu danh sách
    private ProgressBar mProgressDialog; //Khai báo thanh tiến trình
    /**
     * 1 means the server reported another page. Any other value stops scrolling from loading more.
     */
    private int next = 0; //Khởi tạo biến next để chuyển trang

    private static final int SETUP_LIST_VIEW = 0; //Khởi tạo hằng nhận dạng

    private Handler mHandler = new Handler(new Handler.Callback() { //Khởi tạo handler

        @Override
        public boolean handleMessage(Message msg) { //Hàm xử lí yêu cầu
            switch (msg.what) { //Kiểm tra kiểu yêu cầu
                case SETUP_LIST_VIEW: //Nhận thấy yêu cầu tải dữ liệu thành công
                    hideProgressContent(); //Ẩn thanh tiến trình
                    // Null after a reset in loadDataFromServer, so a fresh adapter is bound to the
                    // new list.
                    if (adapter == null) {// Nếu adapter trống
                        adapter = new ForeignerBuySellStockAdapter(mContext,
                                dataList); // Khởi tạo adapter với những thuộc tính hợp lý
                        lv.setAdapter(adapter); //Đổ dữ liệu vào listview
                    } else { //Nếu adapter có dữ liệu
                        // An empty list is not pushed into an existing adapter.
                        if (dataList != null && dataList.size() > 0) { //Nếu như danh sách dữ liệu được lưu có tồn tại
                            adapter.setData(dataList); //Đẩy dữ liệu vào
                            adapter.resetStatusItemClick(); //Làm mới item
                            adapter.notifyDataSetChanged(); //Thông báo hệ thống theo giao thức kế thừa đã làm mới
                        }
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) { //Hàm khởi tạo dữ liệu ban đầu
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foreigner_buy_sell_stock); // Đặt giao diện hiển thị là foreigner_buy_sell_stock
        mContext = this; //Đặt ngữ cảnh cho activity
        initView();//Khởi tạo view ban đầu
        listener(); //Chạy hàm lắng nghe
        loadDataFromServer(true); //Chạy hàm tải dữ liệu từ server
    }

    private void initView() { //Hàm khởi tạo view ban đầu
        next = 0; //Đặt next ban đầu bằng 0
        String buy = getResources().getString(R.string.buy); //Gán tên của nút
        String sell = getResources().getString(R.string.sell);
        String hose = getResources().getString(R.string.HOSE);
        String hnx = getResources().getString(R.string.HNX);
        String upcom = getResources().getString(R.string.UPCOM);
        String all = getResources().getString(R.string.all);

        BsTypes = new String[]{buy, sell}; //Đặt danh sách lựa chọn cho nút
        bsTypeIndex = 0; // Đặt lựa chọn ban đầu là mua
        MarketTypes = new String[]{hose, hnx, upcom, all}; //Đặt danh sách lựa chọn cho nút
        // Index 3 is the last entry of MarketTypes, the all choice.
        marketTypeIndex = 3; //Đặt lựa chọn ban đầu là tất cả

        if (mProgressDialog == null) { //Nếu như trạng thái đang tải dữ liệu trỏ về null
            mProgressDialog = (ProgressBar) findViewById(R.id.progressBar1); //Ánh xạ view
            hideProgressContent(); //Ẩn thanh tiến trình
        }

        if (btnBsType == null) { //Nếu nút kiểu mua trỏ về null
            btnBsType = (Button) findViewById(R.id.btn_bs_type_foreigner_buy_sell_stock); // Ánh xạ view
        }

        if (btnMarketType == null) { //Nếu nút kiểu giao dịch trỏ về null
            btnMarketType = (Button) findViewById(R.id.btn_market_type_foreigner_buy_sell_stock); //Ánh xạ view
        }

        if (lv == null) { //Nếu như ListView trỏ về null
            lv = (ListView) findViewById(R.id.lst_foreigner_buy_sell_stock); //Ánh xạ view
        }
    }

    private void listener() { //Hàm lắng nghe listener
        btnBsType.setOnClickListener(this); //Gán sự kiện click cho nút bsType
        btnMarketType.setOnClickListener(this); //Gán sự kiện click cho nút market type
        lv.setOnScrollListener(new AbsListView.OnScrollListener() { // Thiết lập sự kiện lắng nghe sự kiện cuộn
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // next is cleared before each request, so reaching the bottom again does not start
                // another load until a reply sets it back.
                if (next == 1) { //Nếu như server còn trang tiếp theo
                    if (totalItemCount > 0
                            && //Nếu như tổng giá trị lớn hơn 0 và tổng dữ liệu đang hiển thị bằng tổng số lượng item
                            (firstVisibleItem + visibleItemCount == totalItemCount)) {
                        resetStatusItemClick(); //Chạy phương thức reset item
                        loadDataFromServer(false); //Chạy phương thức load dữ liệu từ server
                    }
                }
            }

        });
    }

    /**
     * reset true starts again from the first page. reset false appends the next page using the
     * saved status.
     */
    private void loadDataFromServer(boolean reset) { //Phương thức load dữ liệu từ server về
        showProgressContent(); // Hiển thị thanh tiến trình
        byte[] out = null; //Gói dữ liệu gửi lên server
        if (reset) { // Nếu như tải lại từ đầu
            // An empty list keeps its adapter, and the new rows reach it through setData in the
            // handler.
            if (dataList != null && dataList.size() > 0) { //Nếu như danh sách dữ liệu lưu trữ khác rỗng và lớn hơn 0
                dataList.clear(); //Làm sạch danh sách dữ liệu lưu trữ
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                adapter = null;
            }
        }
        next = 0; //Đặt next mặc định về 0
        DSO320020_SEND ds3200 = new DSO320020_SEND(); //Khởi tạo đối tượng gửi dữ liệu dạng bin lên server
        ds3200.setMarketType(marketTypeIndex); //Truyền vào kiểu dữ liệu
        ds3200.setBstype(bsTypeIndex);
        ds3200.setIreadCount(10);
        // The first page sends neither status nor function id.
        if (!reset) { //Nếu như tải trang tiếp theo
            ds3200.setStatus(status);
            ds3200.setFunctionId(1);
        }
        try {
            out = ds3200.build();
        } catch (Exception e) {
        }

        if (out != null) {
            sendMessage(out, new MessageListener() {//Nhận dữ liệu trả về từ server

                @Override
                public void onMessage(boolean status, String strErr, byte[] data) {
                    // Failed replies are ignored. The progress bar is hidden only by the handler,
                    // so it stays visible after a failure.
                    if (status) {
                        DSO320020_RECV ds3200 = new DSO320020_RECV();
                        ds3200.decoding(data);

                        // Later pages are appended to the existing list. The first page, or a page
                        // after a reset, replaces it.
                        if (dataList != null && dataList.size() != 0) {
                            ArrayList<DSO320020_LIST> list = ds3200
                                    .getDSO320020_LIST();
                            for (DSO320020_LIST item : list) { //Duyệt dữ liệu trả về
                                dataList.add(item);
                            }
                        } else {
                            dataList = ds3200.getDSO320020_LIST();
                        }
                        next = ds3200.next;
                        // status is the callback parameter here, so the field needs the qualified
                        // name. The last token is kept when no further page exists.
                        if (next != 0) { //Nếu như next khác không
                            ForeignerBuySellStockActivity.this.status = ds3200.status; //Đặt trạng thái bằng giá trị trả về
                        }
                        // List and progress updates run in the handler, not in this callback.
                        mHandler.sendEmptyMessage(SETUP_LIST_VIEW); // Và nhảy phương thức sang setup_list_view
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) { //Lắng nghe sự kiện thay đổi theo view
        switch (v.getId()) { //kiếm tra theo case nếu như bằng view BS type
            case R.id.btn_bs_type_foreigner_buy_sell_stock:
                // Item dialogs are built on the parent activity, as this screen runs embedded in
                // it.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getParent());
                builder.setTitle("").setItems(BsTypes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                bsTypeIndex = which; //Tiến hành lưu giá trị
                                btnBsType.setText(BsTypes[bsTypeIndex]); //Hiển thị lựa chọn
                                // A new choice always reloads from the first page.
                                loadDataFromServer(true); //Tải dữ liệu
                            }
                        });

                builder.show();
                break;
            case R.id.btn_market_type_foreigner_buy_sell_stock: //Nếu như id bằng market type
                android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(getParent());
                builder1.setTitle("").setItems(MarketTypes,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                marketTypeIndex = which; //Tiến hành lưu giá trị
                                btnMarketType.setText(MarketTypes[marketTypeIndex]); //Hiển thị lựa chọn
                                loadDataFromServer(true);
                            }
                        });
                builder1.show();
                break;
        }
    }

    private void showProgressContent() { //Hiển thị tiến trình
        // Skips setVisibility when the bar is already visible.
        if (mProgressDialog != null && mProgressDialog.getVisibility() != View.VISIBLE) {
            mProgressDialog.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressContent() { //Ẩn tiến trình
        if (mProgressDialog != null) {
            mProgressDialog.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the adapter's item click state whenever the screen returns to the foreground.
        resetStatusItemClick(); //Reset lại
    }

    private void resetStatusItemClick() {
        if (adapter != null) {
            adapter.resetStatusItemClick();
            adapter.notifyDataSetChanged();
        }
    }
}
