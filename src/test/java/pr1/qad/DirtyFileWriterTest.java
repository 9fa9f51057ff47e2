/*
 * These tests check that DirtyFileWriter replaces a file by default and appends when given true,
 * and that every write and append variant reaches the file. A path it cannot open prints one
 * framed NOT FOUND message, and later calls on that writer print nothing. Calls after close print
 * one framed message each and leave the file as it was. main runs as its own process and must
 * print nothing.
 */
package pr1.qad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class DirtyFileWriterTest
extends DirtyFileTestSupport
{

	@Test
	public void writesByNameAndByFileAndAppends( ) throws Exception
	{
		File file = tmp.newFile ( "out.txt" );
		Files.writeString ( file.toPath (), "old content" );

		DirtyFileWriter byName = new DirtyFileWriter ( file.getPath () );
		byName.write ( "new" );
		byName.close ();
		assertEquals ( "new", Files.readString ( file.toPath () ) );

		DirtyFileWriter byFile = new DirtyFileWriter ( file );
		byFile.write ( "x" );
		byFile.close ();
		assertEquals ( "x", Files.readString ( file.toPath () ) );

		DirtyFileWriter appending = new DirtyFileWriter ( file.getPath (), true );
		appending.write ( 'a' );
		appending.write ( "bc".toCharArray () );
		// Offset 1 and length 2 write "de".
		appending.write ( "-de-".toCharArray (), 1, 2 );
		appending.write ( "f" );
		appending.write ( "-gh-", 1, 2 );
		// append(CharSequence, start, end) takes an end index, so 1 to 3 gives "lm".
		appending.append ( 'i' ).append ( "jk" ).append ( "-lm-", 1, 3 );
		// The file is read after flush but before close, so flush alone must push the buffered
		// text out.
		appending.flush ();
		assertEquals ( "xabcdefghijklm", Files.readString ( file.toPath () ) );
		appending.close ();
		assertEquals ( "", err () );
	}

	@Test
	public void aPathThatCannotBeOpenedPrintsItsMessageOnce( ) throws Exception
	{
		File file = new File ( tmp.getRoot (), "missing/out.txt" );

		DirtyFileWriter writer = new DirtyFileWriter ( file );
		writer.write ( "abc" );
		writer.append ( 'd' );
		writer.flush ();
		writer.close ();
		// The writer does not create the missing parent folder.
		assertFalse ( file.getParentFile ().exists () );
		// Only the message from the constructor appears, so write, append, flush and close stay
		// silent on this writer.
		assertEquals ( framed ( "FILE " + file + " NOT FOUND" ), err () );
	}

	@Test
	public void writingAfterClosePrintsAndKeepsTheFile( ) throws Exception
	{
		File file = tmp.newFile ( "out.txt" );
		DirtyFileWriter writer = new DirtyFileWriter ( file );
		writer.write ( "kept" );
		writer.close ();

		writer.write ( "lost" );
		// append returns the same writer even when it fails, so chained calls keep working.
		assertSame ( writer, writer.append ( "lost" ) );
		assertEquals ( "kept", Files.readString ( file.toPath () ) );
		assertEquals ( framed ( "DirtyFileWriter: write(String) caused Exception:" )
				+ framed ( "DirtyFileWriter: append(CharSequence) caused Exception:" ), err () );
	}

	@Test
	public void mainAppendsTheLinesAndOverwritesTheBlock( ) throws Exception
	{
		File dir = tmp.newFolder ( "run" );
		File test = new File ( dir, "F:/__kurs_pr1/zPROJECT/PR1WS2009/test" );
		test.mkdirs ();
		File lines = new File ( test, "dirty-writer-test.txt" );
		File block = new File ( test, "blockblock.txt" );
		// This earlier content must survive, which shows that main appends to this file.
		Files.writeString ( lines.toPath (), "vorher\n" );
		Files.writeString ( block.toPath (), "old block that is to be replaced\n" );

		String[] output = runMain ( DirtyFileWriter.class, dir );
		assertEquals ( "", output[0] + output[1] );

		String stars = "*".repeat ( 49 ) + System.lineSeparator ();
		StringBuilder expected = new StringBuilder ( "vorher\n" );
		for (int i = 0; i <= 73; i++)
		{
			expected.append ( "Zeile " + i + System.lineSeparator () );
		}
		assertEquals ( expected + stars, Files.readString ( lines.toPath () ) );
		String letters = "abcdefghijklmnopqrstuvwxyz0123456789" + System.lineSeparator ();
		// The block file is replaced completely: a star line, 11 rows of letters and digits, then
		// another star line.
		assertEquals ( stars + letters.repeat ( 11 ) + stars, Files.readString ( block.toPath () ) );
	}

}
