/*
 * Buys gold from the not-enough-gold box through the mm.vending Purchase class. With the default
 * result the purchase fails and the gold stays as it was. Once Purchase.result is set to success,
 * the purchase adds PURCHASE_GOLD and the gold is saved.
 */
package com.lekoo.Fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvetec.lib.resource.Prefs;

import mm.vending.OnPurchaseListener;
import mm.vending.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {
	private static void toNotEnoughGold(Player player) throws Exception {
		// With 10 gold the fourth cannon cannot be bought, which leads to the not-enough box.
		player.tapOn("cannon4");
		player.waitFor("gunbox");
		player.tapOn("gunboxunlock");
		player.waitFor("moreneedbox");
		player.tapOn("morebuy");
		player.waitFor("notenoughbox");
	}

	@Test
	public void buyingGoldPaysThroughTheSdk() throws Exception {
		Player player = new Player();
		player.toSea();
		Prefs.putInt("fishGold", 10);
		toNotEnoughGold(player);
		int gold = Prefs.getInt("fishGold");
		player.tapOn("notenoughbuy");
		player.device.waitMs(500);
		// The failure is reported by a toast that carries the status name.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("BILL_FAILED"));
		assertEquals(gold, Prefs.getInt("fishGold"));

		// Purchase.result is static, so every later purchase in this test succeeds.
		Purchase.result = OnPurchaseListener.StatusCode.BILL_SUCCEED;
		player.tapOn("notenoughbuy");
		player.device.waitMs(500);
		assertEquals(gold + AppActivity.PURCHASE_GOLD, Prefs.getInt("fishGold"));
		// Rereads the saved store, showing the gold was written out and not only held in memory.
		Prefs.load();
		assertEquals(gold + AppActivity.PURCHASE_GOLD, Prefs.getInt("fishGold"));
	}
}
