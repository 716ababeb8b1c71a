/*
 * Names the section types read from settings. CLICKTO sections open their URL outside the app, and
 * PROFILE marks the account section.
 */
package com.obvizo.v2.data;

public class SettingsConstants {
	public enum ModuleType {
		FEED, CLICKTO, PROFILE
	}
}
