package com.brirolor.smartberry.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.brirolor.smartberry.AppHost;
import com.brirolor.smartberry.R;
import com.brirolor.smartberry.function.home.activity.MainActivity;
import com.brirolor.smartberry.sharedpreferences.DeviceBean;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubs.watch.Watch;

/** The main screen, opened from the launcher with a saved login and a saved watch. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainScreenTest {

    private AppHost host;

    @Before
    public void setUp() {
        SpUtils.saveData("key_is_login", true);
        SpUtils.saveData("key_user_id", "u1");
        SpUtils.saveData("key_last_login_time", System.currentTimeMillis());
        SpUtils.saveData("key_login_expire_time", 7200);
        DeviceBean device = new DeviceBean();
        device.setMac(Watch.MAC);
        device.setBind(true);
        device.setBindCode("1234abcd");
        SpUtils.saveJsonData("DEVICE_INFO", device);
        host = new AppHost();
    }

    @Test
    public void launcherOpensTheFourPagesInTheirOrder() throws Exception {
        host.launch();
        assertTrue(host.top() instanceof MainActivity);
        ViewPager vp = (ViewPager) host.find("main_container_vp");
        host.run("click main_tab_data_rbtn");
        assertEquals(1, vp.getCurrentItem());
        host.run("click main_tab_sport_rbtn");
        assertEquals(2, vp.getCurrentItem());
        host.run("click main_tab_my_rbtn");
        assertEquals(3, vp.getCurrentItem());
        System.out.println(host.texts());
    }
}
