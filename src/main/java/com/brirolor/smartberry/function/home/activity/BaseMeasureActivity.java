package com.brirolor.smartberry.function.home.activity;

import android.widget.TextView;

import com.brirolor.smartberry.R;
import com.brirolor.smartberry.base.activity.BaseActivity;
import com.brirolor.smartberry.event.SyncDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A measurement on the watch: the test is on while the screen is open. The watch sends the result
 * as a health record, which HryDataUtils stores as the sync does (the day's list and the last
 * value), and the screen shows that last value.
 */
public abstract class BaseMeasureActivity extends BaseActivity {

    private TextView valueTv;

    protected abstract int titleRes();

    protected abstract void setTestEnable(boolean enable);

    /** The last stored value as text, or null when there is none. */
    protected abstract String lastValue();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.measure_title_tv)).setText(titleRes());
        valueTv = findViewById(R.id.measure_value_tv);
        valueTv.setText(R.string.measuring);
        findViewById(R.id.measure_back_img).setOnClickListener(v -> finish());
        EventBus.getDefault().register(this);
        setTestEnable(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeasured(SyncDataEvent event) {
        String value = lastValue();
        if (event.isSuccess() && value != null) {
            valueTv.setText(value);
        }
    }

    @Override
    protected void onDestroy() {
        setTestEnable(false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
