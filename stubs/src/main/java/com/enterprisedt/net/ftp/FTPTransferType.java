/*
 * Sustituto de stubs/: reemplaza el FTPTransferType del cliente edtFTPj 2.x.
 */
package com.enterprisedt.net.ftp;

/**
 * Tipo de transferencia de los archivos.
 */
public enum FTPTransferType {
	ASCII, BINARY
}
