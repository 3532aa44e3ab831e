package com.lorvidor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvidor.Adapter.EnterSecuredLoanAdapter;
import com.lorvidor.Protocol.DSO.DSO910011_LIST;
import com.lorvidor.Protocol.DSO.DSO910011_RECV;
import com.lorvidor.Protocol.DSO.DSO910011_SEND;
import com.lorvidor.Protocol.DSO.DSO910013_INPUT;
import com.lorvidor.Protocol.DSO.DSO910013_RECV;
import com.lorvidor.Protocol.DSO.DSO910013_SEND;
import com.lorvidor.Protocol.DSO.DSO911013_RECV;
import com.lorvidor.Protocol.DSO.DSO911013_SEND;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.EditTexts;
import com.lorvidor.Util.Utils;
import com.lorvidor.customdata.Account;
import com.ibs.mts.R;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Hiển thị giao diện nhập hạn mức cho vay
 */


public class EnterSecuredLoanViewActivity extends LorviDorActivity implements View.OnClickListener {

    private Context mContext; //Khởi tạo ngữ cảnh khi gọi đến layout
    private Button btnConfirm; //Khai báo nút xác nhận
    ArrayList<DSO910011_LIST> lstEnterLoan; //Khởi tạo một mảng của DSO910011_LIST
    private EnterSecuredLoanAdapter enterSecuredLoanAdapter; //Khai báo bộ chuyển đổi view
    private ListView lvEnterLoan; //Khai báo listview
    private EditTexts etLoanAmt; //Ô nhập số tiền vay
    private TextView tvTitle; //Tiêu đề màn hình
    private String bankCode = ""; //Mã ngân hàng
    private String sellDate = ""; //Ngày bán
    private String settleDate = ""; //Ngày thanh toán
    private String orderType = ""; //Kiểu lệnh
    private String feeRate = ""; //Tỉ lệ phí
    private String loancntrno = ""; //Số hợp đồng vay
    private double ableAmount = 0; //Tổng hạn mức cho vay
    private static final int SET_ENTER_LOAN_LIST = 0; //Mã message cho handler
    private static final int RECIVE_DSO910013 = 1; //Mã message cho handler
    private static final int RECIVE_DSO911013 = 2; //Mã message cho handler
    private String msg = ""; //Chuỗi biểu diễn cho thông tin message

