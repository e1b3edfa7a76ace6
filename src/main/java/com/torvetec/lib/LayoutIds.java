/*
 * Holds the layout resource id that LoadingDialog installs as its content.
 */
package com.torvetec.lib;

public final class LayoutIds {
	public static final int contentLayout = 0x7f030000;
}
