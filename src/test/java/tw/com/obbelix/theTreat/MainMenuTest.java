/*
 * Checks the main menu and the settings behind it. It covers the startup layout and its three
 * running frame animations, the logo that fades and is removed, how saved "class" and "HINTNUM"
 * entries rebuild global.totalClass and the hint count, the speaker switch that is saved as
 * "SPEAKER" and shared by menu and list, and the get-pro link, which falls back to the web when no
 * store app takes it.
 */
package tw.com.obbelix.theTreat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends GameTestBase {

	@Test
	public void startsOnTheMainMenu() {
		start();
		ViewGroup menu = (ViewGroup) content();

		// The menu is laid out for a landscape screen.
		assertTrue(global.screenX >= global.screenY);
		assertEquals(R.drawable.m_background, drawable(menu.getChildAt(0)));
		assertEquals(3, hitAreas(menu).size());
		assertNotNull(drawnFrom(menu, R.drawable.speaker));
		assertNotNull(drawnFrom(menu, R.drawable.get_pro));
		// Counts image views whose drawable is an AnimationDrawable that is already running;
		// exactly three must be running right after start.
		int running = 0;
		for (int i = 0; i < menu.getChildCount(); i++) {
			View child = menu.getChildAt(i);
			if ((child instanceof ImageView) && (((ImageView) child).getDrawable() instanceof AnimationDrawable)
					&& ((AnimationDrawable) ((ImageView) child).getDrawable()).isRunning()) {
				running++;
			}
		}
		assertEquals(3, running);
	}

	@Test
	public void companyLogoFadesOutOfTheMenu() {
		start();
		ViewGroup menu = (ViewGroup) content();
		View logo = drawnFrom(menu, R.drawable.company_back);
		// The logo is the last child, so it is drawn over the whole menu until it fades.
		assertEquals(menu.getChildCount() - 1, menu.indexOfChild(logo));

		// Robolectric draws no frames: the frame after the 3 s fade is stepped here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		logo.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		// Once its fade ends, the logo is taken out of the menu rather than left there invisible.
		assertEquals(-1, menu.indexOfChild(logo));
	}

	@Test
	public void savedProgressRebuildsEveryLevel() {
		// "class00" and "class01" are levels 0 and 1 of difficulty 0, saved with the states for a
		// pass without and with a hint.
		save("class00", 2);
		save("class01", 3);
		save("HINTNUM", 5);
		start();

		assertEquals(2, global.totalClass[0]);
		assertEquals(3, global.totalClass[1]);
		// Passed levels keep their saved states, so level 2, the one after the last passed level,
		// is open along with the first levels of the other two difficulties.
		assertOpenOnly(2, 150, 300);
		assertEquals(5, global.hintCnt);
	}

	@Test
	public void withNothingSavedOnlyTheFirstLevelsAreOpen() {
		start();

		assertOpenOnly(0, 150, 300);
		// With no saved hint count, a player starts with three hints.
		assertEquals(3, global.hintCnt);
	}

	/**
	 * Requires the open levels to match the list exactly: the same number of them, and each listed
	 * level open.
	 */
	private void assertOpenOnly(int... levels) {
		int open = 0;
		for (int state : global.totalClass) {
			if (state == global.UNLOCK_CLASS) {
				open++;
			}
		}
		assertEquals(levels.length, open);
		for (int level : levels) {
			assertEquals(global.UNLOCK_CLASS, global.totalClass[level]);
		}
	}

	@Test
	public void speakerSwitchesAllSoundAndIsSaved() {
		start();
		View menu = content();
		drawnFrom(menu, R.drawable.speaker).performClick();
		assertEquals(0, global.speakerOnOff);
		// The setting is saved as a string, like every value that save() writes.
		assertEquals("0", saved("SPEAKER"));
		// The icon swaps in the same menu view.
		assertNotNull(drawnFrom(menu, R.drawable.speakeroff));

		shadowOf(global.soundPool).clearPlayed();
		SubMainView list = openList(0);
		// With sound off, the tap that opens the list plays no click.
		assertFalse(played(R.raw.click));

		// The list's own speaker, then its menu button back to a main menu that shows the state.
		drawnFrom(list, R.drawable.speakeroff).performClick();
		assertEquals("1", saved("SPEAKER"));
		drawnFrom(list, R.drawable.menu).performClick();
		// The menu captured before the list was opened now shows the speaker as on again.
		assertNotNull(drawnFrom(menu, R.drawable.speaker));

		// The next start reads the setting back.
		save("SPEAKER", 0);
		global.readSoundOnOff();
		assertEquals(0, global.speakerOnOff);
	}

	@Test
	public void getProOpensTheStoreAppOrElseTheWeb() {
		start();
		View getPro = drawnFrom(content(), R.drawable.get_pro);
		getPro.performClick();
		// The first try goes to the store app's market link.
		assertEquals(Uri.parse("market://details?id=tw.com.obbelix.theTreatPro"),
				shadowOf(activity).getNextStartedActivity().getData());

		// No store app: only a browser takes the link.
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=tw.com.obbelix.theTreatPro"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		// With activity checking on, Robolectric refuses an intent that no activity resolves, so
		// the market link fails and the asserted web link shows the fallback.
		shadowOf(activity.getApplication()).checkActivities(true);
		getPro.performClick();
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}
}
