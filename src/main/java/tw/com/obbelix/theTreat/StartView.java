package tw.com.obbelix.theTreat;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

/**
 * The level screen for global.levelClass. The level's puzzle scene is not part of this code: the
 * play area is a plain stand-in of it, where a tap on the treat feeds the dog and passes the
 * level, and a tap anywhere else on it is a miss.
 */
public class StartView extends RelativeLayout {

	/** Static, so that MainActivity can pause, resume and destroy the banner. */
	static AdView mAdView = null;

	/** Static, so that a reward that arrives in MainActivity shows on the newest level screen. */
	private static Button hintButton = null;

	private ImageView playArea = null;
	private ImageView dog = null;
	private ImageView treat = null;
	private TextView levelText = null;

	private MainActivity mActivity;
	private SubMainView mSubMainView;

	Global global;

	boolean hintUsed;

	int DOG_X, DOG_Y, DOG_RANGE;
	int TREAT_X, TREAT_Y, TREAT_RANGE;
	int LEVEL_X, LEVEL_Y, LEVEL_RANGEX, LEVEL_RANGEY;
	int HINT_X, HINT_Y, HINT_RANGEX, HINT_RANGEY;
	int VIDEO_X, VIDEO_Y, VIDEO_RANGEX, VIDEO_RANGEY;
	int PROGRESS_X, PROGRESS_Y, PROGRESS_RANGE;
	int AD_Y, AD_RANGEY;

	int LEVEL_FONT_SIZE;
	int BUTTON_FONT_SIZE;

	public StartView(MainActivity mainActivity, SubMainView subMainView) {
		super(mainActivity);

		mActivity = mainActivity;
		mSubMainView = subMainView;
		// Global must be set before initSizes, because every size is scaled through it.
		global = (Global) mActivity.getApplicationContext();
		hintUsed = false;

		initSizes();
		viewInit();
	}

	View getStartView() {
		return this;
	}

	void initSizes() {
		// The treat sits above the dog; both stay above the 50-unit banner at the bottom.
		DOG_RANGE = global.changeScreenSizeX(90);
		DOG_X = global.changeScreenSizeX(195);
		// The dog's bottom edge sits at design height 260, 10 above the banner's top at 270.
		DOG_Y = global.changeScreenSizeY(260) - DOG_RANGE;

		TREAT_RANGE = global.changeScreenSizeX(40);
		TREAT_X = global.changeScreenSizeX(220);
		TREAT_Y = global.changeScreenSizeY(70);

		LEVEL_RANGEX = global.changeScreenSizeX(80);
		LEVEL_RANGEY = global.changeScreenSizeY(40);
		LEVEL_X = global.changeScreenSizeX(200);
		LEVEL_Y = global.changeScreenSizeY(10);

		HINT_RANGEX = global.changeScreenSizeX(90);
		HINT_RANGEY = global.changeScreenSizeY(40);
		HINT_X = global.changeScreenSizeX(380);
		HINT_Y = global.changeScreenSizeY(60);

		// The video button matches the hint button's size and column, 50 design units lower.
		VIDEO_RANGEX = HINT_RANGEX;
		VIDEO_RANGEY = HINT_RANGEY;
		VIDEO_X = HINT_X;
		VIDEO_Y = global.changeScreenSizeY(110);

		PROGRESS_RANGE = global.changeScreenSizeX(30);
		PROGRESS_X = global.changeScreenSizeX(410);
		PROGRESS_Y = global.changeScreenSizeY(160);

		AD_RANGEY = global.changeScreenSizeY(50);
		// AD_Y = 320 - 50 = 270, so the 50-unit banner ends at design height 320.
		AD_Y = global.changeScreenSizeY(320) - AD_RANGEY;

		// Font sizes stay unscaled here; changeFontSize scales them where they are set.
		LEVEL_FONT_SIZE = 60;
		BUTTON_FONT_SIZE = 30;
	}

