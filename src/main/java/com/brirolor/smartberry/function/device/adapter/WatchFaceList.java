package com.brirolor.smartberry.function.device.adapter;

import android.app.Activity;
import android.widget.ListView;

import com.brirolor.smartberry.ble.bean.CustomizeWatchFaceBean;
import com.brirolor.smartberry.ble.bean.FaceManagementBean;
import com.brirolor.smartberry.ble.bean.WatchFaceBean;
import com.brirolor.smartberry.ble.hry.HryDeviceInfo;
import com.brirolor.smartberry.ble.hry.HryWriteCommandToBle;
import com.brirolor.smartberry.sharedpreferences.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces the watch reported ("watch_face_setting"), listed through WatchFaceAdapter: one row a
 * code (its preview the asset preview/<code>), the custom face's row the one whose code is the
 * saved custom face's, the last row the pushed dial's when the watch takes pushed dials. Choosing
 * a row shows that face on the watch.
 */
public class WatchFaceList {

    public static WatchFaceAdapter show(Activity activity, ListView listView, String url) {
        WatchFaceAdapter adapter = listView.getAdapter() instanceof WatchFaceAdapter
                ? (WatchFaceAdapter) listView.getAdapter() : new WatchFaceAdapter(activity);
        WatchFaceBean bean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        FaceManagementBean faces = new FaceManagementBean();
        if (bean != null) {
            List<String> names = new ArrayList<>();
            for (int code : bean.getWatchFaceCodeArr()) {
                names.add(String.format("%04x", code & 0xFFFF));
            }
            faces.setDataList(names);
            faces.setSelectPosition(bean.getCurrentIndex());
            CustomizeWatchFaceBean custom = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
            if (custom != null && HryDeviceInfo.getInstance().isSupportWatchFaceCustomize()) {
                faces.setCustomPosition(names.indexOf(String.format("%04x", custom.getFaceCode() & 0xFFFF)));
                faces.setTimeX(custom.getTimeX());
                faces.setTimeY(custom.getTimeY());
                faces.setAboveTime(custom.getAboveTime());
                faces.setBelowTime(custom.getBelowTime());
                faces.setBgUpdate(custom.getBgUpdate());
            }
            faces.setLastPush(HryDeviceInfo.getInstance().isSupportWatchFacePush() && names.size() > 1);
        }
        adapter.setOnWatchFaceSelected(position -> {
            HryWriteCommandToBle.setWatchFace(bean.getWatchFaceCodeArr()[position]);
            bean.setCurrentIndex(position);
            SpUtils.saveJsonData("watch_face_setting", bean);
        });
        adapter.updateData(url, faces);
        listView.setAdapter(adapter);
        return adapter;
    }
}
