package com.cm.show.pages.main.event;

/**
 * Posted when a follow request is about to be sent from a feed card; the home pager shows its
 * "sending" dialog until the follow result arrives.
 */
public class AddFollow {
}
