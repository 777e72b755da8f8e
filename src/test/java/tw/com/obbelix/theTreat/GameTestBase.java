package tw.com.obbelix.theTreat;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Starts the game under Robolectric as a player does, and finds its views on the screen. */
abstract class GameTestBase {

	ActivityController<MainActivity> controller;
	MainActivity activity;
	Global global;

	void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		global = activity.global;
	}

	View content() {
		// The current screen is the content view's first child.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Setting", 0);
	}

	static void save(String key, int value) {
		// Stored as text, so saved() returns "2" for 2.
		settings().edit().putString(key, Integer.toString(value)).commit();
	}

	static String saved(String key) {
		return settings().getString(key, null);
	}

	boolean played(int sound) {
		return shadowOf(global.soundPool).wasResourcePlayed(sound);
	}

	/** The drawable resource a view's background was made from, or 0. */
	static int drawable(View view) {
		return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The topmost child of the group drawn from that drawable, or null. */
	static View drawnFrom(View group, int res) {
		ViewGroup parent = (ViewGroup) group;
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			if (drawable(parent.getChildAt(i)) == res) {
				return parent.getChildAt(i);
			}
		}
		return null;
	}

	/** The main menu's transparent hit areas: easy, normal and hard. */
	List<Button> hitAreas(View menu) {
		List<Button> areas = new ArrayList<>();
		ViewGroup parent = (ViewGroup) menu;
		for (int i = 0; i < parent.getChildCount(); i++) {
			// Only the hit areas have a plain color background; their child order gives easy,
			// normal, hard.
			if (parent.getChildAt(i).getBackground() instanceof ColorDrawable) {
				areas.add((Button) parent.getChildAt(i));
			}
		}
		return areas;
	}

	SubMainView openList(int difficulty) {
		// The tap replaces the content, so the list is read after it.
		hitAreas(content()).get(difficulty).performClick();
		return (SubMainView) content();
	}

	/** Taps the cell in row i, column j of the list's current page. */
	static void tapCell(SubMainView list, int i, int j) {
		// One unit past the cell's top-left corner, so the point lies inside it.
		list.touchesBegan(list.LOCK_X + list.LOCK_RANGEX(j) + 1, list.LOCK_Y + list.LOCK_RANGEY(i) + 1);
	}

	static ViewPager pager(SubMainView list) {
		for (int i = list.getChildCount() - 1; i >= 0; i--) {
			if (list.getChildAt(i) instanceof ViewPager) {
				return (ViewPager) list.getChildAt(i);
			}
		}
		return null;
	}

	/** Cell n of a page in the list's pager. */
	static TextView cell(SubMainView list, int page, int n) {
		SubMainView.MyPagerAdapter adapter = (SubMainView.MyPagerAdapter) pager(list).getAdapter();
		// scrollViewAll holds one layout per page; its children are that page's cells in order.
		return (TextView) adapter.scrollViewAll[page].getChildAt(n);
	}

	/** Opens the first easy level from the main menu. */
	StartView openFirstLevel() {
		tapCell(openList(0), 0, 0);
		// Cell 0,0 of page 0 is level 0, which is open from the start.
		return (StartView) content();
	}
}
