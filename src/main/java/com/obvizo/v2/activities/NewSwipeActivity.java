/*
 * Builds the app's root screen: a content area with a swipe-in side menu listing the root
 * sections, and keeps track of which menu group and subentry are selected. onCreate orders the
 * section ids into mTargets, wires the menu's group and header click listeners, attaches the
 * sliding menu and opens the starting section. Every navigation goes through switchMenuEntry,
 * which updates selectedIndex and slides the menu closed. The adapter is notified on each
 * selection change and reads the state back through getSelectedIndex and getSelectedSubindex.
 */
package com.obvizo.v2.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.obvizo.neatfreak.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.social.GBAppApiUser;
import com.obvizo.v2.slidesmenumanager.SlidingMenu;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.views.NewSwipeMenuLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main container for swipe navigation / detail.
 */
public class NewSwipeActivity extends RootActivity{

	/**
	 * Menu view that mMenuSwipeSliding shows behind the content; its adapter is told to redraw
	 * whenever a selection index changes.
	 */
	NewSwipeMenuLayout mMenu;
	SlidingMenu mMenuSwipeSliding;
	/**
	 * Root section ids in menu order; an index into this list is what selectedIndex and the
	 * clicked group positions refer to.
	 */
	ArrayList<String> mTargets;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    // Paired with the decrement in onDestroy so the application-wide depth counter stays
	    // balanced.
	    GBApplication.incrementNavigationDepth();

        setContentView(R.layout.new_swipe_activity);
        // With the profile hook on, the profile section is moved to the front and skipped where it
        // also appears in the root list, e.g. roots [a, p, b] with profile p give [p, a, b].
        if(Settings.getGbsettingsLoginHookuserprofile() && Utils.isStringValid(Settings.getProfileSectionId())) {
        	String idProfile = Settings.getProfileSectionId();
        	String[] sectionsIds = Settings.getGbsettingsRootTargets();
        	int i, nbSections = sectionsIds.length;
        	mTargets = new ArrayList<String>();
        	mTargets.add(idProfile);
        	for (i = 0; i < nbSections; i++) {
        		if(!idProfile.contentEquals(sectionsIds[i]))
        			mTargets.add(sectionsIds[i]);
        	}
        }
        else {
        	mTargets = new ArrayList<String>(Arrays.asList(Settings.getGbsettingsRootTargets()));
        }
        
        mMenu = new NewSwipeMenuLayout(this);
        mContent = findViewById(R.id.swipe_menu_activity_background);
        ImageView background = findViewById(R.id.swipe_menu_activity_content);
        // The first listener handles group rows; the second handles the header cell and always
        // opens mTargets.get(0).
        mMenu.initUI(this, mTargets.toArray(new String[mTargets.size()]), new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// In this layout the position is shifted up by one before it is used with the
				// list, the adapter and mTargets, so clicking row 0 opens mTargets.get(1).
				if(Settings.getGbsettingsLoginHookuserprofile() && Settings.getGbsettingsRootMenuNoheader() && Settings.getGbsettingsRootMenuIscentered()) {
					groupPosition++;
				}
				if(parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				}
				else {
					// A group with children only toggles open; a childless group opens its section
					// directly, with no subentry selected (-1).
					if(mMenu.getSwipeMenuAdapter().getChildrenCount(groupPosition) != 0) {
						// Collapse the other groups before expanding it
						mMenu.closeAllGroups();
						parent.expandGroup(groupPosition);
					}
					else {
						// Collapse the other groups, and switch the entry
						mMenu.closeAllGroups();
						setSelectedSubindex(-1);
						switchMenuEntry(mTargets.get(groupPosition));
					}
				}
		        // Another entry was chosen, so the header cell is redrawn as not selected, with
		        // the profile picture when the adapter shows one.
		        if(mMenu.mAdapter.showProfilePicture(0) && Settings.getGbsettingsRootMenuNoheader() && Settings.getGbsettingsRootMenuIscentered()) {
		        	if(mMenu.mCellView != null) {
			        	mMenu.mCellView.refreshWithCustomImage(Languages.getMyAccount(), DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder),
			        			GBAppApiUser.instance().getProfilePictureUrl(), mMenu.mAdapter.mIconsOn[0], mMenu.mAdapter.mIconsOff[0]);
			        	mMenu.mCellView.setStillSelectedWithCustomImage(false);
		        	}
		        }
		        else if(Settings.getGbsettingsRootMenuNoheader() && Settings.getGbsettingsRootMenuIscentered() && Settings.getGbsettingsLoginHookuserprofile()) {
		        	if(mMenu.mCellView != null) {
			        	mMenu.mCellView.refresh(Languages.getMyAccount(), mMenu.mAdapter.mIconsOn[0], mMenu.mAdapter.mIconsOff[0]);
			        	mMenu.mCellView.setStillSelected(false);
		        	}
		        }
				return true;
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				mMenu.closeAllGroups();
				setSelectedSubindex(-1);
				// Selects the header entry and redraws its cell as selected; unlike the group
				// listener, there is no null check on mCellView here.
				switchMenuEntry(mTargets.get(0));
		        
