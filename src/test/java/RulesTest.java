/*
 * Checks the edge rules beneath MediaManagement: clamped and fallback ids, the resume back-off,
 * the action queue, trick-play steps, chapter boundaries, bookmarks, stored defaults and what
 * destroy saves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaberix.bdjmenu.MediaManagement;

import java.util.Properties;

import org.junit.Test;

/**
 * The rules beneath MediaManagement's calls, and their error paths.
 */
public class RulesTest extends XletCase
{
	@Test
	public void startMarkIsUsedOnce()
	{
		// Command 14 makes the feature start at chapter 4; playlist 3, started next by 101, begins
		// at chapter 1, so that start mark is not applied again.
		run(134, 136, 135, 14, 107);
		assertEquals(4, registers.getPSR(5));
		run(101);
		assertEquals(3, registers.getPSR(6));
		assertEquals(1, registers.getPSR(5));
	}

	@Test
	public void resumeTimesAreBackedOffByOneSecond() throws Exception
	{
		run(134, 136, 135);
		MediaManagement m = manager();
		// A resume time is stored one second earlier. Exactly 1000000000 ns leaves nothing to
		// resume, one nanosecond more gives register value 1, and playlist 4 saved at 1 s plays
		// from 0 s.
		m.saveResumeTime(5, 1000000000L);
		assertFalse(m.canResume(5));
		m.saveResumeTime(5, 1000000001L);
		assertEquals(1, m.getResumeTimeReg(5));

		m.saveResumeTime(4, 1000000000L);
		run(31, 102);
		assertEquals(0, seconds());
	}

	@Test
	public void streamIdsOutOfRangeFallBackAndSubtitleZeroSwitchesOff() throws Exception
	{
		run(134, 136, 135, 107, 48);
		MediaManagement m = manager();
		assertTrue(m.getCurrentSubState());
		run(50);
		assertFalse(m.getCurrentSubState());

		// Audio 256 is out of range, so the stored choice stays at the default 1; audio -4
		// likewise becomes 1, both in PSR 1 and in audio_9.
		m.selectAudioStream(9, 256, false);
		assertEquals(1, m.getAudioID(9));
		m.selectAudioSubtitleStream(9, -4, 1, true, true);
		assertEquals(1, registers.getPSR(1));
		assertEquals(1, m.readDataInt("audio_9", 7));
		// Subtitle -1 is stored as 0, which switches subtitles off for the playlist.
		m.selectSubtitleStream(9, -1, true, false);
		assertEquals(0, m.readDataInt("subtitle_9", 7));
		assertFalse(m.getSubState(9));
	}

	@Test
	public void playlistIdsOverOneThousandAreClamped() throws Exception
	{
		run(134, 135);
		MediaManagement m = manager();
		// Playlist 5000 is stored under audio_1000, and starting playlist 1500 leaves the playlist
		// id at -1.
		m.saveAudio(5000, 3);
		assertEquals(3, m.readDataInt("audio_1000"));
		m.selectAudioStream(1500, 4, false);
		assertEquals(4, m.getAudioID(1500));
		m.startVideoAt(1500, 0);
		assertEquals(-1, m.getPlaylistID());
	}

	@Test
	public void actionQueueRunsInOrderAndTopMenuDropsWhatCameBefore() throws Exception
	{
		run(134, 135);
		MediaManagement m = manager();
		// Two media ends wait in the queue, and each run(0) handles one in order: playlist 4's end
		// opens the Extras menu, then playlist 9's end opens the main menu.
		m.call_onMediaEnd(4);
		m.call_onMediaEnd(9);
		run(0);
		assertEquals("S:MM_Extras_Set.show_menu.first_run", segment());
		run(1);
		assertEquals("S:MM_MainMenu_Set.show_menu.first_run", segment());

		m.call_onMediaEnd(4);
		// call_TopMenu drops the end of playlist 4 that was queued before it.
		m.call_TopMenu();
		run(0, 0);
		assertEquals("S:MM_MainMenu_Set.show_menu.first_run", segment());
	}

