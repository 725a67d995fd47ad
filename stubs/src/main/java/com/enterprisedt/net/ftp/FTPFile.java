/*
 * Sustituto de stubs/: reemplaza el FTPFile del cliente edtFTPj 2.x; sus valores vienen del
 * listado del servidor.
 */
package com.enterprisedt.net.ftp;

import java.util.Date;

/**
 * Detalle de un archivo o carpeta del servidor.
 */
public class FTPFile {

	private final String name;
	private final long size;
	private final boolean dir;
	private final Date lastModified;

	FTPFile(String name, long size, boolean dir, Date lastModified) {
		this.name = name;
		this.size = size;
		this.dir = dir;
		this.lastModified = lastModified;
	}

	public String getName() {
		return name;
	}

	public long size() {
		return size;
	}

	public boolean isDir() {
		return dir;
	}

	public Date lastModified() {
		return lastModified;
	}
}
