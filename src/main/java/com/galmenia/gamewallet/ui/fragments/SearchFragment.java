/*
 * Builds the search screen from three parts: a text input, a hot-word list fetched through
 * WalletApi, and the recent-search history drawn as wrapped rows of labels. Listener objects
 * created here keep a reference to the fragment and use its package-level fields and methods.
 * Searches from the button and the keyboard action end in doSearch, which saves the name to
 * NameHistory before opening the result screen, and onResume rebuilds the history so saved names
 * appear when the page resumes.
 */
package com.galmenia.gamewallet.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galmenia.gamewallet.R;
import com.galmenia.gamewallet.adapter.HotWordAdapter;
import com.galmenia.gamewallet.constants.AppConstants;
import com.galmenia.gamewallet.download.NameHistory;
import com.galmenia.gamewallet.download.WalletApi;
import com.galmenia.gamewallet.ui.FragmentNavigator;
import com.galmenia.gamewallet.callback.SlicedNoodlesFragment;
import com.galmenia.gamewallet.util.AppUtils;
import com.galmenia.gamewallet.views.toast.ToastHelper;

import java.util.List;

/**
 * 搜索界面
 */
public class SearchFragment extends SlicedNoodlesFragment {
    /**
     * The listener classes read, clear or refocus this input through the field.
     */
    EditText searchInput;
    ImageView clearButton;

    private LinearLayout historyLayout;
    private LinearLayout labelLayout;

    /**
     * HotWordCallback fills this adapter once the hot words arrive.
     */
    HotWordAdapter hotWordAdapter;

    private HotWordAdapter.OnHotWordClickListener hotWordListener = new HotWordItemListener(this);

    private View.OnClickListener clickListener = new SearchClickListener(this);

