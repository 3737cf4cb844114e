/*
 * Drives the show by numbered commands and simulated player events, and checks the resulting
 * segment, selected button, registers and stored data.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.media.Time;

import org.junit.Test;

/**
 * The show's numbered commands and the player's events.
 */
public class ShowCommandsTest extends XletCase
{
	@Test
	public void startMakesManagementAndRunsTheBeginSegment() throws Exception
	{
		run(134);
		assertNotNull(manager());
		assertEquals("S:InitializeBegin", segment());

		// A value of 5 in GPR 4005 sends command 134 to S:InitializeTopMenu instead of
		// S:InitializeBegin.
		registers.setGPR(4005, 5);
		run(134);
		assertEquals("S:InitializeTopMenu", segment());
	}

	@Test
	public void firstPlayStoresDefaultStreamsAndPlaysTheOpeningMovie() throws Exception
	{
		firstPlay();
		// First play stores audio 1 for playlists 3 to 10 and starts playlist 10 at chapter 1; the
		// end of that playlist leads to the main menu with Play selected.
		for (int playlist = 3; playlist <= 10; playlist++)
		{
			assertEquals(1, manager().readDataInt("audio_" + playlist));
		}
		assertEquals(10, registers.getPSR(6));
		assertEquals(1, registers.getPSR(5));

		run(0);
		player().endOfMedia();
		run(0);
		assertEquals("S:MM_MainMenu_Set.show_menu.first_run", segment());
		assertEquals("Play", button("H:MM_MainMenu_Set.Handler"));
	}

	@Test
	public void menuCommandsShowTheirSegmentAndButton()
	{
		run(134, 135, 5);
		assertEquals("S:MM_Extras_Set.show_menu", segment());
		assertEquals("InterviewThorn", button("H:MM_Extras_Set.Handler"));

		// GPR 2 set to 1 makes the setup menu select DTS20.
		registers.setGPR(2, 1);
		run(6);
		assertEquals("S:MM_Setup_Set.show_menu", segment());
		assertEquals("DTS20", button("H:MM_Setup_Set.Handler"));
	}

	@Test
	public void featurePlaysFromChapterOrResumeTime() throws Exception
	{
		run(134, 136, 135, 13, 107);
		assertEquals(9, registers.getPSR(6));
		assertEquals(3, registers.getPSR(5));

		// A resume time of 60 s plays from 59 s, and 30 s below plays from 29 s, the one-second
		// back-off that RulesTest checks.
		manager().saveResumeTime(9, 60000000000L);
		run(3, 107);
		assertEquals(59, seconds());
	}

	@Test
	public void extraResumesAtItsTime() throws Exception
	{
		run(134, 136, 135);
		manager().saveResumeTime(8, 30000000000L);
		run(30, 106);
		assertEquals(8, registers.getPSR(6));
		assertEquals(29, seconds());
	}

	@Test
	public void streamChoiceIsStoredAndAppliedWhileTheFeaturePlays() throws Exception
	{
		firstPlay();
		// Command 47 stores audio 2 for playlist 9, while PSR 1 keeps 1 until 107 starts the
		// feature; 49 turns subtitles on with stream 2, so PSR 2 reads 0x80000002.
		run(47);
		assertEquals(1, registers.getGPR(2));
		assertEquals(2, manager().readDataInt("audio_9"));
		assertEquals(1, registers.getPSR(1));

		run(107);
		assertEquals(2, registers.getPSR(1));
		run(49);
		assertEquals(2, registers.getGPR(1));
		assertEquals(0x80000002, registers.getPSR(2));
	}

	@Test
	public void popupOpensOverTitlesJumpsToChaptersAndCloses()
	{
		firstPlay();
		run(113);
		assertEquals("S:PL_Disc_Beginning.play_movie", segment());

		run(14, 107, 97, 113);
		assertEquals("PopMenu", button("H:PM_MainMenu_Set.Handler"));
		run(54);
		assertEquals("Chap4", button("H:PM_Chapter_Set.Handler"));

		run(62);
		assertEquals(2, registers.getPSR(5));
		assertEquals(2, registers.getPSR(1));
		assertEquals("S:Movie", segment());

		run(113, 111);
		assertEquals("S:Movie", segment());
	}

	@Test
	public void mediaEventsReachTheMenus() throws Exception
	{
		run(134, 136, 135, 102, 0);
		player().endOfMedia();
		run(0);
		assertEquals("S:MM_Extras_Set.show_menu.first_run", segment());
		assertEquals("BTSActors", button("H:MM_Extras_Set.Handler"));

		// After 127, an end of media returns to playlist 1 at time 0.
		run(127, 0);
		player().setMediaTime(new Time(5000000000L));
		player().endOfMedia();
		assertEquals(0, seconds());
		assertEquals(1, registers.getPSR(6));

		run(0, 107, 0);
		// Reaching mark 4 stores chapter 5 for playlist 9, and after five more runs the media time
		// is stored as resume_9.
		player().reachMark(4);
		run(0);
		assertEquals(5, manager().readDataInt("chapter_9"));
		player().setMediaTime(new Time(70000000000L));
		run(0, 0, 0, 0, 0);
		assertEquals(70000000000L, manager().readDataLong("resume_9"));
	}
}
