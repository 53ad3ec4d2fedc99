package com.velvono.abs.data;

/**
 * The price of one unit of a kind of prop, taken from an item that costs {@code price} for
 * {@code prop}: 450 for "+30 攻击力" makes 15 a point.
 */
public class PropPrice {
	private Prop mProp;
	private float mUnitPrice;

	public PropPrice(Prop prop, float price) {
		mProp = prop;
		// A prop worth 0, which includes every formula, gets unit price 0 rather than a division
		// by zero.
		mUnitPrice = prop.getComputeValue() == 0 ? 0 : price / prop.getComputeValue();
	}

	public boolean isMatch(Prop prop) {
		return mProp.isSameKind(prop);
	}

	/** The price of {@code value} units. */
	public float getPrice(float value) {
		// A unit price of 15 makes 20 units cost 300.
		return value * mUnitPrice;
	}

	public String getContent() {
		return mProp.mUnit + mProp.mName + " 单价 " + Prop.getOutputValue(mUnitPrice);
	}
}