    @Override protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, null);

        initViews(v);
        return v;
    }

    /**
     * Rebuilds the history labels each time onResume() runs, after the superclass call.
     */
    @Override public void onResume() {
        super.onResume();
        refreshHistory();
    }

    public void refreshHistory() {
        // Old rows are removed first, so calling this again, as onResume and the clear-history
        // dialog do, never doubles the labels; labelLayout must already be set by initViews.
        labelLayout.removeAllViews();
        List<String> list = NameHistory.getInstance().getRecentNames();
        if (list != null && list.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            showHistoryLabels(list);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void initViews(final View v) {
        setupStatusBar(v);

        ListView hotWordsView = (ListView) v.findViewById(R.id.hotword_listview);
        historyLayout = (LinearLayout) v.findViewById(R.id.search_history_layout);
        labelLayout = (LinearLayout) v.findViewById(R.id.laber);

        searchInput = (EditText) v.findViewById(R.id.edit_search);
        searchInput.setHintTextColor(getResources().getColor(R.color.tv_grey));
        clearButton = (ImageView) v.findViewById(R.id.iv_search_clear);
        clearButton.setVisibility(View.GONE);

        // The editor, focus and click listeners all act on this same input; the click listener's
        // refocus relies on the focus listener to show the keyboard again.
        searchInput.setOnEditorActionListener(createEditorActionListener());
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnClickListener(new SearchInputClickListener(this));

        v.findViewById(R.id.iv_search_back).setOnClickListener(clickListener);
        v.findViewById(R.id.iv_search_img).setOnClickListener(clickListener);
        v.findViewById(R.id.clear_history).setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);

        hotWordAdapter = new HotWordAdapter();
        hotWordsView.setAdapter(hotWordAdapter);
        // The request starts before the hot-word click listener is attached, and its reply lands
        // in hotWordAdapter through HotWordCallback.
        loadHotWords(v.getContext()); // 加载热词
        hotWordAdapter.setOnHotWordClickListener(hotWordListener);
    }

    private TextView.OnEditorActionListener createEditorActionListener() {
        return new SearchEditorActionListener(this);
    }

    final void doSearch(final Context context, final String name) {
        // TextUtils.isEmpty is true for null and "", and the shown callers trim first, so blank
        // input only shows the please-input toast.
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showTextRes(R.string.please_input);
        } else {
            searchInput.setText("");
            NameHistory.getInstance().saveName(name);
            FragmentNavigator.showSearchResult(this, name);
        }
    }

    /**
     * Runs the hot-word request again each time the loading page is attached, after the superclass
     * has handled the attach.
     */
    @Override protected void onLoadingPageAttached(Context context) {
        super.onLoadingPageAttached(context);
        loadHotWords(context);
    }

    /** 加载热词 */
    private void loadHotWords(final Context context) {
        // The loading page stays up until HotWordCallback either hides it on a non-empty list or
        // writes an error message onto it.
        showLoadingPage(R.id.hotword_loading);
        WalletApi.loadHotNames(context, new HotWordCallback(this));
    }

    /**
     * Returns null when getActivity() is null. Position indexes AppConstants.COLOR_RES_IDS, so there must not
     * be more words than colour entries, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private TextView createHistoryLabel(final String name, final int position) {
        // Margins of 15 px on each side and padding of 35 px on each side add up to the 30 and 70
        // that showHistoryLabels adds to each measured text width.
        LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);//用来设置手动添加的控件的布局
        numParams.leftMargin = 15;//左间距
        numParams.rightMargin = 15;//右间距
        numParams.topMargin = 20;//上间距
        numParams.bottomMargin = 20;//下间距
        TextView tx = null;
        if (getActivity() != null) {
            tx = new TextView(getActivity());
            tx.setText(name);//设置文字
            tx.setTextSize(14);
            tx.setLayoutParams(numParams);//将设置好的布局参数应用到textview中
            tx.setTextColor(getResources().getColor(AppConstants.COLOR_RES_IDS[position]));
            tx.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_text));//设置文字背景
            tx.setGravity(Gravity.CENTER_VERTICAL);
            tx.setPadding(35, 12, 35, 12);//设置上下左右的间距
            tx.setFocusableInTouchMode(false);
            tx.setGravity(Gravity.CENTER);
            tx.setOnClickListener(new ActionClickListener(this, name));
        }
        return tx;
    }

    private void showHistoryLabels(List<String> words) {
        LinearLayout.LayoutParams wordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//用来设置ll布局的样式
        // sumWidth is the running width of the current row; singleWidth is one label's text width
        // plus 70 for padding and 30 for margins.
        float singleWidth = 0, sumWidth = 0;
        LinearLayout layout = null;

        int screenWidth = AppUtils.getScreenWidth(getActivity());
        int idx = 0;
        for (String word : words) {
            TextView tx = createHistoryLabel(word, idx);
            // Labels that come back null are skipped, but idx still advances so each word keeps
            // its own colour slot.
            if (tx != null) {
                singleWidth = tx.getPaint().measureText(word) + 70 + 30;
                sumWidth += singleWidth;
                // A new row starts for the first label or when adding this one would pass the
                // screen width, and the row total then restarts at this label's width. For
                // example, on a 1080 px screen with labels 400 px wide, the first two share a row
                // at 800, and the third, which would reach 1200, opens a second row.
                if (layout == null || sumWidth > screenWidth) {
                    sumWidth = singleWidth;
                    layout = createRowLayout(wordParams);
                    labelLayout.addView(layout);
                }
                layout.addView(tx);
            }
            idx++;
        }
    }

    /**
     * Every row shares the one wordParams instance, so all rows are full width with wrapped
     * height, and labels sit side by side in LinearLayout's default horizontal orientation.
     */
    private LinearLayout createRowLayout(LinearLayout.LayoutParams wordParams) {
        // 如果当前还没有布局对象，或者已经满屏显示，则创建新的一行
        LinearLayout layout = new LinearLayout(getActivity());//前面是一个容器布局，最外层之类的布局
        layout.setLayoutParams(wordParams);
        return layout;
    }

    @Override protected String getPageName() {
        return "搜索页面";
    }
}
