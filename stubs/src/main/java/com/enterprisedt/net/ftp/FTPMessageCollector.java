/*
 * Sustituto de stubs/: reemplaza el FTPMessageCollector del cliente edtFTPj 2.x.
 */
package com.enterprisedt.net.ftp;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;

/**
 * Recoge los comandos y respuestas de la conexion de control del cliente donde se registra.
 */
public class FTPMessageCollector implements ProtocolCommandListener {

	private final StringBuilder log = new StringBuilder();

	@Override
	public void protocolCommandSent(ProtocolCommandEvent evento) {
		log.append(evento.getMessage());
	}

	@Override
	public void protocolReplyReceived(ProtocolCommandEvent evento) {
		log.append(evento.getMessage());
	}
}
