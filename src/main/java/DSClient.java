/**
 * @see DSClientConnector
 * @see DSServer
 * @see DSServerConnector
 * 
 * Implemented by clients which receive objects through a DSClientConnector.
 *
 */

public interface DSClient{
	void newObject(Object o);
	void setConnection(DSClientConnector t);
}
