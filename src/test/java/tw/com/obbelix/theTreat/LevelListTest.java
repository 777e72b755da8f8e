/*
 * Drives the level lists from the main menu's hit areas and checks four things: each difficulty
 * opens its own list, the swiped page is kept per difficulty in global.pageCnt, a tap opens a
 * level only from an open cell of the shown page, and back and the menu button step between
 * screens. Progress that a test needs is written into the "Setting" preferences before start(), so
 * the activity reads it when it builds its levels.
 */
package tw.com.obbelix.theTreat;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelListTest extends GameTestBase {

	/** The newest page dots are the list's last six children. */
	static int whiteDot(SubMainView list) {
		// Offsets 0 to 5 count from the sixth-last child, so the returned index is the page whose
		// dot is white; for example, a swipe to page 3 gives 3.
		for (int i = 0; i < 6; i++) {
			if (drawable(list.getChildAt(list.getChildCount() - 6 + i)) == R.drawable.dotwhite) {
				return i;
			}
		}
		// -1 means none of the last six children is drawn from the white dot.
		return -1;
	}

	@Test
	public void eachDifficultyOpensItsList() {
		start();
		int[] backgrounds = {R.drawable.easybackground, R.drawable.nornalbackground, R.drawable.hardbackground};
		for (int difficulty = 0; difficulty < 3; difficulty++) {
			SubMainView list = openList(difficulty);
			assertEquals(difficulty, global.selectClass);
			assertEquals(MainActivity.SUB_MAIN_VIEW_BACK_PRESSED, MainActivity.mRunViewId);
			assertEquals(backgrounds[difficulty], drawable(list.getChildAt(0)));
			// Each difficulty has six pages, and a fresh list shows the first one.
			assertEquals(6, pager(list).getAdapter().getCount());
			assertEquals(0, pager(list).getCurrentItem());
			// With nothing saved, only the first cell of the difficulty is open and the next one
			// is locked.
			assertEquals(R.drawable.unlock, drawable(cell(list, 0, 0)));
			assertEquals(R.drawable.lock, drawable(cell(list, 0, 1)));
			// Back returns to the main menu, so the next pass finds the hit areas again.
			activity.onBackPressed();
		}
	}

	@Test
	public void swipedPageIsKeptPerDifficulty() {
		start();
		SubMainView list = openList(0);
		pager(list).setCurrentItem(3);

		assertEquals(3, global.pageCnt[0]);
		// Only the swiped difficulty's slot changes.
		assertEquals(0, global.pageCnt[1]);
		assertEquals(3, whiteDot(list));
	}

	@Test
	public void tapOpensOnlyAnOpenLevelOfTheShownPage() {
		// The first normal page is passed, so the list opens on page 1 with level 175 open.
		for (int n = 0; n < 25; n++) {
			// Key "class1" + n is difficulty 1, index n, so this passes levels 150 to 174 with the
			// state that a pass without a hint saves.
			save("class1" + n, 2);
		}
		start();
		SubMainView list = openList(1);
		assertEquals(1, pager(list).getCurrentItem());
		assertEquals(1, whiteDot(list));
		assertEquals(R.drawable.unlockstar, drawable(cell(list, 0, 4)));
		assertEquals("5", cell(list, 0, 4).getText().toString());
		// Level 175 is 150 + 25, the first cell of page 1, and its open cell carries no number.
		assertEquals("", cell(list, 1, 0).getText().toString());

		shadowOf(global.soundPool).clearPlayed();
		tapCell(list, 0, 1);
		// One unit before where column 1 begins on row 0; the assertions below show this point
		// opens nothing.
		list.touchesBegan(list.LOCK_X + list.LOCK_RANGEX(1) - 1, list.LOCK_Y + 1);
		assertSame(list, content());
		assertEquals(MainActivity.SUB_MAIN_VIEW_BACK_PRESSED, MainActivity.mRunViewId);
		// A tap that opens nothing plays no click either.
		assertFalse(played(R.raw.click));

		tapCell(list, 0, 0);
		assertTrue(content() instanceof StartView);
		assertEquals(MainActivity.START_VIEW_BACK_PRESSED, MainActivity.mRunViewId);
		assertEquals(175, global.levelClass);
		assertTrue(played(R.raw.click));
	}

	@Test
	public void backStepsOneScreenAndTheMenuButtonGoesHome() {
		start();
		ViewGroup menu = (ViewGroup) content();
		SubMainView list = openList(0);
		drawnFrom(list, R.drawable.menu).performClick();
		assertSame(menu, content());
		assertEquals(MainActivity.MAIN_VIEW_BACK_PRESSED, MainActivity.mRunViewId);

		openFirstLevel();
		activity.onBackPressed();
		// Back from a level returns to the same list instance, not a rebuilt one.
		assertSame(activity.mSubMainView, content());
		assertEquals(MainActivity.SUB_MAIN_VIEW_BACK_PRESSED, MainActivity.mRunViewId);
		activity.onBackPressed();
		assertSame(menu, content());
		assertEquals(MainActivity.MAIN_VIEW_BACK_PRESSED, MainActivity.mRunViewId);
		activity.onBackPressed();
		// Back on the main menu finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
