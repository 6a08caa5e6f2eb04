/*
 * Turns a tap on a hot-word item into a SearchFragment.doSearch call with the game name stored on
 * the tapped HotName.
 */
package com.galmenia.gamewallet.ui.fragments;

import com.galmenia.gamewallet.adapter.HotWordAdapter;
import com.galmenia.gamewallet.model.HotName;

class HotWordItemListener implements HotWordAdapter.OnHotWordClickListener {
    /**
     * searchInput and doSearch are reached directly on the fragment, so they must stay visible
     * within the package.
     */
    final SearchFragment outer;

    HotWordItemListener(final SearchFragment outer) {
        this.outer = outer;
    }

    /**
     * Searches the tapped game name directly. The input field only supplies a context.
     */
    @Override public void onHotWordClick(final HotName name) {
        outer.doSearch(outer.searchInput.getContext(), name.gameName);
    }
}
