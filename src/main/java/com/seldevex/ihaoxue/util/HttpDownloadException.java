/*
 * Checked exception that getStream throws when opening or connecting to a URL fails, carrying only
 * the underlying message.
 */
package com.seldevex.ihaoxue.util;

public class HttpDownloadException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * 异常信息构造函数
	 * @param detailMessage 异常错误信息
	 */
	public HttpDownloadException(String detailMessage)
	{
		super(detailMessage);
	}
}
