package ui;

/**
 * C is the host type; the implementations shown return themselves.
 */
public
interface FinishableHost <C>
{

	/**
	 * Gets the host instance.
	 * @return the host instance
	 */
	C getHostInstance();

	/**
	 * Close host.
	 */
	void close();
}
