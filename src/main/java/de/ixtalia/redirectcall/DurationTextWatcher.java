package de.ixtalia.redirectcall;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen durations entry as the duration preference, which setDuration,
 * onClickButton and offClickButton read.
 */
public class DurationTextWatcher implements AdapterView.OnItemSelectedListener {

	private final Context context;

	public DurationTextWatcher(Context context) {
		this.context = context;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		RedirectManager.setPreference(context.getApplicationContext(),
				RedirectManager.KEY_DURATION, parent.getItemAtPosition(position).toString());
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
