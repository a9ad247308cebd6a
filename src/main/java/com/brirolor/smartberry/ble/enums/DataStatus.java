package com.brirolor.smartberry.ble.enums;

/**
 * IDLE is the only state that means no sync is in progress.
 */
public enum DataStatus {

    IDLE,// 闲置
    SYNCHRONIZE, // 正在同步
    SYNC_TODAY_DATA, //同步当天数据
    SYNC_DIAL, //同步表盘
}
