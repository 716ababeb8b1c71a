/*
 * Expandable list used as the side menu. It has one group per root target section, one child row
 * per category in that section's settings, and an optional account header on top. Group rows show
 * the section title and on/off icons, highlighted when the group matches the activity's selected
 * index. Child rows are highlighted by selected index and subindex. initUI must run before
 * anything else, because the adapter reads mTargets and mActivity while it is built. The sliding
 * container calls onSwipeAnimationEnd on each open or close, and this class forwards the call to
 * the registered listener.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.obvizo.neatfreak.R;
import com.obvizo.v2.activities.NewSwipeActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.social.GBAppApiUser;

import org.json.JSONArray;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewSwipeMenuLayout extends ExpandableListView {
	public interface NewSwipeAnimationListener {
		void onSwipeAnimationEnd(boolean menuOpened);
	}

	public SwipeMenuAdapter mAdapter;
	/**
	 * Stays null when settings turn the header off.
	 */
	public SwipeMenuCell mCellView;
	private NewSwipeActivity mActivity;
	private String[] mTargets;
	private NewSwipeAnimationListener mSwipeAnimationListener;

	public NewSwipeMenuLayout(Context context) {
		super(context);
	}

	public void initUI(NewSwipeActivity activity, String[] targets, OnGroupClickListener groupClickListener, View.OnClickListener headerClickListener) {
		mActivity = activity;
		mTargets = targets;
		List<Map<String, String>> groups = new ArrayList<>();
		List<List<Map<String, String>>> categories = new ArrayList<>();
		for(String id : targets) {
			// Group data entries are null because getGroupView builds its own cells. Only the
			// list's size, one per target, sets the group count.
			groups.add(null);
			categories.add(new ArrayList<>());
			JSONArray array = Settings.getGbsettingsSectionsCategories(id);
			// A section without a categories array gets an empty child list, so its group has no
			// children.
			for(int i = 0; array != null && i < array.length(); i++)
				categories.get(categories.size() - 1).add(Map.of("title", array.optJSONObject(i).optString("title")));
		}
		// The adapter constructor loads every target's icons, which the header below reuses.
		mAdapter = new SwipeMenuAdapter(groups, categories);
		if(!Settings.getGbsettingsRootMenuNoheader()) {
			mCellView = new SwipeMenuCell(activity);
			// The header borrows the first target's icons, so the adapter must exist before this
			// line.
			mCellView.refresh(Languages.getMyAccount(), mAdapter.mIconsOn[0], mAdapter.mIconsOff[0]);
			mCellView.setOnClickListener(headerClickListener);
			// The header becomes flat list position 0 and shifts every row below it by one. Group
			// positions are not shifted.
			addHeaderView(mCellView);
		}
		setAdapter(mAdapter);
		setOnGroupClickListener(groupClickListener);
		// groupPosition indexes targets directly, because group positions exclude the header.
		setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
			activity.setSelectedIndex(groupPosition);
			activity.setSelectedSubindex(childPosition);
			// The selection is stored before switching, so rows redrawn during the switch
			// highlight the new group and category.
			activity.switchSwipeCategorieEntry(targets[groupPosition], childPosition);
			return true;
		});
	}

	public SwipeMenuAdapter getSwipeMenuAdapter() {
		return mAdapter;
	}

	public ExpandableListView getSwipeMenuExpandableListView() {
		return this;
	}

	public void closeAllGroups() {
		// Collapses every target's group, which relies on initUI having set mTargets.
		for(int i = 0; i < mTargets.length; i++)
			collapseGroup(i);
	}

	public void setSwipeAnimationListener(NewSwipeAnimationListener listener) {
		mSwipeAnimationListener = listener;
	}

	public void onSwipeAnimationEnd(boolean menuOpened) {
		if(mSwipeAnimationListener != null)
			mSwipeAnimationListener.onSwipeAnimationEnd(menuOpened);
	}

	public class SwipeMenuAdapter extends SimpleExpandableListAdapter {
		/**
		 * Both arrays are sized by target count and indexed by group position. Sizing them reads
		 * mTargets, so the adapter can only be built after initUI stores the targets.
		 */
		public Drawable[] mIconsOn = new Drawable[mTargets.length], mIconsOff = new Drawable[mTargets.length];

		SwipeMenuAdapter(List<Map<String, String>> groups, List<List<Map<String, String>>> categories) {
			// The group layout is 0 and the group from/to mappings are null, because getGroupView
			// is overridden and never calls super. Child rows use the platform one-line layout,
			// with "title" bound to its text view.
			super(mActivity, groups, 0, null, null, categories, android.R.layout.simple_expandable_list_item_1, new String[] {"title"}, new int[] {android.R.id.text1});
			for(int i = 0; i < mTargets.length; i++) {
				// The "iconon" and "iconoff" entries are asset paths. A missing entry or asset
				// leaves a null slot, which displays as no icon.
				mIconsOn[i] = DataManager.instance().getSettingsDrawable(Settings.getGbsettingsSections(mTargets[i], "iconon"));
				mIconsOff[i] = DataManager.instance().getSettingsDrawable(Settings.getGbsettingsSections(mTargets[i], "iconoff"));
			}
		}

		public boolean showProfilePicture(int position) {
			// Requires three things: the profile hook setting is on, this group is the profile
			// section, and a picture URL is known.
			return Settings.getGbsettingsLoginHookuserprofile() && mTargets[position].equals(Settings.getProfileSectionId())
					&& GBAppApiUser.instance().getProfilePictureUrl() != null;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// Recycled views can be cast because every group view made here is a SwipeMenuCell.
			SwipeMenuCell cell = convertView != null ? (SwipeMenuCell)convertView : new SwipeMenuCell(mActivity);
			String title = Settings.getGbsettingsSections(mTargets[groupPosition], "title");
			// refresh always shows the off icon. The next line switches the selected group to its
			// on icon and highlighted background.
			cell.refresh(title, mIconsOn[groupPosition], mIconsOff[groupPosition]);
			cell.setStillSelected(groupPosition == mActivity.getSelectedIndex());
			// The picture replaces the icon after the selection step. A selected profile row
			// therefore keeps its highlighted background but shows the picture, or the placeholder
			// until the download finishes.
			if(showProfilePicture(groupPosition))
				cell.refreshWithCustomImage(title, DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder),
						GBAppApiUser.instance().getProfilePictureUrl(), mIconsOn[groupPosition], mIconsOff[groupPosition]);
			return cell;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			// Non-selected rows are reset to transparent because a recycled view keeps its last
			// colour.
			view.setBackgroundColor(groupPosition == mActivity.getSelectedIndex() && childPosition == mActivity.getSelectedSubindex() ? 0xFFBBDDFF : 0);
			return view;
		}
	}

	/**
	 * Text row with a left icon that switches between on and off drawables. It can instead show a
	 * picture fetched from a URL, downloaded once per new URL.
	 */
	public static class SwipeMenuCell extends TextView {
		private Drawable mIconOn, mIconOff, mPicture;
		private String mPictureUrl;

		public SwipeMenuCell(Context context) {
			super(context);
		}

		private void setIcon(Drawable icon) {
			setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		}

		public void refresh(String title, Drawable iconOn, Drawable iconOff) {
			setText(title);
			mIconOn = iconOn;
			mIconOff = iconOff;
			setIcon(iconOff);
		}

		public void refreshWithCustomImage(String title, Bitmap placeholder, String pictureUrl, Drawable iconOn, Drawable iconOff) {
			refresh(title, iconOn, iconOff);
			// Only a new URL starts a download. Redrawing the same row with the same URL reuses
			// mPicture, whether that is still the placeholder or the loaded image.
			if(!pictureUrl.equals(mPictureUrl)) {
				mPictureUrl = pictureUrl;
				mPicture = new BitmapDrawable(getResources(), placeholder);
				// The download runs off the UI thread. post returns to the view's thread to set
				// the icon. On failure nothing changes and the placeholder stays.
				new Thread(() -> {
					try {
						Drawable picture = Drawable.createFromStream(new URL(pictureUrl).openStream(), null);
						// Storing into mPicture means later refreshes with the same URL show the
						// downloaded image instead of the placeholder.
						post(() -> setIcon(mPicture = picture));
					}
					catch(Exception e) {
					}
				}).start();
			}
			setIcon(mPicture);
		}

		public void setStillSelected(boolean selected) {
			setIcon(selected ? mIconOn : mIconOff);
			// Selection sets both the icon and the background. The background part can also be
			// applied on its own.
			setStillSelectedWithCustomImage(selected);
		}

		public void setStillSelectedWithCustomImage(boolean selected) {
			setBackgroundColor(selected ? 0xFFBBDDFF : 0);
		}
	}
}
