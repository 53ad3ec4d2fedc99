package com.velvono.abs.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One stat line of an item, such as "+30 攻击力" or "+10% 暴击率". A line that is not a value
 * plus a name ("唯一被动:...") is a formula: shown as it is and never priced.
 */
public class Prop {
	/**
	 * An optional '+', a number, an optional '%', then the name: "+10% 暴击率" gives 10, "%" and
	 * "暴击率". A leading '-' does not match.
	 */
	private static final Pattern LINE = Pattern.compile("^\\+?(\\d+(?:\\.\\d+)?)(%?)\\s*(\\S.*)$");

	public String mName;
	public String mUnit = "";
	public float mValue;
	public boolean isFormula;

	public Prop(String line) {
		line = line.trim();
		Matcher m = LINE.matcher(line);
		if (m.matches()) {
			// Group 1 holds only digits and one dot, so parseFloat cannot throw.
			mValue = Float.parseFloat(m.group(1));
			mUnit = m.group(2);
			mName = m.group(3).trim();
		} else {
			mName = line;
			isFormula = true;
		}
	}

	/** Two props of one kind have the same name and unit. */
	public boolean isSameKind(Prop other) {
		return isFormula == other.isFormula && mName.equals(other.mName)
				&& mUnit.equals(other.mUnit);
	}

	public float getComputeValue() {
		return mValue;
	}

	/** The stat line, in the form the constructor reads. */
	public String getContent() {
		if (isFormula) {
			return mName;
		}
		return "+" + getOutputValue(mValue) + mUnit + " " + mName;
	}

	/** Rounded to two decimals, without a trailing ".0": 300f gives "300", 1.234f "1.23". */
	public static String getOutputValue(float value) {
		// 1.236f becomes 124 hundredths, giving 1.24. Math.round on a float returns an int, so
		// values beyond about 21 million are clipped.
		float rounded = Math.round(value * 100) / 100f;
		if (rounded == (int) rounded) {
			return (int) rounded + "";
		}
		return rounded + "";
	}
}
