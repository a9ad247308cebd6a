/*
 * Shows the user's own watch-face dials in a horizontal, paged list with a large preview of the
 * chosen one. After the first layout pass it sizes the preview, shows the thumbnail of the watch
 * face stored last in the saved settings, and loads page 1; each later resume reloads both.
 * Tapping a list item records its id and title and shows its thumbnail, and the title bar's
 * confirm button then opens the detail screen unless the stored codes already contain that title.
 * Scrolling to the end of the list fetches further pages, tracked by page and lastPage.
 */
package com.brirolor.smartberry.function.device;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.Constants;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.function.dial.activity.OnlineDialActivity;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.ble.MBleManager;
import com.brirolor.smartberry.ble.bean.WatchFaceBean;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.utils.BleUtils;
import com.brirolor.smartberry.ble.utils.HexUtil;
import com.brirolor.smartberry.function.device.adapter.MyDialRecyclerAdapter;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.MyDialListBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.smartberry.view.LoadMoreHorizontalView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Map;

public class MyDialActivity extends BaseActivity {

    /**
     * Runs the delayed footer update on the main thread after each list page arrives.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @BindView(R.id.my_dial_title)
    LinearLayout titleLl;
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.my_dial_id_img)
    ImageView idImg;
    @BindView(R.id.my_dial_preview_img)
    ImageView previewImg;
    @BindView(R.id.my_dial_empty_view)
    QMUIEmptyView emptyView;
    @BindView(R.id.my_dial_recycler)
    RecyclerView recyclerView;
    private MyDialRecyclerAdapter adapter;
    private RequestOptions options;
    /**
     * Set once the first global layout has run, so the layout listener does its work only once and
     * onResume reloads only after that first load.
     */
    private boolean isLoadView = false;
    /**
     * Id of the dial tapped in the list; -1 means none is selected, and the confirm button then
     * does nothing.
     */
    private long dialId = -1;
    /**
     * Title of the tapped dial, matched against the stored watch-face codes before its detail
     * screen is opened.
     */
    private String dialTitle = "";

