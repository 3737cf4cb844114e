/*
 * Reads, edits and writes one properties file. readFile merges the file into the held table, and
 * the getData methods parse values from it with the caller's fallback. The setData methods store
 * every value as a string, and writeFile saves the whole table.
 */
package com.quaberix.bdjmenu;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A java.util.Properties file under the persistent storage root (the "dvb.persistent.root" system
 * property). Missing or unreadable values give the caller's default, and getData never gives null.
 */
public class PropertyHelper
{
	private final Properties properties = new Properties();
	private final String path;

	public PropertyHelper(String path)
	{
		this.path = path;
	}

	/**
	 * Adds the file's values to those held; false when there is no file or it can't be read.
	 */
	public boolean readFile()
	{
		try
		{
			// The path is appended to the root with no separator added.
			InputStream in = new FileInputStream(System.getProperty("dvb.persistent.root") + path);
			try
			{
				// load adds to and overwrites the held keys but never removes any, so call clear
				// first for a fresh read.
				properties.load(in);
			}
			finally
			{
				in.close();
			}
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	public boolean writeFile()
	{
		try
		{
			File file = new File(System.getProperty("dvb.persistent.root") + path);
			// The result of mkdirs is not checked; if the folders can't be made, opening the
			// stream throws and writeFile gives false.
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			try
			{
				properties.store(out, null);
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

	public void clear()
	{
		properties.clear();
	}

	public String getData(String key)
	{
		return properties.getProperty(key, "");
	}

	public int getDataInt(String key, int custom)
	{
		try
		{
			// A missing key gives null, and parseInt and parseLong throw NumberFormatException for
			// null as they do for text such as abc, so both cases give the default.
			return Integer.parseInt(properties.getProperty(key));
		}
		catch (NumberFormatException e)
		{
			return custom;
		}
	}

	public long getDataLong(String key, long custom)
	{
		try
		{
			return Long.parseLong(properties.getProperty(key));
		}
		catch (NumberFormatException e)
		{
			return custom;
		}
	}

	public float getDataFloat(String key, float custom)
	{
		// Float.parseFloat throws NullPointerException for a missing key, hence the wider catch.
		try
		{
			return Float.parseFloat(properties.getProperty(key));
		}
		catch (RuntimeException e)
		{
			return custom;
		}
	}

	public boolean getDataBoolean(String key, boolean custom)
	{
		String value = properties.getProperty(key);
		// Only the exact strings true and false count; TRUE, yes or abc give the default.
		if ("true".equals(value))
		{
			return true;
		}

		return "false".equals(value) ? false : custom;
	}

	public void setData(String key, String value)
	{
		properties.setProperty(key, value);
	}

	public void setData(String key, int value)
	{
		setData(key, String.valueOf(value));
	}

	public void setData(String key, long value)
	{
		setData(key, String.valueOf(value));
	}

	public void setData(String key, float value)
	{
		setData(key, String.valueOf(value));
	}

	public void setData(String key, boolean value)
	{
		setData(key, String.valueOf(value));
	}
}
