package listing;

public class ItemCounter
{
	
	public boolean enabled = true;
	public ItemList source;

	/**
	 * Instantiates a new item counter.
	 * @param source the source
	 */
	public ItemCounter(ItemList source)
	{
		this.source = source;
	}

	/**
	 * The count is read live from the source on every call.
	 */
	public int getCount()
	{
		return source.size();
	}

}
