// Stand-in for the GRIN show engine: a grid of buttons, one of them in its state. A state is added
// the first time its name is looked up.
package com.hdcookbook.grin.input;

import java.util.ArrayList;

public class VisualRCHandler extends RCHandler
{
	private final ArrayList stateNames = new ArrayList();
	private int state = -1;

	public VisualRCHandler(String name)
	{
		super(name);
	}

	public int getState()
	{
		return state;
	}

	public String getStateName(int state)
	{
		return (String) stateNames.get(state);
	}

	public synchronized int lookupState(String name)
	{
		if (!stateNames.contains(name))
		{
			stateNames.add(name);
		}

		return stateNames.indexOf(name);
	}

	/** The stand-in runs no commands of a state and draws nothing, so it only keeps the state. */
	public void setState(int state, boolean runCommands, boolean immediate)
	{
		this.state = state;
	}
}
