/*
 * Appends one line of error text to log.txt in a fast.scan directory on external storage, creating
 * the directory and file when missing. It does nothing unless the static show1 flag is true, and
 * show1 starts false; show is not read here.
 */
package com.evrovel.www.fastscanlibrary.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 描述：存放log到txt文件
 **/

public class SaveFileUtils
{
	public static boolean show=true;
	public static boolean show1=false;

	public static void saveErrorLog(String error)
	{
		if(!show1)
			return;
		FileWriter fileWriter=null;
		PrintWriter write=null;
		try
		{
			String fileName="";
			if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))//判断是否有SD卡
			{
				String path=Environment.getExternalStorageDirectory()+File.separator+"fast.scan/";
				File dir=new File(path);
				if(!dir.exists())
					dir.mkdirs();
				fileName=path+ "log.txt";
			}
			// fileName keeps its initial value only when no storage is mounted, so this returns
			// without writing in that case.
			if(fileName=="")
				return;

			File file=new File(fileName);
			if(!file.exists())
				file.createNewFile();
			// The true argument opens the file in append mode, so earlier log lines are kept.
			fileWriter=new FileWriter(file,true);
			write=new PrintWriter(fileWriter);
			write.println(error);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closing the PrintWriter also closes the FileWriter it wraps; the second close below
			// covers the case where the PrintWriter was never created.
			if(write!=null)
			{
				write.close();
			}
			if(fileWriter!=null)
			{
				try
				{
					fileWriter.close();
				}
				catch(IOException e)
				{
				}
			}
		}

	}
}
