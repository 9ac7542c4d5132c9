/*
 * Carries one tag-data load result: the position and update type given by the caller, plus tag
 * data parsed from the JSON's string form. tagData stays null when no JSON is passed, and
 * loadState is always set to 0.
 */
package com.cm.show.pages.tagcollect.event;

import com.cm.show.pages.tagcollect.model.ShineCollectTagData;
import com.cm.show.pages.tagcollect.util.TagCollectDataManager;

import org.json.JSONObject;

public class ShineGetPicsByTagEvent {

	public ShineCollectTagData tagData;
	private int loadState;
	public TagCollectDataManager.UpdateType updateType;
	public int position;
	
	public ShineGetPicsByTagEvent(int position_, JSONObject json_, TagCollectDataManager.UpdateType uT) {
		this.position = position_;
		this.loadState = 0;
		this.updateType = uT;
		if (json_ != null) {
			if (json_ != null) {
				this.tagData = ShineCollectTagData.getFromJson(json_.toString());
			}
		}
	}
}
