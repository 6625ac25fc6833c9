import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * This class uses a HashMap to store a specified Jar file in memory.
 * It has the capability of replacing properties specified in the
 * contained "prop" files with new values.  The Images specified in
 * the contained gif and jpg files can be read and returned as Image
 * objects.  The Jar file can be written to a new Jar file with changed
 * values in the prop files.
 * 
 */
public class JarResourceSafe {
  /**
   * Keys are full entry names inside the jar, path included, such as "dir/a.prop". Only load()
   * fills both maps from the jar, and each call clears them first.
   */
  private Map propertyMap;  //holds all properties files in jar
  private Map imageMap;     //holds all images
  private JarFile jarFile = null;   //the currently loaded jarfile
  private String jarFileName = null;  //the name of the currently loaded jarfile

  public JarResourceSafe ( ) {
		propertyMap = new HashMap ( );
		imageMap = new HashMap ( );
  }
  /**
   * returns the name of the file first loaded
   * 
   * @return 
   */
  public String getJarFileName ( ) {
		return jarFileName;
  }
  /**
   * returns the Prop file named
   * 
   * @param name 
   * 
   * @return 
   */
  public Properties getProperties ( String name ) {
		// Returns null when no entry has exactly this name.
		return (Properties)propertyMap.get ( name );
  }
  /**
   * sets the Prop file named
   * 
   * @param name 
   * @param props 
   */
  public void setProperties ( String name, Properties props ) {
		propertyMap.put ( name, props );
  }
  /**
   * returns the specific property
   * 
   * @param propfile 
   * @param propname 
   * 
   * @return 
   */
  public String getProperty ( String propfile, String propname ) {
		// propfile must already be a key. Otherwise the lookup yields null and this line throws
		// NullPointerException. A value that is not a String throws ClassCastException.
		return (String)((Properties)propertyMap.get ( propfile )).get ( propname );
  }
  /**
   * sets the specific property
   * 
   * @param propfile 
   * @param propname 
   * @param newprop 
   */
  public void setProperty ( String propfile, String propname, String newprop ) {
      ((Properties)propertyMap.get ( propfile )).put(propname, newprop);
  }
  /**
   * returns the list of properties loaded
   * 
   * @return 
   */
  public String[] getPropertiesList ( ) {
		// Order follows HashMap iteration, not the order of entries in the jar.
		Object[] objArray = propertyMap.keySet ( ).toArray ( );
		String[] strArray = new String[objArray.length];

		for( int i = 0; i < strArray.length; i++ )
			strArray[i] = (String)objArray[i];

		return strArray;
  }
  /**
   * returns the Image file named
   * 
   * @param name 
   * 
   * @return 
   */
  public Image getImage ( String name ) {
		return (Image)imageMap.get ( name );
  }
  /**
   * returns the list of Images loaded
   * 
   * @return 
   */
  public String[] getImageList ( ) {
		Object[] objArray = imageMap.keySet ( ).toArray ( );
		String[] strArray = new String[objArray.length];

		for( int i = 0; i < strArray.length; i++ )
			strArray[i] = (String)objArray[i];

		return strArray;
  }
  
  /**
   * Loads the jar file named JarFileName, reading its prop files
   * and its gif and jpg images.
   * @param JarFileName 
   * @exception IOException 
   */
  public void load ( String JarFileName )
  throws IOException {
		JarFile previous = jarFile;
		jarFile =  new JarFile ( JarFileName );
		jarFileName = JarFileName;    ///store the file name
		if ( previous != null )
			previous.close ( );    ///the jar loaded before is no longer read

		// Clearing comes after the JarFile opens. So a failed open throws before this and leaves
		// the previous maps and file name in place.
		propertyMap.clear ( );
		imageMap.clear ( );

		Enumeration enumeration = jarFile.entries ( );
		Toolkit toolkit = Toolkit.getDefaultToolkit();


		while (enumeration.hasMoreElements()) {
			JarEntry jarEntry = (JarEntry)enumeration.nextElement( );
			// The suffix test is case-sensitive and on the raw name, so "x.prop" and "xprop" both
			// match but ".GIF" does not. Entries matching neither suffix are not kept in memory.
			// writeJar copies them straight from the jar.
			if (jarEntry.getName ( ).endsWith ( "prop" ) ) {
				Properties p = new Properties ( );
				InputStream inputstream = jarFile.getInputStream ( jarEntry );
				p.load ( inputstream );
				inputstream.close ( );

				propertyMap.put ( jarEntry.getName ( ),p );
			}
			else if (jarEntry.getName ( ).endsWith ( "gif" ) ||
				 jarEntry.getName ( ).endsWith ( "jpg" ) ) {
				InputStream inputstream = jarFile.getInputStream ( jarEntry );
				ByteArrayOutputStream byteout = new ByteArrayOutputStream ( );

				int byte_;
				while (( byte_ = inputstream.read ( ) ) != -1) {
					byteout.write ( byte_ );
				}

				// Toolkit.createImage needs the whole encoded file, so the entry is buffered fully
				// first. Decoding may finish later than this call.
				Image image = toolkit.createImage ( byteout.toByteArray ( ) );
				imageMap.put ( jarEntry.getName ( ), image );

				inputstream.close ( );
				byteout.close ( );
			}
		}
  }

