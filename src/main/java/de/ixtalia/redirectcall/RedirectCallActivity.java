/*
 * Shows a dialog-styled screen for setting and clearing call forwarding to a phone number, with a
 * duration picked from a spinner. The number and duration shown come from RedirectManager
 * preferences, and the on/off handlers read those preferences rather than the text field, then
 * dial an MMI code through RedirectManager.makeCall and update the notification. A
 * RedirectCallDbAdapter, opened in onCreate and closed in onDestroy, keeps earlier numbers that
 * feed the autocomplete dropdown and can be cleared from a context menu. Picking from contacts is
 * offered only when RedirectManager.isUnlocked is true; otherwise a dialog hands off to
 * RedirectManager.showMarket, and the ad view is loaded only while locked.
 */
package de.ixtalia.redirectcall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class RedirectCallActivity extends Activity implements View.OnClickListener {
	private static final String TAG = RedirectCallActivity.class.getName();

	/**
	 * Request code passed to startActivityForResult in showContacts and matched again in
	 * onActivityResult.
	 */
	private static final int PICK_CONTACT = 0;

	private RedirectCallDbAdapter dbAdapter;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// short vibration to inform the user that the activity has shown
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 25 milliseconds.
		v.vibrate(25);

		// check if there is a notification still shown, and
		// remove the notification if there is one
		removeNotificationIfPresent();

		setContentView(R.layout.dialog);

		// full screen width for this dialog
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copying the current attributes first means only the width changes; a bare LayoutParams
		// would reset every other window setting.
		lp.copyFrom(getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		getWindow().setAttributes(lp);

		// Must exist before setNewValuesToPhoneNumberTextView is called, because that method
		// queries the adapter for the stored numbers.
		dbAdapter = new RedirectCallDbAdapter(this);

		// contacts button opens the contact picker
		Button b1 = (Button) findViewById(R.id.button_contacts);
		b1.setOnClickListener(this);

		// load the autocomplete textview with the last taken phone
		// numbers
		setNewValuesToPhoneNumberTextView();

		AutoCompleteTextView act = (AutoCompleteTextView) findViewById(R.id.phonenumber);

		registerForContextMenu(act);

		String phoneNumber_default = RedirectManager
				.getPreference(getApplicationContext(),
						RedirectManager.KEY_PHONENUMBER);
		// A missing preference becomes an empty string so setText shows nothing and the on button
		// below starts disabled.
		if (null == phoneNumber_default) {
			phoneNumber_default = "";
		}
		act.setText(phoneNumber_default);

		// "on" button is only enabled if a phone number is stored
		Button on = (Button) findViewById(R.id.button_on);
		on.setEnabled(!TextUtils.isEmpty(phoneNumber_default));

		Spinner spinner = (Spinner) findViewById(R.id.duration);
		// Both listeners are attached after the stored number has been put into the field, so that
		// initial setText does not reach PhoneNumberTextWatcher.
		spinner.setOnItemSelectedListener(new DurationTextWatcher(this));
		act.addTextChangedListener(new PhoneNumberTextWatcher(this));

		setDuration(spinner);

	}

	/**
	 * Selects the spinner entry whose text equals the stored duration, falling back to "5" when
	 * the stored value is empty or not all digits. For example, a stored "20" selects the index of
	 * "20" in R.array.durations; if no entry matches, index 0 is selected.
	 */
	private void setDuration(Spinner spinner) {
		String duration = RedirectManager.getPreference(
				getApplicationContext(), RedirectManager.KEY_DURATION);
		if (TextUtils.isEmpty(duration) || !TextUtils.isDigitsOnly(duration)) {
			duration = Integer.toString(5);
		}
		try {
			Integer.parseInt(duration);
		} catch (NumberFormatException e) {
			duration = "5";
		}
		String[] array = getResources().getStringArray(R.array.durations);
		int selectDuration = 0;
		for (int i = 0; i < array.length; i++) {
			String string = array[i];
			if (string.equals(duration)) {
				selectDuration = i;
				break;
			}
		}
		spinner.setSelection(selectDuration);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Context Menu");
		// The item id is the id of the view that opened the menu, but onContextItemSelected
		// matches on the title instead.
		menu.add(0, v.getId(), 1, getText(R.string.clearHistory));// groupId,
																	// itemId,
																	// order,
																	// title
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Any other item still returns true, so the selection is treated as handled.
		if (TextUtils.equals(item.getTitle(), getText(R.string.clearHistory))) {
			dbAdapter.clearHistory();
			AutoCompleteTextView textView = (AutoCompleteTextView) findViewById(R.id.phonenumber);
			// The field is emptied before the adapter is rebuilt from the now-empty history.
			textView.setText("");
			setNewValuesToPhoneNumberTextView();
		}
		return true;
	}

	@Override
	public void onDestroy() {
		AdView adView = (AdView) findViewById(R.id.adView);
		if (adView != null) {
			adView.destroy();
		}
		// Failures while closing the database are ignored so super.onDestroy still runs.
		try {
			if (dbAdapter != null) {
				dbAdapter.closeDb();
			}
		} catch (Exception e) {
			// NOP
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		AdView adView = (AdView) findViewById(R.id.adView);
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When unlocked, the ad view is destroyed and hidden on every resume; otherwise a new ad
		// request is made on each resume.
		if (RedirectManager.isUnlocked(this)) {
			AdView adView = (AdView) findViewById(R.id.adView);
			if (adView != null) {
				adView.destroy();
				adView.setVisibility(View.GONE);
			}
		} else {
			loadAd();
		}
	}

	private void loadAd() {
		AdView adView = (AdView) this.findViewById(R.id.adView);
		if (adView != null) {
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			// Every entry of R.array.ad_testdevices is registered as a test device on the request.
			String[] testdevices = getResources().getStringArray(
					R.array.ad_testdevices);
			for (String testdevice : testdevices) {
				adRequestBuilder.addTestDevice(testdevice);
			}
			AdRequest adRequest = adRequestBuilder.build();
			adView.loadAd(adRequest);
		}
	}

	private void removeNotificationIfPresent() {
		Intent intent = getIntent();
		// The notification id arrives as an intent extra; the default 0 and any negative value
		// mean there is nothing to cancel.
		int notificationId = intent.getIntExtra(
				getString(R.string.notification_id_key), 0);
		if (notificationId > 0) {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(notificationId);
		}
	}

	public void onClick(View v) {
		if (v instanceof Button) {
			Button button = (Button) v;
			// Compares the clicked view with the contacts button, so other buttons using this
			// listener do nothing.
			if (findViewById(R.id.button_contacts).equals(button)) {
				if (RedirectManager.isUnlocked(this)) {
					showContacts(v);
				} else {
					showMarket();
				}
			}
		}
	}

	private void showMarket() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.pro_version_question)
				.setCancelable(false)
				.setPositiveButton(R.string.ja,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								RedirectManager
										.showMarket(RedirectCallActivity.this);
							}
						})
				.setNegativeButton(R.string.nein,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void showContacts(View v) {
		Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(i, PICK_CONTACT);
	}

	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (PICK_CONTACT):
			// A cancelled pick leaves the phone number field unchanged.
			if (resultCode == Activity.RESULT_OK) {
				pickPhoneNumberFromContacts(data);
			}
			break;
		}
	}

	private void pickPhoneNumberFromContacts(Intent data) {
		Uri contactData = data.getData();
		// The cursor from managedQuery is tied to the activity's lifecycle, which is why only the
		// phones cursor below is closed explicitly.
		Cursor c = managedQuery(contactData, null, null, null, null);
		if (c.moveToFirst()) {
			String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

			String hasPhone = c.getString(c
					.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

			// HAS_PHONE_NUMBER holds "1" for contacts with a number; the string is mapped to
			// "true" or "false" so parseBoolean below can test it.
			if (hasPhone.equalsIgnoreCase("1"))
				hasPhone = "true";
			else
				hasPhone = "false";

			if (Boolean.parseBoolean(hasPhone)) {
				// Lists every phone row whose CONTACT_ID equals the picked contact's _ID.
				Cursor phones = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = " + contactId, null, null);
				List<String> mPhoneNumbers = new ArrayList<String>();
				while (phones.moveToNext()) {
					String phoneNumber = phones
							.getString(phones
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					mPhoneNumbers.add(phoneNumber);
				}
				phones.close();

				// Several numbers open a chooser dialog, exactly one is used directly, and none
				// leaves the field untouched.
				if (mPhoneNumbers.size() > 1) {
					pickPhoneNumber(mPhoneNumbers);
				} else if (mPhoneNumbers.size() == 1) {
					setPhoneNumberFromNumberList(mPhoneNumbers.get(0));
				}
			}
		}
	}

	protected void setPhoneNumberFromNumberList(String pickedPhoneNumber) {
		Log.d(TAG, "onActivityResult(reqCode, resultCode, data): "
				+ pickedPhoneNumber);
		if (!TextUtils.isEmpty(pickedPhoneNumber)) {
			EditText et = (EditText) findViewById(R.id.phonenumber);
			et.setText(pickedPhoneNumber);
		}
	}

	private void pickPhoneNumber(List<String> phoneNumbers) {
		// Declared final so the anonymous click listener can index into it with the position the
		// dialog reports.
		final CharSequence[] items = phoneNumbers.toArray(new String[phoneNumbers.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.pickphonenumber);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				setPhoneNumberFromNumberList(items[item].toString());
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Sends the cancel code matching the stored duration: "0" dials "##21#", any other value, null
	 * included, dials "##61#". The notification is then cleared with no number.
	 */
	public void offClickButton(View v) {
		Context applicationContext = getApplicationContext();
		String duration = RedirectManager.getPreference(applicationContext,
				RedirectManager.KEY_DURATION);
		// TextUtils.equals accepts null, so a missing duration takes the else branch.
		if (TextUtils.equals("0", duration)) {
			RedirectManager.makeCall(getApplicationContext(), "##21#");
		} else {
			// cancel after durationXXX -> MMI code
			RedirectManager.makeCall(getApplicationContext(), "##61#");
		}

		// clear notification
		RedirectManager.changeNotification(applicationContext, false,
				null);

	}

	/**
	 * Does nothing unless a stored number exists and the stored duration consists only of digits.
	 */
	public void onClickButton(View v) {
		Context applicationContext = getApplicationContext();
		String phonenumber = RedirectManager.getPreference(
				applicationContext, RedirectManager.KEY_PHONENUMBER);
		String duration = RedirectManager.getPreference(
				applicationContext, RedirectManager.KEY_DURATION);
		// check if a numeric value has been specified
		if (!TextUtils.isEmpty(phonenumber)
				&& TextUtils.isDigitsOnly(duration)) {

			// store the new number in the database
			dbAdapter.addPhoneNumber(phonenumber);

			// Rebuilds the dropdown so the number just stored appears in the suggestions.
			setNewValuesToPhoneNumberTextView();

			// With number 0301234 and duration "0" this dials "**21*0301234*#"; with duration "20"
			// it dials "**61*0301234**20#".
			if (TextUtils.equals("0", duration)) {
				RedirectManager.makeCall(getApplicationContext(), "**21*"
						+ phonenumber + "*#");
			} else {
				// make a redirect for durationXXX
				RedirectManager.makeCall(getApplicationContext(), "**61*"
						+ phonenumber + "**" + duration + "#");
			}

			// set notification
			RedirectManager.changeNotification(applicationContext, true,
					phonenumber);
		}
	}

	private void setNewValuesToPhoneNumberTextView() {
		AutoCompleteTextView actv = (AutoCompleteTextView) findViewById(R.id.phonenumber);

		// The dropdown adapter is recreated from the database on every call, not updated in place.
		List<String> lastPhoneNumbers = dbAdapter.getLastPhoneNumbers();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, lastPhoneNumbers);
		actv.setAdapter(adapter);
	}

}
