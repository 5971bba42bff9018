package com.talbetor.baibux;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.talbetor.baibux.activity.MainActivity;

/**
 * The README's start command (not part of the test run): the backend stand-in on 127.0.0.1, the app
 * launched under Robolectric until its main screen shows, whose texts are printed and picture saved.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver extends AppTest {
	@Test
	public void run() throws Exception {
		System.out.println("backend stand-in: " + server.url());
		MainActivity main = startApp();
		long end = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > end);
		View screen = main.getWindow().getDecorView();
		System.out.println("---- screen ----\n" + texts(screen) + "----------------");
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File png = new File(System.getProperty("screen.png", "target/screen.png"));
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png.getAbsolutePath());
	}
}
