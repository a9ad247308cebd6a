/*
 * Loads the user's own dials that match the connected watch's resolution and shows them in a
 * horizontal list. init sets up the title bar, the adapter and the layout manager, then calls
 * getList. getList requests the first page of up to ten dials and keeps a loading state in the
 * empty view until a reply comes. On failure the empty view shows an error with a retry that calls
 * getList again. A tap opens MyDialPreviewActivity with the whole list and the tapped position.
 */
package com.brirolor.smartberry.function.dial.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.infoutils.BleDataUtils;
import com.brirolor.smartberry.function.dial.adapter.MyPreviewAdapter;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.utils.JsonUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.Map;

/** The user's dials in one horizontal row (watches with a wide screen); a tap previews them large. */
public class MyDialHorizontalActivity extends BaseActivity {

    /**
     * Holds the last list received, and that list is also what a tap sends on to the preview
     * screen.
     */
    private MyPreviewAdapter adapter;
    private QMUIEmptyView emptyView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_dial_horizontal;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.dial_mall_my_dial, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        emptyView = findViewById(R.id.my_dial_horizontal_empty_view);
        RecyclerView recyclerView = findViewById(R.id.my_dial_horizontal_recycler);
        adapter = new MyPreviewAdapter(R.layout.item_dial_mall_preview);
        // The whole list goes as JSON, together with the tapped index, so the preview screen gets
        // every dial and knows which one was chosen.
        adapter.setOnItemClickListener((a, view, position) -> {
            android.content.Intent intent = new android.content.Intent(this, MyDialPreviewActivity.class);
            intent.putExtra(START_ACTIVITY_EXTRA_VALUE_NAME, JsonUtils.toJson(adapter.getData()));
            intent.putExtra("selectPosition", position);
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        getList();
    }

    private void getList() {
        emptyView.show(true);
        Map<String, String> map = Constans.getPubQueryMap();
        // rid is taken from BleDataUtils.deviceResolutionRatio, so the list returned depends on
        // the resolution last recorded there.
        map.put("rid", String.valueOf(BleDataUtils.deviceResolutionRatio));
        map.put("page", "1");
        // Only page 1 with limit 10 is requested, so at most ten dials are shown and no further
        // page is loaded here.
        map.put("limit", "10");
        // The sign is computed last, from the map as filled so far, so it covers rid, page and
        // limit.
        map.put("sign", SignUtils.getSign(map, true));
        // On failure, the retry action calls getList again, which first restores the loading
        // state.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerList(map), bean -> {
            emptyView.hide();
            // If data is null, the previous rows stay and the empty view stays hidden.
            if (bean.getData() != null) {
                adapter.setList(bean.getData());
            }
        }, throwable -> emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> getList()));
    }
}
