package com.quaberix.bdjmenu;

/**
 * The player's events, as playlist numbers, handed on by MenuDiscNavigator.
 */
public interface MediaListener
{
	/**
	 * IDs are the playlist last started, or -1 once the player is closed.
	 */
	public void onMediaPrefetched(int mediaID);

	public void onMediaStart(int mediaID);

	public void onMediaEnd(int mediaID);

	public void onMarkReached(int markID);
}
