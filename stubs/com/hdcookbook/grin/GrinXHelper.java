// Stand-in for the GRIN show engine: the numbered commands of a show, run by execute.
package com.hdcookbook.grin;

public abstract class GrinXHelper implements Node
{
	protected Show show;
	protected int commandNumber;

	public GrinXHelper(Show show)
	{
		this.show = show;
	}

	public void setCommandNumber(int commandNumber)
	{
		this.commandNumber = commandNumber;
	}

	public abstract void execute(Show show);

	public abstract Node getInstanceOf(Show show, int id);
}
