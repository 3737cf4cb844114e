// Stand-in for the Blu-ray player's BD-J platform: a sound effect. The stand-in has no speaker: it keeps the
// last sound played.
package org.havi.ui;

public class HSound
{
	public static String lastPlayed = null;

	private String location = null;

	public void load(String location)
	{
		this.location = location;
	}

	public void play()
	{
		lastPlayed = location;
	}
}
