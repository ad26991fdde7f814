package com.pelnevel.android.lyyd.app;

import com.pelnevel.android.lyyd.app.activities.MainVC;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command: mvn -q test -Dtest=StartApp [-Duser=t002] [-Ddata=another.json]. Starts the
 * stand-in server, signs the user in, launches the launcher and prints what its screen shows.
 */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainVC launcher = Robolectric.buildActivity(MainVC.class).setup().get();
		settle();
		System.out.print(screen(launcher.getWindow().getDecorView()));
	}
}
