package com.bun.miitmdid.identity;

/**
 * Stand-in for the device-ID SDK's IdConfig, which no registry serves: only the type of
 * DeviceIdHelper's fields, whose native library the project does not call.
 */
public class IdConfig {
}
