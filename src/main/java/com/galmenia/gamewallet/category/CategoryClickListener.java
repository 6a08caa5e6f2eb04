/*
 * Click handler for CategoryFragment's account, download and search controls. It chooses its
 * action from the clicked view's id: account clicks go to the HomeFragment registered in the
 * fragment manager, and the other two open search or the download list through FragmentNavigator.
 */
package com.galmenia.gamewallet.category;

import android.view.View;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.ui.HomeFragment;

class CategoryClickListener implements View.OnClickListener{
    final CategoryFragment fragment;

    CategoryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_account:
                // HomeFragment must be registered under its class name. If it is not, homeFragment
                // is null and the call throws.
                HomeFragment homeFragment = (HomeFragment)this.fragment.getFragmentManager().findFragmentByTag(HomeFragment.class.getName());
                homeFragment.onAccountTabClick(v);
                break;
            case R.id.search_layout:
                FragmentNavigator.showSearch(this.fragment);
                break;
            case R.id.iv_download:
                FragmentNavigator.showMyDownload(this.fragment);
                break;
            // Any other view id is ignored, so clicks on other views that share this listener have
            // no effect.
            default:
                break;
        }
    }
}
