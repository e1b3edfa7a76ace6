/*
 * Displayable.addChild sorts children with this, and a negative result puts o1 first: zOrders 5
 * and 2 give 2 - 5 = -3, so the node with zOrder 5 comes first.
 */
package com.torvetec.lib.display;

import java.util.Comparator;

// Sorts displayables by descending zOrder
final class DepthComparator implements Comparator {
	public final int compare(Object o1, Object o2) {
		Displayable ui1 = (Displayable) o1;
		Displayable ui2 = (Displayable) o2;
		return ui2.zOrder - ui1.zOrder;
	}
}
