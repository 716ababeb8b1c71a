/*
 * Robolectric tests that drive the activities end to end against the bundled settings and locally
 * served content. start builds, sets up and idles an activity from any explicit intent. idle
 * repeatedly sleeps and drains the main looper, so background fetches and downloads can post their
 * results. screen flattens the visible text of a view tree into one string to compare menus and
 * lists. The tests cover the launch path to the swipe screen, menu clicks and swipes, and how
 * launch extras are routed.
 */
package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.neatfreak.R;
import com.obvizo.v2.data.social.GBAppApiUser;
import com.obvizo.v2.views.NewSwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Needs stubs/content on port 8080.
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
	Context mContext = RuntimeEnvironment.getApplication();

	static Activity start(Intent intent) throws Exception {
		// Resolves the class from the intent's component, so intents captured with
		// getNextStartedActivity can be started directly.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		idle();
		return activity;
	}

	static void idle() throws Exception {
		// Fifty rounds of 20 ms give background threads about one second to post. A slower server
		// makes the following assertions fail.
		for(int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String screen(View view) {
		// Depth-first traversal. Each TextView adds its text followed by "|", so the header comes
		// first, then each group with its expanded children.
		String text = view instanceof TextView ? ((TextView)view).getText() + "|" : "";
		for(int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
			text += screen(((ViewGroup)view).getChildAt(i));
		return text;
	}

	Intent next(Class<?> type, String url, String sectionId) throws Exception {
		// Starts type with both extras and returns the intent it launched next, or null if it
		// launched nothing.
		return shadowOf(start(new Intent(mContext, type).putExtra("url", url).putExtra("sectionId", sectionId))).getNextStartedActivity();
	}

	@Test
	public void start() throws Exception {
		// The launch intent opens the splash screen, and the swipe screen it starts next is
		// started in turn.
		NewSwipeActivity activity = (NewSwipeActivity)start(shadowOf(start(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName()))).getNextStartedActivity());
		String screen = screen(activity.mMenuSwipeSliding);
		System.out.println(screen);
		assertEquals("My account|Profile|Tips|All tips|Kitchen|Call us|Declutter|Weekly plan|", screen);
		// After launch, group 1 and its first category are selected.
		assertEquals(List.of(1, 0), List.of(activity.getSelectedIndex(), activity.getSelectedSubindex()));
		assertEquals(0xffe8f0f8, ((ColorDrawable)activity.findViewById(R.id.swipe_menu_activity_content).getBackground()).getColor());
		((ListView)activity.mContent.getChildAt(0)).performItemClick(null, 1, 0);
		// List position 1 is the second fetched item, and the browser intent carries that item's
		// URL.
		assertEquals("http://localhost:8080/item.html?t2", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void menu() throws Exception {
		NewSwipeActivity activity = (NewSwipeActivity)start(new Intent(mContext, NewSwipeActivity.class));
		NewSwipeMenuLayout menu = activity.mMenu;
		List<Boolean> told = new ArrayList<>();
		// Collects each open or close report in order.
		activity.setSwipeAnimationListener(told::add);
		activity.toggleMenu();
		// Rows: header, Profile, Tips, All tips, Kitchen
		menu.performItemClick(null, 4, 0);
		// Waits for the category fetch started by the Kitchen click.
		idle();
		assertEquals("Sink|Oven|", screen(activity.mContent));
		// ACTION_DOWN is 0 and ACTION_MOVE is 2, so the events land at x 0 and then x 100. That is
		// a 100 px rightward swipe from the edge, which opens a closed menu.
		for(int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE})
			activity.mMenuSwipeSliding.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action * 50, 0, 0));
		menu.performItemClick(null, 2, 0);
		menu.performItemClick(null, 1, 0);
		assertEquals(List.of(0, -1, false), List.of(activity.getSelectedIndex(), activity.getSelectedSubindex(), menu.isGroupExpanded(1)));
		assertEquals(List.of(true, false, true, false), told);
		// Setting the public field lets showProfilePicture pass for the profile group. The local
		// file URL means the picture loads without a server.
		GBAppApiUser.instance().mProfilePictureUrl = "file:src/main/res/drawable/little_swipe_border_gradient.png";
		activity.loginSuccessful();
		menu.mCellView.performClick();
		// Clicking the header leaves it with the selected highlight colour.
		assertEquals(0xffbbddff, ((ColorDrawable)menu.mCellView.getBackground()).getColor());
		idle();
		// Child 1 is the first group row under the header. After idling, its icon is the
		// downloaded image instead of the placeholder.
		assertEquals(8, ((TextView)menu.getChildAt(1)).getCompoundDrawables()[0].getIntrinsicWidth());
	}

	@Test
	public void extras() throws Exception {
		// A click-to section yields a view intent carrying its configured URI.
		assertEquals("tel:5550100", next(NewSwipeActivity.class, null, "call").getDataString());
		assertEquals("http://localhost:8080/item.html?t1", next(NotificationActivity.class, "http://localhost:8080/tips.json", "tips").getStringExtra("url"));
		assertEquals("tips", next(NotificationActivity.class, "file:/missing", "tips").getStringExtra("sectionId"));
		// A root URL with no section leads to the browser, which is then started so Back can be
		// pressed.
		Activity browser = start(next(NotificationActivity.class, "file:/", null));
		browser.onBackPressed();
		// Both the browser's Back and a bare notification launch are expected to start the splash
		// screen.
		for(Intent intent : List.of(shadowOf(browser).getNextStartedActivity(), shadowOf(start(new Intent(mContext, NotificationActivity.class))).getNextStartedActivity()))
			assertEquals(SplashscreenActivity.class.getName(), intent.getComponent().getClassName());
	}
}
