package com.quaberix.bdjmenu;

import com.hdcookbook.grin.Director;
import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Segment;
import com.hdcookbook.grin.features.Assembly;

/**
 * The show's director: hands the show's notices to the DirectorListener, and counts the ticks of
 * inactivity for the InactivityListener.
 */
public class MenuDirector extends Director
{
	/**
	 * Public so the navigator can be reached through it. getDiscNavigator reads its navigator.
	 */
	public MenuXlet xlet;

	private DirectorListener directorListener = null;
	private InactivityListener inactivityListener = null;
	private int ticksNumber = 0;
	private int ticks = 0;

	public MenuDirector(MenuXlet xlet)
	{
		this.xlet = xlet;
	}

	public MenuDiscNavigator getDiscNavigator()
	{
		return xlet.navigator;
	}

	public void setDirectorListener(DirectorListener directorListener)
	{
		this.directorListener = directorListener;
	}

	public void setInactivityListener(InactivityListener inactivityListener)
	{
		this.inactivityListener = inactivityListener;
	}

	public void setTicksNumber(int ticksNumber)
	{
		this.ticksNumber = ticksNumber;
	}

	public void resetTicks()
	{
		ticks = 0;
	}

	/**
	 * When the ticks since the last reset reach the ticks number, the inactivity listener is told
	 * and the count starts again.
	 */
	public void incrementTicks()
	{
		ticks++;
		// Uses >=, so a ticks number of 0 or below notifies on every tick. With 3, the 3rd and 6th
		// ticks notify.
		if (ticks >= ticksNumber)
		{
			// Reset before the listener runs, so the count restarts even if the listener throws.
			ticks = 0;
			if (inactivityListener != null)
			{
				inactivityListener.notifyInactivity(getShow());
			}
		}
	}

	public void notifyDestroyed()
	{
		if (directorListener != null)
		{
			// Reports the segment current at the time of destruction.
			directorListener.notifyDestroyed(getShow(), getShow().getCurrentSegment());
		}
	}

	public void notifySegmentActivated(Segment newSegment, Segment oldSegment)
	{
		if (directorListener != null)
		{
			directorListener.notifySegmentActivated(newSegment, oldSegment);
		}
	}

	public void notifyAssemblyPartSelected(Assembly assembly, Feature newSelected, Feature oldSelected, boolean assemblyIsActive)
	{
		if (directorListener != null)
		{
			directorListener.notifyAssemblyPartSelected(assembly, newSelected, oldSelected, assemblyIsActive);
		}
	}
}
