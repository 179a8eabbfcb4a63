/*
 * Creates a home-screen widget through Robolectric's widget manager and checks that clicking its
 * button starts RedirectCallActivity. HostAppWidgetManager is registered through @Config, so
 * updates the provider sends by component name reach the widget created here.
 */
package de.ixtalia.redirectcall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RedirectCallWidgetProviderTest.HostAppWidgetManager.class)
public class RedirectCallWidgetProviderTest {

	/** Does the host's part for updates by provider, which Robolectric leaves out. */
	@Implements(AppWidgetManager.class)
	public static class HostAppWidgetManager extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Passes a component-wide update to every widget id bound to that provider. This lets
			// the views and their click intent land on the created widget.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Test
	public void widgetButtonOpensTheApp() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = Shadow.extract(AppWidgetManager.getInstance(app));
		// createWidget binds a new id and has the provider update it before the button is looked
		// up.
		int id = widgets.createWidget(RedirectCallWidgetProvider.class, R.layout.widget);
		widgets.getViewFor(id).findViewById(R.id.button).performClick();
		assertEquals(new ComponentName(app, RedirectCallActivity.class),
				shadowOf(app).getNextStartedActivity().getComponent());
	}
}
