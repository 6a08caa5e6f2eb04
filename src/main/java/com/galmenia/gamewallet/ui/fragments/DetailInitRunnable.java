/*
 * Runnable posted by DetailFragment that applies thumbnail padding for an unscrolled strip.
 */
package com.galmenia.gamewallet.ui.fragments;

class DetailInitRunnable implements Runnable {
  final DetailFragment owner;
DetailInitRunnable(DetailFragment detailFragment) {
		owner = detailFragment;
	}
@Override
public void run() {
	owner.updatePerspective(0);
}
}
