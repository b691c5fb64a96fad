/*
 * Builds a fresh list on each call, in a fixed order, so callers may change it without affecting
 * later calls.
 */
package nt.gttm.filtersforpictures.photoeditor.dataManager;

import java.util.ArrayList;
import java.util.List;

import nt.gttm.filtersforpictures.photoeditor.R;
import nt.gttm.filtersforpictures.photoeditor.models.AppShare;

/**
 * The share row of the preview: apps by package name, "More" (no package: the system chooser) and
 * the set-as-wallpaper entry.
 */
public class AppShareManager {
	public static List<AppShare> getAppsShare() {
		List<AppShare> appShares = new ArrayList<>();
		// Five apps are identified by package name and share icon.
		appShares.add(new AppShare("Facebook", "com.facebook.katana", R.drawable.share_facebook));
		appShares.add(new AppShare("Instagram", "com.instagram.android", R.drawable.share_instagram));
		appShares.add(new AppShare("Messenger", "com.facebook.orca", R.drawable.share_messenger));
		appShares.add(new AppShare("Twitter", "com.twitter.android", R.drawable.share_twitter));
		appShares.add(new AppShare("WhatsApp", "com.whatsapp", R.drawable.share_whatsapp));
		// Passing null explicitly keeps this entry on the three-argument constructor.
		appShares.add(new AppShare("More", null, R.drawable.share_more));
		// Built with the constructor that takes no package, unlike the entries above.
		appShares.add(new AppShare("Wallpaper", R.drawable.share_wallpaper));
		return appShares;
	}
}
