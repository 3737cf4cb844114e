/*
 * Steers the manager from playback events. On prefetch or start, the audio and subtitle choice
 * stored for that media ID is applied. On end, the next action is chosen by ID. Reached marks are
 * passed on with the current playlist ID. Each handler returns at once while the xlet is being
 * destroyed.
 */
package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Show;

public class MenuMediaListener implements MediaListener
{
    private Show			show;
    private MediaManagement	manager;

    public MenuMediaListener(Show show, MediaManagement manager)
    {
	if (show == null)
	{
	    throw new IllegalArgumentException("show must not be null!");
	}

	if (manager == null)
	{
	    throw new IllegalArgumentException("manager must not be null!");
	}

	this.show = show;
	this.manager = manager;
    }

    public void onMediaPrefetched(int mediaID)
    {
	if (manager.isXletDestroying())
	{
	    return;
	}

	int audioID = manager.getAudioID(mediaID); 
	int subtitleID = manager.getSubNumber(mediaID);
	boolean subtitleState = manager.getSubState(mediaID);

	manager.selectAudio(audioID);
	manager.selectSubtitle(subtitleID, subtitleState);
    } 

    public void onMediaStart(int mediaID)
    {
	if (manager.isXletDestroying())
	{
	    return;
	}

	manager.getDuration();

	// IDs 1 and 2 are menu videos; they skip the resume check and stream selection and go to the
	// menu start handler only.
	if ((mediaID == 1) || (mediaID == 2))	
	{ 
	    manager.call_onMediaStartMenu(mediaID); // menu videos
	}
	else
	{
	    // A pending resume is used up on the first non-menu start, since it is reset to -1 whether
	    // or not it matches. For example, if 5 is saved and 5 starts, playback resumes; if 4
	    // starts instead, the saved value is dropped.
	    int resumePlaylist = manager.getResumePlaylist();
	    if (resumePlaylist > -1)
	    {
		manager.setResumePlaylist(-1);
		if (resumePlaylist == mediaID)
		{
		    manager.resumeMedia();
		}
	    }   

	    int audio = manager.getAudioID(mediaID);
	    int subID = manager.getSubNumber(mediaID);
	    boolean subState = manager.getSubState(mediaID);

	    manager.selectAudio(audio);
	    manager.selectSubtitle(subID, subState);
	    manager.call_onMediaStart(mediaID);
	}    
    }

    public void onMediaEnd(int mediaID)
    {
	if (manager.isXletDestroying())
	{
	    return;
	}

	manager.setForceStartVideo();
	// Menu videos 1 and 2 are started again at position 0, so they loop.
	if (mediaID == 1)
	{
	    manager.startVideoAt(1, 0);
	}
	else if (mediaID == 2)
	{
	    manager.startVideoAt(2, 0);
	}
	else
	{
	    // For IDs 3 to 10, the current audio and subtitle choice is passed to
	    // selectAudioSubtitleStream for the ended ID, with false as the last argument. Any other
	    // ID goes straight to call_onMediaEnd.
	    int audio = manager.getCurrentAudioID();
	    int subID = manager.getCurrentSubNumber();
	    boolean subState = manager.getCurrentSubState();

	    switch (mediaID)
	    {
		case 3:
	            manager.selectAudioSubtitleStream(mediaID, audio, subID, subState, false);
		    break;

		case 4:
	            manager.selectAudioSubtitleStream(mediaID, audio, subID, subState, false);
		    break;

		case 5:
	            manager.selectAudioSubtitleStream(mediaID, audio, subID, subState, false);
		    break;

		case 6:
	            manager.selectAudioSubtitleStream(mediaID, audio, subID, subState, false);
		    break;

		case 7:
	            manager.selectAudioSubtitleStream(mediaID, audio, subID, subState, false);
		    break;

		case 8:
	            manager.selectAudioSubtitleStream(mediaID, audio, subID, subState, false);
		    break;

		case 9:
	            manager.selectAudioSubtitleStream(mediaID, audio, subID, subState, false);
		    break;

		case 10:
	            manager.selectAudioSubtitleStream(mediaID, audio, subID, subState, false);
		    break;
	    }

	    manager.call_onMediaEnd(mediaID);
	}

    }

     public void onMarkReached(int markID)
     {
	 if (manager.isXletDestroying())
	 {
	     return;
	 }

	 int playlistID = manager.getPlaylistID();
	 manager.call_onMarkReached(playlistID, markID); 
    }

}
