/*
 * Static helpers for an Android trading client: local IPv4 lookup, a hex dump of byte arrays,
 * progress and alert dialogs, SharedPreferences reads and writes, number and date formatting,
 * naming packets from their header, connectivity checks, and mapping price states to colour and
 * drawable resource ids. The network path runs checkNetwork, then checkConnect (which updates the
 * application's online flag), then showDialogNetwork. That dialog is kept in the static uuDialog
 * so that later checks and its own button handlers can reach it. QuantumizePrice depends on
 * getStepPrice, which never returns zero, and the date helpers all build a new SimpleDateFormat
 * for each call.
 */
package com.lorvidor.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.DSO.DSO100010_LIST;
import com.lorvidor.activity.MTSApplication;
import com.ibs.mts.R;

import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

public class Utils {

    public static ArrayList<DSO100010_LIST> mDataGroupStock = new ArrayList<DSO100010_LIST>();
    public static SharedPreferences sharedPreferences;

    /**
     * Walks every network interface and each of its addresses in enumeration order, and returns
     * the first one that is both IPv4 and not loopback. IPv6 addresses are skipped. Returns null
     * when no address qualifies or when listing the interfaces throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Wraps getLocalIpAddress so that any runtime exception it throws also ends in a null result
     * instead of propagating.
     */
    public static String getIpAddress() {
        try {
            return getLocalIpAddress();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Lookup table indexed by a nibble value from 0 to 15, giving the uppercase hex digit for that
     * value.
     */
    final protected static char[] hexArray = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    // Method get string from byte[]
    public static String bytesToHex(byte[] bytes) {
        // Builds a table with a header of column indices 0 to 9, then one row per 10 bytes. Each
        // row is prefixed ">>> [  n] : " and shows each byte as 0xHH. After a full row, it adds
        // five spaces, that row decoded as UTF-8, and a newline.
        char[] hexChars = new char[bytes.length * 2];
        StringBuffer sb = new StringBuffer();
        int v;
        int count = 10;
        int first = -1;
        String sTemp = "        [ 0] [ 1] [ 2] [ 3] [ 4] [ 5] [ 6] [ 7] [ 8] [ 9]\n";
        sb.append(sTemp);

        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF turns the signed byte into 0..255, so both nibble indices stay
            // within hexArray; for example the byte -1 becomes 255 and prints as 0xFF.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            // At each row start count is reset and the row number advances; count then reaches 10
            // by the row's last byte.
            if (j % 10 == 0) {
                count = 0;
                first++;
                sb.append(">>> [  " + first + "] : ");
            }
            count++;
            sb.append("0x" + hexChars[j * 2]);
            sb.append(hexChars[j * 2 + 1]);
            {
                // The test matches only the last index of each row: in row 0 it fires at j=9, in
                // row 1 at j=19 (19 % 19), in row 2 at j=29. There j - count + 1 gives the row
                // start, for example 9 - 10 + 1 = 0 with length 10. A final row shorter than 10
                // bytes gets no decoded text and no closing newline.
                if ((j != 0) && (j % (9 + first * 10) == 0)) {
                    sb.append("     ");
                    sb.append(Lib.UTF8Decode(bytes, j - count + 1, count));
                    sb.append("\n");
                } else
                    sb.append(" ");
            }
        }
        return sb.toString();
    }

    // Show waiting status
    public static void showWaitingStatus(ProgressDialog pd) {
        // Showing first makes the dialog create its window, so the custom layout set next replaces
        // the default progress layout instead of being replaced by it. Dismissing and showing
        // again puts the dialog on screen with that layout. An exception from the first show is
        // printed, and the remaining steps still run.
        try {
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pd.setContentView(R.layout.progress_dialog);
        pd.dismiss();
        pd.show();
    }

    // Hide waiting status
    public static void hideWaitingStatus(ProgressDialog pd) {
        // Accepts null and dismisses only a dialog that is on screen, so calling it twice or
        // before showing does nothing.
        if (pd != null) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    // Show a message dialog
    public static void showMessage(final Context context, final String message) {
        // The confirm button's listener is empty because an AlertDialog button closes the dialog
        // by itself.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // The created dialog replaces whatever uDialog held before. BadTokenException, raised when
        // the context's window is no longer valid, is swallowed, so no message appears in that
        // case.
        try {
            uDialog = mBuilder.create();
            uDialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
    }

    /**
     * Holds the dialog most recently created by showMessage.
     */
    public static Dialog uDialog;
    private static boolean checkNetWork;

    // Save string value to preferences
    public static void savePreferences(String key, String value,
                                       SharedPreferences sharedPref) throws NullPointerException {
        // commit writes synchronously, so the value is persisted when the call returns; a null
        // sharedPref throws NullPointerException.
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        sharedPrefEditor.putString(key, value);
        sharedPrefEditor.commit();
    }

    // Save integer value to preferences
    public static void savePreferences(String key, int value,
                                       SharedPreferences sharedPref) throws NullPointerException {
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        sharedPrefEditor.putInt(key, value);
        sharedPrefEditor.commit();
    }

    // Load integer value from preferences (-1 if missing)
    public static int loadIntegerPreferences(SharedPreferences sharedPref,
                                             String key) {
        // A stored -1 cannot be told apart from a missing key.
        return sharedPref.getInt(key, -1);
    }

    // Load boolean value from preferences (false if missing)
    public static boolean loadBooleanPreferences(SharedPreferences sharedPref,
                                                 String key) {
        return sharedPref.getBoolean(key, false);
    }
    // Save boolean value to preferences
    public static void saveBooleanPreferences(String key, Boolean value,
                                       SharedPreferences sharedPref) throws NullPointerException {
        // The Boolean is unboxed for putBoolean, so a null value throws NullPointerException.
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        sharedPrefEditor.putBoolean(key, value);
        sharedPrefEditor.commit();
    }

    // Load string value from preferences (null if missing)
    public static String loadPreferences(SharedPreferences sharedPref, String key) {
        return sharedPref.getString(key, null);
    }
    /**
     * The context must be an Activity or the cast throws ClassCastException. The returned
     * preferences are private to that activity class.
     */
    public static SharedPreferences getSharePreference(Context context, int mode) {
        return ((Activity) context).getPreferences(mode);
    }

    // ///////////------------------STRING AND
    // FORMAT-------///////////////////////////////////////
    public static long convertStrToLong(String value, long defaultValue) {
        // Any parse failure returns defaultValue, including null, empty text, non-digits and
        // values outside the long range; for example "12a" gives defaultValue.
        try {
            long num = Long.parseLong(value);
            return num;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    /**
     * Groups digits in threes, using the default locale's grouping separator; for example 1234567
     * gives "1,234,567" where that separator is a comma.
     */
    public static String formatStockVolume(long value) {
        DecimalFormat formater = new DecimalFormat("###,###,###");
        return formater.format(value);
    }

    /**
     * Only one kind of separator is stripped, and commas take precedence. "1.234" gives 1234, but
     * "1,234.5" becomes "1234.5" and throws NumberFormatException. Values outside the int range
     * also throw, while null or empty input returns 0.
     */
    public static int convertToOriginalVolume(String value){
        if(value != null && value.length() > 0){
            if(value.contains(",")){
                return Integer.parseInt(value.replace(",",""));
            }else if(value.contains(".")){
                return Integer.parseInt(value.replace(".",""));
            }else{
                return Integer.parseInt(value);
            }
        }else{
            return 0;
        }
    }
    // Format price to valid format (0.00)
    public static String formatPrice(double value) {
        // Always two fraction digits with DecimalFormat's default HALF_EVEN rounding, and the
        // decimal separator comes from the default locale; 12.5 gives "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    public static String formatPriceRate(double value) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value) + "%";
    }

    public static String formatRateWithPercent(double value) {
        // Up to six fraction digits with trailing zeros dropped, so 1.5 gives "1.5%" and 2.0 gives
        // "2%".
        DecimalFormat df = new DecimalFormat("0.######");
        return df.format(value) + "%";
    }

    // Convert date to string (YYYYMMDD)
    public static String getDateCurrent(Date theDate) {
        // Formats the given date, not the current time, as yyyyMMdd, and returns null for a null
        // date.
        if (theDate != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String date = sdf.format(theDate);
                return date;
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

        return null;
    }

    public static Date formatStrYYYYMMDDToDate(String dateStr) {
        return formatStrToDate(dateStr, "yyyyMMdd");
    }

    public static Date formatDDMMYYYYToDate(String dateStr) {
        return formatStrToDate(dateStr, "dd/MM/yyyy");
    }

    public static String formatDateToYYYYMMDD(Date date) {
        return formatDateToString(date, "yyyyMMdd");
    }

    public static String formatDateToDDMMYYYY(Date date) {
        return formatDateToString(date, "dd/MM/yyyy");
    }

    /**
     * Null or empty text returns null, and unparseable text is logged and returns null.
     * SimpleDateFormat is lenient by default and parse reads from the start of the text, so an
     * out-of-range day rolls into the next month and trailing characters are ignored.
     */
    public static Date formatStrToDate(String dateStr, String pattern) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }

        DateFormat formatter = new SimpleDateFormat(pattern);
        Date testDate = null;

        try {
            testDate = formatter.parse(dateStr);
        } catch (ParseException e) {
            LogUtils.logInfo(Utils.class.getSimpleName(), "ddMMyyyyToDate : ParseException." + e.toString());
            testDate = null;
        }

        return testDate;
    }

    /**
     * A null date returns null, and so does an invalid pattern, because the exception it causes in
     * the SimpleDateFormat constructor is caught.
     */
    public static String formatDateToString(Date date, String pattern) {
        if (date != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                String dateStr = sdf.format(date);
                return dateStr;
            } catch (Exception ex) {
            }
        }

        return null;
    }

    public static String formatyyyyMMddToyyyy_MM_dd(String dateStr) {
        // Only an input of exactly 8 characters is split, into characters 0-3, 4-5 and 6-7 joined
        // with "/". Any other length is returned unchanged, and null throws NullPointerException.
        if (dateStr.length() == 8) {
            String year = dateStr.substring(0, 4);
            String month = dateStr.substring(4, 6);
            String day = dateStr.substring(6);
            String date = year + "/" + month + "/" + day;
            return date;
        }

        return dateStr;
    }

    /**
     * Gives the same result as formatDateToDDMMYYYY.
     */
    public static String toDDMMYYYY(Date theDate) {
        if (theDate != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                return sdf.format(theDate);
            } catch (Exception ex) {
            }
        }

        return null;
    }

    /**
     * Parses dd/MM/yyyy and reformats it as yyyyMMdd, so unparseable or empty input yields null.
     */
    public static String dd_MM_yyyyToyyyyMMdd(String sDate){
        Date date = ddMMyyyyToDate(sDate);
        return getDateCurrent(date);
    }
    public static Date ddMMyyyyToDate(String dateStr) {
        if(TextUtils.isEmpty(dateStr))
            return null;

        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date testDate = null;
        try {
            testDate = formatter.parse(dateStr);
        } catch (ParseException e) {
            LogUtils.logInfo(Utils.class.getSimpleName(), "ddMMyyyyToDate : ParseException." + e.toString());
            testDate = null;
        }

        return testDate;
    }

    /**
     * Falls back to defaultDate when parsing yields null or any runtime exception escapes.
     */
    public static Date ddMMyyyyToDate(String dateStr, Date defaultDate){

        try{
            Date date = ddMMyyyyToDate(dateStr);

            if(date == null) {
                return defaultDate;
            }

            return date;
        }catch(Exception ex){
            return defaultDate;
        }
    }

    /**
     * On a ParseException the input string is returned unchanged instead of being converted.
     */
    public static String converToOriginalDateStr(String dateStr){
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat formatterConvert = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = formatter.parse(dateStr);
            dateStr = formatterConvert.format(date);
        } catch (ParseException e) {
        }
        return dateStr;

    }
    /**
     * The date argument is only a fallback, because it is overwritten when dateStr parses as
     * dd/MM/yyyy. If parsing fails, the passed date is formatted instead. If that also fails, for
     * example because it is null, dateStr is returned unchanged.
     */
    public static String convertToOriginalDateStr(String dateStr, Date date) {
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat formatterConvert = new SimpleDateFormat("yyyyMMdd");

        try {
            date = formatter.parse(dateStr);
        } catch (Exception ex) {

        }

        try {
            dateStr = formatterConvert.format(date);
        } catch (Exception ex) {

        }

        return dateStr;
    }

    public static String roundNumber(String str) {
        if(TextUtils.isEmpty(str))
            return "";
        // With no '.', dot is -1 and numberAfterDot becomes the whole string, so integers are
        // classified by their own digits. Non-numeric text throws NumberFormatException from
        // parseDouble.
        int dot = str.lastIndexOf('.');
        double numberToBeFormatted = Double.parseDouble(str);
        String numberAfterDot = str.substring(dot + 1);
        // The number instance uses the default locale, so results carry its grouping and decimal
        // separators.
        NumberFormat df = DecimalFormat.getInstance();
        // One fraction digit equal to zero, as in "5.0". Lowering the maximum below the minimum
        // also lowers the minimum, so no fraction digits remain and the result is "5".
        if (numberAfterDot.length() == 1
                && Double.parseDouble(numberAfterDot) == 0) {
            df.setMinimumFractionDigits(2);
            df.setMaximumFractionDigits(0);
            df.setRoundingMode(RoundingMode.HALF_UP);

            return df.format(numberToBeFormatted);
        } else if (numberToBeFormatted == 0) {
            // Reached for a zero value not caught above, such as "0.00", which gives "0".
            df = new DecimalFormat("0");
            return df.format(numberToBeFormatted);
        }// Co 2 chu so thap phan >= 10 va chia het cho 10
        else if (numberAfterDot.length() == 2
                && Double.parseDouble(numberAfterDot) % 10 == 0) {
            // The maximum of 1 pulls the minimum down to 1 as well. "5.50" gives "5.5", and the
            // integer string "10" also lands here and gives "10.0".
            df.setMinimumFractionDigits(2);
            df.setMaximumFractionDigits(1);
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(numberToBeFormatted);
        } else if (numberAfterDot.length() == 1
                && Double.parseDouble(numberAfterDot) != 0) {
            // One non-zero fraction digit is kept, so "5.5" gives "5.5"; a single-digit integer
            // such as "7" also lands here and gives "7.0".
            df.setMinimumFractionDigits(2);
            df.setMaximumFractionDigits(1);
            df.setRoundingMode(RoundingMode.HALF_UP);

            return df.format(numberToBeFormatted);
        } else if (numberAfterDot.length() > 2
                && Double.parseDouble(numberAfterDot) != 0) {
            // Three or more non-zero trailing digits are rounded HALF_UP to at most two places, so
            // "5.125" gives "5.13" and "5.100" gives "5.1". A three-digit integer such as "123"
            // lands here and stays "123".
            df.setMinimumFractionDigits(0);
            df.setMaximumFractionDigits(2);
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(numberToBeFormatted);
        } else {
            // Covers two-digit fractions not divisible by 10, so "5.25" gives "5.25". A two-digit
            // integer such as "12" also lands here and gives "12.00".
            df.setMinimumFractionDigits(2);
            df.setMaximumFractionDigits(2);
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(numberToBeFormatted);
        }

    }

    /**
     * Null data or data of exactly 21 bytes yields " ". A processID from 100 to 999 yields "DSO"
     * plus processID*1000+serviceID; for example processID 100 with serviceID 10 gives
     * "DSO100010".
     */
    public static String getNamePacket(byte[] data, Socket gSocket, String hostAdress) {
        String nPacket = " ";
        if (data != null && data.length != 21) {
            JPacketHeader header = new JPacketHeader(data);
            int size = Integer.parseInt(header.size.getValue().toString());
            int processID = Integer.parseInt(header.processID.getValue()
                    .toString());
            if (100 <= processID && processID <= 999) {
                int serviceID = Integer.parseInt(header.serviceID.getValue()
                        .toString());
                int transactionID = processID * 1000 + serviceID;
                nPacket = "DSO" + transactionID;
            } else if (processID == 32755) {
                // Map the notify type byte to the auto packet id
                String pData = "";
                // This branch reads index 21, so data must be at least 22 bytes long.
                // Byte.toString gives the signed decimal value, so only the listed small values
                // can match.
                Byte b21 = data[21];
                Byte b17 = data[17];

                // Codes are tried in list order, and each test checks byte 21 or byte 17, so the
                // first listed code found in either byte wins; b21=25 with b17=17 gives "11". Each
                // result is the matched value written in hexadecimal, for example 120 gives "78".
                // With no match the name is just "Auto".
                if (b21.toString().equals("17") || b17.toString().equals("17")) {
                    pData = "11";
                } else if (b21.toString().equals("25")
                        || b17.toString().equals("25")) {
                    pData = "19";
                } else if (b21.toString().equals("18")
                        || b17.toString().equals("18")) {
                    pData = "12";
                } else if (b21.toString().equals("120")
                        || b17.toString().equals("120")) {
                    pData = "78";
                } else if (b21.toString().equals("112")
                        || b17.toString().equals("112")) {
                    pData = "70";
                } else if (b21.toString().equals("121")
                        || b17.toString().equals("121")) {
                    pData = "79";
                }
                nPacket = "Auto" + pData;
            }

        }
        return nPacket;
    }

    /**
     * Returns the numeric transaction id processID*1000+serviceID, for example 100010 for
     * processID 100 and serviceID 10. Null or 21-byte data gives 0.
     */
    public static int getNamePacket(byte[] data) {
        if (data != null && data.length != 21) {
            JPacketHeader header = new JPacketHeader(data);
            int processID = Integer.parseInt(header.processID.getValue()
                    .toString());
            int serviceID = Integer.parseInt(header.serviceID.getValue()
                    .toString());
            return processID * 1000 + serviceID;
        }
        return 0;
    }

    /**
     * Null, empty or whitespace-only text all count as empty.
     */
    public static boolean strIsNullOrEmpty(String s) {
        boolean rs = false;
        if (s == null) {
            rs = true;
        } else {
            if (s.trim().equals("")) {
                rs = true;
            }
        }
        return rs;
    }

    public static String ConverstoString(String str) {
        if (str == null || str == "") {
            return "";
        } else {
            // Dots take precedence: if any dot exists every dot is removed and commas stay. So
            // "1.234,5" becomes "1234,5", while commas are stripped only when there is no dot.
            int dot = str.indexOf('.');
            int sep = str.indexOf(',');

            if (dot >= 0)
                str = str.replace(".", "");
            else if (sep >= 0)
                str = str.replace(",", "");
        }
        return str;
    }

    // ///////////------------------- BYTE ARRAY-------///////////////////////////////////////
    public static byte[] getSubByteArray(byte[] arrByte, int beginIndex,
                                         int count) {
        // Copies count bytes starting at beginIndex. A non-positive count, a null array, a
        // negative start or a range past the end all return null instead of throwing.
        if (count <= 0) {
            return null;
        }

        try {
            byte[] arr = new byte[count];

            int i = 0;
            for (int j = beginIndex; j < (beginIndex + count); j++) {
                arr[i] = arrByte[j];
                i++;
            }

            return arr;

        } catch (Exception ex) {
            return null;
        }

    }

    // ///////////-------------MEASURE AND CHANGE
    // COLOR----///////////////////////////////////////
    /**
     * @param context
     * @param dBValue
     * @return value after converting from db value
     */
    public static float convertFromDbToFloat(Context context, int dBValue) {
        // Scales by the display density, so 10 on a screen with density 2.0 gives 20.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dBValue,
                context.getResources().getDisplayMetrics());
    }

    // Check wifi available
    public static boolean isConnectWifi(Context context) {
        // isConnectedOrConnecting also counts a network that is still connecting. A null
        // NetworkInfo, for a device without that network type, counts as not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    // Check mobile available
    public static boolean isConnectMobile(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    // Check network availabe
    public static boolean checkConnect(Context context) {
        // Each call also updates the application's online flag. Wi-Fi is checked first, and mobile
        // is only queried when Wi-Fi is down.
        if (isConnectWifi(context) || isConnectMobile(context)) {
            MTSApplication.setOnline(true);
            return true;
        } else {
            MTSApplication.setOnline(false);
            return false;
        }
    }

    // Check network status
    public static void checkNetwork(Context context) {
        if (!checkConnect(context)) {
            // While a network dialog from an earlier call is still on screen, only a toast is
            // shown, so dialogs do not stack.
            if (uuDialog != null && uuDialog.isShowing()) {
                Toast.makeText(context, "uDialog is null", Toast.LENGTH_LONG).show();
            } else
                showDialogNetwork(context, android.R.drawable.ic_dialog_alert);
        }
    }

    /**
     * Last dialog built by showDialogNetwork, read by checkNetwork and by that dialog's button
     * handlers.
     */
    private static Dialog uuDialog;

    // Show connection error dialog
    public static void showDialogNetwork(final Context context, int icon) {
        // The message comes from a string resource placed in a custom layout. setCancelable(false)
        // means back or outside taps cannot close the dialog, so the user must choose a button.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.textdialog, null);
        ((TextView) layout.findViewById(R.id.txtDialog)).setText(context.getResources().getText(R.string.connection_error_message));
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        mBuilder.setTitle("Internet Connection");
        mBuilder.setView(layout);
        mBuilder.setCancelable(false);
        mBuilder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // Opens the Wi-Fi settings screen, then closes the dialog and asks the
                        // application to exit. Both buttons end with exitApp.
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        context.startActivity(intent);
                        uuDialog.dismiss();
                        MTSApplication.instance.exitApp();
                    }
                });
        mBuilder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        uuDialog.dismiss();
                        MTSApplication.instance.exitApp();
                    }
                });
        mBuilder.setIcon(icon);
        // If show throws BadTokenException, uuDialog still holds the unshown dialog. Since
        // checkNetwork tests isShowing, a later check will build a new one.
        try {
            uuDialog = mBuilder.create();
            uuDialog.show();
        } catch (WindowManager.BadTokenException ex) {

        }
    }

    // Formate value to price
    public static String formatInteger(long value) {
        // Gives the same result as formatStockVolume.
        DecimalFormat formater = new DecimalFormat("###,###,###");
        return formater.format(value);
    }

    // Round price down to the market's price step
    public static int QuantumizePrice(int marketID, int Price) {
        // Rounds down to a multiple of the market's step: market 1 with price 12345 has step 50,
        // so 12345 - 45 = 12300. Java's % keeps the sign, so negative prices round toward zero.
        // The step is never 0, so the modulo cannot divide by zero.
        int step_price = getStepPrice(marketID, Price);
        return Price - Price % step_price;
    }

    // Colouring
    // Define color when change state
    public static int colorWithChange(double value) {
        // A NaN value fails both tests and falls to the last branch.
        if (value == 0)
            return R.color.kPriceRefColor;
        else if (value < 0)
            return R.color.kPriceDowncColor;
        else
            return R.color.kPriceUpColor;
    }

    // Define color when measure
    public static int colorWithMeasure(double value, double refPrice) {
        // NaN in either argument fails every comparison and returns black.
        if (value == refPrice)
            return R.color.kPriceRefColor;
        else if (value > refPrice)
            return R.color.kPriceDowncColor;
        else if (value < refPrice)
            return R.color.kPriceUpColor;
        return R.color.black;
    }

    public static int getBidOfferColor(int stateId) {
        // States 3 and 8, and any unlisted state, share the steady colour.
        if (stateId == 3)
            return R.color.bid_offer_steady_color;
        else if (stateId == 8)
            return R.color.bid_offer_steady_color;
        else if (stateId == 2)
            return R.color.bid_offer_rise_color;
        else if (stateId == 5)
            return R.color.bid_offer_fall_color;
        else if (stateId == 1)
            return R.color.bid_offer_ceilling_color;
        else if (stateId == 4)
            return R.color.bid_offer_floor_color;

        return R.color.bid_offer_steady_color;
    }

    // Get price trend: 1 up, 2 down, 3 unchanged
    public static int getPriceTrend(double trendPrice) {
        // Zero and NaN both give 3.
        if (trendPrice > 0)
            return 1;
        else if (trendPrice < 0)
            return 2;

        return 3;
    }

    // Get price step
    public static int getStepPrice(int MarketID, int Price) {
        // Only market 1 depends on price: below 10000 the step is 10, below 50000 it is 50, and
        // otherwise 100, so 49999 gives 50 and 50000 gives 100. Market 4 always uses 10, markets
        // 11, 14 and 31 use 100, and any other market uses 1.
        int step = 1;
        switch (MarketID) {
            case 1:
                if (Price < 10000)
                    return 10;
                else if (Price < 50000)
                    return 50;
                else
                    return 100;

            case 4:
                return 10;

            case 11:
            case 14:
            case 31:
                return 100;

            default:
                return step;
        }
    }

    // Get stock color
    public static int getStockColor(int stateID) {
        // Any state outside 0 to 5 gets the unknown colour.
        if (stateID == 3)
            return R.color.kPriceRefColor;
        else if (stateID == 0)
            return R.color.kPriceNocColor;
        else if (stateID == 4)
            return R.color.kPriceCeilColor;
        else if (stateID == 5)
            return R.color.kPriceFloorColor;
        else if (stateID == 1)
            return R.color.kPriceUpColor;
        else if (stateID == 2)
            return R.color.kPriceDowncColor;
        else
            return R.color.kPriceUnknownColor;
    }

    // Get indicator image for the state, -1 when no image is shown
    public static int getStockIndicatorImage(int stateID) {
        // The -1 result is not a resource id, so callers must check for it before loading an
        // image.
        if (stateID == 2)
            return R.drawable.green_arrow;
        else if (stateID == 5)
            return R.drawable.red_arrow;
        else if (stateID == 1)
            return R.drawable.common_img_indicator_upper_pink;
        else if (stateID == 4)
            return R.drawable.common_img_indicator_lower_blue;
        else
            return -1;
    }
}
