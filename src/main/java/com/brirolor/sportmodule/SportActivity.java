/*
 * Runs one workout screen. onCreate reads the sportMode extra, records a wall-clock start and an
 * elapsed-realtime start, requests GPS updates, and starts a one-second tick that redraws time,
 * distance and pace. Each location fix adds the straight-line distance from the previous fix to a
 * running total and redraws. Stopping removes the tick and the updates, fills a SportDataBean,
 * inserts it through SportDataManagerFactory, stores it as the last sport in SportSpUtils,
 * notifies SportEndHelper's listeners and finishes. The back button finishes without saving.
 */
package com.brirolor.sportmodule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.brirolor.sportmodule.utils.SportUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A workout of one sport mode ("sportMode": 0 walking, 1 run, 2 cycling, 3 indoor): records the
 * route from location updates, shows time, distance and pace, and on stop saves it.
 */
public class SportActivity extends FragmentActivity implements LocationListener {
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every fix is kept, but only the last one is read, to measure the next step.
     */
    private final List<Location> route = new ArrayList<>();
    private LocationManager locationManager;
    private int sportMode;
    private long startTime;
    /**
     * Duration is measured from elapsedRealtime, so a change of the wall clock does not alter it;
     * startTime is used for the date and for storage.
     */
    private long startElapsed;
    /**
     * A running total in metres, built from Location.distanceTo between consecutive fixes.
     */
    private double distance;
    private TextView timeTv;
    private TextView distanceTv;
    private TextView paceTv;

    /**
     * The tick reposts itself every 1000 ms on the main looper until removeCallbacks stops it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showData();
            handler.postDelayed(this, 1000);
        }
    };

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);
        // The mode defaults to 0 without the extra, and it indexes sport_mode_names, so a mode
        // outside that array's range throws.
        sportMode = getIntent().getIntExtra("sportMode", 0);
        String[] titles = getResources().getStringArray(R.array.sport_mode_names);
        ((TextView) findViewById(R.id.sport_title_tv)).setText(titles[sportMode]);
        timeTv = findViewById(R.id.sport_time_tv);
        distanceTv = findViewById(R.id.sport_distance_tv);
        paceTv = findViewById(R.id.sport_pace_tv);
        findViewById(R.id.sport_back_img).setOnClickListener(v -> finish());
        findViewById(R.id.sport_stop_btn).setOnClickListener(v -> stopSport());
        startTime = System.currentTimeMillis();
        startElapsed = SystemClock.elapsedRealtime();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // minTime is 1000 ms and minDistance is 0, so fixes are not filtered by movement.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        handler.post(tick);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The first fix only starts the route and adds no distance.
        if (!route.isEmpty()) {
            distance += route.get(route.size() - 1).distanceTo(location);
        }
        route.add(location);
        showData();
    }

    private int durationSeconds() {
        // Whole seconds, truncated: 2.9 s gives 2.
        return (int) ((SystemClock.elapsedRealtime() - startElapsed) / 1000);
    }

    /** Seconds per km, 0 before any distance. */
    private float pace(int duration) {
        // For example, 600 s over 2000 m gives 600 / 2.0 = 300 s per km, shown as 5'00".
        return distance > 0 ? (float) (duration / (distance / 1000.0)) : 0;
    }

    private void showData() {
        int duration = durationSeconds();
        timeTv.setText(SportUtils.formatDuration(duration));
        // For example, 1234 m shows as "1.23" km.
        distanceTv.setText(decimalFormat.format(distance / 1000.0));
        paceTv.setText(SportUtils.formatMinuteSecond(pace(duration)));
    }

    private void stopSport() {
        // The tick and the updates stop first, so no fix can change the distance while the bean is
        // built.
        handler.removeCallbacks(tick);
        locationManager.removeUpdates(this);
        int duration = durationSeconds();
        SportDataBean bean = new SportDataBean();
        bean.setSportMode(sportMode);
        // This is the start's date in the same yyyy-MM-dd form that SportDataManager.queryByDate
        // matches; Locale.US keeps the digits ASCII.
        bean.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(startTime)));
        bean.setStartTime(startTime);
        bean.setDuration(duration);
        bean.setDistance((float) distance);
        bean.setPace(pace(duration));
        // Speed in km/h: 2000 m in 600 s gives 2.0 / (600 / 3600) = 12. A zero duration gives 0
        // instead of dividing by zero.
        bean.setSpeed(duration > 0 ? (float) (distance / 1000.0 / (duration / 3600.0)) : 0);
        // The userId is never set here, so the row is stored with a null user.
        SportDataManagerFactory.getInstance().getSportDataManager().insert(bean);
        SportSpUtils.saveShareData("share_name_last_sport_data", bean);
        SportEndHelper.getInstance().notifySportEnd();
        finish();
    }

    @Override
    protected void onDestroy() {
        // This also runs after stopSport and after the back button, so leaving the screen either
        // way stops the tick and the GPS listener.
        handler.removeCallbacks(tick);
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
