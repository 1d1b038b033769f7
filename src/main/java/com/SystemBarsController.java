/*
 * Controls the system bars of a window: whether status and navigation bars are drawn light, their
 * behaviour, and which bars are shown or hidden. The constructor picks one implementation by SDK
 * level. Below API 30 the work is done by editing the decor view's system UI visibility bits and
 * window flags. From 30 it goes through WindowInsetsController and also mirrors bits onto the
 * decor view, and from 35 behaviour and appearance are read from the controller alone. Bit 8 of a
 * show or hide mask is sent to the SoftKeyboardController instead. Only
 * setAppearanceLightStatusBars is exposed by the outer class.
 */
package com;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class SystemBarsController {
    /**
     * Assigned in every branch of the constructor and never changed afterwards.
     */
    public final BaseImpl impl;

    /**
     * Every method except setLightNavigationBars throws a NullPointerException, so they only work
     * through subclass overrides. setLightNavigationBars does nothing, which is what Api23Impl
     * inherits.
     */
    public static class BaseImpl {
        public boolean isAppearanceLightStatusBars() {
            throw null;
        }

        public void setAppearanceLightStatusBars(boolean z) {
            throw null;
        }

        public int getBehavior() {
            throw null;
        }

        public void setBehavior(int i) {
            throw null;
        }

        public void setLightNavigationBars(boolean z) {
        }

        public void hideBars(int i) {
            throw null;
        }

        public void showBars(int i) {
            throw null;
        }
    }

    public static class LegacyImpl extends BaseImpl {
        public final Window window;
        public final SoftKeyboardController viewProxy;

        public LegacyImpl(Window window, SoftKeyboardController viewProxy) {
            this.window = window;
            this.viewProxy = viewProxy;
        }

        @Override
        public final int getBehavior() {
            // The behaviour value is kept as a tag on the decor view under that key. When no tag
            // has been set, it reads as 1.
            Object tag = window.getDecorView().getTag(356039078);
            return tag != null ? (Integer) tag : 1;
        }

        @Override
        public final void setBehavior(int i) {
            // The value is stored in the tag first, then the flags are set. 1 clears 4096 and sets
            // 2048, 2 does the opposite, and 0 clears both, since 6144 = 2048 + 4096. Any other
            // value is stored but leaves the flags unchanged.
            window.getDecorView().setTag(356039078, Integer.valueOf(i));
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        return;
                    }
                    clearLegacyFlags(2048);
                    addLegacyFlags(4096);
                    return;
                }
                clearLegacyFlags(4096);
                addLegacyFlags(2048);
                return;
            }
            clearLegacyFlags(6144);
        }

        @Override
        public final void hideBars(int i) {
            // Checks one bit at a time, from 1 up to 512. Bit 1 sets flag 4, bit 2 sets flag 2,
            // and bit 8 hides through the keyboard proxy; other bits are ignored. A mask of 3 sets
            // 4 and then 2, giving 6.
            int i2 = 1;
            while (i2 <= 512) {
                if ((i & i2) != 0) {
                    if (i2 != 1) {
                        if (i2 != 2) {
                            if (i2 == 8) {
                                viewProxy.impl.hide();
                            }
                        } else {
                            addLegacyFlags(2);
                        }
                    } else {
                        addLegacyFlags(4);
                    }
                }
                i2 <<= 1;
            }
        }

        @Override
        public final void showBars(int i) {
            // The reverse of hideBars for the same bits. Bit 1 also clears window flag 1024.
            int i2 = 1;
            while (i2 <= 512) {
                if ((i & i2) != 0) {
                    if (i2 != 1) {
                        if (i2 != 2) {
                            if (i2 == 8) {
                                viewProxy.impl.show();
                            }
                        } else {
                            clearLegacyFlags(2);
                        }
                    } else {
                        clearLegacyFlags(4);
                        window.clearFlags(1024);
                    }
                }
                i2 <<= 1;
            }
        }

        /**
         * OR-ing keeps every bit already set: visibility 4 plus 2 gives 6.
         */
        public final void addLegacyFlags(int i) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
        }

        /**
         * AND with the complement removes only the given bits: visibility 6 with 2 cleared gives
         * 4.
         */
        public final void clearLegacyFlags(int i) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
        }
    }

    public static class Api23Impl extends LegacyImpl {
        public Api23Impl(Window window, SoftKeyboardController viewProxy) {
            super(window, viewProxy);
        }

        @Override
        public final boolean isAppearanceLightStatusBars() {
            // Reads the light state straight from bit 8192 of the decor view's visibility.
            return (window.getDecorView().getSystemUiVisibility() & 8192) != 0;
        }

        @Override
        public final void setAppearanceLightStatusBars(boolean z) {
            if (z) {
                Window window = this.window;
                // Turning the setting on also clears window flag 67108864 and sets the top window
                // flag, Integer.MIN_VALUE, before setting bit 8192. Turning it off only clears
                // 8192 and leaves the window flags as they are.
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                addLegacyFlags(8192);
                return;
            }
            clearLegacyFlags(8192);
        }
    }

    public static final class Api26Impl extends Api23Impl {
        public Api26Impl(Window window, SoftKeyboardController viewProxy) {
            super(window, viewProxy);
        }

        @Override
        public final void setLightNavigationBars(boolean z) {
            // Uses the same pattern as the status bar setter, with window flag 134217728 and
            // visibility bit 16.
            if (z) {
                Window window = this.window;
                window.clearFlags(134217728);
                window.addFlags(Integer.MIN_VALUE);
                addLegacyFlags(16);
                return;
            }
            clearLegacyFlags(16);
        }
    }

    public static class Api30Impl extends BaseImpl {
        public final WindowInsetsController controller;
        public final SoftKeyboardController viewProxy;
        public final Window window;

        public Api30Impl(Window window, SoftKeyboardController viewProxy) {
            // The insets controller is fetched once from the window and reused by every call.
            WindowInsetsController insetsController = window.getInsetsController();
            new SmallArrayMap<>();
            this.controller = insetsController;
            this.viewProxy = viewProxy;
            this.window = window;
        }

        @Override
        public boolean isAppearanceLightStatusBars() {
            // A mask of 0 changes no appearance bits. The answer comes from bit 8 of the
            // controller's appearance.
            controller.setSystemBarsAppearance(0, 0);
            return (controller.getSystemBarsAppearance() & 8) != 0;
        }

        @Override
        public final void setAppearanceLightStatusBars(boolean z) {
            Window window = this.window;
            // Bit 8192 on the decor view and appearance bit 8 on the controller are kept in step.
            // Using mask 8 leaves the controller's other appearance bits untouched.
            if (z) {
                if (window != null) {
                    addLegacyFlags(8192);
                }
                controller.setSystemBarsAppearance(8, 8);
                return;
            }
            if (window != null) {
                clearLegacyFlags(8192);
            }
            controller.setSystemBarsAppearance(0, 8);
        }

        /**
         * With a window, behaviour comes from the decor view tag, as in LegacyImpl. The controller
         * is asked only when there is no window.
         */
        @Override
        public int getBehavior() {
            Window window = this.window;
            if (window != null) {
                Object tag = window.getDecorView().getTag(356039078);
                return tag != null ? (Integer) tag : 1;
            }
            return controller.getSystemBarsBehavior();
        }

        @Override
        public void setBehavior(int i) {
            // With a window, the legacy tag and flags are used and the controller is not called.
            // Api30BehaviorImpl overrides this to use the controller.
            Window window = this.window;
            if (window != null) {
                window.getDecorView().setTag(356039078, Integer.valueOf(i));
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            return;
                        }
                        clearLegacyFlags(2048);
                        addLegacyFlags(4096);
                        return;
                    }
                    clearLegacyFlags(4096);
                    addLegacyFlags(2048);
                    return;
                }
                clearLegacyFlags(6144);
                return;
            }
            controller.setSystemBarsBehavior(i);
        }

        @Override
        public final void setLightNavigationBars(boolean z) {
            Window window = this.window;
            // Uses the same pattern as the status bar setter, with visibility bit 16 and
            // appearance bit 16.
            if (z) {
                if (window != null) {
                    addLegacyFlags(16);
                }
                controller.setSystemBarsAppearance(16, 16);
                return;
            }
            if (window != null) {
                clearLegacyFlags(16);
            }
            controller.setSystemBarsAppearance(0, 16);
        }

        @Override
        public final void hideBars(int i) {
            // Bit 8 goes to the keyboard proxy and is stripped with & -9, which clears only that
            // bit, before the rest reaches the controller. A mask of 9 hides the keyboard and
            // calls controller.hide(1).
            if ((i & 8) != 0) {
                viewProxy.impl.hide();
            }
            controller.hide(i & (-9));
        }

        @Override
        public final void showBars(int i) {
            // The same bit-8 split as hideBars.
            if ((i & 8) != 0) {
                viewProxy.impl.show();
            }
            controller.show(i & (-9));
        }

        public final void addLegacyFlags(int i) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
        }

        public final void clearLegacyFlags(int i) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
        }
    }

    /**
     * Reads and writes behaviour only through the controller, with no decor view tag or legacy
     * flags.
     */
    public static class Api30BehaviorImpl extends Api30Impl {
        public Api30BehaviorImpl(Window window, SoftKeyboardController viewProxy) {
            super(window, viewProxy);
        }

        @Override
        public final int getBehavior() {
            return controller.getSystemBarsBehavior();
        }

        @Override
        public final void setBehavior(int i) {
            controller.setSystemBarsBehavior(i);
        }
    }

    public static final class Api35Impl extends Api30BehaviorImpl {
        public Api35Impl(Window window, SoftKeyboardController viewProxy) {
            super(window, viewProxy);
        }

        @Override
        public final boolean isAppearanceLightStatusBars() {
            // Reads appearance bit 8 without making a set call first.
            return (controller.getSystemBarsAppearance() & 8) != 0;
        }
    }

    /**
     * The keyboard proxy is built from the view. SDK 35 and up uses Api35Impl, 30 to 34 Api30Impl,
     * 26 to 29 Api26Impl, and anything lower Api23Impl.
     */
    public SystemBarsController(Window window, View view) {
        SoftKeyboardController viewProxy = new SoftKeyboardController(view);
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new Api35Impl(window, viewProxy);
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new Api30Impl(window, viewProxy);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new Api26Impl(window, viewProxy);
        } else {
            this.impl = new Api23Impl(window, viewProxy);
        }
    }

    public final void setAppearanceLightStatusBars(boolean z) {
        this.impl.setAppearanceLightStatusBars(z);
    }
}
