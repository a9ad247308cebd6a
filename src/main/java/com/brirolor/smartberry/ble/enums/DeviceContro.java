package com.brirolor.smartberry.ble.enums;

/** What the watch asks the phone to do. */
public enum DeviceContro {
    DEVICE_FIND_PHONE, DEVICE_OPEN_PHOTO, DEVICE_TAKE_PHOTO, DEVICE_EXIT_PHOTO
}
