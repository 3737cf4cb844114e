// Stand-in for the Blu-ray player's BD-J platform: the locators bd://XXXX (a title, in hex) and bd://PLAYLIST:nnnnn[.MARK:nnnnn].
package org.bluray.net;

import javax.tv.locator.Locator;

public class BDLocator implements Locator
{
	private static final String PLAYLIST = "PLAYLIST:";
	private static final String MARK = ".MARK:";

	private final String url;
	private final String path;

	public BDLocator(String url)
	{
		if (!url.startsWith("bd://"))
		{
			// This stub throws IllegalArgumentException; BD-J's BDLocator throws
			// InvalidLocatorException.
			throw new IllegalArgumentException("not a bd:// locator: " + url);
		}

		this.url = url;
		path = url.substring(5);
	}

	public String toExternalForm()
	{
		return url;
	}

	public int getTitleNumber()
	{
		return path.startsWith(PLAYLIST) ? -1 : Integer.parseInt(path, 16);
	}

	public int getPlayListId()
	{
		if (!path.startsWith(PLAYLIST))
		{
			return -1;
		}

		int end = path.indexOf(MARK);
		return Integer.parseInt(path.substring(PLAYLIST.length(), end < 0 ? path.length() : end));
	}

	public int getMarkId()
	{
		int start = path.indexOf(MARK);
		return start < 0 ? -1 : Integer.parseInt(path.substring(start + MARK.length()));
	}
}
