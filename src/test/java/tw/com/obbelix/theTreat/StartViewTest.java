/*
 * Plays the first easy level through its views. It checks what a pass saves with and without a
 * hint, that a miss plays the fail sound and saves nothing, that an empty hint count spends
 * nothing, and that video availability and rewards reach the shared video button and the hint
 * count. It also checks that activity lifecycle calls reach the static banner. A shadow SoundPool
 * records the stream that destroy stops, and a Banner subclass records the last call that reached
 * it.
 */
package tw.com.obbelix.theTreat;

import android.media.SoundPool;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.jirbo.adcolony.AdColonyV4VCReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartViewTest extends GameTestBase {

	/**
	 * Finds the hint button by its "Hint" text prefix.
	 */
	static Button hintButton(StartView level) {
		for (int i = 0; i < level.getChildCount(); i++) {
			View child = level.getChildAt(i);
			if ((child instanceof Button) && ((Button) child).getText().toString().startsWith("Hint")) {
				return (Button) child;
			}
		}
		return null;
	}

	@Test
	public void feedingTheDogPassesTheLevelAndOpensTheNext() {
		start();
		StartView level = openFirstLevel();
		drawnFrom(level, R.drawable.treat).performClick();

		// Without a hint, the pass saves UNLOCK_STAR under key "class00", and it reads back as
		// "2".
		assertEquals("2", saved("class00"));
		assertEquals(global.UNLOCK_CLASS, global.totalClass[1]);
		assertTrue(played(R.raw.pass));
		drawnFrom(level, R.drawable.startbackground).performClick();
		// After a pass, userSetFinish makes background taps silent.
		assertFalse(played(R.raw.fail));

		activity.onBackPressed();
		SubMainView list = (SubMainView) content();
		// Back on the list, the passed cell shows a star and the next cell is open.
		assertEquals(R.drawable.unlockstar, drawable(cell(list, 0, 0)));
		assertEquals(R.drawable.unlock, drawable(cell(list, 0, 1)));
	}

	@Test
	public void levelPassedAfterAHintIsSavedWithTheHintState() {
		start();
		StartView level = openFirstLevel();
		Button hint = hintButton(level);
		hint.performClick();
		// The second tap must spend nothing, because a hint is spent only once per level screen.
		hint.performClick();

		assertEquals(2, global.hintCnt);
		assertEquals("2", saved("HINTNUM"));
		assertEquals("Hint 2", hint.getText().toString());
		// The spent hint swaps the treat to its marked drawable, and that drawable is what gets
		// tapped.
		drawnFrom(level, R.drawable.treathint).performClick();
		// A pass after a hint saves UNLOCK_HINT, which reads back as "3".
		assertEquals("3", saved("class00"));
	}

	@Test
	public void missPlaysTheFailSoundAndSavesNothing() {
		start();
		StartView level = openFirstLevel();
		drawnFrom(level, R.drawable.startbackground).performClick();

		assertTrue(played(R.raw.fail));
		assertNull(saved("class00"));
		assertEquals(global.LOCK_CLASS, global.totalClass[1]);
		assertFalse(activity.mSubMainView.userSetFinish);
	}

	@Test
	public void noHintLeftSpendsNothing() {
		save("HINTNUM", 0);
		start();
		StartView level = openFirstLevel();
		hintButton(level).performClick();

		assertEquals(0, global.hintCnt);
		// With no hints left, the treat keeps its plain drawable, and the pass below is saved as a
		// pass without a hint.
		assertNull(drawnFrom(level, R.drawable.treathint));
		drawnFrom(level, R.drawable.treat).performClick();
		assertEquals("2", saved("class00"));
	}

	@Test
	public void rewardedVideoAddsHints() {
		start();
		activity.onAdColonyAdAvailabilityChange(false, Global.ZONE_ID);
		// While no video is available, the button is disabled and the progress indicator shows;
		// availability reverses both.
		assertFalse(global.button.isEnabled());
		assertEquals(View.VISIBLE, global.progress.getVisibility());
		activity.onAdColonyAdAvailabilityChange(true, Global.ZONE_ID);
		assertTrue(global.button.isEnabled());
		assertEquals(View.INVISIBLE, global.progress.getVisibility());

		StartView level = openFirstLevel();
		// The level screen takes the shared video button out of the layout that held it and adds
		// it to itself.
		assertSame(level, global.button.getParent());
		global.button.performClick();
		// The tap goes through runRewarded, and the asserted status is what the activity holds
		// after that call.
		assertEquals(2, global.mRewardedstatus);

		activity.onAdColonyV4VCReward(new AdColonyV4VCReward(false, "Hint", 2));
		// A reward marked as failed adds nothing.
		assertEquals(3, global.hintCnt);
		activity.onAdColonyV4VCReward(new AdColonyV4VCReward(true, "Hint", 2));
		assertEquals(5, global.hintCnt);
		assertEquals("5", saved("HINTNUM"));
		// A successful reward of 2 raises the count from 3 to 5, saves it, and relabels the newest
		// level's hint button through the static updateHint.
		assertEquals("Hint 5", hintButton(level).getText().toString());
	}

	/** Keeps the stream id that the dog sound is stopped with. */
	@Implements(SoundPool.class)
	public static class StoppedSoundPool extends ShadowSoundPool {
		/**
		 * Static, so the test can read it even though Robolectric creates the shadow instance.
		 */
		static int stopped;

		@Implementation
		protected void stop(int streamId) {
			// Records the stream id instead of stopping any sound.
			stopped = streamId;
		}
	}

	/** A banner that keeps the last call that reached it. */
	static class Banner extends AdView {
		String last;

		Banner(MainActivity activity) {
			super(activity);
		}

		public void pause() {
			last = "pause";
		}

		public void resume() {
			last = "resume";
		}

		public void destroy() {
			last = "destroy";
		}
	}

	@Test
	@Config(shadows = StoppedSoundPool.class)
	public void lifecycleReachesTheBannerAndDestroyStopsTheDog() {
		start();
		StartView level = openFirstLevel();
		// StartView created this banner and added it to the level screen.
		assertSame(level, StartView.mAdView.getParent());
		// Passing the level plays the dog sound whose stream the destroy step is checked to stop.
		drawnFrom(level, R.drawable.treat).performClick();

		Banner banner = new Banner(activity);
		// Replacing the static banner makes the activity's lifecycle calls reach the recording
		// subclass.
		StartView.mAdView = banner;
		controller.pause();
		assertEquals("pause", banner.last);
		controller.resume();
		assertEquals("resume", banner.last);
		// Reset first, so a value left over from an earlier test cannot satisfy the check.
		StoppedSoundPool.stopped = -1;
		// Robolectric needs pause and stop before destroy.
		controller.pause().stop().destroy();
		assertEquals("destroy", banner.last);
		assertEquals(global.dogStreamId, StoppedSoundPool.stopped);
	}
}
