/*
 * Runs under Robolectric. It checks that PropMgr merges and subtracts prop lines, and that
 * PropPriceMgr values the merged props against the base prices.
 */
package com.velvono.abs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvono.abs.AbsPersonMgr;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropMgrTest {

	@Test
	public void theSimulatorsTotalsArePricedPerUnit() {
		PropMgr total = new PropMgr();
		total.add(props("+20 攻击力", "+10% 暴击率", "唯一被动:攻击使目标减速15%"));
		// "+30 攻击力" merges with "+20 攻击力" into +50. "+4 暴击率" stays apart from "+10% 暴击率", as the
		// expected content shows, so a percent and a flat value of the same name are kept
		// separate.
		total.add(props("+30 攻击力", "+4 暴击率"));
		assertEquals("+50 攻击力<br>+10% 暴击率<br>唯一被动:攻击使目标减速15%<br>+4 暴击率<br>",
				total.getContent());

		PropPriceMgr prices = new PropPriceMgr(emptyMgr(), "", "");
		prices.mBasePropPrices.add(new PropPrice(new Prop("+30 攻击力"), 450));
		prices.mBasePropPrices.add(new PropPrice(new Prop("+10% 暴击率"), 500));
		// The unit prices follow from these entries: 450/30 = 15 per point, 500/10 = 50 per
		// percent and 100/4 = 25 per point.
		prices.mBasePropPrices.add(new PropPrice(new Prop("+4 暴击率"), 100));
		// 50 x 15 + 10 x 50 + 4 x 25 = 1350 for a price of 1000; the passive is not priced
		String content = prices.getContent(total.getMergedPorps(), 1000, false);
		assertTrue(content, content.contains("1350"));
		// 1.35 is the 1350 worth divided by the price of 1000.
		assertTrue(content, content.contains("1.35"));

		// an item's own props less its children's: what is left is what it adds
		total.reducePorps(props("+50 攻击力", "唯一被动:攻击使目标减速15%", "+2 暴击率"));
		assertEquals("+10% 暴击率<br>+2 暴击率<br>", total.getContent());
	}

	private static Vector<Prop> props(String... lines) {
		Vector<Prop> result = new Vector<Prop>();
		for (String line : lines) {
			result.add(new Prop(line));
		}
		return result;
	}

	private static AbsPersonMgr emptyMgr() {
		return new AbsItemMgr("") {
			@Override
			public void initAll() {
			}
		};
	}
}
