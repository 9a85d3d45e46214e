/*
 * Wraps HttpURLConnection to fetch a URL as text or save it to a file. The constructors and setUrl
 * store a URL that getStream and getContent then use; download, downFile and getInputStreamFromURL
 * take their own URL string but also overwrite the stored url field. Failures are reported
 * differently per method: getStream and getContent throw, download returns the text read so far,
 * downFile returns a status code and getInputStreamFromURL returns null.
 */
package com.seldevex.ihaoxue.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 根据给定的地址下载资源
 */
public class HttpDownload
{
	private static final String TAG = "HttpDownload";
	/** 下载地址URL对象 */
	private URL url;
	
	/**
	 * 默认构造函数
	 */
	public HttpDownload()
	{
	}
	
	/**
	 * 构造函数，下载给定地址URL的资源
	 * @param httpUrl
	 * @throws MalformedURLException
	 */
	public HttpDownload(String httpUrl) throws MalformedURLException
	{
		setUrl(httpUrl);
	}
	
	/**
	 * 构造函数，下载给定地址URL的资源
	 * @param httpUrl
	 */
	public HttpDownload(URL httpUrl)
	{
		setUrl(httpUrl);
	}
	
	/**
	 * 设置请求地址
	 * @param httpUrl 请求地址
	 * @throws MalformedURLException
	 */
	public void setUrl(String httpUrl) throws MalformedURLException
	{
		this.url = new URL(httpUrl);
	}
	
	/**
	 * 设置请求地址
	 * @param httpUrl
	 */
	public void setUrl(URL httpUrl)
	{
		this.url = httpUrl;
	}
	
	/**
	 * 获取请求回来的资源
	 * @return 返回回来的资源流
	 * @throws IOException
	 * @throws HttpDownloadException
	 */
	public InputStreamReader getStream() throws IOException, HttpDownloadException
	{
		// With no URL set there is nothing to open; getContent turns this null into an empty
		// string.
		if (this.url == null)
		{
			return null;
		} else
		{
			HttpURLConnection conn;
			try
			{
				conn = (HttpURLConnection) this.url.openConnection();
				conn.setDoInput(true);
				// Only a 10 second connect timeout is set; no read timeout is set here.
				conn.setConnectTimeout(10000);
				conn.connect();
			}
			catch (Exception e)
			{
				// Failures while opening or connecting become HttpDownloadException; an HTTP error
				// status surfaces later from getInputStream as IOException.
				throw new HttpDownloadException(e.getMessage());
			}
			return new InputStreamReader(conn.getInputStream());
		}
	}
	
	/**
	 * 获取请求回来的资源
	 * @return 返回回来的资源的内容
	 * @throws IOException
	 * @throws HttpDownloadException
	 */
	public String getContent() throws IOException, HttpDownloadException
	{
		InputStreamReader in = this.getStream();
		if (in == null)
		{
			return "";
		}
		String line, content = "";
		BufferedReader buff = null;
		try
		{
			buff = new BufferedReader(in);
			while ((line = buff.readLine()) != null)
			{
				// Each line gets a trailing newline, so the result ends with one; callers in
				// HttpConnect trim it before decrypting.
				content = content + line + "\n";
			}
		} finally
		{
			buff.close();
		}
		return content;
	}
	
	/**
	 * Unlike getContent, joins lines with no separator and uses 20 second connect and read
	 * timeouts; any failure is logged and whatever was read before it is returned, possibly an
	 * empty string.
	 */
	public String download(String urlStr)
	{
		
		StringBuffer sb = new StringBuffer();
		
		String line = null;
		
		BufferedReader buffer = null;
		
		try
		{
			
			url = new URL(urlStr);
			
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			
			// 设置连接超时为20秒
			
			urlConn.setConnectTimeout(20 * 1000);
			
			// 设置读取超时为20秒
			
			urlConn.setReadTimeout(20 * 1000);
			
				buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
				while ((line = buffer.readLine()) != null)
				{
					
					sb.append(line);
				}
			
		} catch (Exception e)
		{
			
			Log.e(TAG,  e.getMessage());
			
		} 
		finally
		{
			try
			{
				if (buffer != null)
				{
					buffer.close();
				}
				
			} catch (IOException e)
			{
				
				Log.e(TAG,  e.getMessage());
				
			}
		}
		return sb.toString();
		
	}
	
	/**
	 * 
	 * Description: 下载文件并存储到本地,本地路径为：path+fileName
	 * 
	 * @return 返回值说明[0--成功，-1--失败，1--文件存在]
	 * 
	 */
	public int downFile(String urlStr, String path, String fileName)
	{
		
		InputStream inputStream = null;
		
		try
		{
			FileUtils fileUtils = new FileUtils();
			
			// A file already at path + fileName is not downloaded again; 1 is returned without
			// opening the URL.
			if (fileUtils.isFileExist(path + fileName))
			{
				
				return 1;
				
			} else
			{
				inputStream = getInputStreamFromURL(urlStr);
				
				File resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);
				
				// A null file from write2SDFromInput counts as failure (-1), as does any exception
				// inside the try.
				if (resultFile == null)
				{
					
					return -1;
				}
			}

		} catch (Exception e)
		{
			
			Log.e(TAG,  e.getMessage());
			
			return -1;
			
		} finally
		{
			
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
			} catch (IOException e)
			{
				
				Log.e(TAG,  e.getMessage());
			}
			
		}
		return 0;
		
	}
	
	/**
	 * 
	 * Description: 根据URL得到输入流
	 * 
	 */
	public InputStream getInputStreamFromURL(String urlStr)
	{
		
		HttpURLConnection urlConn = null;
		
		InputStream inputStream = null;
		
		try
		{
			
			url = new URL(urlStr);
			
			urlConn = (HttpURLConnection) url.openConnection();
			
			// The caller owns the returned stream; null means the URL was malformed or the
			// connection failed.
			inputStream = urlConn.getInputStream();
			
		} catch (MalformedURLException e)
		{
			
			Log.e(TAG, e.getMessage());
			
		} catch (IOException e)
		{
			
			Log.e(TAG,e.getMessage());
			
		}
		
		return inputStream;
		
	}
	
}
