package com.velvono.abs.data;

import java.util.Vector;

/**
 * Adds up props of one kind: "+20 攻击力" and "+30 攻击力" merge into "+50 攻击力". Props can be
 * taken off again (an item's own props less its children's); a kind that comes to 0 is dropped.
 * Formulas are kept once each.
 */
public class PropMgr {
	private Vector<Prop> mMerged = new Vector<Prop>();

	public void add(Vector<Prop> props) {
		for (Prop prop : props) {
			Prop merged = find(prop);
			if (merged == null) {
				// A copy rebuilt from the text is stored, so later sums never change the caller's
				// Prop; its value is rounded to two decimals.
				mMerged.add(new Prop(prop.getContent()));
			} else {
				merged.mValue += prop.mValue;
			}
		}
	}

	public void reducePorps(Vector<Prop> props) {
		for (Prop prop : props) {
			Prop merged = find(prop);
			if (merged != null) {
				// A formula is removed whole, one entry for each matching line.
				if (merged.isFormula) {
					mMerged.remove(merged);
				} else {
					merged.mValue -= prop.mValue;
				}
			}
		}
	}

	public Vector<Prop> getMergedPorps() {
		Vector<Prop> result = new Vector<Prop>();
		for (Prop prop : mMerged) {
			// A kind summing to exactly 0 is left out, formulas never.
			if (prop.isFormula || prop.mValue != 0) {
				result.add(prop);
			}
		}
		return result;
	}

	public String getContent() {
		String result = "";
		for (Prop prop : getMergedPorps()) {
			// Every line ends in "<br>", the last one too.
			result += prop.getContent() + "<br>";
		}
		return result;
	}

	private Prop find(Prop prop) {
		for (Prop merged : mMerged) {
			if (merged.isSameKind(prop)) {
				return merged;
			}
		}
		return null;
	}
}
