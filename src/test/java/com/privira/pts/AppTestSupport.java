package com.privira.pts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.privira.pts.activity.LoginActivity;
import com.privira.pts.activity.R;
import com.privira.pts.tools.MyApplication;
import com.privira.pts.activity.SwitchCityActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Runs the app under Robolectric against the server stand-in: a fresh server (seeded store) for each
 * test, reached through the pts.server setting.
 */
public abstract class AppTestSupport {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// The located city is static in MyApplication: each test starts, as the app does, with none.
		ReflectionHelpers.setStaticField(MyApplication.class, "city", "");
		server = new StubServer(0);
		server.start();
		System.setProperty("pts.server", server.getBaseUrl());
	}

	@After
	public void stopServer() throws Exception {
		// Lets the screens' request threads answer before the next test, so no reply reaches it.
		long end = System.currentTimeMillis() + 3000;
		while (requestRunning() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		server.stop();
		// The next test's new MyApplication sets the image loader up again, with its own cache folder.
		ImageLoader.getInstance().destroy();
	}

	private static boolean requestRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("pool-") && thread.getState() != Thread.State.WAITING) {
				return true;
			}
		}
		return false;
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The app's one preferences file, as tools/PreferenceStore opens it. */
	protected static SharedPreferences prefs() {
		return context().getSharedPreferences("xcyd", Context.MODE_PRIVATE);
	}

	/** Lets the main looper run, the clock move on by millis, and the request threads answer. */
	protected static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Runs the main looper until the condition holds (request threads answer in between). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Signs in through the app's own login screen (LoginActivity, LoginResultHandler, the IM connect),
	 * as a user would, and waits until it has moved on.
	 */
	protected static void signIn(String tel, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_1)).setText(tel);
		((EditText) login.findViewById(R.id.edit_2)).setText(password);
		login.findViewById(R.id.btn_1).performClick();
		waitFor(() -> login.isFinishing());
		started(login);
	}

	/** Builds and shows the activity that intent names (an intent a screen started), with that intent. */
	protected static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The activity that activity started last, or null. */
	protected static Intent started(Activity activity) {
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	/** Scrolls a pull-to-refresh list to its end and drags it up with a finger, to load the next page. */
	protected static void pullUp(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		idle(0);
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 300, 0));
		idle(1000);
	}

	/**
	 * Picks the first city whose name starts with prefix on the SwitchCityActivity that caller has just
	 * started for a result, and hands that result back to caller.
	 */
	protected static void chooseCity(Activity caller, String prefix) {
		ShadowActivity.IntentForResult request = Shadows.shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(SwitchCityActivity.class.getName(), request.intent.getComponent().getClassName());
		SwitchCityActivity switchCity = Robolectric.buildActivity(SwitchCityActivity.class, request.intent).setup().get();
		((EditText) switchCity.findViewById(R.id.filter_edit)).setText(prefix);
		ListView cities = (ListView) switchCity.findViewById(R.id.country_lvcountry);
		cities.performItemClick(null, 0, cities.getAdapter().getItemId(0));
		Shadows.shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, Shadows.shadowOf(switchCity).getResultIntent());
	}
}
