/*
 * Wraps a single ConfigData in a final field and has no behavior.
 */
package com;

public final class ConfigHolder4 {
	public final ConfigData config;

	public ConfigHolder4(ConfigData config) {
		this.config = config;
	}
}
