package com.letang.adunion;

/**
 * Stand-in for the ad service's banner positions.
 */
public enum JoyBannerAdPosition {
	TOP, BOTTOM
}
