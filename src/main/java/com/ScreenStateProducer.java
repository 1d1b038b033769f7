/*
 * Use case that turns the chart preferences and screen settings into a ready screen state;
 * StateFactory builds a fresh producer from its two providers on each invoke.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ScreenStateProducer extends UseCase<NoOpInstanceHolder, Effect, ScreenState> {
	@NotNull
	public final TradingChartPreferences controller;
	@NotNull
	public final ScreenSettings settings;

	public ScreenStateProducer(@NotNull TradingChartPreferences controller, @NotNull ScreenSettings settings) {
		super(ClassReferences.classOf(NoOpInstanceHolder.class), false);
		this.controller = controller;
		this.settings = settings;
	}

	@Override
	public final Object compute(Continuation continuation, Object key) {
		// checkbox is true only when settings are enabled and the dialog-shown property reads
		// false; with settings disabled that property is not read.
		boolean checkbox;
		NoOpInstanceHolder threshold = (NoOpInstanceHolder) key;
		if (this.settings.isEnabled()) {
			checkbox = false;
			if (!(Boolean) this.controller.dialogShownState.getValue(this.controller, TradingChartPreferences.PROPERTIES[1])) {
				checkbox = true;
			}
		}
		else {
			checkbox = false;
		}
        // Example: enabled settings with the dialog not yet shown give (true, controller flag,
        // true); disabled settings give (false, controller flag, false).
        return new ScreenState.ScreenStateReady(this.settings.isEnabled(), this.controller.isEnabled(), checkbox);
	}

	@Keep
	public static final class StateFactory implements Provider {
		@NotNull
		public final Provider<TradingChartPreferences> controllerProvider;
		@NotNull
		public final Provider<ScreenSettings> settingsProvider;

		public StateFactory(ProviderSource controllerProvider, ProviderSource settingsProvider) {
			this.controllerProvider = controllerProvider;
			this.settingsProvider = settingsProvider;
		}

		@Override
		public Object invoke() {
			return new ScreenStateProducer(this.controllerProvider.invoke(), this.settingsProvider.invoke());
		}
	}
}
