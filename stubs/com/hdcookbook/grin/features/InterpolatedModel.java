// Stand-in for the GRIN show engine: a model of int fields, such as a translation or a scale.
package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;

public class InterpolatedModel extends Feature
{
	private final int[] fields;

	public InterpolatedModel(Show show, String name, int numFields)
	{
		super(show, name);
		fields = new int[numFields];
	}

	public int getField(int fieldNum)
	{
		return fields[fieldNum];
	}

	public void setField(int fieldNum, int value)
	{
		fields[fieldNum] = value;
	}
}
