/*
 * Callback contract reporting a new integer level to its implementer.
 */
package mirelio.push;

public interface PositionListener
{
	void onPositionChanged(int level);
}
