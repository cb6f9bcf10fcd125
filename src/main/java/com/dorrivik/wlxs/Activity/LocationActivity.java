package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorrivik.wlxs.Adapter.LocationAdapter;
import com.dorrivik.wlxs.Base.BaseActivity;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the place of a circle post. Extra site: the place chosen before (marked in the list). A
 * tap answers result code 222 with location (the place, or "暂不选择" for none) and lngAndLat
 * ("lng,lat", "" for none). The maps and geolocation service is not rebuilt: the places below
 * stand in for its nearby-places search.
 */
public class LocationActivity extends BaseActivity {

    /** Name, address, longitude and latitude of the stand-in nearby places. */
    private static final String[][] PLACES = {
            {"郑州东站", "河南省郑州市金水区心怡路郑州东站", "113.778,34.760"},
            {"万达广场", "河南省郑州市二七区大学路万达广场", "113.645,34.728"},
            {"农产品物流园", "河南省郑州市惠济区英才街农产品物流园", "113.615,34.865"},
            {"冷链批发市场", "河南省郑州市管城区航海东路冷链批发市场", "113.728,34.723"}};

    private RecyclerView recycle;
    private final List<LocationInfo> list = new ArrayList<>();
    private final List<String> lngAndLat = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContainer(R.layout.activity_location);
        setTopTitle("所在位置");
        recycle = findViewById(R.id.recycle);
    }

    @Override
    protected void initEvent() {
        String site = getIntent().getStringExtra("site");
        list.add(new LocationInfo("暂不选择", "暂不选择", site));
        lngAndLat.add("");
        for (String[] place : PLACES) {
            list.add(new LocationInfo(place[1], place[0], site));
            lngAndLat.add(place[2]);
        }
    }

    @Override
    protected void initData() {
        LocationAdapter adapter = new LocationAdapter(mContext, list);
        recycle.setLayoutManager(new LinearLayoutManager(mContext));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent();
                intent.putExtra("location", list.get(position).getAddress());
                intent.putExtra("lngAndLat", lngAndLat.get(position));
                setResult(222, intent);
                finish();
            }
        });
    }
}
