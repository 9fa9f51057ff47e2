/*
 * Writes characters to a file through a wrapped writer, turning every IOException into a framed
 * message on standard error instead of a thrown exception. Each public constructor funnels into
 * the protected one, which opens a FileWriter in overwrite or append mode. If the file cannot be
 * opened, target becomes an in-memory StringWriter holding the notice, and later writes land
 * there. Each override forwards to target, catches the failure and prints only the message, with
 * no stack trace.
 */
package pr1.qad;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Overrides drop the throws IOException clause, so a PrintWriter or plain caller can use this
 * without try/catch.
 */
public
class DirtyFileWriter
extends Writer
{

	// =============================================
	// ===== Variablen =============================
	// =============================================

	/** Primäres ZielObjekt (File), in welches geschrieben werden soll */
	protected Writer			target;

	/** Ausgabe für Fehlermeldungen */
	protected PrintWriter	err		= new PrintWriter ( System.err, true );

	// =============================================
	// ===== Konstruktoren =========================
	// =============================================

	/** Erstellt einen neuen {@link DirtyFileWriter} welcher in eine Datei schreibt */
	public DirtyFileWriter ( String filename )
	{
		// Defaults to overwrite, so an existing file is truncated on open.
		this (filename, false);
	} // /{constructor} DirtyFileWriter

	/** Erstellt einen neuen {@link DirtyFileWriter} welcher in eine Datei schreibt */
	public DirtyFileWriter ( String filename, boolean append )
	{
		// The name becomes a File so that all opening and fallback logic stays in the protected
		// constructor.
		this (new File ( filename ), append);
	} // /{constructor} DirtyFileWriter

	/** Erstellt einen neuen {@link DirtyFileWriter} welcher in eine Datei schreibt */
	public DirtyFileWriter ( File file )
	{
		this (file, false);
	} // /{constructor} DirtyFileWriter

	/** Erstellt einen neuen {@link DirtyFileWriter} welcher in eine Datei schreibt */
	protected DirtyFileWriter ( File file, boolean append )
	{
		// Writer() without an argument uses this object as its lock.
		super ();
		try
		{
			// With append true, text goes after existing content. FileWriter creates a missing
			// file, so the IOException comes from cases such as a missing directory or a file that
			// cannot be opened.
			this.target = new FileWriter ( file, append );
		}
		catch (IOException e)
		{
			String message = "FILE " + file + " NOT FOUND";
			this.printErrorMessage ( message );
			// No method of this class reads this buffer back, so text written after a failed open
			// is kept only in memory; the err notice is the sole visible trace.
			this.target = new StringWriter ();
			// StringWriter does not fail here, but target is typed Writer, so the compiler demands
			// the catch.
			try { this.target.append ( message ); }
			catch (IOException excMessage) {}
		}
	} // /{constructor} DirtyFileWriter

	// =============================================
	// ===== Überschriebene Methoden ===============
	// =============================================

	@Override
	public Writer append( char c )
	{
		try
		{
			// Returns this wrapper rather than target's result, so chained appends keep passing
			// through the catching methods.
			this.target.append ( c );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileWriter: append(char) caused Exception:" );
		}
		return this;
	} // /append

	@Override
	public Writer append( CharSequence csq, int start, int end )
	{
		try
		{
			this.target.append ( csq, start, end );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileWriter: append(CharSequence, int, int) caused Exception:" );
		}
		return this;
	} // /append

	@Override
	public Writer append( CharSequence csq )
	{
		try
		{
			this.target.append ( csq );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileWriter: append(CharSequence) caused Exception:" );
		}
		return this;
	} // /append

	@Override
	public void close( )
	{
		try
		{
			// Closing a FileWriter flushes its buffered characters first; a failure there is
			// reported but not rethrown.
			this.target.close ();
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileWriter: close() caused Exception:" );
		}
	} // /close

	@Override
	public void flush( )
	{
		try
		{
			// Pushes buffered characters to the file; without a flush or close, written text may
			// not reach the disk.
			this.target.flush ();
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileWriter: flush() caused Exception:" );
		}
	} // /flush

	@Override
	public void write( char[] cbuf )
	{
		try
		{
			this.target.write ( cbuf );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileWriter: write(char[]) caused Exception:" );
		}
	} // /write

	@Override
	public void write( char[] cbuf, int off, int len )
	{
		try
		{
			this.target.write ( cbuf, off, len );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileWriter: write(char[], int, int) caused Exception:" );
		}
	} // /write

	@Override
	public void write( int c )
	{
		try
		{
			// Only the low 16 bits of c are written, as one char.
			this.target.write ( c );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileWriter: write(int) caused Exception:" );
		}
	} // /write

	@Override
	public void write( String str )
	{
		try
		{
			this.target.write ( str );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileWriter: write(String) caused Exception:" );
		}
	} // /write

	@Override
	public void write( String str, int off, int len )
	{
		try
		{
			this.target.write ( str, off, len );
		}
		catch (IOException e)
		{
			this.printErrorMessage ( "DirtyFileWriter: write(String, int, int) caused Exception:" );
		}
	} // /write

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
		// Star lines frame the message; err autoflushes on println, so the notice appears
		// immediately.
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
		String path = "F:/__kurs_pr1/zPROJECT/PR1WS2009/test/";
		String filename = path + "dirty-writer-test.txt";
		String blockname = path + "blockblock.txt";
		String nonExistingFile = path + "nonExistingFile.nonExistingFile";
		
		// Opening and closing a file that is expected to be missing; whether the notice appears
		// depends on whether FileWriter can create it.
		new DirtyFileWriter ( nonExistingFile ).close ();
		
		// Opens in append mode, so each run adds to the file: i steps 0, 3, …, 219, giving 74
		// lines numbered 0 to 73, then a star line.
		PrintWriter out = new PrintWriter ( new DirtyFileWriter ( filename, true ) );
		for (int i = 0; i < 222; i += 3)
		{
			out.println ( "Zeile " + i / 3 );
		}
		out.println ( "*************************************************" );
		// Closing the PrintWriter closes this wrapper and its FileWriter, which flushes the
		// buffered lines into the file.
		out.close ();
		
		// Opens in overwrite mode: the file ends up with 13 lines, 11 copies of the 36-char line
		// between two star lines.
		PrintWriter blockOut = new PrintWriter ( new DirtyFileWriter ( blockname, false ) );
		blockOut.println ( "*************************************************" );
		String line = "abcdefghijklmnopqrstuvwxyz0123456789";
		for (int i = 0; i < 11; i++ )
		{
			blockOut.println ( line );
		}
		blockOut.println ( "*************************************************" );
		blockOut.close ();
	} // /main

	// =============================================
	// =============================================
	// =============================================

} // /class - DirtyFileWriter
