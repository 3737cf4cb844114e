// Stand-in for the Blu-ray player's BD-J platform: a gain control keeps what it is given.
package javax.media;

public class GainControl implements Control
{
	private boolean mute = false;
	private float level = 1F;
	private float db = 0F;

	public void setMute(boolean mute)
	{
		this.mute = mute;
	}

	public boolean getMute()
	{
		return mute;
	}

	public float setLevel(float level)
	{
		this.level = level;
		return level;
	}

	public float getLevel()
	{
		return level;
	}

	public float setDB(float db)
	{
		this.db = db;
		return db;
	}

	public float getDB()
	{
		return db;
	}
}
