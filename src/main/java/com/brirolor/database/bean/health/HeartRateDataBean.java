package com.brirolor.database.bean.health;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Convert;
import java.util.List;
import com.brirolor.database.converter.HeartRateDataConverter;

/** One day of heart-rate readings of a user's watch. */
@Entity
public class HeartRateDataBean {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String date;
    private String mac;
    private boolean isUpdate;
    @Convert(converter = HeartRateDataConverter.class, columnType = String.class)
    private List<HeartRateData> hrDataList;

    @Generated
    public HeartRateDataBean(Long id, String userId, String date, String mac, boolean isUpdate, List<HeartRateData> hrDataList) {
        this.id = id;
        this.userId = userId;
        this.date = date;
        this.mac = mac;
        this.isUpdate = isUpdate;
        this.hrDataList = hrDataList;
    }

    @Generated
    public HeartRateDataBean() {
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

    public List<HeartRateData> getHrDataList() {
        return this.hrDataList;
    }

    public void setHrDataList(List<HeartRateData> hrDataList) {
        this.hrDataList = hrDataList;
    }

}
