/*
 * Holds the five button label ids as plain constants, numbered one after another from cancel to
 * yes.
 */
package com.torvetec.lib;

/**
 * Labels of the dialog buttons Dialogs builds. Fixed ids in the app resource range; each must
 * equal the id the resource build assigns to its string.
 */
public final class ButtonFlags {
	public static final int cancelButton = 0x7f060001;
	public static final int neutralButton = 0x7f060002;
	public static final int noButton = 0x7f060003;
	public static final int okButton = 0x7f060004;
	public static final int yesButton = 0x7f060005;
}
