/*
 * A test that polls the main looper every 50 ms until the splash screen has asked for its next
 * activity. It then builds the main screen from that exact intent, idles for a fixed stretch, and
 * renders the laid-out decor view into a bitmap, printing texts along the way. The polling loop
 * has no time limit of its own.
 */
package com.brinorex.app.prank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import console.ConsoleServer;

import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host part: starts the console stand-in, launches the launcher activity with
 * the application class, runs the main looper until the splash hands over to the main screen, then
 * prints the screen's visible texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@BeforeClass
	public static void console() {
		// Runs once before the class's test, so the server already answers when the launch begins.
		ConsoleServer.start();
	}

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		// The loop ends only when a start has been recorded, and getNextStartedActivity removes
		// that start from the queue as it returns it.
		Intent next = null;
		while (next == null) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Sleeping lets background threads progress between idles, since idle only runs tasks
			// already posted to the main looper.
			Thread.sleep(50);
		}
		// Building from the recorded intent gives the main screen whatever extras the splash put
		// on it.
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// 40 rounds of 50 ms give background work about two seconds of wall time to post results
		// that the next idle then runs.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View screen = main.getWindow().getDecorView();
		print(screen);
		// The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
		// is zero.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or the stream constructor throws.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// A hidden group stops the walk, so its children are not printed even if they are
		// themselves visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their non-empty texts also print, in
		// depth-first order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
