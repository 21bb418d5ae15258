package mirelio.timeview;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	
	// items
	private T items[];
	/**
	 * Index given at construction, or NO_SELECTION (-1) when none; it is never checked against
	 * items.length.
	 */
	private int currentIndex;
	
	public static final int NO_SELECTION = -1;
	
	/**
	 * Constructor
	 * @param items the items
	 * @param currentIndex the current index
	 */
	public ArrayWheelAdapter(T items[],int currentIndex) {
		this.items = items;
		this.currentIndex = currentIndex;
	}
	
	/**
	 * Constructor
	 * @param items the items
	 */
	public ArrayWheelAdapter(T items[]) {
		this(items, NO_SELECTION);
	}

	@Override
	public String getItem(int index) {
		// An out-of-range index returns null instead of throwing.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getCurrentIndex() {
		return currentIndex;
	}
}
