/*
 * Plain holder for a named, coded option with a category, note and numeric level. Fields are
 * public and mirrored by getters and setters, and nothing is validated, so level defaults to 0 and
 * the strings to null.
 */
package mirelio.model;

public class Option {
	public int level ;
	public String name ;
	public String code ;
	public String category ;
	public String note ;
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
}
