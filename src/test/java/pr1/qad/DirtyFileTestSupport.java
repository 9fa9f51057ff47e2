package pr1.qad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.Reader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Gemeinsame Hilfen der Tests: ein temporärer Ordner, System.err wird vor jedem Test umgelenkt
 * (das Feld err wird beim Erzeugen davon genommen), und ein main läuft als eigener java-Prozess.
 */
abstract class DirtyFileTestSupport
{

	@Rule
	public TemporaryFolder					tmp				= new TemporaryFolder ();

	protected ByteArrayOutputStream	errBuffer		= new ByteArrayOutputStream ();

	private PrintStream					originalErr	= System.err;

	@Before
	public void captureErr( )
	{
		System.setErr ( new PrintStream ( errBuffer, true ) );
	}

	@After
	public void restoreErr( )
	{
		System.setErr ( originalErr );
	}

	protected String err( )
	{
		return errBuffer.toString ();
	}

	/** Die Meldung so, wie printErrorMessage sie zwischen zwei Sternzeilen ausgibt */
	protected static String framed( String message )
	{
		String stars = "*".repeat ( 47 );
		return String.format ( "%s%n%s%n%s%n", stars, message, stars );
	}

	protected static String readAll( Reader reader ) throws Exception
	{
		StringBuilder text = new StringBuilder ();
		for (int c = reader.read (); c >= 0; c = reader.read ())
		{
			text.append ( (char) c );
		}
		return text.toString ();
	}

	/** Startet main der Klasse in dir als Arbeitsordner; liefert { stdout, stderr } */
	protected static String[] runMain( Class<?> mainClass, File dir ) throws Exception
	{
		String classes = new File ( mainClass.getProtectionDomain ().getCodeSource ().getLocation ().toURI () ).getPath ();
		String java = new File ( System.getProperty ( "java.home" ), "bin/java" ).getPath ();
		Process process = new ProcessBuilder ( java, "-cp", classes, mainClass.getName () ).directory ( dir ).start ();
		String out = new String ( process.getInputStream ().readAllBytes () );
		String err = new String ( process.getErrorStream ().readAllBytes () );
		if (process.waitFor () != 0)
		{
			throw new AssertionError ( "main failed: " + err );
		}
		return new String[] { out, err };
	}

}
