/*
 * Shows the platform date picker preset to a given date. When the user confirms, it writes the
 * chosen date into the text view via Utils.toDDMMYYYY and passes it on to the listener.
 * showDatePickerDialog stores the context, view and listener in fields so the shared set-listener
 * can reach them later, so each instance serves one pending dialog target at a time.
 */
package com.lorvidor.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lorvidor.Util.Utils;

import java.util.Calendar;
import java.util.Date;

public class MyDatePickerDialog {

	private Context parentContext;

	private TextView txtDateView;

	private MyDateDialogListener myDateDialogListener;

	public interface MyDateDialogListener {
		public void onDateSet(Context context, TextView txtDateView, Calendar c);
	}
	
	public void showDatePickerDialog(Date date, Context context,
			TextView txtDateView, MyDateDialogListener listener) {
		// A null date or context shows nothing and leaves earlier targets in the fields.
		if (date == null || context == null) {
			return;
		}

		this.parentContext = context;
		this.txtDateView = txtDateView;
		this.myDateDialogListener = listener;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so it passes straight
		// through; March is 2.
		DatePickerDialog dpd = new DatePickerDialog(context, mDateSetListener,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
		dpd.show();
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month,
				int dayOfMonth) {

			Calendar c = Calendar.getInstance();
			// Only the date fields are set; the time of day stays at the current time from
			// getInstance.
			c.set(year, month, dayOfMonth);

			String nteDate = Utils.toDDMMYYYY(c.getTime());
			txtDateView.setText(nteDate);
			myDateDialogListener.onDateSet(parentContext, txtDateView, c);

		}
	};
}
