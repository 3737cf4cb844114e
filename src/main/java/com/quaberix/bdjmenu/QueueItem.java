package com.quaberix.bdjmenu;

/**
 * One action of MediaManagement's queue: its type (MediaManagement.CALL_*), the playlist and the mark.
 */
public class QueueItem
{
	public final int type;
	public final int playlistId;
	public final int mark;

	public QueueItem(int type, int playlistId)
	{
		// An item made without a mark gets mark 0. The fields are final, so a queued item never
		// changes.
		this(type, playlistId, 0);
	}

	public QueueItem(int type, int playlistId, int mark)
	{
		this.type = type;
		this.playlistId = playlistId;
		this.mark = mark;
	}
}
