/*
 * Closed set of UI events: four argument-free singletons, plus TextChanged carrying new text.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface UiEvent2 {
	public final class Refresh implements UiEvent2 {
		@NotNull
		public static final Refresh INSTANCE = new Refresh();
	}

	public final class Submit implements UiEvent2 {
		@NotNull
		public static final Submit INSTANCE = new Submit();
	}

	public final class Back implements UiEvent2 {
		@NotNull
		public static final Back INSTANCE = new Back();
	}

	public final class Close implements UiEvent2 {
		@NotNull
		public static final Close INSTANCE = new Close();
	}

	/**
	 * The only event with data, holding the text as entered.
	 */
	public final class TextChanged implements UiEvent2 {
		@NotNull
		public final String text;

		public TextChanged(@NotNull String str) {
			this.text = str;
		}
	}
}
