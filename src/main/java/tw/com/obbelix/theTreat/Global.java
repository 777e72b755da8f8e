/*
 * Application subclass holding process-wide game state: screen size, coordinate scaling, sound
 * effects and saved settings. onCreate calls setScreenSize, initSize and soundInit in that order.
 * initSize scales the speaker hit box from screenX and screenY, so the screen size must already be
 * set. soundInit loads the effects, then reads the saved speaker flag. Every play method checks
 * speakerOnOff, which soundOnOff toggles and saves.
 */
package tw.com.obbelix.theTreat;

import android.app.Application;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class Global extends Application {

	public static final String APP_ID = "YOUR_APP_ID";
	public static final String ZONE_ID = "YOUR_ZONE_ID";

	final int EASY_NUM = 150;
	final int NORMAL_NUM = 150;
	final int HARD_NUM = 150;
	final int SP1_NUM = 150;
	final int SP2_NUM = 150;
	final int MAX_CLASS = 150;
	final int MAX_DIFFICULT = 3;
	final int CLASS_DIFFICULT_NORMAL_BASE = 150;
	final int CLASS_DIFFICULT_HARD_BASE = 300;
	final int CLASS_DIFFICULT_DOWNLIMIT = 450;

	int levelClass; // 基本關卡個數the number of levelClass
	int selectClass; // 紀錄每個關卡個數the number of selectClass

	int LOCK_CLASS = 0; // 這關還未解開（或密碼錯誤）
	int UNLOCK_CLASS = 1; // 這關可以開始玩了
	int UNLOCK_STAR = 2; // 拿到星星了
	int UNLOCK_HINT = 3; // 提示

	// 音效
	int speakerOnOff;// 背景音0=off,1=on

	SoundPool soundPool;
	int clickSoundId;
	int windSoundId;
	int cutSoundId;
	int passSoundId;
	int failSoundId;
	int dogSoundId;
	// 廣告狀態
	int mRewardedstatus;

	// 廣告物件
	public Button button;
	public ProgressBar progress;

	// 背景音==
	int SPEAKER_X = 436;// 背景音 喇叭
	int SPEAKER_Y = 10;// 背景音 喇叭
	int SPEAKER_X_RANGE = 34;// 背景音 喇叭 範圍
	int SPEAKER_Y_RANGE = SPEAKER_X_RANGE;// 背景音 喇叭 範圍

	ImageView subMainBack = null;

	int[] pageCnt = new int[3];
	int[] totalClass = new int[EASY_NUM * 3];
	int hintCnt; // 玩過關卡計算提示費用

	// 螢幕尺寸
	int screenX = 0;
	int screenY = 0;

	int forResume = 0;// onResume 只做一次控制
	boolean isShowAdmob = false;// 是否顯示admob廣告

	// 影片聲音控制變數
	int dogStreamId = 0;

	void setScreenSize() {
		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Puts the longer side in screenX in either orientation, so layouts assume landscape; a
		// 1080x1920 portrait screen gives screenX 1920, screenY 1080.
		if (dm.widthPixels >= dm.heightPixels) {
			screenX = dm.widthPixels;
			screenY = dm.heightPixels;
		} else {
			screenY = dm.widthPixels;
			screenX = dm.heightPixels;
		}
		Log.v("======screenX=======", "pppppppppppppppppp " + screenX);
		Log.v("======screenY=======", "pppppppppppppppppp " + screenY);
	}

	int changeScreenSizeX(int x) {
		// Scales from a 480-wide design; dividing as float first keeps the ratio, so screenX 1920
		// and x 436 give 4 times 436, which is 1744.
		return (int) (screenX / (float) 480 * x);
	}

	int changeScreenSizeY(int y) {
		// Scales from a 320-high design; screenY 1080 and y 10 give 33.75, truncated to 33.
		return (int) (screenY / (float) 320 * y);
	}

	int changeFontSize(int x) {
		// Scales against a 1080 height; screenY 720 and x 30 give 21600 divided by 1080, which is
		// 20.
		return (int) (screenY * x / (float) 1080);// standard
	}

	// 初始化大小
	void initSize() {
		// Overwrites the fields with scaled values, so a second call would scale them again.
		SPEAKER_X = changeScreenSizeX(SPEAKER_X);
		SPEAKER_Y = changeScreenSizeY(SPEAKER_Y);
		SPEAKER_X_RANGE = changeScreenSizeX(SPEAKER_X_RANGE);
		// Copies the scaled X range so the speaker hit area stays square.
		SPEAKER_Y_RANGE = SPEAKER_X_RANGE;

	}

	// 讀取SharedPreferences資料
	int loadData(String key) {
		SharedPreferences settings = getSharedPreferences("Setting", MODE_PRIVATE);
		String data = settings.getString(key, null);
		// Values are saved as decimal strings by saveData; a missing key returns -1, so a stored
		// -1 looks the same as no value.
		if (data != null)
			return Integer.parseInt(data);
		else
			return -1;
	}

	// 儲存設定資料在SharedPreferences
	void saveData(String key, int value) {
		SharedPreferences settings = getSharedPreferences("Setting", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, Integer.toString(value));
		// commit writes synchronously before returning.
		editor.commit();
	}

	// 音效
	void soundInit() {
		// Allows at most 6 streams at once; load returns each sound id right away, before the
		// sound has finished loading.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 10);
		clickSoundId = soundPool.load(this, R.raw.click, 1);
		windSoundId = soundPool.load(this, R.raw.wind, 1);
		cutSoundId = soundPool.load(this, R.raw.cut, 1);
		passSoundId = soundPool.load(this, R.raw.pass, 1);
		failSoundId = soundPool.load(this, R.raw.fail, 1);
		dogSoundId = soundPool.load(this, R.raw.dog, 1);

		readSoundOnOff();
	}

	// 聲音開關
	void soundOnOff() {
		// Any value other than 1 becomes 1, so an odd stored value turns sound on.
		if (speakerOnOff == 1)
			speakerOnOff = 0;
		else
			speakerOnOff = 1;
		saveData("SPEAKER", speakerOnOff);
		BackSound();
	}

	// 讀取聲音設定
	void readSoundOnOff() {
		int value = loadData("SPEAKER");
		// -1 means the key was never saved, so sound defaults to on.
		if (value == -1)
			speakerOnOff = 1;// 預設值開
		else
			speakerOnOff = value;
		BackSound();
	}

	void BackSound() {
	}

	void BackSoundOff() {// 最後要關掉音樂
		// Stops only the stream last started by dogAudio.
		soundPool.stop(dogStreamId);
	}

	void clickAudio() {
		if (speakerOnOff != 0)
			soundPool.play(clickSoundId, 1f, 1f, 1, 0, 1f);
	}

	void windAudio() {
		if (speakerOnOff != 0)
			soundPool.play(windSoundId, 1f, 1f, 1, 0, 1f);
	}

	void cutAudio() {
		if (speakerOnOff != 0)
			soundPool.play(cutSoundId, 1f, 1f, 1, 0, 1f);
	}

	void passAudio() {
		if (speakerOnOff != 0)
			soundPool.play(passSoundId, 1f, 1f, 1, 0, 1f);

	}

	void failAudio() {
		if (speakerOnOff != 0)
			soundPool.play(failSoundId, 1f, 1f, 1, 0, 1f);

	}

	void dogAudio() {
		if (speakerOnOff != 0) {
			// Keeps the stream id so dogStopAudio and BackSoundOff can reach it; each call
			// overwrites the previous id.
			dogStreamId = soundPool.play(dogSoundId, 1f, 1f, 1, 0, 1f);
			Log.v("======dogAudio=======", "pppppppppppppppppp " + dogStreamId);
		}
	}

	void dogStopAudio() {
		Log.v("======dogStopAudio=======", "=== " + dogSoundId);
		soundPool.pause(dogStreamId);
	}

	@Override
	public void onCreate() {
		// Admob ads are shown only when the package name matches this exact string.
		if (getApplicationContext().getPackageName()
				.equals("tw.com.obbelix.theTreat"))
			isShowAdmob =true;
		else
			isShowAdmob = false;
		setScreenSize();
		initSize();
		soundInit();
		mRewardedstatus = 0;
	}

}