	@Test
	public void stateIsSavedInFullOnlyAfterAllowSaveState() throws Exception
	{
		// firstPlay does not allow full saving, so destroying the xlet writes the GPRs but no
		// segment or playlist.
		firstPlay();
		registers.setGPR(1, 4);
		xlet.destroyXlet(true);
		Properties state = stateFile();
		assertEquals("4", state.getProperty("GPR_1"));
		assertNull(state.getProperty("segment"));
		assertNull(state.getProperty("playlist"));
	}

	@Test
	public void fastForwardAndRewindStepThroughTheRates() throws Exception
	{
		run(134, 136, 135, 107);
		MediaManagement m = manager();
		// Each fastForward climbs one rate and stays at 120; each rewind steps back down past 1
		// into -2, -5 and -10; three fastForwards from -10 go to -5, -2 and then 1.
		float[] forward = { 2, 5, 10, 20, 30, 60, 120, 120 };
		for (int i = 0; i < forward.length; i++)
		{
			m.fastForward();
			assertEquals(forward[i], m.getPlaybackRate(), 0F);
		}

		float[] back = { 60, 30, 20, 10, 5, 2, 1, -2, -5, -10 };
		for (int i = 0; i < back.length; i++)
		{
			m.rewind();
			assertEquals(back[i], m.getPlaybackRate(), 0F);
		}

		m.fastForward();
		m.fastForward();
		m.fastForward();
		assertEquals(1F, m.getPlaybackRate(), 0F);
		m.pauseMovie();
		m.rewind();
		assertEquals(-2F, m.getPlaybackRate(), 0F);
	}

	@Test
	public void chapterNumberByTimeBoundaries() throws Exception
	{
		run(134);
		MediaManagement m = manager();
		// Chapter 2 of playlist 9 starts at exactly 534207411111 ns; one nanosecond earlier is
		// still chapter 1.
		assertEquals(1, m.getChapterNumberByTime(9, 534207411110L));
		assertEquals(2, m.getChapterNumberByTime(9, 534207411111L));
		assertEquals(8, m.getChapterNumberByTime(9, 5065859533332L));
		assertEquals(9, m.getChapterNumberByTime(9, 5065859533333L));
		assertEquals(2, m.getChapterNumberByTime(4, 332131666667L));
		assertEquals(1, m.getChapterNumberByTime(10, 5065859533333L));
	}

	@Test
	public void jumpsFailAndEventsWaitWhileNothingIsReady() throws Exception
	{
		run(134);
		MediaManagement m = manager();
		assertFalse(m.jumpPlayMark(2));
		assertFalse(m.jumpTime(10));

		run(102);
		player().endOfMedia();
		run(0, 0);
		assertEquals("S:InitializeBegin", segment());
	}

	@Test
	public void bookmarksStayWithinRangeAndDeletingKeepsTheNextCurrent() throws Exception
	{
		run(134);
		MediaManagement m = manager();
		m.addBookmark(9, 30L);
		m.addBookmark(9, 10L);
		m.addBookmark(9, 20L);
		// The times are kept sorted as 10, 20, 30, and 7 gives back 3. Deleting 10 keeps 20
		// current, deleting the current 20 moves on to the next, 30, and an empty list reads -1.
		assertEquals(3, m.setCurrentBookmark(9, 7));
		assertEquals(2, m.setCurrentBookmark(9, 2));
		m.deleteBookmark(9, 10L);
		assertEquals(20L, m.currentBookmarkTime(9));
		m.deleteBookmark(9);
		assertEquals(30L, m.currentBookmarkTime(9));
		m.deleteBookmark(9);
		assertEquals(-1L, m.currentBookmarkTime(9));
		assertTrue(m.isLastBookmark(9));

		m.addBookmark(9, 5L);
		m.removeAllBookmarks(9);
		assertEquals(0, m.getBookmarksCount(9));
	}

	@Test
	public void storageGivesDefaultsForMissingAndUnreadableValues() throws Exception
	{
		run(134);
		MediaManagement m = manager();
		m.storeData("word", "abc");
		assertEquals(7, m.readDataInt("word", 7));
		assertEquals(7L, m.readDataLong("missing", 7L));
		assertTrue(m.readDataBoolean("word", true));
		assertEquals("", m.readData("missing"));
	}
}
