package com.lorretec;

/** The device description kept in the memory cache under "DeviceInfo". */
public final class DeviceInfo {
}
