/*
 * Updates the home-screen widget so that its button opens RedirectCallActivity, applying one
 * RemoteViews to every instance of this provider.
 */
package de.ixtalia.redirectcall;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class RedirectCallWidgetProvider extends AppWidgetProvider {

	private static final String	TAG	= RedirectCallWidgetProvider.class.getName();

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		ComponentName compName = new ComponentName(context, RedirectCallWidgetProvider.class);
		
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget);

		// Create an Intent to launch RedirectCallActivity
		Intent intent = new Intent(context, RedirectCallActivity.class);
		// FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent and replaces its extras
		// rather than creating a second one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Attach an on-click listener to the button
		updateViews.setOnClickPendingIntent(R.id.button, pendingIntent);
		
		// Updating by ComponentName covers every placed instance of this widget at once, so the
		// appWidgetIds argument is not needed.
		appWidgetManager.updateAppWidget(compName, updateViews);
	}
}
