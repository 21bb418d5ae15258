/*
 * Plain holder for one slot: two int values, index and capacity, and six text fields, all public
 * and mirrored by getters and setters that store values unchecked.
 */
package mirelio.model;

public class Slot {
	
	/**
	 * Neither int is checked, so setIndex and setCapacity accept zero or negative values as given.
	 */
	public int	index;
	public int	capacity;
	public String	name;
	public String	code;
	public String	room;
	public String	owner;
	public String status;
	public String	note;
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getCapacity() {
		return capacity;
	}
	public void setCapacity(int capacity) {
		this.capacity = capacity;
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
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	
}
