/*
 * Holds a single public string constant shared by other classes.
 */
package mirelio.home.base;

public class Constants {
	public final static String CUSTOMER = "Customer";
}
