package tw.com.obbelix.theTreat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as the Android host would, on a 480x320 landscape screen, and once the company
 * logo has faded, writes what the screen shows to target/screens/main.png. Left out of the default
 * test run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The company logo fades out over 3 s and leaves the main menu. Robolectric draws no
		// frames, so the fade is stepped here as the host's next frame would, and the faded logo
		// is not kept for drawing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		ViewGroup menu = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = menu.getChildCount() - 1; i >= 0; i--) {
			Animation fade = menu.getChildAt(i).getAnimation();
			if (fade != null) {
				// Asking for the transformation at the current time, past the fade's end, lets the
				// animation reach its end.
				fade.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
			}
		}
		// A removed child still fading is kept for drawing; this drops it, so the picture shows
		// only the menu.
		menu.clearDisappearingChildren();
		View screen = activity.getWindow().getDecorView();
		// The decor view has its full screen size once setup has laid it out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screens/main.png");
		// FileOutputStream does not create missing folders.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + file.getAbsolutePath());
	}
}