    /**
     * page is the last page asked for and lastPage the page count from the latest accepted answer;
     * more pages are fetched only while page is below lastPage.
     */
    private int page = 1;
    private int lastPage = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_dial;
    }

    @Override
    protected void onCreateMap(Bundle bundle) {
        super.onCreateMap(bundle);
        setDisableStatusBar(true);
    }

    @Override
    protected void init() {
        //设置浅色状态栏
        View decorView = getWindow().getDecorView();
        // Content is laid out under the status bar with dark status-bar icons; both flags need API
        // 23 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The 45dp title row is pushed down by the status bar height, because the fullscreen
        // layout flag lets content start at the very top of the screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(MyDialActivity.this, 45));
        params.setMargins(0, StatusBarUtil.getStatusBarHeight(MyDialActivity.this), 0, 0);
        titleLl.setLayoutParams(params);
        titleBar.setTitle(R.string.dial_mall_my_dial, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setRightImage(R.mipmap.icon_my_dial_confirm);
        titleBar.setRightCallback(view -> {
            if (dialId == -1)
                return;

            // Each stored code is written as the hex of its upper part and then of its low byte,
            // followed by a space, so 2587 (0x0A1B) is split into 10 and 27. The selected title is
            // looked for in that joined text, and a match shows a toast instead of opening the
            // detail screen.
            WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
            if (watchFaceBean != null) {
                StringBuilder idStr = new StringBuilder();
                int[] ids = watchFaceBean.getWatchFaceCodeArr();
                for (int id : ids) {
                    int id1 = id >> 8;
                    idStr.append(HexUtil.toHexString(id1));
                    int id2 = id & 0xFF;
                    idStr.append(HexUtil.toHexString(id2));
                    idStr.append(" ");
                }
                if (idStr.toString().trim().contains(dialTitle)) {
                    ToastTool.showNormalLong(MyDialActivity.this, R.string.dial_already_pushed);
                    return;
                }
            }
            showActivity(OwnerDialDetailActivity.class, String.valueOf(dialId));
        });
        titleBar.setTitleBg(R.color.trans);
        // The global layout callback fires on every layout pass; the flag makes the sizing and the
        // first load run once, at a point where idImg already has its measured width.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) {
                return;
            }

            isLoadView = true;
            initShow();
            getData();
        });
        // Shared by both preview loads, so every thumbnail gets the same 45-pixel rounded corners.
        options = RequestOptions.bitmapTransform(new RoundedCorners(45));
        // A resolution ratio of 0x04 picks a different item layout for the list.
        if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 0x04) {
            adapter = new MyDialRecyclerAdapter(R.layout.item_my_dial_4, new ArrayList<>());
        } else {
            adapter = new MyDialRecyclerAdapter(R.layout.item_my_dial, new ArrayList<>());
        }
        adapter.setOnClickListener(new MyDialRecyclerAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, MyDialListBean.DataBean dataBean) {
                dialId = dataBean.getId();
                dialTitle = dataBean.getTitle();
                Glide.with(MyDialActivity.this)
                        .setDefaultRequestOptions(options)
                        .load(dataBean.getThumb())
                        .into(previewImg);
            }

            @Override
            public void onDeleteClick(View view, MyDialListBean.DataBean dataBean) {

            }
        });
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreHorizontalView());
        // With this off, the footer does not start loading when the first page doesn't fill the
        // row.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            LogUtils.e("onLoadMore ----- onLoadMore");
            // page is raised only while the server reported more pages; a failed later page lowers
            // it again in getOwnerList.
            if (page < lastPage) {
                page++;
                getOwnerList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        emptyView.show(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped before the first layout, since the layout listener does the first load itself.
        if (isLoadView) {
            getData();
        }
    }

    private void getData() {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        if (watchFaceBean != null) {
            int[] ids = watchFaceBean.getWatchFaceCodeArr();
            if (ids != null) {
                // The last code in the stored array is taken as the current watch face; 0 means
                // none, and no preview is fetched.
                int idDefault = ids[ids.length - 1];
                if (idDefault != 0) {
                    int id1 = idDefault >> 8;
                    StringBuilder cur = new StringBuilder(HexUtil.toHexString(id1));
                    int id2 = idDefault & 0xFF;
                    cur.append(HexUtil.toHexString(id2));
                    getDetail(cur.toString());
                }
            }
        }
        // Each reload starts again from page 1, so any answer still on its way for a later page is
        // dropped in getOwnerList.
        page = 1;
        getOwnerList();
    }

    private void initShow() {
        //调整布局
        int previewSize = (int) (idImg.getWidth() / 1.5f);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(previewSize, previewSize);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImg.setLayoutParams(relativeParams);
    }

    private void getDetail(String id) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("title", id);
        map.put("sign", SignUtils.getSign(map, true));
        // A failed request is ignored and the preview stays as it was.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), dialDetailBean -> {
            if (dialDetailBean == null) {
                return;
            }

            Glide.with(MyDialActivity.this)
                    .setDefaultRequestOptions(options)
                    .load(dialDetailBean.getThumb())
                    .into(previewImg);
        }, throwable -> {

        });
    }

    private void getOwnerList() {
        // The page asked for; an answer for another page, left over from before a reload from
        // page 1, is dropped.
        final int requestPage = page;
        Map<String, String> map = Constants.getPubQueryMap();

        // Device type 1 takes its screen values from HryDeviceInfo and sends a fixed feature of 3F
        // or 1F, depending on temperature display; other devices send their reported feature bits,
        // platform, resolution and shape.
        if (MBleManager.getInstance().getDeviceType() == 1) {
            map.put("feature", HryDeviceInfo.getInstance().isShowTemperature() ? "3F" : "1F");
            map.put("format_id", "2");
            map.put("rid", String.valueOf(HryDeviceInfo.getInstance().getDeviceResolutionRatio()));
            map.put("shape", String.valueOf(HryDeviceInfo.getInstance().getDeviceScreenShape()));
        } else {
            map.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
            map.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
            map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
            map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        }
        map.put("page", String.valueOf(page));
        map.put("limit", "10");
        // The signature is computed over all the other query values, so it has to be added last.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerList(map), myDialListBean -> {
            if (requestPage != page) {
                return;
            }
            emptyView.hide();
            adapter.getLoadMoreModule().loadMoreComplete();

            // Every accepted answer updates lastPage, so the load-more check always uses the
            // newest page count.
            lastPage = myDialListBean.getLast_page();

            if (myDialListBean.getData() != null) {
                // Page 1 replaces the list, which also clears the items shown before a reload;
                // later pages are appended.
                if (page == 1) {
                    adapter.updateData(myDialListBean.getData());
                } else {
                    adapter.addData(myDialListBean.getData());
                }
            }

            // After 200 ms the footer shows the end when the current page equals the last page,
            // and otherwise is set back to loading.
            mHandler.postDelayed(() -> {
                if (page == lastPage) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreToLoading();
                }
            }, 200);
        }, throwable -> {
            // While the first load still shows its loading view, a failure turns that view into a
            // retry prompt that asks for the current page again.
            if (emptyView.isShowing()) {
                emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                    emptyView.show(true);
                    getOwnerList();
                });
            } else if (page > 1) {
                // A failed later page: the footer offers a retry, and its tap asks for this page
                // again.
                page--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        });
    }

    /**
     * Opens the online dial shop only when BleUtils reports the device as idle.
     */
    @OnClick(R.id.my_dial_to_mall)
    public void onClick(View view) {
        if (view.getId() == R.id.my_dial_to_mall) {
            //设备空闲时才跳转
            if (BleUtils.isDeviceIdle())
                showActivity(OnlineDialActivity.class);
        }
    }
}
