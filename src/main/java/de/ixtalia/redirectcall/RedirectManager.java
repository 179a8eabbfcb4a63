/*
 * Static helpers shared across the app, with no instance state. They check whether a package whose
 * name comes from a string resource plus ".redirectcall.unlocker" is installed and signed with the
 * same signature as this app. They also place a call, read and write string preferences in one
 * private SharedPreferences file, post a status notification, and open a store page. Every
 * preference call goes through getSharedPreference, so all keys live in the same file.
 */
package de.ixtalia.redirectcall;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class RedirectManager {

	private static final String	TAG					= RedirectManager.class.getName();

	/**
	 * Posting under one fixed id makes each changeNotification call replace the previous
	 * notification instead of adding another.
	 */
	private static final int	NOTIFICATION_ID		= 76434308;
	public static final String	KEY_DURATION		= "key_duration";
	public static final String	KEY_NEW_INT_DURATION		= "key_new_int_duration";
	public static final String	KEY_PHONENUMBER		= "key_phonenumber";
	private static final String	SHARED_PREF_KEY		= "MyVerySpecialSharedPrefKey";
	
	/**
	 * Scans the installed applications and stops at the first package whose name matches; it
	 * returns true only if that package's signature matches this app's. The elapsed milliseconds
	 * are logged because the scan covers every installed app.
	 */
	public final static boolean isUnlocked(Context ctx) {
		long zeit = System.currentTimeMillis();
		List<ApplicationInfo> apps = ctx.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		Iterator<ApplicationInfo> it = apps.iterator();
		ApplicationInfo info = null;
		boolean found = false;
		String packageName = ctx.getText(R.string.shareduserid)+".redirectcall.unlocker";
		while (it.hasNext()) {
			info = it.next();
			if (packageName.equals(info.packageName)) {
				found = ctx.getPackageManager().checkSignatures(ctx.getPackageName(), info.packageName) == PackageManager.SIGNATURE_MATCH;
				break;
			}
		}
		
		Log.d(TAG, "isUnlocked(context) - Dauer: "+(System.currentTimeMillis()-zeit));
		
		return found;
	}

	/**
	 * ACTION_CALL places the call directly instead of opening the dialer. FLAG_ACTIVITY_NEW_TASK
	 * lets this work when ctx is not an Activity.
	 */
	public final static void makeCall(Context ctx, String phoneNumber) {
		Log.d(TAG, "makeCall(phoneNumber): "+phoneNumber);
		
		Uri uri = Uri.fromParts("tel", phoneNumber, null);
		Intent it = new Intent(Intent.ACTION_CALL, uri);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(it);
	}
	
	/**
	 * Falls back to an empty string when the key is missing.
	 */
	public static String getPreference(Context context, String key){
		return getPreference(context, key, "");
	}
	public static String getPreference(Context context, String key, String defaultValue){
		SharedPreferences sharedPref = getSharedPreference(context);
		return sharedPref.getString(key, defaultValue);
	}

	public static SharedPreferences getSharedPreference(Context context) {
		return context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
	}

	public static void setPreference(Context context, String key, String value){
		SharedPreferences sharedPref = getSharedPreference(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		// commit writes synchronously, and its boolean result is not checked.
		editor.commit();
	}

	/**
	 * The active flag picks both the text and the icon, and duration is formatted into the chosen
	 * string resource. The notification id travels as an extra to RedirectCallActivity, and
	 * FLAG_AUTO_CANCEL removes the notification when it is tapped.
	 */
	public final static void changeNotification(Context ctx, boolean active, String duration) {
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		int text = active ? R.string.redirect_on : R.string.redirect_off;
		int icon = active ? R.drawable.redirectcall_green : R.drawable.redirectcall_red;
		CharSequence msg = ctx.getString(text, duration);
		Notification n = new Notification(icon, msg, System.currentTimeMillis());

		Intent intent = new Intent(ctx, RedirectCallActivity.class);
		intent.putExtra(ctx.getString(R.string.notification_id_key), NOTIFICATION_ID);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);

		n.setLatestEventInfo(ctx, ctx.getText(R.string.app_name), msg, pendingIntent);
		n.flags |= Notification.FLAG_AUTO_CANCEL;

		nm.notify(NOTIFICATION_ID, n);
	}

	/**
	 * Tries the store app's market: scheme first, and falls back to the web URL when no activity
	 * handles that scheme.
	 */
	public static void showMarket(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			intent.setData(Uri.parse("market://details?id=de.ixtalia.redirectcall.unlocker"));
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setData(Uri.parse("https://market.android.com/details?id=de.ixtalia.redirectcall.unlocker"));
			context.startActivity(intent);
		}
	}
}
