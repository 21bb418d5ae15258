/*
 * A mutable pair of a text string and a boolean flag. The no-argument constructor leaves text null
 * and enabled false, and getEnabled is the getter for the flag.
 */
package mirelio.model;

public class TextFlag {
	private String text;
	private boolean enabled;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public TextFlag(String text, boolean enabled) {
		this.text = text;
		this.enabled = enabled;
	}

	public TextFlag() {

	}
}
