/**
 * Looks up classes by name without initializing them, through a class loader cached on first use,
 * rethrowing ClassNotFoundException as NoClassDefFoundError.
 */
class ControllerClassHelper
{

    ControllerClassHelper()
    {
    }

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s, false, (classLoader == null? (classLoader = ControllerClassHelper.class.getClassLoader()) : classLoader));
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(classnotfoundexception);
        }
    }

    static Class controllerListenerClass;
    static ClassLoader classLoader;
}
