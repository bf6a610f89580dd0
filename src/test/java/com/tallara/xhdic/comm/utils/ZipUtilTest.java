/*
 * Builds a small zip in a temporary folder and unpacks it with ZipUtil.UnZipFolder. The zip holds
 * a folder entry, a file inside that folder, and an entry whose '..' name would resolve one level
 * above the target.
 */
package com.tallara.xhdic.comm.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** ZipUtil.UnZipFolder unpacks folders and files and skips an entry that leaves the target. */
public class ZipUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void unzipsAndSkipsEntriesOutsideTheTarget() throws Exception {
		File zip = tmp.newFile("war.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("tools/"));
		out.putNextEntry(new ZipEntry("tools/a.html"));
		out.write("page".getBytes("UTF-8"));
		// Resolved against out, this name points into tmp's root, which is where the last
		// assertion looks.
		out.putNextEntry(new ZipEntry("../evil.txt"));
		out.write("evil".getBytes("UTF-8"));
		out.close();

		File target = tmp.newFolder("out");
		// The target is a subfolder of tmp, so an entry that escapes it still lands inside the
		// temporary folder and is removed with it.
		ZipUtil.UnZipFolder(zip.getPath(), target.getPath());
		assertTrue(new File(target, "tools").isDirectory());
		assertArrayEquals("page".getBytes("UTF-8"), Files.readAllBytes(new File(target, "tools/a.html").toPath()));
		assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
	}
}
