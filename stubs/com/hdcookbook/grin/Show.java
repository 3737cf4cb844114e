// Stand-in for the GRIN show engine: the show of the disc. It has no show file: a segment or an RC
// handler is made the first time its name is asked for, and a feature is put in when it is made.
package com.hdcookbook.grin;

import com.hdcookbook.grin.input.RCHandler;
import com.hdcookbook.grin.input.VisualRCHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class Show
{
	private final Director director;
	private final HashMap segments = new HashMap();
	private final LinkedHashMap rcHandlers = new LinkedHashMap();
	final HashMap features = new HashMap();
	private Segment currentSegment = null;

	public Show(Director director)
	{
		this.director = director;
		director.show = this;
	}

	public Director getDirector()
	{
		return director;
	}

	public synchronized Segment getSegment(String name)
	{
		Segment segment = (Segment) segments.get(name);
		if (segment == null)
		{
			segment = new Segment(this, name);
			segments.put(name, segment);
		}

		return segment;
	}

	public void activateSegment(Segment segment)
	{
		Segment old = currentSegment;
		currentSegment = segment;
		director.notifySegmentActivated(segment, old);
	}

	public Segment getCurrentSegment()
	{
		return currentSegment;
	}

	public synchronized RCHandler getRCHandler(String name)
	{
		RCHandler handler = (RCHandler) rcHandlers.get(name);
		if (handler == null)
		{
			handler = new VisualRCHandler(name);
			rcHandlers.put(name, handler);
		}

		return handler;
	}

	synchronized RCHandler[] getRCHandlers()
	{
		return (RCHandler[]) rcHandlers.values().toArray(new RCHandler[rcHandlers.size()]);
	}

	public Feature getFeature(String name)
	{
		return (Feature) features.get(name);
	}

	/** Nothing is drawn, so there is nothing to wait for. */
	public void syncDisplay()
	{
	}

	public void destroy()
	{
		director.notifyDestroyed();
	}
}
