/*
 * Models the states of a verification widget as an abstract value holding an icon, title and
 * description resolvers, and two extra format slots, with one nested subclass per state. Most
 * subclasses hold a shared instance built in a static initializer from VerificationIcons,
 * AppContext.INSTANCE, and either fixed or UiContract-selected texts; each of these compares equal
 * to any instance of its own class. DocumentExpiredSoonState instead derives its icon, texts and
 * badge from a day count, and CustomState takes all values from its caller and keeps identity
 * equality. Every constructor funnels into the five-argument one, which only stores the fields.
 */
package com;

import com.pellaza.pa.id.R;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class VerificationWidgetState {
    @NotNull
    public final IconSource icon;
    /**
     * Resolved to a String only when composed; subclasses choose between a fixed ResourceText and
     * a resolver whose selector reads the UiContract.
     */
    @NotNull
    public final StringResolver title;
    @NotNull
    public final StringResolver description;
    /**
     * Holds the first extra value: titleArg from the six-argument constructor unless bit 8 swaps
     * it for Unit, or Unit from the three-argument constructor.
     */
    @NotNull
    public final Object months;
    /**
     * Holds the second extra value by the same rule under bit 16. DocumentExpiredSoonState stores
     * days / 30 here, CustomState stores what its caller passes unless bit 16 is set, and the
     * shared-instance states store Unit.
     */
    @NotNull
    public final Object badge;

    /**
     * Fixed pass-full-now texts, with the icon from VerificationIcons.getIcon; the shared instance
     * is created in the static block.
     */
    public static final class FullTodayState extends VerificationWidgetState {
        @NotNull
        public static final FullTodayState fullToday;

        @Override
        @NotNull
        public final String toString() {
            return "FullToday";
        }

        @Override
        public final int hashCode() {
            // A constant hash, consistent with equals treating all FullTodayState objects as
            // equal.
            return (-280160073);
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                // Any FullTodayState counts as equal, even one built through the public
                // constructor with a different icon or texts; instanceof also makes equals(null)
                // false.
                if ((object instanceof FullTodayState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public FullTodayState(IconSource icon, int titleRes, int descriptionRes, Integer titleArg, Long descriptionArg, int defaultsMask) {
            super(icon, titleRes, descriptionRes, titleArg, descriptionArg, defaultsMask);
        }

        static {
            // Mask 24 is 8 | 16, which turns both null arguments into Unit, so the extra slots
            // never hold null here.
            fullToday = new FullTodayState(VerificationIcons.getIcon(AppContext.INSTANCE), R.string.app_ab_verification_pass_full_now_widget_title, R.string.app_ab_verification_pass_full_now_widget_description, null, null, 24);
        }
    }

    /**
     * Same icon and title as InProgressAndNoExpressState, but with a fixed description id rather
     * than one picked from the UiContract state.
     */
    public static final class InProgressState extends VerificationWidgetState {
        @NotNull
        public static final InProgressState inProgress;

        @Override
        @NotNull
        public final String toString() {
            return "InProgress";
        }

        @Override
        public final int hashCode() {
            return (-675263411);
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof InProgressState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public InProgressState(IconSource icon, int titleRes, int descriptionRes, Integer titleArg, Long descriptionArg, int defaultsMask) {
            super(icon, titleRes, descriptionRes, titleArg, descriptionArg, defaultsMask);
        }

        static {
            // Runs at the first initialization of InProgressState, so AppContext.INSTANCE and the
            // VerificationIcons delegates must be usable at that moment; the same holds for each
            // static block in this file.
            AppContext appContext = AppContext.INSTANCE;
            inProgress = new InProgressState(((IconSource)VerificationIcons.inProgressIcon.getValue(appContext, VerificationIcons.$$delegatedProperties[9])), R.string.app_full_verification_in_progress_widget_title, R.string.app_full_verification_in_progress_widget_description, null, null, 24);
        }
    }

    /**
     * Fixed common title; the description passes through WidgetDescriptionIntroText, so resolving
     * it still needs a UiContract in the composition even though its selector ignores the
     * contract.
     */
    public static final class IntroState extends VerificationWidgetState {
        @NotNull
        public static final IntroState intro;

        @Override
        @NotNull
        public final String toString() {
            return "Intro";
        }

        @Override
        public final int hashCode() {
            return (-674178127);
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof IntroState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public IntroState(IconSource icon, StringResolver title, StringResolver description) {
            super(icon, title, description);
        }

        static {
            AppContext appContext = AppContext.INSTANCE;
            // Each resolver built here gets an empty argument array, matching the zero-length copy
            // its resolveString makes.
            intro = new IntroState(((IconSource)VerificationIcons.fullVerificationIcon.getValue(appContext, VerificationIcons.$$delegatedProperties[5])), new ResourceText(R.string.app_verification_common_widget_title), new WidgetDescriptionIntroText(WidgetDescriptionIntroProperty.instance, new Object[0]));
        }
    }

    /**
     * The title depends on the contract's state ordinal through FullVerificationTitleProperty,
     * while the description resolver's selector returns a fixed id.
     */
    public static final class FullNoTimeState extends VerificationWidgetState {
        @NotNull
        public static final FullNoTimeState fullNoTime;

        @Override
        @NotNull
        public final String toString() {
            return "FullNoTime";
        }

        @Override
        public final int hashCode() {
            return (-267271816);
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof FullNoTimeState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public FullNoTimeState(IconSource icon, StringResolver title, StringResolver description) {
            super(icon, title, description);
        }

        static {
            AppContext appContext = AppContext.INSTANCE;
            fullNoTime = new FullNoTimeState(((IconSource)VerificationIcons.fullVerificationIcon.getValue(appContext, VerificationIcons.$$delegatedProperties[5])), new FullVerificationTitleText(FullVerificationTitleProperty.instance, new Object[0]), new FullVerificationDescriptionText(FullVerificationDescriptionProperty.instance, new Object[0]));
        }
    }

    /**
     * Uses fullNowIcon, a fixed unblock-services title, and a description resolved through
     * WidgetUnblockServicesDescriptionText, whose selector returns one fixed id.
     */
    public static final class FullNowState extends VerificationWidgetState {
        @NotNull
        public static final FullNowState fullNow;

        @Override
        @NotNull
        public final String toString() {
            return "FullNow";
        }

        @Override
        public final int hashCode() {
            return (-1814820404);
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof FullNowState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public FullNowState(IconSource icon, StringResolver title, StringResolver description) {
            super(icon, title, description);
        }

        static {
            AppContext appContext = AppContext.INSTANCE;
            fullNow = new FullNowState(((IconSource)VerificationIcons.fullNowIcon.getValue(appContext, VerificationIcons.$$delegatedProperties[7])), new ResourceText(R.string.app_no_verification_widget_unblock_services_title), new WidgetUnblockServicesDescriptionText(WidgetUnblockServicesDescriptionProperty.instance, new Object[0]));
        }
    }

    /**
     * The title is a fixed ResourceText; the description switches on the contract's state ordinal
     * via InProgressAndNoExpressDescriptionProperty.
     */
    public static final class InProgressAndNoExpressState extends VerificationWidgetState {
        @NotNull
        public static final InProgressAndNoExpressState inProgressAndNoExpress;

        @Override
        @NotNull
        public final String toString() {
            return "InProgressAndNoExpress";
        }

        @Override
        public final int hashCode() {
            return (-2099860667);
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof InProgressAndNoExpressState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public InProgressAndNoExpressState(IconSource icon, StringResolver title, StringResolver description) {
            super(icon, title, description);
        }

        static {
            AppContext appContext = AppContext.INSTANCE;
            inProgressAndNoExpress = new InProgressAndNoExpressState(((IconSource)VerificationIcons.inProgressIcon.getValue(appContext, VerificationIcons.$$delegatedProperties[9])), new ResourceText(R.string.app_full_verification_in_progress_widget_title), new InProgressAndNoExpressDescriptionText(InProgressAndNoExpressDescriptionProperty.instance, new Object[0]));
        }
    }

    /**
     * The title comes from UiContract.rejectedWidgetTitle() through RejectedTitleProperty; the
     * description is a fixed id shared with RejectedExpiredState.
     */
    public static final class RejectedState extends VerificationWidgetState {
        @NotNull
        public static final RejectedState rejected;

        @Override
        @NotNull
        public final String toString() {
            return "Rejected";
        }

        @Override
        public final int hashCode() {
            return 1930747161;
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof RejectedState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public RejectedState(IconSource icon, StringResolver title, StringResolver description) {
            super(icon, title, description);
        }

        static {
            AppContext appContext = AppContext.INSTANCE;
            // ResourceText wraps the fixed description id, so only the title goes through a
            // UiContract selector.
            rejected = new RejectedState(((IconSource)VerificationIcons.rejectedIcon.getValue(appContext, VerificationIcons.$$delegatedProperties[8])), new RejectedTitleText(RejectedTitleProperty.instance, new Object[0]), new ResourceText(R.string.app_full_verification_rejected_widget_description));
        }
    }

    /**
     * Same title source as RejectedState, but the description is picked by
     * RejectedPassExpressDescriptionProperty from the contract's state ordinal.
     */
    public static final class RejectedAndNoExpressState extends VerificationWidgetState {
        @NotNull
        public static final RejectedAndNoExpressState rejectedAndNoExpress;

        @Override
        @NotNull
        public final String toString() {
            return "RejectedAndNoExpress";
        }

        @Override
        public final int hashCode() {
            return (-2076415471);
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof RejectedAndNoExpressState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public RejectedAndNoExpressState(IconSource icon, StringResolver title, StringResolver description) {
            super(icon, title, description);
        }

        static {
            AppContext appContext = AppContext.INSTANCE;
            rejectedAndNoExpress = new RejectedAndNoExpressState(((IconSource)VerificationIcons.rejectedIcon.getValue(appContext, VerificationIcons.$$delegatedProperties[8])), new RejectedAndNoExpressTitleText(RejectedAndNoExpressTitleProperty.instance, new Object[0]), new RejectedAndNoExpressDescriptionText(RejectedPassExpressDescriptionProperty.instance, new Object[0]));
        }
    }

    /**
     * Both texts follow the contract's state ordinal: 0 gives the continue-express widget title
     * and description, and 1 gives the complete-profile banner pair.
     */
    public static final class ExpressPreSavedState extends VerificationWidgetState {
        @NotNull
        public static final ExpressPreSavedState expressPreSaved;

        @Override
        @NotNull
        public final String toString() {
            return "ExpressPreSaved";
        }

        @Override
        public final int hashCode() {
            return (-657137607);
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof ExpressPreSavedState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public ExpressPreSavedState(IconSource icon, StringResolver title, StringResolver description) {
            super(icon, title, description);
        }

        static {
            // Each resolver pairs a Text class with the matching Property instance as its
            // selector.
            expressPreSaved = new ExpressPreSavedState(VerificationIcons.getIcon(AppContext.INSTANCE), new ContinueExpressTitleText(ContinueExpressTitleProperty.instance, new Object[0]), new ContinueExpressDescriptionText(ContinueExpressDescriptionProperty.instance, new Object[0]));
        }
    }

    /**
     * Fixed confirm-email texts, with the icon from VerificationIcons.getIcon, which
     * FullTodayState and ExpressPreSavedState also use.
     */
    public static final class EmailNotConfirmedState extends VerificationWidgetState {
        @NotNull
        public static final EmailNotConfirmedState emailNotConfirmed;

        @Override
        @NotNull
        public final String toString() {
            return "EmailIsNotConfirmed";
        }

        @Override
        public final int hashCode() {
            return 974133079;
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof EmailNotConfirmedState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public EmailNotConfirmedState(IconSource icon, int titleRes, int descriptionRes, Integer titleArg, Long descriptionArg, int defaultsMask) {
            super(icon, titleRes, descriptionRes, titleArg, descriptionArg, defaultsMask);
        }

        static {
            emailNotConfirmed = new EmailNotConfirmedState(VerificationIcons.getIcon(AppContext.INSTANCE), R.string.app_confirm_email_widget_title, R.string.app_confirm_email_widget_description, null, null, 24);
        }
    }

    /**
     * Fixed banned title and description with bannedIcon; both extra slots are Unit.
     */
    public static final class BannedState extends VerificationWidgetState {
        @NotNull
        public static final BannedState banned;

        @Override
        @NotNull
        public final String toString() {
            return "Banned";
        }

        @Override
        public final int hashCode() {
            return 362721913;
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof BannedState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public BannedState(IconSource icon, int titleRes, int descriptionRes, Integer titleArg, Long descriptionArg, int defaultsMask) {
            super(icon, titleRes, descriptionRes, titleArg, descriptionArg, defaultsMask);
        }

        static {
            AppContext appContext = AppContext.INSTANCE;
            banned = new BannedState(((IconSource)VerificationIcons.bannedIcon.getValue(appContext, VerificationIcons.$$delegatedProperties[10])), R.string.app_full_verification_user_banned_widget_title, R.string.app_full_verification_user_banned_widget_description, null, null, 24);
        }
    }

    /**
     * Shares RejectedState's icon and fixed description but uses a fixed ID-rejected title instead
     * of the contract-chosen one.
     */
    public static final class RejectedExpiredState extends VerificationWidgetState {
        @NotNull
        public static final RejectedExpiredState rejectedExpired;

        @Override
        @NotNull
        public final String toString() {
            return "RejectedExpired";
        }

        @Override
        public final int hashCode() {
            return 1280648140;
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof RejectedExpiredState)) {
                    return true;
                }
                return false;
            }
            return true;
        }

        public RejectedExpiredState(IconSource icon, int titleRes, int descriptionRes, Integer titleArg, Long descriptionArg, int defaultsMask) {
            super(icon, titleRes, descriptionRes, titleArg, descriptionArg, defaultsMask);
        }

        static {
            AppContext appContext = AppContext.INSTANCE;
            rejectedExpired = new RejectedExpiredState(((IconSource)VerificationIcons.rejectedIcon.getValue(appContext, VerificationIcons.$$delegatedProperties[8])), R.string.app_id_verification_rejected_widget_title, R.string.app_full_verification_rejected_widget_description, null, null, 24);
        }
    }

    /**
     * Everything comes from the caller. Neither this class nor the base class overrides equals or
     * hashCode, so two CustomStates are equal only if they are the same object.
     */
    public static final class CustomState extends VerificationWidgetState {
        public CustomState(IconSource icon, int titleRes, int descriptionRes, Integer titleArg, Long descriptionArg, int defaultsMask) {
            super(icon, titleRes, descriptionRes, titleArg, descriptionArg, defaultsMask);
        }
    }

    /**
     * Derives its icon, title, description and badge from a day count. Equality, hash and toString
     * use days alone, which suffices because every other field follows from it.
     */
    public static final class DocumentExpiredSoonState extends VerificationWidgetState {
        /**
         * Any long is accepted; zero or negative counts take the same branches as values up to 7.
         */
        public final long days;

        @Override
        @NotNull
        public final String toString() {
            return StringFormatter.format(this.days, "DocumentExpiredSoon(days=", ")");
        }

        @Override
        public final int hashCode() {
            // Long.hashCode folds the value as (int)(days ^ (days >>> 32)); for example, days 45
            // hashes to 45.
            return Long.hashCode(this.days);
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            if (this != object) {
                if ((object instanceof DocumentExpiredSoonState)) {
                    // No other field needs comparing, since the constructor computes all of them
                    // from days.
                    if(this.days != ((DocumentExpiredSoonState)object).days) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        public DocumentExpiredSoonState(long days) {
            // The icon switches at 30 (30 or fewer days gets documentExpiredIcon), the title at 7,
            // and the description at 30 and 7. Example days=45: soon icon, update-id title, plain
            // update-id description, badge 45/30 = 1. Example days=20: expired icon, update-id
            // title, month description, badge 0. Example days=5: expired icon, update-id-now
            // title, week description, badge 0. Mask 8 turns the null titleArg into Unit and keeps
            // the Long.
            super((days <= 30L ? ((IconSource)VerificationIcons.documentExpiredIcon.getValue(AppContext.INSTANCE, VerificationIcons.$$delegatedProperties[13])) : ((IconSource)VerificationIcons.documentExpiredSoonIcon.getValue(AppContext.INSTANCE, VerificationIcons.$$delegatedProperties[12]))), (days > 7L ? R.string.app_verification_widget_update_id_title : R.string.app_verification_widget_update_id_now_title), (days > 30L ? R.string.app_verification_widget_update_id_description : (days > 7L ? R.string.app_verification_widget_update_id_month_description : R.string.app_verification_widget_update_id_week_description)), null, Long.valueOf(days / 30L), 8);
            // Assigned after super(...), which Java requires first; the derived values above read
            // the parameter, not this field.
            this.days = days;
        }
    }

    // Bits 8 and 16 of defaultsMask replace the matching format argument with Unit.
    public VerificationWidgetState(IconSource icon, int titleRes, int descriptionRes, Integer titleArg, Long descriptionArg, int defaultsMask) {
        // Only bits 8 and 16 are tested, so other mask bits change nothing. Mask 24 turns both
        // arguments into Unit, while mask 8 keeps descriptionArg, as DocumentExpiredSoonState
        // needs for its Long.
        this(icon, new ResourceText(titleRes), new ResourceText(descriptionRes), ((defaultsMask & 8) != 0 ? Unit.INSTANCE : titleArg), ((defaultsMask & 0x10) != 0 ? Unit.INSTANCE : descriptionArg));
    }

    public VerificationWidgetState(IconSource icon, StringResolver title, StringResolver description) {
        // States built this way get Unit in both extra slots.
        this(icon, title, description, Unit.INSTANCE, Unit.INSTANCE);
    }

    public VerificationWidgetState(IconSource icon, StringResolver title, StringResolver description, Object months, Object badge) {
        // Values are stored as passed, with no checks made here.
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.months = months;
        this.badge = badge;
    }
}
