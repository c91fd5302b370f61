package com.privira.pts;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.privira.pts.activity.R;
import com.privira.pts.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app's launcher screen through its manifest, against the
 * server stand-in, and prints what each screen shows as the app moves on (on a first start it pages
 * through the guide and picks the first interest, as a user would).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(SplashActivity.class,
				context().getPackageManager().getLaunchIntentForPackage(context().getPackageName())).setup().get();
		print(screen);
		idle(1000);
		ViewPager guide = (ViewPager) screen.findViewById(R.id.viewpager);
		if (guide.getAdapter() != null) {
			// First start: page through the guide, tick the first interest and go on.
			for (int page = 0; page < guide.getAdapter().getCount(); page++) {
				guide.setCurrentItem(page);
				idle(1000);
				System.out.println("-- guide page " + (page + 1));
				print(screen);
			}
			GridView interests = (GridView) screen.findViewById(R.id.gv);
			waitFor(() -> interests.getAdapter() != null && interests.getAdapter().getCount() > 0);
			idle(0);
			interests.performItemClick(interests.getChildAt(0), 0, 0);
			screen.findViewById(R.id.btn_1).performClick();
		}
		for (int second = 0; second < 10; second++) {
			idle(1000);
			Intent next = started(screen);
			if (next != null) {
				screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
				print(screen);
			}
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + " \"" + text.getText()
					+ "\"" + (text.getHint() != null ? " hint \"" + text.getHint() + "\"" : ""));
		} else if (!(view instanceof ViewGroup) && id.length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
