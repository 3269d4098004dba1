package com.lorretec;

/**
 * All connection type
 */
public enum NetworkType {

    /**
     * Ethernet.
     */
    NETWORK_ETHERNET,

    /**
     * Wi-Fi.
     */
    NETWORK_WIFI,

    /**
     * 5G.
     */
    NETWORK_5G,

    /**
     * 4G.
     */
    NETWORK_4G,

    /**
     * 3G.
     */
    NETWORK_3G,

    /**
     * 2G.
     */
    NETWORK_2G,

    /**
     * Unknown network.
     */
    NETWORK_UNKNOWN,

    /**
     * No network.
     */
    NETWORK_NO

}
