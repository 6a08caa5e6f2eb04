/*
 * Posted by MainActivity.startup with a 2-second delay; hides the welcome layout unless the
 * activity is already finishing.
 */
package com.galmenia.gamewallet;

class WelcomeTask implements Runnable {
    
    final MainActivity activity;
    
    WelcomeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(!activity.isFinishing()){
        activity.hideWelcome(new WelcomeAnimationListener(this));
        }
    }
}
