package com.quaberix.bdjmenu;

import java.awt.Rectangle;
import java.util.HashMap;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.StartEvent;
import javax.media.Time;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.media.MediaSelectControl;
import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextFactory;

import org.bluray.media.PiPControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;
import org.bluray.ti.selection.TitleContext;
import org.havi.ui.HSound;

/**
 * Drives the Blu-ray player for MediaManagement: plays the playlists, moves within them, selects
 * their streams, and hands the player's events to the MediaListener.
 */
public class MenuDiscNavigator implements ControllerListener, PlaybackListener
{
	/**
	 * Null until the first startVideoAt and again after closePlayer; the methods that use it need
	 * a start first.
	 */
	Player player = null;

	private final MenuXlet xlet;
	private final RegisterAccess registers = RegisterAccess.getInstance();
	private final HashMap audioStreams = new HashMap();
	private final HashMap subtitleStreams = new HashMap();
	private MediaListener mediaListener = null;
	/**
	 * Set by notifyShowLoaded and never cleared; until then listener() gives null, and player
	 * events are dropped rather than kept.
	 */
	private boolean showLoaded = false;
	/**
	 * Playlist of the last startVideoAt, or -1 before any start and after closePlayer; the events
	 * report this number.
	 */
	private int playlistId = -1;

	public MenuDiscNavigator(MenuXlet xlet)
	{
		this.xlet = xlet;
	}

	public void setMediaListener(MediaListener mediaListener)
	{
		this.mediaListener = mediaListener;
	}

	public void notifyShowLoaded()
	{
		showLoaded = true;
	}

	public boolean isXletDestroying()
	{
		return xlet.destroying;
	}

	/**
	 * Events are handed on only once the show is up, and never while the xlet is being destroyed.
	 */
	private MediaListener listener()
	{
		return showLoaded && !isXletDestroying() ? mediaListener : null;
	}

	public void controllerUpdate(ControllerEvent event)
	{
		MediaListener listener = listener();
		if (listener == null)
		{
			return;
		}

		if (event instanceof PrefetchCompleteEvent)
		{
			listener.onMediaPrefetched(playlistId);
		}
		else if (event instanceof StartEvent)
		{
			listener.onMediaStart(playlistId);
		}
		else if (event instanceof EndOfMediaEvent)
		{
			listener.onMediaEnd(playlistId);
		}
	}

	public void markReached(PlaybackMarkEvent event)
	{
		MediaListener listener = listener();
		if (listener != null)
		{
			listener.onMarkReached(event.getMark());
		}
	}

	public void startVideoAt(int playlist, int mark)
	{
		startVideoAt(playlist, mark, -1);
	}

	/**
	 * Plays the playlist from the media time in ns, or from the mark when the time is below zero.
	 * The first start makes the player; later starts switch that same player to the playlist.
	 */
	public void startVideoAt(int playlist, int mark, long mediaTime)
	{
		String locator = "bd://PLAYLIST:" + fiveDigits(playlist);
		if (mediaTime < 0)
		{
			locator = locator + ".MARK:" + fiveDigits(mark);
		}

		if (player == null)
		{
			// The player is registered for controller events and mark events only here, so a
			// switched playlist keeps the same listeners.
			player = Manager.createPlayer(new MediaLocator(locator));
			player.addControllerListener(this);
			playbackControl().addPlaybackControlListener(this);
		}
		else
		{
			((MediaSelectControl) player.getControl("javax.tv.media.MediaSelectControl")).select(new BDLocator(locator));
		}

		if (mediaTime >= 0)
		{
			player.setMediaTime(new Time(mediaTime));
		}

		// Recorded before start() so that the start event carries the new playlist number;
		// setRate(1F) also ends any fast-forward, rewind or pause left from before.
		playlistId = playlist;
		player.setRate(1F);
		player.start();
	}

	/**
	 * Left-pads with zeros by keeping the last five characters: 9 gives 00009, and a value of more
	 * than five digits keeps only its last five.
	 */
	private static String fiveDigits(int value)
	{
		String digits = "0000" + value;
		return digits.substring(digits.length() - 5);
	}

	public void closePlayer()
	{
		if (player != null)
		{
			player.close();
		}

		// Cleared even when no player existed, so the next startVideoAt makes a fresh player and a
		// second call does nothing more.
		player = null;
		playlistId = -1;
	}

	private PlaybackControl playbackControl()
	{
		return (PlaybackControl) player.getControl("org.bluray.media.PlaybackControl");
	}

	public void gotoPlaylistMarkInCurrentPlaylist(int mark)
	{
		playbackControl().skipToMark(mark);
	}

	public void gotoMediaTimeInCurrentPlaylist(long mediaTime)
	{
		player.setMediaTime(new Time(mediaTime));
	}

