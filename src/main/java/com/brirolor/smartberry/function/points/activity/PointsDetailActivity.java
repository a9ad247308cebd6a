/*
 * Shows the member's points balance, a paged list of points records, a link to the mall and an
 * earn-points flow through a rewarded video. The balance is loaded once at start, after each
 * return from the mall and after each reward; the list reloads from page one on every resume. The
 * earn flow checks ad permission, the cooldown and the daily quota, then asks the user before
 * playing the video. A reward computes the gain against lastPoints and shows it only while the
 * page is in front; otherwise the flags keep it pending until the delayed call posted in onResume.
 */
package com.brirolor.smartberry.function.points.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirolor.smartberry.AppConfig;
import com.brirolor.smartberry.Constans;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.advert.AdHelper;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.base.title.TitleBar;
import com.brirolor.smartberry.function.dial.activity.OnlineDialActivity;
import com.brirolor.smartberry.function.points.adapter.PointsRecordAdapter;
import com.brirolor.smartberry.network.NetWorkManager;
import com.brirolor.smartberry.network.bean.AdvertConfigBean;
import com.brirolor.smartberry.network.bean.MemberCashBean;
import com.brirolor.smartberry.network.exception.ApiException;
import com.brirolor.smartberry.network.request.RequestUtils;
import com.brirolor.smartberry.utils.DialogUtils;
import com.brirolor.smartberry.utils.SignUtils;
import com.brirolor.sportmodule.view.NestedListView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * describe::积分记录
 */
public class PointsDetailActivity extends BaseActivity {
    /**
     * Runs on the main thread so the delayed reward check in onResume can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Loading indicator for the earn flow; every exit path of that flow dismisses it.
     */
    private QMUITipDialog mTipDialog;
    /**
     * views
     */
    TitleBar titleBar;
    LinearLayout titleLl;
    NestedListView listView;
    TextView availableTv;
    LinearLayout loadLl;
    ProgressBar progressBar;
    ImageView loadImg;
    TextView loadTv;
    private PointsRecordAdapter adapter;
    /**
     * Pages are 1-based; totalPage is replaced with the server's last page after each response.
     */
    private int currentPage = 1;
    private int totalPage = 1;
    //视频广告活动id及位置id
    private String posId = "";
    private int codeId = 50;
    private int itemId = 139;
    private long startPlayTime = 0L;

    /**
     * Last known balance, truncated to int; it is the baseline a reward's gain is measured from.
     */
    private int lastPoints = 0;
    private int getPoints = 0;
    /**
     * Set when a reward has been credited but not yet shown; cleared by showDialog.
     */
    private boolean isGetPoints = false;
    /**
     * True between onResume and onPause, so the reward dialog is never shown on a hidden page.
     */
    private boolean isInPage = false;

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        // The light status bar flag needs API 23 (M), so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        titleLl = findViewById(R.id.points_detail_title);
        titleBar = findViewById(R.id.tb_title);
        listView = findViewById(R.id.points_detail_record_list);
        availableTv = findViewById(R.id.points_detail_available_tv);
        loadLl = findViewById(R.id.points_detail_load_ll);
        progressBar = findViewById(R.id.points_detail_load_progress_bar);
        loadImg = findViewById(R.id.points_detail_load_img);
        loadTv = findViewById(R.id.points_detail_load_tv);

