/*
 * Lists the user's sale or purchase posts in pages, lets rows be ticked one by one or all at once,
 * and shares the ticked rows as a single link. type picks which kind the list request asks for and
 * which share text is used. supplyBuyList replaces the rows on page 1 and appends on later pages.
 * cartidlist and namelist record the selection that the share button turns into comma-joined
 * strings. The row ticks live on the list items themselves, and the select-all icon is recomputed
 * from them after each single tick.
 */
package com.dorrivik.wlxs.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.Adapter.MultipleAdapter;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.Bean.SuppBuyBean;
import com.dorrivik.wlxs.Http.OkHttpHelper;
import com.dorrivik.wlxs.Http.SpotsCallBack;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Uri.NetClass;
import com.dorrivik.wlxs.Utils.SPTool;
import com.dorrivik.wlxs.Utils.ShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class MultipleActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "MeSupplyFragment";

    List<SuppBuyBean.DataListBean>list = new ArrayList<>();
    LinearLayoutManager layoutManager;
    private RecyclerView recycle;
    MultipleAdapter adapter;
    private LinearLayout ll_zhanwei;
    private SmartRefreshLayout smart;
    private int pageNoIndex = 1;
    private int totalPage = 1;
    /**
     * Only ever "0" or "1", set by the two tab headers; it is sent with every list request and
     * picks the share branch.
     */
    private String type = "0";
    private LinearLayout ll_xiaoshou,ll_qiugou;
    private TextView tv1,tv2;
    private View view1,view2;
    private ImageView imageSel;
    /**
     * True when the select-all icon shows every row as ticked.
     */
    private boolean imageSelcheck;
    /**
     * cartidlist and namelist run in parallel, holding the ids and names of ticked rows in the
     * order they were ticked. Every successful load of page 1 clears both.
     */
    private ArrayList<String> cartidlist = new ArrayList<>();
    private ArrayList<String> namelist = new ArrayList<>();
    private TextView tv_accounts;
    String fenxiangname,changjia,guojia,gongqiu,beizhu;
    private String phone=" ";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_multiple);
        setTopTitle("多条转发");

        ll_zhanwei = findViewById(R.id.ll_zhanwei);
        smart = findViewById(R.id.smart);
        recycle = findViewById(R.id.recycle);
        ll_xiaoshou = findViewById(R.id.ll_xiaoshou);
        tv1 = findViewById(R.id.tv1);
        view1 = findViewById(R.id.view1);
        ll_qiugou = findViewById(R.id.ll_qiugou);
        tv2 = findViewById(R.id.tv2);
        view2 = findViewById(R.id.view2);
        imageSel = findViewById(R.id.imageSel);
        tv_accounts = findViewById(R.id.tv_accounts);

    }

    @Override
    protected void initEvent() {

        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNoIndex = 1;
                supplyBuyList(String.valueOf(pageNoIndex));
                Log.i(TAG, "onRefresh: 执行下拉刷新方法");
            }
        });

        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                if (pageNoIndex < totalPage) {
                    pageNoIndex++;
                    supplyBuyList(String.valueOf(pageNoIndex));
                    Log.i(TAG, "onLoadMore: 执行上拉加载");
                    smart.finishLoadMore();
                } else {
                    Log.i(TAG, "onLoadMore: 相等不可刷新");
                    smart.finishRefresh(2000, true);
                    smart.finishLoadMore();
                }
            }
        });

        layoutManager = new LinearLayoutManager(mContext);

        recycle.setLayoutManager(layoutManager);

        adapter = new MultipleAdapter(mContext, list);

        recycle.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultipleAdapter.OnItemClickListener() {
            @Override
            public void Onselect(int position) {

                // Reads the row's current check flag: if set, its id and name are appended;
                // otherwise the first equal id and the first equal name are removed. If two rows
                // share a name, the name removed may be the other row's, but the two lists stay
                // the same length.
                if(list.get(position).isIscheck()){
                    cartidlist.add(list.get(position).getId());
                    namelist.add(list.get(position).getName());
                }else {
                    cartidlist.remove(list.get(position).getId());
                    namelist.remove(list.get(position).getName());
                }
                // Select-all counts as ticked only when no row is unticked. An empty list leaves
                // it true, so the ticked icon shows.
                imageSelcheck = true;
                for (int i=0;i<list.size();i++){
                    if (!list.get(i).isIscheck()){
                        imageSelcheck = false;
                    }
                }
                if (imageSelcheck){
                    imageSel.setImageResource(R.mipmap.xuanzhong);
                }else
                {
                    imageSel.setImageResource(R.mipmap.weixuan);
                }

                Log.i(TAG, "OnDetal: "+String.valueOf(cartidlist));

            }
        });

        ll_xiaoshou.setOnClickListener(this);
        ll_qiugou.setOnClickListener(this);
        imageSel.setOnClickListener(this);
        tv_accounts.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        supplyBuyList("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_xiaoshou:
                tv1.setTextColor(getResources().getColor(R.color.grey_333));
                view1.setBackgroundColor(getResources().getColor(R.color.red_them));
                tv2.setTextColor(getResources().getColor(R.color.grey_999));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                type = "0";
                // Switching tabs resets to page 1 and reloads, so onSuccess clears the old rows
                // and the selection before the other kind's rows arrive.
                pageNoIndex = 1;
                supplyBuyList("1");
                break;
            case R.id.ll_qiugou:
                tv2.setTextColor(getResources().getColor(R.color.grey_333));
                view2.setBackgroundColor(getResources().getColor(R.color.red_them));
                tv1.setTextColor(getResources().getColor(R.color.grey_999));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                type = "1";
                pageNoIndex = 1;
                supplyBuyList("1");
                break;
            case R.id.imageSel:

                    // The selection is rebuilt from scratch. Selecting all adds every loaded row's
                    // id and name in list order, while deselecting leaves both lists empty and
                    // unticks every row.
                    imageSelcheck = !imageSelcheck;
                    cartidlist.clear();
                    namelist.clear();
                    if (imageSelcheck) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setIscheck(true);
                            cartidlist.add(list.get(i).getId());
                            namelist.add(list.get(i).getName());
                        }
                        imageSel.setImageResource(R.mipmap.xuanzhong);
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setIscheck(false);
                        }
                        cartidlist.clear();
                        namelist.clear();
                        imageSel.setImageResource(R.mipmap.weixuan);
                    }

                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_accounts:

                // Both strings end with a trailing comma. For example, ids "12" and "15" give
                // "12,15,"; with nothing ticked both stay empty and the title count is 0.
                String str="";
                for (int i=0;i<cartidlist.size();i++) {
                   str = str+cartidlist.get(i)+",";
                }
                String strname="";
                for (int i=0;i<namelist.size();i++) {
                    strname = strname+namelist.get(i)+",";
                }
                // The link carries the joined ids, the type and the session invite code. The title
                // uses the number of ticked ids, and the text lists the ticked names after a type
                // prefix.
                if (type.equals("0")){
                        new ShareUtils(this).share("https://xcx.produce-hub.example/h5/pages/index/needlist?ids="+str+"&type="+0+"&inviteCode="+ SPTool.getSessionValue("inviteCode"), cartidlist.size()+ "条销售信息,点击查看！", "销售：" +strname);
                }
                else if (type.equals("1")){
                    new ShareUtils(this).share("https://xcx.produce-hub.example/h5/pages/index/needlist?ids="+str+"&type="+1+"&inviteCode="+ SPTool.getSessionValue("inviteCode"), cartidlist.size()+ "条求购信息,点击查看！", "求购：" +strname);
                }
                break;

        }
    }
    /**
     * Posts the session uid, the current type and the page number; the handlers below compare
     * nowPage with pageNoIndex to know whether to roll back.
     */
    private void supplyBuyList(final String nowPage) {

        Map<String,String> params = new HashMap<>();
        params.put("uid",SPTool.getSessionValue("uid"));
        params.put("type",type);
        params.put("nowPage",nowPage);
        OkHttpHelper.getInstance().post(mContext, NetClass.BASE_URL + "supplyBuyList", params, new SpotsCallBack<SuppBuyBean>(mContext) {
            @Override
            public void onSuccess(Response response, SuppBuyBean resultBean) {
                smart.finishRefresh();
                // Page 1 replaces the rows, even with none, and clears the selection with them.
                // Later pages append and keep the ticked rows' selection.
                if (pageNoIndex==1){
                    cartidlist.clear();
                    namelist.clear();
                    list.clear();
                }
                // An empty result shows the placeholder and keeps totalPage unchanged.
                if(resultBean.getDataList().size()!=0){

                    ll_zhanwei.setVisibility(View.GONE);
                    smart.setVisibility(View.VISIBLE);

                    totalPage = resultBean.getTotalPage();
                    list.addAll(resultBean.getDataList());
                } else
                {
                    ll_zhanwei.setVisibility(View.VISIBLE);
                    smart.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();

            }
            @Override
            public void onError(Response response, int code, Exception e) {
                smart.finishRefresh();
                // Undoes a load-more increment when that page's request fails. For example,
                // pageNoIndex 3 with nowPage "3" goes back to 2 so the next pull asks for page 3
                // again.
                if (pageNoIndex > 1 && String.valueOf(pageNoIndex).equals(nowPage)) {
                    pageNoIndex--;
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Routes a transport failure through onError, so both cases end the refresh and
                // roll back the page counter the same way.
                onError(null, 0, e);
            }
        });
    }


}
