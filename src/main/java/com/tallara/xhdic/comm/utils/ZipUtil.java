package com.tallara.xhdic.comm.utils;

import android.content.Context;

import com.tallara.xhdic.model.local.ContantAppInfor;
import com.tallara.xhdic.utils.LogCustom;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ZipUtil {
	/**
	 * zip文件解压
	 * 
	 * @param zipFileString  文件路径名
	 * @param outPathString
	 *            解压的目标目录
	 * @throws Exception
	 */
	public static void UnZipFolder(String zipFileString, String outPathString)
			throws Exception {
		java.util.zip.ZipInputStream inZip = new java.util.zip.ZipInputStream(
				new java.io.FileInputStream(zipFileString));
		java.util.zip.ZipEntry zipEntry;
		String szName = "";
		// The canonical root ends with a separator, so a sibling folder such as "out2" cannot pass
		// the prefix check for "out".
		String outRoot = new java.io.File(outPathString).getCanonicalPath() + java.io.File.separator;

		while ((zipEntry = inZip.getNextEntry()) != null) {

			szName = zipEntry.getName();

			if (zipEntry.isDirectory()) {

				// get the folder name
				szName = szName.substring(0, szName.length() - 1);
				java.io.File folder = new java.io.File(outPathString
						+ java.io.File.separator + szName);
				// skip entries that would end up outside the target directory
				if (!(folder.getCanonicalPath() + java.io.File.separator).startsWith(outRoot)) {
					continue;
				}
				folder.mkdirs();

			} else {

				java.io.File file = new java.io.File(outPathString
						+ java.io.File.separator + szName);
				// skip entries that would end up outside the target directory
				if (!file.getCanonicalPath().startsWith(outRoot)) {
					continue;
				}
				// Parent folders are made here too, as an archive need not list them as entries.
				file.getParentFile().mkdirs();
				file.createNewFile();
				// get the output stream of the file
				java.io.FileOutputStream out = new java.io.FileOutputStream(file);
				int len;
				byte[] buffer = new byte[1024];
				// read (len) bytes into buffer
				while ((len = inZip.read(buffer)) != -1) {
					// write (len) byte from buffer at the position 0
					out.write(buffer, 0, len);
				}
				out.close();
			}
		}
		inZip.close();
	}

	/**
	 * 复制assets目录下相应的文件到路径
	 * 
	 * @param ctx
	 * @param targetFile 文件存储的路径
	 * @param zipName assets目录下文件的名字
	 */
	public static void copyFile(Context ctx, File targetFile, String zipName) {
		// Errors are only logged, and the method returns normally either way. A partial copy looks
		// the same to the caller as a full one.
		BufferedInputStream inbuff = null;
		FileOutputStream out = null;
		BufferedOutputStream outbuff = null;
		try {

			// 新建文件
			// 打开文件
			inbuff = new BufferedInputStream(ctx.getAssets().open(zipName));
			out = new FileOutputStream(targetFile);
			outbuff = new BufferedOutputStream(out);
			byte[] b = new byte[1024 * 5];
			int len;

			while ((len = inbuff.read(b)) != -1)
				outbuff.write(b, 0, len);
			outbuff.flush();

		} catch (Exception ex) {
			LogCustom.e("copy失败" + ex.toString());
		} finally {
			try {
				if (inbuff != null) {
					inbuff.close();
				}
				if (outbuff != null) {
					outbuff.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception ex) {
				LogCustom.e("copy失败" + ex.toString());
			}

		}
	}

	/**
	 * 写入byte数据到zip文件
	 * 
	 * @param bb
	 *            :数据
	 * @param mApp
	 *            :提供存放数据的目录和文件名
	 */
	public static void write_byte(byte[] bb, ContantAppInfor mApp) {
		FileOutputStream fileOut = null;
		BufferedOutputStream bufOut = null;
		File f = null;
		// mkdir creates only the last path level. getZipPath is joined directly to the file name
		// below, so it must end with a separator.
		File folder = new File(mApp.getZipPath());
		if (!folder.exists()) {
			folder.mkdir();
		}
		try {
			f = new File(mApp.getZipPath() + mApp.getZIP_NAME());
			f.createNewFile();
		} catch (IOException e) {
			LogCustom.e("创建文件失败:" + e.toString());
		}
		// Runs even if createNewFile failed; opening the stream then tries the same path and logs
		// its own error.
		try {
			fileOut = new FileOutputStream(f);
			bufOut = new BufferedOutputStream(fileOut);
			bufOut.write(bb);
		} catch (Exception ex) {
			LogCustom.e("读取失败" + ex.toString());
		} finally {
			try {
				if (bufOut != null) {
					bufOut.close();
				}
				if (fileOut != null) {
					fileOut.close();
				}
			} catch (Exception ex) {
				LogCustom.e("读取失败" + ex.toString());
			}
		}
	}

	/**
	 * 删除文件夹下相应的文件
	 * 
	 * @param root
	 */
	public static void deleteAllFiles(File root) {
		// Empties root recursively but leaves root itself in place. listFiles returns null for a
		// plain file or on an I/O error, which ends the recursion.
		File files[] = root.listFiles();
		if (files != null)
			for (File f : files) {
				if (f.isDirectory()) {
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception e) {
						LogCustom.e("文件夹删除失败" + e.toString());
					}
				} else {
					if (f.exists()) {
						deleteAllFiles(f);
						try {
							f.delete();
						} catch (Exception e) {
							LogCustom.e("文件删除失败" + e.toString());
						}
					}
				}
			}
	}
}
