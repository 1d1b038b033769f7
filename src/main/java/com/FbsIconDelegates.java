/*
 * Creates icon delegates and the property references used to read them. The delegatedProperties
 * array is initialized first in textual order. The static block then makes one delegate per icon
 * factory, in the same order as the array, and stores twelve of them in fields. Each getter reads
 * a delegate's value by passing the receiver together with the array entry of the same name. Class
 * initialization finishes both steps before any getter can run.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class FbsIconDelegates {

    // Property references for the icon delegates, in declaration order.
    public static final Property<Object>[] delegatedProperties = new Property[]{new PropertyReference(FbsIconDelegates.class, "PlayFilled", "getPlayFilled(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), PropertyRefs.create(1, Reflection.factory, FbsIconDelegates.class, "SettingsOutlined", "getSettingsOutlined(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;"), new PropertyReference(FbsIconDelegates.class, "CloseBig", "getCloseBig(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "CheckBig", "getCheckBig(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "AlertFilled", "getAlertFilled(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "ArrowRightBigMaster24", "getArrowRightBigMaster24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "ArrowRightSmallMaster24", "getArrowRightSmallMaster24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "ArrowUpSmallFilledMaster24", "getArrowUpSmallFilledMaster24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "ArrowDownSmallFilledMaster24", "getArrowDownSmallFilledMaster24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "ArrowDownBigFilledMaster24", "getArrowDownBigFilledMaster24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "ArrowDownSmall", "getArrowDownSmall(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "StarMasterEmpty24", "getStarMasterEmpty24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "StarMasterFilled24", "getStarMasterFilled24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "PlusSmall24", "getPlusSmall24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "PlusBig24", "getPlusBig24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "Filter24", "getFilter24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "FilterDot24", "getFilterDot24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "ClockFilled24", "getClockFilled24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "CancelCircleFilled", "getCancelCircleFilled(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "CheckCircleFilled", "getCheckCircleFilled(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "AlarmCircleFilled", "getAlarmCircleFilled(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(FbsIconDelegates.class, "CardFilled", "getCardFilled(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1)};

    /**
     * Each stored delegate pairs with the delegatedProperties entry of the same name; this one
     * pairs with index 1, SettingsOutlined.
     */
    @NotNull
    public static final IconDelegate settingsOutlined;

    @NotNull
    public static final IconDelegate closeBig;

    @NotNull
    public static final IconDelegate checkBig;

    @NotNull
    public static final IconDelegate alertFilled;

    /**
     * Pairs with index 6, ArrowRightSmallMaster24, which follows ArrowRightBigMaster24 at index 5.
     */
    @NotNull
    public static final IconDelegate arrowRightSmallMaster;

    @NotNull
    public static final IconDelegate arrowUpSmallFilledMaster;

    @NotNull
    public static final IconDelegate arrowDownSmallFilledMaster;

    @NotNull
    public static final IconDelegate arrowDownSmall;

    /**
     * Pairs with index 11, StarMasterEmpty24; starMasterFilled pairs with 12.
     */
    @NotNull
    public static final IconDelegate starMasterEmpty;

    @NotNull
    public static final IconDelegate starMasterFilled;

    /**
     * Pairs with index 15, Filter24; filterDot pairs with 16, FilterDot24.
     */
    @NotNull
    public static final IconDelegate filter;

    @NotNull
    public static final IconDelegate filterDot;

    static {
        // The n-th call here corresponds to delegatedProperties entry n, starting with PlayFilled
        // at 0. Each of these calls passes null, a factory and 3.
        IconDelegateKt.iconDelegate(null, new PlayFilledIconFactory(1), 3);
        settingsOutlined = IconDelegateKt.iconDelegate(null, new SettingsOutlinedIconFactory(1), 3);
        closeBig = IconDelegateKt.iconDelegate(null, new CloseBigIconFactory(1), 3);
        checkBig = IconDelegateKt.iconDelegate(null, new CheckBigIconFactory(1), 3);
        alertFilled = IconDelegateKt.iconDelegate(null, new AlertFilledIconFactory(1), 3);
        IconDelegateKt.iconDelegate(null, new ArrowRightBigIconFactory(2), 3);
        arrowRightSmallMaster = IconDelegateKt.iconDelegate(null, new ArrowRightSmallIconFactory(1), 3);
        arrowUpSmallFilledMaster = IconDelegateKt.iconDelegate(null, new ArrowUpSmallFilledIconFactory(1), 3);
        arrowDownSmallFilledMaster = IconDelegateKt.iconDelegate(null, new ArrowDownSmallFilledIconFactory(1), 3);
        IconDelegateKt.iconDelegate(null, new ArrowDownBigFilledIconFactory(1), 3);
        arrowDownSmall = IconDelegateKt.iconDelegate(null, new ArrowDownSmallIconFactory(1), 3);
        starMasterEmpty = IconDelegateKt.iconDelegate(null, new StarEmptyIconFactory(2, (byte) 0), 3);
        starMasterFilled = IconDelegateKt.iconDelegate(null, new StarFilledIconFactory(1), 3);
        IconDelegateKt.iconDelegate(null, new PlusSmallIconFactory(3, (byte) 0), 3);
        IconDelegateKt.iconDelegate(null, new PlusBigIconFactory(1), 3);
        filter = IconDelegateKt.iconDelegate(null, new FilterIconFactory(1), 3);
        filterDot = IconDelegateKt.iconDelegate(null, new FilterDotIconFactory(3), 3);
        IconDelegateKt.iconDelegate(null, new ClockFilledIconFactory(2, (byte) 0), 3);
        // The last four calls differ from the rest. Each passes a property reference that reads
        // contentPrimary from a ColorPalette as the first argument, and 1 instead of 3 as the
        // last.
        IconDelegateKt.iconDelegate(PrimaryContentColorPropertyAlt.INSTANCE, new CancelCircleIconFactory(1), 1);
        IconDelegateKt.iconDelegate(PrimaryContentColorPropertyExtra.INSTANCE, new CheckCircleIconFactory(1), 1);
        IconDelegateKt.iconDelegate(PrimaryContentColorProperty.INSTANCE, new AlarmCircleIconFactory(1), 1);
        IconDelegateKt.iconDelegate(PrimaryContentColorPropertyCopy.INSTANCE, new CardIconFactory(1), 1);
    }

    /**
     * Index 10 is ArrowDownSmall, counted from PlayFilled at 0. The value is cast to IconSource,
     * so a delegate yielding another type throws ClassCastException. If the array order changes,
     * this index must change with it.
     */
    @NotNull
    public static final IconSource getArrowDownSmall(@NotNull AppContext icons) {
        return (IconSource) arrowDownSmall.getValue(icons, delegatedProperties[10]);
    }

    @NotNull
    public static final IconSource getCheckBig(@NotNull AppContext icons) {
        // Index 3 is CheckBig: PlayFilled is 0, SettingsOutlined 1, CloseBig 2, CheckBig 3.
        return (IconSource) checkBig.getValue(icons, delegatedProperties[3]);
    }
}
