/*
 * Gives each test its own MenuXlet: before it, both storage roots point at a new temporary folder,
 * listed GPRs are zeroed and the xlet starts; after it, the xlet is destroyed. Helpers run show
 * commands by number and reach the manager by reflection. They also read back the playing time,
 * current segment, a handler's button and the saved state file.
 */
import com.hdcookbook.grin.input.VisualRCHandler;
import com.quaberix.bdjmenu.MediaManagement;
import com.quaberix.bdjmenu.MenuXlet;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import javax.media.Player;
import javax.tv.xlet.XletContext;

import org.bluray.system.RegisterAccess;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * A MenuXlet started on the stand-in player, with its storage in a temporary folder; the show's
 * commands run through XletShowCommands, as the disc's show runs them.
 */
public abstract class XletCase
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected final RegisterAccess registers = RegisterAccess.getInstance();
	protected MenuXlet xlet;

	@Before
	public void startXlet() throws Exception
	{
		// Set before the xlet starts so each test's files go to its own folder, where stateFile
		// reads them back.
		System.setProperty("dvb.persistent.root", folder.getRoot().getPath());
		System.setProperty("bluray.vfs.root", folder.getRoot().getPath());
		// RegisterAccess is one instance for all tests, so GPRs a test sets, such as GPR 2 and
		// 4005 in StateTest, must be reset here.
		for (int gpr = 1; gpr < 6; gpr++)
		{
			registers.setGPR(gpr, 0);
		}
		registers.setGPR(4005, 0);
		start();
	}

	@After
	public void destroyXlet()
	{
		xlet.destroyXlet(true);
	}

	protected void start()
	{
		xlet = new MenuXlet();
		xlet.initXlet(new XletContext() { });
		xlet.startXlet();
	}

	protected void run(int... commands)
	{
		for (int command : commands)
		{
			XletShowCommands c = new XletShowCommands(xlet.show);
			c.setCommandNumber(command);
			c.execute(xlet.show);
		}
	}

	/** The MediaManagement that command 134 made and wired. */
	protected MediaManagement manager() throws Exception
	{
		// get(null) works because the field is static; setAccessible lets the test read it
		// whatever its access.
		Field field = XletShowCommands.class.getDeclaredField("manager");
		field.setAccessible(true);
		return (MediaManagement) field.get(null);
	}

	/** Start, then the first play up to the disc's opening movie. */
	protected void firstPlay()
	{
		run(134, 136, 135, 139, 108);
	}

	protected Player player()
	{
		return Player.playing;
	}

	protected long seconds()
	{
		// Integer division truncates: 599.9 s gives 599.
		return player().getMediaTime().getNanoseconds() / 1000000000L;
	}

	protected String segment()
	{
		return xlet.show.getCurrentSegment().getName();
	}

	protected String button(String handler)
	{
		VisualRCHandler h = (VisualRCHandler) xlet.show.getRCHandler(handler);
		// State −1 means no button is chosen yet; it gives null rather than calling
		// getStateName(−1), which would throw.
		return h.getState() < 0 ? null : h.getStateName(h.getState());
	}

	protected Properties stateFile() throws Exception
	{
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(new File(folder.getRoot(), "7fff2223/4660/DSKY008.properties"));
		p.load(in);
		in.close();
		return p;
	}
}
