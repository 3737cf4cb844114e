// Stand-in for the GRIN show engine: a handler of the remote's keys.
package com.hdcookbook.grin.input;

public class RCHandler
{
	private final String name;

	public RCHandler(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