    /**
     * Network callbacks only store results and post a message here, so adapter and dialog work
     * runs on the thread that created this activity.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message codes come from the constants above; RECIVE_DSO911013 and RECIVE_DSO910013
            // share one branch and both show the text held in the msg field.
            switch (msg.what) {
                case SET_ENTER_LOAN_LIST: //Nếu nhận được biến nhận biết tải đủ dữ liệu
                    if (enterSecuredLoanAdapter == null) { //Nếu như bộ chuyển đổi trỏ về rỗng
                        enterSecuredLoanAdapter = new EnterSecuredLoanAdapter(mContext, lstEnterLoan); //Khởi tạo bộ chuyển đổi làm việc theo chuẩn liên kết với dữ liệu đã tải về
                        lvEnterLoan.setAdapter(enterSecuredLoanAdapter); //Liên kết bộ chuyển đổi với listview hiển thị hạn mức cho vay theo chứng khoán
                    } else { //Nếu như bộ chuyển đổi đã có dữ liệu
                        enterSecuredLoanAdapter.setData(lstEnterLoan); //Reset dữ liệu của bộ chuyển đổi
                        enterSecuredLoanAdapter.notifyDataSetChanged(); //Thông báo bộ chuyển đổi đã thay đổi dữ liệu
                    }
                    break;
                case RECIVE_DSO911013: //Nếu nhận được biến nhận biết kết quả đăng ký cho vay hợp đồng
                case RECIVE_DSO910013:
                    // The field is qualified because the parameter named msg shadows it. The field
                    // is set before the message is posted.
                    if (EnterSecuredLoanViewActivity.this.msg.length() > 0) { //Nếu như tin nhắn hiển thị lớn hơn 0
                        // Dialogs are built on the parent activity, so this screen is expected to
                        // run embedded inside a parent activity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getParent()); //Khởi tạo đối tượng hiển thị Alert dialog từ ngữ cảnh cha
                        builder.setTitle(getResources().getString(R.string.secured_loan_confirm_title)); //Đặt tiêu đề xác nhận
                        builder.setMessage(EnterSecuredLoanViewActivity.this.msg).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() { //Khởi tạo listener và đặt dòng tin nhắn
                            public void onClick(DialogInterface dialog, int id) {
                                refresh(); //Gọi hàm refresh để làm mới dữ liệu
                                dialog.cancel(); //Tắt đối tượng dialog
                                finish(); //Kết thúc thao tác
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();//Hiển thị dialog
                    }
                    break;
            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_secured_loan_view); //Thiết lập hiển thị giao diện mới
        mContext = this;// Đặt ngữ cảnh của activity
        initView(); //Khởi tạo view
        listener(); //lắng nghe sự kiện của người dùng vào ứng dụng
        refresh(); //Gọi đến hàm để làm mới dữ liệu

    }

    private void initView() { //Hàm để khởi tạo tất cả view
        lstEnterLoan = new ArrayList<DSO910011_LIST>(); //Khởi tạo mảng chứa kiểu DSO910011_LIST theo kiểu ArrayList
        if (getIntent().getExtras() != null) { //Nếu như điều hướng có tồn tại
            try {
                bankCode = getIntent().getExtras().getString("Bank code"); //Mã ngân hàng
                sellDate = getIntent().getExtras().getString("Sell date"); //Ngày bán
                settleDate = getIntent().getExtras().getString("Settle date"); //Ngày thanh toán
                orderType = getIntent().getExtras().getString("Order type"); //Kiểu đặt lệnh
                // A missing key gives 0.0, so feeRate becomes the text "0.0" rather than staying
                // empty.
                feeRate = Double.toString(getIntent().getExtras().getDouble("Fee rate")); //Tỉ lệ phí
                // A missing key leaves ableAmount at 0, which makes every non-zero amount exceed
                // the limit in onClick.
                ableAmount = getIntent().getExtras().getDouble("Ableamount"); //Số lượng có thể
                loancntrno = getIntent().getExtras().getString("loancntrno"); //Hợp đồng tín dụng
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else { //Nếu như điều hướng không tồn tại
            // Without extras, bankCode, dates, orderType and loancntrno keep their empty defaults.
            Account.setDefauld();//Đặt mặt định lại tài khoản
        }

        if (tvTitle == null) { //Nếu như tiêu đề trỏ về null
            tvTitle = (TextView) findViewById(R.id.title_bar_tv_title_name); //Gán ánh xạ view
            tvTitle.setText(getResources().getString(R.string.secured_loan)); //Đặt tiêu đề trên tabbar
        }

        if (lvEnterLoan == null) { //Nếu như danh sách cho vay trỏ về null
            lvEnterLoan = (ListView) findViewById(R.id.lv_enter_secured_loan); //Gán ánh xạ view
        }

        if (etLoanAmt == null) { //Nếu như phần nhập số tiền cho vay trỏ về null
            etLoanAmt = (EditTexts) findViewById(R.id.et_loan_amt_enter_secured_loan); //Gán ánh xạ view
            etLoanAmt.setText(numberFormat.format(ableAmount)); //Hiển thị hạn mức đã định dạng
        }

        // The value argument is ignored; the current field text is reparsed and written back in
        // numberFormat.
        etLoanAmt.setOnEditTextChangeTextListener(new EditTexts.EditTextChangeTextListener() {//Lắng nghe sự kiện của phần nhập số tiền
            @Override
            public void onTextChange(String value) {
                etLoanAmt.setText(numberFormat.format(Double.parseDouble(etLoanAmt.getText().toString()))); //Định dạng lại số tiền đã nhập
            }
        });

        if (btnConfirm == null) { //Nếu như nút xác nhận hay hủy bỏ trỏ về null
            btnConfirm = (Button) findViewById(R.id.btn_confirm_enter_secured_loan);//Gán ánh xạ view
        }
    }

    private void listener() { //Hàm để lắng nghe sự kiện
        btnConfirm.setOnClickListener(this); //Gán sự kiện click cho nút xác nhận
    }

    /**
     * Clears the old rows before asking again, so a reply that is not accepted leaves the list
     * empty.
     */
    private void refresh() { //Hàm để làm mới dữ liệu
        if (lstEnterLoan.size() > 0)
            lstEnterLoan.clear();

        if (enterSecuredLoanAdapter != null) {
            enterSecuredLoanAdapter.setData(null);
        }

        // Re-enables the button that the confirm dialog disables while a DSO911013 request is
        // pending.
        btnConfirm.setEnabled(true);

        if (!Account.isEmtyAccount()) {
            byte[] data = null;
            DSO910011_SEND send = new DSO910011_SEND(); //Khởi tạo đối tượng gửi bin lên serer
            send.setAccount(Account.getAccountNo()); //Tài khoản của người dùng
            send.setSubno(Account.getSubNo()); //Số tiểu khoản của người dùng
            send.setPasswd(Account.getPass()); //Mật khẩu của người dùng
            send.setLoanbnkcd(Account.getBankcd()); //Mã ngân hàng của người dùng
            send.setBnkcd(bankCode); //Mã ngân hàng
            // Dates pass through Utils.converToOriginalDateStr here, while requestDSO911013 sends
            // sellDate and settleDate as received.
            send.setSelldate(Utils.converToOriginalDateStr(sellDate)); //Ngày bán
            send.setStldate(Utils.converToOriginalDateStr(settleDate)); //Ngày thanh toán
            send.setOrdertype(orderType); //Mã kiểu lệnh
            send.setIreadcount(19);
            try {
                data = send.build(); //Đóng gói dữ liệu gửi lên server
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (data != null) { //Nếu như bin có tồn tại
                sendMessage(data, new MessageListener() { //Gửi yêu cầu và nhận kết quả trả về
                    @Override
                    public void onMessage(boolean status, String strErr, byte[] data) {
                        // Replies of 21 bytes or fewer are dropped: the list is not replaced and
                        // the handler is not notified.
                        if (data.length > 21) {
                            DSO910011_RECV recv = new DSO910011_RECV();
                            recv.decoding(data);
                            // The list reference is swapped here. The adapter receives it only
                            // when SET_ENTER_LOAN_LIST is handled.
                            lstEnterLoan = recv.list;
                            mHandler.sendEmptyMessage(SET_ENTER_LOAN_LIST);
                        }
                    }
                });
            }
        }
    }

    /**
     * Splits the entered amount greedily across the loaded rows in list order. Each row takes at
     * most its loanpsnlamt, and rows with zero are skipped.
     */
    private void requestDSO910013() {
        if (!Account.isEmtyAccount()) {
            byte[] data = null;

            DSO910013_SEND send = new DSO910013_SEND();

            Double total_amount = Double.parseDouble(Utils.ConverstoString(etLoanAmt
                    .getText().toString()));
            // First pass only counts how many rows receive a share, because list_size is set
            // before any input is added.
            int list_size = 0;
            Double demain = 0d;
            for (DSO910011_LIST item1 : lstEnterLoan) {
                // Stops once the amount is used up. Example: 150 over limits 100, 0, 80 and 50
                // gives 100 and then 50, skips the zero row, and ends with list_size 2.
                if (total_amount == 0) {
                    break;
                } else if (item1.loanpsnlamt == 0) {
                    continue;
                }
                list_size++;
                demain = total_amount < item1.loanpsnlamt ? total_amount
                        : item1.loanpsnlamt;
                total_amount -= demain;
            }
            send.setList_size(list_size);
            // The full entered amount is sent unchanged with every input, next to that row's own
            // share.
            double total_amount2 = Double.parseDouble(Utils.ConverstoString(etLoanAmt
                    .getText().toString()));
            demain = Double.parseDouble(Utils.ConverstoString(etLoanAmt
                    .getText().toString()));
            // Input positions start at 1 and rise only for rows that received a share.
            list_size = 1;
            for (DSO910011_LIST item2 : lstEnterLoan) {
                if (demain == 0) {
                    break;
                } else if (item2.loanpsnlamt == 0) {
                    continue;
                }
                Double amount = demain < item2.loanpsnlamt ? demain
                        : item2.loanpsnlamt;
                demain = demain - amount;
                String _selldate = item2.selldate;
                String _stldate = item2.stldate;

                SimpleDateFormat originalDate = new SimpleDateFormat("dd/MM/yyyy");
                // Both formats start as dd/MM/yyyy. applyPattern then switches resultDate to
                // yyyyMMdd, while originalDate keeps parsing the incoming text.
                SimpleDateFormat resultDate = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date dateSellDate = originalDate.parse(item2.selldate);
                    resultDate.applyPattern("yyyyMMdd");
                    _selldate = resultDate.format(dateSellDate);

                    Date dateSettleDate = originalDate.parse(item2.stldate);
                    _stldate = resultDate.format(dateSettleDate);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }

                send.setDSO910013_INPUT(new DSO910013_INPUT(item2,
                        Account.getAccountNo(), Account.getSubNo(),
                        Account.getPass(), bankCode, Account.getBankcd(), _selldate,
                        _stldate, Double.toString(amount), feeRate, item2.ordertype, loancntrno,
                        Double.toString(total_amount2)), list_size);
                list_size++;
            }
            // Called after every input has been added, so the length covers the whole list.
            send.setDataLengh();
            try {
                data = send.build();
            } catch (Exception ex) {
            }
            if (data != null) {
                sendMessage(data, new MessageListener() {
                    @Override
                    public void onMessage(boolean status, String strErr, byte[] data) {
                        // Only replies named DSO910013 are handled. A reply with an empty msg
                        // shows no dialog.
                        if (Utils.getNamePacket(data, null, null).equals("DSO910013")) {
                            DSO910013_RECV recv = new DSO910013_RECV();
                            recv.decoding(data);
                            if (recv.msg.length() > 0) {
                                msg = recv.msg;
                                mHandler.sendEmptyMessage(RECIVE_DSO910013);
                            }
                        }
                    }
                });
            }
        }
    }