		        if(mMenu.mAdapter.showProfilePicture(0)) {
		        	mMenu.mCellView.refreshWithCustomImage(Languages.getMyAccount(), DataManager.instance().getBitmapFromResources(R.drawable.userprofile_placeholder),
		        			GBAppApiUser.instance().getProfilePictureUrl(), mMenu.mAdapter.mIconsOn[0], mMenu.mAdapter.mIconsOff[0]);
		        	mMenu.mCellView.setStillSelectedWithCustomImage(true);
		        }
		        else {
		        	mMenu.mCellView.refresh(Languages.getMyAccount(), mMenu.mAdapter.mIconsOn[0], mMenu.mAdapter.mIconsOff[0]);
		        	mMenu.mCellView.setStillSelected(true);
		        }
			}
        	
		});
        int width = getResources().getDisplayMetrics().widthPixels;
        
        // configure the SlidingMenu
        mMenuSwipeSliding = new SlidingMenu(this);
        mMenuSwipeSliding.setMode(0);
        mMenuSwipeSliding.setTouchModeAbove(0);
        if (Settings.getGbsettingsRootMenuNoshadow() == false) {
        	mMenuSwipeSliding.setShadowWidthRes(R.dimen.swipe_menu_shadow_width);
        	mMenuSwipeSliding.setShadowDrawable(R.drawable.little_swipe_border_gradient);
        }
        // The menu width is a share of the screen width, e.g. 1080 px × 0.8 = 864 px.
        mMenuSwipeSliding.setBehindWidth(Math.round(width*Settings.getGbsettingsRootSwipeWidthPercentage()));
        mMenuSwipeSliding.setFadeDegree(0.35f);
        mMenuSwipeSliding.attachToActivity(this, 1);
        mMenuSwipeSliding.setBehindScrollScale(0.25f);
        mMenuSwipeSliding.setMenu(mMenu);

        String iUrl = Settings.getGbsettingsRootMenuBackgroundimageImageUrl();
        // A configured background image takes precedence; without one, the plain background colour
        // is used.
        if(iUrl != null)
        {
            background.setImageDrawable(DataManager.instance().getSettingsDrawable(iUrl));
        }
        else {
        	background.setBackgroundColor(Settings.getGbsettingsRootMenuBackgroundcolor());
        }

        String defaultSectionId;
        String profileSectionId = null;
        // A section requested through the intent is opened directly, unless it is a click-to or a
        // hooked profile section.
        if((defaultSectionId = getIntent().getStringExtra("sectionId"))!=null) {
        	if(Settings.getGbsettingsSectionsType(defaultSectionId) == SettingsConstants.ModuleType.CLICKTO ||
        			(Settings.getGbsettingsSectionsType(defaultSectionId) == SettingsConstants.ModuleType.PROFILE && Settings.getGbsettingsLoginHookuserprofile())) {
        		// Clicto module opened from notification (for example), we don't select it before
        		// Set selected the home of the menu
        		profileSectionId = defaultSectionId;
        		// For those sections a regular section is opened first so that the menu has a
        		// normal selection, and the requested one is then opened on top of it by the
        		// switch after the default.
        		defaultSectionId = getFirstNotClickToOrProfileSectionId(mTargets);
        	}
        }
        else {
        	defaultSectionId = getFirstNotClickToOrProfileSectionId(mTargets);
	        // The init switch also expands the default group and selects its first subentry before
	        // the normal switch below runs for the same id.
	        switchMenuEntryInit(defaultSectionId);
        }
        switchMenuEntry(defaultSectionId);
        if(profileSectionId != null)
        	switchMenuEntry(profileSectionId);
    }
    
    @Override
    public void onDestroy() {
        GBApplication.decrementNavigationDepth();
        super.onDestroy();
    }
    
	/**
	 * Walks targets in order and returns the first id that is neither click-to nor, with the
	 * profile hook on, a profile section. It returns null for an empty list and the last id when
	 * every entry matches.
	 */
	private String getFirstNotClickToOrProfileSectionId(ArrayList<String> targets) {
		int i = 0;
		String defaultSectionId = null;
		if(targets.size()>0) {
	    	defaultSectionId  = targets.get(0);
	    	while((Settings.getGbsettingsSectionsType(defaultSectionId) == SettingsConstants.ModuleType.CLICKTO || (Settings.getGbsettingsLoginHookuserprofile() && 
	    			Settings.getGbsettingsSectionsType(defaultSectionId) == SettingsConstants.ModuleType.PROFILE))&& i<targets.size()) 
	    		defaultSectionId  = targets.get(i++);
		}
    	return defaultSectionId;
	}
    
	public void toggleMenu() {
		mMenuSwipeSliding.toggle();
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void switchMenuEntry(String sectionId) {
		super.switchMenuEntry(sectionId);
		// Click-to sections leave the previous menu selection in place.
		if(Settings.getGbsettingsSectionsType(sectionId)!=SettingsConstants.ModuleType.CLICKTO)
			setSelectedIndex(mTargets.indexOf(sectionId));
		mMenuSwipeSliding.showContent();
    }
    
    @Override
    public void switchSwipeCategorieEntry(String sectionId, int subIndex) {
		super.switchSwipeCategorieEntry(sectionId, subIndex);
		mMenuSwipeSliding.showContent();
    }
    
	/**
	 * Used only for the first section, so that the expanded group and subentry 0 are set along
	 * with the selection.
	 */
	private void switchMenuEntryInit(String sectionId) {
		super.switchMenuEntry(sectionId);
		mMenuSwipeSliding.showContent();
		InitSelectedStates(mTargets.indexOf(sectionId));
    }
    
    public void setSwipeAnimationListener(NewSwipeMenuLayout.NewSwipeAnimationListener listener) {
        mMenu.setSwipeAnimationListener(listener);
    }
    
    public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * -1 means no group (or no subentry) is selected.
	 */
	private int selectedIndex = -1, selectedSubindex = -1;

	/**
	 * Sets the index without notifying the adapter; only setSelectedSubindex(0) triggers a redraw,
	 * and it does so only when the group has children.
	 */
	public void InitSelectedStates(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		if(mMenu.getSwipeMenuAdapter().getChildrenCount(selectedIndex) != 0) {
			mMenu.getSwipeMenuExpandableListView().expandGroup(selectedIndex);
			// Set first subentry selected (e.g. Homepage of the Categories module)
			setSelectedSubindex(0);
		}
	}
	
	public void setSelectedIndex(int position) {
		selectedIndex = position;
		// Redraws the menu rows so the new selection is highlighted.
		mMenu.getSwipeMenuAdapter().notifyDataSetChanged();
	}

	public void setSelectedSubindex(int position) {
		selectedSubindex = position;
		mMenu.getSwipeMenuAdapter().notifyDataSetChanged();
	}
	
	public int getSelectedSubindex() {
		return selectedSubindex;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void updateSectionsList() {
		mMenu.getSwipeMenuAdapter().notifyDataSetChanged();
	}
	
	@Override
	public void loginSuccessful() {
		super.loginSuccessful();
		// After a login the section list is redrawn, since the entries shown may depend on the
		// login state.
		updateSectionsList();
	}
}
