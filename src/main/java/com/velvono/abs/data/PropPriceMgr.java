/*
 * Derives a price for each property type from item prices. The constructor first takes
 * single-property base items, whose whole price becomes the price of that property. It then walks
 * multi-property items: the prices of known properties are subtracted from the item price, and the
 * remainder is assigned to the one property still unpriced, which is added to mBasePropPrices for
 * later items. Key order therefore matters. getContent prices an item's properties from that list
 * and compares the sum with the real price.
 */
package com.velvono.abs.data;

import com.velvono.abs.AbsPersonMgr;
import com.velvono.common.utils.MLOG;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.Utils;

import java.util.Vector;

public class PropPriceMgr {
    AbsPersonMgr mMgr;
    public Vector<PropPrice> mBasePropPrices;

    /**
     * Both arguments are ";"-separated item keys. Base items are loaded first because the second
     * pass looks up base prices.
     */
    public PropPriceMgr(AbsPersonMgr mgr, String baseItem, String secondItem) {
        mMgr = mgr;
        MLOG.forceEnable();
        loadBasePropPrices(baseItem);
        loadPropPricesAfterBase(secondItem);
        for (PropPrice p : mBasePropPrices) {
            MLOG.i(getClass().getName(), p.getContent());
        }
    }

    private void loadBasePropPrices(String baseItem) {
        mBasePropPrices = new Vector<PropPrice>();
        String[] baseItemKeys = baseItem.split(";");
        // Unknown keys are skipped. An item with other than exactly one property logs an error and
        // ends the whole load, leaving only the base prices added before it.
        for (String key : baseItemKeys) {
            AbsItemInfo info = (AbsItemInfo) mMgr.getByKey(key);
            if (info != null) {
                Vector<Prop> props = info.getProps();
                int price = info.mPrice;
                if (props.size() != 1) {
                    MLOG.forceEnable();
                    MLOG.e(getClass().getName(),
                            "first" + info.mName + " " + props.size());
                    return;
                }
                PropPrice propPrice = new PropPrice(props.get(0), price);
                mBasePropPrices.add(propPrice);
            }
        }
    }

    public void loadPropPricesAfterBase(String itemkeys) {
        String[] itemKeys = itemkeys.split(";");
        for (String key : itemKeys) {
            AbsItemInfo info = (AbsItemInfo) mMgr.getByKey(key);
            if (info != null) {
                Vector<Prop> props = info.getProps();
                // An item with one property or none logs an error and ends the loop, so keys after
                // it are not processed.
                if (props.size() <= 1) {
                    MLOG.e(getClass().getName(),
                            "second" + info.mName + " " + props.size());
                    return;
                }
                loadPriceOfNoComputeProp(info);
            }
        }
    }

    /**
     * Prices what an item adds on top of its children: the children's props are removed from the
     * item's props through PropMgr, and the merged remainder is priced against the combine cost
     * set by loadDetail. The size check uses the item's full props, not the remainder.
     */
    public void loadPropPriceForChildNoBaseItem(String itemkeys) {
        String[] itemKeys = itemkeys.split(";");
        for (String key : itemKeys) {
            AbsItemInfo info = (AbsItemInfo) mMgr.getByKey(key);
            if (info != null) {
                PropMgr propMgr = new PropMgr();
                Vector<Prop> props = info.getProps();
                propMgr.add(props);
                info.loadDetail(mMgr);
                for (AbsItemInfo child : info.vecChildren) {
                    propMgr.reducePorps(child.getProps());
                }
                if (props.size() <= 1) {
                    MLOG.e(getClass().getName(),
                            "loadPropPriceForChildNoBaseItem" + info.mName + " "
                                    + props.size());
                    return;
                }
                PropMgr toDebugMgr = new PropMgr();
                toDebugMgr.add(propMgr.getMergedPorps());
                MLOG.i(getClass().getName(),
                        "合成价" + info.mPriceNeed + "<br>" + toDebugMgr.getContent());

                loadPriceOfNoComputeProp(propMgr.getMergedPorps(),
                        info.mPriceNeed);
            }
        }
    }

