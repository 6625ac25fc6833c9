class PlayStopButtonPanel$1 {
    static Class class$PlayStopButtonPanel;
    static ClassLoader classLoader;

    /**
     * Loads a class by name without running its static initializer. It uses this class's loader,
     * cached after the first lookup. A missing class becomes NoClassDefFoundError.
     */
    static Class class$(final String className) {
	try {
	    try {
		return Class.forName(className, false,
			classLoader == null
			? (classLoader = new PlayStopButtonPanel$1[0].getClass().getComponentType().getClassLoader()) : classLoader);
	    } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError().initCause(e);
	    }
	} catch (Throwable thrown) {
	    throw rethrow(thrown);
	}
    }

    // rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	throw (T) thrown;
    }
}
