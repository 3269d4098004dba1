package com.lorretec;

/**
 * Checked exception carrying an int close status code alongside the usual message and cause; the
 * code is fixed at construction.
 */
public class CloseException extends Exception{

	/** 版本UID */
	private static final long serialVersionUID = 3731842424390998726L;
	
	/** 关闭状态码 */
	private final int closecode;
	
	
	/**
	 * 构造异常
	 * 
	 * @param closecode 状态码
	 */
	public CloseException(final int closecode) {
		super();
		this.closecode = closecode;
	}

	
	/**
	 * 构造异常
	 * 
	 * @param closecode 状态码
	 * @param message 异常信息
	 */
	public CloseException(final int closecode, final String message) {
		super(message);
		this.closecode = closecode;
	}
	
	
	/**
	 * 构造异常
	 * 
	 * @param closecode 状态码
	 * @param message 异常信息
	 * @param cause 原始异常 {@link Throwable}
	 */
	public CloseException(final int closecode, final String message, final Throwable cause) {
		super(message, cause);
		this.closecode = closecode;
	}
	
	/**
	 * 构造异常
	 * 
	 * @param closecode 状态码
	 * @param cause 原始异常 {@link Throwable}
	 */
	public CloseException(final int closecode, final Throwable cause) {
		super(cause);
		this.closecode = closecode;
	}

	
	/**
	 * 获取关闭状态码
	 * 
	 * @return 关闭状态码
	 */
	public int getCloseCode() {
		// Returns the code exactly as passed in; no range check is applied, so any int may appear.
		return this.closecode;
	}

}