  /**
   * write the Jar to a new File
   * 
   * @param outFileName 
   * @exception IOException 
   */
  public void write ( String outFileName )
  throws IOException {
    if ( jarFile == null )
      throw new IOException ( "Must call JarResourceSafe.load() first!" );

		// writeJar closes fileout itself, so the close below repeats it; it also runs when writing fails.
		FileOutputStream fileout = new FileOutputStream ( outFileName );
		try {
			writeJar ( fileout );
		} finally {
			fileout.close ( );
		}
  }

  /**
   * Updates the loaded Jar and the file it came from.
   * 
   * @exception IOException 
   */
  public void update ( )
  throws IOException {
    if ( jarFile == null )
      throw new IOException ( "Must call JarResourceSafe.load() first!" );

    // The new jar goes to a fixed file name in the working directory first. The loaded jar is
    // still being read through jarFile while it is written, so the output cannot target
    // jarFileName directly.
    FileOutputStream fOut = new FileOutputStream ( "jam2jam_1.3_registered.jar" );
		try {
			writeJar ( fOut );  ///writes the updated jar to jam2jam_1.3_registered.jar
		} finally {
			fOut.close ( );
		}

    if ( !(new File ( "jam2jam_1.3_registered.jar" )).renameTo ( (new File ( jarFileName )) ) )  ///replace old jar with the updated one
      throw new IOException ( "Could not replace " + jarFileName + " with jam2jam_1.3_registered.jar" );
  }

  ///utility used in writing to file
  private void writeJar ( FileOutputStream fOut )
  throws IOException {
		// Non-prop entries are copied byte for byte from the loaded jar. Prop entries are skipped
		// here and rebuilt from propertyMap, so every edit appears in the output. A name added
		// through setProperties that matches an entry already written makes the stream throw a
		// duplicate entry error.
		JarOutputStream jout = new JarOutputStream ( fOut );

		Enumeration enumeration = jarFile.entries ( );
		while( enumeration.hasMoreElements ( ) ) {
			JarEntry jarentry = (JarEntry)enumeration.nextElement ( );
			if( jarentry.getName ( ).endsWith ( "prop" ) )
				continue;
			else
				try ( InputStream inputstream = jarFile.getInputStream ( jarentry ) ) {
					writeEntry ( jarentry, inputstream, jout );
				}
		}

		//all "prop" properties are copied into new jar file
		Set set = propertyMap.keySet();
		for( Iterator i = set.iterator(); i.hasNext(); ) {
			String s = (String)i.next();
			JarEntry jarentry = new JarEntry ( s );
			Properties properties = (Properties)propertyMap.get ( s );
			ByteArrayOutputStream byteout = new ByteArrayOutputStream ( );
			// store writes the comment, a timestamp line and the keys in hash order. The file's
			// original comments and layout are not kept.
			properties.store ( byteout, "Property File" );
			writeEntry ( jarentry, new ByteArrayInputStream ( byteout.toByteArray ( ) ), jout );
		}

		// Closing jout also closes fOut.
		jout.finish ( );
		jout.close ();
    fOut.flush ( );
		fOut.close ( );
  }

  private void writeEntry ( JarEntry jarentry, InputStream inputstream, JarOutputStream jarout )
  throws IOException {
		// The input stream is left open. The caller owns it.
		jarout.putNextEntry ( jarentry );
		int byte_ = -1;
		while( ( byte_ = inputstream.read ( ) ) != -1 )
			jarout.write ( byte_ );
		jarout.closeEntry ( );
  }

}
