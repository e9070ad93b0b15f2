/*
 * Reads raw resource bytes from files, checks external storage and file existence, and unpacks zip
 * archives into a directory. readResource is the path ResourceManager falls back to when an asset
 * cannot be opened; it joins DWGameManager.s_res_dir with the head's relative url.
 */
package com.zalvetor.android.core.resource;

import android.os.Environment;

import com.zalvetor.android.DWGameManager;
import com.zalvetor.android.utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class IORWFile
{

	public IORWFile()
	{
	}


	public byte[] readResource(ResHead resHead)
	{
		return readSDCardFile(DWGameManager.s_res_dir + File.separator + resHead.m_url);
	}

	/**
	 *读取SDCard文件
	 * 
	 * @param filename
	 *            文件路径+文件名及后缀
	 * @return 字节
	 */
	public byte[] readSDCardFile(String filename)
	{
		byte buffer[] = (byte[]) null;
		try
		{
			File file = new File(filename);
			FileInputStream fis = new FileInputStream(file);
			// The buffer is sized from available() and filled with one read call. On a missing or
			// unreadable file the method logs the name and returns null.
			int buffersize = fis.available();
			buffer = new byte[buffersize];
			fis.read(buffer);
			fis.close();
		}
		catch ( FileNotFoundException e )
		{
			Tools.debugPrintln("没要找到资源 ：  "+filename);
			Tools.debug(e);
		}
		catch ( Exception e )
		{
			Tools.debugPrintln("资源数据文件读取异常： "+filename);
			Tools.debug(e);
		}
		return buffer;
	}

	public static File getSDCardDir()
	{
		// Returns null when storage is not mounted, so callers must check the result before
		// building paths from it.
		if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) )
			return Environment.getExternalStorageDirectory();
		else
			return null;
	}
	public static byte[] readFile(String fileNam)
	{
		java.io.InputStream inputStream;
		try
		{
			File file = new File(fileNam);
			inputStream = new FileInputStream(file);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// Copies one byte per call until end of stream; any IOException is printed and null is
			// returned.
			for ( int b = inputStream.read(); b != -1; b = inputStream.read() )
			{
				os.write(b);
			}
			byte[] bs = os.toByteArray();
			os.close();
			inputStream.close();
			return bs;
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public static boolean fileIsExist(String pathname)
	{
		File file = new File(pathname);
		return file.exists();
	}
	
	/**
	 * Resolves an entry name against outPath and compares canonical paths. A name such as "../x"
	 * that resolves outside the output directory raises IOException instead of returning a file.
	 * Adding the separator to the prefix keeps a sibling such as "outX" from counting as inside
	 * "out".
	 */
	private static File entryFile(String outPath, String name) throws IOException
	{
		File file = new File(outPath, name);
		String base = new File(outPath).getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if ( !target.equals(base) && !target.startsWith(prefix) )
		{
			throw new IOException("Zip entry outside output directory: " + name);
		}
		return file;
	}

	/**
	 * Returns true once every entry is written. If anything fails, including an entry rejected by
	 * entryFile, it logs and returns false, and files already written stay on disk.
	 */
	public static Boolean unZip(String filePath,String outPath) throws IOException
	{
		try
		{
			FileInputStream unzipfile = new FileInputStream(filePath);

			ZipInputStream zin = new ZipInputStream(unzipfile);

			ZipEntry entry = (ZipEntry)null;

			while ( (entry = zin.getNextEntry()) != null )
			{

				// 判断是否是目录
				if ( entry.isDirectory() )
				{
					// 创建目录
					File directory = entryFile(outPath, entry.getName());
					if ( !directory.exists() )
					{
						directory.mkdirs();
					}
					zin.closeEntry();
				}
				else
				{

					File myFile = entryFile(outPath, entry.getName());
					// Parent directories are created first because an archive may list a file
					// before, or without, its directory entry.
					myFile.getParentFile().mkdirs();

					if ( !myFile.exists() )
					{

						myFile.createNewFile();

					}
					FileOutputStream fout = new FileOutputStream(myFile);

					DataOutputStream dout = new DataOutputStream(fout);

					byte[] b = new byte[1024];

					int len = 0;

					while ( (len = zin.read(b)) != -1 )
					{

						dout.write(b, 0, len);

					}

					dout.close();

					fout.close();
					zin.closeEntry();

				}

			}
			zin.close();
			return true;
		}
		catch ( Exception e )
		{
			Tools.debug(e);
			return false;
		}
	}
}