        view.setBackgroundColor(Color.WHITE);
        titleBar.setTitle(R.string.text_exchange_detail, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();

        adapter = new PointsRecordAdapter(this);
        listView.setAdapter(adapter);
        // The cast drops any fraction of the cash value, e.g. 12.9 becomes 12.
        getMemberCash(bean -> {
            lastPoints = (int) bean.getCashMoney();
            availableTv.setText(String.valueOf(lastPoints));
        });

        // Ignores taps on the last page; the button stays unclickable until getRecord succeeds or
        // fails, which stops duplicate requests for the same page.
        findViewById(R.id.points_detail_load_ll).setOnClickListener(v -> {
            if (currentPage < totalPage) {
                currentPage += 1;
                loadLl.setClickable(false);
                loadTv.setText(R.string.load_more_loading);
                progressBar.setVisibility(View.VISIBLE);
                loadImg.setVisibility(View.GONE);
                getRecord();
            }
        });
        findViewById(R.id.points_detail_mall_ll).setOnClickListener(v -> {
            if (isConnect() && isSync()) {
                // Request code 21000 is matched in onActivityResult to refresh the balance after
                // the mall closes.
                showActivityForResult(OnlineDialActivity.class, 21000);
            }
        });
        findViewById(R.id.points_detail_earn_ll).setOnClickListener(v -> {
            mTipDialog.show();
            getVideoConfigAndShow();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInPage = true;
        // Returning from the video activity resumes this page, so the delayed call shows a reward
        // credited while the page was paused.
        handler.postDelayed(this::showRewardDialog, 1000);
        // The page and list are reset before fetching so records are not duplicated when the page
        // is resumed again.
        currentPage = 1;
        adapter.clearData();
        getRecord();
    }

    /**
     * Sends a signed balance request and passes the result to the caller. On failure it hides the
     * loader and shows a toast; code "1002" gets the generic network-error text and any other code
     * gets the server's message.
     */
    private void getMemberCash(Consumer<MemberCashBean> consumer) {
        Map<String, String> param = Constans.getPubQueryMap();
        param.put("sign", SignUtils.getSign(param, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getMemberCash(param), consumer, throwable -> {
            mTipDialog.dismiss();
            ApiException e = ((ApiException) throwable);
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }

    private void getRecord() {
        Map<String, String> param = Constans.getPubQueryMap();
        param.put("limit", "10");
        param.put("page", String.valueOf(currentPage));
        // The sign is added last, so it covers limit and page along with the shared query values.
        param.put("sign", SignUtils.getSign(param, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getPointsRecord(param), bean -> {

                // Re-enables load-more, which the tap handler disabled while this page was
                // loading.
                loadLl.setClickable(true);
            totalPage = bean.getLastPage();
            // Load-more is hidden once the last page arrives; e.g. with lastPage 3 it is gone
            // after page 3 loads.
            if (totalPage == currentPage) {
                loadLl.setVisibility(View.GONE);
            } else {
                loadLl.setVisibility(View.VISIBLE);
                loadTv.setText(R.string.text_click_load_more);
                progressBar.setVisibility(View.GONE);
                loadImg.setVisibility(View.VISIBLE);
            }
            // An empty page also hides load-more, even if the server reports more pages.
            if (bean.getData() != null && bean.getData().size() > 0) {
                adapter.updateData(bean.getData());
            } else {
                loadLl.setVisibility(View.GONE);
            }
        }, throwable -> {
            // The page that failed is asked for again on the next tap.
            if (currentPage > 1) {
                currentPage -= 1;
            }
            // Restores the idle load-more state so the user can tap again.
            loadLl.setClickable(true);
            loadTv.setText(R.string.text_click_load_more);
            progressBar.setVisibility(View.GONE);
            loadImg.setVisibility(View.VISIBLE);
        });
    }

    private void loadAd() {
        // Reads the video slot under key 5 from the cached config; if a limit for type 1, slot "5"
        // has an affected position, it is registered as the next reward limit before playing.
        AdvertConfigBean.ConfigItemBean.Bean advertItem = AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5();
        codeId = advertItem.getCode_id();
        itemId = advertItem.getItem_id();
        posId = advertItem.getPosid();
        AdvertConfigBean.ConfigBean.AdvertLimitDTO.LimitDTO.LimitItemDTO limit = AdHelper.getInstance().getAdvertLimit(1,"5");
        if(limit != null && limit.getAffectPosition() != null){
            AdHelper.getInstance().setRewardNextLimit(1, limit);
        }
        // A completed reward refetches the balance through getReward; a failure hides the loader
        // and shows the SDK's message.
        AdHelper.getInstance().showRewardVideo(this, codeId, itemId, posId, new AdHelper.RewardListener() {
            @Override
            public void onReward() {
                getReward();
            }

            @Override
            public void onFail(String msg) {
                mTipDialog.dismiss();
                ToastTool.showNormalShort(PointsDetailActivity.this, msg);
            }
        });
    }


    /**
     * Always hides the loader, but shows the dialog only when a reward is pending and the page is
     * visible; otherwise isGetPoints stays set for the next resume.
     */
    private void showRewardDialog(){
         mTipDialog.dismiss();
        if(isGetPoints && isInPage)
            showDialog(true, getPoints);
    }

    /**
     * Clears the pending flag first, so each reward is shown at most once. A gain of zero or less
     * shows nothing. The non-reward branch asks before playing; its confirm action shows the
     * loader and starts loadAd, and its cancel action does nothing.
     */
    private void showDialog(boolean isReward, int getPoints){
        isGetPoints = false;
        if(isReward){
            if(getPoints <= 0)
                return;
            DialogUtils.showRewardDialog(this, getPoints, lastPoints);
        }else{
            DialogUtils.showRewardPromptDialog(this,
                    v-> {
                        //激励视频广告
                        mTipDialog.show();
                        loadAd();
                    },
                    ()-> {

                    }
            );
        }
    }

    private void getReward(){
        getMemberCash(bean -> setReward((int) bean.getCashMoney()));
    }

    private void setReward(int cash){
        // The gain is the new balance minus the old one, e.g. 130 - 100 = 30; the dialog then gets
        // 30 and the updated balance of 130.
        getPoints = cash - lastPoints;
        lastPoints = cash;
        availableTv.setText(String.valueOf(lastPoints));
        isGetPoints = true;
        showRewardDialog();
    }



    @Override
    protected void onPause() {
        super.onPause();
        isInPage = false;
    }

    /**
     * Checks run in order: the ad switch, the cooldown, the presence of the slot 5 config, then
     * the daily quota from the cache or from a fetch. Each failure hides the loader and shows a
     * toast.
     */
    private void getVideoConfigAndShow() {
        if (!AdHelper.getInstance().isShowAd()) {
            // 从接口中获取的key，判断是否满足广告展示条件
            mTipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.advert_too_frequently));
            return;
        }
        long seconds = DateUtils.getCurrentTimeSeconds();
        long timeCha = seconds - AdHelper.getInstance().getRewardNextTime();
        // A negative difference means the next allowed time is still ahead, e.g. now 1000 and next
        // 1060 gives -60.
        if (timeCha < 0) {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(this, getString(R.string.text_advert_video_hide));
        } else {
            AdvertConfigBean vConfigBean = AppConfig.getInstance().getAdvertConfigBean();
            if (vConfigBean != null && vConfigBean.getConfig_item().get_$5() != null) {
                if (AppConfig.getInstance().getAdvertDailyBean() != null) {
                    int finish = AppConfig.getInstance().getAdvertDailyBean()
                            .getRewardShow().getFinish();
                    int limit = AppConfig.getInstance().getAdvertDailyBean()
                            .getRewardShow().getLimit();
                    int added = AppConfig.getInstance().getAdvertDailyBean()
                            .getRewardShow().getAdded();
                    mTipDialog.dismiss();
                    // Plays are blocked once finished plays reach the base limit plus any added
                    // plays, e.g. limit 5 + added 2 stops at 7.
                    if(finish >= (limit + added)){
                        ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
                    }else {
                        showDialog(false, 0);
                    }
                } else {
                    getAdvertDaily();
                }
            } else {
                // Starts a config reload and reports a network error, so a later tap can get past
                // this check.
                RequestUtils.getAdvertConfig();
                mTipDialog.dismiss();
                ToastTool.showNormalShort(this, getString(R.string.net_error));
            }
        }
    }

    private void getAdvertDaily() {
        // Asks for the daily counts with the config id and the slot 5 union id, then applies the
        // same quota rule as the cached path.
        RequestUtils.getAdvertDaily(String.valueOf(AppConfig.getInstance().getAdvertConfigBean().getConfig().getConfigId()),
                String.valueOf(AppConfig.getInstance().getAdvertConfigBean().getConfig_item().get_$5().getUnion_id()),
                bean -> {
                    int finish = bean.getRewardShow().getFinish();
                    int limit = bean.getRewardShow().getLimit();
                    int added = bean.getRewardShow().getAdded();
                    mTipDialog.dismiss();
                    if(finish >= (limit + added)){
                        ToastTool.showNormalShort(this, getString(R.string.text_video_limit));
                    }else {
                        showDialog(false, 0);
                    }
                }, throwable -> {
                    mTipDialog.dismiss();
                    ApiException e = ((ApiException) throwable);
                    if (e.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, e.getDisplayMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the mall request refreshes the balance; this sets the baseline without showing a
        // reward.
        if(requestCode == 21000){
            getMemberCash(bean -> {
                lastPoints = (int) bean.getCashMoney();
                availableTv.setText(String.valueOf(lastPoints));
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loader before the activity goes, so the dialog's window does not outlive
        // it.
        if (mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_points_detail;
    }
}
