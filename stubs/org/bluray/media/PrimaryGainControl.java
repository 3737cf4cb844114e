// Stand-in for the Blu-ray player's BD-J platform: the gain of the primary audio.
package org.bluray.media;

import javax.media.GainControl;

public class PrimaryGainControl extends GainControl
{
}
