/*
 * When the show reports inactivity, a track number pending in the manager becomes a jump: the
 * scenes script gets the number, the number is cleared, and playback jumps to the matching play
 * mark.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

// =============================================================================
//
// Inactivity Listener
//
// -----------------------------------------------------------------------------
public class InactivityListener_CallBack implements InactivityListener 
{
    private MediaManagement	manager;

    public InactivityListener_CallBack(MediaManagement manager)	
    {
    	if (manager == null)	
    	{
    		throw new IllegalArgumentException("manager must not be null!");
    	}

    	this.manager = manager;
    }

    private void ProceedTrackNumber()	
    {
		int trackNumber = manager.getTrackNumber();
		if (trackNumber > 0)	
		{
		    manager.numSelectScenesScript(trackNumber);
		    manager.clearTrackNumber();
			// Tracks count from 1 and marks from 0, so track 3 jumps to mark 2; a track number of
			// 0 or less means nothing is pending.
			manager.jumpPlayMark((trackNumber - 1)); 
		}
    }	
      
    public void notifyInactivity(Show show)	
    {
		ProceedTrackNumber();
    }
}
