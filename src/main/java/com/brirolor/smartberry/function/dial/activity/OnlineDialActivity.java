/*
 * Shows the dials from the server's online list in a three-column grid. A tap opens
 * OwnerDialDetailActivity and passes the dial's id as text. init attaches the adapter before any
 * data exists, sets the activity result at once and then calls getList. getList requests the first
 * thirty entries with a signed query and replaces the rows on success. On failure it shows an
 * error with a retry that calls getList again.
 */
package com.brirolor.smartberry.function.dial.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.function.device.OwnerDialDetailActivity;
import com.brirolor.smartberry.function.device.adapter.MyDialRecyclerAdapter;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.MyDialListBean;
import com.brirolor.smartberry.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.Map;

/**
 * The dial mall: the dials the user can add, from the server. A tap opens the dial's detail, where
 * it is installed. Returns RESULT_OK on leaving, so the opener refreshes what depends on it.
 */
public class OnlineDialActivity extends BaseActivity {

    private MyDialRecyclerAdapter adapter;
    private QMUIEmptyView emptyView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_online_dial;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.dial_mall_title, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        emptyView = findViewById(R.id.online_dial_empty_view);
        RecyclerView recyclerView = findViewById(R.id.online_dial_recycler);
        // The adapter starts with an empty list so the grid can be attached before any reply
        // arrives.
        adapter = new MyDialRecyclerAdapter(R.layout.item_my_dial, new ArrayList<>());
        adapter.setOnClickListener(new MyDialRecyclerAdapter.OnClickListener() {
            @Override
            public void onItemClick(android.view.View view, MyDialListBean.DataBean dataBean) {
                // Only the dial's id goes to the detail screen, turned into a string for
                // showActivity.
                showActivity(OwnerDialDetailActivity.class, String.valueOf(dataBean.getId()));
            }

            @Override
            public void onDeleteClick(android.view.View view, MyDialListBean.DataBean dataBean) {
            }
        });
        // Three columns: with thirty entries that makes ten rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // The result is set before loading, so it stays RESULT_OK however the screen closes,
        // including after a failed load or the back key.
        setResult(RESULT_OK);
        getList();
    }

    private void getList() {
        emptyView.show(true);
        Map<String, String> map = Constans.getPubQueryMap();
        map.put("page", "1");
        // Only page 1 is requested, so entries after the thirtieth are never fetched by this
        // screen.
        map.put("limit", "30");
        // The sign is computed after page and limit are in the map, so it covers them.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOnlineList(map), bean -> {
            emptyView.hide();
            if (bean.getData() != null) {
                // updateData replaces the rows. If data is null, the earlier rows remain.
                adapter.updateData(bean.getData());
            }
        }, throwable -> emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> getList()));
    }
}
