/*
 * Builds and drives the game's difficulty menu screen: onCreate assembles one RelativeLayout
 * (addSubview) holding a background, three animated difficulty tiles with transparent buttons
 * under them, an optional upgrade button, a speaker toggle and a fading logo, after allInit has
 * loaded saved stage progress into Global. Picking a difficulty stores it in global.selectClass
 * and swaps the content view to a SubMainView. The static mRunViewId records which screen is
 * showing, so onBackPressed can step back one level. The activity also registers with AdColony,
 * enables a shared button when the zone has ads, and adds rewarded amounts to the saved hint
 * count.
 */
package tw.com.obbelix.theTreat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import java.util.Arrays;

public class MainActivity extends Activity implements 
AdColonyAdAvailabilityListener, AdColonyV4VCListener, AdColonyAdListener {
	
	/**
	 * Screen identifiers stored in mRunViewId; onBackPressed compares against them to choose where
	 * Back goes.
	 */
	public static final byte MAIN_VIEW_BACK_PRESSED = 1;
	public static final byte SUB_MAIN_VIEW_BACK_PRESSED = 2;
	public static final byte START_VIEW_BACK_PRESSED = 3;
	
	/**
	 * Public and static, so it can be read and written from outside this activity; onBackPressed
	 * only behaves correctly while it matches the view actually shown.
	 */
	public static byte mRunViewId = MAIN_VIEW_BACK_PRESSED;
	
	/**
	 * Passed-stage counts per difficulty (easy, normal, hard), filled by allInit and used to pick
	 * which stage to unlock next.
	 */
	int [] passClassCnt = {0, 0, 0};
	
	/**
	 * Root layout of the menu screen; every menu view is added here, and it is set as content view
	 * again when Back returns from SubMainView.
	 */
	private RelativeLayout addSubview = null;
	private RelativeLayout.LayoutParams layoutParams = null;
	
	private ImageView imageViewSetBack = null;
	
	private Button EasyButton = null;
	private Button NormalButton = null;
	private Button HardButton = null;
	private Button GetProButton = null;
	private Button speakerButton = null;
	
	/**
	 * One animated tile per difficulty, filled by showMain; Starter starts the matching
	 * AnimationDrawables.
	 */
	private ImageView[] menuMain = new ImageView[3];
	private AnimationDrawable[] animationDrawableMenu = {null, null, null};
	
	private ImageView dogFace = null;
	private AnimationDrawable animationDrawableDogFace = null;	
	
	private ImageView logoBack = null;
	
	Global global;
	
	public SubMainView mSubMainView = null;
	
	/**
	 * Pixel sizes (RANGE) and top-left positions (CORD) of each menu element, converted from
	 * design values by initLayoutMetrics; they stay zero until it runs.
	 */
	int EASY_BUTTON_RANGEX, EASY_BUTTON_RANGEY, EASY_BUTTON_CORDX, EASY_BUTTON_CORDY;
	int NORMAL_BUTTON_RANGEX, NORMAL_BUTTON_RANGEY, NORMAL_BUTTON_CORDX, NORMAL_BUTTON_CORDY;
	int HARD_BUTTON_RANGEX, HARD_BUTTON_RANGEY, HARD_BUTTON_CORDX, HARD_BUTTON_CORDY;
	int GETPRO_BUTTON_RANGEX, GETPRO_BUTTON_RANGEY, GETPRO_BUTTON_CORDX, GETPRO_BUTTON_CORDY;
	int DOG_RANGEX, DOG_RANGEY, DOG_X, DOG_Y;
	
	/**
	 * Must run before any view is built, since the button and tile methods read these fields.
	 * Normal and hard reuse the easy size; normal's right edge lands at design x 390, and hard's
	 * bottom edge lands at design y 270.
	 */
	void initLayoutMetrics() {
		EASY_BUTTON_RANGEX = global.changeScreenSizeX(120);
		EASY_BUTTON_RANGEY = global.changeScreenSizeY(100);
		
		EASY_BUTTON_CORDX = global.changeScreenSizeX(120);
		EASY_BUTTON_CORDY = global.changeScreenSizeY(50);
		
		NORMAL_BUTTON_RANGEX = EASY_BUTTON_RANGEX;
		NORMAL_BUTTON_RANGEY = EASY_BUTTON_RANGEY;
		NORMAL_BUTTON_CORDX = global.changeScreenSizeX(390) - NORMAL_BUTTON_RANGEX;
		NORMAL_BUTTON_CORDY = EASY_BUTTON_CORDY;
		
		HARD_BUTTON_RANGEX = EASY_BUTTON_RANGEX;
		HARD_BUTTON_RANGEY = EASY_BUTTON_RANGEY;
		HARD_BUTTON_CORDX = global.changeScreenSizeX(390) - HARD_BUTTON_RANGEX;
		HARD_BUTTON_CORDY = global.changeScreenSizeY(270) - HARD_BUTTON_RANGEY;
		
		GETPRO_BUTTON_RANGEX = global.changeScreenSizeX(100);
		GETPRO_BUTTON_RANGEY = global.changeScreenSizeY(70);
		GETPRO_BUTTON_CORDX = global.changeScreenSizeX(10);
		GETPRO_BUTTON_CORDY = global.changeScreenSizeY(240);
		
		DOG_RANGEX = global.changeScreenSizeX(90);
		// Square: the height reuses the converted width instead of a Y conversion.
		DOG_RANGEY = DOG_RANGEX;
		DOG_X = global.changeScreenSizeX(120);
		DOG_Y = global.changeScreenSizeY(280) - DOG_RANGEY;		
	}
	
	/**
	 * Replaces the whole content view with a new SubMainView, passing it addSubview, and records
	 * the state so Back returns to the menu.
	 */
	void SubMainViewController() {
		mSubMainView = new SubMainView(this, addSubview);			
		setContentView(mSubMainView);
		
		mRunViewId = SUB_MAIN_VIEW_BACK_PRESSED;
	}	
	
	/**
	 * Any previous EasyButton is removed first, so repeated calls never stack buttons. The
	 * transparent button sits over the easy tile, starting 30 design units lower and 30 units
	 * shorter, so its bottom edge matches the tile's while the tile's top strip stays unclickable.
	 */
	void EasyButtonPressed () {
		addSubview.removeView(EasyButton);
		
		EasyButton = new Button(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(EASY_BUTTON_RANGEX, (EASY_BUTTON_RANGEY-global.changeScreenSizeY(30)) );//建立Layout參數放置長寬
		lp.setMargins(EASY_BUTTON_CORDX, EASY_BUTTON_CORDY+global.changeScreenSizeY(30), 0, 0);      // AP在裝置上的座標                                    
        EasyButton.setBackgroundColor(Color.TRANSPARENT);
        EasyButton.setLayoutParams(lp);//放入Layout
        addSubview.addView(EasyButton);
        
		EasyButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	Log.v("==============", "EasyButtonPressed");
        	global.clickAudio();  
        	
        	// 0 selects easy; the normal and hard buttons store 1 and 2. The value is stored
        	// before the screen switch.
        	global.selectClass = 0;
        	SubMainViewController();
          }
        });		
	}
	
	/**
	 * Same pattern as EasyButtonPressed, positioned over the normal tile.
	 */
	void NormalButtonPressed () {
		addSubview.removeView(NormalButton);
		
		NormalButton = new Button(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(NORMAL_BUTTON_RANGEX, (NORMAL_BUTTON_RANGEY-global.changeScreenSizeY(30)) );//建立Layout參數放置長寬
		lp.setMargins(NORMAL_BUTTON_CORDX, NORMAL_BUTTON_CORDY+global.changeScreenSizeY(30), 0, 0);      // AP在裝置上的座標                                    
		NormalButton.setBackgroundColor(Color.TRANSPARENT);
		NormalButton.setLayoutParams(lp);//放入Layout
		addSubview.addView(NormalButton);
        
		NormalButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	global.clickAudio();  
        	
        	global.selectClass = 1;
        	SubMainViewController();
          }
        });		
	}
	
	/**
	 * Same pattern as EasyButtonPressed, positioned over the hard tile.
	 */
	void HardButtonPressed () {
		addSubview.removeView(HardButton);
		
		HardButton = new Button(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(HARD_BUTTON_RANGEX, (HARD_BUTTON_RANGEY-global.changeScreenSizeY(30)) );//建立Layout參數放置長寬
		lp.setMargins(HARD_BUTTON_CORDX, HARD_BUTTON_CORDY+global.changeScreenSizeY(30), 0, 0);      // AP在裝置上的座標                                    
		HardButton.setBackgroundColor(Color.TRANSPARENT);
		HardButton.setLayoutParams(lp);//放入Layout
		addSubview.addView(HardButton);
        
		HardButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	global.clickAudio();  
        	
        	global.selectClass = 2;
        	SubMainViewController();
          }
        });				
	}
	
	/**
	 * Called by viewInit only when global.isShowAdmob is true. Unlike the difficulty buttons, it
	 * shows its own drawable and uses its full size with no offset.
	 */
	void GetProPressed() {
		addSubview.removeView(GetProButton);
		GetProButton = new Button(this);
		//建立Layout參數放置長寬
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(GETPRO_BUTTON_RANGEX, GETPRO_BUTTON_RANGEY);
		lp.setMargins(GETPRO_BUTTON_CORDX, GETPRO_BUTTON_CORDY, 0, 0);// AP在裝置上的座標
		GetProButton.setBackgroundResource(getResources().getIdentifier("get_pro", "drawable", getPackageName()));
        GetProButton.setLayoutParams(lp);//放入Layout
        addSubview.addView(GetProButton);
        
        GetProButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	global.clickAudio();  
        	
        	// Tries the store app's market: link first; if no activity can handle it, falls back
        	// to the web store page for the same package id.
        	try {
        		startActivity(new Intent(
						Intent.ACTION_VIEW,	Uri.parse("market://details?id=" + "tw.com.obbelix.theTreatPro")));
        	} catch (ActivityNotFoundException anfe) {        
        		startActivity(new Intent(
						Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "tw.com.obbelix.theTreatPro")));       		
        	}        		
          }
        }); 
	}
	
	/**
	 * Rebuilt at startup and again on Back from SubMainView, so the icon is reread from
	 * global.speakerOnOff every time the menu returns. Size and position come from Global's
	 * SPEAKER fields.
	 */
	void speakerButtonPressed() {
		addSubview.removeView(speakerButton);
		speakerButton = new Button(this);
		//建立Layout參數放置長寬
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(global.SPEAKER_X_RANGE, global.SPEAKER_Y_RANGE);
		lp.setMargins(global.SPEAKER_X, global.SPEAKER_Y, 0, 0);// AP在裝置上的座標
		if (global.speakerOnOff == 1) {
			speakerButton.setBackgroundResource(getResources().getIdentifier("speaker", "drawable", getPackageName()));
		} else {
			speakerButton.setBackgroundResource(getResources().getIdentifier("speakeroff", "drawable", getPackageName()));
		}
		speakerButton.setLayoutParams(lp);//放入Layout
		addSubview.addView(speakerButton);
        
        speakerButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	// The flag is toggled before the icon is chosen, so the icon shows the new state.
        	global.soundOnOff();
        	global.clickAudio();        	
        	
        	if (global.speakerOnOff == 1) {
        		speakerButton.setBackgroundResource(getResources().getIdentifier("speaker", "drawable", getPackageName()));
    		} else {
    			speakerButton.setBackgroundResource(getResources().getIdentifier("speakeroff", "drawable", getPackageName()));
    		}          	        	
          }
        });
	}
	
	/**
	 * A loadData result of -1 means nothing saved, and hintCnt keeps its value; any other value
	 * replaces it.
	 */
	void readHint() {
		int hint = global.loadData("HINTNUM");
		if (hint != -1) {
			global.hintCnt = hint;
		}
	}

	/**
	 * Views added later draw on top: the background first, then the transparent buttons, then
	 * showMain's tile images over them.
	 */
	void viewInit() {
		setBackGround();
		
		EasyButtonPressed();
		NormalButtonPressed();
		HardButtonPressed();
		if (global.isShowAdmob == true) {
			GetProPressed();
		}		
		speakerButtonPressed();		
		showMain();
		
		// Registers this activity with AdColony; the two listeners added next are removed again in
		// onDestroy.
		AdColony.configure( this,
				"version:1.0,store:google",
				"YOUR_ADCOLONY_APP_ID",
				"YOUR_ADCOLONY_ZONE_ID"
				);	
		
		AdColony.addAdAvailabilityListener( this );    
		AdColony.addV4VCListener( this );
		
		// Global's shared progress bar and button start with the button disabled. They are enabled
		// here only if the zone already reports "active"; later changes arrive through
		// onAdColonyAdAvailabilityChange.
		global.progress = new ProgressBar( this );
		global.button = new Button( this );
		global.button.setEnabled( false );
		
		if ( AdColony.statusForZone( "YOUR_ADCOLONY_ZONE_ID" ).equals( "active" )) {              
			global.button.setEnabled( true ); 
			global.progress.setVisibility( View.INVISIBLE );
		}	
	}
	
	/**
	 * Shows a rewarded video with confirmation and result dialogs and this activity as listener; a
	 * granted reward comes back through onAdColonyV4VCReward.
	 */
	public void runRewarded() {
		AdColonyV4VCAd ad = new AdColonyV4VCAd().withConfirmationDialog().withResultsDialog().withListener(this);  
		ad.show();
		
		Log.i("", "===>>> runRewarded");
	}
	
	/**
	 * Full-screen background sized from Global's screenX and screenY; any earlier background is
	 * removed first.
	 */
	void setBackGround() {
		addSubview.removeView(imageViewSetBack);
		
		imageViewSetBack = new ImageView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(global.screenX, global.screenY);//建立Layout參數放置長寬
		lp.setMargins(0, 0, 0, 0);// AP在裝置上的座標
		imageViewSetBack.setBackgroundResource(getResources().getIdentifier("m_background", "drawable", getPackageName()));
		imageViewSetBack.setLayoutParams(lp);//放入Layout
		addSubview.addView(imageViewSetBack);
	}
	
	/**
	 * Resets progress, reloads it from storage, and then builds the views. Stage states sit in one
	 * flat array: easy from 0, normal from CLASS_DIFFICULT_NORMAL_BASE, hard from
	 * CLASS_DIFFICULT_HARD_BASE.
	 */
	void allInit() {
		// LayoutMetrics must be set fist.
		initLayoutMetrics();
		
		Arrays.fill(passClassCnt, 0);
		Arrays.fill(global.pageCnt, 0);				
		
		Arrays.fill(global.totalClass, 0);
		
		//The first class unlock by default.
		global.totalClass[0] 
			= global.UNLOCK_CLASS;
		global.totalClass[global.CLASS_DIFFICULT_NORMAL_BASE] 
			= global.UNLOCK_CLASS;
		global.totalClass[global.CLASS_DIFFICULT_NORMAL_BASE] 
			= global.UNLOCK_CLASS;
		
		// Default of 3 hints, replaced by readHint when a saved count exists.
		global.hintCnt = 3;
		global.forResume = -1;
		
		//Read hint counter
		readHint();
		
		// -1 means no difficulty chosen yet.
		global.selectClass = -1;
				
		// Splits each flat index into a difficulty and a stage within it. For example, if
		// CLASS_DIFFICULT_NORMAL_BASE were 10 and i were 12, this gives difficulty 1 and stage 2,
		// so the storage key is "class12".
		for (int i = 0; i < global.MAX_CLASS*global.MAX_DIFFICULT; i++) {
			int classNum = i;
			int difficultNum = 0;
			if (i<global.CLASS_DIFFICULT_NORMAL_BASE) {
				//OK, Class[0], is easy class.
				difficultNum = 0;
			} else if ((i>=global.CLASS_DIFFICULT_NORMAL_BASE) && (i<global.CLASS_DIFFICULT_HARD_BASE)) {
				//OK, Class[1], is normal class.
				difficultNum = 1;
				classNum -= global.CLASS_DIFFICULT_NORMAL_BASE;
			} else if ((i>=global.CLASS_DIFFICULT_HARD_BASE) && (i<global.CLASS_DIFFICULT_DOWNLIMIT)) {
				//OK, Class[2], is hard class.
				difficultNum = 2;
				classNum -= global.CLASS_DIFFICULT_HARD_BASE;
			}

			// -1 means nothing saved for this stage, and its reset value stays. A saved value
			// above UNLOCK_CLASS counts as passed.
			int classIndex = global.loadData("class"+Integer.toString(difficultNum)+Integer.toString(classNum));
			if (classIndex != -1) {
				global.totalClass[i] = classIndex;
				
				if (global.totalClass[i]>global.UNLOCK_CLASS) {
					//stage passed ++
					if (i<global.CLASS_DIFFICULT_NORMAL_BASE) {
						//Easy class
						passClassCnt[0]++;
					} else if ((i>=global.CLASS_DIFFICULT_NORMAL_BASE) && (i<global.CLASS_DIFFICULT_HARD_BASE)) {
						//Normal class
						passClassCnt[1]++;
					} else if ((i>=global.CLASS_DIFFICULT_HARD_BASE) && (i<global.CLASS_DIFFICULT_DOWNLIMIT)) {
						//Hard class
						passClassCnt[2]++;
					}							
				}
			}
		}
		//Easy class
		if ((passClassCnt[0]<global.CLASS_DIFFICULT_NORMAL_BASE)
				&& (global.totalClass[passClassCnt[0]] 
				   == global.LOCK_CLASS)) {
			// Unlocks the slot just after the count of passed stages, but only while that slot is
			// still LOCK_CLASS. For example, 4 passed easy stages unlock slot 4; the count is
			// used, not the positions of the passed stages.
			global.totalClass[passClassCnt[0]] 
					= global.UNLOCK_CLASS;
		}
		//Normal class
		if ((passClassCnt[1]<global.CLASS_DIFFICULT_NORMAL_BASE)
				&& (global.totalClass[passClassCnt[1]+global.CLASS_DIFFICULT_NORMAL_BASE]
					   == global.LOCK_CLASS)) {
			// Same rule for normal, offset by CLASS_DIFFICULT_NORMAL_BASE.
			global.totalClass[passClassCnt[1]+global.CLASS_DIFFICULT_NORMAL_BASE] 
					= global.UNLOCK_CLASS;
		}
		//Hard class
		if ((passClassCnt[2]<global.CLASS_DIFFICULT_NORMAL_BASE)
					&& (global.totalClass[passClassCnt[2]+global.CLASS_DIFFICULT_HARD_BASE]
						   == global.LOCK_CLASS)) {
			// Same rule for hard, offset by CLASS_DIFFICULT_HARD_BASE.
			global.totalClass[passClassCnt[2]+global.CLASS_DIFFICULT_HARD_BASE] 
					= global.UNLOCK_CLASS;
		}
		
		// Views are built only after progress has been loaded.
		viewInit();		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//設為全螢幕
        // Android needs window features requested before any content view is set, so this runs
        // ahead of allInit and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//別把程式的標題、程式的圖示也顯示出來
        
        addSubview = new RelativeLayout(this);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);//長寬都為FF
		addSubview.setLayoutParams(layoutParams);//設定addSubview為layoutParams.
		
		// The application object is cast to Global, so the app must declare Global as its
		// application class; shared state passes through this field.
		global = (Global)getApplicationContext();
		Log.i("===>>>", "===>>>>> onCreate " + global.mRewardedstatus);
		  
		// allInit needs global and addSubview, both assigned just above.
		allInit();
		// Added after the menu views, so the logo covers them until its fade ends.
		showCompanyLogo();
		
		//Set mainView to be content view.
        this.setContentView(addSubview);
        
        // The menu is the starting screen.
        mRunViewId = MAIN_VIEW_BACK_PRESSED;
    }

    @Override
    public void onAdColonyAdAvailabilityChange(final boolean available, String zone_id)  {
        // Android only lets views change on the UI thread, so the update is posted there. Ads
        // available means the shared button is enabled and the progress bar hidden; no ads means
        // the reverse.
        runOnUiThread(new Runnable () 
        {@Override 
        public void run() {
          if(available) {              
        	global.button.setEnabled( true );    
        	global.progress.setVisibility( View.INVISIBLE );
          } else {
        	global.button.setEnabled( false );   
        	global.progress.setVisibility( View.VISIBLE );
          }
      }
    });
    }
    
    @Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
    	// readHint runs first, so a saved count replaces the in-memory one before the amount is
    	// added. For example, 2 saved plus 3 rewarded gives 5, which is saved and passed to
    	// StartView.
    	if( reward.success() ) {
    		final int amount = reward.amount();
    		reward.name();
    		
    		readHint();
    		global.hintCnt += amount;
    		global.saveData("HINTNUM", global.hintCnt);    		
    		StartView.updateHint(global.hintCnt);

    		Log.i("", "===>>>>> onAdColonyV4VCReward" + amount + "," + global.hintCnt);
	    }	    
	}
    
    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
    	// Records a finished ad attempt as 2 in Global; leaving the activity through Back resets
    	// it to 0.
    	global.mRewardedstatus = 2;    	
    	Log.i("", "===>>>>> onAdColonyAdAttemptFinished ");
	}
	
	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {	
		Log.i("", "===>>>> onAdColonyAdStarted ");
	}
    
    @Override
	public void onStart() {
    	super.onStart();
    }
	
	@Override  
	public void onResume() { 
		super.onResume();
		
		// Null-checked because StartView's static ad view may not exist yet.
		if (StartView.mAdView != null) {
			StartView.mAdView.resume();
		}
		
		AdColony.resume(this);

		Log.i("", "MainView ==> onResume");
    }
    
    @Override
	public void onPause() { 
    	super.onPause();
    	
    	if (StartView.mAdView != null) {
    		StartView.mAdView.pause();
    	}
    	
    	AdColony.pause();
    	
    	Log.i("", "MainView ==> onPause");
    }
	
	@Override
	public void onStop() { 
		super.onStop();
		
		Log.i("", "MainView ==> onStop");
    }
	
	@Override
	public void onDestroy() { 
		super.onDestroy();
		
		if (StartView.mAdView != null) {
			StartView.mAdView.destroy();
		}
		
		AdColony.removeAdAvailabilityListener(this);
		AdColony.removeV4VCListener(this);
		
		global.BackSoundOff();
		
		Log.i("", "MainView ==> onDestroy");
    }
	
	@Override
    public void onBackPressed() {
		// Steps back one screen: from SubMainView to the menu, refreshing the speaker icon; from
		// StartView to SubMainView; otherwise the activity itself handles Back.
		if (mRunViewId == SUB_MAIN_VIEW_BACK_PRESSED) {
			speakerButtonPressed();
			setContentView(addSubview);
			mRunViewId = MAIN_VIEW_BACK_PRESSED;
		} else if (mRunViewId == START_VIEW_BACK_PRESSED) {
			// viewInit runs again before the existing SubMainView is shown.
			mSubMainView.viewInit();
			setContentView(mSubMainView);
			mRunViewId = SUB_MAIN_VIEW_BACK_PRESSED;
		} else {
			global.mRewardedstatus = 0;
			super.onBackPressed();
		}
		
		Log.v("======MainView========", "onBackPressed");
    }
	
	/**
	 * Each tile is a still image with an animated strip over it, 51 design units lower and 48
	 * units tall. frame_page holds the last frame index, so tile 0 gets 8 frames (0 to 7) of
	 * 1000/7 = 142 ms each, about 1.1 s per loop.
	 */
	void showMain() {		
		int [] frame_page = {7, 9, 6};

		int [][] frameData = {
				{EASY_BUTTON_RANGEX, EASY_BUTTON_RANGEY, EASY_BUTTON_CORDX, EASY_BUTTON_CORDY},
				{NORMAL_BUTTON_RANGEX, NORMAL_BUTTON_RANGEY, NORMAL_BUTTON_CORDX, NORMAL_BUTTON_CORDY},
				{HARD_BUTTON_RANGEX, HARD_BUTTON_RANGEY, HARD_BUTTON_CORDX, HARD_BUTTON_CORDY},
		};
		
		for (int menuNum=0; menuNum<3; menuNum++) {
			ImageView imageViewSetBack = new ImageView(this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(frameData[menuNum][0],
					frameData[menuNum][1]);
			lp.setMargins(frameData[menuNum][2], frameData[menuNum][3], 0, 0);// AP在裝置上的座標
			
			String str = "menu" + menuNum;
			imageViewSetBack.setBackgroundResource(getResources().getIdentifier(str, "drawable", getPackageName()));
			imageViewSetBack.setLayoutParams(lp);//放入Layout
			addSubview.addView(imageViewSetBack);	
			
			menuMain[menuNum] = new ImageView(this);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(frameData[menuNum][0], 
					global.changeScreenSizeX(48));
			lp1.setMargins(frameData[menuNum][2], frameData[menuNum][3]+global.changeScreenSizeY(51), 0, 0);

		    animationDrawableMenu[menuNum] = new AnimationDrawable();                        
            for(int i = 0; i <= frame_page[menuNum]; i++ ) {   
                // Frame names get a two-digit suffix: i = 7 gives "menu0_07".
                str = "menu" + menuNum+"_"+i/10+i%10;
                int frame_id = getResources().getIdentifier(str, "drawable", getPackageName());
                animationDrawableMenu[menuNum].addFrame(getResources().getDrawable(frame_id), 1000/frame_page[menuNum]);    
            }
            animationDrawableMenu[menuNum].setOneShot(false);
            
	        menuMain[menuNum].setImageDrawable(animationDrawableMenu[menuNum]);
	        menuMain[menuNum].setLayoutParams(lp1);
	        addSubview.addView(menuMain[menuNum]);
		}		
		
		// Posted so the animations start on a later pass of the UI loop, after the views are
		// attached, not inside onCreate.
		menuMain[0].post(new Starter());		
	}   
	
	/**
	 * Full-screen image that fades from opaque to transparent over 3 seconds, on top of the
	 * finished menu.
	 */
	void showCompanyLogo() {
		logoBack = new ImageView(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(global.screenX, global.screenY);//建立Layout參數放置長寬
		lp.setMargins(0, 0, 0, 0);// AP在裝置上的座標
		logoBack.setBackgroundResource(getResources().getIdentifier("company_back", "drawable", getPackageName()));
		logoBack.setLayoutParams(lp);//放入Layout
		addSubview.addView(logoBack);
		
		/* 建立AlphaAnimation物件 參數(起始的透明度,終點的透明度) * 1:完全不 透明　0:完全透明 */
		final AlphaAnimation alpha_animation = new AlphaAnimation(1, 0);
		/* 建立AnimationSet物件 參數：是否共享一個 Interpolator */
		AnimationSet alpha_animation_set = new AnimationSet(true);
		/* 將動畫效果丟入AnimationSet */
		alpha_animation_set.addAnimation(alpha_animation);
		/* 設定 動畫執行時間 */
		alpha_animation.setDuration(3*1000);
        /* 執行動畫 */
		logoBack.startAnimation(alpha_animation_set);
		/* 決定動畫執行的開始（立即執行） */
		alpha_animation.startNow();	

		// Removing the logo when the fade ends keeps the invisible view from staying on top of the
		// menu.
		alpha_animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				addSubview.removeView(logoBack);
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {				
			}
			
			@Override
			public void onAnimationStart(Animation arg0) {				
			}
		});
	}

	/**
	 * Stops every tile animation and then starts all of them, so the three restart together from
	 * their first frame.
	 */
	class Starter implements Runnable {   
		public void run() {           
			for(int i = 0; i < 3; i++ )    {
				if (animationDrawableMenu[i]!=null) {
					animationDrawableMenu[i].stop();
				}            
			}
			
            for(int i = 0; i < 3; i++ )    {                    
            	if (animationDrawableMenu[i]!=null) {
            		animationDrawableMenu[i].start();  
            	}
            }		
		}
	}
}
