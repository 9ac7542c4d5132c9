/*
 * Holds the fields shared by every card in the main list and lets cards be sorted: compareTo casts
 * its argument to BaseCard and delegates to the subclass's compareCards. Distance text is computed
 * on demand, from the current user location held by LocateManager and the card's own latitude and
 * longitude, and then formatted by MainUtils.
 */
package com.cm.show.pages.main.data.ui;

import com.cm.show.locate.LocateManager;
import com.cm.show.locate.UserLocation;
import com.cm.show.pages.main.utils.MainUtils;

public abstract class BaseCard implements Comparable {

	/**
	 * An argument that is not a BaseCard causes a ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		return compareCards((BaseCard) another);
	}

	abstract protected int compareCards(BaseCard other);

	public BaseCard$CardType type;
	public String key;
	public String userId;
	public String gender;
	public String icon;
	public String city;
	public String cardPack;
	public String desc;
	public float width;
	public float height;
	public boolean liked;// 是否喜欢某个face
	public boolean flagged;
	public String likeCount;
	public String commentCount;
	public double latitude;
	public double longitude;
	public long time;
	public String openid;
	String birthday;

	private String tag;
	private int rank = -1;

	/**
	 * The constructor is package-private, so only subclasses in this package can create cards.
	 */
	BaseCard(BaseCard$CardType type, String key) {
		this.key = "";
		this.type = type;
		this.key = key;
	}

	public final String getDistanceText() {
		UserLocation userLocation = LocateManager.getInstance()
				.getUserLocation();
		String resultStr = MainUtils.formatDistance(LocateManager.getInstance()
				.distance(userLocation.latitude, userLocation.longitude,
						this.latitude, this.longitude));
		return resultStr;
	}

	/**
	 * Computes the same distance as getDistanceText, but also passes the card's city to MainUtils
	 * for formatting.
	 */
	public final String getDistanceTextWithCity() {
		UserLocation userLocation = LocateManager.getInstance()
				.getUserLocation();
		String resultStr = MainUtils.formatDistanceOrAddress(
				LocateManager.getInstance().distance(userLocation.latitude,
						userLocation.longitude, this.latitude, this.longitude),
				this.city);
		return resultStr;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
