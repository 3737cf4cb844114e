package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

/**
 * Told by MenuDirector when its ticks reach the inactivity count.
 */
public interface InactivityListener
{
	/**
	 * Called each time the tick count is reached. The count then starts over.
	 */
	public void notifyInactivity(Show show);
}
