/*
 * Shared base fields: an integer rank and a hidden flag, default false.
 */
package mirelio.model;

public class BaseEntity {
	public int rank;
	public boolean hidden = false;

}
