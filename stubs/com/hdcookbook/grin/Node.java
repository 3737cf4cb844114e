// Stand-in for the GRIN show engine: a node of the show file.
package com.hdcookbook.grin;

public interface Node
{
}
