package com.cm.show.pages.message.db.auto_gen;

import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Type token used by getTagList to parse the tag list
final class ShineSessionTypeToken extends TypeToken<ArrayList<UserTag>> {
	final ShineSession session;

	/**
	 * The subclass keeps ArrayList<UserTag> visible at runtime despite erasure, so Gson can build
	 * UserTag elements.
	 */
	ShineSessionTypeToken(ShineSession session) {
		this.session = session;
	}
}
