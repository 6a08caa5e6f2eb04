/*
 * Launches the app on a tall phone-sized screen and prints the visible texts of the first guide
 * page and of the third guide page. It then taps the start button and prints the home screen once
 * more than eight texts show.
 */
package com.galmenia.gamewallet;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The README's start command (not part of the test run): starts the backend replacement, launches
 * the app as its host does, lets the splash run and prints what a user sees on each screen.
 */
@Config(qualifiers = "w360dp-h780dp")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        launch();
        final View root = activity.getWindow().getDecorView();
        System.out.println("Guide: " + visibleTexts(root));
        ((ViewPager) root.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        idle(500);
        System.out.println("Guide, last page: " + visibleTexts(root));
        root.findViewById(R.id.start_use).performClick();
        // waitFor polls rather than idling once, because the home texts depend on server replies
        // delivered to the main looper.
        waitFor(() -> visibleTexts(root).size() > 8);
        idle(1000);
        System.out.println("Home: " + visibleTexts(root));
    }
}