	public int getPlaylistId()
	{
		return playlistId;
	}

	/**
	 * The chapter is read from PSR 5 as it stands at the time of the call.
	 */
	public int getChapterNumber()
	{
		return registers.getPSR(5);
	}

	public long getMediaTime()
	{
		return player.getMediaTime().getNanoseconds();
	}

	public Time getDuration()
	{
		return player.getDuration();
	}

	public float getPlaybackRate()
	{
		return player.getRate();
	}

	/**
	 * Returns the rate the player actually took, which JMF allows to differ from the one asked
	 * for.
	 */
	public float setPlaybackRate(float rate)
	{
		return player.setRate(rate);
	}

	public void selectAudio(int audioId)
	{
		((PrimaryAudioControl) player.getControl("org.bluray.media.PrimaryAudioControl")).selectStreamNumber(audioId);
	}

	/**
	 * Picks the stream before switching display on or off; selectSubtitleStream below only picks
	 * the stream and leaves the on/off state alone.
	 */
	public void selectSubtitles(boolean subOn, int subtitleId)
	{
		subtitlingControl().selectStreamNumber(subtitleId);
		subtitlingControl().setSubtitling(subOn);
	}

	private SubtitlingControl subtitlingControl()
	{
		return (SubtitlingControl) player.getControl("org.bluray.media.SubtitlingControl");
	}

	public void setSubtitling(boolean subOn)
	{
		subtitlingControl().setSubtitling(subOn);
	}

	/**
	 * Keeps the choice for the playlist, and selects it at once when apply is set and it plays.
	 */
	public void selectAudioStream(int playlist, int audioId, boolean apply)
	{
		// The choice is stored even when the playlist isn't playing, so getAudioStreamId can give
		// it back later; a new choice replaces the old one.
		audioStreams.put(new Integer(playlist), new Integer(audioId));
		if (apply && playlist == playlistId)
		{
			selectAudio(audioId);
		}
	}

	public void selectSubtitleStream(int playlist, int subtitleId, boolean apply)
	{
		subtitleStreams.put(new Integer(playlist), new Integer(subtitleId));
		if (apply && playlist == playlistId)
		{
			subtitlingControl().selectStreamNumber(subtitleId);
		}
	}

	public int getAudioStreamId(int playlist)
	{
		Integer audioId = (Integer) audioStreams.get(new Integer(playlist));
		// Without a stored choice, audio falls back to stream 1 and subtitles to stream 0.
		return audioId == null ? 1 : audioId.intValue();
	}

	public int getSubtitleStreamId(int playlist)
	{
		Integer subtitleId = (Integer) subtitleStreams.get(new Integer(playlist));
		return subtitleId == null ? 0 : subtitleId.intValue();
	}

	public int getCurrentAudioStreamIdFromPSR()
	{
		// Only the low bits hold the stream number: 0xFF for audio and 0xFFF for subtitles. Bit 31
		// of PSR 2 is the subtitle-on flag, so 0x80000002 reads as stream 2 with subtitles on.
		return registers.getPSR(1) & 0xFF;
	}

	public int getCurrentSubtitleStreamIdFromPSR()
	{
		return registers.getPSR(2) & 0xFFF;
	}

	public boolean isSubtitlesOnFromPSR()
	{
		return (registers.getPSR(2) & 0x80000000) != 0;
	}

	public void playSound(String soundId)
	{
		HSound sound = new HSound();
		sound.load(soundId);
		sound.play();
	}

	/**
	 * Selects the title of a locator bd://XXXX in the xlet's own title context.
	 */
	public void selectTitle(String locator)
	{
		TitleContext titleContext = (TitleContext) ServiceContextFactory.getInstance().getServiceContext(xlet.context);
		titleContext.select(SIManager.createInstance().getService(new BDLocator(locator)));
	}

	public void setVideoSize(Rectangle source, Rectangle destination)
	{
		((AWTVideoSizeControl) player.getControl("javax.tv.media.AWTVideoSizeControl")).setSize(new AWTVideoSize(source, destination));
	}

	private PiPControl pipControl()
	{
		return (PiPControl) player.getControl("org.bluray.media.PiPControl");
	}

	/**
	 * The PiP calls use a control of the current player, so they work only after a playlist has
	 * been started.
	 */
	public void showSecondaryVideo(boolean on)
	{
		pipControl().setDisplay(on);
	}

	public void enableFullScreenForSecondaryVideo(boolean on)
	{
		pipControl().setFullScreen(on);
	}

	public void selectSecondaryVideoStream(int videoId)
	{
		pipControl().selectStreamNumber(videoId);
	}

	public void selectSecondaryAudioStream(int audioId)
	{
		((SecondaryAudioControl) player.getControl("org.bluray.media.SecondaryAudioControl")).selectStreamNumber(audioId);
	}
}
