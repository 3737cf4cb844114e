// Stand-in for the Blu-ray player and its remote: starts the MenuXlet and takes typed lines, a
// show command number, or what the player's disc and the disc's other titles do.

import com.hdcookbook.grin.Segment;
import com.hdcookbook.grin.input.RCHandler;
import com.hdcookbook.grin.input.VisualRCHandler;
import com.quaberix.bdjmenu.MenuXlet;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.media.Player;
import javax.media.Time;
import javax.tv.xlet.XletContext;

import org.bluray.system.RegisterAccess;

public class PlayerConsole
{
	private static final String USAGE = "usage: N (run show command N) | end | mark M | time S | gpr N V | restart | quit";

	private static MenuXlet xlet;

	public static void main(String[] args) throws Exception
	{
		if (System.getProperty("dvb.persistent.root") == null)
		{
			System.setProperty("dvb.persistent.root", new File("target/persistent").getAbsolutePath());
		}

		if (System.getProperty("bluray.vfs.root") == null)
		{
			System.setProperty("bluray.vfs.root", new File("target/vfs").getAbsolutePath());
		}

		start();
		System.out.println(USAGE);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("quit"))
		{
			String[] words = line.trim().split("\\s+");
			try
			{
				if (!run(words))
				{
					System.out.println(USAGE);
					continue;
				}
			}
			catch (Throwable e)
			{
				System.out.println("error: " + e);
				continue;
			}

			System.out.println(status());
		}

		xlet.destroyXlet(true);
	}

	private static void start()
	{
		xlet = new MenuXlet();
		xlet.initXlet(new XletContext() { });
		xlet.startXlet();
	}

	private static boolean run(String[] words)
	{
		String word = words[0];
		if (word.matches("\\d+") && words.length == 1)
		{
			XletShowCommands command = new XletShowCommands(xlet.show);
			command.setCommandNumber(Integer.parseInt(word));
			command.execute(xlet.show);
		}
		else if (word.equals("end") && words.length == 1)
		{
			playing().endOfMedia();
		}
		else if (word.equals("mark") && words.length == 2)
		{
			playing().reachMark(Integer.parseInt(words[1]));
		}
		else if (word.equals("time") && words.length == 2)
		{
			playing().setMediaTime(new Time(Long.parseLong(words[1]) * 1000000000L));
		}
		else if (word.equals("gpr") && words.length == 3)
		{
			RegisterAccess.getInstance().setGPR(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
		}
		else if (word.equals("restart") && words.length == 1)
		{
			xlet.destroyXlet(true);
			start();
		}
		else
		{
			return false;
		}

		return true;
	}

	private static Player playing()
	{
		if (Player.playing == null)
		{
			throw new IllegalStateException("no playlist plays");
		}

		return Player.playing;
	}

	private static String status()
	{
		RegisterAccess registers = RegisterAccess.getInstance();
		Player player = Player.playing;
		Segment segment = xlet.show.getCurrentSegment();
		String line = "segment=" + (segment == null ? "none" : segment.getName())
				+ " playlist=" + registers.getPSR(6) + " chapter=" + registers.getPSR(5)
				+ " time=" + (player == null ? 0 : player.getMediaTime().getNanoseconds() / 1000000000L)
				+ " rate=" + (player == null ? 0F : player.getRate())
				+ " audio=" + registers.getPSR(1)
				+ " subtitle=" + (registers.getPSR(2) & 0xFFF) + ((registers.getPSR(2) & 0x80000000) != 0 ? " on" : " off")
				+ " buttons=";
		if (segment != null)
		{
			RCHandler[] handlers = segment.getRCHandlers();
			for (int i = 0; i < handlers.length; i++)
			{
				VisualRCHandler handler = (VisualRCHandler) handlers[i];
				line = line + (i > 0 ? "," : "") + handler.getName() + "="
						+ (handler.getState() < 0 ? "-" : handler.getStateName(handler.getState()));
			}
		}

		return line;
	}
}
