/*
 * Base entity plus label, note, extra text and a checked flag.
 */
package mirelio.model;

public class Extras extends BaseEntity {

	public String label;
	public String note;
	public String extra;
	public boolean checked;

}
