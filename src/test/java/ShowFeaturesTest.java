/*
 * Drives MediaManagement against show features the test builds by hand. It checks that moves, text
 * edits, assembly selection, button activation, menu hiding, segment starts and a clipping
 * animation reach the show. Each test runs command 134 first, because manager() reads the static
 * field that command fills.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;
import com.hdcookbook.grin.features.Assembly;
import com.hdcookbook.grin.features.Clipped;
import com.hdcookbook.grin.features.FixedImage;
import com.hdcookbook.grin.features.InterpolatedModel;
import com.hdcookbook.grin.features.Text;
import com.quaberix.bdjmenu.MediaManagement;

import java.awt.Rectangle;

import org.junit.Test;

/**
 * The show's features, handlers and segments, and the clip animation.
 */
public class ShowFeaturesTest extends XletCase
{
	@Test
	public void featuresHandlersAndSegmentsChangeAsAsked() throws Exception
	{
		run(134);
		MediaManagement m = manager();
		Show show = xlet.show;
		// The expected width 40 below is this rectangle's width, which neither move changes.
		new FixedImage(show, "F:Btn.base", new Rectangle(100, 50, 40, 20));
		new InterpolatedModel(show, "F:Btn.trm", 2);
		m.moveToXY("F:Btn", 300, 200);
		// A relative move from 300,200: 300 + 5 = 305 and 200 − 5 = 195.
		m.moveXY("F:Btn", 5, -5);
		assertEquals(305, m.getX("F:Btn"));
		assertEquals(195, m.getY("F:Btn"));
		assertEquals(40, m.getWidth("F:Btn"));

		new Text(show, "T:Title.unclipped", new String[] { "a", "b" });
		// Index 1 replaces the second line, "b".
		m.setText("T:Title", "c", 1);
		assertEquals("c", m.getText("T:Title", 1));

		Assembly assembly = new Assembly(show, "A:Menu");
		assembly.setCurrentFeature(new Feature(show, "F:On"));
		assertTrue(m.isButtonSelected("A:Menu", "F:On"));
		assertEquals("F:On", m.getSelected("A:Menu"));

		m.activateButton("H:Menu", "Second");
		assertEquals("Second", button("H:Menu"));
		m.hideMenu();
		assertFalse(m.isMenuOnScreen());
		m.setStartSegment("S:Next");
		m.activateStartSegment();
		assertEquals("S:Next", m.getCurrentSegmentName());
	}

	@Test
	public void clipAnimatorsMoveTheirRegions() throws Exception
	{
		run(134);
		MediaManagement m = manager();
		Clipped clip = new Clipped(xlet.show, "F:Wipe", new Rectangle(0, 0, 100, 10));
		// The height goes from 10 to 110 in 4 steps; one run of command 2 below gives 10 + (110 −
		// 10) / 4 = 35.
		m.addClippingAnimation("F:Wipe", 0, 0, 100, 10, 0, 0, 100, 110, 4);
		run(2);
		assertEquals(new Rectangle(0, 0, 100, 35), clip.getClipRegion());
		m.finalizeClippingAnimation();
		assertEquals(new Rectangle(0, 0, 100, 110), clip.getClipRegion());

		// A segment change puts the start region back and drops the animation, so a later command
		// 2 leaves the height at 10.
		m.activateSegment("S:Other");
		assertEquals(new Rectangle(0, 0, 100, 10), clip.getClipRegion());
		run(2);
		assertEquals(new Rectangle(0, 0, 100, 10), clip.getClipRegion());
	}
}
