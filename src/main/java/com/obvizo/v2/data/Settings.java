/*
 * Reads app configuration from the settings.json asset. The asset is parsed on first access and
 * cached, and values are looked up by dot-separated paths. The typed getters cast whatever they
 * find, so a missing or wrongly typed entry reaches the caller as null, a cast error or a parse
 * error.
 */
package com.obvizo.v2.data;

import android.graphics.Color;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.SettingsConstants.ModuleType;

import org.json.JSONArray;
import org.json.JSONObject;

public class Settings {
	private static JSONObject sSettings;

	private static Object get(String path) {
		try {
			// Parsed lazily on the first lookup and then reused for all later paths.
			if(sSettings == null)
				sSettings = new JSONObject(new String(GBApplication.getContext().getAssets().open("settings.json").readAllBytes(), "UTF-8"));
			Object o = sSettings;
			// Walks one key per segment. For "sections.tips.url" it takes "sections", then "tips",
			// then "url". A missing segment leaves null, and the next cast fails inside the try.
			for(String key : path.split("\\."))
				o = ((JSONObject)o).opt(key);
			return o;
		}
		catch(Exception e) {
			// Any failure, including a missing asset or a missing path segment, returns null.
			return null;
		}
	}

	private static boolean is(String path) {
		// Only a JSON boolean true counts. The string "true" or a missing key gives false.
		return Boolean.TRUE.equals(get(path));
	}

	public static String[] getGbsettingsRootTargets() {
		// Splits the comma-separated id list without trimming. For example, "profile,tips,call"
		// gives three targets in menu order.
		return ((String)get("root.targets")).split(",");
	}

	public static boolean getGbsettingsLoginHookuserprofile() {
		return is("login.hookuserprofile");
	}

	public static boolean getGbsettingsRootMenuNoheader() {
		return is("root.menu.noheader");
	}

	public static boolean getGbsettingsRootMenuIscentered() {
		return is("root.menu.iscentered");
	}

	public static boolean getGbsettingsRootMenuNoshadow() {
		return is("root.menu.noshadow");
	}

	public static float getGbsettingsRootSwipeWidthPercentage() {
		return ((Number)get("root.swipe.width.percentage")).floatValue();
	}

	public static String getGbsettingsRootMenuBackgroundimageImageUrl() {
		return (String)get("root.menu.backgroundimage.image.url");
	}

	public static int getGbsettingsRootMenuBackgroundcolor() {
		return Color.parseColor((String)get("root.menu.backgroundcolor"));
	}

	public static String getProfileSectionId() {
		// Returns the first root target whose type is PROFILE, or null when none is.
		for(String id : getGbsettingsRootTargets())
			if(getGbsettingsSectionsType(id) == ModuleType.PROFILE)
				return id;
		return null;
	}

	public static ModuleType getGbsettingsSectionsType(String id) {
		// valueOf throws on an unknown type name, and also on a missing one.
		return ModuleType.valueOf(getGbsettingsSections(id, "type"));
	}

	public static String getGbsettingsSections(String id, String key) {
		return (String)get("sections." + id + "." + key);
	}

	public static JSONArray getGbsettingsSectionsCategories(String id) {
		return (JSONArray)get("sections." + id + ".categories");
	}
}
