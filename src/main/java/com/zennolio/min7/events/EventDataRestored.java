package com.zennolio.min7.events;

/**
 * Posted on EventBus when a backup restore has finished, so that the helpers reload their state.
 */
public class EventDataRestored {
}
