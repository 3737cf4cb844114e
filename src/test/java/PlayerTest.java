/*
 * Runs the show's start-up commands, then calls MediaManagement directly and checks the effects on
 * the player, its controls, the player status registers, and the HAVi background and sound.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quaberix.bdjmenu.MediaManagement;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;

import javax.media.GainControl;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;

import org.havi.ui.HBackgroundImage;
import org.havi.ui.HScreen;
import org.havi.ui.HSound;
import org.havi.ui.HStillImageBackgroundConfiguration;
import org.junit.Test;

/**
 * MediaManagement's calls that reach the player.
 */
public class PlayerTest extends XletCase
{
	private MediaManagement playFeature() throws Exception
	{
		run(134, 136, 135, 107, 0);
		return manager();
	}

	@Test
	public void trickPlayChangesTheRate() throws Exception
	{
		MediaManagement m = playFeature();
		m.playPause();
		assertTrue(m.isPaused());
		m.playPause();
		assertTrue(m.isPlaying());
		m.fastForward();
		assertTrue(m.isFastForward());
		// With rate 2 after fastForward, the first rewind returns to 1 and the second goes to -2,
		// as RulesTest steps through.
		m.rewind();
		m.rewind();
		assertTrue(m.isRewind());
		m.stop();
		assertEquals(0F, player().getRate(), 0F);
		// Starting a playlist sets the rate back to 1, so playback runs again after stop.
		m.startVideoAt(4, 0);
		assertTrue(m.isPlaying());
	}

	@Test
	public void chapterAndTimeCallsMoveThePlayer() throws Exception
	{
		run(134, 135);
		MediaManagement m = manager();
		m.startMenuPlaylistIfNeeded();
		assertEquals(1, registers.getPSR(6));

		m.startVideoAt(9, 2);
		m.jumpNextMark();
		assertEquals(4, registers.getPSR(5));
		m.jumpPrevMark();
		assertEquals(3, registers.getPSR(5));
		assertTrue(m.jumpTime(100));
		assertEquals(100, seconds());
		// 40000000000 ns is read back by seconds() as 40 s.
		m.playVideoFrom(9, 40000000000L);
		assertEquals(40, seconds());
		// Chapter 2 of playlist 9 begins at 1235349122222 ns, about 1235 s in.
		assertEquals(1235349122222L, m.getChapterTimeByNumber(9, 2));
	}

	@Test
	public void scalingSetsTheVideoSize() throws Exception
	{
		MediaManagement m = playFeature();
		AWTVideoSizeControl control = (AWTVideoSizeControl) player().getControl("javax.tv.media.AWTVideoSizeControl");
		// A quarter of 1920x1080 is 480x270, placed with its corner at (10, 20).
		m.scaleFullToQuarter(10, 20);
		AWTVideoSize size = control.getSize();
		assertEquals(new Rectangle(0, 0, 1920, 1080), size.getSource());
		assertEquals(new Rectangle(10, 20, 480, 270), size.getDestination());

		// The size stays the same afterwards, so this call makes no change here.
		m.scaleUHDToHalf(0, 0);
		assertEquals(size, control.getSize());
		m.scaleBack();
		assertEquals(new Rectangle(0, 0, 1920, 1080), control.getSize().getDestination());
	}

	@Test
	public void pipSecondaryStreamsAndAngleFollow() throws Exception
	{
		MediaManagement m = playFeature();
		assertTrue(m.isPIPFSoff());
		// A level set before the new start is followed by one set after it, and the secondary gain
		// control ends at the later 0.25.
		m.setPIPLevel(0.5F);
		m.startVideoAt(4, 0);
		m.setPIP(true);
		m.selectSecondaryVideo(3);
		m.selectSecondaryAudio(2);
		m.setPIPFullScreen(true);
		m.setPIPLevel(0.25F);
		assertTrue(m.isPIPon());
		assertTrue(m.isPIPAudioOn());
		assertEquals(3, m.getSecondaryVideo());
		assertEquals(2, m.getSecondaryAudio());
		assertTrue(m.isPIPFSon());
		assertEquals(0.25F, ((GainControl) player().getControl("org.bluray.media.SecondaryGainControl")).getLevel(), 0F);

		// Switching PiP off switches its audio off too.
		m.setPIP(false);
		assertTrue(m.isPIPoff());
		assertTrue(m.isPIPAudioOff());

		m.selectAngle(2);
		assertEquals(2, registers.getPSR(3));
		assertEquals(2, m.getCurrentAngle());
	}

	@Test
	public void audioGainFollows() throws Exception
	{
		MediaManagement m = playFeature();
		// Mute, level and dB set while playlist 4 plays reach its primary gain control, and getDB
		// gives back -6.
		m.setLevel(0.5F);
		m.startVideoAt(4, 0);
		GainControl gain = (GainControl) player().getControl("org.bluray.media.PrimaryGainControl");
		m.setMute(true);
		m.setLevel(0.25F);
		m.setDB(-6F);
		assertTrue(gain.getMute());
		assertEquals(0.25F, gain.getLevel(), 0F);
		assertEquals(-6F, m.getDB(), 0F);
	}

	@Test
	public void backgroundShowsTheImageFileOrTheColour() throws Exception
	{
		run(134);
		MediaManagement m = manager();
		HStillImageBackgroundConfiguration background =
				(HStillImageBackgroundConfiguration) HScreen.getDefaultHScreen().getDefaultHBackgroundDevice().getCurrentConfiguration();
		// setBackgroundImage("bg.png") resolves to this file under the temporary disc root.
		File image = new File(folder.getRoot(), "BDMV/JAR/00000/bg.png");
		image.getParentFile().mkdirs();
		image.createNewFile();

		m.setBackgroundImage("bg.png");
		HBackgroundImage shown = background.getImage();
		assertEquals(image.getPath(), shown.getPath());

		// The top byte FF is alpha and is dropped; the red, green and blue bytes 10, 20, 30
		// remain.
		m.setBackgroundColor(0xFF102030);
		assertEquals(new Color(0x102030), background.getColor());
		// A missing file clears the image, and the image shown before is no longer loaded.
		m.setBackgroundImage("missing.png");
		assertNull(background.getImage());
		assertFalse(shown.isLoaded());
	}

	@Test
	public void titleSelectionSetsTheTitleRegisters() throws Exception
	{
		run(134);
		MediaManagement m = manager();
		m.selectTitle(0x1A);
		assertEquals(0x1A, registers.getPSR(4));
		// awaitSelectTitle also stores the title in GPR 4005, the register that sends command 134
		// to S:InitializeTopMenu in ShowCommandsTest, and it parks the show on S:Dummy.
		m.awaitSelectTitle(3);
		assertEquals(3, registers.getPSR(4));
		assertEquals(3, registers.getGPR(4005));
		assertEquals("S:Dummy", segment());
		// stopMovie selects title 2.
		m.stopMovie();
		assertEquals(2, registers.getPSR(4));
	}

	@Test
	public void soundEffectsPlayOnlyWhileOn() throws Exception
	{
		run(134);
		MediaManagement m = manager();
		m.playSFX("click");
		assertEquals("click", HSound.lastPlayed);

		// With sound off, playSFX plays nothing, and the mode value 5 is kept both in GPR 0xfa1
		// and in stored data.
		m.setSoundState(false);
		m.playSFX("beep");
		assertEquals("click", HSound.lastPlayed);
		assertEquals(5, registers.getGPR(0xfa1));
		assertEquals(5, m.readDataInt("mode_sfx"));
		assertTrue(m.isSFXoff());
	}
}
