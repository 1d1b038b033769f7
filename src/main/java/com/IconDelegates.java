/*
 * Builds one icon delegate per entry of iconProperties and exposes getters that turn an AppContext
 * into an IconSource. Class initialisation first builds the 61-entry KProperty table, then creates
 * each delegate through DelegateFactory.create from an icon builder, in the same order as the
 * table. Some delegates are kept in public fields and the others are only created. Each getter
 * pairs a field's delegate with the KProperty at a fixed index and calls getValue(appContext,
 * property). Three delegates also receive a UiColors reader, and three transaction icons share one
 * builder type fed with different assets.
 */
package com;

import org.jetbrains.annotations.NotNull;

/**
 * All state is static and set during class initialisation, so the first use of any member runs
 * every builder constructor, every DelegateFactory.create call and the IconAssets reads below.
 */
public final class IconDelegates {
    /**
     * Index i names the icon whose delegate is created i-th, e.g. 13 is ArrowLeft24 and 58 is
     * TransactionTransfer. Getters read fixed indices from here, so inserting, removing or
     * reordering entries shifts them and every getter must be updated. Entry 1 is built through
     * PropertyReferences.create with ClassKeys.INSTANCE, unlike the other 60, which use the
     * PropertyReference constructor.
     */
    public static final KProperty<Object>[] iconProperties = new KProperty[]{new PropertyReference(IconDelegates.class, "Success16", "getSuccess16(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), PropertyReferences.create(1, ClassKeys.INSTANCE, IconDelegates.class, "Search16", "getSearch16(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;"), new PropertyReference(IconDelegates.class, "Close16", "getClose16(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "ArrowRight16", "getArrowRight16(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Trade16", "getTrade16(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Swap16", "getSwap16(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Commission16", "getCommission16(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Close20", "getClose20(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Success20", "getSuccess20(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "ArrowLargeRight20", "getArrowLargeRight20(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Share_20", "getShare_20(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Info_20", "getInfo_20(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "InfoFilled24", "getInfoFilled24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "ArrowLeft24", "getArrowLeft24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "ArrowRight24", "getArrowRight24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Close24", "getClose24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "ClosePosition24", "getClosePosition24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Calendar24", "getCalendar24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "EyeClosed24", "getEyeClosed24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "EyeOpened24", "getEyeOpened24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Info24", "getInfo24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "InfoOpaque24", "getInfoOpaque24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Lock24", "getLock24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Minus24", "getMinus24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Plus24", "getPlus24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Copy24", "getCopy24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Attention28", "getAttention28(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Critical28", "getCritical28(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Success28", "getSuccess28(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Info28", "getInfo28(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Info2_28", "getInfo2_28(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Docs_28", "getDocs_28(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "DocsVideo_28", "getDocsVideo_28(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Fingerprint", "getFingerprint(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Delete40", "getDelete40(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Document32", "getDocument32(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Refresh_32", "getRefresh_32(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "ArrowDown24", "getArrowDown24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "ArrowUp24", "getArrowUp24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "ArrowStrongUp24", "getArrowStrongUp24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "ForexFilled24", "getForexFilled24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Person24", "getPerson24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Clock24", "getClock24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Area24", "getArea24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "CandleCrossLevel24", "getCandleCrossLevel24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Data24", "getData24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Fire24", "getFire24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Forex24", "getForex24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Zap24", "getZap24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "Search20", "getSearch20(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "BottomNavTrade", "getBottomNavTrade(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "BottomNavPositions", "getBottomNavPositions(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "BottomNavFeed", "getBottomNavFeed(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "BottomNavFunds", "getBottomNavFunds(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "BottomNavMore", "getBottomNavMore(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "More24", "getMore24(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "TransactionDeposit", "getTransactionDeposit(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "TransactionWithdrawal", "getTransactionWithdrawal(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "TransactionTransfer", "getTransactionTransfer(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "TransactionUnknown", "getTransactionUnknown(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1), new PropertyReference(IconDelegates.class, "TransactionArrow", "getTransactionArrow(Lcom/pellaza/uikit/style/FbsIcons;)Lcom/pellaza/uikit/style/FbsIcon;", 1)};
    /**
     * Field initialisers and the static block run in source order, so these four delegates
     * (indices 0 to 3) are created before Trade16 at index 4; getSuccess16 pairs this one with
     * iconProperties[0].
     */
    @NotNull
    public static final IconProperty success16Icon = DelegateFactory.create(null, new Success16IconBuilder(), 3);
    /**
     * Index 1, the one table entry built by PropertyReferences.create.
     */
    @NotNull
    public static final IconProperty search16Icon = DelegateFactory.create(null, new Search16IconBuilder(), 3);
    /**
     * Index 2; its builder is given 1, while Close20 and Close24 use no-argument builders.
     */
    @NotNull
    public static final IconProperty close16Icon = DelegateFactory.create(null, new Close16IconBuilder(1), 3);
    /**
     * Index 3; its builder takes the (1, (byte) 0) form also used for Info20 and Document32.
     */
    @NotNull
    public static final IconProperty arrowRight16Icon = DelegateFactory.create(null, new ArrowRight16IconBuilder(1, (byte) 0), 3);
    /**
     * Assigned in the static block after the field-less Trade16, Swap16 and Commission16, so it is
     * the eighth delegate created, matching iconProperties[7] that getClose20 uses.
     */
    @NotNull
    public static final IconProperty close20Icon;
    /**
     * Index 8, paired with it by getSuccess20.
     */
    @NotNull
    public static final IconProperty success20Icon;
    /**
     * Index 9, created from a no-argument builder.
     */
    @NotNull
    public static final IconProperty arrowLargeRight20Icon;
    /**
     * Index 10; the table entry for it is Share_20.
     */
    @NotNull
    public static final IconProperty share_20Icon;
    /**
     * Index 11, whose table entry is Info_20; InfoFilled24 at index 12 is created next without a
     * field.
     */
    @NotNull
    public static final IconProperty info20Icon;
    /**
     * Index 13, read by getArrowLeft24.
     */
    @NotNull
    public static final IconProperty arrowLeft24Icon;
    /**
     * Index 14, read by getArrowRight24.
     */
    @NotNull
    public static final IconProperty arrowRight24Icon;
    /**
     * Index 15, read by getClose24.
     */
    @NotNull
    public static final IconProperty close24Icon;
    /**
     * Index 16.
     */
    @NotNull
    public static final IconProperty closePosition24Icon;
    /**
     * Index 17.
     */
    @NotNull
    public static final IconProperty calendar24Icon;
    /**
     * Index 18; EyeOpened24 follows at 19.
     */
    @NotNull
    public static final IconProperty eyeClosed24Icon;
    @NotNull
    public static final IconProperty eyeOpened24Icon;
    /**
     * Index 20; unlike most fields its delegate receives AlphaDimmedAccent.INSTANCE and third
     * argument 1, and getInfo24 reads it.
     */
    @NotNull
    public static final IconProperty info24Icon;
    /**
     * Index 22, assigned after the field-less InfoOpaque24 at 21.
     */
    @NotNull
    public static final IconProperty lock24Icon;
    @NotNull
    public static final IconProperty minus24Icon;
    /**
     * Index 24; Copy24 at 25 is created next without a field.
     */
    @NotNull
    public static final IconProperty plus24Icon;
    /**
     * Index 26, first of five 28-size icons assigned in a row up to info2_28Icon at 30.
     */
    @NotNull
    public static final IconProperty attention28Icon;
    @NotNull
    public static final IconProperty critical28Icon;
    @NotNull
    public static final IconProperty success28Icon;
    @NotNull
    public static final IconProperty info28Icon;
    @NotNull
    public static final IconProperty info2_28Icon;
    /**
     * Index 31, whose table entry is Docs_28; DocsVideo_28 at 32 is created right after it without
     * a field.
     */
    @NotNull
    public static final IconProperty docs28Icon;
    /**
     * Index 33.
     */
    @NotNull
    public static final IconProperty fingerprintIcon;
    /**
     * Index 34; Document32 and Refresh_32 at 35 and 36 have no fields.
     */
    @NotNull
    public static final IconProperty delete40Icon;
    /**
     * Index 37; arrowUp24Icon follows at 38.
     */
    @NotNull
    public static final IconProperty arrowDown24Icon;
    @NotNull
    public static final IconProperty arrowUp24Icon;
    /**
     * Index 49, created after ten field-less delegates at indices 39 to 48.
     */
    @NotNull
    public static final IconProperty search20Icon;
    /**
     * Index 56, first of the delegates built from TransactionIconBuilder with an IconAssets value.
     */
    @NotNull
    public static final IconProperty transactionDeposit;
    /**
     * Index 57.
     */
    @NotNull
    public static final IconProperty transactionWithdrawal;
    /**
     * Index 58, read by getTransactionTransfer.
     */
    @NotNull
    public static final IconProperty transactionTransfer;
    /**
     * Index 60, the last table entry; TransactionUnknown at 59 has no field.
     */
    @NotNull
    public static final IconProperty transactionArrow;

    static {
        // Delegates without a field are still created, in the order of iconProperties.
        DelegateFactory.create(null, new Trade16IconBuilder(1), 3);
        DelegateFactory.create(null, new Swap16IconBuilder(0), 3);
        DelegateFactory.create(null, new Commission16IconBuilder(0), 3);
        close20Icon = DelegateFactory.create(null, new Close20IconBuilder(), 3);
        success20Icon = DelegateFactory.create(null, new Success20IconBuilder(), 3);
        arrowLargeRight20Icon = DelegateFactory.create(null, new ArrowLargeRight20IconBuilder(), 3);
        share_20Icon = DelegateFactory.create(null, new Share20IconBuilder(0), 3);
        info20Icon = DelegateFactory.create(null, new Info20IconBuilder(1, (byte) 0), 3);
        DelegateFactory.create(null, new InfoFilled24IconBuilder(), 3);
        arrowLeft24Icon = DelegateFactory.create(null, new ArrowLeft24IconBuilder(), 3);
        arrowRight24Icon = DelegateFactory.create(null, new ArrowRight24IconBuilder(), 3);
        close24Icon = DelegateFactory.create(null, new Close24IconBuilder(), 3);
        closePosition24Icon = DelegateFactory.create(null, new ClosePosition24IconBuilder(), 3);
        calendar24Icon = DelegateFactory.create(null, new Calendar24IconBuilder(), 3);
        eyeClosed24Icon = DelegateFactory.create(null, new EyeClosed24IconBuilder(), 3);
        eyeOpened24Icon = DelegateFactory.create(null, new EyeOpened24IconBuilder(), 3);
        Info24IconBuilder info24Builder = new Info24IconBuilder();
        // This delegate gets AlphaDimmedAccent.INSTANCE, which yields contentPrimary at alpha 0.2,
        // and 1 as third argument instead of the 3 passed wherever the first argument is null.
        info24Icon = DelegateFactory.create(AlphaDimmedAccent.INSTANCE, info24Builder, 1);
        // InfoOpaque24 (index 21) gets ContentPrimaryProperty.INSTANCE, which returns
        // contentPrimary without the alpha change Info24 receives.
        DelegateFactory.create(ContentPrimaryProperty.INSTANCE, new InfoOpaque24IconBuilder(), 1);
        lock24Icon = DelegateFactory.create(null, new Lock24IconBuilder(1), 3);
        minus24Icon = DelegateFactory.create(null, new Minus24IconBuilder(0), 3);
        plus24Icon = DelegateFactory.create(null, new Plus24IconBuilder(0), 3);
        // Copy24 (index 25) is the third delegate given a UiColors reader, here the accentLink
        // property, again with 1 as third argument.
        DelegateFactory.create(AccentLinkProperty.INSTANCE, new Copy24IconBuilder(0), 1);
        attention28Icon = DelegateFactory.create(null, new Attention28IconBuilder(0), 3);
        critical28Icon = DelegateFactory.create(null, new Critical28IconBuilder(0), 3);
        success28Icon = DelegateFactory.create(null, new Success28IconBuilder(0), 3);
        info28Icon = DelegateFactory.create(null, new Info28IconBuilder(0), 3);
        info2_28Icon = DelegateFactory.create(null, new Info2_28IconBuilder(0), 3);
        docs28Icon = DelegateFactory.create(null, new Docs28IconBuilder(0), 3);
        DelegateFactory.create(null, new DocsVideo28IconBuilder(0), 3);
        fingerprintIcon = DelegateFactory.create(null, new FingerprintIconBuilder(0), 3);
        delete40Icon = DelegateFactory.create(null, new Delete40IconBuilder(0), 3);
        DelegateFactory.create(null, new Document32IconBuilder(1, (byte) 0), 3);
        DelegateFactory.create(null, new Refresh32IconBuilder(0), 3);
        arrowDown24Icon = DelegateFactory.create(null, new ArrowDown24IconBuilder(0), 3);
        arrowUp24Icon = DelegateFactory.create(null, new ArrowUp24IconBuilder(0), 3);
        // ArrowStrongUp24 (index 39) starts the run of ten field-less delegates that ends with
        // Zap24 at 48.
        DelegateFactory.create(null, new ArrowStrongUp24IconBuilder(1), 3);
        DelegateFactory.create(null, new ForexFilled24IconBuilder(0), 3);
        DelegateFactory.create(null, new Person24IconBuilder(), 3);
        DelegateFactory.create(null, new Clock24IconBuilder(0), 3);
        DelegateFactory.create(null, new Area24IconBuilder(), 3);
        DelegateFactory.create(null, new CandleCrossLevel24IconBuilder(), 3);
        DelegateFactory.create(null, new Data24IconBuilder(), 3);
        DelegateFactory.create(null, new Fire24IconBuilder(), 3);
        DelegateFactory.create(null, new Forex24IconBuilder(0), 3);
        DelegateFactory.create(null, new Zap24IconBuilder(), 3);
        search20Icon = DelegateFactory.create(null, new Search20IconBuilder(1), 3);
        DelegateFactory.create(null, new BottomNavTradeIconBuilder(), 3);
        DelegateFactory.create(null, new BottomNavPositionsIconBuilder(1), 3);
        DelegateFactory.create(null, new BottomNavFeedIconBuilder(), 3);
        DelegateFactory.create(null, new BottomNavFundsIconBuilder(), 3);
        DelegateFactory.create(null, new BottomNavMoreIconBuilder(), 3);
        DelegateFactory.create(null, new More24IconBuilder(0), 3);
        // Reading IconSet.INSTANCE initialises the IconSet class, if not done already, before the
        // IconAssets values below are read.
        IconSet iconSet = IconSet.INSTANCE;
        // Each transaction asset is read with getValue during this class's initialisation, so any
        // work that getValue does happens here; deposit, withdrawal and transfer share
        // TransactionIconBuilder and differ only in the asset passed.
        IconAsset depositAsset = (IconAsset) IconAssets.transactionDeposit.getValue();
        transactionDeposit = DelegateFactory.create(null, new TransactionIconBuilder(depositAsset), 3);
        IconAsset withdrawalAsset = (IconAsset) IconAssets.transactionWithdrawal.getValue();
        transactionWithdrawal = DelegateFactory.create(null, new TransactionIconBuilder(withdrawalAsset), 3);
        IconAsset transferAsset = (IconAsset) IconAssets.transactionTransfer.getValue();
        transactionTransfer = DelegateFactory.create(null, new TransactionIconBuilder(transferAsset), 3);
        // TransactionUnknown (index 59) uses its own builder type rather than
        // TransactionIconBuilder, and keeps no field.
        DelegateFactory.create(null, new TransactionUnknownIconBuilder(0), 3);
        // Created last, so creation order ends on index 60 as the table does.
        transactionArrow = DelegateFactory.create(null, new TransactionArrowIconBuilder(0), 3);
    }

    /**
     * Passes the table entry at this icon's index, with appContext, to the delegate's getValue;
     * the result is cast to IconSource, so a delegate returning another non-null type fails here
     * with ClassCastException.
     */
    @NotNull
    public static final IconSource getArrowLeft24(@NotNull AppContext appContext) {
        KProperty<Object> property = iconProperties[13];
        return (IconSource) arrowLeft24Icon.getValue(appContext, property);
    }

    /**
     * Same pattern as getArrowLeft24, using index 14.
     */
    @NotNull
    public static final IconSource getArrowRight24(@NotNull AppContext appContext) {
        KProperty<Object> property = iconProperties[14];
        return (IconSource) arrowRight24Icon.getValue(appContext, property);
    }

    /**
     * Index 7 is Close20 because the table lists the seven 16-size icons, 0 to 6, first.
     */
    @NotNull
    public static final IconSource getClose20(@NotNull AppContext appContext) {
        KProperty<Object> property = iconProperties[7];
        return (IconSource) close20Icon.getValue(appContext, property);
    }

    /**
     * Index 15: Close24 follows ArrowLeft24 (13) and ArrowRight24 (14).
     */
    @NotNull
    public static final IconSource getClose24(@NotNull AppContext appContext) {
        KProperty<Object> property = iconProperties[15];
        return (IconSource) close24Icon.getValue(appContext, property);
    }

    /**
     * Returns the delegate built with AlphaDimmedAccent, paired with table entry 20.
     */
    @NotNull
    public static final IconSource getInfo24(@NotNull AppContext appContext) {
        KProperty<Object> property = iconProperties[20];
        return (IconSource) info24Icon.getValue(appContext, property);
    }

    /**
     * Index 0, the first table entry and the first delegate created.
     */
    @NotNull
    public static final IconSource getSuccess16(@NotNull AppContext appContext) {
        KProperty<Object> property = iconProperties[0];
        return (IconSource) success16Icon.getValue(appContext, property);
    }

    /**
     * Index 8, directly after Close20 at 7.
     */
    @NotNull
    public static final IconSource getSuccess20(@NotNull AppContext appContext) {
        KProperty<Object> property = iconProperties[8];
        return (IconSource) success20Icon.getValue(appContext, property);
    }

    /**
     * Index 58: the table ends with TransactionTransfer (58), TransactionUnknown (59) and
     * TransactionArrow (60).
     */
    @NotNull
    public static final IconSource getTransactionTransfer(@NotNull AppContext appContext) {
        KProperty<Object> property = iconProperties[58];
        return (IconSource) transactionTransfer.getValue(appContext, property);
    }
}
