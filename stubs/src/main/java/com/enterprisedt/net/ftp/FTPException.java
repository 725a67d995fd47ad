/*
 * Sustituto de stubs/: reemplaza la FTPException del cliente edtFTPj 2.x, que ningun
 * registro publica en la version que usa la libreria.
 */
package com.enterprisedt.net.ftp;

/**
 * Error de un comando FTP: lleva la respuesta del servidor o la causa como mensaje.
 */
public class FTPException extends Exception {

	private static final long serialVersionUID = 1L;

	public FTPException(String mensaje) {
		super(mensaje);
	}
}
