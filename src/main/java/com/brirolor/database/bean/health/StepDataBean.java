package com.brirolor.database.bean.health;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Convert;
import java.util.List;
import com.brirolor.database.converter.StepHourDataConverter;

/** One day of hourly steps of a user's watch. */
@Entity
public class StepDataBean {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String date;
    private String mac;
    private boolean isUpdate;
    @Convert(converter = StepHourDataConverter.class, columnType = String.class)
    private List<StepHourData> hourData;

    @Generated
    public StepDataBean(Long id, String userId, String date, String mac, boolean isUpdate, List<StepHourData> hourData) {
        this.id = id;
        this.userId = userId;
        this.date = date;
        this.mac = mac;
        this.isUpdate = isUpdate;
        this.hourData = hourData;
    }

    @Generated
    public StepDataBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public List<StepHourData> getHourData() {
        return this.hourData;
    }

    public void setHourData(List<StepHourData> hourData) {
        this.hourData = hourData;
    }

}
