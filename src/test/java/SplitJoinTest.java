/*
 * Writes files of seeded random bytes into a temporary folder, then drives Splitme and FileJoiner
 * by calling run on the test thread rather than a new one, and compares the bytes on disk. The
 * part helper gives the expected slice for a 1 MB part size, which the split and join tests use to
 * check each numbered part or the rebuilt file. Failure cases are checked through the window title
 * the objects are left with, and each object is disposed after use.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Splits and joins through Splitme and FileJoiner as FileSplitter starts them; needs a display.
 */
class SplitJoinTest{
	static final int MB = 1048576;
	@TempDir
	File folder;

byte[] makeFile(File file, int length) throws Exception{
	byte[] data = new byte[length];
	// Seed 7 gives the same contents on every run.
	new Random(7).nextBytes(data);
	Files.write(file.toPath(), data);
	return data;
}
byte[] part(byte[] data, int index){
	// Parts count from 1; for a length of 2 MB + 525522, part 3 runs from 2097152 to the end,
	// 525522 bytes, because min clips the end.
	return Arrays.copyOfRange(data, (index - 1) * MB, Math.min(index * MB, data.length));
}
@Test
void splitWritesNumberedPartsOfTheGivenSize() throws Exception{
	File input = new File(folder, "movie.mp4");
	// 2 MB + 524288 + 1234 bytes needs three 1 MB parts, the last one partial.
	byte[] data = makeFile(input, 2 * MB + MB / 2 + 1234);
	File out = new File(folder, "out");
	out.mkdir();
	Splitme splitme = new Splitme(input.getPath(), out.getPath() + File.separator, 1);
	// showproperty is called before run, in the same order FileSplitter uses.
	assertTrue(splitme.showproperty().startsWith("Total No Of Parts 3 "));
	splitme.run();
	splitme.dispose();
	for(int i=1;i<=3;i++){
		assertArrayEquals(part(data, i), Files.readAllBytes(new File(out, "movie.mp4.dsg"+i).toPath()));
	}
	// The input must not produce a fourth part.
	assertFalse(new File(out, "movie.mp4.dsg4").exists());
}
@Test
void splitCountsNoEmptyPartForAnExactMultiple() throws Exception{
	File input = new File(folder, "exact.bin");
	// Exactly 2 MB at 1 MB per part is expected to count 2 parts, not 3.
	makeFile(input, 2 * MB);
	Splitme splitme = new Splitme(input.getPath(), folder.getPath() + File.separator, 1);
	assertTrue(splitme.showproperty().startsWith("Total No Of Parts 2 "));
	splitme.dispose();
}
@Test
void joinWritesThePartsBackBesideThem() throws Exception{
	byte[] data = makeFile(new File(folder, "original"), 2 * MB + MB / 2 + 1234);
	for(int i=1;i<=3;i++){
		Files.write(new File(folder, "movie.mp4.dsg"+i).toPath(), part(data, i));
	}
	// Only the first part's path and the count are passed; the rebuilt file is expected beside the
	// parts, named without ".dsg1".
	FileJoiner joiner = new FileJoiner(new File(folder, "movie.mp4.dsg1").getPath(), 3);
	joiner.run();
	joiner.dispose();
	assertArrayEquals(data, Files.readAllBytes(new File(folder, "movie.mp4").toPath()));
}
@Test
void splitReportsAnInputOrFolderThatCannotBeOpened() throws Exception{
	File input = new File(folder, "movie.mp4");
	makeFile(input, 1000);
	// The "gone" folder is never created, so the destination cannot be opened.
	Splitme noFolder = new Splitme(input.getPath(), folder.getPath() + File.separator + "gone" + File.separator, 1);
	noFolder.showproperty();
	noFolder.run();
	noFolder.dispose();
	assertEquals("Spliting Failed", noFolder.getTitle());
	Splitme noInput = new Splitme(input.getPath(), folder.getPath() + File.separator, 1);
	noInput.showproperty();
	// The input is deleted after showproperty succeeds but before run, so only the read during run
	// fails.
	input.delete();
	noInput.run();
	noInput.dispose();
	assertEquals("Spliting Failed", noInput.getTitle());
	// Neither failing split may leave a part in the folder.
	assertFalse(new File(folder, "movie.mp4.dsg1").exists());
}
@Test
void joinCopiesPartsOfAnySizeAndReportsAMissingOne() throws Exception{
	byte[] data = makeFile(new File(folder, "original"), 2 * MB + 1000);
	// Parts of 1000 bytes and about 2 MB show that join does not assume equal part sizes.
	Files.write(new File(folder, "a.bin.dsg1").toPath(), Arrays.copyOf(data, 1000));
	Files.write(new File(folder, "a.bin.dsg2").toPath(), Arrays.copyOfRange(data, 1000, data.length));
	FileJoiner joiner = new FileJoiner(new File(folder, "a.bin.dsg1").getPath(), 2);
	// The test fails if run has not returned within 20 seconds.
	assertTimeoutPreemptively(Duration.ofSeconds(20), joiner::run);
	joiner.dispose();
	assertArrayEquals(data, Files.readAllBytes(new File(folder, "a.bin").toPath()));
	// A count of 3 with only two parts on disk leaves a.bin.dsg3 missing.
	FileJoiner tooMany = new FileJoiner(new File(folder, "a.bin.dsg1").getPath(), 3);
	tooMany.run();
	tooMany.dispose();
	assertEquals("Joining Failed", tooMany.getTitle());
}
}
