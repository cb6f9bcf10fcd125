/*
 * Lets the user type or tap a keyword and opens Search_resultActivity with it and the chosen kind,
 * "0" for posts and "1" for members. search_type is the shared state: selectType sets it and
 * recolours the two tabs, and historyKey maps it to one of two SPTool lists, so each kind keeps
 * its own history. search moves the trimmed keyword to the front of that list before starting the
 * results screen, and showHistory redraws ll_history from it. Hot keywords come once from the
 * server in initData and are drawn by the same showWords rows into ll_hot.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.KeywordListBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Keyword entry for posts (search_type "0") or members ("1"): the history of each kind (SP
 * "sousuolist" / "sosuoyonghujilu", newest first) and the hot keywords are offered as taps.
 * Opens Search_resultActivity with the keyword.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_search;
    private TextView tv_type_post;
    private TextView tv_type_member;
    private LinearLayout ll_history;
    private LinearLayout ll_hot;
    /**
     * Starts as posts; initData still calls selectType("0") so the tab colours and the shown
     * history match it.
     */
    private String search_type = "0";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_search);
        setTopTitle("搜索");
        et_search = (EditText) findViewById(R.id.et_search);
        tv_type_post = (TextView) findViewById(R.id.tv_type_post);
        tv_type_member = (TextView) findViewById(R.id.tv_type_member);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        ll_hot = (LinearLayout) findViewById(R.id.ll_hot);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        tv_type_post.setOnClickListener(this);
        tv_type_member.setOnClickListener(this);
        // The keyboard's search key does the same as the search button; returning true consumes
        // that action, and any other action falls through to the default handling.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(et_search.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Must run before any history is read, since it sets search_type and fills ll_history for
        // the posts kind.
        selectType("0");
        keywordList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the history each time the screen comes back, so a keyword stored by search just
        // before opening the results shows on return.
        showHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search(et_search.getText().toString());
                break;
            case R.id.tv_clear:
                // Clearing stores an empty list under the current kind's key only; the other
                // kind's history stays as it was.
                SPTool.addSessionMap(historyKey(), new ArrayList<String>());
                showHistory();
                break;
            case R.id.tv_type_post:
                selectType("0");
                break;
            case R.id.tv_type_member:
                selectType("1");
                break;
        }
    }

    private void selectType(String type) {
        search_type = type;
        // Only the selected tab gets the app colour; the other goes grey.
        tv_type_post.setTextColor(getResources().getColor(type.equals("0") ? R.color.appColor : R.color.grey_666));
        tv_type_member.setTextColor(getResources().getColor(type.equals("1") ? R.color.appColor : R.color.grey_666));
        showHistory();
    }

    /**
     * Both search and showHistory go through this, so switching the tab switches which stored list
     * is read and written.
     */
    private String historyKey() {
        return search_type.equals("0") ? SQSP.sosuojilu : SQSP.sosuoyonghujilu;
    }

    /** Keeps the keyword first in the history of the chosen kind and opens the results. */
    private void search(String keyword) {
        // Blank or whitespace-only input only shows a toast; nothing is stored and no screen
        // opens.
        if (StringUtil_li.isSpace(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        keyword = keyword.trim();
        List<String> history = SPTool.getDataList(historyKey());
        // Trimming first makes " cat" and "cat" the same entry, and removing any existing copy
        // before inserting at index 0 keeps each keyword once, newest first: [a, b, c] searched
        // with b becomes [b, a, c].
        history.remove(keyword);
        history.add(0, keyword);
        SPTool.addSessionMap(historyKey(), history);
        Intent intent = new Intent(mContext, Search_resultActivity.class);
        intent.putExtra("text", keyword);
        intent.putExtra("search_type", search_type);
        startActivity(intent);
    }

    private void showHistory() {
        showWords(ll_history, SPTool.getDataList(historyKey()));
    }

    /**
     * Each word becomes a plain TextView row, and removeAllViews runs first so repeated calls
     * replace the rows rather than append. A tap writes the word into the box and searches it,
     * which also moves it to the front of the history.
     */
    private void showWords(LinearLayout box, List<String> words) {
        box.removeAllViews();
        for (final String word : words) {
            TextView item = new TextView(mContext);
            item.setText(word);
            item.setPadding(0, 12, 0, 12);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_search.setText(word);
                    search(word);
                }
            });
            box.addView(item);
        }
    }

    /** The hot keywords. */
    private void keywordList() {
        Map<String, String> params = new HashMap<>();
        // Sends the session uid; onError is empty, so on failure ll_hot stays as it was.
        params.put("uid", SPTool.getSessionValue("uid"));
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "keywordList ", params, new SpotsCallBack<KeywordListBean>(mContext) {
            @Override
            public void onSuccess(Response response, KeywordListBean resultBean) {
                List<String> words = new ArrayList<>();
                // Only the keyword text of each entry is kept for display.
                for (KeywordListBean.DataListBean keyword : resultBean.getDataList()) {
                    words.add(keyword.getKeyword());
                }
                showWords(ll_hot, words);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
