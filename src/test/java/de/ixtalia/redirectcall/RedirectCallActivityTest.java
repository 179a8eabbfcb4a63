/*
 * Drives RedirectCallActivity in Robolectric and checks each user path against state the framework
 * shadows record: stored preferences, the next started activity, posted notifications, the history
 * adapter and its SQLite table, dialogs and logged ad calls. Private helpers launch the activity,
 * read the phone field, pick a duration, and read back the dialed string, the first notification
 * or the history entries. Tests that expect unlocked behaviour call unlock before launching.
 * ContactsProvider answers the contact queries that follow the pick helper's result.
 */
package de.ixtalia.redirectcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RedirectCallActivityTest {

	/**
	 * Preferences set on this application before launch are what the activity shows once set up,
	 * as the stored-number test checks.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<RedirectCallActivity> launch(Intent intent) {
		// setup() carries the activity through creation, start and resume, so its views exist and
		// are shown before a test clicks them.
		return Robolectric.buildActivity(RedirectCallActivity.class, intent).setup();
	}

	private ActivityController<RedirectCallActivity> launch() {
		// Uses the package's launcher intent, so the activity opens as it would from the home
		// screen rather than from the notification.
		return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	private AutoCompleteTextView field(Activity activity) {
		return (AutoCompleteTextView) activity.findViewById(R.id.phonenumber);
	}

	private void chooseDuration(Activity activity, int position) {
		((Spinner) activity.findViewById(R.id.duration)).setSelection(position);
		// The spinner delivers its selection to the listener through the main looper, so the
		// looper is drained before any test reads the stored duration.
		ShadowLooper.idleMainLooper();
	}

	private String dialed() {
		// Each call takes the next started activity off the shadow's queue, so a test that clicks
		// twice needs two calls.
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The part after the scheme's colon is the code that was dialed, for example
		// "**61*0123**20#".
		return call.getData().getSchemeSpecificPart();
	}

	private Notification notification() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		// Returns null instead of throwing when nothing is posted, so a cancelled notification can
		// be checked with assertNull.
		return all.isEmpty() ? null : all.get(0);
	}

	private List<String> history(Activity activity) {
		ListAdapter adapter = field(activity).getAdapter();
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The cast requires the adapter to hold plain strings.
			numbers.add((String) adapter.getItem(i));
		}
		return numbers;
	}

	private void unlock() {
		// Gives the app and the unlocker package one matching signature; after this the contacts
		// and ad tests see the unlocked behaviour.
		Signature key = new Signature("0102");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { key };
		PackageInfo unlocker = new PackageInfo();
		unlocker.packageName = "de.ixtalia.redirectcall.unlocker";
		unlocker.signatures = new Signature[] { key };
		// The package exists only in the shadow package manager, which Robolectric resets for each
		// test.
		shadowOf(app.getPackageManager()).installPackage(unlocker);
	}

	@Test
	public void opensFromLauncherWithStoredNumber() {
		RedirectManager.setPreference(app, RedirectManager.KEY_PHONENUMBER, "0123");
		Activity activity = launch().get();
		assertEquals("0123", field(activity).getText().toString());
		assertTrue(activity.findViewById(R.id.button_on).isEnabled());
	}

	@Test
	public void opensWithoutNumberDisabledAndBadDurationSelectsFive() {
		// "abc" is not a valid duration, so the spinner has to fall back to its "5" entry.
		RedirectManager.setPreference(app, RedirectManager.KEY_DURATION, "abc");
		Activity activity = launch().get();
		assertEquals("", field(activity).getText().toString());
		assertFalse(activity.findViewById(R.id.button_on).isEnabled());
		assertEquals("5", ((Spinner) activity.findViewById(R.id.duration)).getSelectedItem());
	}

	@Test
	public void typingStoresNumberAndEmptyingDisablesOn() {
		Activity activity = launch().get();
		field(activity).setText("0123");
		assertEquals("0123", RedirectManager.getPreference(app, RedirectManager.KEY_PHONENUMBER));
		assertTrue(activity.findViewById(R.id.button_on).isEnabled());
		field(activity).setText("");
		assertEquals("", RedirectManager.getPreference(app, RedirectManager.KEY_PHONENUMBER));
		assertFalse(activity.findViewById(R.id.button_on).isEnabled());
	}

	@Test
	public void choosingDurationStoresIt() {
		Activity activity = launch().get();
		// Position 4 holds "20"; the listener stores the item's text, not its index.
		chooseDuration(activity, 4);
		assertEquals("20", RedirectManager.getPreference(app, RedirectManager.KEY_DURATION));
	}

	@Test
	public void onDialsForwardingForBothKinds() {
		RedirectManager.setPreference(app, RedirectManager.KEY_PHONENUMBER, "0123");
		RedirectManager.setPreference(app, RedirectManager.KEY_DURATION, "20");
		Activity activity = launch().get();
		activity.findViewById(R.id.button_on).performClick();
		// With number 0123 and duration 20, the on button dials the code with the duration and
		// posts the green notification, whose ticker names the number.
		assertEquals("**61*0123**20#", dialed());
		Notification on = notification();
		assertEquals(R.drawable.redirectcall_green, on.icon);
		assertTrue(on.tickerText.toString().contains("0123"));

		// At position 0 the on button dials a different code, one with no duration part.
		chooseDuration(activity, 0);
		activity.findViewById(R.id.button_on).performClick();
		assertEquals("**21*0123*#", dialed());
	}

	@Test
	public void offCancelsForwardingForBothKinds() {
		// With duration "0", off dials "##21#". After position 2 it dials "##61#", so the off code
		// also depends on the stored duration.
		RedirectManager.setPreference(app, RedirectManager.KEY_DURATION, "0");
		Activity activity = launch().get();
		activity.findViewById(R.id.button_off).performClick();
		assertEquals("##21#", dialed());
		assertEquals(R.drawable.redirectcall_red, notification().icon);

		chooseDuration(activity, 2);
		activity.findViewById(R.id.button_off).performClick();
		assertEquals("##61#", dialed());
	}

	@Test
	public void openingFromNotificationCancelsIt() {
		// Posts the notification through RedirectManager and replays its content intent, so the
		// launch follows the same path a tap would.
		RedirectManager.changeNotification(app, true, "0123");
		Intent tap = shadowOf(notification().contentIntent).getSavedIntent();
		launch(tap);
		assertNull(notification());
	}

	@Test
	public void historyOffersDistinctNumbersNewestFirstAndClears() throws Exception {
		RedirectManager.setPreference(app, RedirectManager.KEY_DURATION, "20");
		Activity activity = launch().get();
		// The pause between clicks keeps the saves apart for newest-first ordering. The expected
		// list puts the repeated 0222 first and only once.
		for (String number : new String[] { "0111", "0222", "0333", "0222" }) {
			field(activity).setText(number);
			activity.findViewById(R.id.button_on).performClick();
			Thread.sleep(1100);
		}
		assertEquals(Arrays.asList("0222", "0333", "0111"), history(activity));
		for (String number : new String[] { "04", "05", "06" }) {
			field(activity).setText(number);
			activity.findViewById(R.id.button_on).performClick();
		}
		// Six distinct numbers were saved but five come back, so the history keeps at most five
		// entries.
		assertEquals(5, history(activity).size());

		// The long click opens a menu dialog whose first item is the clear command. Idling the
		// looper lets the dialog appear, and later lets the click take effect.
		field(activity).performLongClick();
		ShadowLooper.idleMainLooper();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getText(R.string.clearHistory), menu.getListView().getAdapter().getItem(0).toString());
		shadowOf(menu.getListView()).performItemClick(0);
		ShadowLooper.idleMainLooper();
		assertEquals("", field(activity).getText().toString());
		assertEquals(0, history(activity).size());
		// Reading the database file directly checks the stored table, not only the adapter.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("phonenumbers").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "phonenumberhistory"));
		db.close();
	}

	@Test
	public void contactsWhileLockedAsksForTheUnlocker() {
		Activity activity = launch().get();
		activity.findViewById(R.id.button_contacts).performClick();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getText(R.string.pro_version_question),
				shadowOf(question).getMessage().toString());
		// Accepting the question must start a market VIEW for the unlocker. The second round
		// declines it and expects no activity to start.
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=de.ixtalia.redirectcall.unlocker", market.getDataString());

		activity.findViewById(R.id.button_contacts).performClick();
		question = ShadowAlertDialog.getLatestAlertDialog();
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(question.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void marketFallsBackToWebPageWhenNothingHandlesMarket() {
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://market.android.com/details?id=de.ixtalia.redirectcall.unlocker"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		// checkActivities(true) makes startActivity throw when no activity resolves an intent. The
		// market: URI then fails, and only the https page, registered for a browser, can open.
		shadowOf(app).checkActivities(true);
		RedirectManager.showMarket(launch().get());
		assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
	}

	/** Contacts 1 and 2 have one and two numbers, contact 3 has none. */
	public static class ContactsProvider extends ContentProvider {
		/**
		 * Indexed by contact id. Index 0 only pads the array, so ids 1 to 3 index it directly.
		 */
		private static final String[][] NUMBERS = { {}, { "0111" }, { "0222", "0333" }, {} };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Contact lookups arrive as /contacts/<id>. HAS_PHONE_NUMBER is "1" when the id has
			// numbers, for example id 2, and "0" otherwise, for example id 3.
			if (uri.getPath().startsWith("/contacts/")) {
				MatrixCursor contact = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
						ContactsContract.Contacts.HAS_PHONE_NUMBER });
				int id = Integer.parseInt(uri.getLastPathSegment());
				contact.addRow(new Object[] { id, NUMBERS[id].length > 0 ? "1" : "0" });
				return contact;
			}
			MatrixCursor phones = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
			// Phone queries carry the contact id in the selection. Stripping every non-digit
			// leaves the id, so this requires the id to be the only digits there.
			for (String number : NUMBERS[Integer.parseInt(selection.replaceAll("\\D", ""))]) {
				phones.addRow(new Object[] { number });
			}
			return phones;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private void pick(Activity activity, int contact) {
		// Confirms the activity asked to pick a contact, then answers with the contact URI for the
		// given id.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.getData());
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "" + contact)));
	}

	@Test
	public void contactsWhileUnlockedPickANumber() {
		unlock();
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		Activity activity = launch().get();
		View contacts = activity.findViewById(R.id.button_contacts);

		contacts.performClick();
		// Contact 1 has one number, so it fills the field without a dialog.
		pick(activity, 1);
		assertEquals("0111", field(activity).getText().toString());

		contacts.performClick();
		// Contact 2 has two numbers, so a chooser appears, and item 1 is "0333".
		pick(activity, 2);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getText(R.string.pickphonenumber), shadowOf(chooser).getTitle().toString());
		shadowOf(chooser).clickOnItem(1);
		assertEquals("0333", field(activity).getText().toString());

		contacts.performClick();
		// Contact 3 has no numbers, so the field keeps its previous value.
		pick(activity, 3);
		assertEquals("0333", field(activity).getText().toString());
	}

	@Test
	public void adsLoadWhileLockedAndHideWhenUnlocked() {
		// Clearing the log first ensures that only this launch's ad calls are counted.
		ShadowLog.clear();
		ActivityController<RedirectCallActivity> controller = launch();
		controller.pause().destroy();
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdView")) {
			calls.add(item.msg);
		}
		// The ad loads with both test devices, then pauses and is destroyed as the activity pauses
		// and is destroyed, in that order.
		assertEquals(Arrays.asList(
				"loadAd, test devices [TEST_DEVICE_EMULATOR, TEST_DEVICE_PHONE]", "pause", "destroy"), calls);

		unlock();
		// Once the unlocker is installed, a fresh launch hides the ad slot.
		assertEquals(View.GONE, launch().get().findViewById(R.id.adView).getVisibility());
	}
}
