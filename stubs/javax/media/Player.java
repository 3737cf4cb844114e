// Stand-in for the Blu-ray player's BD-J platform: the player of a playlist, which its MediaSelectControl
// switches to another. One plays at a time; it keeps PSR 6 (the playlist) and PSR 5 (the chapter,
// mark + 1), its media time and its rate. The stand-in
// has no disc: the media time moves only by setMediaTime, and the end and the marks are reached when
// the console (or a test) says so.
package javax.media;

import java.util.ArrayList;

import javax.tv.media.AWTVideoSizeControl;
import javax.tv.media.MediaSelectControl;

import org.bluray.media.AngleControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;

public class Player
{
	/** The player now playing, null when none plays. */
	public static Player playing = null;

	private final RegisterAccess registers = RegisterAccess.getInstance();
	private final ArrayList listeners = new ArrayList();
	private final PlaybackControl playbackControl = new PlaybackControl(this);
	private final Control[] controls = { playbackControl, new PrimaryAudioControl(), new SubtitlingControl(),
			new AngleControl(), new PiPControl(), new SecondaryAudioControl(), new PrimaryGainControl(),
			new SecondaryGainControl(), new AWTVideoSizeControl(), new MediaSelectControl(this) };
	private int playlist;
	private int mark;
	private long mediaTime = 0;
	private float rate = 1F;
	// No disc tells the stand-in how long a playlist lasts.
	private final Time duration = new Time(Long.MAX_VALUE);

	Player(BDLocator locator)
	{
		select(locator);
	}

	/** Switches to the playlist and mark of a locator (mark 0 when it names none), from media time 0. */
	public void select(BDLocator locator)
	{
		playlist = locator.getPlayListId();
		mark = StrictMath.max(locator.getMarkId(), 0);
		mediaTime = 0;
	}

	public void addControllerListener(ControllerListener listener)
	{
		listeners.add(listener);
	}

	public Control[] getControls()
	{
		return controls;
	}

	public Control getControl(String className)
	{
		for (int i = 0; i < controls.length; i++)
		{
			if (controls[i].getClass().getName().equals(className))
			{
				return controls[i];
			}
		}

		return null;
	}

	/**
	 * Listeners get both events on the calling thread before start returns, whereas JMF posts
	 * controller events asynchronously.
	 */
	public void start()
	{
		playing = this;
		registers.setPSR(6, playlist);
		skipToMark(mark);
		send(new PrefetchCompleteEvent(this));
		send(new StartEvent(this));
	}

	/** A stopped clock stands still. */
	public void stop()
	{
		rate = 0F;
	}

	/**
	 * This stub sends no ControllerClosedEvent, unlike JMF's close.
	 */
	public void close()
	{
		listeners.clear();
		if (playing == this)
		{
			playing = null;
			registers.setPSR(5, 0xFFFF);
			registers.setPSR(6, 0xFFFF);
		}
	}

	public Time getMediaTime()
	{
		return new Time(mediaTime);
	}

	public void setMediaTime(Time time)
	{
		mediaTime = time.getNanoseconds();
	}

	public float getRate()
	{
		return rate;
	}

	public float setRate(float rate)
	{
		this.rate = rate;
		return rate;
	}

	public Time getDuration()
	{
		return duration;
	}

	public void skipToMark(int mark)
	{
		registers.setPSR(5, mark + 1);
	}

	/** Playback reaches mark M of the playlist. */
	public void reachMark(int mark)
	{
		skipToMark(mark);
		playbackControl.markReached(mark);
	}

	/** Playback reaches the end of the playlist. */
	public void endOfMedia()
	{
		send(new EndOfMediaEvent(this));
	}

	private void send(ControllerEvent event)
	{
		Object[] targets = listeners.toArray();
		for (int i = 0; i < targets.length; i++)
		{
			((ControllerListener) targets[i]).controllerUpdate(event);
		}
	}
}
