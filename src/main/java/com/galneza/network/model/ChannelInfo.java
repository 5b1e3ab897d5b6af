package com.galneza.network.model;

/**
 * A payment channel or coupon entry. The server sends none that this build reads.
 */
public class ChannelInfo {
}
