/*
 * Shows search results for the keyword passed in the Intent, in one of two modes picked by the
 * "search_type" extra. Mode "0" shows a three-tab ViewPager of fragments that get the keyword and
 * type as arguments. Mode "1" hides the tabs and pages member results from the server into a
 * RecyclerView inside a SmartRefreshLayout. A new search comes from the tv_search click or the
 * keyboard search action. Both merge the keyword into a deduplicated history saved through SPTool
 * under a per-mode key, then either post a MessageWrap on EventBus (mode 0) or reload page 1 (mode
 * 1). pageNoIndex and totalPage are shared by pull-to-refresh, load-more and the callbacks of
 * searchMember.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Adapter.searchMemberAdapter;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.MessageWrap;
import com.dorrivik.wlxs.Bean.searchMemberBean;
import com.dorrivik.wlxs.Fragment.AllFragment;
import com.dorrivik.wlxs.Fragment.BuyFragment;
import com.dorrivik.wlxs.Fragment.SupplyFragment;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.StringUtil_li;
import com.dorrivik.wlxs.Utils.ToastFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class Search_resultActivity extends BaseActivity implements View.OnClickListener {


    private ViewPager viewPager;
    /**
     * Fixed at three entries; index i here pairs with the tab title at mTabTitles[i] and is served
     * by MyViewPagerAdapter.
     */
    private Fragment[] mFragmentArrays = new Fragment[3];
    private String[] mTabTitles = new String[3];
    private TabLayout tabLayout;
    private EditText et_search;
    private TextView tv_search;
    /**
     * Working copy of the search history; each search first appends the stored history, then the
     * keyword, then dedupes it before saving.
     */
    private List<String> list =new ArrayList<>();
    private RecyclerView recycle;
    private SmartRefreshLayout smart;
    private LinearLayoutManager layoutManager;
    private searchMemberAdapter adapter;
    /**
     * The 1-based page last requested from searchMember; onSuccess clears the results only when it
     * is 1, and onError may step it back.
     */
    private int pageNoIndex = 1;
    /**
     * Starts at 1, so load-more does nothing until a non-empty response sets the real page count.
     */
    private int totalPage = 1;
    private LinearLayout ll_zhanweitu;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_search_result);
        setTopTitle("搜索结果");
    }

    @Override
    protected void initEvent() {

        viewPager = (ViewPager) findViewById(R.id.tab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        smart = (SmartRefreshLayout) findViewById(R.id.smart);
        ll_zhanweitu = (LinearLayout) findViewById(R.id.ll_zhanweitu);
        // search_type must be present, because it is compared with equals right below and again on
        // every search.
        text = getIntent().getStringExtra("text");
        search_type= getIntent().getStringExtra("search_type");
        et_search.setText(text);

        if (search_type.equals("0")) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            smart.setVisibility(View.GONE);
        } else if (search_type.equals("1")) {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            // Mode 1 loads page 1 at once with the keyword copied into the box from the Intent.
            searchMember(et_search.getText().toString(), String.valueOf(pageNoIndex));
        }

        // Title order must match the fragment order set in mFragmentArrays below.
        mTabTitles[0] = "全部";
        mTabTitles[1] = "求购";
        mTabTitles[2] = "销售";

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // One Bundle is shared as the arguments of all three fragments, so they all see the same
        // keyword and mode.
        Bundle bundle = new Bundle();
        bundle.putString("keyword", text);
        bundle.putString("search_type", search_type);
        Fragment buyFragment = BuyFragment.newInstance();
        buyFragment.setArguments(bundle);
        Fragment supplyFragment = SupplyFragment.newInstance();
        supplyFragment.setArguments(bundle);
        Fragment allFragment = AllFragment.newInstance();
        allFragment.setArguments(bundle);
        mFragmentArrays[0] = allFragment;
        mFragmentArrays[1] = buyFragment;
        mFragmentArrays[2] = supplyFragment;
        PagerAdapter pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tv_search.setOnClickListener(this);
        // Resetting to page 1 makes onSuccess clear the old results before adding the new ones,
        // instead of appending.
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNoIndex = 1;
                searchMember(et_search.getText().toString(), String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Another page is fetched only while pages remain. Example: with pageNoIndex 2 and
                // totalPage 3, page 3 is requested; at 3 of 3 the spinner is just closed.
                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    searchMember(et_search.getText().toString(), String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });
        // A limit of 3 is more than the two neighbours needed, so all three tab fragments stay
        // alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        layoutManager = new LinearLayoutManager(mContext);
        recycle.setLayoutManager(layoutManager);
        // The adapter holds searchlist itself, so onSuccess must change that list in place rather
        // than assign a new one.
        adapter = new searchMemberAdapter(mContext, searchlist);
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new searchMemberAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int positiom) {
                Intent intent1 = new Intent(mContext, HomepageActivity.class);
                // The tap position indexes searchlist, the same list the adapter shows.
                intent1.putExtra("friendId", searchlist.get(positiom).getId());
                startActivity(intent1);
            }
        });
    }

    @Override
    protected void initData() {
        // The GO action only hides the keyboard. SEARCH hides it and runs a search. Returning true
        // consumes the action; other actions fall through with false.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Only an empty string is rejected here, so a keyword of spaces still
                    // searches.
                    if (!TextUtils.isEmpty(et_search.getText().toString())) {
                        if (search_type.equals("0")) {
                            list.addAll(SPTool.getDataList("sousuolist"));
                            list.add(et_search.getText().toString());
                            // Dedupe through a HashSet, which does not keep order. Example: stored
                            // [a, b] plus keyword b gives [a, b, b] and then the two entries a and
                            // b in any order.
                            List<String> afterList = new ArrayList<String>(new HashSet<String>(list));
                            list = afterList;
                            SPTool.addSessionMap("sousuolist",list);
                            // Mode 0 does not query here; it hands the keyword to EventBus
                            // subscribers.
                            EventBus.getDefault().post(new MessageWrap(et_search.getText().toString()));
                        }else {
                            list.addAll(SPTool.getDataList("sosuoyonghujilu"));
                            list.add(et_search.getText().toString());
                            List<String> afterList = new ArrayList<String>(new HashSet<String>(list));
                            list = afterList;
                            SPTool.addSessionMap("sosuoyonghujilu",list);
                            // A new search starts again at page 1, so onSuccess replaces the list.
                            pageNoIndex = 1;
                            searchMember(et_search.getText().toString(), String.valueOf(pageNoIndex));
                        }

                    } else {
                        ToastFactory.getToast(mContext, "关键字不能为空").show();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // This check uses StringUtil_li.isSpace, not the TextUtils.isEmpty check of the
                // keyboard path.
                if (StringUtil_li.isSpace(et_search.getText().toString())) {
                    showToast("请输入搜索内容");
                } else {
                    if (search_type.equals("0")) {
                        list.addAll(SPTool.getDataList("sousuolist"));
                    }else {
                        list.addAll(SPTool.getDataList("sosuoyonghujilu"));
                    }
                    list.add(et_search.getText().toString());
                            // Same merge and dedupe as the keyboard path, with the history key
                            // chosen by mode.
                            List<String> afterList = new ArrayList<String>(new HashSet<String>(list));
                            list = afterList;
                    if (search_type.equals("0")) {
                        SPTool.addSessionMap("sousuolist",list);
                        EventBus.getDefault().post(new MessageWrap(et_search.getText().toString()));
                    }else {
                        SPTool.addSessionMap("sosuoyonghujilu",list);
                        pageNoIndex = 1;
                        searchMember(et_search.getText().toString(), String.valueOf(pageNoIndex));
                    }
                }
                break;
        }
    }


    /**
     * Serves the prebuilt fragments by position from mFragmentArrays, so getCount is always 3 and
     * titles come from mTabTitles at the same index.
     */
    final class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentArrays[position];
        }

        @Override
        public int getCount() {
            return mFragmentArrays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

    }

    private String text;
    private List<searchMemberBean.DataListBean> searchlist = new ArrayList<>();
    private String search_type;//0判断为搜索资讯 1判断为搜索用户


    private static final String TAG = "Search_resultActivity";

    /**
     * 搜索用户
     */
    private void searchMember(String keyword, final String nowPage) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("nowPage", nowPage);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "searchMember ", params, new SpotsCallBack<searchMemberBean>(mContext) {
            @Override
            public void onSuccess(Response response, searchMemberBean resultBean) {
                // The spinner is closed on every response, empty or not.
                smart.finishRefresh();
                // totalPage changes only on a non-empty response. An empty first page hides the
                // list and shows ll_zhanweitu; an empty later page leaves the list shown.
                if (resultBean.getDataList().size() != 0) {
                    ll_zhanweitu.setVisibility(View.GONE);
                    smart.setVisibility(View.VISIBLE);
                    totalPage = resultBean.getTotalPage();
                    if (pageNoIndex == 1) {
                        searchlist.clear();
                        //不去分页加载，为了清空数据
                    }
                    // Later pages append, so the list grows by one page each load-more.
                    searchlist.addAll(resultBean.getDataList());
                    adapter.notifyDataSetChanged();
                } else if ("1".equals(nowPage)) {
                    //执行占位图
                    ll_zhanweitu.setVisibility(View.VISIBLE);
                    smart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
                // Rolls back a failed load-more so the next pull retries the same page. Example:
                // load-more moves 2 to 3 and page 3 fails, so pageNoIndex returns to 2. Page 1 and
                // stale responses for an older page are left alone.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure takes the onError path with a null response and code 0, so
                // both share the rollback.
                super.onFailure(request, e);
                onError(null, 0, e);
            }
        });
    }

}
