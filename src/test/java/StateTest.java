/*
 * Checks what MenuXlet keeps and restores. Destroying the xlet writes playlist, chapter, resume
 * time, audio, GPR and show state to a properties file, and a restart reads it back. Typed track
 * digits jump to a chapter after idle command runs. Bookmarks stay in time order in a per-playlist
 * file, and register, storage and stream settings reach the registers and the state file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaberix.bdjmenu.MediaManagement;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;

import javax.media.Time;

import org.junit.Test;

/**
 * The state file, the track number, bookmarks, registers and storage.
 */
public class StateTest extends XletCase
{
	@Test
	public void destroySavesTheStateAndTopMenuResumesIt() throws Exception
	{
		run(134, 136, 135, 13, 107, 97, 113, 109);
		player().setMediaTime(new Time(600000000000L));
		xlet.destroyXlet(true);

		Properties state = stateFile();
		assertEquals("9", state.getProperty("playlist"));
		assertEquals("3", state.getProperty("chapter_9"));
		assertEquals("600000000000", state.getProperty("resume_9"));
		assertEquals("2", state.getProperty("audio_9"));
		assertEquals("1", state.getProperty("GPR_2"));
		assertEquals("S:Movie", state.getProperty("segment"));
		assertEquals("H:PM_MainMenu_Set.Handler", state.getProperty("handler_1"));
		assertEquals("PopMenu", state.getProperty("handlerstate_1"));

		// GPR 2 is zeroed so that the 1 checked after the restart can only come from the saved
		// GPR_2.
		registers.setGPR(4005, 5);
		registers.setGPR(2, 0);
		start();
		run(134, 136, 137, 139);
		assertEquals(1, registers.getGPR(2));
		assertEquals("Play", button("H:MM_MainMenu_Set.Handler"));
		run(51);
		assertEquals(9, registers.getPSR(6));
		// seconds() truncates, so the resumed time lies from 599 s up to just under the 600 s that
		// was saved.
		assertEquals(599, seconds());
		assertEquals(2, registers.getPSR(1));
		assertEquals("S:Movie", segment());
		assertEquals("PopMenu", button("H:PM_MainMenu_Set.Handler"));
	}

	@Test
	public void trackNumberJumpsAfterInactivity() throws Exception
	{
		run(134, 136, 135, 107);
		manager().addTrackNumber("1");
		manager().addTrackNumber("2");
		// Three idle runs of command 0 leave chapter 1; the fourth turns the digits 1 and 2 into
		// chapter 12 and clears the entry.
		run(0, 0, 0);
		assertEquals(1, registers.getPSR(5));
		run(0);
		assertEquals(12, registers.getPSR(5));
		assertEquals(0, manager().getTrackNumber());
	}

	@Test
	public void bookmarksKeepTimeOrderInTheirFile() throws Exception
	{
		run(134, 136, 135, 107);
		MediaManagement m = manager();
		player().setMediaTime(new Time(100000000000L));
		m.addBookmark();
		// This 50 s bookmark is earlier than the 100 s one taken from the media time. nextBookmark
		// then reaches 100 s, shown as 00:01:40.
		m.addBookmark(50000000000L);
		assertEquals(2, m.getBookmarksCount());
		assertEquals(1, m.currentBookmarkNumber());
		m.nextBookmark();
		assertEquals("00:01:40", m.currentBookmarkText());
		m.deleteBookmark();
		assertEquals(1, m.getBookmarksCount());

		// Command 134 again yields a new manager, which is expected to load the one remaining 50 s
		// bookmark from the playlist-9 file.
		run(134);
		m = manager();
		assertTrue(new File(folder.getRoot(), "7fff2223/4660/DSKY008.properties.bmk.9").isFile());
		Iterator times = m.bookmarkIterator(9);
		assertEquals(new Long(50000000000L), times.next());
		assertFalse(times.hasNext());
		m.jumpBookmark();
		assertEquals(50, seconds());
	}

	@Test
	public void registersStorageAndStreamsLandWhereAsked() throws Exception
	{
		run(134, 136, 135, 107, 0);
		MediaManagement m = manager();
		m.setGPR(7, 42);
		assertEquals(42, registers.getGPR(7));
		m.clearGPR();
		assertEquals(0, m.getGPR(7));

		m.storeData("name", 2.5F);
		assertEquals(2.5F, m.readDataFloat("name"), 0F);
		assertEquals("x", m.readData("missing", "x"));

		m.selectAudio(2);
		m.selectSubtitle(3, true);
		// Records the selected audio 2 and subtitle 3 (on) under playlist 9, read back per
		// playlist below.
		m.Store_Streams();
		assertEquals(2, m.getAudioID(9));
		assertEquals(3, m.getSubNumber(9));
		assertTrue(m.getSubState(9));

		// Nothing is stored yet; saveStorage writes the state file, where subtitle_9 then reads 3.
		assertFalse(m.hasDataInStorage());
		m.saveStorage();
		assertTrue(m.hasDataInStorage());
		assertEquals("3", stateFile().getProperty("subtitle_9"));
	}
}
