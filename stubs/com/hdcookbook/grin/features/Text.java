// Stand-in for the GRIN show engine: lines of text.
package com.hdcookbook.grin.features;

import com.hdcookbook.grin.Feature;
import com.hdcookbook.grin.Show;

public class Text extends Feature
{
	private String[] text;

	public Text(Show show, String name, String[] text)
	{
		super(show, name);
		this.text = text;
	}

	public String[] getText()
	{
		return text;
	}

	public void setText(String[] text)
	{
		this.text = text;
	}
}
