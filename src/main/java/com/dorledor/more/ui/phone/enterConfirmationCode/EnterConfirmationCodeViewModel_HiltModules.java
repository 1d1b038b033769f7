/*
 * Holds two Hilt modules for EnterConfirmationCodeViewModel, tied to that class through
 * OriginatingElement and installed in ViewModelComponent.
 */
package com.dorledor.more.ui.phone.enterConfirmationCode;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
        topLevelClass = EnterConfirmationCodeViewModel.class
)
public final class EnterConfirmationCodeViewModel_HiltModules {
    /**
     * Both module bodies are empty, so the shown code adds no bindings; KeyModule is concrete and
     * final, while BindsModule is abstract.
     */
    @Module
    @InstallIn(ViewModelComponent.class)
    public static final class KeyModule {
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
    }
}
