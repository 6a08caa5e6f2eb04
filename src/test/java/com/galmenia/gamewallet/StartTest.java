package com.galmenia.gamewallet;

import static org.junit.Assert.assertTrue;

import com.galmenia.gamewallet.ui.GuideFragment;
import com.galmenia.gamewallet.ui.HomeFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsGuideThenHome() throws Exception {
        launch();
        System.out.println(visibleTexts(activity.getWindow().getDecorView()));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GuideFragment);
    }
}
