// Stand-in for the Blu-ray player's BD-J platform.
package org.davic.resources;

public interface ResourceProxy
{
}