    private void requestDSO911013() {
        if (!Account.isEmtyAccount()) {
            byte[] data = null;
            DSO911013_SEND send = new DSO911013_SEND();


            // total_amount and enter_amount are read from the same text, so the check below
            // compares equal values.
            double total_amount = Double.parseDouble(Utils.ConverstoString(etLoanAmt
                    .getText().toString()));

            double enter_amount = Double.parseDouble(Utils.ConverstoString(etLoanAmt
                    .getText().toString()));
            if (enter_amount > total_amount) {
                return;
            }
            String cdtTP = "";
            // Uses the ordertype of the first row with a non-zero loanpsnlamt. If there is no such
            // row, an empty cdtTP is sent.
            for (DSO910011_LIST item1 : lstEnterLoan) {
                if (item1.loanpsnlamt != 0) {
                    cdtTP = item1.ordertype;
                    break;
                }
            }

            send.setProctype("2");
            send.setAccount(Account.getAccountNo());
            send.setSubno(Account.getSubNo());
            send.setPasswd(Account.getPass());
            send.setLndBankCD(bankCode);
            send.setSetlBankCD(Account.getBankcd());
            send.setMthDt(sellDate);
            send.setSetlDt(settleDate);
            send.setCdtTP(cdtTP);
            send.setCntrNo(loancntrno);
            // The whole entered amount goes as one value, without the per-row split done in
            // requestDSO910013.
            send.setAmount(enter_amount);
            try {
                data = send.build();
            } catch (Exception ex) {
            }
            if (data != null) {
                sendMessage(data, new MessageListener() {
                    @Override
                    public void onMessage(boolean status, String strErr, byte[] data) {
                        if (Utils.getNamePacket(data, null, null).equals("DSO911013")) {
                            DSO911013_RECV recv = new DSO911013_RECV();
                            recv.decoding(data);
                            if (recv.msg.length() > 0) {
                                msg = recv.msg;
                                mHandler.sendEmptyMessage(RECIVE_DSO911013);
                                return;
                            }
                        }
                        // No answer to show: confirm is enabled again, so the loan can be sent
                        // once more.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnConfirm.setEnabled(true);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) { //Hàm lắng nghe sự kiện click
        switch (v.getId()) { //Switch theo case
            case R.id.btn_confirm_enter_secured_loan: //Nếu như click vào chỗ btn confirm
                // This local shadows the msg field that the reply handlers use.
                String msg = "";
                String amt = etLoanAmt.getText().toString(); //khởi tạo biến amt gán lấy giá trị từ etLoanAmt
                long _amt = 0;
                // Empty text leaves _amt at 0, which triggers the enter-amount message below.
                if (amt != null && amt.length() > 0) { //Nếu như biến amt tồn tại và độ dài lớn hơn 0
                    //cắt dấu . ngăn cách phần nghìn ra khỏi chuỗi
                    amt = Utils.ConverstoString(amt);
                    _amt = Long.parseLong(amt); //Tiến hành parse chuỗi sang số
                }

                if (_amt == 0) { // Nếu như Biến _amt (Số cho vay) = 0
                    msg = getResources().getString(R.string.amount_enter_message); //Hiển thị một thông báo
                } else {
                    // The limit is truncated before comparing. With ableAmount 1500.9 the limit is
                    // 1500, so 1501 is rejected.
                    if (_amt > (long) ableAmount) { //Nếu như _amt (Số cho vay) lớn hơn hạn mức cho vay
                        msg = getResources().getString(R.string.overflow_amount_message); // Hiển thị một thông báo
                        // Puts the limit back in plain digits without numberFormat grouping.
                        etLoanAmt.setText(String.valueOf((long) ableAmount));
                    }
                }
                if (msg.length() > 0) { //Nếu như tin tông báo tồn tại và có kích thước lớn hơn 0
                    AlertDialog.Builder builder = new AlertDialog.Builder(getParent()); //Khởi tạo đối tượng builder dialog
                    builder.setTitle(""); //Đặt tiêu đề rỗng
                    builder.setMessage(msg).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() { // Khởi tạo đối tượng listen lắng nghe
                        public void onClick(DialogInterface dialog, int id) { //Chạy hàm onclick
                            dialog.cancel(); // Dialog thực hiện hủy bỏ
                        }
                    });
                    AlertDialog alert = builder.create(); //Khởi tạo đối tượng AlertDialog
                    alert.show(); // Hiển thị dialog
                } else {
                    msg = getResources().getString(R.string.secured_loan_amount_confirm_title)
                            + " " + etLoanAmt.getText().toString() + "\n"
                            + getResources().getString(R.string.secured_loan_confirm_message); //Tổng số hạn mức đã thao tác
                    //Kiểm tra đối với số tiền người dùng mua
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getParent()); //Khởi tạo đối tượng builder dialog
                    builder.setTitle(getResources().getString(R.string.secured_loan_confirm_title)); //Đặt tiêu đề xác nhận
                    // The positive button carries the "no" label and only closes the dialog. The
                    // negative button carries "yes" and sends the request.
                    builder.setMessage(msg).setPositiveButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() { // Khởi tạo đối tượng listen lắng nghe
                        public void onClick(DialogInterface dialog, int id) {//Chạy hàm onclick
                            dialog.cancel(); //DIalog thực hiện hủy bỏ
                        }
                    }).setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The button stays disabled until refresh() runs from the result
                            // dialog, or a reply without one comes. This blocks a second submit
                            // while the request is pending.
                            btnConfirm.setEnabled(false);
                            requestDSO911013();
                        }
                    });
                    android.app.AlertDialog alert = builder.create();//Khởi tạo đối tượng AlertDialog
                    alert.show();// Hiển thị dialog
                }

                break;
        }
    }
}
