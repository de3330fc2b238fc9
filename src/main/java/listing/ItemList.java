package listing;

import items.Item;

import java.util.List;

public abstract class ItemList
{
	/**
	 * Every list starts with selection at 1; subclasses own the storage.
	 */
	public int selection = 1;
	
	public abstract Item getItem(int item);
	public abstract void setItems(List<Item> items);
	public abstract List<Item> getItems();
	public abstract int size();
	public abstract void clear();
}
