/*
 * Builds a level-select screen: a background picked by global.selectClass, a back button, a
 * speaker toggle, and a ViewPager of six pages, each a 5x5 grid of level cells whose look comes
 * from global.totalClass, with a row of page dots. A tap on a page is handled in two steps. The
 * touch listener stores the ACTION_UP point, then the click listener passes it to touchesBegan.
 * touchesBegan hit-tests the grid, writes global.levelClass and, unless that level is locked,
 * switches to a StartView. Global holds the shared state (selectClass, pageCnt, totalClass,
 * levelClass), and the constructor must set global before initSizes and initSizes before viewInit.
 */
package tw.com.obbelix.theTreat;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SubMainView extends RelativeLayout {

	private LayoutParams layoutParams = null;

	private Button preMoveButton = null;
	private Button speakerButton = null;

	StartView mStartView = null;
	
	private RelativeLayout mMainView = null;
	private MainActivity mActivity;

	Global global;

	boolean userSetFinish;

	int BACK_MOVE_X, BACK_MOVE_Y;
	int BACK_MOVE_X_RANGE, BACK_MOVE_Y_RANGE;

	int SUBM1_RANGEX, SUBM1_RANGEY;
	int SUBM1_X, SUBM1_Y;

	int DOT_X, DOT_Y;
	int DOT_RANGE_X, DOT_RANGE_Y;
	int DOT_GAP;

	int SUB_MAIN_X, SUB_MAIN_Y;
	int SUB_MAIN_RANGEX, SUB_MAIN_RANGEY;

	int LOCK_X, LOCK_Y;
	int LOCK_RANGE_X, LOCK_RANGE_Y;
	int LOCK_GAP_X, LOCK_GAP_Y;
	/**
	 * The _bak gaps stay in base units so LOCK_RANGEX and LOCK_RANGEY can add them to the 37-unit
	 * cell before scaling, while LOCK_GAP_X and LOCK_GAP_Y hold the same gaps already scaled, for
	 * comparing with touch coordinates.
	 */
	int LOCK_GAP_X_bak, LOCK_GAP_Y_bak;
	int LOCK_FOR_SCROLLX, LOCK_FOR_SCROLLY;
	/**
	 * Start of the cell in this column or row, measured from the first one: each step is one
	 * 37-unit cell plus one gap, in the 480x320 base units, scaled once at the end. For example,
	 * column 2 with a gap of 10 gives (10+37)*2 = 94 base units.
	 */
	int LOCK_RANGEX(int column) {
		return global.changeScreenSizeX( ( LOCK_GAP_X_bak + 37 ) * column );
	}
	int LOCK_RANGEY(int row) {
		return global.changeScreenSizeY( ( LOCK_GAP_Y_bak + 37 ) * row );
	}

	String LOCK_FONT_TYPE;
	int LOCK_FONT_SIZE;
	
	/**
	 * Number of pager pages; the adapter's fixed array of six pages and the 25-per-page indexing
	 * into totalClass both depend on it.
	 */
	int SCROLL_PAGE_LEN;
	
	private ViewPager mViewPager;
	private MyPagerAdapter mMyPagerAdapter; 

	
	/**
	 * mainView is kept so the back button can restore it as the content view.
	 */
	public SubMainView(MainActivity mainActivity, RelativeLayout mainView) {
		super(mainActivity);

		mActivity = mainActivity;
		mMainView = mainView;

		initView();
	}

	/**
	 * Values named *_RANGE*, DOT_RANGE_*, DOT_GAP and SUB_MAIN_RANGE* stay in 480x320 base units
	 * and are scaled where used; the X and Y positions are scaled here.
	 */
	void initSizes() {
		BACK_MOVE_X = global.changeScreenSizeX(10); 
		BACK_MOVE_Y = global.changeScreenSizeY(10);
		BACK_MOVE_X_RANGE = global.SPEAKER_X_RANGE; 
		BACK_MOVE_Y_RANGE = global.SPEAKER_Y_RANGE;

		DOT_X = global.changeScreenSizeX(20); 
		DOT_Y = global.changeScreenSizeY(300); 
		DOT_RANGE_X = 6; 
		DOT_RANGE_Y = 6;
		DOT_GAP = 10;
		
		SUB_MAIN_RANGEX = 288; 
		SUB_MAIN_RANGEY = 246; 
		// Centres the pager horizontally and puts two fifths of the spare height above it:
		// (480-288)/2 = 96 and (320-246)*2/5 = 29 base units.
		SUB_MAIN_X = global.changeScreenSizeX((480 - SUB_MAIN_RANGEX) / 2); 
		SUB_MAIN_Y = global.changeScreenSizeY((320 - SUB_MAIN_RANGEY) * 2 / 5);

		LOCK_GAP_X_bak = 10;
		LOCK_GAP_Y_bak = 6;
		LOCK_GAP_X = global.changeScreenSizeX(LOCK_GAP_X_bak); 
		LOCK_GAP_Y = global.changeScreenSizeY(LOCK_GAP_Y_bak); 
		// Centres five 37-unit cells with six gaps inside the pager, then skips the leading gap:
		// 288-(60+185) = 43, 43/2 = 21, plus 10 gives 31; for Y, 246-221 = 25, 25/2 = 12, plus 6
		// and 3 gives 21.
		LOCK_X = global.changeScreenSizeX((SUB_MAIN_RANGEX - (LOCK_GAP_X_bak * 6 + 37 * 5)) / 2 + LOCK_GAP_X_bak); 
		LOCK_Y = global.changeScreenSizeY((SUB_MAIN_RANGEY - (LOCK_GAP_Y_bak * 6 + 37 * 5)) / 2 + LOCK_GAP_Y_bak + 3);

		LOCK_FONT_TYPE = "Helvetica-BoldOblique"; 
		LOCK_FONT_SIZE = 16;
		LOCK_FOR_SCROLLX = global.changeScreenSizeX((SUB_MAIN_RANGEX - (LOCK_GAP_X_bak * 6 + 37 * 5)) / 2 + 0 + LOCK_GAP_X_bak); 
		LOCK_FOR_SCROLLY = global.changeScreenSizeY((SUB_MAIN_RANGEY - (LOCK_GAP_Y_bak * 6 + 37 * 5)) / 2 + 0 + LOCK_GAP_Y_bak + 4);

		SUBM1_RANGEX = global.changeScreenSizeX(SUB_MAIN_RANGEX); 
		SUBM1_RANGEY = global.changeScreenSizeY(SUB_MAIN_RANGEY); 
		SUBM1_X = global.changeScreenSizeX((480 - SUBM1_RANGEX) / 2); 
		SUBM1_Y = global.changeScreenSizeY((320 - SUBM1_RANGEY) / 2);

		SCROLL_PAGE_LEN = 6;
		
		// Both buttons are created once here; the *ButtonPressed methods only restyle and re-add
		// them.
		preMoveButton = new Button(mActivity); 
		speakerButton = new Button(mActivity);
	}
	
	private void initView() {
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT); 
		this.setLayoutParams(layoutParams);
		// Fetched before initSizes because every scaled size goes through global.
		global = (Global) mActivity.getApplicationContext();

		initSizes();
		viewInit();
	}

	public void run() {
		
	}  

	/**
	 * Resets userSetFinish and switches the whole content view to a new StartView, and marks that
	 * screen as active in mRunViewId.
	 */
	void runStartGames() {
		userSetFinish = false;
		mStartView = new StartView(mActivity, this);
		mActivity.setContentView(mStartView.getStartView());
		MainActivity.mRunViewId = MainActivity.START_VIEW_BACK_PRESSED;
	}

	public void touchesBegan(int pointx, int pointy) {
		// cnt counts the cells already tested in row-major order, so on a hit it is the cell index
		// 0 to 24 within the page.
		int cnt = 0;
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				// The box covers only the 37-unit cell, from its start up to the next cell's start
				// minus one scaled gap, so a touch in a gap matches no cell and changes nothing.
				if ((pointx >= (LOCK_X + LOCK_RANGEX(j))) && (pointx <= (LOCK_X + LOCK_RANGEX(j + 1) - LOCK_GAP_X)) && (pointy >= (LOCK_Y + LOCK_RANGEY(i))) && (pointy <= (LOCK_Y + LOCK_RANGEY(i + 1) - LOCK_GAP_Y))) {

					if (global.selectClass == 0) {
						global.levelClass = cnt;
					} 
					else if (global.selectClass == 1) {
						global.levelClass = cnt + global.CLASS_DIFFICULT_NORMAL_BASE;
					} 
					else if (global.selectClass == 2) {
						global.levelClass = cnt + global.CLASS_DIFFICULT_HARD_BASE;
					}
					
					// Adds the current page; for example, selectClass 1 on page 2, row 1 column 3
					// gives cnt 8 and levelClass = CLASS_DIFFICULT_NORMAL_BASE + 8 + 50.
					global.levelClass += global.pageCnt[global.selectClass] * 25;
					
					// A locked level still updates levelClass but plays no sound and stays on this
					// screen.
					if( global.totalClass[global.levelClass] != global.LOCK_CLASS ) {
						global.clickAudio();
						runStartGames();
					}

					Log.v("======global.levelClass========","["+global.levelClass+"]");
					
					return;
				} else {
					cnt = cnt + 1;
				}
			}
		}
	}
	
	void preMoveButtonPressed() {

		// Removing first lets a repeat call re-add the same button, since addView throws if the
		// view already has a parent.
		removeView(preMoveButton);
		LayoutParams lp = new LayoutParams(BACK_MOVE_X_RANGE, BACK_MOVE_Y_RANGE); 
		lp.setMargins(BACK_MOVE_X, BACK_MOVE_Y, 0, 0);

		preMoveButton.setBackgroundResource(getResources().getIdentifier("menu", "drawable", mActivity.getPackageName()));
		preMoveButton.setLayoutParams(lp);
		addView(preMoveButton);

		preMoveButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				global.clickAudio();

				// Returns to the main view that was handed to the constructor, and marks it active
				// in mRunViewId.
				mActivity.speakerButtonPressed();
				mActivity.setContentView(mMainView); 
				MainActivity.mRunViewId = MainActivity.MAIN_VIEW_BACK_PRESSED;
			}
		});
	}

	void speakerButtonPressed() {

		removeView(speakerButton);

		LayoutParams lp = new LayoutParams(global.SPEAKER_X_RANGE, global.SPEAKER_Y_RANGE);
		lp.setMargins(global.SPEAKER_X, global.SPEAKER_Y, 0, 0);

		// The initial image mirrors the current sound setting; the click handler refreshes it
		// after each toggle.
		if (global.speakerOnOff == 1) {
			speakerButton.setBackgroundResource(getResources().getIdentifier("speaker", "drawable", mActivity.getPackageName()));
		} else {
			speakerButton.setBackgroundResource(getResources().getIdentifier("speakeroff", "drawable", mActivity.getPackageName()));
		}

		speakerButton.setLayoutParams(lp);
		addView(speakerButton);

		speakerButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				global.soundOnOff();
				global.clickAudio();
				if (global.speakerOnOff == 1) {
					speakerButton.setBackgroundResource(getResources().getIdentifier("speaker", "drawable", mActivity.getPackageName()));
				} else {
					speakerButton.setBackgroundResource(getResources().getIdentifier("speakeroff", "drawable", mActivity.getPackageName()));
				}
			}
		});
	}
	

	void setBackGround() {
		// The background view lives in Global, so the previous instance is detached from this
		// layout before a new one replaces it.
		removeView(global.subMainBack);

		global.subMainBack = new ImageView(mActivity); 
		LayoutParams lp = new LayoutParams(global.screenX, global.screenY); 
		lp.setMargins(0, 0, 0, 0);

		// A selectClass outside 0 to 2 leaves the background empty.
		switch (global.selectClass) {
		case 0:
			global.subMainBack.setBackgroundResource(R.drawable.easybackground);
			break;
		case 1:
			global.subMainBack.setBackgroundResource(R.drawable.nornalbackground);
			break;
		case 2:
			global.subMainBack.setBackgroundResource(R.drawable.hardbackground);
			break;
		}
		
		global.subMainBack.setLayoutParams(lp);
		addView(global.subMainBack);
	}
	
	
	void showPageDot() {
		
		for (int i = 0; i < SCROLL_PAGE_LEN; i++) {
			ImageView pageDot = new ImageView(mActivity);
			// Centres the dot row: 6 dots of 6 and 5 gaps of 10 give 86, so dot i starts at
			// (480-86)/2 + 16*i = 197 + 16*i base units.
			int startX = global.changeScreenSizeX( (480 - (DOT_RANGE_X * SCROLL_PAGE_LEN + DOT_GAP *(SCROLL_PAGE_LEN-1)) )/2 +(DOT_RANGE_X+DOT_GAP)*i );
			// Both sides are scaled on X so the dot stays square.
			LayoutParams lp = new LayoutParams(global.changeScreenSizeX(DOT_RANGE_X), global.changeScreenSizeX(DOT_RANGE_X)); 
			lp.setMargins(startX, DOT_Y, 0, 0);
			if( i == global.pageCnt[global.selectClass] ) {
				pageDot.setBackgroundResource(R.drawable.dotwhite);
			}
			else {
				pageDot.setBackgroundResource(R.drawable.dotback);
			}
			pageDot.setLayoutParams(lp); 
			addView(pageDot);
		}
	}
	
	
	/**
	 * Builds the pager for the selected class. Before that it opens on the first page that holds a
	 * locked level. If no page has one, the saved page in pageCnt is used unchanged.
	 */
	void scrollBar() {

		int classCnt = 0;
		int page,index;
		boolean isBreak = false;
		int lockState;
		
		// Offsets into totalClass where this difficulty's levels begin; easy starts at 0.
		if (global.selectClass == 1) {
			classCnt += global.CLASS_DIFFICULT_NORMAL_BASE;
		} 
		else if (global.selectClass == 2) {
			classCnt += global.CLASS_DIFFICULT_HARD_BASE;
		}
		
		// find the first page that still holds a locked level
		for( page = 0 ; page < SCROLL_PAGE_LEN ; page ++ ) {
			
			for( index = 0 ; index < 25 ; index++ ) {
				
				// Levels are stored page after page, 25 per page, after the difficulty base.
				lockState = global.totalClass[ classCnt+ page*25 + index ];

				if( lockState == global.LOCK_CLASS ) {
					isBreak = true;
					break;
				}
			}
			
			if( isBreak ) {
				break;
			}
		}
		
		// Without a locked level the loop ends with page equal to SCROLL_PAGE_LEN, which is not a
		// valid page, so it is stored only after a break.
		if( isBreak ) {
			global.pageCnt[global.selectClass] = page;
		}
		
		
		
		// A new pager and adapter are built on each call, so the cell images reflect totalClass as
		// it stands now.
		removeView(mViewPager);
		mViewPager = new ViewPager(mActivity);
		LayoutParams lp = new LayoutParams(global.changeScreenSizeX(SUB_MAIN_RANGEX), global.changeScreenSizeY(SUB_MAIN_RANGEY)); 
		lp.setMargins(SUB_MAIN_X, SUB_MAIN_Y, 0, 0);
		mViewPager.setLayoutParams(lp); 
		mMyPagerAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(mMyPagerAdapter);
		addView(mViewPager);
		// Must follow setAdapter, since ViewPager ignores setCurrentItem while it has no adapter.
		mViewPager.setCurrentItem(global.pageCnt[global.selectClass]); 
		showPageDot();
		
		// Attached after the initial jump, so that jump does not call onPageSelected.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() { 
			@Override
			public void onPageScrollStateChanged(int state) { 
			
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			}

			@Override
			public void onPageSelected(int position) {
				global.pageCnt[global.selectClass] = mViewPager.getCurrentItem(); // 儲存滑到第幾頁
				showPageDot(); 
			}
		});
		
	}

	
	public void viewInit() {
		
		setBackGround();
		
		preMoveButtonPressed();

		speakerButtonPressed();

		scrollBar();
	}
	
	
	public class MyPagerAdapter extends PagerAdapter {
		private int mChildCount = 0;
		/**
		 * All six pages are built up front in the constructor and reused by instantiateItem.
		 */
		RelativeLayout[] scrollViewAll = new RelativeLayout[6];
		
		public MyPagerAdapter() { 

			Log.i("", "MyPagerAdapter = " );

			// One matrix is refilled for each page, copying that page's 25 states in row-major
			// order.
			int[][] lockMatrix = new int[5][5];
			int classCnt = 0;
			
			if (global.selectClass == 1) {
				classCnt += global.CLASS_DIFFICULT_NORMAL_BASE;
			} 
			else if (global.selectClass == 2) {
				classCnt += global.CLASS_DIFFICULT_HARD_BASE;
			}
			
			for (int page = 0; page < SCROLL_PAGE_LEN; page++) { 
				
				scrollViewAll[page] = new RelativeLayout(mActivity);
				scrollViewAll[page].setBackgroundResource(R.drawable.subm1);
				
				int cnt = 0;
				for (int i = 0; i < 5; i++) {
					for (int j = 0; j < 5; j++) {
						lockMatrix[i][j] = global.totalClass[ page*25 + classCnt + cnt ];
						cnt = cnt + 1;
					}
				}
					
				int cnt1 = 0;
				
				for (int i = 0; i < 5; i++) {
					for (int j = 0; j < 5; j++) {
						// Incremented before use, so labels run from 1 to 25.
						cnt1 = cnt1 + 1;
						LayoutParams lp = new LayoutParams(global.changeScreenSizeX(37), global.changeScreenSizeY(37)); 
						lp.setMargins(LOCK_X + LOCK_RANGEX(j), LOCK_Y + LOCK_RANGEY(i), 0, 0);
						TextView lockBTN = new TextView(mActivity);
						// Only levels whose state is above UNLOCK_CLASS get a number, 1 to 25
						// within the page; the background image is picked from the state,
						// LOCK_CLASS to UNLOCK_HINT, and any other state gets no background.
						if (lockMatrix[i][j] > global.UNLOCK_CLASS) {
							lockBTN.setTextColor(Color.WHITE);
							lockBTN.setTextSize(global.changeFontSize(LOCK_FONT_SIZE));
							lockBTN.setTypeface(null, Typeface.BOLD_ITALIC);
							lockBTN.setGravity(Gravity.CENTER);
							lockBTN.setText(Integer.toString(cnt1));
						}
						
						if (lockMatrix[i][j] == global.LOCK_CLASS) 
							lockBTN.setBackgroundResource(R.drawable.lock);
						else if (lockMatrix[i][j] == global.UNLOCK_CLASS) 
							lockBTN.setBackgroundResource(R.drawable.unlock); 
						else if (lockMatrix[i][j] == global.UNLOCK_STAR) 
							lockBTN.setBackgroundResource(R.drawable.unlockstar);
						else if (lockMatrix[i][j] == global.UNLOCK_HINT) 
							lockBTN.setBackgroundResource(R.drawable.unlockhint);
						
						lockBTN.setLayoutParams(lp);
						scrollViewAll[page].addView(lockBTN);
					}
				}
				
			} // for_1
			
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void notifyDataSetChanged() {
			// Arms getItemPosition to report POSITION_NONE for the next getCount() calls, so the
			// pager drops and re-instantiates every page once; after that the default answer
			// returns.
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.i("","position = "+position);
			// Returns the prebuilt page, so the object handed back is the view itself.
			final View v = scrollViewAll[position];
			container.addView(v, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// OnClickListener receives no coordinates, so it uses the point stored by the
					// touch listener on the same ACTION_UP.
					touchesBegan(touchUpX, touchUpY);
				}
			}); 
			
			v.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						touchUpX = (int) event.getX();
						touchUpY = (int) event.getY();
					} 
					// Returning false keeps default touch handling, which is what raises the click
					// after ACTION_UP.
					return false; 
				}
			});
			return v;
		}

		@Override
		public int getCount() {
			return scrollViewAll.length;
		}

		@Override 
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the page view as its key.
			return view == object;
		}
	}
	
	/**
	 * Last ACTION_UP point, relative to the page view, which is the frame the cell margins use;
	 * written by the touch listener and read by touchesBegan.
	 */
	int touchUpX, touchUpY;
	
}