    /**
     * Linear scan where the first matching entry wins, so a property priced twice keeps its
     * earliest entry.
     */
    public PropPrice getPropPrice(Prop prop) {
        PropPrice result = null;
        for (PropPrice price : mBasePropPrices) {
            if (price.isMatch(prop)) {
                result = price;
                break;
            }
        }
        return result;
    }

    private void loadPriceOfNoComputeProp(AbsItemInfo item) {
        Vector<Prop> props = item.getProps();
        int totalPrice = item.mPrice;
        String errorHint = loadPriceOfNoComputeProp(props, totalPrice);
        if (Utils.exist(errorHint)) {
            MLOG.e(getClass().getName(), errorHint);
        }
    }

    /**
     * Example: total 1000, props A and B, and A priced at 400 for its value; the price drops to
     * 600 and B is stored at 600. With two unpriced props, only the first is stored, at the full
     * remainder, and the error text is returned. With none unpriced, nothing is added.
     */
    private String loadPriceOfNoComputeProp(Vector<Prop> props, int totalPrice) {
        String errorHint = "";
        float price = totalPrice;
        Prop propToCompute = null;
        for (Prop prop : props) {
            PropPrice propPrice = getPropPrice(prop);
            if (propPrice == null) {
                if (propToCompute == null) {
                    propToCompute = prop;
                } else {
                    errorHint = "second has mulit prop" + props.size();
                    continue;
                }
            } else {
                float propPriceValue = propPrice.getPrice(prop
                        .getComputeValue());
                price -= propPriceValue;
            }
        }
        if (propToCompute == null) {
            errorHint = "second has none prop";
        } else {
            mBasePropPrices.add(new PropPrice(propToCompute, price));
        }
        return errorHint;
    }

    public String getContent(AbsItemInfo info) {
        return getContent(info.getProps(), info.mPrice, false);
    }

    /**
     * @param realPrice
     *            0 就显示 纯属性值
     */
    public String getContent(Vector<Prop> props, int realPrice, boolean priceOnly) {
        // With no props, the message gives realPrice as the value of the special effect.
        if (props.size() == 0) {
            return "该物品无属性价值,其特殊效果价值为" + realPrice;
        }
        String result = "";
        float priceResult = 0;
        for (Prop prop : props) {
            PropPrice propPrice = getPropPrice(prop);
            // Formula props are listed without a price and add nothing to the sum.
            if (prop.isFormula) {
                result += prop.getContent() + "@";
                continue;
            }
            // A single unpriced prop makes the whole result just the error text.
            if (propPrice == null) {
                String error = "prop no found" + prop.getContent();
                MLOG.e(getClass().getName(), error);
                return error;
            } else {
                float propComputePrice = propPrice
                        .getPrice(prop.getComputeValue());
                priceResult += propComputePrice;
                result += prop.getContent()
                        + StyleUtil.getColoredPriceSmall(
                                " 值",
                                Prop.getOutputValue(propComputePrice) + "@");
            }

        }
        String priceRateContent = StyleUtil.getColoredPrice("属性价值",
                Prop.getOutputValue(priceResult));
        if (priceOnly) {
            return priceRateContent;
        }
        // The ratio is property value over real price; e.g. 1500 over 1000 gives 1.5. A realPrice
        // of 0 or less leaves out both the real price and the ratio.
        if (realPrice > 0) {
            float priceRate = priceResult / realPrice;
            String strRealPrice = StyleUtil.getColoredPrice(" 实价",
                    realPrice + "");
            priceRateContent += strRealPrice
                    + StyleUtil.getColoredPrice(" 性价比",
                            Prop.getOutputValue(priceRate));
        }
        // "@" marks line ends while building; every one becomes "<br>" here, with the summary line
        // placed first.
        result = (priceRateContent + "@" + result).replace("@", "<br>");
        return result;
    }
}
