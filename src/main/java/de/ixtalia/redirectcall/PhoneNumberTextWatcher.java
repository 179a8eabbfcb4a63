package de.ixtalia.redirectcall;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Stores the phone field's text as the phone number preference after each change, which
 * onClickButton reads, and enables the "on" button only while the text is not empty.
 */
public class PhoneNumberTextWatcher implements TextWatcher {

	private final Activity activity;

	public PhoneNumberTextWatcher(Activity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		RedirectManager.setPreference(activity.getApplicationContext(),
				RedirectManager.KEY_PHONENUMBER, s.toString());
		activity.findViewById(R.id.button_on).setEnabled(!TextUtils.isEmpty(s));
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
