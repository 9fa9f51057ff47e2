/*
 * Reads characters from a file through a wrapped reader, turning every IOException into a message
 * on standard error instead of a thrown exception. The constructors open the file; if it cannot be
 * opened, the boxed notice is printed and the same text becomes the readable content, so source is
 * set on every path. Each overridden method forwards to source, catches the failure, prints a
 * framed message and a stack trace, and returns a fallback value: 0 for reads and skip, false for
 * ready.
 */
package pr1.qad;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.nio.CharBuffer;
import java.util.Scanner;

/**
 * Every override drops the throws IOException clause, so callers compile without try/catch and
 * learn of failures only from err output and the fallback return values.
 */
public
class DirtyFileReader
extends Reader
{

	// =============================================
	// ===== Variablen =============================
	// =============================================

	/** Reader, dem das Lesen übergeben wird */
	protected Reader					source;

	/** Ausgabe für Fehlermeldungen */
	protected PrintWriter			err		= new PrintWriter ( System.err, true );

	// =============================================
	// ===== Konstruktoren =========================
	// =============================================

	/**
	 * Erzeugt einen neuen {@link DirtyFileReader}, welches von einer Datei
	 * liest
	 * 
	 * @param filename Datei, von welcher gelesen wird
	 */
	public DirtyFileReader ( String filename )
	{
		// Turns the name into a File and delegates, so both constructors share the missing-file
		// fallback.
		this (new File ( filename ));
	}

	/**
	 * Erzeugt einen neuen {@link DirtyFileReader}, welches von einer Datei
	 * liest
	 * 
	 * @param file Datei, von welcher gelesen wird
	 */
	public DirtyFileReader ( File file )
	{
		super ();
		try
		{
			// FileReader throws FileNotFoundException when the file does not exist, is a
			// directory, or cannot be opened for reading.
			source = new FileReader ( file );
		}
		catch (FileNotFoundException e)
		{
			String message = "FILE " + file + " NOT FOUND";
			this.printErrorMessage ( message );
			// A caller reading a missing file gets the text FILE <path> NOT FOUND as ordinary
			// characters, followed by end of stream.
			source = new StringReader ( message );
		}
	}

	// =============================================
	// ===== Überschriebene Methoden ===============
	// =============================================

	@Override
	public void close( )
	{
		try
		{
			// Failures are reported rather than rethrown, so close can sit in a finally block
			// without a nested try.
			this.source.close ();
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileReader: close() caused Exception:" );
			e.printStackTrace ();
		}
	}

	@Override
	public void mark( int readAheadLimit )
	{
		try
		{
			this.source.mark ( readAheadLimit );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileReader: mark() caused Exception:" );
			e.printStackTrace ();
		}
	}

	@Override
	public boolean markSupported( )
	{
		// Depends on the wrapped reader: the StringReader fallback supports mark, while a
		// FileReader does not.
		return this.source.markSupported ();
	}

	@Override
	public int read( )
	{
		try
		{
			// Yields a char code from 0 to 65535, or -1 at end of stream; on IOException the catch
			// returns 0 instead.
			return this.source.read ();
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileReader: read() caused Exception:" );
			e.printStackTrace ();
			return 0;
		}
	}

	@Override
	public int read( char[] cbuf )
	{
		try
		{
			return this.source.read ( cbuf );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileReader: read(..) caused Exception:" );
			e.printStackTrace ();
			return 0;
		}
	}

	@Override
	public int read( char[] cbuf, int off, int len )
	{
		try
		{
			// Returns the count of chars stored at cbuf[off..off+len), or -1 at end; after a
			// failure the count is 0.
			return this.source.read ( cbuf, off, len );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileReader: read(..) caused Exception:" );
			e.printStackTrace ();
			return 0;
		}
	}

	@Override
	public int read( CharBuffer target )
	{
		try
		{
			return this.source.read ( target );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileReader: read(..) caused Exception:" );
			e.printStackTrace ();
			return 0;
		}
	}

	@Override
	public boolean ready( )
	{
		try
		{
			// On failure the wrapper claims no input is ready.
			return this.source.ready ();
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileReader: ready() caused Exception:" );
			e.printStackTrace ();
			return false;
		}
	}

	@Override
	public void reset( )
	{
		try
		{
			this.source.reset ();
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileReader: reset(..) caused Exception:" );
			e.printStackTrace ();
		}
	}

	@Override
	public long skip( long n )
	{
		try
		{
			return this.source.skip ( n );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileReader: skip(..) caused Exception:" );
			e.printStackTrace ();
			return 0;
		}
	}

	// =============================================
	// ===== Hilfsmethoden =========================
	// =============================================

	/**
	 * Gibt eine Fehlermeldung aus
	 * 
	 * @param message Fehlernachricht, welche ausgegeben wird
	 */
	protected void printErrorMessage( String message )
	{
		// Star lines frame the message; err was built with autoflush, so each println reaches
		// System.err at once.
		this.err.println ( "***********************************************" );
		this.err.println ( message );
		this.err.println ( "***********************************************" );
	}

	// =============================================
	// ===== Test ==================================
	// =============================================

	/**
	 * Test
	 */
	public static void main( String args[] )
	{
		String path = "D:/java.project/wsm/site/tfh-klarnamen-tidy/";
		String filename = path + "index.html";
		String blockname = path + "blockblock.txt";
		String nonExistingFile = "D:/java.project/wsm/nonExistingFile.nonExistingFile";

		// Opens and closes an existing file, then a missing one, which shows the framed notice on
		// err.
		new DirtyFileReader ( filename ).close ();
		new DirtyFileReader ( nonExistingFile ).close ();
		Scanner fin = new Scanner ( new DirtyFileReader ( filename ) );
		// hasNext looks for a token, so the loop stops once only whitespace remains, even if blank
		// lines follow.
		while (fin.hasNext ())
		{
			System.out.println ( fin.nextLine () );
		}
		fin.close ();
		DirtyFileReader rBlock = new DirtyFileReader ( blockname );
		// Reads one char at a time until -1, printing each followed by a space.
		for (int c = rBlock.read (); c >= 0; c = rBlock.read ())
		{
			System.out.print ( (char) c );
			System.out.print ( ' ' );
		}

		System.out.println ( "**********************************" );
		// Reader does not override toString and neither does this class, so this prints the class
		// name and hash code.
		System.out.println ( rBlock );
		System.out.println ( "**********************************" );
		rBlock.close ();
	}

	// =============================================
	// =============================================
	// =============================================

} // /class - DirtyFileReader
