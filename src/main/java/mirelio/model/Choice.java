/*
 * Plain holder for one choice: a numeric id plus a name and a string value, reachable both as
 * public fields and through matching getters and setters.
 */
package mirelio.model;

public class Choice {
	
	public int	id;
	public String	name;
	public String	value;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	
}
