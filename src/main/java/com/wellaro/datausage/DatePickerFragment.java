/*
 * Date picker dialog opened from Batterysettings' calendar image. The chosen date goes back
 * through DateCalBack.getDate as day, month (counted from 1), year and an unused 0.
 */
package com.wellaro.datausage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

	private DateCalBack callBack;

	public DatePickerFragment(DateCalBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Opens on today's date.
		Calendar c = Calendar.getInstance();
		return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker counts months from 0.
		callBack.getDate(day, month + 1, year, 0);
	}
}
