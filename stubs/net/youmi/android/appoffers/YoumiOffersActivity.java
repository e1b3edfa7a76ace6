package net.youmi.android.appoffers;

import android.app.Activity;

/**
 * Stand-in for the Youmi offer wall screen; it shows no offers.
 */
public final class YoumiOffersActivity extends Activity {
}
