/*
 * These tests check DirtyFileReader against a temporary folder, with System.err captured before
 * each test. An existing file must come back unchanged through every read variant. A missing file
 * turns into a reader over its own "FILE … NOT FOUND" text, printed framed to err once. After
 * close, every failing call must print a framed message and return 0 or false instead of throwing.
 * main is started as a separate java process and its stdout and stderr are compared.
 */
package pr1.qad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.CharBuffer;
import java.nio.file.Files;

import org.junit.Test;

public class DirtyFileReaderTest
extends DirtyFileTestSupport
{

	@Test
	public void readsAnExistingFileByNameAndByFile( ) throws Exception
	{
		File file = tmp.newFile ( "in.txt" );
		Files.writeString ( file.toPath (), "abcdefghijk" );

		DirtyFileReader reader = new DirtyFileReader ( file.getPath () );
		assertEquals ( 'a', reader.read () );
		char[] three = new char[3];
		assertEquals ( 3, reader.read ( three ) );
		assertArrayEquals ( "bcd".toCharArray (), three );
		char[] four = new char[4];
		// Offset 1 and length 2 fill only indexes 1 and 2 with "ef", so indexes 0 and 3 keep their
		// zero.
		assertEquals ( 2, reader.read ( four, 1, 2 ) );
		assertArrayEquals ( new char[] { 0, 'e', 'f', 0 }, four );
		// After 'a', "bcd" and "ef", skipping 2 passes "gh", which leaves exactly "ijk" for the
		// CharBuffer.
		assertEquals ( 2, reader.skip ( 2 ) );
		assertTrue ( reader.ready () );
		CharBuffer rest = CharBuffer.allocate ( 10 );
		assertEquals ( 3, reader.read ( rest ) );
		assertEquals ( "ijk", rest.flip ().toString () );
		assertEquals ( -1, reader.read () );
		reader.close ();

		// A fresh reader built from the File reads all 11 chars, and the empty err shows that a
		// readable file prints nothing.
		assertEquals ( "abcdefghijk", readAll ( new DirtyFileReader ( file ) ) );
		assertEquals ( "", err () );
	}

	@Test
	public void aMissingFileYieldsItsMessage( ) throws Exception
	{
		File missing = new File ( tmp.getRoot (), "missing.txt" );
		String message = "FILE " + missing + " NOT FOUND";

		DirtyFileReader reader = new DirtyFileReader ( missing );
		// The message is printed when the reader is built, before anything is read.
		assertEquals ( framed ( message ), err () );
		assertTrue ( reader.markSupported () );
		reader.mark ( 100 );
		assertEquals ( message, readAll ( reader ) );
		assertEquals ( -1, reader.read () );
		// reset returns to the mark at the start, so the whole message reads again, and err still
		// holds only one framed copy.
		reader.reset ();
		assertEquals ( message, readAll ( reader ) );
		assertEquals ( framed ( message ), err () );
	}

	@Test
	public void failuresOnAFileArePrintedAndReturnPlainValues( ) throws Exception
	{
		DirtyFileReader reader = new DirtyFileReader ( tmp.newFile ( "in.txt" ) );
		assertFalse ( reader.markSupported () );
		reader.mark ( 10 );
		reader.reset ();
		// Closing first makes every later read fail, so each one prints and returns 0.
		reader.close ();
		assertEquals ( 0, reader.read () );
		assertEquals ( 0, reader.read ( new char[2] ) );
		assertEquals ( 0, reader.read ( new char[2], 0, 1 ) );
		assertEquals ( 0, reader.read ( CharBuffer.allocate ( 2 ) ) );
		assertFalse ( reader.ready () );
		assertEquals ( 0, reader.skip ( 1 ) );

		String err = err ();
		for (String call : new String[] { "mark()", "reset(..)", "read()", "read(..)", "ready()", "skip(..)" })
		{
			assertTrue ( call, err.contains ( framed ( "DirtyFileReader: " + call + " caused Exception:" ) ) );
		}
		// read(char[]), read(char[],int,int) and read(CharBuffer) all print under "read(..)",
		// hence 3, while read() prints its own name.
		assertEquals ( 3, err.split ( "read\\(\\.\\.\\) caused", -1 ).length - 1 );
	}

	@Test
	public void mainPrintsTheFilesAndTheMissingOne( ) throws Exception
	{
		File dir = tmp.newFolder ( "run" );
		File site = new File ( dir, "D:/java.project/wsm/site/tfh-klarnamen-tidy" );
		site.mkdirs ();
		Files.writeString ( new File ( site, "index.html" ).toPath (), "<html>\n<body>x</body>\n</html>\n" );
		Files.writeString ( new File ( site, "blockblock.txt" ).toPath (), "ab\ncd\n" );

		String[] output = runMain ( DirtyFileReader.class, dir );
		String stars = "*".repeat ( 34 );
		assertEquals ( String.format ( "<html>%n<body>x</body>%n</html>%na b \n c d \n %s%npr1.qad.DirtyFileReader@%n%s%n", stars, stars ),
				output[0].replaceAll ( "@\\p{XDigit}+", "@" ) );
		assertEquals ( framed ( "FILE D:/java.project/wsm/nonExistingFile.nonExistingFile NOT FOUND" ), output[1] );
	}

}