	/**
	 * The background is the play area: until the level is passed, a tap on it that misses the
	 * treat plays the fail sound.
	 */
	void playAreaPressed() {
		// Takes out the view of an earlier call, so calling again leaves one copy. On the first
		// call there is none to take out.
		removeView(playArea);

		playArea = new ImageView(mActivity);
		LayoutParams lp = new LayoutParams(global.screenX, global.screenY);
		lp.setMargins(0, 0, 0, 0);
		playArea.setBackgroundResource(R.drawable.startbackground);
		playArea.setLayoutParams(lp);
		addView(playArea);

		playArea.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// After the level is passed, taps on the background play no sound.
				if (mSubMainView.userSetFinish) {
					return;
				}
				Log.v("======StartView========", "miss [" + global.levelClass + "]");
				global.failAudio();
			}
		});
	}

	void showLevel() {
		removeView(levelText);

		levelText = new TextView(mActivity);
		LayoutParams lp = new LayoutParams(LEVEL_RANGEX, LEVEL_RANGEY);
		lp.setMargins(LEVEL_X, LEVEL_Y, 0, 0);
		levelText.setTextColor(Color.BLACK);
		levelText.setTextSize(global.changeFontSize(LEVEL_FONT_SIZE));
		levelText.setGravity(Gravity.CENTER);
		// The number within the difficulty, 1 to MAX_CLASS.
		levelText.setText(Integer.toString(global.levelClass % global.MAX_CLASS + 1));
		levelText.setLayoutParams(lp);
		addView(levelText);
	}

	void showDog() {
		removeView(dog);

		dog = new ImageView(mActivity);
		LayoutParams lp = new LayoutParams(DOG_RANGE, DOG_RANGE);
		lp.setMargins(DOG_X, DOG_Y, 0, 0);
		dog.setBackgroundResource(R.drawable.dog);
		dog.setLayoutParams(lp);
		addView(dog);
	}

	void treatPressed() {
		removeView(treat);

		treat = new ImageView(mActivity);
		LayoutParams lp = new LayoutParams(TREAT_RANGE, TREAT_RANGE);
		lp.setMargins(TREAT_X, TREAT_Y, 0, 0);
		treat.setBackgroundResource(R.drawable.treat);
		treat.setLayoutParams(lp);
		addView(treat);

		treat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Once passed, the treat cannot be fed again, so nothing is saved twice.
				if (mSubMainView.userSetFinish) {
					return;
				}
				feedDog();
			}
		});
	}

	/**
	 * Passes the level: its state goes into totalClass and is saved under the key that
	 * MainActivity.allInit reads, "class" + difficulty + index within the difficulty, e.g. level
	 * 152 gives "class12". The next level of the same difficulty opens.
	 */
	void feedDog() {
		global.cutAudio();
		global.dogAudio();
		global.passAudio();

		// A hint spent on this screen records the pass as UNLOCK_HINT instead of UNLOCK_STAR.
		int state = hintUsed ? global.UNLOCK_HINT : global.UNLOCK_STAR;
		global.totalClass[global.levelClass] = state;
		// The key is built as text left to right, so the two numbers are joined, not added: level
		// 175 gives "class1" + "25" = "class125".
		global.saveData("class" + global.levelClass / global.MAX_CLASS + global.levelClass % global.MAX_CLASS, state);

		int next = global.levelClass + 1;
		// The first test keeps the last level of a difficulty from opening the next difficulty's
		// first level, and by short-circuit totalClass[next] is not read there. Only a locked
		// level is opened, so a passed one keeps its state.
		if ((next % global.MAX_CLASS != 0) && (global.totalClass[next] == global.LOCK_CLASS)) {
			global.totalClass[next] = global.UNLOCK_CLASS;
		}

		// Set last; from here on the play area and treat listeners ignore taps.
		mSubMainView.userSetFinish = true;
		Log.v("======StartView========", "pass [" + global.levelClass + "] " + state);
	}

	/**
	 * Only the first tap on this screen spends a hint, and only while one is left; the spent hint
	 * marks the treat.
	 */
	void hintButtonPressed() {
		// Each new screen replaces the static button, so updateHint only reaches the newest one.
		hintButton = new Button(mActivity);
		LayoutParams lp = new LayoutParams(HINT_RANGEX, HINT_RANGEY);
		lp.setMargins(HINT_X, HINT_Y, 0, 0);
		hintButton.setTextSize(global.changeFontSize(BUTTON_FONT_SIZE));
		hintButton.setLayoutParams(lp);
		addView(hintButton);
		updateHint(global.hintCnt);

		hintButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				global.clickAudio();

				// hintUsed belongs to this screen, so a fresh StartView allows one more spend.
				if ((hintUsed == false) && (global.hintCnt > 0)) {
					hintUsed = true;
					global.hintCnt--;
					global.saveData("HINTNUM", global.hintCnt);
					updateHint(global.hintCnt);
					treat.setBackgroundResource(R.drawable.treathint);
				}
				Log.v("======StartView========", "hintButtonPressed " + global.hintCnt);
			}
		});
	}

	/**
	 * Does nothing before the first level screen, while hintButton is null.
	 */
	static void updateHint(int hint) {
		if (hintButton != null) {
			hintButton.setText("Hint " + hint);
		}
	}

	/**
	 * Global keeps the video button and its progress across screens, so each is first taken out
	 * of the layout that held it.
	 */
	void videoButtonPressed() {
		// A view that still has a parent makes addView throw IllegalStateException.
		if (global.button.getParent() != null) {
			((ViewGroup) global.button.getParent()).removeView(global.button);
		}
		if (global.progress.getParent() != null) {
			((ViewGroup) global.progress.getParent()).removeView(global.progress);
		}

		LayoutParams lp = new LayoutParams(VIDEO_RANGEX, VIDEO_RANGEY);
		lp.setMargins(VIDEO_X, VIDEO_Y, 0, 0);
		global.button.setText("Video");
		global.button.setTextSize(global.changeFontSize(BUTTON_FONT_SIZE));
		global.button.setLayoutParams(lp);
		addView(global.button);

		LayoutParams lp1 = new LayoutParams(PROGRESS_RANGE, PROGRESS_RANGE);
		lp1.setMargins(PROGRESS_X, PROGRESS_Y, 0, 0);
		global.progress.setLayoutParams(lp1);
		addView(global.progress);

		global.button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				global.clickAudio();
				mActivity.runRewarded();
			}
		});
	}

	void showAdView() {
		// Otherwise mAdView keeps what an earlier screen set, or null.
		if (global.isShowAdmob == true) {
			mAdView = new AdView(mActivity);
			LayoutParams lp = new LayoutParams(global.screenX, AD_RANGEY);
			lp.setMargins(0, AD_Y, 0, 0);
			mAdView.setLayoutParams(lp);
			addView(mAdView);
		}
	}

	public void viewInit() {
		// The order sets the drawing order: the play area goes first so it lies under the treat
		// and buttons and only gets the taps they miss.
		playAreaPressed();

		showLevel();

		showDog();

		treatPressed();

		hintButtonPressed();

		videoButtonPressed();

		showAdView();
	}
}
