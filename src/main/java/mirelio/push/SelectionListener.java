/*
 * Callback contract for selection and check-state changes at an integer level.
 */
package mirelio.push;

public interface SelectionListener 
{
	void onSelectionChanged(int level, int childSelectCount, boolean isChenk);
	void onCheckChanged(int level, boolean isCheck);
}
