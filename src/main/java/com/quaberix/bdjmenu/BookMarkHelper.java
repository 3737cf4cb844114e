package com.quaberix.bdjmenu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The bookmarks of one playlist: media times in ns, in time order, one of them current. They are kept
 * a line each in a file under the persistent storage root (the "dvb.persistent.root" system property).
 */
public class BookMarkHelper
{
	/**
	 * Times are Long values kept in ascending order. Equal times are allowed, and a new one goes
	 * after those already held.
	 */
	private final ArrayList times = new ArrayList();
	private final String path;
	/**
	 * Index into times. It is -1 exactly when there are no bookmarks.
	 */
	private int current = -1;

	public BookMarkHelper(String path)
	{
		this.path = path;
	}

	public boolean readFile()
	{
		try
		{
			// The path is appended to the root as it is, so it must start with its own separator.
			BufferedReader in = new BufferedReader(new FileReader(System.getProperty("dvb.persistent.root") + path));
			try
			{
				// Cleared only once the file is open, so a missing file leaves the held bookmarks
				// as they were. A line that isn't a number ends the read with false, and the times
				// before it stay.
				removeAll();
				String line;
				while ((line = in.readLine()) != null)
				{
					if (line.trim().length() > 0)
					{
						add(Long.parseLong(line.trim()));
					}
				}
			}
			finally
			{
				in.close();
			}
			// Each add made its own time current, so this resets current to the earliest one.
			firstCurrent();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean writeFile()
	{
		try
		{
			File file = new File(System.getProperty("dvb.persistent.root") + path);
			file.getParentFile().mkdirs();
			// The file is rewritten in full, one decimal time per line, the form readFile parses.
			Writer out = new FileWriter(file);
			try
			{
				for (int i = 0; i < times.size(); i++)
				{
					out.write(times.get(i) + "\n");
				}
			}
			finally
			{
				out.close();
			}
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * The new bookmark becomes the current one.
	 */
	public void add(long time)
	{
		int i = 0;
		// Uses <= so a duplicate lands after its equals. Adding 20 to [10, 20, 30] gives [10, 20,
		// 20, 30] with current 2.
		while (i < times.size() && getTime(i) <= time)
		{
			i++;
		}

		times.add(i, new Long(time));
		current = i;
	}

	/**
	 * The current bookmark stays current; when it is the one deleted, the next one (or else the last)
	 * becomes current.
	 */
	public void delete(long time)
	{
		// Removes only the first equal time, so each duplicate needs its own delete.
		int i = times.indexOf(new Long(time));
		if (i < 0)
		{
			return;
		}

		times.remove(i);
		// With [10, 20, 30] and current 1: deleting 10 gives current 0, still 20. Deleting 20
		// keeps index 1, now 30. With current 2, deleting 30 gives 1. Deleting the only one gives
		// -1.
		if (current > i || current == times.size())
		{
			current--;
		}
	}

	public void removeAll()
	{
		times.clear();
		current = -1;
	}

	public int count()
	{
		return times.size();
	}

	public int currentIdx()
	{
		return current;
	}

	public int setCurrentIdx(int index)
	{
		// With 3 bookmarks, 7 gives 2 and -4 gives 0. When empty, this yields 0, hence the reset
		// below.
		current = StrictMath.max(0, StrictMath.min(index, times.size() - 1));
		if (times.size() == 0)
		{
			current = -1;
		}

		return current;
	}

	/**
	 * At the last bookmark this stays there, and prevCurrent likewise stays at the first.
	 */
	public void nextCurrent()
	{
		setCurrentIdx(current + 1);
	}

	public void prevCurrent()
	{
		setCurrentIdx(current - 1);
	}

	public void firstCurrent()
	{
		setCurrentIdx(0);
	}

	public void lastCurrent()
	{
		setCurrentIdx(times.size() - 1);
	}

	public long currentTime()
	{
		return current < 0 ? -1 : getTime(current);
	}

	public long getTime(int index)
	{
		return ((Long) times.get(index)).longValue();
	}

	public Iterator iterator()
	{
		return times.iterator();
	}
}
